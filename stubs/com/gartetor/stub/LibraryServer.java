package com.gartetor.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the library platform's web API and its push service, on this machine. The app reaches
 * it as its http proxy (http.proxyHost, http.proxyPort), so the app's host names stay. Its data
 * (users, schools, web apps) is library.json beside it; every request is kept in requests.
 */
public class LibraryServer {
	public static final List<String> requests = new CopyOnWriteArrayList<String>();
	public static JSONObject data;
	private static HttpServer server;
	private static final SecureRandom random = new SecureRandom();

	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		try (InputStream in = LibraryServer.class.getResourceAsStream("library.json")) {
			data = new JSONObject(new String(in.readAllBytes(), "utf-8"));
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.getInteger("http.proxyPort")), 0);
		server.createContext("/", LibraryServer::handle);
		server.start();
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		requests.add(path + "?" + query);
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			String[] kv = pair.split("=", 2);
			params.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", "utf-8"));
		}
		String body;
		try {
			body = answer(path, params);
		} catch (Exception e) {
			body = result(0, e.getMessage());
		}
		byte[] bytes = body.getBytes("utf-8");
		exchange.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static String answer(String path, Map<String, String> params) throws Exception {
		JSONObject user = data.getJSONObject("users").optJSONObject(params.getOrDefault("username", ""));
		switch (path) {
		case "/apis/school":
			return data.getJSONObject("schools").getJSONObject(params.get("schoolid")).toString();
		case "/apis/login":
			if (user == null || !user.getString("password").equals(params.get("password"))) {
				return result(0, "Wrong account or password");
			}
			return new JSONObject().put("result", 1).put("name", user.get("name")).put("uid", user.get("uid")).toString();
		case "/apis/webapps":
			return data.getJSONObject("webapps").getJSONArray(params.get("schoolid")).toString();
		case "/apis/push":
			return result(1, "client " + params.get("client") + " registered for " + params.get("username"));
		case "/apis/randompassword":
			if (user == null) {
				return result(0, "No reader has the account " + params.get("username"));
			}
			String password = String.format("%06d", random.nextInt(1000000));
			user.put("password", password);
			System.out.println("[SMS to " + params.get("username") + "] your one-time password is " + password);
			return result(1, "A one-time password was sent to " + params.get("username"));
		default:
			return result(0, "Unknown request " + path);
		}
	}

	private static String result(int result, String msg) {
		return "{\"result\":" + result + ",\"msg\":" + JSONObject.quote(msg) + "}";
	}
}
