// Stand-in for the Mobis server, which can't be had: a small HTTP server that answers POST /venues
// with the venues of stubs/venues.json, worked out from that data on every call.
package mobis;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpServer;

public class MobisServer {

    /** Arguments: the port (8080 by default) and the venues file (stubs/venues.json by default). */
    public static void main(String[] args) throws IOException {
	int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
	Path venuesFile = Path.of(args.length > 1 ? args[1] : "stubs/venues.json");
	HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
	server.createContext("/venues", exchange -> {
	    int status = 200;
	    String reply;
	    try {
		JSONObject request = new JSONObject(
			new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		reply = venues(request, new JSONObject(Files.readString(venuesFile))).toString();
	    } catch (Exception e) {
		status = 400;
		reply = new JSONObject().put("error", String.valueOf(e.getMessage())).toString();
	    }
	    byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
	    exchange.getResponseHeaders().set("Content-Type", "application/json");
	    exchange.sendResponseHeaders(status, bytes.length);
	    try (OutputStream out = exchange.getResponseBody()) {
		out.write(bytes);
	    }
	});
	server.start();
	System.out.println("Mobis stand-in listening on localhost:" + port);
    }

    /**
     * The venues with the asked categoryId (all when none is asked), nearest first to position
     * ("lat,lng"), or to the nearest point of route (a JSON array of "lat,lng") when onRoute.
     */
    static JSONObject venues(JSONObject request, JSONObject data) {
	String categoryId = request.optString("categoryId", null);
	List<double[]> points = new ArrayList<double[]>();
	if (request.optBoolean("onRoute") && request.has("route")) {
	    JSONArray route = new JSONArray(request.getString("route"));
	    for (int i = 0; i < route.length(); i++) {
		points.add(point(route.getString(i)));
	    }
	} else if (request.has("position")) {
	    points.add(point(request.getString("position")));
	}
	List<JSONObject> found = new ArrayList<JSONObject>();
	JSONArray all = data.getJSONArray("venues");
	for (int i = 0; i < all.length(); i++) {
	    JSONObject venue = all.getJSONObject(i);
	    JSONArray categories = venue.getJSONArray("categories");
	    for (int j = 0; j < categories.length(); j++) {
		if (categoryId == null || categoryId.equals(categories.getJSONObject(j).getString("id"))) {
		    found.add(venue);
		    break;
		}
	    }
	}
	found.sort(Comparator.comparingDouble(venue -> distance(venue, points)));
	return new JSONObject().put("venues", new JSONArray(found));
    }

    private static double[] point(String latLng) {
	String[] parts = latLng.split(",");
	return new double[] { Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()) };
    }

    /** Squared distance in degrees, longitude scaled to the latitude, to the nearest point. */
    private static double distance(JSONObject venue, List<double[]> points) {
	double nearest = 0;
	for (int i = 0; i < points.size(); i++) {
	    double[] p = points.get(i);
	    double dLat = venue.getDouble("lat") - p[0];
	    double dLng = (venue.getDouble("lng") - p[1]) * Math.cos(Math.toRadians(p[0]));
	    double d = dLat * dLat + dLng * dLng;
	    nearest = i == 0 ? d : Math.min(nearest, d);
	}
	return nearest;
    }
}
