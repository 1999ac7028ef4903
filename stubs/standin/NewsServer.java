// Stand-in for the app's news server (the JSP service under http://appserver.example:8080/apps/),
// which can't be had here. Channels, documents, channel details and starting comments come from
// a data file (system property "standin.data", else stubs/standin/data.json), pictures (/pic/<name>)
// from the folder pic beside it; users and comments are kept in memory while it runs. The app
// reaches it as its HTTP proxy, so requests arrive in absolute form and are answered by their path.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.lang.reflect.Modifier;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the app's JSP pages from data read once at construction, plus users and comments kept in
 * memory. handle serves a picture first if one matches the path. Otherwise it requires the /apps/
 * prefix and a valid sign, renders document.jsp as HTML, and passes every other page to answer.
 * answer's object is written as JSON; null becomes 404. A RuntimeException while handling becomes
 * a 400 carrying the exception text.
 */
public class NewsServer {

	/** The app signs each request with the MD5 of its package name followed by the time. */
	private static final String APP_PACKAGE = "com.changcheng.newsapp";

	/** Writes documents without their channels and body (transient), as NewsEntity JSON. */
	private static final Gson GSON = new Gson();

	static class Channel {
		String id, channelName, channelTab, photoUrl;
		int orderId, selected;
	}

	static class Detail {
		String banner, summary;
	}

	static class Document {
		String newsId, title, subTitle, pubTime, thumbnails;
		int subject;
		List<String> picList;
		boolean isLarge;
		/**
		 * GSON skips these in answers, while the constructor's own parser still fills them from
		 * the data file.
		 */
		transient List<String> channels;
		transient String body;
	}

	static class Comment {
		String id, userId, nickname, documentId, postTime, content;
		int floorNum;
	}

	static class User {
		String id, email, nickname;
		/**
		 * Transient, so the user object in a login answer carries no password.
		 */
		transient String password;
	}

	/** The data file: channels by parent id, channel details by channel id, documents, comments. */
	static class Data {
		/**
		 * Keyed by parent id and looked up with the pid parameter.
		 */
		Map<String, List<Channel>> channels;
		Map<String, Detail> details;
		List<Document> documents;
		List<Comment> comments;
	}

	private final HttpServer server;
	private final Data data;
	private final Path pictures;
	/**
	 * Documents sharing a newsId overwrite one another here; the last one in the file wins.
	 */
	private final Map<String, Document> documentsById = new HashMap<String, Document>();
	private final Map<String, List<Comment>> commentsByDocument = new HashMap<String, List<Comment>>();
	private final Map<String, User> usersByEmail = new HashMap<String, User>();
	/**
	 * Both start at 0 and are pre-incremented, so the first id is "1"; comment ids count across
	 * all documents.
	 */
	private int lastCommentId, lastUserId;

