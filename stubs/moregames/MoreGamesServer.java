// Stand-in for the publisher's "more games" catalogue server: serves the catalogue in catalogue.json
// (beside this file) tab by tab as JSON, and the games' images from images/. JDK only; loopback only.
// Run from the repository root: java stubs/moregames/MoreGamesServer.java [port]   (default 8080)
package moregames;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MoreGamesServer {

	private static final Pattern GAME = Pattern.compile("\\{[^{}]*\\}");
	private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*(\"(?:[^\"\\\\]|\\\\.)*\"|-?\\d+)");

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		HttpServer server = start(port, Paths.get(System.getProperty("moregames.dir", "stubs/moregames")));
		System.out.println("More games server on http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	/** Starts the server on 127.0.0.1 (port 0: a free port), serving the catalogue of folder */
	public static HttpServer start(int port, Path folder) throws IOException {
		// Each game: its fields as raw JSON tokens ("tab" as a number, the rest as strings)
		List<Map<String, String>> games = new ArrayList<>();
		Matcher g = GAME.matcher(Files.readString(folder.resolve("catalogue.json")));
		int tabs = 0;
		while (g.find()) {
			Map<String, String> game = new LinkedHashMap<>();
			Matcher f = FIELD.matcher(g.group());
			while (f.find()) game.put(f.group(1), f.group(2));
			games.add(game);
			tabs = Math.max(tabs, Integer.parseInt(game.get("tab")) + 1);
		}
		final int numTabs = tabs;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/moregames", ex -> {
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			int tab;
			try {
				tab = Integer.parseInt(q.get("tab"));
			} catch (NumberFormatException e) {
				tab = -1;
			}
			if (tab < 0 || tab >= numTabs || q.get("partner") == null || q.get("partner").isEmpty()) {
				send(ex, 400, "text/plain", "bad request".getBytes(StandardCharsets.UTF_8));
				return;
			}
			StringBuilder sb = new StringBuilder("{\"tab\":" + tab + ",\"tabs\":" + numTabs + ",\"games\":[");
			String images = "http://127.0.0.1:" + ex.getLocalAddress().getPort() + "/images/";
			for (Map<String, String> game : games) {
				if (Integer.parseInt(game.get("tab")) != tab) continue;
				if (sb.charAt(sb.length() - 1) != '[') sb.append(',');
				sb.append('{');
				for (String k : new String[] { "name", "description", "url", "type" })
					sb.append('"').append(k).append("\":").append(game.get(k)).append(',');
				String image = game.get("image");
				sb.append("\"image\":\"").append(images).append(image, 1, image.length()).append('}');
			}
			send(ex, 200, "application/json", sb.append("]}").toString().getBytes(StandardCharsets.UTF_8));
		});
		server.createContext("/images/", ex -> {
			String name = ex.getRequestURI().getPath().substring("/images/".length());
			Path file = folder.resolve("images").resolve(name);
			if (!name.matches("[\\w-]+\\.png") || !Files.isRegularFile(file))
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			else
				send(ex, 200, "image/png", Files.readAllBytes(file));
		});
		server.start();
		return server;
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null)
			for (String p : raw.split("&")) {
				int i = p.indexOf('=');
				if (i > 0) q.put(p.substring(0, i), URLDecoder.decode(p.substring(i + 1), StandardCharsets.UTF_8));
			}
		return q;
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
