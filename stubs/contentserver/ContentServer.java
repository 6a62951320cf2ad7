/*
 * Stand-in for the content server, which cannot be had (downloads of rights objects and theme
 * bodies, device report and re-download, update check, notices, coin token and trades, purchase
 * info/complete, polling, PETA's register), and for the licence server's side (verifylicense), which always
 * refuses. A plain HTTP server (HTTPS with a caller's TLS context) on 127.0.0.1 at a free port,
 * answering in the formats the app parses, from the data folder its caller gives it:
 *   themes/<appid>/<file>      theme packages; each one's 4-byte signature travels as the rights
 *                              object (Base64) and the rest as the body, which the app joins back
 *   notices/<endpoint>/<id>.properties   the messages of push.php and check_content
 *   update.properties          versionCode and url of the newest build
 *   polling.properties         message and polling_distance
 * Billing answers unpaid: only a test's own call (setPaid, setCoins) sets an item bought.
 */
package contentserver;

import com.galsanix.kisekaelauncher.LauncherConfig;
import com.galsanix.kisekaelauncher.LauncherOptions;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.SSLContext;

public final class ContentServer {
	private final File root;
	private HttpServer server;
	private String base;
	private final Map<String, Map<String, String>> lastRequests = new HashMap<>();
	private final Set<String> sessions = new HashSet<>();
	private final Set<String> paid = new HashSet<>();
	private final Map<String, Integer> coins = new HashMap<>();
	private final Map<String, Integer> reserved = new HashMap<>();

	public ContentServer(File root) {
		this.root = root;
	}

	/** Starts on a free port of 127.0.0.1 and returns the base URL. */
	public String start() throws IOException {
		return start(0, null);
	}

	/** Starts on the given port of 127.0.0.1; with a TLS context it serves HTTPS (port 443 for the URLs the code names by host alone). */
	public synchronized String start(int port, SSLContext tls) throws IOException {
		InetSocketAddress address = new InetSocketAddress("127.0.0.1", port);
		server = tls == null ? HttpServer.create(address, 0) : HttpsServer.create(address, 0);
		if (tls != null) {
			((HttpsServer) server).setHttpsConfigurator(new HttpsConfigurator(tls));
		}
		server.createContext("/", this::handle);
		server.start();
		base = (tls == null ? "http" : "https") + "://127.0.0.1:" + server.getAddress().getPort();
		return base;
	}

	public void stop() {
		server.stop(0);
	}

	/** Points the app's server URL fields at this server. */
	public void pointAt(LauncherOptions op) {
		op.packageName = base + "/kisekae_touch/dl/ro";
		op.versionName = base + "/generic/dl/ro";
		op.apiHost = base + "/kisekae_touch/api/android/device_info";
		op.apiPath = base + "/kisekae_touch/api/android/redownload";
		op.homeUrl = base + "/kisekae_touch/api/android/check_update2";
		op.primaryUrl = base + "/am/push.php";
		op.secondaryUrl = base + "/kisekae_touch/api/android/check_content";
		op.helpUrl = base + "/generic/dl/verifylicense";
		op.baseUrl = base + "/kisekae_touch/api/android/get_token";
		op.downloadUrl = base + "/kisekae_touch/api/android/coin_info";
		op.feedbackUrl = base + "/kisekae_touch/api/android/coin_reserve_trade";
		op.settingsUrl = base + "/kisekae_touch/api/android/coin_commit_trade";
	}

	public String url(String path) {
		return base + path;
	}

	/** The parameters of the last request to an endpoint (its last path segment), or null. */
	public synchronized Map<String, String> last(String endpoint) {
		return lastRequests.get(endpoint);
	}

	public synchronized void setPaid(String appId) {
		paid.add(appId);
	}

