// Stand-in of the app's backend (the real one can't be had): a small HTTP server on loopback that answers each
// WebRemote method (POST /<method>, JSON in and out) by doing the work over in-memory state seeded from
// stubs/server/seed.json. It also serves the images its data names, the new version's package, the avatar upload
// and the claim of share links. Tests start it in-process; main() runs it alone.
package com.ellaria.teahouse.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

public class StandInServer {

	public static final int PORT = 8480;

	/** One WebRemote method. */
	public interface Api {
		Object call(Call call);
	}

	/** A refusal: the reply carries it as "errors". */
	public static class Refusal extends RuntimeException {
		public Refusal(String text) {
			super(text);
		}
	}

	/** One request: its JSON body and the user it comes from. */
	public class Call {
		public final JsonObject json;

		Call(JsonObject json) {
			this.json = json;
		}

		public String str(String key) {
			return json.has(key) && !json.get(key).isJsonNull() ? json.get(key).getAsString() : "";
		}

		public long num(String key) {
			String s = str(key);
			return s.isEmpty() ? 0 : Long.parseLong(s);
		}

		public boolean bool(String key) {
			return json.has(key) && json.get(key).getAsBoolean();
		}

		/** The user whose phone and token the accessInfo carries, or null. */
		public State.User user() {
			JsonObject info = json.has("accessInfo") ? json.getAsJsonObject("accessInfo") : new JsonObject();
			State.User user = state.users.get(info.has("phone_num") ? info.get("phone_num").getAsString() : "");
			String token = info.has("access_token") ? info.get("access_token").getAsString() : "";
			return user != null && user.token != null && user.token.equals(token) ? user : null;
		}

		/** The logged-in user; refuses the call without one. */
		public State.User login() {
			State.User user = user();
			if (user == null)
				throw new Refusal("请先登录");
			return user;
		}
	}

	public final State state;
	public final String base;
	final Gson gson = new Gson();
	final Map<String, Api> apis = new HashMap<>();
	private final HttpServer http;

	private StandInServer(int port) throws IOException {
		base = "http://127.0.0.1:" + port + "/";
		state = new State(base);
		AccountApi.register(this);
		ShopApi.register(this);
		HouseApi.register(this);
		GiftApi.register(this);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::handle);
		http.start();
	}

	public static StandInServer start(int port) throws IOException {
		return new StandInServer(port);
	}

	public void stop() {
		http.stop(0);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : PORT;
		start(port);
		System.out.println("stand-in server listening on http://127.0.0.1:" + port + "/");
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().substring(1);
			byte[] body = ex.getRequestBody().readAllBytes();
			if (path.startsWith("img/")) {
				send(ex, "image/png", image(path));
			} else if (state.files.containsKey(path)) {
				send(ex, "application/octet-stream", state.files.get(path));
			} else if (path.equals("upload")) {
				reply(ex, upload(query(ex.getRequestURI().getRawQuery()), body));
			} else {
				String text = new String(body, StandardCharsets.UTF_8);
				JsonObject json = text.isBlank() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
				Api api = path.startsWith("share/") ? c -> state.claim(path.substring(6), c.login()) : apis.get(path);
				if (api == null) {
					ex.sendResponseHeaders(404, -1);
					return;
				}
				Object result;
				synchronized (state) {
					try {
						result = api.call(new Call(json));
					} catch (Refusal r) {
						JsonObject refusal = new JsonObject();
						refusal.addProperty("errors", r.getMessage());
						result = refusal;
					}
				}
				reply(ex, result);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			ex.sendResponseHeaders(500, -1);
		} finally {
			ex.close();
		}
	}

	private void reply(HttpExchange ex, Object result) throws IOException {
		send(ex, "application/json; charset=UTF-8",
				(result == null ? "{}" : gson.toJson(result)).getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> map = new HashMap<>();
		if (raw != null)
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		return map;
	}

	/** The avatar upload: the picture's bytes, the user in the query; answers the picture's URL. */
	private Object upload(Map<String, String> q, byte[] body) {
		synchronized (state) {
			State.User user = state.users.get(q.getOrDefault("phone_num", ""));
			JsonObject out = new JsonObject();
			if (user == null || user.token == null || !user.token.equals(q.get("access_token")) || body.length == 0) {
				out.addProperty("errors", "上传失败");
				return out;
			}
			String name = "avatar/" + user.userId + "-" + state.nextId() + ".jpg";
			state.files.put(name, body);
			out.addProperty("imageUrl", base + name);
			return out;
		}
	}

	/** A plain picture for each name its data gives: one colour taken from the name. */
	private static byte[] image(String name) throws IOException {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		Color color = Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
		for (int x = 0; x < 64; x++)
			for (int y = 0; y < 64; y++)
				img.setRGB(x, y, color.getRGB());
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
