/*
 * Runs one turn of a conversation on top of an Umko reasoning engine. Each instance loads three
 * bundled `.k` ontologies and the user's personal and temporary transcripts, then applies the
 * answers in an InfoPacket according to a ConversationMethod. getDiscourseForConcept then chooses
 * the next questions, or a venue suggestion fetched through httpService. Most conversation state
 * lives in static fields (interest, eventID, venue, route data and the two transcript strings), so
 * it is shared by every instance; only the five-argument constructor resets it. main shows the
 * intended cycle: construct, call getDiscourseForConcept, persist the Discourse's new knowledge
 * and temp text, then repeat with the next answer.
 */
package cc.component;

import cc.component.exceptions.ReasoningEngineAccessException;
import cc.component.types.CCUser;
import cc.component.types.Concept;
import cc.component.types.Discourse;
import cc.component.types.Info;
import cc.component.types.InfoPacket;
import cc.component.types.MobisVenue;
import cc.component.types.Sentence;
import cc.component.utils.FSConcepts;
import cc.component.utils.UmkoUtils;
import cc.component.utils.Utils;
import cc.component.utils.XmlParser;

import java.io.InputStream;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;

import org.json.JSONObject;

import sevices.httpService;

import si.valvivel.umko.engine.Umko;
import si.valvivel.umko.engine.kb.exceptions.UnknownConceptException;
import si.valvivel.umko.engine.types.Statement;

/**
 * An implementation of the ConversationalComponent interface utilizing Umko.
 */
public class UmkoConversationalComponent implements ConversationalComponent {

    private static Logger LOGGER = Logger.getLogger(UmkoConversationalComponent.class.getName());

    /**
     * One engine per instance; every query, assertion and deletion in this class goes to it.
     * Anything learned must be saved from newKnowledge or temp, because the engine itself only
     * lives as long as the component.
     */
    public Umko umko = new Umko();

    // Current CCUser
    private static Concept ccUser;

    /**
     * Chooses the user file that Utils.writeToOnt appends to in main: PERSONAL receives
     * newKnowledge and TEMP receives temp.
     */
    public enum Ontology {
	PERSONAL, TEMP
    }

    /**
     * Transcript of Umko commands ("add concept …", "add assertion …", "delete assertion …", each
     * ending in a newline) appended by the assert, add, change, delete and createNewUser methods
     * and handed to the Discourse. Being static, it keeps growing across instances until
     * initializeParameters or main sets it back to "".
     */
    public static String newKnowledge = "";
    /**
     * Same line format as newKnowledge, but written only by assertAnswerToTemp. It therefore holds
     * the timestamped suggestion answers, while any concepts those answers create still go to
     * newKnowledge.
     */
    public static String temp = "";
    public InputStream tempOnt;

    /**
     * Name of the current event or venue. CALENDAR binds ?Y to its camel-cased form,
     * SetNLToSentences puts it in place of EVENT, and getVenue and getSimilarVenue use it to find
     * the current venue in a result list.
     */
    public static String eventID;
    /**
     * Host and port passed to httpService.sendPostVenues on every venue request.
     */
    public static String MobisServer = "localhost:8080";

    /**
     * Concept id of the interest under discussion; it is the key into categoriesM for venue
     * lookups. Several suggestion branches set it to null so that the next lookup is made without
     * an interest.
     */
    public static String interest;
    /**
     * Either "ROUTE" or "SPOT", set by initializeRouteLocData and asserted as an extra (method …)
     * fact in the SUGGESTIONS branch.
     */
    public static String location;
    /**
     * Copied from the InfoPacket by initializeRouteLocData and forwarded unchanged with each venue
     * request.
     */
    public static String token;
    public static String position; // position at the moment
    public static String route; // coordinates of route
    public static boolean onRoute;
    /**
     * Last chosen venue. setSentenceDetails takes the sentence topic from it, and
     * getDiscourseForConcept returns it to the client only when no sentence was produced.
     */
    public static MobisVenue venue;
    /**
     * Description sentence built by getVenueDetails; it replaces the FACTS placeholder in
     * sentences and answer options.
     */
    public static String details;
    /**
     * Maps interest ids to category names, which XmlParser turns into category ids. Only
     * initializeRouteLocData fills it, so that call must come before any venue lookup.
     */
    public static HashMap<String, String> categoriesM;

    // Constructor for the component for specific user, for creating personal
    // knowledge
    /**
     * A constructor for the UmkoConversationalComponent with a user.
     * 
     * @param user
     *            CCUser to load the component for. Loads generic mobis knowledge.
     */
    public UmkoConversationalComponent(CCUser user) {

	// Same three resources, loaded in the same order, as in the other two constructors.
	InputStream streamFs = this.getClass().getClassLoader().getResourceAsStream("foursquareOntology_real.k");
	InputStream streamC = this.getClass().getClassLoader().getResourceAsStream("categoriesOntology.k");
	InputStream streamG = this.getClass().getClassLoader().getResourceAsStream("ontology.k");

	// Load external knowledge
	try {
	    umko.loadKnowledge(streamFs);
	    umko.loadKnowledge(streamC);
	    umko.loadKnowledge(streamG);
	} catch (Exception e) {
	    // Any load failure returns before initializeForUser, so the static ccUser keeps whatever
	    // an earlier instance set.
	    LOGGER.severe("Could not load personal knowledge.");
	    return;
	}
	// Only records the user concept; no personal transcript is loaded on this path.
	initializeForUser(user);
    }

    // Constructor for the component for specific user
    // first phase when creating personal knowledge
    /**
     * A constructor for the UmkoConversationalComponent with a user and initialized knowledge base.
     * 
     * @param user
     *            CCUser to load the component for.
     * @param _personalOnt
     *            An inputstream to user's personal ontology that has already relevant
     *            information.
     */
    public UmkoConversationalComponent(CCUser user, InputStream _personalOnt) {

	InputStream streamFs = this.getClass().getClassLoader().getResourceAsStream("foursquareOntology_real.k");
	InputStream streamC = this.getClass().getClassLoader().getResourceAsStream("categoriesOntology.k");
	InputStream streamG = this.getClass().getClassLoader().getResourceAsStream("ontology.k");

	// Load External knowledge
	try {
	    umko.loadKnowledge(streamFs);
	    umko.loadKnowledge(streamC);
	    umko.loadKnowledge(streamG);
	} catch (Exception e) {
	    LOGGER.severe("Could not load personal knowledge.");
	    return;
	}
	// Loads the personal transcript, or creates the user in the knowledge base if loading throws a
	// NullPointerException.
	initializeForUser(user, _personalOnt);
    }

    /**
     * Clears the static conversation state so a previous request's interest, venue or transcripts
     * do not leak into this one. venue becomes an empty MobisVenue rather than null. token,
     * onRoute and categoriesM are left as they were; initializeRouteLocData overwrites them.
     */
    private static void initializeParameters() {
	// Initializes everything that should be null
	newKnowledge = "";
	temp = "";
	eventID = "";
	interest = "";
	location = "";
	position = "";
	route = "";
	venue = new MobisVenue();
	details = "";
    }

    // Constructor for the component for specific user
    // For Conversational Component component

