/*
 * Static helpers that drive a Umko engine through text commands and turn its tab-separated answers
 * into lists of strings. Every lookup goes through query, which splits the raw answer, and its
 * overloads then pick one variable's column from that flat list. The interest, rating,
 * suggestion-step and venue helpers build on these columns, reading parallel lists from the same
 * statement so that equal indexes refer to the same match. Each assertion they add or delete is
 * also appended as a command line to the shared static UmkoConversationalComponent.newKnowledge
 * string.
 */
package cc.component.utils;

import cc.component.UmkoConversationalComponent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.logging.Logger;

import si.valvivel.umko.engine.Umko;
import si.valvivel.umko.engine.types.Statement;

public class UmkoUtils {
	/**
	 * Logs under the conversational component's logger name, so these messages appear alongside
	 * that class's output.
	 */
	private static Logger LOGGER = Logger.getLogger(UmkoConversationalComponent.class.getName());

	/**
	 * Sends "answer <statement>", strips newlines and splits on tabs, giving one flat list of
	 * every token in the answer, variable names included.
	 */
	public static ArrayList<String> query(Umko umko, String statement){
		// query predicate
		String result = umko.executeCommand("answer "+statement);
		// replace \n and prepare for filling the lists
		String[] parts = result.replaceAll("\n", "").split("\t"); 
		ArrayList<String> list = new ArrayList<String>();
		list.addAll(Arrays.asList(parts));
		return list;

	}

	public static ArrayList<String> query(Umko umko, String statement, int seqNum){
		ArrayList<String> list = new ArrayList<String>();
		ArrayList<String> extendedList = query(umko, statement);
		// TODO: find a better way to determine number of ? variables
		// but it should work for all queries with n variables
		int count = 0; 
		for (String output : extendedList){
			if (output.startsWith("?")){
				count++;
			}
		}
		if (count >= seqNum){
			// we take every n-th element of the list, starting from (count-1+seqNum)th
			for (int i = seqNum-1+count; i< extendedList.size(); i=i+count){
				list.add(extendedList.get(i));
			}
		}
		return list;

	}

	public static ArrayList<String> query(Umko umko, String statement, String variable){
		ArrayList<String> list = new ArrayList<String>();
		ArrayList<String> extendedList = query(umko, statement);
		// Here the position is the 0-based index of the variable's own name in the answer, so "?R"
		// in ["?I","?R","Food","4","Art","2"] is 1, and reading starts at 1 + 2 = 3, giving
		// "4","2".
		int seqNum = extendedList.indexOf(variable);
		// TODO: find a better way to determine number of ? variables
		// but it should work for all queries with n variables
		int count = 0; 
		for (String output : extendedList){
			if (output.startsWith("?")){
				count++;
			}
		}
		// we take every n-th element of the list, starting from (count+seqNum)th
		try{
			for (int i = seqNum + count; i< extendedList.size(); i=i+count){
				list.add(extendedList.get(i));
			}
		} catch (ArrayIndexOutOfBoundsException e){

		}
		return list;

	}
	
	/**
	 * Turns a free-text label into one engine concept token. For example, "Fish & Chips
	 * (take-away)" becomes "Fish and Chips take away" after the replacements, and then
	 * "FishAndChipsTakeAway".
	 */
	public static String toCamelCase(String s) {
		s = s.replaceAll("-", " ");
		s = s.replaceAll("&", "and");
		s = s.replaceAll(" /", "");
		s = s.replaceAll("'", "");
		s = s.replaceAll("\\(", "");
		s = s.replaceAll("\\)", "");
		String[] parts = s.trim().split(" +");
		String string = "";
		for (String part : parts) {
			string = string + toProperCase(part);
		}
		return string;
	}

	/**
	 * Uppercases only the first character and leaves the rest unchanged; the input needs at least
	 * one character.
	 */
	static String toProperCase(String s) {
		return s.substring(0, 1).toUpperCase() + s.substring(1);
	}

