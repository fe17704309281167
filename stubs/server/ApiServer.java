/*
 * Stand-in for the API servers that the app names (api.carlife.example:81, api.roadapp.example:81)
 * and their images: the JDK's HttpServer with in-memory state, replies as JsonHolder JSON
 * ({"state", "msg", "data"}) computed from each request. The app's fixed URLs reach it through the
 * JVM's http.proxyHost/http.proxyPort. Alone: java stubs/server/ApiServer.java PORT
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class ApiServer implements HttpHandler {
	/** appId -> clicks */
	public final Map<String, Integer> clicks = new HashMap<String, Integer>();
	/** businessId -> "service/professional/content" */
	public final Map<String, List<String>> comments = new HashMap<String, List<String>>();
	/** userId -> on_off + setting */
	public final Map<String, String> settings = new HashMap<String, String>();
	/** userId -> number of the last trip */
	public final Map<String, Integer> numbers = new HashMap<String, Integer>();

	public final HttpServer http;

	public ApiServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this);
		http.start();
	}

	public static void main(String[] args) throws IOException {
		new ApiServer(Integer.parseInt(args[0]));
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body;
		if (path.startsWith("/upload/")) {
			body = png(path);
			exchange.getResponseHeaders().set("Content-Type", "image/png");
		} else {
			ByteArrayOutputStream in = new ByteArrayOutputStream();
			InputStream is = exchange.getRequestBody();
			byte[] buf = new byte[4096];
			for (int n; (n = is.read(buf)) > 0;) {
				in.write(buf, 0, n);
			}
			String json = reply(path, form(in.toString("UTF-8")));
			if (json == null) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			body = json.getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		}
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	synchronized String reply(String path, Map<String, String> p) {
		if (path.equals("/v32/Discovery/Record")) {
			String appId = p.get("appId");
			if (empty(appId)) {
				return holder(400, "缺少appId", null);
			}
			Integer count = clicks.get(appId);
			clicks.put(appId, count == null ? 1 : count + 1);
			return holder(200, "", "\"" + clicks.get(appId) + "\"");
		} else if (path.equals("/v32/BusinessOrder/Comment")) {
			String businessId = p.get("businessId");
			String content = p.get("content");
			if (empty(businessId) || empty(content) || score(p.get("service_score")) <= 0 || score(p.get("professional_score")) <= 0) {
				return holder(400, "缺少商家、评价内容或评分", null);
			}
			if (decrypt(p.get("code"), p.get("key")) == null) {
				return holder(403, "校验码有误", null);
			}
			List<String> list = comments.get(businessId);
			if (list == null) {
				list = new ArrayList<String>();
				comments.put(businessId, list);
			}
			list.add(p.get("service_score") + "/" + p.get("professional_score") + "/" + content);
			return holder(200, "评价成功", "\"" + list.size() + "\"");
		} else if (path.equals("/v32/RoadCondition/Broad")) {
			String setting = p.get("setting");
			String onOff = p.get("on_off");
			if (setting == null || !setting.matches("[01]{3}") || onOff == null || !onOff.matches("[01]")) {
				return holder(400, "设置有误", null);
			}
			settings.put(p.get("userId"), onOff + setting);
			return holder(200, "", "\"" + onOff + setting + "\"");
		} else if (path.equals("/v32/Index/Generalize")) {
			return holder(200, "", "{\"title\":\"路况上报功能介绍\"}");
		} else if (path.equals("/v32/RoadCondition/Ranking")) {
			int number = (int) score(p.get("number"));
			if (number < 0) {
				return holder(400, "行程有误", null);
			}
			numbers.put(p.get("userId"), number);
			int ranking = 1;
			for (int other : numbers.values()) {
				if (other > number) {
					ranking++;
				}
			}
			int total = numbers.size();
			return holder(200, "", "{\"number\":" + number + ",\"carFriendCount\":" + (total - 1) + ",\"ratio\":\""
					+ (total - ranking) * 100 / total + "%\",\"ranking\":" + ranking + ",\"speed\":" + (int) score(p.get("speed")) + "}");
		}
		return null;
	}

	private static String holder(int state, String msg, String data) {
		return "{\"state\":" + state + ",\"msg\":\"" + msg + "\",\"data\":" + data + "}";
	}

	private static boolean empty(String s) {
		return s == null || s.trim().length() == 0 || s.equals("null");
	}

	/** a number, -1 when missing or not a number */
	private static double score(String s) {
		try {
			return Double.parseDouble(s);
		} catch (Exception e) {
			return -1;
		}
	}

	/** the app's AES scheme: key is the MD5 of key, content Base64; null when it does not decode */
	static String decrypt(String code, String key) {
		try {
			byte[] raw = MessageDigest.getInstance("MD5").digest(key.getBytes("UTF-8"));
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(raw, "AES"));
			return new String(cipher.doFinal(Base64.getDecoder().decode(code)), "UTF-8");
		} catch (Exception e) {
			return null;
		}
	}

	private static Map<String, String> form(String body) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return params;
	}

	/** a small solid PNG whose colour comes from the path */
	private static byte[] png(String path) throws IOException {
		BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 16; x++) {
			for (int y = 0; y < 16; y++) {
				image.setRGB(x, y, path.hashCode());
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