    /**
     * A constructor for the UmkoConversationalComponent with a user, initialized
     * knowledge base and an InfoPacket.
     * 
     * @param user
     *            CCUser to load the component for.
     * @param _personalOnt
     *            An inputstream to user's personal ontology that has already
     *            relevant information.
     * @param _temp
     *            An inputstream to user's temporary ontology that has already
     *            relevant information.
     * @param infoPacket
     *            An InfoPacket that was sent by Mobis component.
     * @param Cmethod
     *            A ConversationMethod a user should continue with.
     */
    public UmkoConversationalComponent(CCUser user, InputStream _personalOnt, InputStream _temp, InfoPacket infoPacket,
	    ConversationMethod Cmethod) {
	// The reset runs first because every later step reads or appends to the static fields. method
	// is set before getInterestSentences needs it.
	initializeParameters();
	method = Cmethod;

	InputStream streamFs = this.getClass().getClassLoader().getResourceAsStream("foursquareOntology_real.k");
	InputStream streamC = this.getClass().getClassLoader().getResourceAsStream("categoriesOntology.k");
	InputStream streamG = this.getClass().getClassLoader().getResourceAsStream("ontology.k");

	// Load External knowledge
	try {
	    // Each resource has its own try so the log names the one that failed. Any failure aborts
	    // before user knowledge is loaded or answers are applied.
	    umko.loadKnowledge(streamFs);
	} catch (Exception e) {
	    LOGGER.severe("Could not load Foursquare knowledge.");
	    return;
	}

	// A failure here also prints the stack trace; the other two loads only log.
	try {
	    umko.loadKnowledge(streamC);
	} catch (Exception e) {
	    LOGGER.severe("Could not load Fourquare categories knowledge.");
	    e.printStackTrace();
	    return;
	}
	try {
	    umko.loadKnowledge(streamG);
	} catch (Exception e) {
	    LOGGER.severe("Could not load general Mobis knowledge.");
	    return;
	}

	// Load CCUser specific knowledge
	initializeForUser(user, _personalOnt, _temp);

	// Add information from answers and get eventID
	try {
	    // The event id comes from the packet. CALENDAR binds it to ?Y, and the suggestion branches
	    // use it to locate the current venue.
	    eventID = infoPacket.getEventID();

	    switch (Cmethod) {
	    // Each answer goes into the personal knowledge through assertAnswer.
	    case ANSWER:
		for (Info info : infoPacket.getInformation()) {
		    assertAnswer(info);
		}
		break;
	    case EDIT:
		// Removes every stored answer for the first Info's sentence, then asserts all the new
		// answers. This replaces answers only when every Info refers to that same sentence: two
		// Infos for question Q clear Q once, and both are then added.
		deleteOldAnswers(infoPacket.getInformation().get(0).getSentenceID());
		for (Info info : infoPacket.getInformation()) {
		    assertAnswer(info);
		}
		break;
	    // Only removes answers; nothing new is asserted.
	    case DELETE:
		for (Info info : infoPacket.getInformation()) {
		    deleteOldAnswers(info.getSentenceID());
		}
		break;
	    // First records a CalendarEventSentence answer whose value is the eventID, then asserts
	    // every other answer with ?Y bound to the camel-cased eventID.
	    case CALENDAR:
		// add CalendarEventSentence, link
		// it to eventID and to event name
		assertAnswer(new Info(new Concept("CalendarEventSentence"), eventID));
		for (Info info : infoPacket.getInformation()) {
		    assertAnswer(info, new Concept(UmkoUtils.toCamelCase(eventID)));
		}
		break;
	    case SUGGESTIONS:
		// Answers go to the temp transcript with ?Y bound to the packet's conversation topic.
		// initializeRouteLocData must run before any venue lookup because it fills categoriesM,
		// token and position.
		try {
		    for (Info info : infoPacket.getInformation()) {
			assertAnswerToTemp(info, infoPacket.getConvTopic());
		    }
		    interest = infoPacket.getConvTopic().toString();
		    initializeRouteLocData(infoPacket);
		} catch (NullPointerException e) {
		    // No answers were sent.
		    // start conversation with the highest rated interest.
		    try {
			// A NullPointerException here means the packet carried no answers or no topic. The
			// conversation then starts from the highest rated interest, records a STARTCONV step
			// with the current time, and takes that interest's venue as the event.
			interest = UmkoUtils.getHighestRatedInterest(umko);
			umko.addAssertion(
				new Statement("(suggestionStep " + interest + " STARTCONV " + Utils.getCurrentTime() + ")"));
			initializeRouteLocData(infoPacket);
			venue = getVenue(interest);
			eventID = venue.getName();

		    } catch (ParseException e1) {
			e1.printStackTrace();
		    } catch (Exception e1) {
			e1.printStackTrace();
		    }
		    LOGGER.info("No answers were sent. STARTCONV mode is selected.");
		} catch (IndexOutOfBoundsException e) {
		    LOGGER.severe("No info was sent.");
		}
	    // PROFILE asserts nothing at construction; it only changes which questions
	    // getInterestSentences returns.
	    default:
		break;
	    }

	} catch (NullPointerException e) {

	    LOGGER.info("No answers were sent.");
	} catch (IndexOutOfBoundsException e) {
	    LOGGER.severe("No info was sent.");
	}

    }

    /**
     * Names must equal the step names returned by UmkoUtils.getLatestStep, because
     * getInterestSentences converts them with valueOf. An unknown name throws
     * IllegalArgumentException, which ends in the generic catch and yields no sentences.
     */
    public enum InterestLevel {
	DETAILS, SIMILAR, NEWTOPIC, STARTCONV, PICK
    }

    /**
     * Chosen per request. The constructor uses it to decide how answers are applied, and
     * getInterestSentences uses it to pick questions; its name is asserted as (method NAME).
     */
    public enum ConversationMethod {
	ANSWER, EDIT, PROFILE, DELETE, CALENDAR, SUGGESTIONS
    }

    /**
     * Set only by the five-argument constructor. With the other constructors it stays null, and
     * getInterestSentences then returns an empty list through its NullPointerException catch.
     */
    public ConversationMethod method;

