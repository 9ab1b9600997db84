/*
 * Stand-in for the SDK's ad server, which can't be had here. It answers the SDK's form-encoded
 * POSTs by path, whatever host the request names, from the app keys and places in ads.txt.
 * Run it with `java stubs/adserver/AdServer.java [port]` from the project's root, or start it
 * in-process with AdServer.start(port); point the SDK at it with the JVM proxy settings
 * http.proxyHost=127.0.0.1 and http.proxyPort=<port>.
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class AdServer {
	public static final String DATA = "stubs/adserver/ads.txt";

	private final HttpServer server;
	private final List<String> appkeys = new ArrayList<>();
	private final List<Place> places = new ArrayList<>();
	private final Set<String> tokens = ConcurrentHashMap.newKeySet();
	private final Set<String> issuedOrders = ConcurrentHashMap.newKeySet();
	private final List<String> reportedOrders = Collections.synchronizedList(new ArrayList<>());

	private AdServer(int port) throws IOException {
		for (String line : Files.readAllLines(Paths.get(DATA), StandardCharsets.UTF_8)) {
			String[] words = line.trim().split("\\s+");
			if (words[0].equals("appkey")) {
				appkeys.add(words[1]);
			} else if (words[0].equals("place")) {
				Place place = new Place(words[1], words[2], words[3]);
				for (int i = 4; i < words.length; i++) {
					String[] field = words[i].split("=", 2);
					place.reData.put(field[0], field[1]);
				}
				places.add(place);
			}
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
	}

	public static AdServer start(int port) throws IOException {
		AdServer adServer = new AdServer(port);
		adServer.server.start();
		return adServer;
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The orderSns that /api/V3/statsRe has recorded, in the order reported. */
	public List<String> reportedOrders() {
		return new ArrayList<>(reportedOrders);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String token = exchange.getRequestHeaders().getFirst("token");
		Map<String, String> form = parseForm(new String(readAll(exchange), StandardCharsets.UTF_8));
		System.out.println("adserver: " + exchange.getRequestMethod() + " " + path + " token=" + token + " " + form);
		String answer;
		int status = 200;
		if (path.equals("/api/V3/init/player")) {
			answer = initPlayer(form.get("appkey"));
		} else if (path.equals("/api/V3/place/list")) {
			answer = placeList(token);
		} else if (path.equals("/api/V3/place")) {
			answer = place(token, form.get("place"));
		} else if (path.equals("/api/V3/statsRe")) {
			answer = statsRe(form.get("OrderSn"));
		} else {
			status = 404;
			answer = "{\"message\":" + quote("no such path " + path) + ",\"status_code\":404}";
		}
		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private String initPlayer(String appkey) {
		if (appkey == null || !appkeys.contains(appkey)) {
			return "{\"retCode\":0,\"retMsg\":" + quote("unknown appkey: " + appkey) + "}";
		}
		String token = UUID.randomUUID().toString();
		tokens.add(token);
		return "{\"retCode\":1,\"retMsg\":\"ok\",\"data\":{\"token\":" + quote(token) + "}}";
	}

	private String placeList(String token) {
		if (token == null || !tokens.contains(token)) {
			return "{\"retCode\":0,\"retMsg\":\"unknown token\"}";
		}
		List<String> flags = new ArrayList<>();
		for (Place place : places) {
			flags.add("{\"showFlag\":" + quote(place.showFlag) + "}");
		}
		return "{\"retCode\":1,\"retMsg\":\"ok\",\"data\":[" + String.join(",", flags) + "]}";
	}

	private String place(String token, String placeIndex) {
		int index;
		try {
			index = Integer.parseInt(placeIndex);
		} catch (NumberFormatException e) {
			index = -1;
		}
		if (token == null || !tokens.contains(token)) {
			return "{\"message\":\"unknown token\",\"status_code\":401}";
		}
		if (index < 0 || index >= places.size()) {
			return "{\"message\":" + quote("no ad for place " + placeIndex) + ",\"status_code\":404}";
		}
		Place place = places.get(index);
		String orderSn = UUID.randomUUID().toString().replace("-", "");
		issuedOrders.add(orderSn);
		List<String> reData = new ArrayList<>();
		for (Map.Entry<String, String> field : place.reData.entrySet()) {
			reData.add(quote(field.getKey()) + ":" + quote(field.getValue()));
		}
		return "{\"message\":\"ok\",\"status_code\":200,\"data\":{\"param\":{"
				+ "\"platform\":" + quote(place.platform) + ",\"type\":" + quote(place.type)
				+ ",\"extra\":\"\",\"lastApi\":\"\",\"orderSn\":" + quote(orderSn) + "},"
				+ "\"reData\":{" + String.join(",", reData) + "}}}";
	}

	private String statsRe(String orderSn) {
		if (orderSn == null || !issuedOrders.contains(orderSn)) {
			return "{\"message\":" + quote("unknown order " + orderSn) + ",\"status_code\":404}";
		}
		reportedOrders.add(orderSn);
		return "{\"message\":\"ok\",\"status_code\":200}";
	}

	/** A place of ads.txt: its show flag, platform and type, and its platform's reData fields. */
	private static final class Place {
		final String showFlag;
		final String platform;
		final String type;
		final Map<String, String> reData = new LinkedHashMap<>();

		Place(String showFlag, String platform, String type) {
			this.showFlag = showFlag;
			this.platform = platform;
			this.type = type;
		}
	}

	private static byte[] readAll(HttpExchange exchange) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try (InputStream in = exchange.getRequestBody()) {
			for (int n; (n = in.read(buffer)) > 0; ) {
				bytes.write(buffer, 0, n);
			}
		}
		return bytes.toByteArray();
	}

	private static Map<String, String> parseForm(String body) throws IOException {
		Map<String, String> form = new LinkedHashMap<>();
		for (String pair : body.split("&")) {
			if (!pair.isEmpty()) {
				String[] kv = pair.split("=", 2);
				form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		}
		return form;
	}

	private static String quote(String s) {
		return "\"" + String.valueOf(s).replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}

	public static void main(String[] args) throws IOException {
		AdServer adServer = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("adserver: the SDK's ad-server stand-in listens on 127.0.0.1:" + adServer.port());
	}
}
