/*
 * Tests UmkoUtils against a fresh Umko engine loaded with three shipped knowledge files plus given
 * facts. The areas covered are query bindings, toCamelCase, nameString assertions, choosing the
 * highest-rated interest and the latest question, rating changes, interest order and the
 * twenty-minute discussed window. Several helpers append engine commands to the static
 * newKnowledge, which is cleared before each test.
 */
package cc.component.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cc.component.UmkoConversationalComponent;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import si.valvivel.umko.engine.Umko;
import si.valvivel.umko.engine.types.Statement;

class UmkoUtilsTest {

    /** An engine with the shipped knowledge and the given facts. */
    private static Umko umko(String... facts) throws Exception {
	Umko umko = new Umko();
	// The three files are loaded in this order, and the test facts are asserted after them.
	for (String file : new String[] { "foursquareOntology_real.k", "categoriesOntology.k", "ontology.k" }) {
	    umko.loadKnowledge(UmkoUtilsTest.class.getClassLoader().getResourceAsStream(file));
	}
	for (String fact : facts) {
	    umko.addAssertion(new Statement(fact));
	}
	return umko;
    }

    private static String minutesAgo(int minutes) {
	// Uses the same pattern as Utils.getCurrentTime, so the timestamps built here parse in
	// Utils.compareTimes.
	return LocalDateTime.now().minusMinutes(minutes).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS"));
    }

    @BeforeEach
    void clearKnowledge() {
	// Static, so without this reset the commands from one test would show up in the next one's
	// assertions.
	UmkoConversationalComponent.newKnowledge = "";
    }

    @Test
    void querySlicesTheBindingsOfOneVariableByNameOrNumber() throws Exception {
	Umko umko = umko("(rating Food 3)", "(rating Park 5)");

	// With no variable, the result lists the variable names first and then each row's values: ?I
	// ?R Food 3 Park 5. "?R" picks the second column and 1 picks the first. Column 3 doesn't exist
	// and gives an empty list, and so does a pattern with no match.
	assertEquals(List.of("?I", "?R", "Food", "3", "Park", "5"), UmkoUtils.query(umko, "(rating ?I ?R)"));
	assertEquals(List.of("3", "5"), UmkoUtils.query(umko, "(rating ?I ?R)", "?R"));
	assertEquals(List.of("Food", "Park"), UmkoUtils.query(umko, "(rating ?I ?R)", 1));
	assertEquals(List.of(), UmkoUtils.query(umko, "(rating ?I ?R)", 3));
	assertEquals(List.of(), UmkoUtils.query(umko, "(rating Bar ?R)", "?R"));
    }

    @Test
    void toCamelCaseJoinsCapitalisedWordsWithoutPunctuation() {
	// "&" and parentheses are dropped, each word is capitalised, and "UK" keeps its capitals.
	assertEquals("FishAndChipsUK", UmkoUtils.toCamelCase("Fish & Chips (UK)"));
	assertEquals("IceSkating", UmkoUtils.toCamelCase("Ice skating"));
	assertEquals("RockNRoll", UmkoUtils.toCamelCase("rock-n-roll"));
	assertEquals("MensStoreShoes", UmkoUtils.toCamelCase("Men's Store / Shoes"));
	assertEquals("IceSkatingRink", UmkoUtils.toCamelCase("Ice skating - rink"));
    }

    @Test
    void generateAssertionsQuotesTheValuesOfTheCreatedConcepts() {
	ArrayList<String> names = new ArrayList<String>(List.of("Ice skating", "Food"));

	assertEquals(List.of("(nameString IceSkating \"Ice skating\")", "(nameString Food \"Food\")"),
		UmkoUtils.generateAssertions("nameString", UmkoUtils.createUmkoConcepts(names), names));
    }

    @Test
    void highestRatedInterestFallsBackToTheInterestsThenToFood() throws Exception {
	// Park at 5 beats Food at 3, and because ratings already exist nothing is added to
	// newKnowledge.
	assertEquals("Park", UmkoUtils.getHighestRatedInterest(umko("(rating Food 3)", "(rating Park 5)")));
	assertEquals("", UmkoConversationalComponent.newKnowledge);

	// With interests but no ratings, Museum is picked and given a rating of 3. With neither, Food
	// is picked and rated 3, and both ratings are written out.
	Umko umko = umko("(interests Museum)");
	assertEquals("Museum", UmkoUtils.getHighestRatedInterest(umko));
	assertEquals(List.of("3"), UmkoUtils.query(umko, "(rating Museum ?R)", "?R"));

	assertEquals("Food", UmkoUtils.getHighestRatedInterest(umko()));
	assertEquals("add assertion (rating Museum 3)\nadd assertion (rating Food 3)\n",
		UmkoConversationalComponent.newKnowledge);
    }

