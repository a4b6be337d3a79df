/*
 * Drives the SUGGESTIONS dialogue for user 5 one round at a time against a MobisServer started on
 * a free local port. That server serves stubs/venues.json by default, so the venue names expected
 * here come from that file. Each round builds a fresh component from personal and temp knowledge
 * given as text. Temp knowledge holding poiSuggestion assertions stamped with Utils.getCurrentTime
 * marks those interests as just discussed. The checks cover the sentence asked, the venue chosen
 * and the knowledge changes, and the last test runs the component's main and reads what it prints.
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
import cc.component.types.Concept;
import cc.component.types.Discourse;
import cc.component.types.Sentence;
import cc.component.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import mobis.MobisServer;
import sevices.httpService;

/** The venue suggestion dialogue against the Mobis stand-in, one answer per round as main sends it. */
class SuggestionsTest {

    /**
     * Runs once for the class. Binding port 0 makes the system pick a free port, and closing the
     * socket frees it so that MobisServer can bind it on localhost. Setting the static MobisServer
     * field then points every component built in these tests at that server.
     */
    @BeforeAll
    static void startMobisServer() throws Exception {
	int port;
	try (ServerSocket socket = new ServerSocket(0)) {
	    port = socket.getLocalPort();
	}
	MobisServer.main(new String[] { String.valueOf(port) });
	UmkoConversationalComponent.MobisServer = "localhost:" + port;
    }

    /** One round: the answer to the suggestion of venue about topic, with the saved knowledge. */
    private static Discourse round(String personal, String temp, String answer, String venue, String topic) {
	// With no answer, the packet has no event, topic or information, which the first test treats
	// as the start of the dialogue. Otherwise the answer goes to POISuggestionQuestion, with the
	// venue as event id and the interest as topic.
	UmkoConversationalComponent c = component(5, personal, temp,
		answer == null ? packet(5, null, null) : packet(5, venue, topic, "POISuggestionQuestion", answer),
		ConversationMethod.SUGGESTIONS);
	return c.getDiscourseForConcept(new Concept("CCUser5"));
    }

    private static String suggested(String topic, String answer) {
	// Stamped with the current time, so the interest counts as discussed; UmkoUtilsTest shows that
	// only the last twenty minutes count.
	return "add assertion (poiSuggestion " + topic + " " + answer + " " + Utils.getCurrentTime() + ")\n";
    }

    /** Every interest but Food discussed just now. */
    private static String discussed() {
	return suggested("Park", "Interested") + suggested("Cafe", "Interested") + suggested("Museum", "Interested")
		+ suggested("Bar", "Interested");
    }

    @Test
    void startSuggestsTheNearestVenueOfTheHighestRatedInterest() {
	// Park is rated 4 and Food 2, so Park is the interest chosen and its nearest venue is
	// suggested.
	Discourse d = round("add assertion (rating Food 2)\nadd assertion (rating Park 4)\n", "", null, null, null);

	Sentence s = d.getSentences().get(0);
	assertEquals("POISuggestionQuestion", s.getQuestionConcept().getConceptId());
	assertEquals("\"Would you like to visit Rakovnik Park?\"", s.getNlRepresentation());
	assertEquals("Rakovnik Park", s.getEventID());
	assertEquals("Park", s.getTopic().getConceptId());
	assertEquals(List.of("\"Tell me more\"", "\"Not interested in Park\"", "\"Show me similar\"", "\"Take me there\""),
		options(s));
    }

    @Test
    void notInterestedLowersTheRatingAndSuggestsAnUndiscussedInterest() {
	// Food starts at 3; rejecting the type lowers it to 2 as a delete followed by an add, and the
	// temp knowledge records the rejection. The next suggestion then comes from Park.
	Discourse d = round("add assertion (rating Food 3)\n", "", "NotInterestedInType", "Gostilna Rakovnik", "Food");

	assertEquals("\"Would you like to visit Rakovnik Park?\"", d.getSentences().get(0).getNlRepresentation());
	assertEquals("delete assertion (rating Food 3)\nadd assertion (rating Food 2)\n", d.getNewKnowledge());
	assertTrue(d.getTemp().startsWith("add assertion (poiSuggestion Food NotInterestedInType "));

	// every interest discussed: the InterestsQuestion is asked
	d = round("add assertion (rating Food 3)\n", discussed(), "NotInterestedInType", "Gostilna Rakovnik", "Food");
	assertEquals(List.of("InterestsQuestion"), questions(d.getSentences()));
	assertEquals("\"What are you interested in?\"", d.getSentences().get(0).getNlRepresentation());
    }

