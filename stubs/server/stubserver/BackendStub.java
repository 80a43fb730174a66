package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stands in for the app's back-end (every *.do call of the .example hosts), the cloud storage
 * upload service (http://up.qiniu.com/) and the picture hosts (images.server.example,
 * media.portal.example). Listens on 127.0.0.1:80 and, with stubs/keystore.p12, on 127.0.0.1:443;
 * routes by path whatever the host. Works on the data of stubs/server-data.json (see its _comment).
 */
public class BackendStub {

	static final String DATA_FILE = "stubs/server-data.json";
	static final String KEYSTORE = "stubs/keystore.p12";
	static final String IMAGES = "http://images.server.example/";
	static final String MEDIA = "http://media.portal.example/";
	static final long CODE_VALID = 5 * 60 * 1000L;
	/** JVM-wide slot (System properties) holding {owner class, http server, https server}. */
	static final String SERVERS = "stubserver.servers";
	static final String[] CAR_SEARCH = { "memberName", "parkNumber", "vehicleNumber", "telephone" };

	static JSONObject data;
	static final Map<String, String> codes = new HashMap<String, String>();
	static final Map<String, Long> codeTimes = new HashMap<String, Long>();
	static final Set<String> tokens = new HashSet<String>();
	static final Map<String, byte[]> pictures = new HashMap<String, byte[]>();
	static final Random random = new Random();
	static final Set<String> tlsPaths = new HashSet<String>();

	static final HttpHandler HANDLER = new HttpHandler() {
		@Override
		public void handle(HttpExchange ex) throws IOException {
			byte[] body = ex.getRequestBody().readAllBytes();
			// the raw target: getPath() would read "//oaUserCenter/..." as a host
			String path = ex.getRequestURI().toString().split("\\?")[0].replaceAll("/+", "/");
			String type = "application/json; charset=UTF-8";
			int code = 200;
			byte[] out;
			synchronized (BackendStub.class) {
				if (ex instanceof HttpsExchange) {
					tlsPaths.add(path);
				}
				try {
					if ("GET".equals(ex.getRequestMethod())) {
						out = pictures.get(path.substring(1));
						type = out != null && out[0] == (byte) 0x89 ? "image/png" : "image/jpeg";
						if (out == null) {
							code = 404;
							out = new byte[0];
						}
					} else if (path.equals("/")) {
						JSONObject r = upload(ex.getRequestHeaders().getFirst("Content-Type"), body);
						code = r.containsKey("error") ? 401 : 200;
						out = r.toJSONString().getBytes(StandardCharsets.UTF_8);
					} else {
						String param = null;
						for (String field : new String(body, StandardCharsets.UTF_8).split("&")) {
							if (field.startsWith("param=")) {
								param = URLDecoder.decode(field.substring(6), "UTF-8");
							}
						}
						JSONArray parameters = JSON.parseObject(param).getJSONArray("parameters");
						Object r = answer(path, parameters.isEmpty() ? new JSONObject() : parameters.getJSONObject(0));
						if (r == null) {
							code = 404;
							r = Collections.emptyList();
						}
						JSONObject res = new JSONObject();
						res.put("data", r instanceof List ? r : Collections.singletonList(r));
						out = res.toJSONString().getBytes(StandardCharsets.UTF_8);
					}
				} catch (Exception e) {
					e.printStackTrace();
					code = 500;
					out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
				}
			}
			ex.getResponseHeaders().set("Content-Type", type);
			ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
			ex.getResponseBody().write(out);
			ex.close();
		}
	};

