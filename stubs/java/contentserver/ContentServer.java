// Replacement for the app's content server, which is not available here: a small HTTP server on
// 127.0.0.1 that serves the sample data under stubdata/, generated images and update file, a
// keyword search over its videos and the billing stand-in.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class ContentServer {
	private static final Pattern OBJECT = Pattern.compile("\\{[^{}]*\\}");
	private static HttpServer server;
	private static ExecutorService executor;
	private static String base;

	private ContentServer() {
	}

	public static synchronized String start(int port) throws IOException {
		if (server != null) {
			return base;
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		executor = Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "content-server");
			t.setDaemon(true);
			return t;
		});
		server.setExecutor(executor);
		server.createContext("/", ContentServer::serve);
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
		return base;
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			executor.shutdownNow();
			server = null;
		}
	}

	public static void main(String[] args) throws IOException {
		System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 8765));
	}

	private static void serve(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (ex.getRequestMethod().equals("POST") && path.equals("/sctv/order/transmit")) {
				String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				send(ex, 200, "text/xml; charset=UTF-8", BillingStandIn.handle(body).getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/img/") && path.endsWith(".png")) {
				send(ex, 200, "image/png", image(path));
			} else if (path.equals("/tv/update/sctv.apk")) {
				byte[] apk = new byte[2048];
				for (int i = 0; i < apk.length; i++) {
					apk[i] = (byte) (i * 31);
				}
				send(ex, 200, "application/vnd.android.package-archive", apk);
			} else if (path.equals("/sctv/api/search")) {
				String query = ex.getRequestURI().getRawQuery();
				String keyword = "";
				for (String pair : query == null ? new String[0] : query.split("&")) {
					if (pair.startsWith("keyword=")) {
						keyword = URLDecoder.decode(pair.substring(8), StandardCharsets.UTF_8);
					}
				}
				send(ex, 200, "application/json; charset=utf-8", search(keyword).getBytes(StandardCharsets.UTF_8));
			} else {
				String text = load(path.substring(1));
				if (text == null) {
					send(ex, 404, "text/plain", new byte[0]);
				} else {
					String type = path.endsWith(".html") ? "text/html" : "application/json";
					send(ex, 200, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
				}
			}
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	// Reads a data file from the classpath, with ${base} pointed back at this server.
	static String load(String path) throws IOException {
		if (path.isEmpty() || path.endsWith("/")) {
			return null;
		}
		try (InputStream in = ContentServer.class.getClassLoader().getResourceAsStream("stubdata/" + path)) {
			if (in == null) {
				return null;
			}
			return new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("${base}", base);
		}
	}

	private static byte[] image(String path) throws IOException {
		BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
		for (int y = 0; y < img.getHeight(); y++) {
			for (int x = 0; x < img.getWidth(); x++) {
				img.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	// Video rows of the home data and of every VOD channel page reachable from vod.json whose name
	// contains the keyword, each uuid once; "" when none matches.
	static String search(String keyword) throws IOException {
		Map<String, String> rows = new LinkedHashMap<String, String>();
		collect(load("tv/api/db.json"), rows);
		walk("", "sctv/api/vod/vod.json", rows);
		StringBuilder sb = new StringBuilder();
		for (String row : rows.values()) {
			if (value(row, "name").contains(keyword)) {
				sb.append(sb.length() == 0 ? "[" : ",").append(row);
			}
		}
		return sb.length() == 0 ? "" : sb.append("]").toString();
	}

	private static void walk(String dir, String file, Map<String, String> rows) throws IOException {
		String text = load(file);
		Matcher m = OBJECT.matcher(text == null ? "" : text);
		while (m.find()) {
			String channel = value(m.group(), "ChannelPath");
			if (channel.isEmpty()) {
				continue;
			}
			String path = dir.isEmpty() ? channel : dir + "/" + channel;
			if (value(m.group(), "subChannel").trim().equals("1")) {
				walk(path, "sctv/api/vod/" + path + "/subChannel.json", rows);
			} else {
				String page = load("sctv/api/vod/" + path + "/ch_db.json");
				for (int n = 1; page != null; n++) {
					collect(page, rows);
					page = load("sctv/api/vod/" + path + "/ch_db_" + n + ".json");
				}
			}
		}
	}

	private static void collect(String text, Map<String, String> rows) {
		Matcher m = OBJECT.matcher(text == null ? "" : text);
		while (m.find()) {
			String uuid = value(m.group(), "uuid");
			if (!uuid.isEmpty() && !rows.containsKey(uuid)) {
				rows.put(uuid, m.group());
			}
		}
	}

	private static String value(String object, String key) {
		Matcher m = Pattern.compile("\"" + key + "\"\\s*:\\s*\"([^\"]*)\"").matcher(object);
		return m.find() ? m.group(1) : "";
	}
}