    // Get sentences for given conversation method in getDiscourseForConcept
    private ArrayList<Sentence> getInterestSentences(Concept _user) {

	// Collects the sentences to ask for the current method, after recording the method in the
	// knowledge base. Failures are caught below, so the caller always gets a list, possibly empty.
	ArrayList<Sentence> sentences = new ArrayList<Sentence>();

	try {
	    // Tell Umko the current conversation method
	    umko.addAssertion(new Statement("(method " + method.toString() + ")"));

	    Sentence s;

	    switch (method) {

	    // GENERAL PROFILE QUESTIONS
	    case ANSWER:
	    case PROFILE:
		// The ccInterestedIn pairs are queried once per variable and matched by index, which
		// relies on both queries returning rows in the same order.
		ArrayList<String> CCQuestion = UmkoUtils.query(umko, "(ccInterestedIn ?CCQuestion ?UmkoLSentence)",
			"?CCQuestion");
		ArrayList<String> UmkoLSentence = UmkoUtils.query(umko,
			"(ccInterestedIn ?CCQuestion ?UmkoLSentence)", "?UmkoLSentence");

		// Add all the UmkoLSentences that were not already answered until now
		for (int i = 0; i < CCQuestion.size(); i++) {
		    // Do a query for event, check if the UmkoLSentence has already been
		    // answered
		    ArrayList<String> existingAnswers = UmkoUtils.query(umko,
			    UmkoLSentence.get(i).replaceAll("\"", ""), "?X");
		    // If the UmkoLSentence has not been answered at the given eventID then add this
		    // UmkoLSentence
		    if (existingAnswers.size() == 0) {
			// A question is offered only when its pattern, with quotes stripped and ?X left open,
			// has no match. An answer already stored for that pattern hides the question.
			s = new Sentence(UmkoLSentence.get(i));
			s.setQuestionConcept(new Concept(CCQuestion.get(i)));
			sentences.add(s);
		    }
		}
		break;

	    // CALENDAR EVENT QUESTIONS
	    case CALENDAR:
		CCQuestion = UmkoUtils.query(umko, "(ccInterestedIn ?CCQuestion ?UmkoLSentence)", "?CCQuestion");
		UmkoLSentence = UmkoUtils.query(umko, "(ccInterestedIn ?CCQuestion ?UmkoLSentence)", "?UmkoLSentence");

		// Add all the UmkoLSentences that were not already answered until now
		for (int i = 0; i < CCQuestion.size(); i++) {
		    // Do a query for event, check if the UmkoLSentence has already been
		    // answered
		    String asker = UmkoLSentence.get(i).replaceAll("\"", "").replaceAll("\\?Y",
			    UmkoUtils.toCamelCase(eventID));
		    // Same check, with ?Y fixed to the camel-cased eventID, so a question answered for one
		    // event is still asked for another.
		    ArrayList<String> existingAnswers = UmkoUtils.query(umko, asker, "?X");
		    // If the UmkoLSentence has not been answered at the given eventID then add this
		    // UmkoLSentence
		    if (existingAnswers.size() == 0) {
			s = new Sentence(UmkoLSentence.get(i));
			s.setQuestionConcept(new Concept(CCQuestion.get(i)));
			// The topic id is the camel-cased form used in assertions; its NL name keeps the raw
			// eventID for display.
			s.setTopic(new Concept(UmkoUtils.toCamelCase(eventID)));
			s.getTopic().setNLName(eventID);
			sentences.add(s);
		    }
		}
		break;

	    // SUGGESTIONS
	    case SUGGESTIONS:

		// Adds a second method fact, ROUTE or SPOT, beside the conversation method asserted above.
		umko.addAssertion(new Statement("(method " + location + ")"));
		// Only the latest question's first ccInterestedIn sentence is used. No match makes get(0)
		// throw IndexOutOfBoundsException, which lands in the catch that asks the
		// InterestsQuestion instead.
		String ccQ = UmkoUtils.getLatestCCQuestion(umko);
		UmkoLSentence = UmkoUtils.query(umko,
			"(ccInterestedIn " + ccQ + " ?UmkoLSentence)", "?UmkoLSentence");
		String umkoLS = UmkoLSentence.get(0); // I hope there will be only one thing like this
		// Umko chooses the next step
		String nextStep = UmkoUtils.getLatestStep(umko, interest);
		LOGGER.log(Level.INFO, "Next step: {0}", nextStep);

		// The engine's chosen step for the current interest selects one of the branches below.
		InterestLevel interestLevel = InterestLevel.valueOf(nextStep);
		switch (interestLevel) {

		case DETAILS:
		    // Get details from MobisServer
		    details = getVenueDetails(umko, eventID);
		    break;

		case SIMILAR:
		    // get venues from MobisServer where type = interest, detect the one
		    // that is next
		    // after current
		    try {
			// Moves to the venue listed after the current eventID in the same category.
			venue = getSimilarVenue(interest);

		    } catch (IndexOutOfBoundsException e) {
			// Similar to current option not found on Foursquare.
			// New topic will be selected.
			LOGGER.log(Level.SEVERE,
				"There was no similar suggestion for {0} found on Foursquare. Trying new topic...", interest);
			// Clearing interest makes getVenueNewTopic look up a venue without an interest, and it
			// may set interest from the venue it picks.
			interest = null;
			venue = getVenueNewTopic();
			if (venue == null) {
			    // No venue left to suggest either: the outer catch asks the InterestsQuestion.
			    throw e;
			}
		    }
		    // The new venue becomes the event, so a following SIMILAR step continues from it.
		    eventID = venue.getName();
		    break;

		case NEWTOPIC:
		    // Reduce the rate of current interest
		    UmkoUtils.changeRating(umko, interest, -1);

		case STARTCONV:
		    // Get the list of interest ordered by their rating
		    ArrayList<String> orderedInt = UmkoUtils.getOrderedInt(umko);
		    // Are there already given suggestions that belong to this interest?
		    // if yes then goto the next interests
		    boolean alreadyDiscussed = true;
		    // The first interest in rating order that has not been discussed wins. For example,
		    // with [Museum, Park] where Museum is already discussed, interest becomes Park. An
		    // empty list leaves alreadyDiscussed true.
		    for (String inte : orderedInt) {
			alreadyDiscussed = UmkoUtils.alreadyDiscussed(umko, inte);

			if (!alreadyDiscussed) {
			    interest = inte;
			    LOGGER.log(Level.INFO, "New interest: {0}", inte);
			    break;
			}
		    }
		    // If all the interests have been covered
		    if (alreadyDiscussed) {
			// Get a different random suggestion
			LOGGER.log(Level.INFO, "No new interest is found!");

			// Every interest has been discussed, so a venue of any category is sought.
			interest = null;
			// Get a random venue, if none was found ask for new interests
			venue = getVenueNewTopic();
			try {
			    // A null venue means nothing undiscussed is left. getName then throws, and the
			    // sentence switches to the InterestsQuestion while eventID stays unchanged.
			    eventID = venue.getName();
			} catch (NullPointerException e) {

			    // Try to ask for another topic, set the sentence as InterestsQuestion
			    ccQ = "InterestsQuestion";
			    umkoLS = UmkoUtils
				    .query(umko,
					    "(questionUmkoL " + ccQ + " ?UmkoLSentence)", "?UmkoLSentence")
				    .get(0);

			}
		    } else {
			// Get a random venue of the new interest
			venue = getVenueNewTopic();
			// interest now names an undiscussed interest, so getVenueNewTopic returns the first
			// venue of its category.
			eventID = venue.getName();
		    }
		    break;
		case PICK:
		    // No question is produced. The venue matching eventID is fetched, and
		    // getDiscourseForConcept attaches it because the list stays empty.
		    umkoLS = null;
		    venue = getVenue(interest);
		    interest = null;
		    break;
		default:
		    break;
		}
		// One sentence built from the chosen question and its pattern, carrying the venue topic
		// and the eventID.
		if (umkoLS != null) {
		    sentences.add(setSentenceDetails(umkoLS, ccQ));
		}
		break;
	    default:
		break;
	    }
	} catch (ParseException e) {
	    e.printStackTrace();
	} catch (IndexOutOfBoundsException e) {
	    // Something went wrong.
	    // Add the InterestsQuestion as a sentence.
	    LOGGER.log(Level.SEVERE,
		    "No information about suggestion step, or there was no " + "similar suggestion for {0} found on Foursquare.",
		    interest);
	    String ccQ = "InterestsQuestion";
	    String umkoLS = UmkoUtils
		    .query(umko, "(questionUmkoL " + ccQ + " ?UmkoLSentence)", "?UmkoLSentence").get(0);
	    sentences.add(setSentenceDetails(umkoLS, ccQ));
	    e.printStackTrace();
	} catch (NullPointerException e) {
	    // No interest could be selected
	    e.printStackTrace();
	} catch (Exception e) {
	    e.printStackTrace();
	}

	return sentences;
    }