	public static String getHighestRatedInterest(Umko umko) {
		
		// query for user's interests
		ArrayList<String> interestTypes = query(umko, "(rating ?I ?R)", "?I");
		ArrayList<String> interestRatings = query(umko, "(rating ?I ?R)", "?R");
		// get the index of the highest integer
		try {
			int maxInd = Utils.maxIndex(Utils.convertStrToInt(interestRatings));
			String interest = interestTypes.get(maxInd);
			LOGGER.info("Interest with highest rating: "+interest);
			return interest;

		} catch (java.lang.ArrayIndexOutOfBoundsException e) {
			LOGGER.log(Level.INFO, "Maybe no rating exists yet. Looking at interests and setting default rating 3 to first one...");
			ArrayList<String> interests = query(umko, "(interests ?I)", "?I");
			try {
				String s = "(rating "+interests.get(0)+" 3)";
				umko.addAssertion(new Statement(s));
				UmkoConversationalComponent.newKnowledge +=  "add assertion "+ s + "\n";
				return interests.get(0);
			} catch (IndexOutOfBoundsException e1) {
				try{
					LOGGER.log(Level.SEVERE, "Apparently no interest info exists. Try Food ...");
					String s = "(rating Food 3)";
					umko.addAssertion(new Statement(s));
					UmkoConversationalComponent.newKnowledge += "add assertion "+ s + "\n";
					return "Food";
				} catch (java.text.ParseException e2){
					e2.printStackTrace();
				} catch (Exception e2){
					e2.printStackTrace();
				}
			} catch (java.text.ParseException e1){
				e1.printStackTrace();
			} catch (Exception e1){
				e1.printStackTrace();
			}

		}
		return null;
	}
	
	/**
	 * Builds a descending ranking by repeatedly taking the current maximum and removing it from
	 * both parallel lists, so that types and ratings stay aligned. For example, Food 4, Art 2,
	 * Music 5 gives [Music, Food, Art].
	 */
	public static ArrayList<String> getOrderedInt(Umko umko) {
		ArrayList<String> orderedList = new ArrayList<String>();
		// query for user's interests
		ArrayList<String> interestTypes = query(umko, "(rating ?I ?R)", "?I");
		ArrayList<String> interestRatings = query(umko, "(rating ?I ?R)", "?R");
		// get the index of the highest integer

		while (interestRatings.size()> 0){
			int maxInd = Utils.maxIndex(Utils.convertStrToInt(interestRatings));
			String interest = interestTypes.get(maxInd);	
			orderedList.add(interest);
			interestTypes.remove(maxInd);
			interestRatings.remove(maxInd);
		}
		LOGGER.log(Level.INFO, "Interests added decreasingly by rating to a list: {0}", orderedList);
		return orderedList;
	}

	/**
	 * Removes the top-rated entry from both lists and returns the best of the remaining ones; the
	 * interest argument is overwritten and is not read.
	 */
	public static String getSecondHighestRtdInt(Umko umko, String interest) {
		// query for user's interests
		ArrayList<String> interestTypes = query(umko, "(rating ?I ?R)", "?I");
		ArrayList<String> interestRatings = query(umko, "(rating ?I ?R)", "?R");
		// get the index of the highest integer
		int maxIndex = Utils.maxIndex(Utils.convertStrToInt(interestRatings));		
		interestTypes.remove(maxIndex);
		interestRatings.remove(maxIndex);
		interest = interestTypes.get(Utils.maxIndex(Utils.convertStrToInt(interestRatings)));
		return interest;
	}

