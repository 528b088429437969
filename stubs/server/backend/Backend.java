/* Stand-in for the app's server (written for the tests, not part of the app): serves every request the app makes
 * (inventory/endpoints.md) over http :80 and https :443 on 127.0.0.1, whatever the Host, doing the work from its
 * own in-memory state and the model data of the app's bundled offline.db. Replies are Base64 of the JSON
 * {s, d, m}. Static controls (and GET /admin/...) stand for what other parties do: dealers bidding, time running
 * out, new app or DB versions, a user put offline. */
package backend;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import static backend.Json.obj;
import static backend.Models.money;
import static backend.Models.str;

/**
 * start builds both servers only after reset has loaded the model data, and both share one
 * handler. The handler gathers query, urlencoded and multipart fields, then routes under the lock
 * on Backend.class, so every state change runs in synchronized code. route passes /admin/ paths to
 * the same static controls. It wraps the version check and API answers with reply; an API call
 * whose userId was put offline gets code 100 before api runs. Other paths get the coupon page, a
 * download, an uploaded avatar, or a one-colour PNG seeded by the path's hash. Bid, inquiry and
 * avatar ids all come from seq, which reset sets back to 100.
 */
public final class Backend {
	private static final Charset UTF8 = Charset.forName("UTF-8");
	private static final String BUNDLED_DB = "src/main/res/raw/offline.zip", KEYSTORE = "target/backend.jks";
	private static final String PAGE = "http://w.app-host.example/present/index.php";
	private static final String APK_URL = "http://www.autoshop.example/download/ixdaro.apk";
	private static final String DB_URL = "http://app.example/download/offline.zip";
	private static final long DAY = 24L * 3600 * 1000;
	private static final String[] COLOURS = { "白色", "黑色", "银色", "红色" };
	private static final Pattern PART_NAME = Pattern.compile("[; ]name=\"([^\"]*)\"");
	/** Dealers: id, name, city ("" = 呼和浩特 by the app), address, brands sold (names as in the DB). */
	private static final String[][] DEALERS = {
			{ "1", "呼和浩特奥迪中心", "呼和浩特", "赛罕区机场路88号", "奥迪" },
			{ "2", "内蒙古奥通汽车销售服务有限公司", "", "新城区兴安北路168号", "奥迪,大众,斯柯达" },
			{ "3", "呼和浩特宝诚宝马4S店", "呼和浩特", "金桥开发区宝马路8号", "宝马,路虎" },
			{ "4", "呼和浩特本田汽车城", "呼和浩特", "回民区海拉尔西街汽车城6号", "本田,日产,马自达" },
			{ "5", "内蒙古丰田汽车销售有限公司", "", "玉泉区南二环路丰田大厦", "丰田,现代" },
			{ "6", "呼和浩特福特长安4S店", "呼和浩特", "赛罕区大学东街汽贸园12号", "福特,长安,吉利" },
			{ "7", "呼和浩特标致菲亚特4S店", "呼和浩特", "如意开发区汽车园区3号", "标致,菲亚特" },
			{ "8", "呼和浩特综合汽车城", "", "如意开发区汽车园区1号", "长安,吉利,现代" } };
	/** Consultants: id, dealer id, name, sex, phone, grade. */
	private static final String[][] CONSULTANTS = {
			{ "1", "1", "李明", "先生", "13904710001", "4.5" }, { "2", "1", "王芳", "女士", "13904710002", "5" },
			{ "3", "2", "赵刚", "先生", "13904710003", "4" }, { "4", "2", "刘丽", "女士", "13904710004", "4.5" },
			{ "5", "3", "陈晨", "先生", "13904710005", "5" }, { "6", "4", "张伟", "先生", "13904710006", "4" },
			{ "7", "4", "孙悦", "女士", "13904710007", "3.5" }, { "8", "5", "周强", "先生", "13904710008", "4.5" },
			{ "9", "6", "吴静", "女士", "13904710009", "4" }, { "10", "7", "郑浩", "先生", "13904710010", "4.5" },
			{ "11", "8", "何磊", "先生", "13904710011", "0" } };
	/** Ads: type (0 full screen, 1 banner, 2 middle text), image, title, page. */
	private static final String[][] ADS = {
			{ "0", "Public/Uploads/ad/welcome.jpg", "新车到店，询价立享优惠", PAGE },
			{ "1", "Public/Uploads/ad/banner1.jpg", "一次询价，多家经销商报价", PAGE },
			{ "1", "Public/Uploads/ad/banner2.jpg", "分享领取购车优惠券", PAGE },
			{ "1", "Public/Uploads/ad/banner3.jpg", "热门车型限时特惠", PAGE },
			{ "2", "", "询价发出后24小时内，经销商为您报出最低价", PAGE } };

	private static final class User {
		String id, phone, name = "", sex = "", imgUrl = "", messCode = "";
		final Set<String> follows = new LinkedHashSet<String>();
		final List<String[]> messages = new ArrayList<String[]>();
	}

