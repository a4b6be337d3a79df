package cc.component.types;

import java.util.ArrayList;

/**
 * Can take any form - sentences, questions, answers to own questions etc.
 * There's info about venues, places, routes (geographical locations) and postales (postal information). 
 * Possible to incorporate in a certain object MobisVenue that makes this object a suggestion-type of an object.
 * Differentiate this object from Information object as Info should be used when original source want to share factual information 
 * (like "I like pancakes") whereas Discourse contains more interactive source content contributed by a certain role in the conversation (questions, answers,...). 
 *
 */
public class Discourse {

	private Concept topic;
	/**
	 * The list starts empty and the strings start empty, so getters return non-null unless a
	 * constructor is handed null.
	 */
	private ArrayList<Sentence> sentences = new ArrayList<Sentence>();
	private String newKnowledge = "";
	private String temp = "";
	/**
	 * Stays null until setVenue is called.
	 */
	private MobisVenue venue;
	
	public Discourse(Concept _topic) {
		topic = _topic;
	}
	
	/**
	 * Keeps the caller's list itself, so later changes to that list show through here.
	 */
	public Discourse(Concept _topic, ArrayList<Sentence> _sentences) {
		this(_topic);
		sentences = _sentences;
	}
	
	public Discourse(Concept _topic, ArrayList<Sentence> _sentences, String _newKnowledge) {
		this(_topic);
		sentences = _sentences;
		newKnowledge = _newKnowledge;
	}
	
	public Discourse(Concept _topic, ArrayList<Sentence> _sentences, String _newKnowledge, String _temp) {
		this(_topic);
		sentences = _sentences;
		newKnowledge = _newKnowledge;
		temp = _temp;
	}
	
	public ArrayList<Sentence> getSentences() {
		return sentences;
	}
	
	public String getNewKnowledge() {
		return newKnowledge;
	}

	public String getTemp() {
		return temp;
	}
	
	public MobisVenue getVenue() {
		return venue;
	}

	public void setVenue(MobisVenue venue) {
		this.venue = venue;
	}

}
