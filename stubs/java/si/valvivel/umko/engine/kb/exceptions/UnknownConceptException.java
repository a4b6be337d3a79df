// Stand-in for the Umko reasoning engine, which no registry serves: thrown when an assertion names
// a concept the knowledge base does not hold.
package si.valvivel.umko.engine.kb.exceptions;

public class UnknownConceptException extends Exception {
    private static final long serialVersionUID = 1L;

    public UnknownConceptException(String concept) {
	super("Unknown concept: " + concept);
    }
}
