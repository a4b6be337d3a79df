package cc.component.utils;

import cc.component.UmkoConversationalComponent;
import cc.component.types.CCUser;

import java.io.IOException;
import java.net.URISyntaxException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.time.Duration;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

public class Utils {

	private static final DateTimeFormatter TIME_FORMAT = DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS");

	/**
	 * Now as one number, e.g. 20261217093015123. Milliseconds keep apart steps asserted within one
	 * second.
	 */
	public static String getCurrentTime() {
		return LocalDateTime.now().format(TIME_FORMAT);
	}

	/**
	 * Whole minutes from earlier to now, both as given by getCurrentTime.
	 */
	public static long compareTimes(String now, String earlier) {
		return Duration.between(LocalDateTime.parse(earlier, TIME_FORMAT), LocalDateTime.parse(now, TIME_FORMAT))
				.toMinutes();
	}

	public static int[] convertStrToInt(ArrayList<String> strings) {
		int[] ints = new int[strings.size()];
		for (int i = 0; i < ints.length; i++) {
			ints[i] = Integer.parseInt(strings.get(i));
		}
		return ints;
	}

	/**
	 * Index of the largest value, the first one on ties. An empty array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int maxIndex(int[] values) {
		int max = values[0];
		int index = 0;
		for (int i = 1; i < values.length; i++) {
			if (values[i] > max) {
				max = values[i];
				index = i;
			}
		}
		return index;
	}

	public static String removeQuotes(String s) {
		return s.replaceAll("^\"|\"$", "");
	}

	/**
	 * Appends knowledge to CCUser<id>Ontology.k (PERSONAL) or CCUser<id>Temp.k (TEMP) in the
	 * class-path folder of the component, where the next component's getResourceAsStream finds it.
	 */
	public static void writeToOnt(CCUser user, String knowledge, UmkoConversationalComponent.Ontology ontology)
			throws IOException, URISyntaxException {
		String name = user.getUserConcept()
				+ (ontology == UmkoConversationalComponent.Ontology.PERSONAL ? "Ontology.k" : "Temp.k");
		Path folder = Path.of(Utils.class.getProtectionDomain().getCodeSource().getLocation().toURI());
		Files.writeString(folder.resolve(name), knowledge, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
	}
}
