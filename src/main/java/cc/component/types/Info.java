package cc.component.types;

/**
 * Used when communicating with the user, i.e. when some source (like IMI2) wants to communicate with the CC.
 * Container for information string - for example, "Umko likes the Taj Mahal restaurant".
 * Contains also information about the sentence (subject, verb, object) it represents and its unique identification.
 *
 */
public class Info {

	private String information;
	private Concept sentenceID;
	
	/**
	 * The information text stays null until setInformation is called.
	 */
	public Info(Concept _sentenceID) {
		sentenceID = _sentenceID;
	}
	
	/**
	 * The id concept and the text are stored as given, without any checks.
	 */
	public Info(Concept _sentenceID, String info) {
		sentenceID = _sentenceID;
		information = info;
	}
		
	public String getInformation() {
		return information;
	}
	public void setInformation(String information) {
		this.information = information;
	}
	public Concept getSentenceID() {
		return sentenceID;
	}
	public void setSentenceID(Concept sentenceID) {
		this.sentenceID = sentenceID;
	}

}
