/*
 * Stand-in for the app's server (MobileApi's and AutoUpdate's addresses), which can't be had
 * here. A small HTTP server on 127.0.0.1 that the app reaches through the http.proxyHost and
 * http.proxyPort settings, routing by path. It answers from server.json beside it and from each
 * request's parameters.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AppServer {
	private static HttpServer server;
	private static final JsonObject DATA = JsonParser.parseReader(new InputStreamReader(
			AppServer.class.getResourceAsStream("server.json"), StandardCharsets.UTF_8)).getAsJsonObject();

	/** Starts the server and points the app's http traffic at it. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", AppServer::handle);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> q = query(ex.getRequestURI().getRawQuery());
		Object answer;
		if (path.equals("/wlappserv/f/api/signin")) {
			answer = signin(q, ex.getRequestHeaders().getFirst("Host"));
		} else if (path.equals("/wlappserv/f/api/column/videosv2")) {
			answer = videos(q);
		} else if (path.startsWith("/api/ll/")) {
			JsonObject o = new JsonObject();
			o.add("videos", DATA.get("live"));
			answer = o;
		} else if (path.equals("/api/live")) {
			answer = live();
		} else if (path.equals("/api/videolist")) {
			answer = push();
		} else if (path.equals("/wlappserv/f/api/download")) {
			answer = ("update " + DATA.get("latestVersion")).getBytes(StandardCharsets.UTF_8);
		} else {
			answer = null;
		}
		byte[] body = answer instanceof byte[] ? (byte[]) answer
				: answer == null ? new byte[0] : new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(answer == null ? 404 : 200, answer == null ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0) {
					q.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return q;
	}

	private static int number(Map<String, String> q, String key) {
		try {
			return Integer.parseInt(q.get(key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Keeps the ci sent or issues one; need_update 2 below minVersion, 1 below latestVersion. */
	private static JsonObject signin(Map<String, String> q, String host) {
		String ci = q.get("ci");
		int ver = number(q, "ver");
		JsonObject o = new JsonObject();
		o.addProperty("ack", "ok");
		o.addProperty("ci", ci == null || ci.isEmpty() ? UUID.randomUUID().toString() : ci);
		o.addProperty("need_update", ver < DATA.get("minVersion").getAsInt() ? 2
				: ver < DATA.get("latestVersion").getAsInt() ? 1 : 0);
		o.addProperty("new_download", "http://" + host + "/wlappserv/f/api/download");
		return o;
	}

	/** A column's videos: count of them, numbered from 1, paged from 0. */
	private static JsonObject videos(Map<String, String> q) {
		JsonObject o = new JsonObject();
		for (JsonElement e : DATA.getAsJsonArray("columns")) {
			JsonObject column = e.getAsJsonObject();
			if (column.get("pd").getAsString().equals(q.get("pd"))
					&& column.get("channel").getAsString().equals(q.get("channel"))) {
				int page = number(q, "page"), pagesize = number(q, "pagesize");
				int count = column.get("count").getAsInt();
				JsonArray items = new JsonArray();
				for (int i = page * pagesize + 1; i <= Math.min(count, (page + 1) * pagesize); i++) {
					String id = q.get("pd") + "-" + i;
					items.add(item(id, column.get("name").getAsString() + " 第" + i + "集",
							String.format("%02d:%02d", 20 + i % 30, i * 7 % 60)));
				}
				JsonObject res = new JsonObject();
				res.add("items", items);
				o.addProperty("ack", "ok");
				o.addProperty("info", "");
				o.add("res", res);
				return o;
			}
		}
		o.addProperty("ack", "error");
		o.addProperty("info", "no such column");
		return o;
	}

	private static JsonObject item(String id, String title, String totaltime) {
		JsonObject item = new JsonObject();
		item.addProperty("itemid", id);
		item.addProperty("title", title);
		item.addProperty("picurl", "http://cms.example/pic/" + id + ".jpg");
		item.addProperty("totaltime", totaltime);
		return item;
	}

	private static int seconds(String totaltime) {
		int s = 0;
		for (String part : totaltime.split(":")) {
			s = s * 60 + Integer.parseInt(part);
		}
		return s;
	}

	/** The live list loops by each item's totaltime; the clock gives the item and its offset. */
	private static JsonObject live() {
		JsonArray list = DATA.getAsJsonArray("live");
		int total = 0;
		for (JsonElement e : list) {
			total += seconds(e.getAsJsonObject().get("totaltime").getAsString());
		}
		long t = Instant.now().getEpochSecond() % total;
		JsonObject o = new JsonObject();
		for (JsonElement e : list) {
			int length = seconds(e.getAsJsonObject().get("totaltime").getAsString());
			if (t < length) {
				o.add("itemid", e.getAsJsonObject().get("itemid"));
				o.addProperty("ts", t);
				break;
			}
			t -= length;
		}
		return o;
	}

	/** At most two items of the push list. */
	private static JsonObject push() {
		JsonArray items = new JsonArray();
		JsonArray push = DATA.getAsJsonArray("push");
		for (int i = 0; i < push.size() && i < 2; i++) {
			items.add(push.get(i));
		}
		JsonObject o = new JsonObject();
		o.addProperty("ack", "ok");
		o.add("items", items);
		return o;
	}
}