    @Test
    void latestCCQuestionFollowsTheSingleThePriorityOrTheLatestStep() throws Exception {
	// An empty engine gives POISuggestionQuestion, while a single ccInterestedIn fact gives that
	// question.
	assertEquals("POISuggestionQuestion", UmkoUtils.getLatestCCQuestion(umko()));
	assertEquals("DetailsSentence", UmkoUtils.getLatestCCQuestion(umko("(ccInterestedIn DetailsSentence)")));

	// The priority concept has to be added with "add concept" before an assertion can use it.
	Umko priority = umko("(method SUGGESTIONS)");
	priority.executeCommand("add concept priorityCCInterestedIn");
	priority.addAssertion(new Statement("(priorityCCInterestedIn InterestsQuestion)"));
	assertEquals("InterestsQuestion", UmkoUtils.getLatestCCQuestion(priority));

	// Only the newest poiSuggestion decides: Interested leads to DetailsSentence,
	// NotInterestedInType leads to POISuggestionQuestion, and PickVenue leads to an empty string.
	String earlier = minutesAgo(5);
	String later = minutesAgo(1);
	assertEquals("DetailsSentence", UmkoUtils.getLatestCCQuestion(umko("(method SUGGESTIONS)",
		"(poiSuggestion Food Interested " + later + ")", "(poiSuggestion Park NotInterestedInType " + earlier + ")")));
	assertEquals("POISuggestionQuestion", UmkoUtils.getLatestCCQuestion(umko("(method SUGGESTIONS)",
		"(poiSuggestion Food Interested " + earlier + ")", "(poiSuggestion Park NotInterestedInType " + later + ")")));
	assertEquals("", UmkoUtils.getLatestCCQuestion(umko("(method SUGGESTIONS)",
		"(poiSuggestion Food PickVenue " + later + ")")));
    }

    @Test
    void changeRatingAppliesTheDeltaOrStartsAtThree() throws Exception {
	Umko umko = umko("(rating Food 3)");

	// Food goes from 3 to 2 by deleting the old rating and adding the new one. Park has no rating,
	// so it starts at 3 regardless of its +1.
	UmkoUtils.changeRating(umko, "Food", -1);
	UmkoUtils.changeRating(umko, "Park", 1);

	assertEquals(List.of("2"), UmkoUtils.query(umko, "(rating Food ?R)", "?R"));
	assertEquals(List.of("3"), UmkoUtils.query(umko, "(rating Park ?R)", "?R"));
	assertEquals("delete assertion (rating Food 3)\nadd assertion (rating Food 2)\nadd assertion (rating Park 3)\n",
		UmkoConversationalComponent.newKnowledge);
    }

    @Test
    void orderedInterestsGoFromHighestToLowestRating() throws Exception {
	// Sorted from highest rating to lowest, 5, 3, 2; an engine with no ratings gives an empty
	// list.
	assertEquals(List.of("Park", "Bar", "Food"),
		UmkoUtils.getOrderedInt(umko("(rating Food 2)", "(rating Park 5)", "(rating Bar 3)")));
	assertEquals(List.of(), UmkoUtils.getOrderedInt(umko()));
    }

    @Test
    void alreadyDiscussedOnlyWithinTheLastTwentyMinutes() throws Exception {
	// With no poiSuggestion at all, Food isn't discussed. A suggestion from 2 minutes ago counts
	// even next to one from 30 minutes ago, which alone doesn't count.
	assertFalse(UmkoUtils.alreadyDiscussed(umko(), "Food"));
	assertTrue(UmkoUtils.alreadyDiscussed(
		umko("(poiSuggestion Food Interested " + minutesAgo(30) + ")", "(poiSuggestion Food Interested "
			+ minutesAgo(2) + ")"), "Food"));
	assertFalse(UmkoUtils.alreadyDiscussed(umko("(poiSuggestion Food Interested " + minutesAgo(30) + ")"), "Food"));
    }
}