	/**
	 * Adds rating to the stored value. For example, Food rated 3 with rating 2 deletes (rating
	 * Food 3) and asserts (rating Food 5), and both steps are recorded in newKnowledge.
	 */
	public static void changeRating(Umko umko, String interest, int rating) {
		try {
			interest = toCamelCase(interest);
			int oldRating = Integer.parseInt(query(umko, "(rating "+interest+" ?R)", "?R").get(0));
			umko.deleteAssertion(new Statement("(rating "+interest+" "+String.valueOf(oldRating)+")"));
			UmkoConversationalComponent.newKnowledge += "delete assertion (rating "+interest+" "+String.valueOf(oldRating)+")\n";
			umko.addAssertion(new Statement("(rating "+interest+" "+String.valueOf(oldRating+rating)+")"));
			UmkoConversationalComponent.newKnowledge += "add assertion (rating "+interest+" "+String.valueOf(oldRating+rating)+")\n";
			LOGGER.log(Level.INFO,"New rating of interest {0}: {1} ",new Object[]{interest,(oldRating+rating)});
		} catch (java.text.ParseException e) {
			LOGGER.log(Level.SEVERE, "Could not delete or add assertion");
			e.printStackTrace();
		} catch (IndexOutOfBoundsException e){
			LOGGER.info("Maybe this category does not have rating yet.");
			try {
				String sent = "(rating "+interest+" 3)";
				umko.addAssertion(new Statement(sent));
				UmkoConversationalComponent.newKnowledge += "add assertion "+sent+"\n";
			} catch (IndexOutOfBoundsException ee){

			} catch (Exception ee) {
				ee.printStackTrace();
			}
		} catch (Exception e){
			LOGGER.log(Level.SEVERE,"Something didnt work out.");
			e.printStackTrace();
		}
	}

