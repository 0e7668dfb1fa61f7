// Stand-in for the game's server (not part of this project): a JDK HTTP server on this machine.
// It serves the server list and the goods list from servers.json and goods.json beside this file,
// each on one line, and the login at each server's centerurl, which decodes its query values, answers
// {"userId": "<sid>_<uin>"} and refuses (403) a query without sessionId or uin.
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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

import org.json.JSONArray;
import org.json.JSONException;

public class GameServer {

	private static HttpServer server;

	/** Starts the server on this machine's port; a second call does nothing. */
	public static synchronized void start(int port) throws IOException, JSONException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		JSONArray servers = read("servers.json");
		JSONArray goods = read("goods.json");
		server.createContext("/serverlist", exchange -> reply(exchange, 200, servers.toString()));
		server.createContext("/goodslist", exchange -> reply(exchange, 200, goods.toString()));
		for (int k = 0; k < servers.length(); k++) {
			String sid = servers.getJSONObject(k).getString("sid");
			server.createContext("/" + servers.getJSONObject(k).getString("centerurl"), exchange -> {
				Map<String, String> query = new HashMap<>();
				for (String pair : String.valueOf(exchange.getRequestURI().getRawQuery()).split("&")) {
					String[] kv = pair.split("=", 2);
					query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
				}
				if (missing(query.get("sessionId")) || missing(query.get("uin"))) {
					reply(exchange, 403, "{\"error\": \"no session\"}");
				} else {
					reply(exchange, 200, "{\"userId\": \"" + sid + "_" + query.get("uin") + "\"}");
				}
			});
		}
		server.start();
		System.out.println("GameServer on port " + port);
	}

	/** The app appends a value that it lacks as "null". */
	private static boolean missing(String value) {
		return value == null || value.isEmpty() || value.equals("null");
	}

	private static JSONArray read(String name) throws IOException, JSONException {
		return new JSONArray(new String(Files.readAllBytes(Paths.get("stubs/gameserver", name)), StandardCharsets.UTF_8));
	}

	private static void reply(HttpExchange exchange, int code, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(code, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
