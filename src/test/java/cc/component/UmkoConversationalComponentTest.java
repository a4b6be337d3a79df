/*
 * Tests the PROFILE, ANSWER, EDIT, DELETE and CALENDAR methods of the component for user 1, plus
 * changeAnswer, createNewUser and a round trip through saved knowledge. Results are checked in two
 * ways: through the engine commands in newKnowledge, which is static on the component class, and
 * through queries on the component's umko engine. Null streams stand for a user with no saved
 * ontology, while empty strings stand for an existing user whose ontology holds nothing.
 */
package cc.component;

import static cc.component.ComponentTests.component;
import static cc.component.ComponentTests.deleteSaved;
import static cc.component.ComponentTests.options;
import static cc.component.ComponentTests.packet;
import static cc.component.ComponentTests.questions;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cc.component.UmkoConversationalComponent.ConversationMethod;
import cc.component.UmkoConversationalComponent.Ontology;
import cc.component.types.CCUser;
import cc.component.types.Concept;
import cc.component.types.Discourse;
import cc.component.types.Info;
import cc.component.types.Sentence;
import cc.component.utils.UmkoUtils;
import cc.component.utils.Utils;

import java.util.List;

import org.junit.jupiter.api.Test;

class UmkoConversationalComponentTest {

    /**
     * The personal knowledge is given in the engine's command form, one command per line.
     */
    private static final String INTERESTS_FOOD = "add assertion (interests Food)\n";

    private static Discourse discourse(UmkoConversationalComponent c) {
	return c.getDiscourseForConcept(new Concept("CCUser1"));
    }

    @Test
    void profileAsksTheUnansweredProfileQuestionsOfANewUser() {
	// With null streams, both profile questions are asked and the user concept is created.
	Discourse d = discourse(component(1, null, null, packet(1, null, null), ConversationMethod.PROFILE));

	assertEquals(List.of("InterestsQuestion", "TransportQuestion"), questions(d.getSentences()));
	Sentence interests = d.getSentences().get(0);
	// The quotes are stripped from the id so the test compares only the statement pattern.
	assertEquals("( interests ?X )", interests.getSentenceId().replaceAll("\"", ""));
	assertEquals("\"What are you interested in?\"", interests.getNlRepresentation());
	assertEquals(List.of("\"Food\"", "\"Cafe\"", "\"Museum\"", "\"Park\"", "\"Bar\""), options(interests));
	// a user with no saved ontology is created
	assertEquals("add concept CCUser1\nadd assertion (CCUser CCUser1)\n", d.getNewKnowledge());
    }

    @Test
    void answerAssertsNewConceptsAndLeavesOnlyUnansweredQuestions() {
	// Empty streams mean no user is created. "Ice skating" becomes the new concept IceSkating with
	// its nameString, while "Car" is asserted as it stands.
	Discourse d = discourse(component(1, "", "",
		packet(1, null, null, "InterestsQuestion", "Ice skating", "TransportQuestion", "Car"),
		ConversationMethod.ANSWER));

	assertEquals("add concept IceSkating\nadd assertion (nameString IceSkating \"Ice skating\")\n"
		+ "add assertion (interests IceSkating)\nadd assertion (transportMode Car)\n", d.getNewKnowledge());
	assertTrue(d.getSentences().isEmpty());

	// Only the transport answer is given, so the interests question is the one left unanswered.
	d = discourse(component(1, "", "", packet(1, null, null, "TransportQuestion", "Car"), ConversationMethod.ANSWER));
	assertEquals(List.of("InterestsQuestion"), questions(d.getSentences()));
    }

    @Test
    void editReplacesTheAnswersOfTheQuestion() {
	// EDIT deletes every existing interest before adding the new answer, and the engine is left
	// holding Park alone.
	UmkoConversationalComponent c = component(1, INTERESTS_FOOD + "add assertion (interests Bar)\n", "",
		packet(1, null, null, "InterestsQuestion", "Park"), ConversationMethod.EDIT);

	assertEquals("delete assertion (interests Food)\ndelete assertion (interests Bar)\n"
		+ "add assertion (interests Park)\n", discourse(c).getNewKnowledge());
	assertEquals(List.of("Park"), UmkoUtils.query(c.umko, "(interests ?X)", "?X"));
    }

    @Test
    void deleteRemovesTheAnswersOfEachQuestion() {
	// DELETE ignores the empty answer values and removes whatever each question had stored.
	UmkoConversationalComponent c = component(1, INTERESTS_FOOD + "add assertion (transportMode Car)\n", "",
		packet(1, null, null, "InterestsQuestion", "", "TransportQuestion", ""), ConversationMethod.DELETE);

	assertEquals("delete assertion (interests Food)\ndelete assertion (transportMode Car)\n",
		discourse(c).getNewKnowledge());
	assertTrue(UmkoUtils.query(c.umko, "(interests ?X)", "?X").isEmpty());
    }

