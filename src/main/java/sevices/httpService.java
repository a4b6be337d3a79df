/*
 * Builds a JSON venue request, POSTs it to the Mobis server over HttpURLConnection and turns the
 * JSON reply into MobisVenue objects. Callers chain the two static methods: sendPostVenues always
 * returns an object with a "venues" array, even when the connection fails, and getVenues reads
 * that array. So a caller always gets a list, which is empty when the server gave nothing. The
 * only shared state is the logger.
 */
package sevices;

import cc.component.types.MobisVenue;
import cc.component.types.MobisVenueCategory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Client of the Mobis server, which the component asks for venues.
 *
 */
public class httpService {
	private static Logger LOGGER = Logger.getLogger(httpService.class.getName());

	/**
	 * POSTs the request to http://server/venues and returns the reply. A null categoryId asks for
	 * venues of any category. When the server can't be reached, the reply holds no venues.
	 */
	public static JSONObject sendPostVenues(String server, String token, String categoryId, boolean onRoute,
			String position, String route) {
		JSONObject body = new JSONObject();
		body.put("token", token);
		// org.json's put removes the key for a null value, so a null categoryId, like a null
		// route, is left out of the body entirely rather than sent as null.
		body.put("categoryId", categoryId);
		body.put("onRoute", onRoute);
		body.put("position", position);
		body.put("route", route);
		try {
			HttpURLConnection connection = (HttpURLConnection) URI.create("http://" + server + "/venues").toURL()
					.openConnection();
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/json");
			// Must be set before getOutputStream, which refuses to give a stream otherwise.
			connection.setDoOutput(true);
			try (OutputStream out = connection.getOutputStream()) {
				out.write(body.toString().getBytes(StandardCharsets.UTF_8));
			}
			// getInputStream throws IOException for an HTTP error status, so a 400 from the server
			// also ends in the catch below with no venues.
			try (InputStream in = connection.getInputStream()) {
				return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			// The {0} and {1} placeholders are filled in MessageFormat style from the array.
			LOGGER.log(Level.SEVERE, "Could not reach the Mobis server at {0}: {1}", new Object[] { server, e });
			// The fallback has the same shape as a good reply, so getVenues handles it with no
			// special case.
			return new JSONObject().put("venues", new JSONArray());
		}
	}

	/**
	 * Turns the reply's venues array into MobisVenue objects, in order.
	 */
	public static ArrayList<MobisVenue> getVenues(JSONObject reply) {
		ArrayList<MobisVenue> venues = new ArrayList<MobisVenue>();
		// optJSONArray gives null when the key is missing or isn't an array; the loop condition
		// then yields an empty list.
		JSONArray array = reply.optJSONArray("venues");
		for (int i = 0; array != null && i < array.length(); i++) {
			JSONObject v = array.getJSONObject(i);
			MobisVenue venue = new MobisVenue();
			// optString with a null default keeps a missing field null rather than turning it into
			// an empty string.
			venue.setName(v.optString("name", null));
			venue.setDescription(v.optString("description", null));
			venue.setAddress(v.optString("address", null));
			// Each venue gets its own list, which is empty when the reply has no categories, so
			// parsed venues never have null categories.
			ArrayList<MobisVenueCategory> categories = new ArrayList<MobisVenueCategory>();
			JSONArray cats = v.optJSONArray("categories");
			for (int j = 0; cats != null && j < cats.length(); j++) {
				JSONObject c = cats.getJSONObject(j);
				categories.add(new MobisVenueCategory(c.optString("id", null), c.optString("name", null)));
			}
			venue.setCategories(categories);
			venues.add(venue);
		}
		return venues;
	}
}
