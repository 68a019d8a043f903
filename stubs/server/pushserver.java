// Stands in for the app's server: it keeps each name's device and token and lists the names; it sends no pushes.
package server;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class pushserver {
	public static final Map<String, Map<String, String>> devices = new java.util.concurrent.ConcurrentHashMap<>();
	public static HttpServer server;

	public static void main(String[] args) throws IOException {
		server = HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", args.length > 0 ? Integer.parseInt(args[0]) : 8765), 0);
		server.createContext("/devicetoken", x -> {
			Map<String, String> form = new HashMap<>();
			for (String pair : new String(x.getRequestBody().readAllBytes(), "UTF-8").split("&"))
				form.put(pair.split("=")[0], java.net.URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
			devices.put(form.get("name"), form);
			answer(x, "OK");
		});
		server.createContext("/getnames", x -> answer(x, String.join("\n", devices.keySet())));
		server.start();
	}
	static void answer(HttpExchange x, String text) throws IOException {
		byte[] b = text.getBytes("UTF-8");
		x.sendResponseHeaders(200, b.length);
		x.getResponseBody().write(b);
		x.close();
	}
}