	private NewsServer(int port) throws IOException {
		// The picture folder sits beside the data file, e.g. stubs/standin/data.json gives
		// stubs/standin/pic.
		Path path = Paths.get(System.getProperty("standin.data", "stubs/standin/data.json"));
		pictures = path.resolveSibling("pic");
		try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
			// Reads the transient fields too (only static ones are left out).
			data = new GsonBuilder().excludeFieldsWithModifiers(Modifier.STATIC).create().fromJson(reader, Data.class);
		}
		for (Document document : data.documents) {
			documentsById.put(document.newsId, document);
		}
		// The documents list must be present in the file, while comments may be missing.
		if (data.comments != null) {
			for (Comment comment : data.comments) {
				// Starting comments go through store, so any id or floorNum given in the file is
				// replaced by one based on file order.
				store(comment);
			}
		}
		// Port 0 lets the system pick a free port, which port() then reports; backlog 0 means the
		// system default.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		// No executor: one thread answers every request, so the maps need no locks.
		server.createContext("/", this::handle);
		server.start();
	}

	public static NewsServer start(int port) throws IOException {
		return new NewsServer(port);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		NewsServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println(server.port());
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			// The name is the last path segment, e.g. /pic/a-1.png maps to pic/a-1.png. A path
			// that fails the pattern or names no file falls through to the /apps/ check and gets
			// 404.
			Path picture = pictures.resolve(path.substring(path.lastIndexOf('/') + 1));
			if (path.matches("/pic/[\\w-]+\\.png") && Files.isRegularFile(picture)) {
				send(exchange, 200, "image/png", Files.readAllBytes(picture));
				return;
			}
			if (!path.startsWith("/apps/")) {
				send(exchange, 404, "text/plain", "not found");
				return;
			}
			Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
			String time = query.get("time");
			// sign must equal the lowercase hex MD5 of the package name followed by the time text
			// exactly as sent.
			if (time == null || !md5(APP_PACKAGE + time).equals(query.get("sign"))) {
				send(exchange, 403, "text/plain", "bad sign");
				return;
			}
			// For example, /apps/user/channel_json.jsp gives user/channel_json.jsp.
			String name = path.substring("/apps/".length());
			if (name.equals("user/document.jsp")) {
				Document document = documentsById.get(query.get("documentId"));
				if (document == null) {
					send(exchange, 404, "text/plain", "no such document");
				} else {
					// body is transient, so this page is the only place a document's text appears.
					send(exchange, 200, "text/html", "<html><head><meta charset=\"utf-8\"><title>" + document.title
							+ "</title></head><body><h3>" + document.title + "</h3><p>" + document.pubTime + "</p>"
							+ document.body + "</body></html>");
				}
				return;
			}
			Object answer = answer(name, query);
			if (answer == null) {
				send(exchange, 404, "text/plain", "not found");
			} else {
				send(exchange, 200, "application/json", GSON.toJson(answer));
			}
		} catch (RuntimeException e) {
			// This covers a non-numeric page parameter (NumberFormatException from intParam) and
			// lookups on missing data. An IOException is not caught and goes to the HttpServer.
			send(exchange, 400, "text/plain", String.valueOf(e));
		}
	}

	/** The JSON answer of the page with that name, or null for an unknown page. */
	private Object answer(String name, Map<String, String> query) {
		switch (name) {
		case "user/channel_json.jsp": {
			List<Channel> channels = data.channels.get(query.get("pid"));
			// An unknown pid gives an empty JSON array, not a 404.
			return channels != null ? channels : Collections.emptyList();
		}
		case "user/document_json.jsp": {
			String channelId = query.get("channelId");
			List<Document> documents = new ArrayList<Document>();
			for (Document document : data.documents) {
				// Every document needs a channels list; without one, this throws and the request
				// is answered 400.
				if (document.channels.contains(channelId)) {
					documents.add(document);
				}
			}
			// Newest first.
			documents.sort((a, b) -> b.pubTime.compareTo(a.pubTime));
			return page(documents, intParam(query, "pageNumber", 1), intParam(query, "pageSize", 10));
		}
		case "user/get_comment_by_document.jsp": {
			// Copied before reversing so that the stored list stays oldest first, which store's
			// floor numbers rely on.
			List<Comment> comments = new ArrayList<Comment>(commentsOf(query.get("documentId")));
			// Newest first.
			Collections.reverse(comments);
			Map<String, Object> result = result("1");
			// The total before paging, sent as a string.
			result.put("size", Integer.toString(comments.size()));
			result.put("comments", page(comments, intParam(query, "pageNumber", 1), intParam(query, "pageSize", 10)));
			return result;
		}
		case "user/receive_comment.jsp": {
			Comment comment = new Comment();
			comment.userId = query.get("userId");
			comment.nickname = query.get("nickname");
			comment.content = query.get("content");
			comment.documentId = query.get("documentId");
			// The ".0" suffix makes new times match the form the app parses.
			comment.postTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + ".0";
			store(comment);
			return result("1");
		}
		case "user/check_email_unique.jsp":
			// "1" means the email is free, "0" that it is taken.
			return result(usersByEmail.containsKey(query.get("email")) ? "0" : "1");
		case "user/receive_register.jsp": {
			String email = query.get("email");
			if (usersByEmail.containsKey(email)) {
				return result("0");
			}
			User user = new User();
			// The id is taken only after the duplicate check, so a refused registration uses no
			// id.
			user.id = Integer.toString(++lastUserId);
			user.email = email;
			user.nickname = query.get("nickname");
			// Stored as sent and compared as sent at login; reset_user_pwd stores an MD5 instead.
			user.password = query.get("password");
			usersByEmail.put(email, user);
			return result("1");
		}
		case "user/receive_login.jsp": {
			User user = usersByEmail.get(query.get("email"));
			if (user == null || !user.password.equals(query.get("password"))) {
				return result("0");
			}
			Map<String, Object> result = result("1");
			result.put("user", user);
			return result;
		}
		case "user/reset_user_pwd.jsp": {
			User user = usersByEmail.get(query.get("email"));
			if (user == null) {
				return result("0");
			}
			String password = newPassword();
			// The app logs in with the MD5 of the password.
			user.password = md5(password);
			// Standard output is the only place the new plain password appears.
			System.out.println("new password for " + user.email + ": " + password);
			return result("1");
		}
		case "user/channel_detail.jsp": {
			Detail detail = data.details.get(query.get("channelId"));
			// An unknown channel gives {}.
			return detail != null ? detail : Collections.emptyMap();
		}
		default:
			return null;
		}
	}

	private void store(Comment comment) {
		List<Comment> comments = commentsOf(comment.documentId);
		comment.id = Integer.toString(++lastCommentId);
		// Floors are 1-based positions within one document, so the third comment on a document
		// gets floor 3.
		comment.floorNum = comments.size() + 1;
		comments.add(comment);
	}

	/** The document's comments, oldest first. */
	private List<Comment> commentsOf(String documentId) {
		List<Comment> comments = commentsByDocument.get(documentId);
		if (comments == null) {
			comments = new ArrayList<Comment>();
			commentsByDocument.put(documentId, comments);
		}
		return comments;
	}

	private static <T> List<T> page(List<T> all, int pageNumber, int pageSize) {
		// With 25 items and pageSize 10, page 2 gives items 10 to 19 and page 3 gives 20 to 24.
		// Page 4 starts at 30, which is at least 25, so it is empty.
		int from = (pageNumber - 1) * pageSize;
		if (pageNumber < 1 || pageSize < 1 || from >= all.size()) {
			return Collections.emptyList();
		}
		return all.subList(from, Math.min(from + pageSize, all.size()));
	}

	private static Map<String, Object> result(String result) {
		// LinkedHashMap keeps "result" as the first key in the JSON, ahead of any fields added
		// later.
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		map.put("result", result);
		return map;
	}

	private static int intParam(Map<String, String> query, String name, int absent) {
		String value = query.get(name);
		return value == null ? absent : Integer.parseInt(value);
	}

	/** The query's values, UTF-8 decoded; the first of a repeated name counts. */
	private static Map<String, String> parseQuery(String rawQuery) {
		Map<String, String> query = new HashMap<String, String>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				// URLDecoder also turns '+' into a space. A pair without '=' gives its name an
				// empty value.
				String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
				String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
				query.putIfAbsent(name, value);
			}
		}
		return query;
	}

	private static String newPassword() {
		// The 32 letters and digits leave out l, o, 0 and 1, so an 8-character password has 32^8
		// possible values.
		String letters = "abcdefghijkmnpqrstuvwxyz23456789";
		SecureRandom random = new SecureRandom();
		StringBuilder password = new StringBuilder();
		for (int i = 0; i < 8; i++) {
			password.append(letters.charAt(random.nextInt(letters.length())));
		}
		return password.toString();
	}

	private static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				// %02x writes a negative byte as its unsigned value, so each byte gives two digits
				// and the digest gives 32 characters.
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			// Every Java platform must provide MD5, so this wrap only meets the checked exception.
			throw new IllegalStateException(e);
		}
	}

	private static void send(HttpExchange exchange, int status, String type, String body) throws IOException {
		// Text bodies are encoded as UTF-8, and the content type says so.
		send(exchange, status, type + "; charset=UTF-8", body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		// The exact length gives a fixed-length reply; in HttpServer, 0 would instead mean a
		// chunked reply, for example for an empty picture file.
		exchange.sendResponseHeaders(status, bytes.length);
		// Closing the body stream finishes the exchange.
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
