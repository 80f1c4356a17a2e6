// Stand-in for the game's score server.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class ScoreServer {

	/** Keeps the best score of each imei; answers the ten best. */
	public static HttpServer start(int port) throws IOException {
		Map<String, String[]> best = new HashMap<String, String[]>();
		HttpServer server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/idestroyer/face1.do", exchange -> {
			Map<String, String> query = new HashMap<String, String>();
			String raw = exchange.getRequestURI().getRawQuery();
			for (String pair : (raw == null ? "" : raw).split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "GB2312"));
				}
			}
			int score = Integer.parseInt(query.getOrDefault("score", "0"));
			String[] old = best.get(query.get("imei"));
			if (score > 0 && (old == null || score > Integer.parseInt(old[1]))) {
				best.put(query.get("imei"), new String[] {query.get("name"), Integer.toString(score)});
			}
			StringBuilder board = new StringBuilder();
			best.values().stream().sorted((a, b) -> Integer.parseInt(b[1]) - Integer.parseInt(a[1])).limit(10)
					.forEach(entry -> board.append(entry[0]).append(',').append(entry[1]).append('\n'));
			byte[] body = board.toString().getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]));
	}
}
