package cc.component;

import cc.component.exceptions.ReasoningEngineAccessException;
import cc.component.types.CCUser;
import cc.component.types.Concept;
import cc.component.types.Discourse;

/**
 * Interface with a certain conversational component.
 * Responsible for the following tasks:
 * - Initialization for a specific user
 * - Replying to a topic (concept, category) with a number of statements in non-formal language.
 *
 */
public interface ConversationalComponent {

	/**
	 * Outputs a discourse (sentences containing info, questions, answers) on the requested topic.
	 * @param topic
	 * @return the discourse for the topic
	 * @throws ReasoningEngineAccessException
	 */
	public Discourse getDiscourseForConcept(Concept topic) throws ReasoningEngineAccessException;
	
	/**
	 * Starts the initialization of the conversational component for a given user.
	 * @param user
	 * @return true if initialization was succesfull, false otherwise.
	 */
	public boolean initializeForUser(CCUser user) throws ReasoningEngineAccessException;
	
	/**
	 * Creates a new user.
	 * @param user
	 * @throws ReasoningEngineAccessException
	 */
	public void createNewUser(CCUser user) throws ReasoningEngineAccessException;

}