	/**
	 * Binds 127.0.0.1:80 and :443 once per JVM (daemon threads) and loads the data the first time.
	 * When another class loader (another Robolectric sandbox) bound them, this loader's handler
	 * takes them over.
	 */
	public static synchronized void start() {
		Object[] slot = (Object[]) System.getProperties().get(SERVERS);
		if (slot != null && slot[0] == BackendStub.class) {
			return;
		}
		if (data == null) {
			reset();
		}
		try {
			if (slot != null) {
				for (int i = 1; i < 3; i++) {
					((HttpServer) slot[i]).removeContext("/");
					((HttpServer) slot[i]).createContext("/", HANDLER);
				}
				slot[0] = BackendStub.class;
				return;
			}
			KeyStore keyStore = KeyStore.getInstance("PKCS12");
			FileInputStream in = new FileInputStream(KEYSTORE);
			keyStore.load(in, "changeit".toCharArray());
			in.close();
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keyStore, "changeit".toCharArray());
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			final HttpServer[] servers = { HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0), https };
			// the servers' threads inherit the daemon flag of the thread that starts them
			Thread starter = new Thread() {
				@Override
				public void run() {
					for (HttpServer server : servers) {
						server.createContext("/", HANDLER);
						server.start();
					}
				}
			};
			starter.setDaemon(true);
			starter.start();
			starter.join();
			System.getProperties().put(SERVERS, new Object[] { BackendStub.class, servers[0], servers[1] });
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Reloads the data file and forgets issued codes, tokens and uploads. */
	public static synchronized void reset() {
		try {
			data = JSON.parseObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
			times(data, System.currentTimeMillis());
			codes.clear();
			codeTimes.clear();
			tokens.clear();
			pictures.clear();
			tlsPaths.clear();
			System.setProperty("java.awt.headless", "true");
			JSONObject colours = data.getJSONObject("pictures");
			for (String key : colours.keySet()) {
				BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
				int rgb = Integer.parseInt(colours.getString(key).substring(1), 16);
				for (int x = 0; x < 64; x++) {
					for (int y = 0; y < 64; y++) {
						image.setRGB(x, y, rgb);
					}
				}
				ByteArrayOutputStream png = new ByteArrayOutputStream();
				ImageIO.write(image, "png", png);
				pictures.put(key, png.toByteArray());
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The live model (the data file as loaded, changed by the calls since). */
	public static synchronized JSONObject data() {
		return data;
	}

	/** The last verification code "sent" to this phone, or null. */
	public static synchronized String lastCode(String phone) {
		return codes.get(phone);
	}

	/** True when a call to this path came in over TLS (port 443). */
	public static synchronized boolean overTls(String path) {
		return tlsPaths.contains(path);
	}

	/** The bytes served for a picture key (seeded or uploaded), or null. */
	public static synchronized byte[] picture(String key) {
		return pictures.get(key);
	}

	/** The element of the model's list whose idKey is id, or null. */
	public static synchronized JSONObject find(String list, String idKey, Integer id) {
		for (Object o : data.getJSONArray(list)) {
			if (id != null && id.equals(((JSONObject) o).getInteger(idKey))) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	/** Turns each "xxxMin" (minutes before now) into "xxx" (epoch millis). */
	static void times(Object o, long now) {
		if (o instanceof JSONArray) {
			for (Object e : (JSONArray) o) {
				times(e, now);
			}
		} else if (o instanceof JSONObject) {
			JSONObject j = (JSONObject) o;
			for (String k : new ArrayList<String>(j.keySet())) {
				if (k.endsWith("Min")) {
					j.put(k.substring(0, k.length() - 3), now - j.getLongValue(k) * 60000L);
					j.remove(k);
				} else {
					times(j.get(k), now);
				}
			}
		}
	}

	/** A multipart upload: a known token stores the file under a new key. */
	static JSONObject upload(String contentType, byte[] body) {
		String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
		Map<String, String> fields = new HashMap<String, String>();
		Pattern name = Pattern.compile(" name=\"([^\"]*)\"");
		for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
			int head = part.indexOf("\r\n\r\n");
			Matcher m = name.matcher(part);
			if (head >= 0 && m.find() && m.start() < head) {
				fields.put(m.group(1), part.substring(head + 4, part.length() - 2));
			}
		}
		JSONObject r = new JSONObject();
		if (!tokens.contains(fields.get("token")) || fields.get("file") == null) {
			r.put("error", "bad token");
			return r;
		}
		// With no key field, a random 16-character hex key is made here; Qiniu's upload service
		// would instead name the file by its content hash.
		String key = fields.containsKey("key") ? fields.get("key") : UUID.randomUUID().toString().replace("-", "").substring(0, 16);
		pictures.put(key, fields.get("file").getBytes(StandardCharsets.ISO_8859_1));
		// Only the key is returned; Qiniu's form upload also answers with the file's hash.
		r.put("key", key);
		return r;
	}

	static JSONObject obj(Object... keyValues) {
		JSONObject o = new JSONObject();
		for (int i = 0; i < keyValues.length; i += 2) {
			o.put((String) keyValues[i], keyValues[i + 1]);
		}
		return o;
	}

	static JSONObject res(boolean status, int result) {
		return obj("status", status, "result", result);
	}

	static List<JSONObject> list(String name) {
		return data.getJSONArray(name).toJavaList(JSONObject.class);
	}

	static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	/** True when all the request's search fields are empty or one is contained in its value. */
	static boolean found(JSONObject p, String[] keys, String... values) {
		boolean searched = false;
		for (int i = 0; i < keys.length; i++) {
			String q = p.getString(keys[i]);
			if (!empty(q)) {
				searched = true;
				if (values[i] != null && values[i].contains(q)) {
					return true;
				}
			}
		}
		return !searched;
	}

	static List<JSONObject> page(List<JSONObject> all, JSONObject p) {
		int size = p.getIntValue("pageSize");
		int from = Math.min((p.getIntValue("pageNo") - 1) * size, all.size());
		return new ArrayList<JSONObject>(all.subList(from, Math.min(from + size, all.size())));
	}

	static List<String> urls(String base, JSONArray keys) {
		List<String> urls = new ArrayList<String>();
		for (int i = 0; keys != null && i < keys.size(); i++) {
			urls.add(base + keys.getString(i));
		}
		return urls;
	}

	static boolean ourSite(Integer siteId) {
		return data.getJSONObject("site").getInteger("siteId").equals(siteId);
	}

	static JSONObject owner(JSONObject o) {
		return find("owners", "ownerId", o.getInteger("ownerId"));
	}

	static JSONObject parkOf(JSONObject vehicle) {
		for (JSONObject k : list("parks")) {
			if (vehicle.getInteger("vehicleId").equals(k.getInteger("vehicleId"))) {
				return k;
			}
		}
		return null;
	}

	static JSONObject staffByPhone(String phone) {
		for (JSONObject s : list("staff")) {
			if (s.getString("telephone").equals(phone)) {
				return s;
			}
		}
		return null;
	}

	/** A car with its owner's name and phone and its park number. */
	static JSONObject car(JSONObject v) {
		JSONObject o = owner(v);
		JSONObject k = parkOf(v);
		JSONObject r = v.clone();
		r.put("userName", o.getString("userName"));
		r.put("telephone", o.getString("telephone"));
		r.put("parkNumber", k == null ? null : k.getString("parkNumber"));
		return r;
	}

	/** The answer to one .do call: a bean or a list of beans; null for an unknown path. */
	static Object answer(String path, JSONObject p) {
		long now = System.currentTimeMillis();
		List<JSONObject> out = new ArrayList<JSONObject>();
		JSONObject s = find("staff", "userId", p.getInteger("userId"));
		switch (path) {
		case "/oaLogin/login.do":
			for (JSONObject m : list("staff")) {
				if (m.getString("userName").equals(p.getString("userName")) || m.getString("telephone").equals(p.getString("telephone"))) {
					s = m;
				}
			}
			if (s == null) {
				return res(false, -6);
			} else if (!s.getString("password").equals(p.getString("password"))) {
				return res(false, -7);
			} else if (!s.getBooleanValue("mobile")) {
				return res(false, -8);
			}
			s.put("deviceToken", p.getString("deviceToken"));
			JSONObject ok = res(true, 0);
			ok.put("userId", s.getInteger("userId"));
			return ok;
		case "/oaUserCenter/queryUserInfo.do":
			if (s != null) {
				JSONObject site = data.getJSONObject("site");
				out.add(obj("userId", s.get("userId"), "userName", s.get("userName"), "userImg", IMAGES + s.getString("picture"),
						"realName", s.get("realName"), "groupName", s.get("groupName"), "telephone", s.get("telephone"),
						"permission", s.get("permission"), "siteId", site.get("siteId"), "siteName", site.get("siteName")));
			}
			return out;
		case "/oaUserCenter/changeUserPwd.do":
			if (s == null || !s.getString("password").equals(p.getString("verification"))) {
				return res(false, -7);
			}
			s.put("password", p.getString("password"));
			return res(true, 0);
		case "/oaUserCenter/changeUserImg.do":
			if (s == null) {
				return res(false, -6);
			}
			s.put("picture", p.getString("userImg"));
			return res(true, 0);
		case "/oaUserCenter/getActiveCode.do": {
			String phone = p.getString("telephone");
			if (staffByPhone(phone) == null) {
				return res(false, -6);
			} else if (codes.containsKey(phone) && now - codeTimes.get(phone) < CODE_VALID) {
				return res(false, -5);
			}
			codes.put(phone, String.format("%06d", random.nextInt(1000000)));
			codeTimes.put(phone, now);
			return res(true, 0);
		}
		case "/oaUserCenter/forgetUserPwd.do": {
			String phone = p.getString("telephone");
			s = staffByPhone(phone);
			if (s == null || !p.getString("verification").equals(codes.get(phone)) || now - codeTimes.get(phone) >= CODE_VALID) {
				return res(false, -4);
			}
			codes.remove(phone);
			s.put("password", p.getString("password"));
			return res(true, 0);
		}
		case "/userMng/queryUserList.do":
			for (JSONObject o : list("owners")) {
				if (ourSite(p.getInteger("siteId")) && (empty(p.getString("building")) || o.getString("building").equals(p.getString("building")))
						&& (empty(p.getString("house")) || o.getString("house").equals(p.getString("house")))
						&& found(p, new String[] { "telephone" }, o.getString("telephone"))) {
					out.add(obj("userName", o.get("userName"), "building", o.get("building"), "house", o.get("house"), "telephone", o.get("telephone")));
				}
			}
			return page(out, p);
		case "/siteHouseInfo/getBuilding.do":
			if (ourSite(p.getInteger("id"))) {
				for (JSONObject b : data.getJSONObject("site").getJSONArray("buildings").toJavaList(JSONObject.class)) {
					out.add(obj("building", b.get("building"), "siteId", p.get("id")));
				}
			}
			return out;
		case "/siteHouseInfo/getHouse.do":
			for (JSONObject b : data.getJSONObject("site").getJSONArray("buildings").toJavaList(JSONObject.class)) {
				if (ourSite(p.getInteger("siteId")) && b.getString("building").equals(p.getString("building"))) {
					for (Object h : b.getJSONArray("houses")) {
						out.add(obj("house", h));
					}
				}
			}
			return out;
		case "/vehicleMng/queryVehicleList.do":
			for (JSONObject v : list("vehicles")) {
				JSONObject c = car(v);
				if (ourSite(p.getInteger("siteId"))
						&& found(p, CAR_SEARCH, c.getString("userName"), c.getString("parkNumber"), c.getString("vehicleNumber"), c.getString("telephone"))) {
					out.add(obj("vehicleId", c.get("vehicleId"), "vehicleNumber", c.get("vehicleNumber"), "userName", c.get("userName"),
							"parkNumber", c.get("parkNumber"), "telephone", c.get("telephone")));
				}
			}
			return page(out, p);
		case "/vehicleMng/queryVehicleInfo.do": {
			JSONObject v = find("vehicles", "vehicleId", p.getInteger("vehicleId"));
			if (v != null && ourSite(p.getInteger("siteId"))) {
				out.add(car(v));
			}
			return out;
		}
		case "/parkMng/queryParkList.do":
			for (JSONObject k : list("parks")) {
				JSONObject v = find("vehicles", "vehicleId", k.getInteger("vehicleId"));
				JSONObject c = v == null ? new JSONObject() : car(v);
				if (ourSite(p.getInteger("siteId"))
						&& found(p, CAR_SEARCH, c.getString("userName"), k.getString("parkNumber"), c.getString("vehicleNumber"), c.getString("telephone"))) {
					out.add(obj("parkId", k.get("parkId"), "parkNumber", k.get("parkNumber"), "parkProperty", k.get("parkProperty"),
							"parkLocation", k.get("parkLocation"), "parkStatus", k.get("parkStatus")));
				}
			}
			return page(out, p);
		case "/parkMng/queryParkInfo.do": {
			JSONObject k = find("parks", "parkId", p.getInteger("parkId"));
			if (k != null && ourSite(p.getInteger("siteId"))) {
				JSONObject v = find("vehicles", "vehicleId", k.getInteger("vehicleId"));
				JSONObject r = v == null ? obj("userType", 0, "vehicleType", 0, "numberType", 0, "vehicleYes", false) : car(v);
				for (String key : new String[] { "parkNumber", "parkCharge", "parkDetail", "parkLocation", "parkType" }) {
					r.put(key, k.get(key));
				}
				out.add(r);
			}
			return out;
		}
		case "/visitorMng/queryVisitorList.do":
			for (JSONObject v : list("visitors")) {
				if (ourSite(p.getInteger("siteId"))
						&& found(p, new String[] { "visitorName", "telephone" }, v.getString("visitorName"), v.getString("telephone"))) {
					out.add(v);
				}
			}
			return page(out, p);
		case "/visitorMng/entryOperate.do":
		case "/visitorMng/leaveOperate.do": {
			JSONObject v = find("visitors", "visitorId", p.getInteger("visitorId"));
			boolean entry = path.endsWith("entryOperate.do");
			if (v == null || (entry ? v.getIntValue("visitorStatus") != 1 : v.getIntValue("visitorStatus") == 3)) {
				return res(false, -1);
			}
			v.put("visitorStatus", entry ? 2 : 3);
			v.put(entry ? "startTime" : "endTime", now);
			return res(true, 0);
		}
		case "/repairMng/repairDisList.do":
			for (JSONObject r : list("repairs")) {
				if (r.getInteger("staffId").equals(p.getInteger("userId")) && r.getInteger("repairStatus").equals(p.getInteger("repairStatus"))) {
					out.add(r);
				}
			}
			Collections.sort(out, new Comparator<JSONObject>() {
				@Override
				public int compare(JSONObject a, JSONObject b) {
					return Long.compare(b.getLongValue("commitDate"), a.getLongValue("commitDate"));
				}
			});
			List<JSONObject> rows = new ArrayList<JSONObject>();
			for (JSONObject r : page(out, p)) {
				List<String> images = urls(MEDIA, r.getJSONArray("images"));
				rows.add(obj("repairId", r.get("repairId"), "distributeId", r.get("distributeId"), "userName", owner(r).get("userName"),
						"repairPart", r.get("repairPart"), "repairImg", images.isEmpty() ? "" : images.get(0),
						"commitDate", r.get("commitDate"), "repairType", r.get("repairStatus")));
			}
			return rows;
		case "/repairMng/repairDetail.do": {
			JSONObject r = find("repairs", "repairId", p.getInteger("repairId"));
			if (r != null) {
				JSONObject o = owner(r);
				out.add(obj("repairImgList", urls(MEDIA, r.getJSONArray("images")), "userName", o.get("userName"),
						"building", o.get("building"), "house", o.get("house"), "userTelephone", o.get("telephone"),
						"repairPart", r.get("repairPart"), "repairDetail", r.get("repairDetail"), "commitDate", r.get("commitDate"),
						"repairDate", r.get("repairDate"), "repairStatus", r.get("repairStatus"), "feedDate", r.get("feedDate"),
						"feedImgList", urls(MEDIA, r.getJSONArray("feedImages")), "feedStatus", r.get("feedStatus"),
						"feedDetail", r.get("feedDetail")));
			}
			return out;
		}
		case "/repairMng/repairFeedback.do": {
			JSONObject r = find("repairs", "repairId", p.getInteger("repairId"));
			if (r == null) {
				return res(false, -1);
			}
			r.put("feedDetail", p.getString("feedDetail"));
			r.put("feedStatus", p.getInteger("feedStatus"));
			r.put("feedImages", p.containsKey("imgList") ? p.getJSONArray("imgList") : new JSONArray());
			r.put("feedDate", now);
			if (p.getIntValue("feedStatus") == 2) {
				r.put("repairStatus", 2);
			}
			return res(true, 0);
		}
		case "/memberLocationMng/memberLocation.do":
			if (s == null) {
				return res(false, -6);
			}
			s.put("location", obj("latitude", Double.valueOf(p.getString("latitude")), "longitude", Double.valueOf(p.getString("longitude")),
					"locationTime", now));
			return res(true, 0);
		case "/memberLocationMng/queryLocation.do":
			for (JSONObject m : list("staff")) {
				JSONObject loc = m.getJSONObject("location");
				if (loc != null && ourSite(p.getInteger("siteId"))) {
					out.add(obj("userId", m.get("userId"), "userName", m.get("realName"), "userImg", IMAGES + m.getString("picture"),
							"group", m.get("groupName"), "telephone", m.get("telephone"), "locationTime", loc.get("locationTime"),
							"latitude", loc.get("latitude"), "longitude", loc.get("longitude")));
				}
			}
			return out;
		case "/qiniu/upTokenGet.do": {
			String token = "token-" + UUID.randomUUID();
			tokens.add(token);
			return obj("token", token);
		}
		default:
			return null;
		}
	}
}