	private static final class Dealer {
		String id, name, city, addr;
		final List<String> brands = new ArrayList<String>();
	}

	private static final class Consultant {
		String id, name, sex, phone, grade;
		Dealer dealer;
	}

	private static final class Bid {
		String id, consultantId, info;
		double offer;
		long time;
	}

	private static final class Inquiry {
		String id, userId, modelsId, intentionTime, colour;
		long time, end;
		List<Dealer> dealers;
		final List<Bid> bids = new ArrayList<Bid>();
	}

	private static boolean started;
	private static Models bundled, models;
	private static byte[] bundledZip, dbZip, apk;
	private static int dbVersion, appVersion, seq;
	private static boolean appCompulsory;
	private static final SecureRandom RANDOM = new SecureRandom();
	private static final Map<String, User> users = new LinkedHashMap<String, User>();
	private static final Map<String, String> codes = new LinkedHashMap<String, String>();
	private static final Map<String, Dealer> dealers = new LinkedHashMap<String, Dealer>();
	private static final Map<String, Consultant> consultants = new LinkedHashMap<String, Consultant>();
	private static final Map<String, Inquiry> inquiries = new LinkedHashMap<String, Inquiry>();
	private static final Map<String, String> offline = new HashMap<String, String>();
	private static final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
	private static final List<String[]> feedback = new ArrayList<String[]>();

	private Backend() {
	}

