// Stand-in for the app's backend server (not available): a small HTTP server on 127.0.0.1 that serves
// the paths the app calls, with the {status, msg, data} replies its callers parse, keeping its data in
// memory (seeded from seed.json with what no job creates).
package com.brivetec.carcrm.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * The constructor registers every route; serve then looks up each request's route, checks its
 * session and wraps what the handler returns.
 */
public class BackendServer {

	/** One request: its parameters (query, form or multipart text), uploaded files, raw body and session. */
	public static class Call {
		public final String path;
		/** GET, POST, PUT ... */
		public String method;
		/** What follows a prefix route, e.g. "12" for "/dealer/claim/12". */
		public String tail = "";
		/**
		 * Query parameters go in first and body parameters after them, so a body value replaces a
		 * query value of the same name.
		 */
		public final Map<String, String> params = new TreeMap<>();
		/**
		 * Files are keyed by their multipart part name, in upload order; a repeated name keeps
		 * only the last file.
		 */
		public final Map<String, byte[]> files = new LinkedHashMap<>();
		public byte[] body = new byte[0];
		/**
		 * This is the stored staff record of the session, not a copy. It stays null on open routes
		 * called without a valid session.
		 */
		public JSONObject staff;
		/** The caller's session (its cookie value), or null. */
		String session;
		final String base;

		Call(String path, String base) {
			this.path = path;
			this.base = base;
		}

		public String param(String name) {
			return params.get(name);
		}

		/**
		 * A missing parameter and an empty one both fail with status 1, and the message names the
		 * parameter.
		 */
		public String required(String name) throws Fail {
			String v = params.get(name);
			if (v == null || v.isEmpty()) {
				throw new Fail(1, "缺少参数 " + name);
			}
			return v;
		}

		/** Absolute URL of a path on this server, as the app reaches it. */
		public String url(String path) {
			return base + path;
		}
	}

	/** An error reply: {status, msg}. */
	public static class Fail extends Exception {
		final int status;

		public Fail(int status, String msg) {
			super(msg);
			this.status = status;
		}
	}

	public interface Route {
		Object handle(Call call) throws Exception;
	}

	private final HttpServer http;
	/**
	 * The keys are exact paths or prefixes ending in "/". Registering a path again replaces its
	 * route.
	 */
	private final Map<String, Route> routes = new HashMap<>();
	/**
	 * This holds the keys of open routes, checked against the key that matched, so a prefix route
	 * opens every path below it.
	 */
	private final Map<String, Boolean> open = new HashMap<>();
	/**
	 * This maps each session id to a staff id. One staff member may hold several sessions at once.
	 */
	private final Map<String, Long> sessions = new ConcurrentHashMap<>();
	/**
	 * All tables share one counter, so the first newId is 1001 and no two records get the same id.
	 */
	private final AtomicLong ids = new AtomicLong(1000);
	/** The data: one JSON array of records per table, seeded from seed.json. */
	public final JSONObject db;

