package cc.component.exceptions;

/**
 * Exception regarding access or connection problems with the given reasoning engine.
 *
 */
public class ReasoningEngineAccessException extends Exception 
{
    private static final long serialVersionUID = 1L;

    /**
     * Carries only a message; there is no constructor that takes a cause.
     */
    public ReasoningEngineAccessException(String _message) {
        super(_message);
    }
}
