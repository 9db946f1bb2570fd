/*
 * Runs a local HTTP server that imitates the SDK's endpoints: each form-encoded POST body is
 * checked against the MD5 of the text before "&sign=" plus the app's key from the properties file,
 * then recorded in requests. The game endpoint returns a fresh token, a guest name numbered by
 * distinct device ids, and base64 settings, adding "aiu" only for a first-seen device.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileReader;
import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in for the SDK's server: checks each sign with its own keys, answers from request and settings. */
public class SdkServer {
	public static final Properties settings = new Properties();
	public static final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();
	public static final Set<String> devices = ConcurrentHashMap.newKeySet();

	public static void main(String[] args) throws IOException {
		start("stubs/server/server.properties");
	}

	public static void start(String file) throws IOException {
		settings.load(new FileReader(file, StandardCharsets.UTF_8));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(settings.getProperty("port"))), 0);
		for (String path : new String[]{"/v1/app/game", "/v1/role/gameOnline", "/v1/report/ad"}) {
			server.createContext(path, SdkServer::handle);
		}
		server.createContext("/user/", ex -> send(ex, "<p>" + ex.getRequestURI()));
		server.start();
	}

	static void handle(HttpExchange ex) throws IOException {
		String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> p = new HashMap<>();
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			p.put(kv[0], URLDecoder.decode(kv.length > 1 ? kv[1] : "", StandardCharsets.UTF_8));
		}
		String app = p.get("cid");
		String key = settings.getProperty("app." + app + ".key");
		int signAt = body.lastIndexOf("&sign=");
		if (key == null || signAt < 0 || !md5(body.substring(0, signAt) + key).equals(p.get("sign"))) {
			send(ex, "{\"r\":\"" + (key == null ? "unknown app" : "bad sign") + "\"}");
			return;
		}
		requests.add(p);
		if (!ex.getRequestURI().getPath().endsWith("/app/game")) {
			send(ex, "{\"r\":\"succ\"}");
			return;
		}
		String token = UUID.randomUUID().toString().replace("-", "");
		String pages = "http://" + ex.getRequestHeaders().getFirst("Host") + "/user/";
		String aiu = devices.add(p.get("androidid")) ? "\"aiu\":\"" + base64(pages + "info?tk=" + token) + "\"," : "";
		String config = base64(setting(app, "config"));
		send(ex, String.format("{\"r\":\"succ\",\"tk\":\"%s\",\"name\":\"guest%d\",\"ol\":%s,\"uc\":\"%s\",%s\"gc\":\"%s\","
						+ "\"ad\":{\"csj\":\"%s\"},\"re\":{\"jrtt\":{\"app_id\":\"%s\",\"app_name\":\"%s\"}}}",
				token, devices.size(), settings.getProperty("ol"), base64(pages + "center?tk=" + token), aiu,
				md5(app + md5(app + config)) + config, setting(app, "csj"), setting(app, "jrtt_id"), setting(app, "jrtt_name")));
	}

	static String setting(String app, String name) {
		return settings.getProperty("app." + app + "." + name, "");
	}

	static void send(HttpExchange ex, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		ex.sendResponseHeaders(200, bytes.length);
		ex.getResponseBody().write(bytes);
		ex.close();
	}

	static String base64(String text) {
		return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
	}

	static String md5(String text) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
