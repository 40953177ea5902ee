// Stand-in for the web services the app asks, which can't be had here: a small HTTP server on a
// free loopback port. It serves the exit ad (its text, whose two lines point at its picture and at
// a page, the picture and the page) and answers the Places nearby search from stubs/places.csv.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public final class WebStandIn {

	private static WebStandIn shared;

	private final HttpServer server;

	/** The one server of this class loader, started at the first call. */
	public static synchronized WebStandIn shared() throws IOException {
		if (shared == null) {
			shared = new WebStandIn();
		}
		return shared;
	}

	private WebStandIn() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/exit.txt", ex -> send(ex, 200, "text/plain",
				(url("/exit.png") + "\n" + url("/offer.html") + "\n").getBytes(StandardCharsets.UTF_8)));
		server.createContext("/exit.png", ex -> send(ex, 200, "image/png", Files.readAllBytes(Paths.get("stubs/host/exit_ad.png"))));
		server.createContext("/offer.html", ex -> send(ex, 200, "text/html",
				"<html><body><h1>Our other apps</h1></body></html>".getBytes(StandardCharsets.UTF_8)));
		server.createContext("/maps/api/place/nearbysearch/json", this::nearbySearch);
		server.start();
	}

	public String url(String path) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + path;
	}

	public String exitUrl() {
		return url("/exit.txt");
	}

	public String placesUrl() {
		return url("/maps/api/place/nearbysearch/json?key=standin");
	}

	/**
	 * The key is never checked and every match comes back in one answer, unlike the Places API,
	 * which refuses an invalid key and returns at most twenty results per page.
	 */
	private void nearbySearch(HttpExchange ex) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		for (String pair : ex.getRequestURI().getRawQuery().split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
		}
		String[] location = query.get("location").split(",");
		JSONArray results = new JSONArray();
		try {
			for (Places.Place place : Places.near(Double.parseDouble(location[0]), Double.parseDouble(location[1]),
					Double.parseDouble(query.get("radius")), query.get("type"))) {
				results.put(new JSONObject().put("name", place.name).put("vicinity", place.street + ", " + place.city)
						.put("types", new JSONArray().put(place.type)).put("geometry", new JSONObject().put("location",
								new JSONObject().put("lat", place.latitude).put("lng", place.longitude))));
			}
			JSONObject answer = new JSONObject().put("results", results).put("status", results.length() > 0 ? "OK" : "ZERO_RESULTS");
			send(ex, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
		} catch (Exception e) {
			send(ex, 400, "application/json", "{\"results\":[],\"status\":\"INVALID_REQUEST\"}".getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
