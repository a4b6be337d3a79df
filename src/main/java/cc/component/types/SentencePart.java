package cc.component.types;

/**
 * SentencePart is an element of a sentence.
 * For example, reasoning engine (CyC) sentence "capital of Montenegro is Podgorica" should be represented and stored in a parts like:
 * "capital of $PART(1) is $PART(2)" ^ CapitalCity Montenegro ^ Podgorica.
 * In this case, the first and the last parts are SentenceParts.  
 */
public class SentencePart {
	
	/** Reference to a real concept. */
	private Concept concept;
	
	/** Natural language representation of the (sentence part) concept.  */
	private String stringRepresentation;

	/** Position of concept among arguments. If argPos = 1 for the topic concept, the topic concept is the first argument is the sentence. */
	private int argPos;
	
	/**
	 * The concept stays null here, so isVariable cannot be called until setConcept runs.
	 */
	public SentencePart(String _representation) {
		stringRepresentation = _representation;
	}
	
	public SentencePart(String _representation, Concept _concept) {
		concept = _concept;
		stringRepresentation = _representation;
	}
	
	public String getStringRepresentation() {
		return stringRepresentation;
	}
	public void setStringRepresentation(String stringRepresentation) {
		this.stringRepresentation = stringRepresentation;
	}
	public Concept getConcept() {
		return concept;
	}
	public void setConcept(Concept concept) {
		this.concept = concept;
	}
	
	/**
	 * Same as setArgPos; both names write the same field.
	 */
	public void setArgPosition(int _argPos) {
		this.setArgPos(_argPos);
	}
	
	public int getArgPos() {
		return argPos;
	}
	public void setArgPos(int argPos) {
		this.argPos = argPos;
	}
	
	/**
	 * Ids starting with '?' are query variables such as ?X. Throws NullPointerException when no
	 * concept is set.
	 */
	public boolean isVariable() {
		return concept.getConceptId().startsWith("?");
	}
}