    @Test
    void calendarRecordsTheEventAndAsksItsUnansweredQuestions() {
	// The event name is camel-cased into a concept, and the companion answer is asserted against
	// that concept.
	Discourse d = discourse(component(1, "", "",
		packet(1, "Birthday party", null, "EventCompanionQuestion", "Friends"), ConversationMethod.CALENDAR));

	assertEquals("add concept BirthdayParty\nadd assertion (nameString BirthdayParty \"Birthday party\")\n"
		+ "add assertion (calendarEvent BirthdayParty)\n"
		+ "add assertion (eventCompanion BirthdayParty Friends)\n", d.getNewKnowledge());
	assertEquals(List.of("EventTransportQuestion"), questions(d.getSentences()));
	Sentence s = d.getSentences().get(0);
	assertEquals("\"How will you get to Birthday party?\"", s.getNlRepresentation());
	assertEquals("BirthdayParty", s.getTopic().getConceptId());
	assertEquals("Birthday party", s.getTopic().getNLName());
	// The transport question offers four answer suggestions.
	assertEquals(4, s.getAnswerSuggestions().size());

	// answered for another event only: both questions are asked again
	d = discourse(component(1, "add assertion (eventCompanion BirthdayParty Friends)\n", "",
		packet(1, "Concert", null), ConversationMethod.CALENDAR));
	assertEquals(List.of("EventCompanionQuestion", "EventTransportQuestion"), questions(d.getSentences()));
    }

    @Test
    void changeAnswerReplacesTheStoredAnswer() {
	UmkoConversationalComponent c = component(1, INTERESTS_FOOD, "", packet(1, null, null),
		ConversationMethod.PROFILE);

	// changeAnswer returns the statement it asserted, and first deletes the old Food interest.
	assertEquals("(interests IceSkating)", c.changeAnswer(new Info(new Concept("InterestsQuestion"), "Ice skating")));
	assertEquals(List.of("IceSkating"), UmkoUtils.query(c.umko, "(interests ?X)", "?X"));
	// newKnowledge is static and read straight from the class, so its start holds this call's
	// commands.
	assertTrue(UmkoConversationalComponent.newKnowledge.startsWith("delete assertion (interests Food)\n"
		+ "add concept IceSkating\nadd assertion (nameString IceSkating \"Ice skating\")\n"));

	// A second change replaces IceSkating in turn, leaving only Park.
	c.changeAnswer(new Info(new Concept("InterestsQuestion"), "Park"));
	assertEquals(List.of("Park"), UmkoUtils.query(c.umko, "(interests ?X)", "?X"));
    }

    @Test
    void createNewUserCreatesAndRecordsTheUserConcept() throws Exception {
	UmkoConversationalComponent c = component(1, "", "", packet(1, null, null), ConversationMethod.PROFILE);

	// The user passed in (7) differs from the component's user (1); its concept and assertion are
	// added to the engine.
	c.createNewUser(new CCUser(7));

	assertEquals("add concept CCUser7\nadd assertion (CCUser CCUser7)\n", UmkoConversationalComponent.newKnowledge);
	assertEquals(List.of("CCUser7"), UmkoUtils.query(c.umko, "(CCUser ?U)", "?U"));
    }

    @Test
    void savedKnowledgeIsReadBackByTheNextComponent() throws Exception {
	CCUser user = new CCUser(102);
	// Cleared first because writeToOnt appends to any existing file.
	deleteSaved("CCUser102Ontology.k");

	Discourse d = discourse(component(102, null, null, packet(102, null, null, "InterestsQuestion", "Museum"),
		ConversationMethod.ANSWER));
	// Appends to CCUser102Ontology.k in the folder where Utils.class was loaded from, which is
	// where the class loader below looks.
	Utils.writeToOnt(user, d.getNewKnowledge(), Ontology.PERSONAL);

	// Read back through the class loader from the folder that writeToOnt wrote into.
	UmkoConversationalComponent next = new UmkoConversationalComponent(user,
		UmkoConversationalComponent.class.getClassLoader().getResourceAsStream(".//CCUser102Ontology.k"), null,
		packet(102, null, null), ConversationMethod.PROFILE);
	// Interests were saved in the file, so only transport is asked. The user concept also comes
	// from the file, because the first component had no streams and created it.
	assertEquals(List.of("TransportQuestion"), questions(discourse(next).getSentences()));
	assertEquals(List.of("CCUser102"), UmkoUtils.query(next.umko, "(CCUser ?U)", "?U"));
	deleteSaved("CCUser102Ontology.k");
    }
}
