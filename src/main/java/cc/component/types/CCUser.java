package cc.component.types;

/**
 * Used for identifying each user in the conversational component.
 * Gives a possibility of storing personal info about the specific user, however not yet used.
 *
 */
public class CCUser 
{
    private long id;

    public CCUser(long _id) {
        id = _id;
    }

    /**
     * Builds a new Concept on each call; id 42 gives the concept id CCUser42.
     */
    public Concept getUserConcept() {
        return new Concept("CCUser"+ id);
    }
    
    public long getId() {
		return id;
	}

	
}
