package cc.component.types;

/**
 * Conversation component related concept. 
 * A concept is always interpreted by the conversational attribute and keeps a connection to the source (reasoning engine concept) that it came from.
 *
 */
public class Concept {

    /** Identification of a concept in the reasoning engine. */
    private String conceptId;

    /** Natural language name for the concept. */
    private String name;

    /**
     * The name stays null here, so getNLName falls back to the id.
     */
    public Concept(String _CycL) {
        conceptId = _CycL;
    }
    
    public Concept(String _CycL,String _NLName) {
        name = _NLName;
        conceptId = _CycL;
    }
    
    /** Returns concept unique identificator. */
    public String getConceptId() {
        return conceptId;
    }

    /** Setter for the unique id. */
    public void setCycL(String _CycL) {
        conceptId = _CycL;
    }

    /** Returns natural language name for the concept. */
    public String getNLName() {
    	// With no name set, the id doubles as the natural language name.
    	if(name == null) {
    		return conceptId;
    	}else {
    		return name; 
    	}
    }

    /** Setter for the natural language name. */
    public void setNLName(String name) {
        this.name = name;
    }
    
    /**
     * Prints only the id, never the natural language name.
     */
    @Override
    public String toString() {
    	return conceptId;
    }
}
