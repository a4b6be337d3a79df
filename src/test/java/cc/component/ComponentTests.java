/*
 * Helpers shared by the component tests. They build an UmkoConversationalComponent from saved
 * knowledge given as text and from a made-up InfoPacket, then read question ids and answer option
 * names back out of the Sentences it returns. Tests call packet first, pass the result to
 * component, and inspect the Discourse with questions and options. deleteSaved clears files that
 * Utils.writeToOnt wrote.
 */
package cc.component;

import cc.component.UmkoConversationalComponent.ConversationMethod;
import cc.component.types.CCUser;
import cc.component.types.Concept;
import cc.component.types.Info;
import cc.component.types.InfoPacket;
import cc.component.types.Sentence;
import cc.component.utils.Utils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/** Builds components the way a caller does: streams of saved knowledge and an InfoPacket. */
class ComponentTests {

    /**
     * A "lat,lng" pair set on every packet, so every test asks for venues around the same point.
     */
    static final String POSITION = "46.042285,14.487323";

    /** Deletes what Utils.writeToOnt saved under these names in the class-path folder. */
    static void deleteSaved(String... names) throws Exception {
	// Resolved exactly as Utils.writeToOnt resolves it, so the names match the files it wrote.
	Path folder = Path.of(Utils.class.getProtectionDomain().getCodeSource().getLocation().toURI());
	for (String name : names) {
	    Files.deleteIfExists(folder.resolve(name));
	}
    }

    static InputStream stream(String knowledge) {
	// Null stays null, so a test can give the component no stream at all; the profile test shows
	// that this makes a new user.
	return knowledge == null ? null : new ByteArrayInputStream(knowledge.getBytes(StandardCharsets.UTF_8));
    }

    /** answers holds question and answer pairs; with none, the packet has no information. */
    static InfoPacket packet(long user, String eventID, String topic, String... answers) {
	InfoPacket packet = new InfoPacket(new CCUser(user).getUserConcept());
	if (answers.length > 0) {
	    ArrayList<Info> info = new ArrayList<Info>();
	    // Answers are read in pairs, with even indices as question concepts and odd ones as
	    // answers: ("InterestsQuestion", "Park") gives one Info. An odd count throws at answers[i
	    // + 1].
	    for (int i = 0; i < answers.length; i += 2) {
		info.add(new Info(new Concept(answers[i]), answers[i + 1]));
	    }
	    packet.setInformation(info);
	}
	packet.setEventID(eventID);
	// A null topic leaves the conversation topic unset instead of creating a Concept from null.
	packet.setConvTopic(topic == null ? null : new Concept(topic));
	packet.setPosition(POSITION);
	packet.setUserToken("USER_TOKEN_PLACEHOLDER");
	return packet;
    }

    static UmkoConversationalComponent component(long user, String personal, String temp, InfoPacket packet,
	    ConversationMethod method) {
	return new UmkoConversationalComponent(new CCUser(user), stream(personal), stream(temp), packet, method);
    }

    static List<String> questions(List<Sentence> sentences) {
	List<String> questions = new ArrayList<String>();
	for (Sentence s : sentences) {
	    // The id of the question concept, e.g. "InterestsQuestion", which is what the tests
	    // compare against.
	    questions.add(s.getQuestionConcept().getConceptId());
	}
	return questions;
    }

    static List<String> options(Sentence sentence) {
	List<String> options = new ArrayList<String>();
	for (Concept c : sentence.getAnswerSuggestions()) {
	    // NL names keep their surrounding quotes, e.g. "\"Food\"", as the tests expect.
	    options.add(c.getNLName());
	}
	return options;
    }
}