	/**
	 * Finds the newest poiSuggestion time for the venue by comparing the times as longs. The venue
	 * counts as discussed unless Utils.compareTimes reports a gap above 20 between now and that
	 * time. Times that fail to parse are logged and skipped.
	 */
	public static boolean alreadyDiscussed(Umko umko, String venueName) {
		// get current time
		String time = Utils.getCurrentTime();
		ArrayList<String> answerTimes = query(umko, "(poiSuggestion "+UmkoUtils.toCamelCase(venueName)+" ?ANS ?TIME)", "?TIME");

		if (answerTimes.size() == 0) {
			return false;
		}
		String last = answerTimes.get(0);
		for (int i = 1; i < answerTimes.size(); i++) {
			try {
				if (Long.parseLong(answerTimes.get(i)) > Long.parseLong(last)) {
					last = answerTimes.get(i);
				}
			} catch (NumberFormatException e) {
				LOGGER.log(Level.SEVERE,"Couldn't parse date-time string to long.");
			}
		}
		long gap = Utils.compareTimes(time, last);
		if (gap > 20) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * Returns the ?STEP value paired with the largest ?TIME among suggestionStep facts for the
	 * interest, falling back to Food's facts when the interest has none.
	 */
	public static String getLatestStep(Umko umko, String interest) {
		ArrayList<String> suggestionStep = query(umko, "(suggestionStep "+toCamelCase(interest)+" ?STEP ?TIME)", "?STEP");
		ArrayList<String> suggestionStepTime = query(umko, "(suggestionStep "+toCamelCase(interest)+" ?STEP ?TIME)", "?TIME");
		String last = "";
		try{

			last = suggestionStepTime.get(0);
		} catch (IndexOutOfBoundsException e ){
			//assuming food as an interest
			suggestionStep = query(umko, "(suggestionStep Food ?STEP ?TIME)", "?STEP");
			suggestionStepTime = query(umko, "(suggestionStep Food ?STEP ?TIME)", "?TIME");
			last = suggestionStepTime.get(0);
		}
		int ind = 0;
		for (int i = 1; i<suggestionStepTime.size(); i++){
				try {
					if (Long.parseLong(suggestionStepTime.get(i)) > Long.parseLong(last)) {
						last = suggestionStepTime.get(i);
						ind = i;
					}
				} catch (NumberFormatException e) {
					LOGGER.log(Level.SEVERE,"Couldn't parse date-time string to long.");
				}
			}
		
		return suggestionStep.get(ind);
	}
	
	/**
	 * Same newest-step search as above, but over the suggestion steps of every interest.
	 */
	public static String getLatestStep(Umko umko) {
		ArrayList<String> suggestionStep = query(umko, "(suggestionStep ?INT ?STEP ?TIME)", "?STEP");
		ArrayList<String> suggestionStepTime = query(umko, "(suggestionStep ?INT ?STEP ?TIME)", "?TIME");
		String last = suggestionStepTime.get(0);
		int ind = 0;
		for (int i = 1; i<suggestionStepTime.size(); i++){
				try {
					if (Long.parseLong(suggestionStepTime.get(i)) > Long.parseLong(last)) {
						last = suggestionStepTime.get(i);
						ind = i;
					}
				} catch (NumberFormatException e) {
					LOGGER.log(Level.SEVERE,"Couldn't parse date-time string to long.");
				}
			}
		return suggestionStep.get(ind);
	}

	//a method for getting the most potential question that we might want to ask the user
	public static String getLatestCCQuestion(Umko umko){
		ArrayList<String> assertedTopic = UmkoUtils.query(umko, "(suggestionStep ?SUGG NEWTOPIC ?TIME)", "?SUGG");
		assertedTopic = UmkoUtils.query(umko, "(suggestionStep ?SUGG STARTCONV ?TIME)", "?SUGG");
		ArrayList<String> CCQuestion = UmkoUtils.query(umko, "(ccInterestedIn ?CCQuestion)", "?CCQuestion");
		if (CCQuestion.size() == 1){
			return CCQuestion.get(0);
		}
		else if (CCQuestion.size() > 1) {
			ArrayList<String> priorityCCq = UmkoUtils.query(umko, "(priorityCCInterestedIn ?X)", "?X");
			// if there is potentially some priority question, get it
			if (priorityCCq.size() == 1){
				return priorityCCq.get(0);
			} else {
				/* 
				 * analyze interaction steps
				 */
				String step = UmkoUtils.getLatestStep(umko);
				// valueOf needs the step text to match an InterestLevel constant name exactly, or
				// it throws IllegalArgumentException. DETAILS maps to "DetailsSentence", SIMILAR,
				// NEWTOPIC and STARTCONV map to "POISuggestionQuestion", and any other level maps
				// to "".
				UmkoConversationalComponent.InterestLevel level = UmkoConversationalComponent.InterestLevel.valueOf(step);
				switch (level) { 
				case DETAILS: 
					return "DetailsSentence";
				case SIMILAR: 
				case NEWTOPIC:
				case STARTCONV:
					return "POISuggestionQuestion";
				default:
					return ""; 
				}
			}
		} else {
			return "POISuggestionQuestion";
		}
		
	}

	public static ArrayList<String> createUmkoConcepts(ArrayList<String> concepts) {
		ArrayList<String> umkoConcepts = new ArrayList<String>();
		for (String concept: concepts) {
			umkoConcepts.add(UmkoUtils.toCamelCase(concept));
		}
		return umkoConcepts;
	}

	/**
	 * Pairs concepts and values by index and quotes each value. For example, predicate hasName,
	 * concept Pizza and value Best pizza give (hasName Pizza "Best pizza"). values must be at
	 * least as long as concepts.
	 */
	public static ArrayList<String> generateAssertions(String predicate, ArrayList<String> concepts, ArrayList<String> values) {
		ArrayList<String> assertions = new ArrayList<String>();
		for (int i = 0; i< concepts.size(); i++){
			assertions.add("(" +predicate+ " " + concepts.get(i) +" \""+ values.get(i) + "\")");
		}
		return assertions;
	}
	
	/**
	 * Runs each line as one engine command and closes the reader. Returns false on a read error.
	 */
	public static boolean loadTranscript(Umko umko, InputStream stream){
		BufferedReader br = new BufferedReader(new InputStreamReader(stream));
		// try-with-resources on the existing reader closes it, and so the stream, on both normal
		// exit and an IOException; the result of each command is discarded.
		try (br) {
			String line = br.readLine();
			while (line != null){
				umko.executeCommand(line);
				line = br.readLine();	
			}
		} catch (IOException e){
			e.printStackTrace();
			return false;
		} 
		return true;
	}


}