    // Call MobisServer to get venue details
    private static String getVenueDetails(Umko umko,String eventID) {
	// rate higher
	UmkoUtils.changeRating(umko, interest, 1);
	// Rates the interest one higher before fetching the venue whose name equals the static
	// eventID.
	venue = getVenue(interest);
	// For example, a name "Cafe", description "coffee shop" and address "Main St" give "Cafe is a
	// coffee shop and is located in Main St.".
	details = venue.getName() + " is a " + venue.getDescription() + " and is located in " + venue.getAddress() + ".";
	return details;
    }

    // Sets general details to sentence
    private static Sentence setSentenceDetails(String UmkoLSentence, String CCQuestion) {

	// The client echoes the eventID and topic back in its next InfoPacket, as main does, which is
	// how the next instance knows the current venue.
	Sentence s = new Sentence(UmkoLSentence);
	s.setQuestionConcept(new Concept(CCQuestion));

	// Set topic from the venue's first category
	try {
	    // Uses the first category of the static venue. A null venue or category list is logged and
	    // leaves the topic unset.
	    s.setTopic(new Concept(venue.getCategories().get(0).getName()));
	} catch (NullPointerException e) {
	    LOGGER.log(Level.SEVERE, "No interest selected.");
	}

	s.setEventID(eventID);

	return s;
    }

    /**
     * Method for adding new knowledge from a conversation, and its preparation for
     * a CC user.
     * 
     * @param _user
     *            The concept of the CCUser whose personal ontology and temporary ontology is used.
     * 
     * @return A discourse with sentences related to the corresponding conversation method.
     */
    @Override
    public Discourse getDiscourseForConcept(Concept _user) {

	// Sentences are chosen first. Their NL text and answer options are filled in on the same
	// Sentence objects after the Discourse is created.
	ArrayList<Sentence> interests = getInterestSentences(_user);
	Discourse discourse = new Discourse(_user, interests, newKnowledge, temp);
	// Sets the NL representation of retrieved sentences to be displayed
	SetNLToSentences(interests);
	// Sets the answer options to be displayed
	SetAnswerOptionsToSent(interests);
	if (interests.isEmpty()) {
	    // An empty list means a venue is returned instead of a question, as in the PICK step.
	    discourse.setVenue(venue);
	}

	return discourse;

    }

    private ArrayList<Concept> SetAnswerOptionsToSent(ArrayList<Sentence> interests) {
	// For each sentence, every feedbackSuggestion of its question concept becomes an answer
	// Concept with a display name. The returned list belongs to the last sentence, or is null when
	// there are no sentences.
	ArrayList<Concept> answers = null;
	for (Sentence sentence : interests) {
	    // getQuestionConcept
	    answers = new ArrayList<Concept>();

	    Concept questionConcept = sentence.getQuestionConcept();
	    ArrayList<String> feedbackSuggestions = UmkoUtils.query(umko,
		    "(feedbackSuggestion " + questionConcept.toString() + " ?SUGGESTION)", 1);

	    for (Iterator<String> iterator = feedbackSuggestions.iterator(); iterator.hasNext();) {
		String fs = iterator.next();
		Concept concept = new Concept(fs);
		// set nlString

		try {
		    // get
		    String nameString = UmkoUtils.query(umko, "(nameString " + concept.toString() + " ?X)").get(1);
		    if (nameString.contains("SUGGTYPE")) {
			String interestNameString = UmkoUtils
				.query(umko, "(nameString " + interest + " ?X)").get(1);
			// SUGGTYPE becomes the interest's unquoted display name; for example, "More SUGGTYPE"
			// with the name "\"museums\"" becomes "More museums". FACTS becomes the venue details.
			concept.setNLName(nameString.replaceAll("SUGGTYPE", Utils.removeQuotes(interestNameString)));
		    } else if (nameString.contains("FACTS")) {
			concept.setNLName(nameString.replaceAll("FACTS", details));
		    } else
			concept.setNLName(nameString);
		} catch (IndexOutOfBoundsException ex) {
		    // the nlString is not found
		    concept.setNLName(concept.toString());
		}
		answers.add(concept);
	    }
	    sentence.setAnswerSuggestions(answers);
	}

	return answers;
    }

    private ArrayList<String> SetNLToSentences(ArrayList<Sentence> interests) {
	// Fills in each sentence's display text. DetailsSentence uses the Declarative form with FACTS
	// replaced by the venue details; all other sentences use the Interrogative form with EVENT
	// replaced by the eventID.
	ArrayList<String> nlSentences = new ArrayList<String>();
	for (Sentence sentence : interests) {
	    try {
		// getQuestionConcept
		String nlSent;
		Concept questionConcept = sentence.getQuestionConcept();
		if (questionConcept.getConceptId().equals("DetailsSentence")) {
		    String mood = "Declarative";
		    nlSent = UmkoUtils.query(umko,
			    "(nlRepresentation " + questionConcept.toString() + " " + mood + " ?NL)", "?NL").get(0);
		    nlSentences.add(nlSent.replace("FACTS", details));
		    sentence.setNlRepresentation(nlSent.replace("FACTS", details));
		} else {
		    String mood = "Interrogative";
		    nlSent = UmkoUtils.query(umko,
			    "(nlRepresentation " + questionConcept.toString() + " " + mood + " ?NL)", "?NL").get(0);
		    // quoteReplacement keeps "$" or "\" in a venue name literal. If the text contains
		    // EVENT while eventID is null, the replacement throws NullPointerException, which is
		    // logged below.
		    nlSentences.add(nlSent.replaceAll("EVENT", eventID == null ? null : Matcher.quoteReplacement(eventID)));
		    sentence.setNlRepresentation(nlSent.replaceAll("EVENT", eventID == null ? null : Matcher.quoteReplacement(eventID)));
		}
	    } catch (IndexOutOfBoundsException ex) {
		LOGGER.log(Level.SEVERE, "No NL representation to be found for sentence {0}",
			sentence.getSentenceId());
	    } catch (NullPointerException ex) {
		LOGGER.log(Level.SEVERE, "eventID is not set for {0}", sentence.getSentenceId());
	    }

	}
	return nlSentences;
    }

    public String assertAnswer(Info info) {
	// The question's pattern is read outside the try, so a sentence with no pattern raises
	// IndexOutOfBoundsException to the caller.
	String sent = UmkoUtils.query(umko, "(questionUmkoL " + info.getSentenceID() + " ?X)", 1).get(0);
	String answer = UmkoUtils.toCamelCase(info.getInformation());
	try {
	    // The answer fills ?X, and the quoted wrapper is removed: "\"( p A ?X )\"" with answer
	    // Jazz becomes "(p A Jazz)".
	    sent = sent.replaceAll("\\?X", answer);
	    sent = sent.replaceAll("\"\\( ", "\\(");
	    sent = sent.replaceAll(" \\)\"", "\\)");
	    umko.addAssertion(new Statement(sent));

	    // The transcript line is written only after the engine accepts the statement.
	    newKnowledge += "add assertion " + sent + "\n";
	} catch (UnknownConceptException ex) {
	    // add the unknown concept in form of generated ID
	    // but save its nlString and connect with Umkolexicon
	    LOGGER.info("Unknown concept, creating new one.");
	    // create the new concept
	    try {
		// addConcept derives its id with the same toCamelCase call, so the statement text normally
		// stays the same; what changes is that the concept now exists when the assertion is
		// retried.
		Concept newConcept = addConcept(info.getInformation());
		sent = sent.replaceAll(answer, newConcept.toString());
		// now add assertion with unknownConcept
		umko.addAssertion(new Statement(sent));
		newKnowledge += "add assertion " + sent + "\n";

	    } catch (ParseException e) {
		LOGGER.severe("Could not parse.");
	    } catch (Exception e) {
		e.printStackTrace();
	    }

	} catch (Exception e) {
	    e.printStackTrace();
	}
	return sent;
    }