	public synchronized void setCoins(String imsi, int count) {
		coins.put(imsi, count);
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String endpoint = path.substring(path.lastIndexOf('/') + 1);
			Map<String, String> p = parseQuery(ex.getRequestURI().getRawQuery());
			p.putAll(parseQuery(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			synchronized (this) {
				lastRequests.put(path.startsWith("/kisekae_touch/dl/body/") ? "body" : endpoint, p);
				answer(ex, path, endpoint, p);
			}
		} finally {
			ex.close();
		}
	}

	private void answer(HttpExchange ex, String path, String endpoint, Map<String, String> p) throws IOException {
		String imsi = p.getOrDefault("imsi", "");
		if (path.startsWith("/kisekae_touch/dl/body/")) {
			String cookie = ex.getRequestHeaders().getFirst("Cookie");
			File file = new File(root, "themes/" + path.substring(23));
			if (cookie == null || !sessions.contains(cookie.replaceFirst(".*session=([^;]*).*", "$1"))
					|| !file.getCanonicalPath().startsWith(new File(root, "themes").getCanonicalPath() + "/") || !file.isFile()) {
				send(ex, 403, "text/plain", "refused");
				return;
			}
			byte[] data = Files.readAllBytes(file.toPath());
			send(ex, 200, "application/x-galsanix-drm", Arrays.copyOfRange(data, 4, data.length));
			return;
		}
		switch (endpoint) {
		case "ro": {
			String appId = p.getOrDefault("appid", "");
			File dir = new File(root, "themes/" + appId);
			File[] files = dir.listFiles(File::isFile);
			if (imsi.isEmpty() || p.getOrDefault("imei", "").isEmpty() || p.getOrDefault("encryptkey", "").isEmpty()
					|| appId.isEmpty() || appId.contains("..") || files == null || files.length == 0) {
				send(ex, 403, "text/plain", "refused");
				return;
			}
			Arrays.sort(files);
			String session = UUID.randomUUID().toString();
			sessions.add(session);
			ex.getResponseHeaders().add("Set-Cookie", "session=" + session + "; Path=/");
			StringBuilder xml = new StringBuilder("<acDrm count=\"" + files.length + "\">");
			for (File f : files) {
				byte[] data = Files.readAllBytes(f.toPath());
				xml.append("<acDrmContents bodyUrl=\"").append(base).append("/kisekae_touch/dl/body/").append(appId).append('/')
						.append(f.getName()).append("\" bodyName=\"").append(f.getName()).append("\" bodySize=\"")
						.append(data.length - 4).append("\">")
						.append(Base64.getEncoder().encodeToString(Arrays.copyOf(data, 4))).append("</acDrmContents>");
			}
			xml(ex, xml.append("</acDrm>").toString());
			return;
		}
		case "device_info":
		case "redownload": {
			boolean ok = !imsi.isEmpty() && "kisekaetouch".equals(p.get("serviceid"))
					&& (endpoint.equals("redownload") || p.containsKey("validationid"));
			xml(ex, ok ? "<acQueryResult status=\"000\"><acTransition url=\"" + attr(base + "/store/" + endpoint + "?imsi=" + enc(imsi)
					+ (p.containsKey("validationid") ? "&validationid=" + enc(p.get("validationid")) : "")) + "\"/></acQueryResult>"
					: "<acQueryResult status=\"001\"/>");
			return;
		}
		case "check_update2": {
			Properties update = load("update.properties");
			boolean newer = update.containsKey("versionCode")
					&& Integer.parseInt(p.getOrDefault("appversion", "0")) < Integer.parseInt(update.getProperty("versionCode"));
			xml(ex, "<acUpdateInfo update=\"" + newer + "\">" + (newer ? "<acUpdateLocation url=\"" + attr(update.getProperty("url")) + "\"/>" : "")
					+ "</acUpdateInfo>");
			return;
		}
		case "push.php":
		case "check_content": {
			File[] files = new File(root, "notices/" + endpoint).listFiles((d, n) -> n.endsWith(".properties"));
			files = files == null ? new File[0] : files;
			Arrays.sort(files);
			StringBuilder xml = new StringBuilder("<acNotifyInfo2 count=\"" + files.length + "\">");
			for (File f : files) {
				xml.append("<message id=\"").append(f.getName().replace(".properties", "")).append('"');
				Properties m = load("notices/" + endpoint + "/" + f.getName());
				for (String k : m.stringPropertyNames()) {
					xml.append(' ').append(k).append("=\"").append(attr(m.getProperty(k))).append('"');
				}
				xml.append("/>");
			}
			xml(ex, xml.append("</acNotifyInfo2>").toString());
			return;
		}
		case "get_token": {
			boolean ok = !imsi.isEmpty() && p.containsKey("url") && p.containsKey("cpid");
			xml(ex, ok ? "<acTokenResult status=\"000\" encdata=\"" + Base64.getEncoder().encodeToString(("imsi=" + imsi + "&cpid="
					+ p.get("cpid") + "&t=" + System.currentTimeMillis()).getBytes(StandardCharsets.UTF_8)) + "\"/>"
					: "<acTokenResult status=\"001\"/>");
			return;
		}
		case "coin_info":
		case "coin_reserve_trade":
		case "coin_commit_trade": {
			int balance = coins.getOrDefault(imsi, 0);
			String tradeId = p.get("tradeid");
			String status = imsi.isEmpty() ? "001" : "000";
			if (status.equals("000") && endpoint.equals("coin_reserve_trade")) {
				int amount = Integer.parseInt(p.getOrDefault("tradeamount", "0"));
				if (tradeId == null || amount > balance) {
					status = "201";
				} else {
					reserved.put(imsi + "/" + tradeId, amount);
				}
			} else if (status.equals("000") && endpoint.equals("coin_commit_trade")) {
				Integer amount = reserved.remove(imsi + "/" + tradeId);
				if (amount == null) {
					status = "202";
				} else {
					coins.put(imsi, balance -= amount);
				}
			}
			xml(ex, "<acCoinResult status=\"" + status + "\" coin=\"" + balance + "\"/>");
			return;
		}
		case "purchase_info": {
			String appId = p.getOrDefault("appid", "");
			boolean ok = !imsi.isEmpty() && !appId.isEmpty() && !appId.contains("..") && new File(root, "themes/" + appId).isDirectory();
			xml(ex, "<acPurchaseInfoResult status=\"" + (ok ? "000" : "004") + "\"/>");
			return;
		}
		case "purchase_complete": {
			String appId = p.getOrDefault("appid", "");
			boolean ok = !imsi.isEmpty() && paid.contains(appId) && !p.getOrDefault("signeddata", "").isEmpty()
					&& !p.getOrDefault("signature", "").isEmpty();
			xml(ex, ok ? "<acPurchaseCompleteResult status=\"000\" url=\"" + attr(LauncherConfig.getDownloadAction() + "://rorequest?appid="
					+ enc(appId) + "&buildnum=1&aid=" + UUID.randomUUID()) + "\"/>" : "<acPurchaseCompleteResult status=\"005\"/>");
			return;
		}
		case "register":
			// PETA's registration of a purchase at the launch's redirect URL: only the HTTP status counts.
			send(ex, p.getOrDefault("signeddata", "").isEmpty() || p.getOrDefault("signature", "").isEmpty() ? 403 : 200, "text/plain", "");
			return;
		case "verifylicense":
			xml(ex, "<acLicenseResult status=\"101\"/>");
			return;
		case "polling_setting":
			send(ex, 200, "application/json", "{\"release\":\"" + base + "/api/polling\"}");
			return;
		case "polling": {
			Properties polling = load("polling.properties");
			boolean ok = p.containsKey("uuid") && polling.containsKey("message");
			send(ex, 200, "application/json", ok ? "{\"ret\":1,\"message_info\":{\"message\":\""
					+ polling.getProperty("message").replace("\\", "\\\\").replace("\"", "\\\"") + "\"},\"polling_distance\":"
					+ polling.getProperty("polling_distance", "60") + "}" : "{\"ret\":0}");
			return;
		}
		default:
			send(ex, 404, "text/plain", "not found");
		}
	}

	private Properties load(String name) throws IOException {
		Properties props = new Properties();
		File file = new File(root, name);
		if (file.isFile()) {
			try (FileInputStream in = new FileInputStream(file)) {
				props.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
			}
		}
		return props;
	}

	private static Map<String, String> parseQuery(String query) {
		Map<String, String> map = new HashMap<>();
		if (query != null && !query.isEmpty()) {
			for (String pair : query.split("&")) {
				String[] kv = pair.split("=", 2);
				map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return map;
	}

	private static String enc(String s) {
		return URLEncoder.encode(s, StandardCharsets.UTF_8);
	}

	private static String attr(String s) {
		return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
	}

	private static void xml(HttpExchange ex, String body) throws IOException {
		send(ex, 200, "text/xml; charset=UTF-8", body);
	}

	private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().add("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
