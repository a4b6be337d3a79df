package cc.component.types;

import java.util.ArrayList;

/**
 * Format of a return sentence from the ConversationalComponentDaemon.
 * Contains a unique retrieval code that needs to be used for later receiving the answer when there is one given by the user.
 * Contains a natural language sentence represented by the sentence parts. 
 *
 */
public class Sentence {
	
	/** Unique identificator for this sentence */
	private String sentenceId;
	/**
	 * Null until set; holds the concepts offered to the user as possible answers.
	 */
	private ArrayList<Concept> answerSuggestions;
	/** Queston concept inside the sentence. When getting an answer, we know this can be asserted to the CyC. */
	private Concept questionConcept;
	
	/** Noncyclic natural language sentence. Encoded sentence consisting of sentence parts. */
	private String nlRepresentation;
	
	/** The topic of the sentence. Topic of a sentence means its subject concept, such as Pancake for sentence parts "Pancake", "isA", "Food". */
	private Concept topic;
	private String eventID;
	
	/**
	 * Only the id is set here; every other field stays null until its setter runs, so callers must
	 * check before use.
	 */
	public Sentence(String _sentenceId) {
		sentenceId = _sentenceId;
	}
	
	public String getSentenceId() {
		return sentenceId;
	}
	/**
	 * The id is the retrieval code for the user's later answer, so keep it stable once it has been
	 * handed out.
	 */
	public void setSentenceId(String sentenceId) {
		this.sentenceId = sentenceId;
	}
	
	public ArrayList<Concept> getAnswerSuggestions() {
		return answerSuggestions;
	}

	public void setAnswerSuggestions(ArrayList<Concept> answerSuggestions) {
		this.answerSuggestions = answerSuggestions;
	}
	
	public void setQuestionConcept(Concept _concept) {
		questionConcept = _concept;
	}

	public Concept getQuestionConcept() {
		return questionConcept;
	}
	
	public String getNlRepresentation() {
		return nlRepresentation;
	}

	public void setNlRepresentation(String nlRepresentation) {
		this.nlRepresentation = nlRepresentation;
	}

	public Concept getTopic() {
		return topic;
	}

	public void setTopic(Concept topic) {
		this.topic = topic;
	}

	public String getEventID() {
		return eventID;
	}

	public void setEventID(String eventID) {
		this.eventID = eventID;
	}
	
}