    @Test
    void interestedGivesTheDetailsOfTheVenue() {
	// Interest in the venue raises Food from 3 to 4 and answers with the venue's name, category
	// and address.
	Discourse d = round("add assertion (rating Food 3)\n", "", "Interested", "Pizzeria Pod Golovcem", "Food");

	Sentence s = d.getSentences().get(0);
	assertEquals("DetailsSentence", s.getQuestionConcept().getConceptId());
	assertEquals("\"Pizzeria Pod Golovcem is a Food and is located in Galjevica 12, Ljubljana.\"",
		s.getNlRepresentation());
	assertEquals("delete assertion (rating Food 3)\nadd assertion (rating Food 4)\n", d.getNewKnowledge());

	// a "$" in the venue's name is copied as it is
	d = round("", "", "Interested", "Ca$h Bar", "Bar");
	assertEquals("\"Ca$h Bar is a Bar and is located in Trubarjeva cesta 9, Ljubljana.\"",
		d.getSentences().get(0).getNlRepresentation());
    }

    @Test
    void similarMovesToTheNextVenueOfTheCategoryThenToANewTopic() {
	// Similar moves to the Food venue the server lists after the one given: Gostilna Rakovnik is
	// followed by Pizzeria Pod Golovcem.
	Discourse d = round("", "", "InterestedInSimilar", "Gostilna Rakovnik", "Food");
	assertEquals("Pizzeria Pod Golovcem", d.getSentences().get(0).getEventID());

	// No Food venue follows Bistro Galjevica, so the topic changes to Park.
	d = round("", "", "InterestedInSimilar", "Bistro Galjevica", "Food");
	assertEquals("Rakovnik Park", d.getSentences().get(0).getEventID());
	assertEquals("Park", d.getSentences().get(0).getTopic().getConceptId());

	d = round("", "", "InterestedInSimilar", "Pub Ob Mostu", "Bar");
	assertEquals("\"Would you like to visit Ca$h Bar?\"", d.getSentences().get(0).getNlRepresentation());

	// no similar venue and every venue discussed: the InterestsQuestion is asked
	d = round("", discussed(), "InterestedInSimilar", "Bistro Galjevica", "Food");
	assertEquals(List.of("InterestsQuestion"), questions(d.getSentences()));
    }

    @Test
    void pickSetsTheVenueWithoutASentence() {
	// PickVenue asks nothing further; the chosen venue is read back through getVenue.
	Discourse d = round("", "", "PickVenue", "Pizzeria Pod Golovcem", "Food");

	assertTrue(d.getSentences().isEmpty());
	assertEquals("Pizzeria Pod Golovcem", d.getVenue().getName());
    }

    @Test
    void anUnreachableServerGivesNoVenues() {
	// Nothing is expected to listen on port 1, so the connection fails and the fallback reply
	// parses to no venues.
	assertTrue(httpService.getVenues(httpService.sendPostVenues("localhost:1", "t", null, false, "0,0", null))
		.isEmpty());
    }

    @Test
    void mainReplaysTheWholeDialogue() throws Exception {
	// Clears files from earlier runs, because writeToOnt appends and main would otherwise start
	// from old knowledge.
	deleteSaved("CCUser5Ontology.k", "CCUser5Temp.k");
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	PrintStream stdout = System.out;
	// Captures main's printed output; autoflush is on, and finally puts the real stdout back even
	// if main throws.
	System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
	try {
	    UmkoConversationalComponent.main(new String[0]);
	} finally {
	    System.setOut(stdout);
	    deleteSaved("CCUser5Ontology.k", "CCUser5Temp.k");
	}

	List<String> sentences = new ArrayList<String>();
	// Only lines starting with a quote are taken as sentences; answer options are printed after a
	// tab, which the last assertion checks.
	for (String line : out.toString(StandardCharsets.UTF_8).split("\n")) {
	    if (line.startsWith("\"")) {
		sentences.add(line);
	    }
	}
	assertEquals(List.of("\"Would you like to visit Gostilna Rakovnik?\"", "\"Would you like to visit Rakovnik Park?\"",
		"\"Would you like to visit Cafe Ob Ljubljanici?\"",
		"\"Cafe Ob Ljubljanici is a Cafe and is located in Ob Ljubljanici 8, Ljubljana.\"",
		"\"Would you like to visit Kavarna Strelec?\"", "\"Would you like to visit Museum of Everyday Life?\"",
		"\"Museum of Everyday Life is a Museum and is located in Dolenjska cesta 5, Ljubljana.\"",
		"\"Would you like to visit Bar Skala?\"", "\"Bar Skala is a Bar and is located in Ilirska ulica 3, Ljubljana.\""),
		sentences);
	assertTrue(out.toString(StandardCharsets.UTF_8).contains("\t\"Not interested in Bar\""));
    }
}
