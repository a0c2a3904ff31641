package standin;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the app's servers (tests and the start only, never the app): one JDK HTTP server on port 80 of the
 * address the hosts file gives the app server (127.0.0.1), answering the app server (host api.appserver.example, /waitfm-api/api/v10/...), the user centre
 * (api.accounts.example) and the events host (api.events.example/index.php/port/, which SinoConstans.ACTIVITY_URL is
 * pointed at), plus /files/... (placeholders under stubs/server/files and uploaded pictures). The transport is the
 * app's: JSON URL-encoded as the last path segment ("###" for "/"), or ?json=, or a form body. Routes are keyed by
 * path without the base prefix and slashes at the end, e.g. "/init/getVersion"; each area registers its own in
 * ROUTES (Account, Notices, Media; version B's areas add their call in the static block below).
 */
public final class StandInServer {
	/** One endpoint: reads the request's parameters and the store, returns a JSON-able reply (or HTML text). */
	public interface Handler {
		Object handle(JSONObject p, Store s) throws Exception;
	}

	public static final String FILES = "http://api.appserver.example/files/";
	public static final String EVENTS_URL = "http://api.events.example/index.php/port/";
	private static final String KEY = "standin.server";
	private static final Map<String, Handler> ROUTES = new HashMap<String, Handler>();
	private static HttpServer server;
	private static Store store;

	static {
		Account.routes(ROUTES);
		Notices.routes(ROUTES);
		Media.routes(ROUTES);
		VersionB.routes(ROUTES);
	}

	/** Starts the server (per class loader: a copy loaded by another Robolectric sandbox takes the port over, and back) and returns the store. */
	public static synchronized Store start() throws Exception {
		try { // points the app's events host at the stand-in (SinoConstans compiles once SinoApplication does)
			Class.forName("com.pridenix.waitingMe.app.SinoConstans").getField("ACTIVITY_URL").set(null, EVENTS_URL);
		} catch (ClassNotFoundException e) {
		}
		if (server != null && System.getProperties().get(KEY) == server) return store; // else another sandbox's copy took the port
		Object old = System.getProperties().get(KEY);
		if (old instanceof HttpServer) ((HttpServer) old).stop(0);
		reset();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("api.appserver.example"), 80), 50);
		server.createContext("/", StandInServer::serve);
		server.start();
		System.getProperties().put(KEY, server);
		return store;
	}

	/** Stops the server: the app's requests fail as with no network, until start() or Host.server() brings it back. */
	public static synchronized void stop() {
		server.stop(0);
		System.getProperties().remove(KEY);
		server = null;
	}

	/** A fresh store from the data file. */
	public static synchronized Store reset() throws Exception {
		store = new Store(JSON.parseObject(new String(Files.readAllBytes(dir("data.json").toPath()), StandardCharsets.UTF_8)));
		return store;
	}

	public static Store store() {
		return store;
	}

	static File dir(String name) {
		return new File(System.getProperty("standin.dir", "stubs/server"), name);
	}

	private static void serve(HttpExchange x) {
		try {
			String path = x.getRequestURI().getRawPath().replaceAll("/+", "/");
			byte[] body = x.getRequestBody().readAllBytes();
			if (path.startsWith("/files/")) {
				String name = path.substring(7);
				byte[] b = store.files.get(name);
				File f = dir("files/" + name);
				if (b == null && f.isFile()) b = Files.readAllBytes(f.toPath());
				send(x, b == null ? 404 : 200, name.endsWith(".mp4") ? "video/mp4" : name.endsWith(".png") ? "image/png" : "image/jpeg", b == null ? new byte[0] : b);
				return;
			}
			JSONObject p = new JSONObject();
			path = path.replaceFirst("^/waitfm-api/api/v10", "").replaceFirst("^/index.php/port", "");
			int i = path.lastIndexOf('/');
			if (path.startsWith("%7B", i + 1)) {
				p.putAll(JSON.parseObject(URLDecoder.decode(path.substring(i + 1), "UTF-8").replace("###", "/")));
				path = path.substring(0, i);
			}
			pairs(x.getRequestURI().getRawQuery(), p);
			pairs(new String(body, StandardCharsets.UTF_8), p);
			Handler h = ROUTES.get(path.replaceAll("/$", ""));
			if (h == null) {
				send(x, 404, "text/plain", path.getBytes(StandardCharsets.UTF_8));
				return;
			}
			Object out;
			synchronized (store) {
				out = h.handle(p, store);
			}
			String text = out instanceof String ? (String) out : JSON.toJSONString(out);
			send(x, 200, (text.startsWith("<") ? "text/html" : "application/json") + ";charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
		} catch (Throwable t) {
			t.printStackTrace();
			try {
				send(x, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
			} catch (Exception ignored) {
			}
		}
	}

	/** Form or query pairs (a bare key is a null value: left out); "json" holds the app's JSON. */
	private static void pairs(String text, JSONObject p) throws Exception {
		for (String pair : text == null ? new String[0] : text.split("&")) {
			int e = pair.indexOf('=');
			if (e < 1) continue;
			String k = URLDecoder.decode(pair.substring(0, e), "UTF-8"), v = URLDecoder.decode(pair.substring(e + 1), "UTF-8");
			if (k.equals("json")) p.putAll(JSON.parseObject(v.replace("###", "/")));
			else p.put(k, v);
		}
	}

	private static void send(HttpExchange x, int status, String type, byte[] b) throws Exception {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
		try (OutputStream o = x.getResponseBody()) {
			o.write(b);
		}
	}

	// ---- helpers shared by the areas ----

	static JSONObject reply(String code, String desc) {
		JSONObject r = new JSONObject();
		r.put("rescode", code);
		r.put("resdesc", desc);
		return r;
	}

	static JSONObject ok() {
		return reply("0000", "成功");
	}

	static String str(JSONObject p, String key) {
		String v = p.getString(key);
		return v == null ? "" : v.trim();
	}

	static int num(JSONObject p, String key, int def) {
		try {
			return Integer.parseInt(str(p, key));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	static String date(long ms, String pattern) {
		return new SimpleDateFormat(pattern).format(new Date(ms));
	}
}
