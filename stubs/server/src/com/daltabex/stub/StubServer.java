/*
 * Stand-in backend server for the Instructions app (tests and local runs only, not shipped).
 * A JDK HttpServer on 127.0.0.1: POST /api/<key> answers every ConsRemove key with the envelope
 * {"state","value","info","attach"}; GET /api/viewt is the agreement page; /files/ and /carbook/ serve
 * uploads (or a small generated PNG for any other image path); the APK path serves stand-in bytes.
 * Static data (manuals, regions, car models and sizes, phones, violation records) comes from
 * stubs/server/data.json (system property "stub.data" overrides the path); everything users do
 * lives in memory while the server runs. SMS codes are printed to the log instead of being sent.
 */
package com.daltabex.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class StubServer implements HttpHandler {
	private static final int PAGE_SIZE = 10;
	private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");

	private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
	private final Random random = new Random();
	private HttpServer server;
	private JsonObject data;
	private byte[] png;

	// state kept while running
	private final Map<String, JsonObject> devices = new HashMap<String, JsonObject>();
	private final Map<Integer, JsonObject> users = new LinkedHashMap<Integer, JsonObject>();
	private final Map<Integer, String> passwords = new HashMap<Integer, String>();
	private final Map<String, String> codes = new HashMap<String, String>(); // mobile#type -> code
	private final Map<String, String> sms = new HashMap<String, String>(); // mobile -> last code
	private final Map<Integer, JsonObject> cars = new LinkedHashMap<Integer, JsonObject>();
	private final Map<Integer, Integer> carOwners = new HashMap<Integer, Integer>();
	private final Map<Integer, Map<String, Long>> favs = new HashMap<Integer, Map<String, Long>>(); // user -> t:o -> time
	private final Map<String, Set<Integer>> praises = new HashMap<String, Set<Integer>>(); // t:o -> users
	private final List<JsonObject> replies = new ArrayList<JsonObject>();
	private final List<JsonObject> posts = new ArrayList<JsonObject>();
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private int seq = 1000;

	public static StubServer start(int port) throws IOException {
		StubServer s = new StubServer();
		Reader r = new InputStreamReader(Files.newInputStream(Paths.get(System.getProperty("stub.data",
				"stubs/server/data.json"))), StandardCharsets.UTF_8);
		try {
			s.data = JsonParser.parseReader(r).getAsJsonObject();
		} finally {
			r.close();
		}
		s.server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		s.server.createContext("/", s);
		s.server.start();
		return s;
	}

	public static void main(String[] args) throws IOException {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("Stand-in server at " + s.url());
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public String url() {
		return "http://127.0.0.1:" + port();
	}

	public void stop() {
		server.stop(0);
	}

	/** The last SMS code sent to this mobile, or null. */
	public synchronized String lastSms(String mobile) {
		return sms.get(mobile);
	}

	@Override
	public synchronized void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		try {
			if (path.equals("/api/viewt")) {
				send(ex, 200, "text/html; charset=UTF-8", ("<html><head><meta charset=\"UTF-8\"></head><body>"
						+ data.get("agreement").getAsString() + "</body></html>").getBytes(StandardCharsets.UTF_8));
			} else if (path.startsWith("/api/")) {
				Map<String, String> p = new HashMap<String, String>();
				Map<String, byte[]> parts = new HashMap<String, byte[]>();
				params(ex, p, parts);
				System.out.println("[api] " + path + " " + p.keySet());
				JsonObject res = api(path.substring(5), p, parts);
				if (res == null) {
					send(ex, 404, "text/plain", "unknown key".getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, "application/json; charset=UTF-8", gson.toJson(res).getBytes(StandardCharsets.UTF_8));
				}
			} else if (path.startsWith("/files/") || path.startsWith("/carbook/")) {
				byte[] b = files.get(path.substring(path.indexOf('/', 1) + 1));
				send(ex, 200, "image/png", b != null ? b : png());
			} else if (path.equals("/instructions/download/Instructions_for_android.apk")) {
				send(ex, 200, "application/vnd.android.package-archive",
						"stand-in Instructions_for_android.apk".getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private JsonObject api(String key, Map<String, String> p, Map<String, byte[]> parts) {
		long now = System.currentTimeMillis();
		JsonObject user = users.get(toInt(p.containsKey("u") ? p.get("u") : p.get("k")));
		if (key.equals("activate")) {
			String k = p.get("k");
			JsonObject d = k == null ? null : devices.get(k);
			if (d == null) {
				k = String.valueOf(devices.size() + 1001);
				d = new JsonObject();
				devices.put(k, d);
			}
			for (String f : new String[] { "imei", "device", "type", "version", "channel", "os", "token" }) {
				if (p.containsKey(f))
					d.addProperty(f, p.get(f));
			}
			return res(1, k, null, null);
		} else if (key.equals("city")) {
			return city(p.get("lat"), p.get("lon"));
		} else if (key.equals("cityforwz")) {
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonElement e : data.getAsJsonArray("regions"))
				list.add(e.getAsJsonObject());
			Collections.sort(list, new Comparator<JsonObject>() {
				public int compare(JsonObject a, JsonObject b) {
					// municipalities first (shown under "#"), then provinces by pinyin
					int t = b.get("type").getAsInt() - a.get("type").getAsInt();
					return t != 0 ? t : a.get("pinyin").getAsString().compareTo(b.get("pinyin").getAsString());
				}
			});
			return res(1, list, null, String.valueOf(now));
		} else if (key.equals("carsize")) {
			return res(1, data.get("carsizes"), null, null);
		} else if (key.equals("phone")) {
			return res(1, data.get("phones"), null, null);
		} else if (key.equals("type")) {
			JsonObject s = find(data.getAsJsonArray("series"), p.get("series"));
			return s == null ? res(0, null, "车系不存在", null) : res(1, s.get("types"), null, null);
		} else if (key.equals("icate")) {
			JsonObject s = find(data.getAsJsonArray("series"), p.get("s"));
			if (s == null)
				return res(0, null, "暂无该车系的说明书", null);
			JsonArray list = new JsonArray();
			for (JsonElement e : s.getAsJsonArray("cates")) {
				JsonObject c = e.getAsJsonObject().deepCopy();
				c.remove("types");
				list.add(c);
			}
			return res(1, list, null, null);
		} else if (key.equals("itype")) {
			for (JsonElement s : data.getAsJsonArray("series")) {
				JsonObject c = find(s.getAsJsonObject().getAsJsonArray("cates"), p.get("c"));
				if (c != null)
					return res(1, c.get("types"), null, null);
			}
			return res(0, null, "分类不存在", null);
		} else if (key.equals("idesc")) {
			JsonObject d = desc(p.get("d"));
			if (d == null)
				return res(0, null, "该页面不存在", null);
			Integer u = user == null ? null : toInt(p.get("u"));
			JsonObject mes = new JsonObject();
			mes.addProperty("fav", isFav(u, "4:" + p.get("d")) ? 1 : 0);
			mes.addProperty("praises", praisers("4:" + p.get("d")).size());
			mes.addProperty("total", thread("4", p.get("d"), 0).size());
			mes.addProperty("prs", praisers("4:" + p.get("d")).contains(u) ? 1 : 0);
			return res(1, d, null, gson.toJson(mes));
		} else if (key.equals("plazacontent")) {
			return plaza(p, now);
		} else if (key.equals("vcode")) {
			return vcode(p.get("mobile"), p.get("type"));
		} else if (key.equals("reg")) {
			String mobile = p.get("mobile");
			if (byMobile(mobile) != null) {
				return res(0, null, "该手机号已注册", null);
			}
			if (p.get("vcode") == null || !p.get("vcode").equals(codes.get(mobile + "#2"))) {
				return res(0, null, "验证码错误", null);
			}
			codes.remove(mobile + "#2");
			JsonObject u = new JsonObject();
			int pk = ++seq;
			u.addProperty("pk", pk);
			u.addProperty("mobile", mobile);
			u.addProperty("head", "");
			u.addProperty("sex", -1);
			if (p.get("l") != null)
				u.addProperty("city", p.get("l"));
			users.put(pk, u);
			passwords.put(pk, p.get("password"));
			bind(p.get("device"), pk);
			return res(1, 1, null, null);
		} else if (key.equals("login")) {
			JsonObject u = byMobile(p.get("mobile"));
			if (u == null || !String.valueOf(passwords.get(u.get("pk").getAsInt())).equals(p.get("password")))
				return res(0, null, "手机号或密码错误", null);
			bind(p.get("device"), u.get("pk").getAsInt());
			return res(1, u, null, null);
		} else if (key.equals("password")) {
			String mobile = p.get("mobile");
			JsonObject u = byMobile(mobile);
			if (u == null)
				return res(0, null, "该手机号未注册", null);
			if (p.get("vcode") == null || !p.get("vcode").equals(codes.get(mobile + "#1")))
				return res(0, null, "验证码错误", null);
			codes.remove(mobile + "#1");
			passwords.put(u.get("pk").getAsInt(), p.get("password"));
			return res(1, 1, null, null);
		} else if (key.equals("logout")) {
			JsonObject d = devices.get(p.get("device"));
			if (d != null)
				d.remove("user"); // no more pushes for that user on this device
			return res(1, 1, null, null);
		} else if (key.equals("wzmes")) {
			return wzmes(p); // u is optional here
		} else if (key.equals("wzcardel")) {
			Integer pk = toInt(p.get("c"));
			if (cars.remove(pk) == null)
				return res(0, 0, "车辆不存在", null);
			carOwners.remove(pk);
			return res(1, 1, null, null);
		} else if (key.equals("upimg")) {
			if (parts.get("file") == null)
				return res(0, null, "没有文件", null);
			String path = "forum/" + new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + "/" + (++seq) + ".png";
			files.put(path, parts.get("file"));
			return res(1, path, null, null);
		}
		// everything below needs a known user (u, or k for update/upload)
		if (user == null)
			return key.matches("collect|commitsend|sendmessage|fav|praise|update|upload|wzcar|wzcaradd")
					? res(0, null, "用户不存在", null) : null;
		int u = user.get("pk").getAsInt();
		if (key.equals("update")) {
			if (p.containsKey("c"))
				user.addProperty("city", p.get("c"));
			if (p.containsKey("s"))
				user.addProperty("sex", toInt(p.get("s")));
			if (p.containsKey("n"))
				user.addProperty("name", p.get("n"));
			return res(1, 1, null, null);
		} else if (key.equals("upload")) {
			if (parts.get("file") == null)
				return res(0, null, "没有文件", null);
			String path = "head/" + u + "_" + now + ".png";
			files.put(path, parts.get("file"));
			user.addProperty("head", path);
			return res(1, path, null, null);
		} else if (key.equals("collect") || key.equals("praise")) {
			String o = p.get("t") + ":" + p.get("o");
			boolean on = "1".equals(p.get("f"));
			if (key.equals("praise")) {
				if (on)
					praisers(o).add(u);
				else
					praisers(o).remove(u);
			} else {
				if (!favs.containsKey(u))
					favs.put(u, new LinkedHashMap<String, Long>());
				if (!on)
					favs.get(u).remove(o);
				else if (!favs.get(u).containsKey(o))
					favs.get(u).put(o, now);
			}
			return res(1, 1, null, null);
		} else if (key.equals("fav")) {
			return favList(u, p);
		} else if (key.equals("commitsend") || key.equals("sendmessage")) {
			JsonObject r = new JsonObject();
			r.addProperty("pk", ++seq);
			r.addProperty("upk", u);
			r.addProperty("text", p.containsKey("x") ? p.get("x") : "");
			r.addProperty("image", p.containsKey("p") ? p.get("p") : "");
			r.addProperty("createTime", now);
			if (key.equals("commitsend")) {
				r.addProperty("carPk", toInt(p.get("c")));
				posts.add(r);
			} else {
				r.addProperty("t", String.valueOf(p.get("t")));
				r.addProperty("c", String.valueOf(p.get("c")));
				r.addProperty("tpk", users.containsKey(toInt(p.get("o"))) ? toInt(p.get("o")) : 0);
				replies.add(r);
			}
			return res(1, 1, null, null);
		} else if (key.equals("wzcar")) {
			JsonArray list = new JsonArray();
			for (Integer pk : cars.keySet()) {
				if (carOwners.get(pk).intValue() == u)
					list.add(cars.get(pk));
			}
			return res(1, list, null, null);
		} else if (key.equals("wzcaradd")) {
			return addCar(u, p);
		}
		return null;
	}

	private JsonObject vcode(String mobile, String type) {
		if (mobile == null || !mobile.matches("1\\d{10}"))
			return res(0, null, "手机号格式不正确", null);
		boolean known = byMobile(mobile) != null;
		if ("2".equals(type) && known)
			return res(0, null, "该手机号已注册", null);
		if ("1".equals(type) && !known)
			return res(0, null, "该手机号未注册", null);
		if (!"1".equals(type) && !"2".equals(type))
			return res(0, null, "参数错误", null);
		String code = String.valueOf(100000 + random.nextInt(900000));
		codes.put(mobile + "#" + type, code);
		sms.put(mobile, code);
		System.out.println("[SMS] to " + mobile + ": 您的验证码是" + code + "，请勿泄露给他人。");
		return res(1, "1", null, null);
	}

	/** Reverse geocoding: the nearest city in the data, as "省市" text. */
	private JsonObject city(String lat, String lon) {
		double a, b;
		try {
			a = Double.parseDouble(lat);
			b = Double.parseDouble(lon);
		} catch (RuntimeException e) {
			return res(0, null, "无法定位", null);
		}
		String best = null;
		double min = Double.MAX_VALUE;
		for (JsonElement e : data.getAsJsonArray("regions")) {
			JsonObject r = e.getAsJsonObject();
			List<JsonObject> places = new ArrayList<JsonObject>();
			if (r.has("cities")) {
				for (JsonElement c : r.getAsJsonArray("cities"))
					places.add(c.getAsJsonObject());
			} else {
				places.add(r);
			}
			for (JsonObject c : places) {
				double d = Math.pow(c.get("lat").getAsDouble() - a, 2) + Math.pow(c.get("lon").getAsDouble() - b, 2);
				if (d < min) {
					min = d;
					best = r == c ? r.get("rname").getAsString() + "市"
							: r.get("rname").getAsString() + "省" + c.get("rname").getAsString() + "市";
				}
			}
		}
		return res(1, best, null, null);
	}

	private JsonObject plaza(Map<String, String> p, long now) {
		int page = Math.max(1, toInt(p.get("p")) == null ? 1 : toInt(p.get("p")));
		long tsp = page > 1 && toLong(p.get("tsp")) > 0 ? toLong(p.get("tsp")) : now;
		Integer u = users.containsKey(toInt(p.get("u"))) ? toInt(p.get("u")) : null;
		List<JsonObject> all = thread(p.get("t"), p.get("c"), tsp);
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (int i = (page - 1) * PAGE_SIZE; i < all.size() && i < page * PAGE_SIZE; i++)
			list.add(reply(all.get(i), u));
		String attach = null;
		if (page == 1) { // top replies: the most praised ones
			List<JsonObject> top = new ArrayList<JsonObject>();
			for (JsonObject r : all) {
				if (praisers("6:" + r.get("pk").getAsString()).size() > 0)
					top.add(reply(r, u));
			}
			Collections.sort(top, new Comparator<JsonObject>() {
				public int compare(JsonObject a, JsonObject b) {
					return b.get("praises").getAsInt() - a.get("praises").getAsInt();
				}
			});
			attach = gson.toJson(top.size() > 3 ? top.subList(0, 3) : top);
		}
		return res(1, page(list, thread(p.get("t"), p.get("c"), 0).size(), tsp), null, attach);
	}

	private JsonObject favList(int u, Map<String, String> p) {
		long now = System.currentTimeMillis();
		int offset = Math.max(0, toInt(p.get("p")) == null ? 0 : toInt(p.get("p")));
		long tsp = offset > 0 && toLong(p.get("tsp")) > 0 ? toLong(p.get("tsp")) : now;
		List<String> keys = new ArrayList<String>();
		Map<String, Long> mine = favs.containsKey(u) ? favs.get(u) : new HashMap<String, Long>();
		for (String k : mine.keySet()) {
			if (mine.get(k) <= tsp)
				keys.add(0, k); // newest first
		}
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (int i = offset; i < keys.size() && i < offset + PAGE_SIZE; i++) {
			String[] to = keys.get(i).split(":", 2);
			JsonObject c = new JsonObject();
			c.addProperty("pk", to[1]);
			c.addProperty("type", toInt(to[0]));
			JsonObject d = "4".equals(to[0]) ? desc(to[1]) : null;
			JsonObject r = null;
			for (JsonObject x : replies) {
				if ("6".equals(to[0]) && x.get("pk").getAsString().equals(to[1]))
					r = x;
			}
			c.addProperty("text", d != null ? d.get("name").getAsString() : r != null ? r.get("text").getAsString() : "");
			c.addProperty("createTime", mine.get(keys.get(i)));
			c.addProperty("carPk", 0);
			c.addProperty("fav", 1);
			c.addProperty("praises", praisers(keys.get(i)).size());
			c.addProperty("total", thread(to[0], to[1], 0).size());
			c.addProperty("prs", praisers(keys.get(i)).contains(u) ? 1 : 0);
			list.add(c);
		}
		return res(1, page(list, keys.size(), tsp), null, null);
	}

	private JsonObject addCar(int u, Map<String, String> p) {
		Integer pk = toInt(p.get("pk"));
		if (pk != null && !Integer.valueOf(u).equals(carOwners.get(pk)))
			return res(0, null, "车辆不存在", null);
		String prefix = p.get("prefix"), licence = p.get("licence") == null ? "" : p.get("licence").toUpperCase();
		for (Integer other : cars.keySet()) {
			JsonObject c = cars.get(other);
			if (carOwners.get(other).intValue() == u && !other.equals(pk) && c.get("licence").getAsString().equals(licence)
					&& c.get("prefix").getAsString().equals(prefix))
				return res(0, null, "该车牌已添加", null);
		}
		if (pk == null)
			pk = ++seq;
		JsonObject car = new JsonObject();
		car.addProperty("pk", pk);
		for (String f : new String[] { "prefix", "remark", "carName", "icon", "type", "cframe", "engine" })
			car.addProperty(f, p.containsKey(f) ? p.get(f) : "");
		car.addProperty("licence", licence);
		car.addProperty("carPk", toInt(p.get("carPk")) == null ? 0 : toInt(p.get("carPk")));
		// stored locally the cities are joined by 6 spaces; the server hands them out joined by ","
		car.addProperty("city", p.containsKey("city") ? p.get("city").trim().replaceAll("\\s*,\\s*|\\s{2,}", ",") : "");
		String name = p.get("name");
		for (JsonElement e : data.getAsJsonArray("series")) {
			JsonObject s = e.getAsJsonObject();
			boolean match = s.get("pk").getAsInt() == car.get("carPk").getAsInt();
			for (JsonElement t : s.getAsJsonArray("types"))
				match |= t.getAsJsonObject().get("pk").getAsInt() == car.get("carPk").getAsInt();
			if (name == null && match)
				name = s.get("name").getAsString().contains(s.get("brandName").getAsString()) ? s.get("name").getAsString()
						: s.get("brandName").getAsString() + s.get("name").getAsString();
		}
		car.addProperty("name", name != null ? name : car.get("carName").getAsString());
		cars.put(pk, car);
		carOwners.put(pk, u);
		return res(1, pk, null, null);
	}

	/** Violations of one car in one city, from the stand-in police data. */
	private JsonObject wzmes(Map<String, String> p) {
		String r = p.get("r"), licence = p.get("l"), f = p.get("f"), e = p.get("e");
		if (licence == null || p.get("p") == null)
			return res(0, null, "参数错误", null);
		if (r == null || r.trim().length() == 0)
			return res(16, null, null, null);
		r = r.trim();
		JsonObject org = null, region = null;
		for (JsonElement x : data.getAsJsonArray("regions")) {
			JsonObject g = x.getAsJsonObject();
			if (g.get("rname").getAsString().equals(r))
				org = region = g;
			if (g.has("cities")) {
				for (JsonElement y : g.getAsJsonArray("cities")) {
					if (y.getAsJsonObject().get("rname").getAsString().equals(r)) {
						org = y.getAsJsonObject();
						region = g;
					}
				}
			}
		}
		if (org == null)
			return res(13, null, "城市暂不支持查询", r);
		if (region.has("open") && !region.get("open").getAsBoolean())
			return res(14, null, "查询系统维护中", r);
		if (!licence.toUpperCase().matches("[A-Z0-9]{6}"))
			return res(15, null, "车牌号有误", r);
		JsonObject rules = org.has("carorg") && org.get("carorg").getAsString().length() == 0 ? region : org;
		int fn = rules.get("frameno").getAsInt(), en = rules.get("engineno").getAsInt();
		JsonArray items = new JsonArray();
		for (JsonElement x : data.getAsJsonArray("violations")) {
			JsonObject v = x.getAsJsonObject();
			if (!v.get("prefix").getAsString().equals(p.get("p")) || !v.get("licence").getAsString().equalsIgnoreCase(licence)
					|| (p.get("t") != null && !v.get("type").getAsString().equals(p.get("t"))))
				continue;
			if (fn > 0 && !tailMatches(v.get("frame").getAsString(), f, fn))
				return res(11, null, "车架号有误", r);
			if (en > 0 && !tailMatches(v.get("engine").getAsString(), e, en))
				return res(12, null, "发动机号有误", r);
			if (v.get("city").getAsString().equals(r))
				items.addAll(v.getAsJsonArray("items"));
		}
		if ((fn > 0 && (f == null || f.length() < fn)))
			return res(11, null, "车架号有误", r);
		if ((en > 0 && (e == null || e.length() < en)))
			return res(12, null, "发动机号有误", r);
		return res(1, items, null, null);
	}

	private static boolean tailMatches(String real, String given, int n) {
		return given != null && given.length() >= n && real.toUpperCase().endsWith(given.substring(given.length() - n).toUpperCase());
	}

	private JsonObject reply(JsonObject r, Integer viewer) {
		JsonObject v = new JsonObject();
		JsonObject a = users.get(r.get("upk").getAsInt());
		JsonObject t = users.get(r.get("tpk").getAsInt());
		for (String f : new String[] { "pk", "upk", "text", "image", "createTime", "tpk" })
			v.add(f, r.get(f));
		v.add("name", a.get("name"));
		v.add("mobile", a.get("mobile"));
		v.add("head", a.get("head"));
		if (t != null) {
			v.add("tname", t.get("name"));
			v.add("tmobile", t.get("mobile"));
		}
		Set<Integer> ps = praisers("6:" + r.get("pk").getAsString());
		v.addProperty("praises", ps.size());
		v.addProperty("prs", ps.contains(viewer) ? 1 : 0);
		return v;
	}

	/** Replies on (type t, object c) up to time tsp (0 = all), newest first. */
	private List<JsonObject> thread(String t, String c, long tsp) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject r : replies) {
			if (r.get("t").getAsString().equals(t) && r.get("c").getAsString().equals(c)
					&& (tsp == 0 || r.get("createTime").getAsLong() <= tsp))
				list.add(0, r);
		}
		return list;
	}

	private JsonObject page(List<JsonObject> list, int count, long tsp) {
		JsonObject page = new JsonObject();
		page.add("result", gson.toJsonTree(list));
		page.addProperty("timestamp", tsp);
		page.addProperty("pageTotal", (count + PAGE_SIZE - 1) / PAGE_SIZE);
		page.addProperty("pageSize", PAGE_SIZE);
		page.addProperty("count", count);
		return page;
	}

	private JsonObject desc(String pk) {
		for (JsonElement s : data.getAsJsonArray("series")) {
			for (JsonElement c : s.getAsJsonObject().getAsJsonArray("cates")) {
				for (JsonElement t : c.getAsJsonObject().getAsJsonArray("types")) {
					JsonObject d = find(t.getAsJsonObject().getAsJsonArray("descs"), pk);
					if (d != null)
						return d;
				}
			}
		}
		return null;
	}

	private static JsonObject find(JsonArray list, String pk) {
		for (JsonElement e : list) {
			if (e.getAsJsonObject().get("pk").getAsString().equals(pk))
				return e.getAsJsonObject();
		}
		return null;
	}

	private JsonObject byMobile(String mobile) {
		for (JsonObject u : users.values()) {
			if (u.get("mobile").getAsString().equals(mobile))
				return u;
		}
		return null;
	}

	private void bind(String device, int user) {
		if (device != null && devices.containsKey(device))
			devices.get(device).addProperty("user", user);
	}

	private boolean isFav(Integer u, String o) {
		return u != null && favs.containsKey(u) && favs.get(u).containsKey(o);
	}

	private Set<Integer> praisers(String o) {
		if (!praises.containsKey(o))
			praises.put(o, new HashSet<Integer>());
		return praises.get(o);
	}

	private JsonObject res(int state, Object value, String info, String attach) {
		JsonObject r = new JsonObject();
		r.addProperty("state", state);
		if (value != null)
			r.add("value", value instanceof JsonElement ? (JsonElement) value : gson.toJsonTree(value));
		if (info != null)
			r.addProperty("info", info);
		if (attach != null)
			r.addProperty("attach", attach);
		return r;
	}

	private static Integer toInt(String s) {
		try {
			return s == null ? null : Integer.valueOf(s.trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static long toLong(String s) {
		try {
			return s == null ? 0 : Long.parseLong(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Query string and body: form-encoded, or multipart (text parts into p, file parts into files). */
	private static void params(HttpExchange ex, Map<String, String> p, Map<String, byte[]> files) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		InputStream in = ex.getRequestBody();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;)
			out.write(buf, 0, n);
		byte[] body = out.toByteArray();
		form(ex.getRequestURI().getRawQuery(), p);
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("multipart/form-data")) {
			String sep = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "");
			String s = new String(body, StandardCharsets.ISO_8859_1); // one char per byte
			for (int i = s.indexOf(sep); i >= 0 && !s.startsWith("--", i + sep.length());) {
				int next = s.indexOf(sep, i + sep.length());
				if (next < 0)
					break;
				String part = s.substring(i + sep.length() + 2, next - 2);
				int h = part.indexOf("\r\n\r\n");
				Matcher m = PART_NAME.matcher(part.substring(0, h));
				byte[] content = part.substring(h + 4).getBytes(StandardCharsets.ISO_8859_1);
				if (m.find()) {
					if (part.substring(0, h).contains("filename="))
						files.put(m.group(1), content);
					else
						p.put(m.group(1), new String(content, StandardCharsets.UTF_8));
				}
				i = next;
			}
		} else {
			form(new String(body, StandardCharsets.UTF_8), p);
		}
	}

	private static void form(String s, Map<String, String> p) throws IOException {
		if (s == null || s.length() == 0)
			return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0)
				p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
	}

	private byte[] png() throws IOException {
		if (png == null) {
			BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < 16; x++) {
				for (int y = 0; y < 16; y++)
					img.setRGB(x, y, (x + y) % 8 < 4 ? new Color(0x3A7BD5).getRGB() : Color.WHITE.getRGB());
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ImageIO.write(img, "png", out);
			png = out.toByteArray();
		}
		return png;
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