	/** Loads the model data, seeds the state and starts listening on 127.0.0.1:80 (http) and :443 (https). */
	public static synchronized void start() {
		if (started) {
			return;
		}
		try {
			reset();
			KeyStore ks = KeyStore.getInstance("JKS");
			InputStream in = new FileInputStream(KEYSTORE);
			ks.load(in, "changeit".toCharArray());
			in.close();
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(ks, "changeit".toCharArray());
			SSLContext ssl = SSLContext.getInstance("TLS");
			ssl.init(kmf.getKeyManagers(), null, null);
			ExecutorService pool = Executors.newCachedThreadPool(new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "backend");
					t.setDaemon(true);
					return t;
				}
			});
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 50);
			HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 50);
			https.setHttpsConfigurator(new HttpsConfigurator(ssl));
			for (HttpServer s : new HttpServer[] { http, https }) {
				s.createContext("/", HANDLER);
				s.setExecutor(pool);
				s.start();
			}
			started = true;
		} catch (Exception e) {
			throw new IllegalStateException("backend stand-in cannot start: " + e, e);
		}
	}

	/** Back to the seed: one known user, the dealers and consultants, no inquiries, app and DB version 1. */
	public static synchronized void reset() {
		if (bundled == null) {
			try {
				bundledZip = readFile(new File(BUNDLED_DB));
				bundled = new Models(bundledZip);
			} catch (Exception e) {
				throw new IllegalStateException("cannot read the model data from " + BUNDLED_DB + ": " + e, e);
			}
		}
		models = bundled;
		dbZip = bundledZip;
		dbVersion = 1;
		setAppVersion(1, false);
		seq = 100;
		users.clear();
		codes.clear();
		dealers.clear();
		consultants.clear();
		inquiries.clear();
		offline.clear();
		uploads.clear();
		feedback.clear();
		for (String[] d : DEALERS) {
			Dealer dealer = new Dealer();
			dealer.id = d[0];
			dealer.name = d[1];
			dealer.city = d[2];
			dealer.addr = d[3];
			dealer.brands.addAll(Arrays.asList(d[4].split(",")));
			dealers.put(dealer.id, dealer);
		}
		for (String[] c : CONSULTANTS) {
			Consultant con = new Consultant();
			con.id = c[0];
			con.dealer = dealers.get(c[1]);
			con.name = c[2];
			con.sex = c[3];
			con.phone = c[4];
			con.grade = c[5];
			consultants.put(con.id, con);
		}
		coverBrands();
		User u = new User();
		u.id = "1";
		u.phone = "13800138000";
		u.name = "张先生";
		u.sex = "先生";
		u.imgUrl = "Public/Uploads/head/1.jpg";
		users.put(u.id, u);
		message(u, "欢迎加入", "欢迎您，张先生！选好车型发起询价，经销商将在24小时内为您报价。");
	}

	/** Brands of the DB that no dealer sells also go to the last dealer (the multi-brand car market). */
	private static void coverBrands() {
		Dealer last = dealers.get(DEALERS[DEALERS.length - 1][0]);
		last.brands.clear();
		last.brands.addAll(Arrays.asList(DEALERS[DEALERS.length - 1][4].split(",")));
		outer: for (Map<String, Object> b : models.brands.values()) {
			for (Dealer d : dealers.values()) {
				if (d.brands.contains(str(b.get("name")))) {
					continue outer;
				}
			}
			last.brands.add(str(b.get("name")));
		}
	}

	/** A dealer's consultant bids on an inquiry (offer in 万). Throws if the inquiry or consultant is unknown, the
	 * consultant's dealer was not asked, the offer is not a positive number, or the inquiry is over. */
	public static synchronized void placeBid(String inquiryId, String consultantId, String offer, String preferentialInfo) {
		Inquiry q = inquiries.get(inquiryId);
		Consultant c = consultants.get(consultantId);
		if (q == null || c == null || !q.dealers.contains(c.dealer)) {
			throw new IllegalArgumentException("unknown inquiry or consultant, or the dealer was not asked");
		}
		double value = Double.parseDouble(offer);
		if (!(value > 0)) {
			throw new IllegalArgumentException("offer must be positive: " + offer);
		}
		if (remaining(q) <= 0) {
			throw new IllegalStateException("inquiry " + inquiryId + " is over");
		}
		Bid b = new Bid();
		b.id = String.valueOf(++seq);
		b.consultantId = c.id;
		b.offer = value;
		b.info = preferentialInfo == null ? "" : preferentialInfo;
		b.time = System.currentTimeMillis();
		q.bids.add(b);
		message(users.get(q.userId), "收到新报价", c.dealer.name + "的" + c.name + "为您询价的" + carName(q) + "报价"
				+ money(value) + "万" + (b.info.isEmpty() ? "" : "，" + b.info) + "。");
	}

	/** The inquiry's time is over: its remaining seconds turn negative. */
	public static synchronized void endInquiry(String inquiryId) {
		Inquiry q = inquiries.get(inquiryId);
		if (q == null) {
			throw new IllegalArgumentException("unknown inquiry " + inquiryId);
		}
		if (remaining(q) <= 0) {
			return;
		}
		q.end = System.currentTimeMillis();
		Double min = minOffer(q.bids);
		message(users.get(q.userId), "询价结束", "您对" + carName(q) + "的询价已结束，共收到" + q.bids.size() + "个报价"
				+ (min == null ? "" : "，最低" + money(min) + "万") + "。");
	}

	/** The app version the server offers (the app's own versionCode is 1, so 1 offers nothing). */
	public static synchronized void setAppVersion(int version, boolean compulsory) {
		appVersion = version;
		appCompulsory = compulsory;
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			ZipOutputStream zip = new ZipOutputStream(out);
			zip.putNextEntry(new ZipEntry("assets/version.txt"));
			zip.write(("ixdaro versionCode " + version + "\n").getBytes(UTF8));
			zip.close();
			apk = out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The offline DB version the server offers, with its zip (null = the bundled one, empty = the file is missing,
	 * so its download fails); the server's model data follows that DB. */
	public static synchronized void setDbVersion(int version, byte[] zip) {
		try {
			models = zip == null ? bundled : zip.length == 0 ? models : new Models(zip);
		} catch (Exception e) {
			throw new IllegalArgumentException("not a zip with offline.db: " + e, e);
		}
		dbVersion = version;
		dbZip = zip == null ? bundledZip : zip;
		coverBrands();
	}

	/** Every later API request carrying this userId gets {s:0, d:{c:100, m:msg}} until the user logs in again. */
	public static synchronized void putOffline(String userId, String msg) {
		offline.put(userId, msg == null ? "您的账号已在其他设备登录，请重新登录" : msg);
	}

	/** The code last sent to the phone by mess/send, or null. */
	public static synchronized String lastCode(String phone) {
		return codes.get(phone);
	}

	// ---------------------------------------------------------------- HTTP

	private static final HttpHandler HANDLER = new HttpHandler() {
		@Override
		public void handle(HttpExchange ex) throws IOException {
			Object[] r;
			try {
				Map<String, String> p = new LinkedHashMap<String, String>();
				Map<String, byte[]> files = new HashMap<String, byte[]>();
				form(ex.getRequestURI().getRawQuery(), p);
				byte[] body = readAll(ex.getRequestBody());
				String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
				if (type.startsWith("multipart/form-data")) {
					multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), p, files);
				} else if (type.startsWith("application/x-www-form-urlencoded")) {
					form(new String(body, UTF8), p);
				}
				synchronized (Backend.class) {
					// an avatar upload (the user's id and signature) and the app version check (the apk's address) are
					// taken over https only
					String path = ex.getRequestURI().getPath();
					boolean secure = path.endsWith("/file/up") || path.endsWith("/servicedb") && "1".equals(p.get("type"));
					r = secure && !(ex instanceof HttpsExchange) ? text(403, "https only") : route(path, p, files);
				}
			} catch (Exception e) {
				r = new Object[] { 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF8) };
			}
			byte[] out = (byte[]) r[2];
			ex.getResponseHeaders().set("Content-Type", (String) r[1]);
			ex.sendResponseHeaders((Integer) r[0], out.length == 0 ? -1 : out.length);
			OutputStream os = ex.getResponseBody();
			os.write(out);
			os.close();
		}
	};

	private static Object[] route(String path, Map<String, String> p, Map<String, byte[]> files) {
		if (path.startsWith("/admin/")) {
			return text(200, admin(path.substring(7), p));
		}
		if (path.equals("/chequan1/servicedb")) {
			return reply("1".equals(p.get("type")) ? ok(obj("compulsory", appCompulsory, "name", "1." + (appVersion - 1),
					"version", appVersion, "url", APK_URL, "size", apk.length, "md5", md5(apk)))
					: "0".equals(p.get("type")) ? ok(obj("url", DB_URL, "version", dbVersion)) : fail(103, "参数错误"));
		}
		if (path.startsWith("/chequan1/") || path.startsWith("/app/")) {
			String msg = p.get("userId") == null ? null : offline.get(p.get("userId"));
			Map<String, Object> r = msg != null ? fail(100, msg) : api(path.substring(path.indexOf('/', 1) + 1), p, files);
			return r == null ? text(404, "no such API") : reply(r);
		}
		if (path.equals("/present/index.php")) {
			return new Object[] { 200, "text/html; charset=utf-8", page("1".equals(p.get("status"))).getBytes(UTF8) };
		}
		if (path.equals("/download/ixdaro.apk")) {
			return new Object[] { 200, "application/vnd.android.package-archive", apk };
		}
		if (path.equals("/download/offline.zip")) {
			return dbZip.length == 0 ? text(404, "not found") : new Object[] { 200, "application/zip", dbZip };
		}
		if (uploads.containsKey(path)) {
			return new Object[] { 200, "image/jpeg", uploads.get(path) };
		}
		if (path.matches("(?i).*\\.(png|jpe?g)")) {
			return new Object[] { 200, "image/png", png(path.hashCode()) };
		}
		return text(404, "not found");
	}

	private static Object[] text(int code, String s) {
		return new Object[] { code, "text/plain; charset=utf-8", s.getBytes(UTF8) };
	}

	private static Object[] reply(Map<String, Object> r) {
		return text(200, Base64.getEncoder().encodeToString(Json.write(r).getBytes(UTF8)));
	}

	private static Map<String, Object> ok(Object d) {
		return obj("s", 1, "d", d);
	}

	private static Map<String, Object> fail(int code, String text) {
		return obj("s", 0, "d", obj("c", code, "m", text));
	}

	private static String admin(String what, Map<String, String> p) {
		try {
			if (what.equals("bid")) {
				placeBid(p.get("inquiryId"), p.get("consultantId"), p.get("offer"), p.get("preferentialInfo"));
			} else if (what.equals("end")) {
				endInquiry(p.get("inquiryId"));
			} else if (what.equals("appversion")) {
				setAppVersion(Integer.parseInt(p.get("version")), "true".equals(p.get("compulsory")));
			} else if (what.equals("dbversion")) {
				setDbVersion(Integer.parseInt(p.get("version")), null);
			} else if (what.equals("offline")) {
				putOffline(p.get("userId"), p.get("msg"));
			} else if (what.equals("code")) {
				return String.valueOf(lastCode(p.get("phone")));
			} else if (what.equals("reset")) {
				reset();
			} else {
				return "unknown: bid end appversion dbversion offline code reset";
			}
			return "ok";
		} catch (RuntimeException e) {
			return "refused: " + e.getMessage();
		}
	}

	// ---------------------------------------------------------------- API

	private static Map<String, Object> api(String name, Map<String, String> p, Map<String, byte[]> files) {
		User u = users.get(p.get("userId"));
		Map<String, Object> model = models.model(p.get("modelsId"));
		if (name.equals("mess/send")) {
			String phone = p.get("phoneNum");
			if (phone == null || !phone.matches("1\\d{10}")) {
				return fail(103, "手机号码格式不正确");
			}
			int code = 100000 + RANDOM.nextInt(900000);
			codes.remove(phone);
			codes.put(phone, String.valueOf(code));
			return ok(code);
		} else if (name.equals("user/cklogin")) {
			String phone = p.get("phoneNum"), code = p.get("messCode");
			if (phone == null || code == null || !code.equals(codes.get(phone))) {
				return fail(102, "验证码错误");
			}
			User known = byPhone(phone);
			if (known == null || known.name.isEmpty()) {
				return obj("s", 1, "d", obj("phoneNum", phone), "m", obj("tip", "请完善个人资料"));
			}
			known.messCode = code;
			offline.remove(known.id);
			return ok(obj("phoneNum", known.phone, "name", known.name, "sex", known.sex, "id", known.id, "messCode", code,
					"imgUrl", known.imgUrl));
		} else if (name.equals("user/add")) {
			String phone = null, nick = p.get("name");
			for (Map.Entry<String, String> e : codes.entrySet()) {
				if (e.getValue().equals(p.get("messCode"))) {
					phone = e.getKey();
				}
			}
			if (phone == null) {
				return fail(102, "验证码错误");
			}
			if (nick == null || nick.trim().isEmpty()) {
				return fail(103, "请填写姓名");
			}
			User v = byPhone(phone);
			if (v == null) {
				v = new User();
				v.id = String.valueOf(users.size() + 1);
				v.phone = phone;
				users.put(v.id, v);
			}
			boolean created = v.name.isEmpty();
			v.name = nick.trim();
			v.sex = p.get("sex") == null ? "" : p.get("sex");
			v.messCode = p.get("messCode");
			if (created) {
				message(v, "欢迎加入", "欢迎您，" + v.name + "！选好车型发起询价，经销商将在24小时内为您报价。");
			}
			return ok(obj("name", v.name, "id", v.id, "phoneNum", v.phone));
		} else if (name.equals("dealership/list")) {
			if (model == null) {
				return fail(106, "车型不存在");
			}
			List<Object> list = new ArrayList<Object>();
			for (Dealer d : dealersFor(model)) {
				list.add(obj("id", d.id, "name", d.name, "city", d.city, "addr", d.addr));
			}
			return ok(list);
		} else if (name.equals("models/hotlist")) {
			return ok(hotList(p.get("type"), p.get("price"), p.get("level")));
		} else if (name.equals("models/pklist")) {
			List<Object> list = new ArrayList<Object>();
			for (String id : String.valueOf(p.get("ids")).split(",")) {
				Map<String, Object> m = models.model(id);
				if (m != null) {
					list.add(models.modelsAll(m));
				}
			}
			return ok(list);
		} else if (name.equals("adinfo/welcome")) {
			List<Object> list = new ArrayList<Object>();
			for (String[] a : ADS) {
				list.add(obj("type", a[0], "imgUrl", a[1], "title", a[2], "contentUrl", a[3]));
			}
			return ok(list);
		} else if (name.equals("inquiry/biddingdetail") || name.equals("inquiry/biddingdetails")) {
			if (model == null) {
				return fail(106, "车型不存在");
			}
			List<Inquiry> mine = inquiriesOf(u, model);
			Inquiry q = name.endsWith("s") ? inquiries.get(p.get("inquiryId")) : mine.isEmpty() ? null : mine.get(0);
			if (name.endsWith("s") && (q == null || !mine.contains(q))) {
				return fail(104, "询价记录不存在");
			}
			long sec = q == null ? 0 : remaining(q);
			Map<String, Object> m = obj("modelsInquiryNum", mine.size(), "inquiryTimeSec", sec);
			List<Object> d = new ArrayList<Object>();
			if (q != null && (sec > 0 || name.endsWith("s"))) {
				d.add(inquiryMap(q));
				d.add(consultantEntries(q, u));
				d.add(new ArrayList<Object>());
				d.add(colours(null));
			} else {
				d.addAll(colours(q == null ? null : q.colour));
			}
			return obj("s", 1, "d", d, "m", m);
		} else if (name.equals("inquiry/my") || name.equals("inquiry/curve") || name.equals("inquiry/user")) {
			List<Object> list = new ArrayList<Object>();
			if (name.equals("inquiry/user") && model == null) {
				return fail(106, "车型不存在");
			}
			for (Inquiry q : inquiriesOf(u, name.equals("inquiry/user") ? model : null)) {
				Map<String, Object> m = inquiryMap(q);
				if (name.equals("inquiry/curve")) {
					m.put("inquiry", bids6(q.bids, Models.msrp(models.model(q.modelsId))));
				} else if (name.equals("inquiry/user")) {
					m.put("dealershipList", consultantEntries(q, u));
				}
				list.add(m);
			}
			return ok(list);
		} else if (name.equals("mess/list")) {
			List<Object> list = new ArrayList<Object>();
			for (int i = u == null ? -1 : u.messages.size() - 1; i >= 0; i--) {
				String[] msg = u.messages.get(i);
				list.add(obj("title", msg[0], "content", msg[1], "createTime", msg[2]));
			}
			return ok(list);
		} else if (name.equals("consul/my")) {
			Set<String> ids = new LinkedHashSet<String>(u == null ? Collections.<String>emptySet() : u.follows);
			for (Inquiry q : inquiriesOf(u, null)) {
				for (Bid b : q.bids) {
					ids.add(b.consultantId);
				}
			}
			List<Object> list = new ArrayList<Object>();
			for (Consultant c : consultants.values()) {
				if (ids.contains(c.id)) {
					int fans = 0;
					for (User f : users.values()) {
						fans += f.follows.contains(c.id) ? 1 : 0;
					}
					list.add(obj("id", c.id, "name", c.name, "dealershipName", c.dealer.name, "topNum", String.valueOf(fans),
							"phoneNum", c.phone, "imgUrl", avatar(c), "brandImgUrl", brandLogo(c.dealer), "grade", c.grade,
							"attNum", u.follows.contains(c.id) ? "1" : "0"));
				}
			}
			return ok(list);
		} else if (!name.matches("user/loginout|user/attention|mess/feed|file/up|inquiry/add")) {
			return null;
		}
		if (u == null) {
			return fail(105, "用户不存在，请重新登录");
		}
		if (name.equals("user/loginout")) {
			return ok(obj("id", u.id));
		} else if (name.equals("user/attention")) {
			Consultant c = consultants.get(p.get("consulId"));
			if (c == null) {
				return fail(107, "顾问不存在");
			}
			u.follows.add(c.id);
			return obj("s", 1, "d", obj("id", c.id, "attNum", "1"), "m", "关注成功");
		} else if (name.equals("mess/feed")) {
			String content = p.get("content");
			if (content == null || content.trim().isEmpty()) {
				return fail(103, "反馈内容不能为空");
			}
			feedback.add(new String[] { u.id, content, time(System.currentTimeMillis()) });
			message(u, "意见反馈", "我们已收到您的反馈：" + content + "。感谢您的支持！");
			return ok(obj("id", String.valueOf(feedback.size())));
		} else if (name.equals("file/up")) {
			byte[] img = files.get("headImage");
			if (img == null || img.length == 0) {
				return fail(103, "请选择头像图片");
			}
			u.imgUrl = "Public/Uploads/head/" + u.id + "_" + (++seq) + ".jpg";
			uploads.put("/" + u.imgUrl, img);
			return ok(u.imgUrl);
		}
		// inquiry/add
		if (model == null) {
			return fail(106, "车型不存在");
		}
		for (Inquiry q : inquiriesOf(u, model)) {
			if (remaining(q) > 0) {
				return fail(101, "您已对该车型询价，请等待经销商报价");
			}
		}
		Inquiry q = new Inquiry();
		q.id = String.valueOf(++seq);
		q.userId = u.id;
		q.modelsId = str(model.get("modelsId"));
		q.time = System.currentTimeMillis();
		q.end = q.time + DAY;
		q.intentionTime = p.get("intentionTime") == null ? "" : p.get("intentionTime");
		q.colour = p.get("appearanceColor") == null ? "" : p.get("appearanceColor");
		q.dealers = dealersFor(model);
		inquiries.put(q.id, q);
		message(u, "询价已发送", "您对" + carName(q) + "的询价已发送给" + q.dealers.size() + "家经销商，请留意24小时内的报价。");
		return ok(q.dealers.size());
	}

	// ---------------------------------------------------------------- state helpers

	private static User byPhone(String phone) {
		for (User u : users.values()) {
			if (u.phone.equals(phone)) {
				return u;
			}
		}
		return null;
	}

	private static void message(User u, String title, String content) {
		if (u != null) {
			u.messages.add(new String[] { title, content, time(System.currentTimeMillis()) });
		}
	}

	private static String time(long t) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
	}

	/** Seconds left: positive while running, negative once over. */
	private static long remaining(Inquiry q) {
		long diff = q.end - System.currentTimeMillis();
		return diff > 0 ? (diff + 999) / 1000 : Math.min(-1, diff / 1000);
	}

	private static String carName(Inquiry q) {
		Map<String, Object> m = models.model(q.modelsId);
		return str(m.get("carseriesName")) + " " + str(m.get("year")) + "款 " + str(m.get("modelsName"));
	}

	/** The user's inquiries, newest first, for one model or (model null) all. */
	private static List<Inquiry> inquiriesOf(User u, Map<String, Object> model) {
		List<Inquiry> list = new ArrayList<Inquiry>();
		for (Inquiry q : inquiries.values()) {
			if (u != null && q.userId.equals(u.id) && (model == null || q.modelsId.equals(str(model.get("modelsId"))))) {
				list.add(0, q);
			}
		}
		return list;
	}

	private static List<Dealer> dealersFor(Map<String, Object> model) {
		Map<String, Object> brand = models.brandOf(model);
		List<Dealer> list = new ArrayList<Dealer>();
		for (Dealer d : dealers.values()) {
			if (brand != null && d.brands.contains(str(brand.get("name")))) {
				list.add(d);
			}
		}
		if (list.isEmpty()) {
			list.add(dealers.get(DEALERS[DEALERS.length - 1][0]));
		}
		return list;
	}

	private static String brandLogo(Dealer d) {
		for (Map<String, Object> b : models.brands.values()) {
			if (d.brands.contains(str(b.get("name")))) {
				return str(b.get("imgUrl"));
			}
		}
		return "";
	}

	private static String avatar(Consultant c) {
		return "Public/Uploads/consultant/" + c.id + ".jpg";
	}

	private static Double minOffer(List<Bid> bids) {
		Double min = null;
		for (Bid b : bids) {
			min = min == null || b.offer < min ? b.offer : min;
		}
		return min;
	}

	/** bid1..bid6: the last six offers in time order, the last repeated (msrp when none), all numeric. */
	private static Map<String, Object> bids6(List<Bid> bids, double msrp) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		String last = money(msrp);
		int from = Math.max(0, bids.size() - 6);
		for (int k = 0; k < 6; k++) {
			if (from + k < bids.size()) {
				last = money(bids.get(from + k).offer);
			}
			m.put("bid" + (k + 1), last);
		}
		return m;
	}

	private static List<Object> colours(String first) {
		List<String> names = new ArrayList<String>(Arrays.asList(COLOURS));
		if (names.remove(first)) {
			names.add(0, first);
		}
		List<Object> list = new ArrayList<Object>();
		for (String c : names) {
			list.add(obj("appearanceColor", c));
		}
		return list;
	}

	/** An inquiry as the app's Inquiry/InquiryMine/BiddingDetial read it (counts as digit strings). */
	private static Map<String, Object> inquiryMap(Inquiry q) {
		Map<String, Object> m = models.model(q.modelsId);
		Map<String, Object> s = models.seriesOf(m);
		double msrp = Models.msrp(m);
		Double min = minOffer(q.bids);
		Set<String> askers = new LinkedHashSet<String>();
		for (Inquiry o : inquiries.values()) {
			if (o.modelsId.equals(q.modelsId)) {
				askers.add(o.userId);
			}
		}
		long sec = remaining(q);
		return obj("id", q.id, "modelsId", q.modelsId, "modelsName", str(m.get("modelsName")), "carseriesId",
				str(m.get("carseriesId")), "carseriesName", str(m.get("carseriesName")), "carseriesImgUrl",
				s == null ? "" : str(s.get("imgUrl")), "imgUrl", str(m.get("imgUrl")), "msrp", money(msrp), "year",
				str(m.get("year")), "userId", q.userId, "nickname", users.get(q.userId).name, "inquiryTime", time(q.time),
				"inquiryInvalidTime", time(q.end), "inquiryTimeSec", String.valueOf(sec), "intentionTime", q.intentionTime,
				"appearanceColor", q.colour, "paymentModel", "", "status", q.bids.isEmpty() ? "2" : "3", "biddingNum",
				String.valueOf(q.bids.size()), "dealershipNum", String.valueOf(q.dealers.size()), "minOffer",
				min == null ? "0" : money(min), "maxDiscount", min == null ? "0" : money(msrp - min), "discount",
				min == null ? "0" : money(msrp - min), "userNum", String.valueOf(askers.size()), "grabNum", "0",
				"newBiddingNum", "0", "againInquiryTimeSec", sec > 0 ? "0" : "1");
	}

	/** One entry per consultant who bid on the inquiry, lowest offer first, with every key InquiryGroup requires. */
	private static List<Object> consultantEntries(Inquiry q, User u) {
		Map<String, List<Bid>> by = new LinkedHashMap<String, List<Bid>>();
		for (Bid b : q.bids) {
			if (!by.containsKey(b.consultantId)) {
				by.put(b.consultantId, new ArrayList<Bid>());
			}
			by.get(b.consultantId).add(b);
		}
		final Map<Object, Double> best = new HashMap<Object, Double>();
		List<Object> list = new ArrayList<Object>();
		double msrp = Models.msrp(models.model(q.modelsId));
		for (Map.Entry<String, List<Bid>> e : by.entrySet()) {
			Consultant c = consultants.get(e.getKey());
			List<Bid> bids = e.getValue();
			Bid low = bids.get(0), last = bids.get(bids.size() - 1);
			for (Bid b : bids) {
				low = b.offer < low.offer ? b : low;
			}
			Map<String, Object> m = inquiryMap(q);
			m.putAll(bids6(bids, msrp));
			m.putAll(obj("id", c.id, "consuId", c.id, "name", c.name, "sex", c.sex, "phoneNum", c.phone, "imgUrl", avatar(c),
					"city", c.dealer.city, "dealershipId", c.dealer.id, "dealershipName", c.dealer.name, "minOffer",
					money(low.offer), "discount", money(msrp - low.offer), "maxDiscount", money(msrp - low.offer),
					"biddingNum", String.valueOf(bids.size()), "biddingTime", time(last.time), "pushTime", time(last.time),
					"preferentialInfo", last.info, "offer", money(bids.get(0).offer), "newOffer", money(last.offer),
					"finalOffer", money(last.offer), "maxRecordId", low.id, "attNum",
					u != null && u.follows.contains(c.id) ? "1" : "0"));
			best.put(m, low.offer);
			list.add(m);
		}
		Collections.sort(list, new Comparator<Object>() {
			@Override
			public int compare(Object a, Object b) {
				return Double.compare(best.get(a), best.get(b));
			}
		});
		return list;
	}

	/** type 0: by popularity; 1: price bucket; 2: level code. At most 10, most popular first. */
	private static List<Object> hotList(String type, String price, String level) {
		List<Map<String, Object>> cars = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : models.offline.values()) {
			double msrp = Models.msrp(m);
			String lv = str(m.get("level"));
			int bucket = msrp < 10 ? 0 : msrp < 15 ? 1 : msrp < 20 ? 2 : msrp < 30 ? 3 : msrp < 50 ? 4 : 5;
			boolean in = "1".equals(type) ? String.valueOf(bucket).equals(price) : !"2".equals(type) || ("0".equals(level)
					? lv.equals("微型车") || lv.equals("小型车") : "1".equals(level) ? lv.equals("紧凑型车")
					: "2".equals(level) ? lv.equals("中型车") && msrp < 25 : "3".equals(level)
					? lv.equals("中型车") && msrp >= 25 || lv.equals("大型车") : "4".equals(level) ? msrp >= 50
					: "5".equals(level) && lv.equals("SUV"));
			if (in) {
				cars.add(m);
			}
		}
		final Map<Object, Integer> pop = new HashMap<Object, Integer>();
		for (Map<String, Object> m : cars) {
			int id = Models.num(m.get("modelsId")).intValue(), h = id * 0x9E3779B9;
			h = (h ^ h >>> 15) * 0x85EBCA6B;
			int n = 100 + ((h ^ h >>> 13) >>> 1) % 900; // the model's seed popularity, plus one per inquiry
			for (Inquiry q : inquiries.values()) {
				n += q.modelsId.equals(String.valueOf(id)) ? 1 : 0;
			}
			pop.put(m, n);
		}
		Collections.sort(cars, new Comparator<Map<String, Object>>() {
			@Override
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return pop.get(b) - pop.get(a);
			}
		});
		List<Object> list = new ArrayList<Object>();
		for (Map<String, Object> m : cars.subList(0, Math.min(10, cars.size()))) {
			list.add(obj("modelsId", str(m.get("modelsId")), "imgUrl", str(m.get("imgUrl")), "carseriesName",
					str(m.get("carseriesName")), "msrp", money(Models.msrp(m)), "year", str(m.get("year")), "name",
					str(m.get("modelsName")), "popularityValue", String.valueOf(pop.get(m))));
		}
		return list;
	}

	// ---------------------------------------------------------------- bytes

	private static String page(boolean shared) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
				+ "<title>购车优惠券</title></head><body><h2>购车优惠券</h2>"
				+ (shared ? "<p>分享成功，优惠券已放入您的账户。</p>" : "<p>分享本页到朋友圈，即可领取500元购车优惠券。</p>")
				+ "<p>咨询电话：<a href=\"tel:4008001234\">400-800-1234</a></p>"
				+ "<button onclick=\"js_Interface.sharePage(location.href)\">分享到朋友圈</button></body></html>";
	}

	/** A 40x30 PNG of one colour (taken from seed). */
	private static byte[] png(int seed) {
		try {
			int w = 40, h = 30;
			byte[] raw = new byte[h * (1 + w * 3)];
			for (int y = 0, i = 0; y < h; y++) {
				raw[i++] = 0;
				for (int x = 0; x < w; x++) {
					raw[i++] = (byte) (0x60 | seed >> 16 & 0x9f);
					raw[i++] = (byte) (0x60 | seed >> 8 & 0x9f);
					raw[i++] = (byte) (0x60 | seed & 0x9f);
				}
			}
			Deflater def = new Deflater();
			def.setInput(raw);
			def.finish();
			byte[] buf = new byte[raw.length + 64];
			byte[] idat = Arrays.copyOf(buf, def.deflate(buf));
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
			chunk(out, "IHDR", new byte[] { 0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0 });
			chunk(out, "IDAT", idat);
			chunk(out, "IEND", new byte[0]);
			return out.toByteArray();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(UTF8));
		crc.update(data);
		out.write(int32(data.length));
		out.write(type.getBytes(UTF8));
		out.write(data);
		out.write(int32(crc.getValue()));
	}

	private static byte[] int32(long v) {
		return new byte[] { (byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v };
	}

	private static String md5(byte[] data) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static byte[] readFile(File f) throws IOException {
		InputStream in = new FileInputStream(f);
		try {
			return readAll(in);
		} finally {
			in.close();
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Models.copy(in, out);
		return out.toByteArray();
	}

	private static void form(String s, Map<String, String> p) throws IOException {
		if (s == null || s.isEmpty()) {
			return;
		}
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			p.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	/** Form fields into p, file parts (with a filename) into files. */
	private static void multipart(byte[] b, String boundary, Map<String, String> p, Map<String, byte[]> files) {
		byte[] sep = ("--" + boundary).getBytes(UTF8);
		int i = indexOf(b, sep, 0);
		while (i >= 0) {
			int start = i + sep.length, next = indexOf(b, sep, start), head = indexOf(b, "\r\n\r\n".getBytes(UTF8), start);
			if (next < 0 || head < 0 || head > next) {
				return;
			}
			String headers = new String(b, start, head - start, UTF8);
			byte[] body = Arrays.copyOfRange(b, head + 4, Math.max(head + 4, next - 2));
			Matcher m = PART_NAME.matcher(headers);
			if (m.find()) {
				if (headers.contains("filename=")) {
					files.put(m.group(1), body);
				} else {
					p.put(m.group(1), new String(body, UTF8));
				}
			}
			i = next;
		}
	}

	private static int indexOf(byte[] b, byte[] pat, int from) {
		outer: for (int i = from; i <= b.length - pat.length; i++) {
			for (int j = 0; j < pat.length; j++) {
				if (b[i + j] != pat[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}
}
