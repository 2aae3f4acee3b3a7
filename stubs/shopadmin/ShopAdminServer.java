// Stand-in for the app's own backend server (https://www.shopadmin.example/?g=Muser&m=…&a=…), which
// can't be had. A small HTTPS server on the JDK's own com.sun.net.httpserver: it keeps what the app
// saves in memory, per account, and answers each action the app calls with the fields the app's code
// reads. Accounts: the seed file accounts.properties beside this file, plus those the app registers.
// Every reply is computed from what was stored or sent. Actions are registered in the *Actions files
// of this package, a few lines each.
package shopadmin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ShopAdminServer {

	public static final String HOST = "www.shopadmin.example";
	static final int PAGE_SIZE = 10;

	/** One request as the actions see it. */
	public static final class Req {
		public final String method;
		public final Map<String, String> p;
		public Account acct;
		byte[] file;
		String fileName;

		Req(String method, Map<String, String> p) {
			this.method = method;
			this.p = p;
		}

		public String get(String key) {
			String v = p.get(key);
			return v == null ? "" : v;
		}

		public int num(String key, int def) {
			try {
				return Integer.parseInt(get(key).trim());
			} catch (NumberFormatException e) {
				return def;
			}
		}

		public boolean isPost() {
			return "POST".equals(method);
		}
	}

	/** An action answers a request with a reply map (see ok/fail/page). */
	public interface Action {
		Map<String, Object> run(Req r) throws Exception;
	}

	/** An account and everything saved under it. */
	public static final class Account {
		public final Map<String, String> user = new LinkedHashMap<String, String>();
		public final Map<String, List<Map<String, String>>> tables = new HashMap<String, List<Map<String, String>>>();
		public final Map<String, Map<String, String>> records = new HashMap<String, Map<String, String>>();

		public List<Map<String, String>> table(String name) {
			List<Map<String, String>> t = tables.get(name);
			if (t == null) {
				t = new ArrayList<Map<String, String>>();
				tables.put(name, t);
			}
			return t;
		}

		public Map<String, String> record(String name) {
			Map<String, String> m = records.get(name);
			if (m == null) {
				m = new LinkedHashMap<String, String>();
				records.put(name, m);
			}
			return m;
		}

		public Map<String, String> find(String table, String id) {
			for (Map<String, String> row : table(table)) {
				if (row.get("id") != null && row.get("id").equals(id)) {
					return row;
				}
			}
			return null;
		}
	}

	static final Map<String, Action> ACTIONS = new HashMap<String, Action>();
	/** Actions that need no signed-in account (login, register, version check, password recovery). */
	static final java.util.Set<String> OPEN = new java.util.HashSet<String>();
	static final AtomicInteger IDS = new AtomicInteger(100);

	static {
		AccountActions.register();
		SiteActions.register();
		ContentActions.register();
		RepastActions.register();
		StoreActions.register();
		CardActions.register();
		GameActions.register();
		CommunityActions.register();
		WapActions.register();
	}

	/** Registers the action for ?m=module&a=action (any method). */
	public static void on(String moduleAction, Action action) {
		ACTIONS.put(moduleAction, action);
	}

	/** Registers one action for GET and another for POST on the same module/action. */
	public static void on(String moduleAction, Action get, Action post) {
		ACTIONS.put(moduleAction, get);
		ACTIONS.put(moduleAction + "#POST", post);
	}

	private static ShopAdminServer instance;

	public final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	final Map<String, Account> tokens = new HashMap<String, Account>();
	/** Name fragments the app leaves out of the signature (sent as vercheck). */
	public String vercheck = "";
	/** The newest version code and its file, as the version check reports them. */
	public int latestVersion = 1;
	public String latestFile = "";
	public String latestNotes = "";
	final File dir;
	final AtomicInteger inFlight = new AtomicInteger();

	private ShopAdminServer(File dir) throws IOException {
		this.dir = dir;
		Properties seed = new Properties();
		try (Reader in = Files.newBufferedReader(new File(seedDir(), "accounts.properties").toPath(), StandardCharsets.UTF_8)) {
			seed.load(in);
		}
		for (String name : seed.getProperty("accounts", "").split(",")) {
			Map<String, String> u = new LinkedHashMap<String, String>();
			for (String key : seed.stringPropertyNames()) {
				if (key.startsWith(name.trim() + ".")) {
					u.put(key.substring(name.trim().length() + 1), seed.getProperty(key));
				}
			}
			addAccount(u);
		}
		latestVersion = Integer.parseInt(seed.getProperty("version.latest", "1"));
		latestFile = seed.getProperty("version.file", "");
		latestNotes = seed.getProperty("version.notes", "");
		vercheck = seed.getProperty("version.vercheck", "");
	}

	static File seedDir() {
		return new File(System.getProperty("shopadmin.seed", "stubs/shopadmin"));
	}

	/** The running server, or null. */
	public static synchronized ShopAdminServer get() {
		return instance;
	}

	/** Starts the server once per JVM on port of the loopback address shopadmin.ip; a second call returns the running one. */
	public static synchronized ShopAdminServer start(int port) throws Exception {
		if (instance != null) {
			return instance;
		}
		File dir = new File(System.getProperty("shopadmin.dir", "target/shopadmin"));
		String ip = System.getProperty("shopadmin.ip", "127.0.0.1");
		dir.mkdirs();
		// The JVM that runs the app reads this file (-Djdk.net.hosts.file) to find the app's host here.
		Files.write(new File(dir, "hosts").toPath(), (ip + " " + HOST + "\n").getBytes(StandardCharsets.UTF_8));
		File keys = makeKeys(dir);
		ShopAdminServer s = new ShopAdminServer(dir);
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keys)) {
			ks.load(in, "changeit".toCharArray());
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, "changeit".toCharArray());
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		HttpsServer http;
		try {
			http = HttpsServer.create(new InetSocketAddress(ip, port), 50);
		} catch (BindException e) {
			throw new IOException("port " + port + " is taken: is the stand-in server already running?", e);
		}
		http.setHttpsConfigurator(new HttpsConfigurator(ssl));
		http.createContext("/", s::handle);
		http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
		http.start();
		instance = s;
		return s;
	}

	/** Makes the server's self-signed key and the trust store the app's JVM is pointed at, once. */
	static File makeKeys(File dir) throws Exception {
		File keys = new File(dir, "server.p12");
		File trust = new File(dir, "trust.p12");
		if (keys.exists() && trust.exists()) {
			return keys;
		}
		keys.delete();
		trust.delete();
		String keytool = new File(System.getProperty("java.home"), "bin/keytool").getPath();
		File cer = new File(dir, "server.cer");
		run(keytool, "-genkeypair", "-alias", "shopadmin", "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650",
				"-dname", "CN=" + HOST, "-ext", "SAN=dns:" + HOST, "-keystore", keys.getPath(),
				"-storetype", "PKCS12", "-storepass", "changeit", "-keypass", "changeit");
		run(keytool, "-exportcert", "-alias", "shopadmin", "-keystore", keys.getPath(), "-storepass", "changeit",
				"-file", cer.getPath());
		run(keytool, "-importcert", "-noprompt", "-alias", "shopadmin", "-file", cer.getPath(), "-keystore",
				trust.getPath(), "-storetype", "PKCS12", "-storepass", "changeit");
		return keys;
	}

	static void run(String... cmd) throws Exception {
		Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		if (p.waitFor() != 0) {
			throw new IOException(String.join(" ", cmd) + ": " + out);
		}
	}

	/** The account with this user name (for the customers' side, which names the shop). */
	public static Account account(String username) {
		Account a = get().accounts.get(username);
		if (a == null) {
			throw new IllegalArgumentException("no account " + username);
		}
		return a;
	}

	public Account addAccount(Map<String, String> user) {
		Account a = new Account();
		a.user.putAll(user);
		if (!a.user.containsKey("uid")) {
			a.user.put("uid", String.valueOf(IDS.incrementAndGet()));
		}
		if (!a.user.containsKey("cid")) {
			a.user.put("cid", a.user.get("uid"));
		}
		accounts.put(a.user.get("username"), a);
		return a;
	}

	/** Requests being answered right now (tests wait for 0). */
	public int inFlight() {
		return inFlight.get();
	}

	void handle(HttpExchange ex) throws IOException {
		inFlight.incrementAndGet();
		try {
			byte[] body = ex.getRequestBody().readAllBytes();
			String path = ex.getRequestURI().getPath();
			if (path.startsWith("/uploads/")) {
				serveFile(ex, new File(dir, path.substring(1)));
				return;
			}
			Map<String, String> p = new LinkedHashMap<String, String>();
			parseForm(ex.getRequestURI().getRawQuery(), p);
			Req r = new Req(ex.getRequestMethod(), p);
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), r);
			} else {
				parseForm(new String(body, StandardCharsets.UTF_8), p);
			}
			Map<String, Object> reply = answer(r);
			byte[] out = toJson(reply).getBytes(StandardCharsets.UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			ex.sendResponseHeaders(200, out.length);
			try (OutputStream os = ex.getResponseBody()) {
				os.write(out);
			}
		} catch (Exception e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
			inFlight.decrementAndGet();
		}
	}

	Map<String, Object> answer(Req r) throws Exception {
		String key = r.get("m") + "/" + r.get("a");
		Action action = r.isPost() && ACTIONS.containsKey(key + "#POST") ? ACTIONS.get(key + "#POST") : ACTIONS.get(key);
		if (action == null) {
			return fail("未知的接口: " + key);
		}
		synchronized (this) {
			r.acct = tokens.get(r.get("token"));
			if (r.acct == null && !OPEN.contains(key)) {
				return fail("请先登录");
			}
			if (r.file == null && !signatureOk(r)) {
				Map<String, Object> m = fail("签名错误");
				m.put("code", "1000");
				return m;
			}
			try {
				return action.run(r);
			} catch (IllegalArgumentException | IllegalStateException e) {
				return fail(e.getMessage());
			}
		}
	}

	/**
	 * Checks "k": the app signs the sorted name+value pairs (leaving out token, v, k, __NOTOKEN__ and
	 * names holding a vercheck fragment), then "m=…a=…", then its token unless it asked not to.
	 */
	boolean signatureOk(Req r) {
		Map<String, String> sorted = new TreeMap<String, String>(r.p);
		StringBuilder passport = new StringBuilder();
		for (Map.Entry<String, String> e : sorted.entrySet()) {
			String k = e.getKey();
			if (k.equals("g") || k.equals("m") || k.equals("a") || k.equalsIgnoreCase("token") || k.equalsIgnoreCase("v")
					|| k.equals("__NOTOKEN__") || k.equalsIgnoreCase("k") || !allowed(k)) {
				continue;
			}
			passport.append(k).append(e.getValue());
		}
		passport.append("m=").append(r.get("m")).append("a=").append(r.get("a"));
		String k = r.get("k");
		return k.equals(digitSum(passport.toString())) || k.equals(digitSum(passport + r.get("token")));
	}

	boolean allowed(String key) {
		for (String item : vercheck.split(",")) {
			if (!item.isEmpty() && key.contains(item)) {
				return false;
			}
		}
		return true;
	}

	static String digitSum(String input) {
		String digits = md5(input).replaceAll("\\D+", "");
		long total = 0;
		if (digits.length() > 6) {
			for (int i = 0; i < digits.length(); i += 6) {
				total += Long.parseLong(digits.substring(i, Math.min(i + 6, digits.length())));
			}
		}
		return String.valueOf(total);
	}

	static String md5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Gives the account a fresh token, as a login does. */
	String newToken(Account a) {
		String token = md5(a.user.get("username") + System.nanoTime()).substring(0, 16);
		tokens.values().remove(a);
		tokens.put(token, a);
		a.user.put("token", token);
		return token;
	}

	// ---- replies ----

	public static Map<String, Object> ok(Object data) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("count", 1);
		m.put("message", "操作成功");
		m.put("data", data);
		return m;
	}

	public static Map<String, Object> fail(String message) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("count", 0);
		m.put("message", message);
		return m;
	}

	/** One page (param "page", from 1; 0 counts as 1) of rows, with count and pagecount. */
	public static Map<String, Object> page(Req r, List<Map<String, String>> rows) {
		int pages = Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
		int page = Math.max(1, r.num("page", 1));
		List<Map<String, String>> data = new ArrayList<Map<String, String>>();
		for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
			data.add(rows.get(i));
		}
		Map<String, Object> m = ok(data);
		m.put("count", data.size());
		m.put("pagecount", pages);
		return m;
	}

	// ---- generic actions over an account's tables ----

	/** Lists a table's rows whose listed fields equal the request's non-empty values, newest first, paged. */
	public static Action list(final String table, final String... filters) {
		return r -> page(r, rows(r, table, filters));
	}

	public static List<Map<String, String>> rows(Req r, String table, String... filters) {
		List<Map<String, String>> out = new ArrayList<Map<String, String>>();
		List<Map<String, String>> all = r.acct.table(table);
		for (int i = all.size() - 1; i >= 0; i--) {
			if (matches(all.get(i), r, filters)) {
				out.add(all.get(i));
			}
		}
		return out;
	}

	static boolean matches(Map<String, String> row, Req r, String... filters) {
		for (String f : filters) {
			String want = r.get(f);
			if (!want.isEmpty() && !want.equals(row.get(f))) {
				return false;
			}
		}
		return true;
	}

	/** Inserts the sent fields as a new row (no or unknown id) or updates the row with that id; replies with the row. */
	public static Action save(final String table) {
		return r -> ok(store(r, table));
	}

	public static Map<String, String> store(Req r, String table) {
		Map<String, String> row = r.acct.find(table, r.get("id"));
		if (row == null) {
			row = new LinkedHashMap<String, String>();
			row.put("id", String.valueOf(IDS.incrementAndGet()));
			row.put("time", now());
			r.acct.table(table).add(row);
		}
		for (Map.Entry<String, String> e : r.p.entrySet()) {
			if (!isTransport(e.getKey()) && !e.getKey().equals("id")) {
				row.put(e.getKey(), e.getValue());
			}
		}
		return row;
	}

	/** Removes the rows named by "id" (or a comma list in "ids"). */
	public static Action del(final String table) {
		return r -> {
			int n = remove(r.acct.table(table), row -> ids(r).contains(row.get("id")));
			return n == 0 ? fail("没有找到要删除的记录") : ok(String.valueOf(n));
		};
	}

	public static List<String> ids(Req r) {
		List<String> ids = new ArrayList<String>();
		for (String s : (r.get("id") + "," + r.get("ids")).split(",")) {
			if (!s.trim().isEmpty()) {
				ids.add(s.trim());
			}
		}
		return ids;
	}

	public static int remove(Collection<Map<String, String>> rows, Predicate<Map<String, String>> which) {
		int n = 0;
		for (Iterator<Map<String, String>> it = rows.iterator(); it.hasNext();) {
			if (which.test(it.next())) {
				it.remove();
				n++;
			}
		}
		return n;
	}

	/** The row with the request's "id". */
	public static Action one(final String table) {
		return r -> {
			Map<String, String> row = r.acct.find(table, r.get("id"));
			return row == null ? fail("没有找到记录") : ok(row);
		};
	}

	/** A settings record: GET reads it, POST merges the sent fields into it. */
	public static Action record(final String name) {
		return r -> {
			Map<String, String> rec = r.acct.record(name);
			if (r.isPost()) {
				for (Map.Entry<String, String> e : r.p.entrySet()) {
					if (!isTransport(e.getKey())) {
						rec.put(e.getKey(), e.getValue());
					}
				}
			}
			return ok(rec);
		};
	}

	static boolean isTransport(String key) {
		return key.equals("g") || key.equals("m") || key.equals("a") || key.equals("t") || key.equals("k")
				|| key.equals("token") || key.equals("v") || key.equals("__NOTOKEN__");
	}

	public static String now() {
		return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
	}

	// ---- files ----

	/** Keeps an uploaded file under uploads/<uid>/ and returns its address. */
	String keepFile(Account a, String name, byte[] data) throws IOException {
		File folder = new File(dir, "uploads/" + a.user.get("uid"));
		folder.mkdirs();
		String stored = IDS.incrementAndGet() + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
		Files.write(new File(folder, stored).toPath(), data);
		return "https://" + HOST + "/uploads/" + a.user.get("uid") + "/" + stored;
	}

	void serveFile(HttpExchange ex, File f) throws IOException {
		if (!f.isFile()) {
			ex.sendResponseHeaders(404, -1);
			return;
		}
		byte[] data = Files.readAllBytes(f.toPath());
		ex.sendResponseHeaders(200, data.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(data);
		}
	}

	/** Writes (once) a small picture of one colour under uploads/lib/ and returns its address. */
	public static String picture(String name, int w, int h, int color) throws IOException {
		String path = "uploads/lib/" + name + ".png";
		File f = new File(get().dir, path);
		if (!f.isFile()) {
			f.getParentFile().mkdirs();
			java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(w, h, java.awt.image.BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < w; x++) {
				for (int y = 0; y < h; y++) {
					img.setRGB(x, y, color);
				}
			}
			javax.imageio.ImageIO.write(img, "png", f);
		}
		return "https://" + HOST + "/" + path;
	}

	/** A whole number, or 0 for blank or unreadable text. */
	public static int number(String s) {
		try {
			return Integer.parseInt(s == null ? "" : s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	// ---- parsing and JSON ----

	static void parseForm(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			if (eq <= 0) {
				continue;
			}
			into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
					URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	static void parseMultipart(byte[] body, String boundary, Req r) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int headEnd = part.indexOf("\r\n\r\n");
			if (headEnd < 0) {
				continue;
			}
			String head = part.substring(0, headEnd);
			String value = part.substring(headEnd + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
			java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(head);
			java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
			if (file.find()) {
				r.fileName = file.group(1);
				r.file = value.getBytes(StandardCharsets.ISO_8859_1);
			} else if (name.find()) {
				r.p.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	public static String toJson(Object o) {
		StringBuilder sb = new StringBuilder();
		json(o, sb);
		return sb.toString();
	}

	static void json(Object o, StringBuilder sb) {
		if (o == null) {
			sb.append("null");
		} else if (o instanceof Number || o instanceof Boolean) {
			sb.append(o);
		} else if (o instanceof Map) {
			sb.append('{');
			boolean first = true;
			for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				json(String.valueOf(e.getKey()), sb);
				sb.append(':');
				json(e.getValue(), sb);
			}
			sb.append('}');
		} else if (o instanceof Collection) {
			sb.append('[');
			boolean first = true;
			for (Object item : (Collection<?>) o) {
				if (!first) {
					sb.append(',');
				}
				first = false;
				json(item, sb);
			}
			sb.append(']');
		} else {
			sb.append('"');
			for (char c : o.toString().toCharArray()) {
				if (c == '"' || c == '\\') {
					sb.append('\\').append(c);
				} else if (c < 0x20) {
					sb.append(String.format("\\u%04x", (int) c));
				} else {
					sb.append(c);
				}
			}
			sb.append('"');
		}
	}

	/** Runs the stand-in as its own process: java shopadmin.ShopAdminServer [port]. */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 443;
		start(port);
		System.out.println("stand-in server for " + HOST + " on " + System.getProperty("shopadmin.ip", "127.0.0.1") + ":" + port + " (trust store "
				+ new File(System.getProperty("shopadmin.dir", "target/shopadmin"), "trust.p12") + ")");
	}
}