    public String assertAnswer(Info info, Concept eventId) {
	// Same steps as assertAnswer, plus ?Y bound to the given concept.
	String sent = UmkoUtils.query(umko, "(questionUmkoL " + info.getSentenceID() + " ?X)", 1).get(0);
	String answer = UmkoUtils.toCamelCase(info.getInformation());
	try {
	    sent = sent.replaceAll("\\?X", answer);
	    sent = sent.replaceAll("\"\\( ", "\\(");
	    sent = sent.replaceAll(" \\)\"", "\\)");
	    // ?Y is substituted after the wrapper is removed. A null eventId throws here, and the
	    // catch below logs it.
	    sent = sent.replaceAll("\\?Y", eventId.toString());
	    umko.addAssertion(new Statement(sent));

	    newKnowledge += "add assertion " + sent + "\n";
	} catch (UnknownConceptException ex) {
	    LOGGER.info("Unknown concept, creating new one.");
	    // create the new concept
	    try {
		Concept newConcept = addConcept(info.getInformation());
		sent = sent.replaceAll(answer, newConcept.toString());
		// now add assertion with unknownConcept
		umko.addAssertion(new Statement(sent));
		newKnowledge += "add assertion " + sent + "\n";

	    } catch (ParseException e) {
		LOGGER.severe("Could not parse.");
		e.printStackTrace();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (NullPointerException e) {
	    LOGGER.info("No information is given.");
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return sent;
    }

    public String assertAnswerToTemp(Info info, Concept eventId) {
	// Like the two-argument assertAnswer, but ?TIME becomes the current time and the statement is
	// recorded in temp. A concept created on the fallback path is still recorded in newKnowledge.
	String sent = UmkoUtils.query(umko, "(questionUmkoL " + info.getSentenceID() + " ?X)", 1).get(0);
	String answer = UmkoUtils.toCamelCase(info.getInformation());
	try {
	    sent = sent.replaceAll("\\?X", answer);
	    sent = sent.replaceAll("\"\\( ", "\\(");
	    sent = sent.replaceAll(" \\)\"", "\\)");
	    sent = sent.replaceAll("\\?Y", eventId.toString());
	    sent = sent.replaceAll("\\?TIME", Utils.getCurrentTime());
	    umko.addAssertion(new Statement(sent));

	    temp += "add assertion " + sent + "\n";
	} catch (UnknownConceptException ex) {
	    LOGGER.info("Unknown concept, creating new one.");
	    // create the new concept
	    try {
		Concept newConcept = addConcept(info.getInformation());
		sent = sent.replaceAll(answer, newConcept.toString());
		// now add assertion with unknownConcept
		umko.addAssertion(new Statement(sent));
		temp += "add assertion " + sent + "\n";

	    } catch (ParseException e) {
		LOGGER.severe("Could not parse.");
		e.printStackTrace();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (NullPointerException e) {
	    LOGGER.info("No information is given.");
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return sent;
    }

    public Concept addConcept(String _newConcept) {
	// create the new concept
	Concept newConcept = new Concept(UmkoUtils.toCamelCase(_newConcept));
	newConcept.setNLName(_newConcept); // for easier feedback

	umko.executeCommand("add concept " + newConcept.toString());
	newKnowledge += "add concept " + newConcept + "\n";

	try {
	    // add connection to the nlString
	    umko.addAssertion(new Statement("(nameString " + newConcept.toString() + " \"" + _newConcept + "\")"));
	    newKnowledge += "add assertion (nameString " + newConcept.toString() + " \"" + _newConcept + "\")" + "\n";
	} catch (ParseException e) {
	    LOGGER.severe("Could not parse.");
	    e.printStackTrace();
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return newConcept;

    }

    public String changeAnswer(Info info) {
	// Replaces one stored answer. Unlike assertAnswer, the new answer is used without
	// camel-casing.
	String sent = UmkoUtils.query(umko, "(questionUmkoL " + info.getSentenceID() + " ?X)", 1).get(0);

	sent = sent.replaceAll("\"\\( ", "\\(");
	sent = sent.replaceAll(" \\)\"", "\\)");
	String answer = info.getInformation();
	String newSent = sent.replaceAll("\\?X", answer);

	// delete old answer
	try {
	    // Reads the first stored value for the pattern and rebuilds the exact statement to delete.
	    // With no stored value, get(0) throws, the generic catch runs, and nothing is deleted or
	    // added.
	    String oldInput = UmkoUtils.query(umko, sent, 1).get(0);
	    String oldSent = sent.replaceAll("\\?X", oldInput);

	    umko.deleteAssertion(new Statement(oldSent));
	    newKnowledge += "delete assertion " + oldSent + "\n";

	    umko.addAssertion(new Statement(newSent));

	    newKnowledge += "add assertion " + newSent + "\n";

	} catch (UnknownConceptException ex) {
	    LOGGER.info("Unknown concept, creating new one.");
	    // create the new concept
	    try {
		// Get concept ids
		String newConceptId = UmkoUtils.toCamelCase(answer);
		Concept newConcept = new Concept(newConceptId);
		newConcept.setNLName(answer); // for easier feedback
		umko.executeCommand("add concept " + newConcept.toString());
		newKnowledge += "add concept " + newConcept + "\n";
		// add connection to the nlString
		umko.addAssertion(new Statement("(nameString " + newConcept.toString() + " \"" + answer + "\")"));
		newKnowledge += "add assertion (nameString " + newConcept.toString() + " \"" + answer + "\")" + "\n";

		// Add assertion with the new concept
		newSent = newSent.replaceAll(answer, newConcept.toString());
		umko.addAssertion(new Statement(newSent));
		newKnowledge += "add assertion " + newSent + "\n";
	    } catch (ParseException e) {
		LOGGER.severe("Could not parse.");
		e.printStackTrace();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	} catch (ParseException e) {
	    LOGGER.severe("Could not parse.");
	    e.printStackTrace();
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return newSent;

    }

    public void deleteOldAnswers(Concept questionID) {
	// Queries the question's pattern with ?X open and deletes every match. Each failure is logged
	// and the loop continues; with no matches nothing is deleted.
	String sent = UmkoUtils.query(umko, "(questionUmkoL " + questionID + " ?X)", "?X").get(0);
	sent = sent.replaceAll("\"\\( ", "\\(");
	sent = sent.replaceAll(" \\)\"", "\\)");
	ArrayList<String> answers = UmkoUtils.query(umko, sent, "?X");
	String assertion;
	for (String answer : answers) {
	    try {
		assertion = sent.replaceAll("\\?X", answer);
		umko.deleteAssertion(new Statement(assertion));
		newKnowledge += "delete assertion " + assertion + "\n";
	    } catch (ParseException e) {
		e.printStackTrace();
	    } catch (Exception e) {
		e.printStackTrace();
	    }
	}
    }

    public static MobisVenue getVenue(String interest) {
	// Interest is turned into a category name and then a category id, and a venue request is
	// posted with the current route data.
	String category = categoriesM.get(interest);
	XmlParser xml = new XmlParser();
	String catFS = xml.getCategoryIdFromXML(category);
	JSONObject jsonResult = httpService.sendPostVenues(MobisServer, token, catFS, onRoute, position, route);
	MobisVenue venue = null;
	// The venue whose name equals eventID is returned. With a null eventID the first venue in the
	// result is returned.
	if (eventID != null) {
	    for (MobisVenue v : httpService.getVenues(jsonResult)) {
		if (v.getName().equals(eventID)) {
		    venue = v;
		    break;
		}
	    }
	} else {
	    venue = httpService.getVenues(jsonResult).get(0);
	}
	LOGGER.log(Level.INFO, "Venue was found: {0}", venue.getName());
	return venue;
    }

    private MobisVenue getVenueNewTopic() {

	// Picks a venue for a new topic and also stores it in the static venue.
	String category = categoriesM.get(interest);
	XmlParser xml = new XmlParser();
	String catFS = xml.getCategoryIdFromXML(category);
	boolean alreadyDiscussed = true;
	// Without a category id, all nearby venues are scanned for the first whose description is not
	// yet discussed, and interest becomes that camel-cased description. For example, [Bar
	// (discussed), Museum] selects the second venue. If every venue has been discussed, null is
	// returned.
	if (catFS == null) {
	    JSONObject jsonResult = httpService.sendPostVenues(MobisServer, token, null, onRoute, position, route);
	    ArrayList<MobisVenue> mVenues = httpService.getVenues(jsonResult);
	    for (int i = 0; i < mVenues.size(); i++) {
		venue = mVenues.get(i);

		alreadyDiscussed = UmkoUtils.alreadyDiscussed(umko, venue.getDescription());

		if (!alreadyDiscussed) {
		    interest = UmkoUtils.toCamelCase(venue.getDescription());
		    LOGGER.log(Level.INFO, "Venue was found: {0}", venue.getName());
		    break;
		}

	    }
	    // all the venues have been discussed
	    if (alreadyDiscussed) {
		venue = null;
		LOGGER.log(Level.INFO, "Shucks! No venue that wasn't discussed before was found.");
	    }
	} else {
	    JSONObject jsonResult = httpService.sendPostVenues(MobisServer, token, catFS, onRoute, position, route);
	    // With a category id, the first venue of that category is returned.
	    venue = httpService.getVenues(jsonResult).get(0);
	    LOGGER.log(Level.INFO, "Venue was found: {0}", venue.getName());
	}
	return venue;
    }

    public MobisVenue getSimilarVenue(String interest) {
	String category = categoriesM.get(interest);
	XmlParser xml = new XmlParser();
	String catFS = xml.getCategoryIdFromXML(category);
	JSONObject jsonResult = httpService.sendPostVenues(MobisServer, token, catFS, onRoute, position, route);
	ArrayList<MobisVenue> allVenues = httpService.getVenues(jsonResult);
	ArrayList<String> venueNames = new ArrayList<String>();

	for (MobisVenue v : allVenues) {
	    try {
		venueNames.add(v.getName());
	    } catch (NullPointerException e) {
		// If reading a name throws, the method falls back to a new-topic venue and returns the
		// static venue that call set.
		venueNames.add(getVenueNewTopic().getName());
		return UmkoConversationalComponent.venue;
	    }
	}
	int ind = venueNames.indexOf(eventID);

	// The venue after the current one is returned. For [A, B, C] and eventID B the result is C.
	// Current C gives get(3), which throws IndexOutOfBoundsException, and a name not in the list
	// gives indexOf -1, so A.
	MobisVenue venue = allVenues.get(ind + 1);

	LOGGER.log(Level.INFO, "Venue was found: {0}", venue.getName());
	return venue;
    }

    // Sets the current user only
    @Override
    public boolean initializeForUser(CCUser user) {
	// set current user name based on request
	ccUser = user.getUserConcept();
	// Only records the user; no knowledge is loaded.
	return true;
    }

    // InitializeForUser for User Profiling Scenario
    public boolean initializeForUser(CCUser user, InputStream personalOnt) {
	// set current user name based on request
	ccUser = user.getUserConcept();
	// A NullPointerException from loading is treated as "no stored knowledge". The user is then
	// created, which writes the user concept and CCUser assertion into newKnowledge so they get
	// persisted.
	try {
	    // Load preserved user's personalSemantic knowledge
	    UmkoUtils.loadTranscript(umko, personalOnt);
	} catch (NullPointerException e) {
	    // User's knowledge does not exist.
	    // Create new user's Knowledge represented as the main concept - CCUser1

	    try {
		createNewUser(user);
	    } catch (ReasoningEngineAccessException e1) {
		e1.printStackTrace();
	    }
	}

	return true;
    }

    // InitializeForUser for CC component
    public boolean initializeForUser(CCUser user, InputStream personalOnt, InputStream _temp) {
	// set current user name based on request
	ccUser = user.getUserConcept();

	// Both transcripts share one try, so a failure on the personal one also skips the temporary
	// one.
	try {
	    // Load preserved user's personalSemantic knowledge
	    UmkoUtils.loadTranscript(umko, personalOnt);
	    UmkoUtils.loadTranscript(umko, _temp);

	} catch (NullPointerException e) {
	    // User's knowledge does not exist.
	    // Create new user's Knowledge represented as the main concept - CCUser1

	    try {
		createNewUser(user);
	    } catch (ReasoningEngineAccessException e1) {
		e1.printStackTrace();
	    }
	}

	return true;
    }

    @Override
    public void createNewUser(CCUser user) throws ReasoningEngineAccessException {
	Concept userConcept = user.getUserConcept();
	// The concept is added first because the CCUser assertion refers to it.
	umko.executeCommand("add concept " + userConcept);
	newKnowledge += "add concept " + userConcept + "\n";
	try {
	    umko.addAssertion(new Statement("(CCUser " + userConcept + ")"));
	} catch (Exception e) {
	    // On failure the transcript keeps the "add concept" line without the matching assertion
	    // line.
	    throw new ReasoningEngineAccessException("Could not create user " + userConcept + ": " + e.getMessage());
	}
	newKnowledge += "add assertion (CCUser " + userConcept + ")\n";
    }

    private static void initializeRouteLocData(InfoPacket infoPacket) {
	// Copies the packet's route data into the static fields that every venue request reads, and
	// rebuilds categoriesM on each call.
	token = infoPacket.getUserToken();
	position = infoPacket.getPosition();
	route = infoPacket.getRouteJSON();
	onRoute = infoPacket.isOnRoute();
	if (infoPacket.isOnRoute()) {
	    location = "ROUTE";
	} else if (!infoPacket.isOnRoute()) {
	    location = "SPOT";
	}
	FSConcepts concepts = new FSConcepts();
	categoriesM = concepts.getHMForFSConcepts();
    }

    public static void main(String[] args) throws Exception {
	// Make new umkoComponent for CC and a new user CCUser5
	// create CCUser
	CCUser user = new CCUser(5L);
	// Fresh streams are opened for every round because each instance reads its own.
	InputStream stream = UmkoConversationalComponent.class.getClassLoader()
		.getResourceAsStream(".//CCUser5Ontology.k");
	InputStream tempS = UmkoConversationalComponent.class.getClassLoader().getResourceAsStream(".//CCUser5Temp.k");

	InfoPacket venues = new InfoPacket(user.getUserConcept());
	venues.setOnRoute(false);
	venues.setPosition("46.042285,14.487323");
	venues.setUserToken("USER_TOKEN_PLACEHOLDER");

	UmkoConversationalComponent testC = new UmkoConversationalComponent(user, stream, tempS, venues,
		ConversationMethod.SUGGESTIONS);

	Discourse d = testC.getDiscourseForConcept(UmkoConversationalComponent.ccUser);
	for (Sentence s : d.getSentences()) {
	    System.out.println(s.getNlRepresentation());
	    for (Concept sugg : s.getAnswerSuggestions()) {
		System.out.println("\t" + sugg.getNLName());
	    }
	}
	// Personal knowledge and temp text are appended to their separate user files.
	Utils.writeToOnt(user, d.getNewKnowledge(), Ontology.PERSONAL);
	// Save the updated ( with new knowledge ) knowledge base state
	Utils.writeToOnt(user, d.getTemp(), Ontology.TEMP);

	newKnowledge = "";

	stream = UmkoConversationalComponent.class.getClassLoader().getResourceAsStream(".//CCUser5Ontology.k");
	tempS = UmkoConversationalComponent.class.getClassLoader().getResourceAsStream(".//CCUser5Temp.k");
	InfoPacket notInt = new InfoPacket(user.getUserConcept());
	ArrayList<Info> l = new ArrayList<Info>();
	// An Info pairs the question concept with the chosen answer; assertAnswerToTemp turns it into
	// a timestamped statement in temp.
	l.add(new Info(new Concept("POISuggestionQuestion"), "NotInterestedInType"));
	System.out.println("Not interested!");
	notInt.setInformation(l);
	// The event and topic of the previous round's first sentence are echoed back so the next
	// instance knows the current venue.
	notInt.setEventID(d.getSentences().get(0).getEventID());
	notInt.setConvTopic(d.getSentences().get(0).getTopic());
	notInt.setOnRoute(false);
	notInt.setPosition("46.042285,14.487323");
	notInt.setUserToken("USER_TOKEN_PLACEHOLDER");
	UmkoConversationalComponent testNotInt = new UmkoConversationalComponent(user, stream, tempS, notInt,
		ConversationMethod.SUGGESTIONS);

	Discourse dNotInt = testNotInt.getDiscourseForConcept(UmkoConversationalComponent.ccUser);
	for (Sentence s : dNotInt.getSentences()) {
	    System.out.println(s.getNlRepresentation());
	    for (Concept sugg : s.getAnswerSuggestions()) {
		System.out.println("\t" + sugg.getNLName());
	    }
	}
	Utils.writeToOnt(user, dNotInt.getNewKnowledge(), Ontology.PERSONAL);
	// From this round on, the static temp string is written instead of the Discourse's copy.
	Utils.writeToOnt(user, temp, Ontology.TEMP);

	newKnowledge = "";

	stream = UmkoConversationalComponent.class.getClassLoader().getResourceAsStream(".//CCUser5Ontology.k");
	tempS = UmkoConversationalComponent.class.getClassLoader().getResourceAsStream(".//CCUser5Temp.k");
	InfoPacket notInt2 = new InfoPacket(user.getUserConcept());
	l = new ArrayList<Info>();
	// A second "not interested" answer, again for the venue shown last.
	l.add(new Info(new Concept("POISuggestionQuestion"), "NotInterestedInType"));
	System.out.println("Not interested!");
	notInt2.setInformation(l);
	notInt2.setEventID(dNotInt.getSentences().get(0).getEventID());
	notInt2.setConvTopic(dNotInt.getSentences().get(0).getTopic());
	notInt2.setOnRoute(false);
	notInt2.setPosition("46.042285,14.487323");
	notInt2.setUserToken("USER_TOKEN_PLACEHOLDER");
	UmkoConversationalComponent testNotInt2 = new UmkoConversationalComponent(user, stream, tempS, notInt2,
		ConversationMethod.SUGGESTIONS);

	Discourse dNotInt2 = testNotInt2.getDiscourseForConcept(UmkoConversationalComponent.ccUser);
	for (Sentence s : dNotInt2.getSentences()) {
	    System.out.println(s.getNlRepresentation());
	    for (Concept sugg : s.getAnswerSuggestions()) {
		System.out.println("\t" + sugg.getNLName());
	    }
	}
	Utils.writeToOnt(user, dNotInt2.getNewKnowledge(), Ontology.PERSONAL);
	Utils.writeToOnt(user, temp, Ontology.TEMP);

	newKnowledge = "";

	stream = UmkoConversationalComponent.class.getClassLoader().getResourceAsStream(".//CCUser5Ontology.k");
	tempS = UmkoConversationalComponent.class.getClassLoader().getResourceAsStream(".//CCUser5Temp.k");
	InfoPacket interested = new InfoPacket(user.getUserConcept());
	ArrayList<Info> l2 = new ArrayList<Info>();
	// "Interested" answer, expected to lead to the details step for the current venue.
	l2.add(new Info(new Concept("POISuggestionQuestion"), "Interested"));
	System.out.println("TELL ME MORE!");
	interested.setInformation(l2);
	interested.setEventID(dNotInt2.getSentences().get(0).getEventID());
	interested.setConvTopic(dNotInt2.getSentences().get(0).getTopic());
	interested.setOnRoute(false);
	interested.setPosition("46.042285,14.487323");
	interested.setUserToken("USER_TOKEN_PLACEHOLDER");
	UmkoConversationalComponent testInterested = new UmkoConversationalComponent(user, stream, tempS, interested,
		ConversationMethod.SUGGESTIONS);

	Discourse dInt = testInterested.getDiscourseForConcept(UmkoConversationalComponent.ccUser);
	for (Sentence s : dInt.getSentences()) {
	    System.out.println(s.getNlRepresentation());
	    for (Concept sugg : s.getAnswerSuggestions()) {
		System.out.println("\t" + sugg.getNLName());
	    }
	}
	Utils.writeToOnt(user, dInt.getNewKnowledge(), Ontology.PERSONAL);
	Utils.writeToOnt(user, temp, Ontology.TEMP);

	newKnowledge = "";

	stream = UmkoConversationalComponent.class.getClassLoader().getResourceAsStream(".//CCUser5Ontology.k");
	tempS = UmkoConversationalComponent.class.getClassLoader().getResourceAsStream(".//CCUser5Temp.k");
	InfoPacket similar = new InfoPacket(user.getUserConcept());
	ArrayList<Info> ls = new ArrayList<Info>();
	// "Similar" answer, expected to move to the next venue of the same category.
	ls.add(new Info(new Concept("POISuggestionQuestion"), "InterestedInSimilar"));
	System.out.println("SHOW ME SIMILAR!");
	similar.setInformation(ls);
	similar.setEventID(dInt.getSentences().get(0).getEventID());
	similar.setConvTopic(dInt.getSentences().get(0).getTopic());
	similar.setOnRoute(false);
	similar.setPosition("46.042285,14.487323");
	similar.setUserToken("USER_TOKEN_PLACEHOLDER");

	UmkoConversationalComponent testInterestedInSimilar = new UmkoConversationalComponent(user, stream, tempS, similar,
		ConversationMethod.SUGGESTIONS);

	Discourse dIntSIM = testInterestedInSimilar.getDiscourseForConcept(UmkoConversationalComponent.ccUser);
	for (Sentence s : dIntSIM.getSentences()) {
	    System.out.println(s.getNlRepresentation());
	    for (Concept sugg : s.getAnswerSuggestions()) {
		System.out.println("\t" + sugg.getNLName());
	    }
	}
	Utils.writeToOnt(user, dIntSIM.getNewKnowledge(), Ontology.PERSONAL);
	Utils.writeToOnt(user, temp, Ontology.TEMP);

	newKnowledge = "";

	stream = UmkoConversationalComponent.class.getClassLoader().getResourceAsStream(".//CCUser5Ontology.k");
	tempS = UmkoConversationalComponent.class.getClassLoader().getResourceAsStream(".//CCUser5Temp.k");
	InfoPacket similar2 = new InfoPacket(user.getUserConcept());
	ArrayList<Info> l3 = new ArrayList<Info>();
	// A second "similar" answer, continuing from the venue chosen in the previous round.
	l3.add(new Info(new Concept("POISuggestionQuestion"), "InterestedInSimilar"));
	System.out.println("SHOW ME SIMILAR!");
	similar2.setInformation(l3);
	similar2.setEventID(dIntSIM.getSentences().get(0).getEventID());
	similar2.setConvTopic(dIntSIM.getSentences().get(0).getTopic());
	similar2.setOnRoute(false);
	similar2.setPosition("46.042285,14.487323");
	similar2.setUserToken("USER_TOKEN_PLACEHOLDER");

	UmkoConversationalComponent testInterestedInSimilar2 = new UmkoConversationalComponent(user, stream, tempS,
		similar2, ConversationMethod.SUGGESTIONS);

	Discourse dIntSIM2 = testInterestedInSimilar2.getDiscourseForConcept(UmkoConversationalComponent.ccUser);
	for (Sentence s : dIntSIM2.getSentences()) {
	    System.out.println(s.getNlRepresentation());
	    for (Concept sugg : s.getAnswerSuggestions()) {
		System.out.println("\t" + sugg.getNLName());
	    }
	}
	Utils.writeToOnt(user, dIntSIM2.getNewKnowledge(), Ontology.PERSONAL);
	Utils.writeToOnt(user, temp, Ontology.TEMP);

	newKnowledge = "";

	stream = UmkoConversationalComponent.class.getClassLoader().getResourceAsStream(".//CCUser5Ontology.k");
	tempS = UmkoConversationalComponent.class.getClassLoader().getResourceAsStream(".//CCUser5Temp.k");
	InfoPacket interested2 = new InfoPacket(user.getUserConcept());
	ArrayList<Info> ld = new ArrayList<Info>();
	// Another "interested" answer, now for the venue reached through the similar steps.
	ld.add(new Info(new Concept("POISuggestionQuestion"), "Interested"));
	System.out.println("TELL ME MORE!");
	interested2.setInformation(ld);
	interested2.setEventID(dIntSIM2.getSentences().get(0).getEventID());
	interested2.setConvTopic(dIntSIM2.getSentences().get(0).getTopic());
	interested2.setOnRoute(false);
	interested2.setPosition("46.042285,14.487323");
	interested2.setUserToken("USER_TOKEN_PLACEHOLDER");
	UmkoConversationalComponent testInterested2 = new UmkoConversationalComponent(user, stream, tempS, interested2,
		ConversationMethod.SUGGESTIONS);

	Discourse dInt2 = testInterested2.getDiscourseForConcept(UmkoConversationalComponent.ccUser);
	for (Sentence s : dInt2.getSentences()) {
	    System.out.println(s.getNlRepresentation());
	    for (Concept sugg : s.getAnswerSuggestions()) {
		System.out.println("\t" + sugg.getNLName());
	    }
	}
	Utils.writeToOnt(user, dInt2.getNewKnowledge(), Ontology.PERSONAL);
	Utils.writeToOnt(user, temp, Ontology.TEMP);

	newKnowledge = "";

	stream = UmkoConversationalComponent.class.getClassLoader().getResourceAsStream(".//CCUser5Ontology.k");
	tempS = UmkoConversationalComponent.class.getClassLoader().getResourceAsStream(".//CCUser5Temp.k");
	InfoPacket notInt3 = new InfoPacket(user.getUserConcept());
	l = new ArrayList<Info>();
	// "Not interested" again, for the venue described in the previous round.
	l.add(new Info(new Concept("POISuggestionQuestion"), "NotInterestedInType"));
	System.out.println("Not interested!");
	notInt3.setInformation(l);
	notInt3.setEventID(dInt2.getSentences().get(0).getEventID());
	notInt3.setConvTopic(dInt2.getSentences().get(0).getTopic());
	notInt3.setOnRoute(false);
	notInt3.setPosition("46.042285,14.487323");
	notInt3.setUserToken("USER_TOKEN_PLACEHOLDER");
	UmkoConversationalComponent testNotInt3 = new UmkoConversationalComponent(user, stream, tempS, notInt3,
		ConversationMethod.SUGGESTIONS);

	Discourse dNotInt3 = testNotInt3.getDiscourseForConcept(UmkoConversationalComponent.ccUser);
	for (Sentence s : dNotInt3.getSentences()) {
	    System.out.println(s.getNlRepresentation());
	    for (Concept sugg : s.getAnswerSuggestions()) {
		System.out.println("\t" + sugg.getNLName());
	    }
	}
	Utils.writeToOnt(user, dNotInt3.getNewKnowledge(), Ontology.PERSONAL);
	Utils.writeToOnt(user, temp, Ontology.TEMP);

	newKnowledge = "";

	stream = UmkoConversationalComponent.class.getClassLoader().getResourceAsStream(".//CCUser5Ontology.k");
	tempS = UmkoConversationalComponent.class.getClassLoader().getResourceAsStream(".//CCUser5Temp.k");
	InfoPacket interested3 = new InfoPacket(user.getUserConcept());
	ArrayList<Info> l4 = new ArrayList<Info>();
	// A final "interested" answer, for whichever venue the previous round suggested.
	l4.add(new Info(new Concept("POISuggestionQuestion"), "Interested"));
	System.out.println("TELL ME MORE!");
	interested3.setInformation(l4);
	interested3.setEventID(dNotInt3.getSentences().get(0).getEventID());
	interested3.setConvTopic(dNotInt3.getSentences().get(0).getTopic());
	interested3.setOnRoute(false);
	interested3.setPosition("46.042285,14.487323");
	interested3.setUserToken("USER_TOKEN_PLACEHOLDER");
	UmkoConversationalComponent testInterested3 = new UmkoConversationalComponent(user, stream, tempS, interested3,
		ConversationMethod.SUGGESTIONS);

	Discourse dInt3 = testInterested3.getDiscourseForConcept(UmkoConversationalComponent.ccUser);
	for (Sentence s : dInt3.getSentences()) {
	    System.out.println(s.getNlRepresentation());
	    for (Concept sugg : s.getAnswerSuggestions()) {
		System.out.println("\t" + sugg.getNLName());
	    }
	}
	// The last round's knowledge is persisted like every earlier one.
	Utils.writeToOnt(user, dInt3.getNewKnowledge(), Ontology.PERSONAL);
	Utils.writeToOnt(user, temp, Ontology.TEMP);

    }
}
