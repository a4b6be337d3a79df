package cc.component.exceptions;

/**
 * Exception for a component that needs to initialize a certain user.
 * When trying to access certain methods without the initialization, throw exception.
 *
 */
public class UserNotInitializedException extends Exception 
{
    private static final long serialVersionUID = 1L;

    /**
     * Carries only a message; being checked, callers must declare or catch it.
     */
    public UserNotInitializedException(String _message) {
        super(_message);
    }
}