	public BackendServer(int port) throws IOException {
		try (InputStream in = BackendServer.class.getResourceAsStream("/seed.json")) {
			db = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		// The server binds to the loopback address only. Port 0 picks a free port, which port()
		// then reports.
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		AccountRoutes.register(this);
		MediaRoutes.register(this);
		StoreRoutes.register(this);
		VisitRoutes.register(this);
		OrderRoutes.register(this);
		ToolRoutes.register(this);
		OrderEditRoutes.register(this);
		CreditRoutes.register(this);
		FastOrderRoutes.register(this);
		OrderTabsRoutes.register(this);
		EsignRoutes.register(this);
	}

	/** Adds an area's seed data (a JSON resource beside seed.json): arrays extend their table, other values are set. */
	public void seed(String resource) throws IOException {
		try (InputStream in = BackendServer.class.getResourceAsStream("/" + resource)) {
			JSONObject more = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
			for (Map.Entry<String, Object> e : more.entrySet()) {
				if (e.getValue() instanceof JSONArray) {
					table(e.getKey()).addAll((JSONArray) e.getValue());
				} else {
					db.put(e.getKey(), e.getValue());
				}
			}
		}
	}

	/**
	 * The constructor does not start listening; only this method does.
	 */
	public static BackendServer start(int port) throws IOException {
		BackendServer server = new BackendServer(port);
		server.http.start();
		return server;
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		http.stop(0);
	}

	/** Registers a path that needs a logged-in user; a path ending in "/" also serves everything below it. */
	public void route(String path, Route route) {
		routes.put(path, route);
	}

	/** Registers a path that answers without a login. */
	public void openRoute(String path, Route route) {
		routes.put(path, route);
		open.put(path, true);
	}

	/**
	 * A missing table is created and stored in db, so records that callers add to the returned
	 * array persist.
	 */
	public JSONArray table(String name) {
		JSONArray t = db.getJSONArray(name);
		if (t == null) {
			t = new JSONArray();
			db.put(name, t);
		}
		return t;
	}

	/**
	 * Values are compared as strings, so the number 1001 matches "1001". The first match is
	 * returned, and a null value matches nothing.
	 */
	public JSONObject find(String table, String key, Object value) {
		for (Object o : table(table)) {
			JSONObject r = (JSONObject) o;
			if (value != null && value.toString().equals(r.getString(key))) {
				return r;
			}
		}
		return null;
	}

	public long newId() {
		return ids.incrementAndGet();
	}

	/** Starts a session for the staff member and returns its cookie value. */
	String login(JSONObject staff) {
		String sid = UUID.randomUUID().toString();
		sessions.put(sid, staff.getLong("id"));
		return sid;
	}

	void logout(Call call) {
		sessions.remove(call.session);
	}

	/** Ends every session, as the real server does when logins expire. */
	public void expireSessions() {
		sessions.clear();
	}

	private void serve(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Call call = new Call(path, "http://" + ex.getRequestHeaders().getFirst("Host"));
		Map<String, Object> reply = new LinkedHashMap<>();
		String cookie = null;
		try {
			// The exact path is tried first, then each shorter prefix with "/" added. For
			// "/dealer/claim/12" that is "/dealer/claim/" with tail "12", then "/dealer/" with
			// tail "claim/12". The loop stops before "/" itself is tried.
			Route route = routes.get(path);
			String key = path;
			for (String p = path; route == null && p.lastIndexOf('/') > 0; ) {
				p = p.substring(0, p.lastIndexOf('/'));
				route = routes.get(p + "/");
				key = p + "/";
				call.tail = path.substring(p.length() + 1);
			}
			if (route == null) {
				// An unknown path gets a plain-text 404, not a JSON envelope.
				send(ex, 404, "text/plain", ("no route " + path).getBytes(StandardCharsets.UTF_8), null);
				return;
			}
			call.method = ex.getRequestMethod();
			// Parameters and the body are read before the login check, so the request body is
			// always consumed.
			parse(ex, call);
			call.session = sessionOf(ex);
			Long staffId = call.session == null ? null : sessions.get(call.session);
			call.staff = staffId == null ? null : find("staff", "id", staffId);
			if (call.staff == null && !open.containsKey(key)) {
				throw new Fail(600, "登录已失效，请重新登录");
			}
			Object data = route.handle(call);
			// A Raw reply skips the envelope and never sets a cookie.
			if (data instanceof Raw) {
				send(ex, 200, ((Raw) data).type, ((Raw) data).bytes, null);
				return;
			}
			if (data instanceof Session) {
				cookie = ((Session) data).sid;
				data = ((Session) data).data;
			}
			reply.put("status", 0);
			reply.put("msg", "");
			reply.put("data", data);
		} catch (Fail f) {
			reply.put("status", f.status);
			reply.put("msg", f.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			reply.put("status", 500);
			reply.put("msg", String.valueOf(e));
		}
		send(ex, 200, "application/json;charset=utf-8", JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8), cookie);
	}

	private static String sessionOf(HttpExchange ex) {
		String header = ex.getRequestHeaders().getFirst("Cookie");
		if (header == null) {
			return null;
		}
		// The first cookie named exactly SID wins. Other cookies and pairs without "=" are
		// skipped.
		for (String part : header.split(";")) {
			String[] kv = part.trim().split("=", 2);
			if (kv.length == 2 && kv[0].equals("SID")) {
				return kv[1];
			}
		}
		return null;
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body, String sid) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		if (sid != null) {
			// Path=/ makes the client send the cookie on every path of this server.
			ex.getResponseHeaders().add("Set-Cookie", "SID=" + sid + "; Path=/");
		}
		// The body length is known up front, so the response is sent with a fixed Content-Length.
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static void parse(HttpExchange ex, Call call) throws IOException {
		decodeForm(ex.getRequestURI().getRawQuery(), call.params);
		call.body = ex.getRequestBody().readAllBytes();
		// Without the header, valueOf gives "null", which matches neither branch, so the body is
		// kept only as raw bytes.
		String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
		if (type.startsWith("application/x-www-form-urlencoded")) {
			decodeForm(new String(call.body, StandardCharsets.UTF_8), call.params);
		} else if (type.startsWith("multipart/form-data")) {
			// The boundary is everything after "boundary=", with quotes removed.
			decodeMultipart(call, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
		}
	}

	private static void decodeForm(String raw, Map<String, String> into) {
		if (raw == null) {
			return;
		}
		for (String pair : raw.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			String[] kv = pair.split("=", 2);
			// A pair without "=" is stored with an empty value, and keys and values are
			// URL-decoded as UTF-8.
			into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
	}

	private static void decodeMultipart(Call call, String boundary) {
		byte[] body = call.body;
		// ISO-8859-1 maps each character to exactly one byte, so the delimiter bytes match the raw
		// body exactly.
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(body, delim, 0);
		while (pos >= 0) {
			// The part's headers start after the delimiter and its CRLF.
			int start = pos + delim.length + 2;
			int next = indexOf(body, delim, start);
			// The closing "--boundary--" has no delimiter after it, which ends the loop.
			if (next < 0) {
				break;
			}
			int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
			// The part's content starts after the blank line that ends its headers and stops
			// before the CRLF that comes before the next delimiter.
			byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, next - 2);
			// The "; " in the pattern keeps it from matching the filename= attribute.
			String name = head.replaceAll("(?s).*?; name=\"([^\"]*)\".*", "$1");
			// A part with filename= is stored as a file. Any other part becomes a text parameter,
			// decoded as UTF-8.
			if (head.contains("filename=")) {
				call.files.put(name, content);
			} else {
				call.params.put(name, new String(content, StandardCharsets.UTF_8));
			}
			pos = next;
		}
	}

	/**
	 * This is a plain byte-by-byte search that returns -1 when the bytes are absent or the start
	 * is too near the end.
	 */
	private static int indexOf(byte[] data, byte[] what, int from) {
		outer:
		for (int i = from; i <= data.length - what.length; i++) {
			for (int j = 0; j < what.length; j++) {
				if (data[i + j] != what[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	/** A reply that also starts a session (sets its cookie). */
	static class Session {
		final String sid;
		final Object data;

		Session(String sid, Object data) {
			this.sid = sid;
			this.data = data;
		}
	}

	/** A reply sent as it is (a stored file, a page), not in the {status, msg, data} envelope. */
	public static class Raw {
		final String type;
		final byte[] bytes;

		public Raw(String type, byte[] bytes) {
			this.type = type;
			this.bytes = bytes;
		}
	}

	/** A placeholder picture: one solid colour, as a PNG. */
	public static class Icon extends Raw {

		public Icon(int rgb) throws IOException {
			super("image/png", png(rgb));
		}

		private static byte[] png(int rgb) throws IOException {
			// The picture is 48×48 with 3 bytes per pixel, and each row starts with filter byte 0,
			// so the raw data is 48 × 145 = 6,960 bytes.
			int w = 48;
			ByteArrayOutputStream raw = new ByteArrayOutputStream();
			for (int y = 0; y < w; y++) {
				raw.write(0);
				for (int x = 0; x < w; x++) {
					// write(int) keeps only the low 8 bits, so these three shifts write red, green
					// and blue.
					raw.write(rgb >> 16);
					raw.write(rgb >> 8);
					raw.write(rgb);
				}
			}
			// Deflater's default output is a zlib stream, the format IDAT needs. Rows of one
			// colour compress to far less than the 4,096-byte buffer, so one deflate call holds it
			// all.
			Deflater deflater = new Deflater();
			deflater.setInput(raw.toByteArray());
			deflater.finish();
			byte[] buf = new byte[4096];
			int n = deflater.deflate(buf);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
			// IHDR gives width and height as 4-byte big-endian numbers (48 fits the low byte), bit
			// depth 8, colour type 2 (RGB), and compression, filter and interlace 0.
			chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
			chunk(out, "IDAT", java.util.Arrays.copyOf(buf, n));
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		}

		private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
			byte[] t = type.getBytes(StandardCharsets.ISO_8859_1);
			// The length comes first, big-endian. The CRC covers the type and data but not the
			// length.
			out.write(new byte[]{(byte) (data.length >> 24), (byte) (data.length >> 16), (byte) (data.length >> 8), (byte) data.length});
			out.write(t);
			out.write(data);
			CRC32 crc = new CRC32();
			crc.update(t);
			crc.update(data);
			long c = crc.getValue();
			out.write(new byte[]{(byte) (c >> 24), (byte) (c >> 16), (byte) (c >> 8), (byte) c});
		}
	}

	/** Runs the server alone: port from the system property carcrm.server.port (default 18186). */
	public static void main(String[] args) throws IOException {
		// Integer.getInteger gives 18186 when the property is missing or not a number.
		BackendServer server = start(Integer.getInteger("carcrm.server.port", 18186));
		System.out.println("backend stand-in listening on " + server.url());
	}
}
