/*
 * Stand-in for the app's backend, for running and testing the app here. It is no part of the app.
 * It listens on 127.0.0.1 at the port it is given and answers what the app's net tasks send:
 * POST /api/<type>.action with one urlencoded form field "content" holding a JSON object of string
 * values (the method in "m"); the reply is {code, msg, data}, code "0000" on success. Its state
 * lives in memory, loaded from a JSON data file (stubs/server/data.json: merchants, comments, the
 * coupons of a new user, ads, the latest version, questions and answers, and the users with their
 * cars, needs, orders, coupons and messages); GET /files/<name> serves the files beside it in
 * files/ (ad and shop pictures, the apk). Verification codes are printed on the console in place
 * of the SMS gateway. Start: java server.StandInServer [port] [data file].
 */
package server;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StandInServer {

	/** A refused request: the code and the message the app shows. */
	static class Fail extends Exception {
		final String code;

		Fail(String code, String msg) {
			super(msg);
			this.code = code;
		}
	}

	/** Builds one reply item from one stored item. */
	interface Item {
		JSONObject of(JSONObject o) throws Exception;
	}

	private static final String[] SHOP_KEYS = { "regName", "mAddress", "telephone", "briefIntro", "certif_type",
			"merchantLevel", "openTime", "workPosition", "techMgrTitle", "staffQualification" };

	private final HttpServer http;
	private final File dataFile;
	private final String files; // http://127.0.0.1:PORT/files/
	private final SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private final Random random = new Random();
	private JSONObject data;
	private Map<String, JSONObject> users;
	private Map<String, String> tokens; // token -> user uuid, "" once ended
	private Map<String, String> codes; // phone -> last verification code
	private long lastTid;

	private StandInServer(int port, String dataFile) throws IOException {
		this.dataFile = new File(dataFile).getAbsoluteFile();
		files = "http://127.0.0.1:" + port + "/files/";
		reset();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/api/", this::api);
		http.createContext("/files/", this::file);
		http.start();
	}

	public static StandInServer start(int port, String dataFile) throws IOException {
		return new StandInServer(port, dataFile);
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 18765;
		start(port, args.length > 1 ? args[1] : "stubs/server/data.json");
		System.out.println("stand-in server listening on http://127.0.0.1:" + port + "/api/");
	}

	public void stop() {
		http.stop(0);
	}

	/** The last verification code sent to that phone, or null. */
	public synchronized String codeFor(String phone) {
		return codes.get(phone);
	}

	/** Makes that the latest version (until the next reset). */
	public synchronized void setLatestVersion(String version) throws JSONException {
		data.getJSONObject("version").put("version", version);
	}

	/** The suggestions received, or null. */
	public synchronized JSONArray suggestions() {
		return data.optJSONArray("suggests");
	}

	/** Reloads the whole state from the data file and drops every session and code. */
	public synchronized void reset() {
		try {
			data = new JSONObject(new String(Files.readAllBytes(dataFile.toPath()), "UTF-8"));
			users = new HashMap<String, JSONObject>();
			tokens = new HashMap<String, String>();
			codes = new HashMap<String, String>();
			lastTid = 0;
			stampAll(data);
			for (JSONObject u : list(data, "users")) {
				users.put(u.getString("u_uuid"), u);
				for (JSONObject n : list(u, "needs"))
					offer(n);
				// a need whose order stands is settled on that order
				for (JSONObject o : list(u, "orders"))
					if (!o.getString("order_status").equals("6"))
						find(u, "needs", "need_uuid", o.getString("need_uuid"), "需求").put("status", "2")
								.put("order_uuid", o.getString("order_uuid"));
			}
		} catch (Exception e) {
			throw new RuntimeException("cannot load " + dataFile, e);
		}
	}

	// ---------------------------------------------------------------- http

	private void api(HttpExchange ex) throws IOException {
		String type = ex.getRequestURI().getPath().substring("/api/".length()), code = "0000", msg = "执行成功";
		JSONObject data = null;
		try {
			JSONObject q = form(ex);
			data = call(type.replace(".action", "") + "." + q.optString("m"), q);
		} catch (Fail f) {
			code = f.code;
			msg = f.getMessage();
		} catch (Exception e) {
			System.out.println("stand-in: " + type + " refused: " + e);
			code = "9999";
			msg = "请求参数错误";
		}
		String reply = "{\"code\":\"" + code + "\",\"msg\":" + JSONObject.quote(msg) + (data == null ? "" : ",\"data\":" + data) + "}";
		send(ex, 200, "application/json; charset=UTF-8", reply.getBytes("UTF-8"));
	}

	private JSONObject form(HttpExchange ex) throws IOException, JSONException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) != -1;)
			body.write(buf, 0, n);
		for (String p : body.toString("UTF-8").split("&"))
			if (p.startsWith("content="))
				return new JSONObject(URLDecoder.decode(p.substring(8), "UTF-8"));
		return new JSONObject();
	}

	private void file(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring("/files/".length());
		File f = new File(new File(dataFile.getParentFile(), "files"), name);
		if (name.contains("/") || name.contains("..") || !f.isFile()) {
			send(ex, 404, "text/plain; charset=UTF-8", "not found".getBytes("UTF-8"));
			return;
		}
		String type = name.endsWith(".png") ? "image/png" : name.endsWith(".html") ? "text/html; charset=UTF-8"
				: name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
		send(ex, 200, type, Files.readAllBytes(f.toPath()));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	// ---------------------------------------------------------------- requests

	private synchronized JSONObject call(String m, JSONObject q) throws Exception {
		if (!q.has("m"))
			throw new Fail("9999", "请求参数错误");
		switch (m) { // no session yet
		case "user.handelTmpRegist":
			return tmpRegist(q.optString("termianlSerialNum"));
		case "user.sendVerifyCode":
			return sendCode(q.getString("phone"));
		case "user.loginRegist":
			return login(q);
		case "user.tokenIsValid":
			owner(q.optString("token", null));
			return new JSONObject();
		}
		JSONObject known = null;
		Fail stale = null; // an ended session: the open calls answer without its user
		if (q.has("token") || q.has("u_uuid"))
			try {
				known = user(q);
			} catch (Fail f) {
				stale = f;
			}
		JSONObject u = known;
		switch (m) { // open to anyone
		case "version.queryMaxVersion":
			return version(q.optString("regSource"));
		case "ctbad.queryCtbAdList":
			return ads();
		case "cbtQanda.queryAllCbtQandaList":
			return questions(q, null);
		case "demand.queryCbtMerchantInfo":
			return shop(u, merchant(q.getString("merchant_uuid")));
		case "demand.merchantsEvaluation":
			return comments(merchant(q.getString("merchant_uuid")), q);
		}
		if (stale != null)
			throw stale;
		if (u == null)
			throw new Fail("1006", "请先登录");
		switch (m) {
		case "user.loginOut":
			tokens.put(q.getString("token"), "");
			return new JSONObject();
		case "user.updatePws":
			return updatePwd(u, q);
		case "car.queryCarList":
			return cars(u);
		case "car.addCar":
			return addCar(u, q);
		case "car.deleteCar":
			u.getJSONArray("cars").remove(list(u, "cars").indexOf(car(u, q.getString("car_uuid"))));
			return new JSONObject();
		case "car.setDefaultCar":
			JSONObject car = car(u, q.getString("car_uuid"));
			for (JSONObject c : list(u, "cars"))
				c.put("isDefault", c == car ? "1" : "0");
			return new JSONObject();
		case "demand.sendUpkeepNeed":
			return sendNeed(u, q, "1");
		case "demand.sendWashCarNeed":
			return sendNeed(u, q, "3");
		case "demand.sendInsuranceNedd":
			return sendNeed(u, q, "4");
		case "demand.queryNeedList":
			List<JSONObject> needs = new ArrayList<JSONObject>();
			for (JSONObject n : list(u, "needs"))
				if (n.getString("need_type").equals(q.getString("need_type")))
					needs.add(n);
			return new JSONObject().put("list", page(needs, q, n -> needJson(n)));
		case "demand.queryNeedInfo":
			return needJson(need(u, q.getString("need_uuid")));
		case "demand.queryNeedSolutionList":
			return plans(need(u, q.getString("need_uuid")), q);
		case "demand.querySolutionfo":
			return planDetail(plan(u, q.getString("solution_uuid")));
		case "order.createBusinessOrder":
			return createOrder(u, q);
		case "order.sendPaymentOrder":
			return pay(u, order(u, q), q.getString("pay_type"));
		case "order.queryBusinessOrderList":
			return new JSONObject().put("orders", page(list(u, "orders"), q, o -> orderJson(u, o)));
		case "order.queryBusinessOrderInfo":
			return orderJson(u, order(u, q));
		case "order.abolishBusinessOrder":
			JSONObject ord = move(order(u, q), "1", "6");
			need(u, ord.getString("need_uuid")).put("status", "1").remove("order_uuid");
			if (ord.has("coupon_uuid"))
				coupon(u, ord.getString("coupon_uuid")).put("coupon_status", "1");
			return new JSONObject();
		case "order.verifyBusinessOrder":
			move(order(u, q), "4", "7");
			return new JSONObject();
		case "order.cancelBusinessOrder":
			ord = move(order(u, q), "234", "8").put("refund_reason", q.getString("refund_reason"));
			message(u, "您的订单" + ord.getString("serialNum") + "已提交退款申请，我们将尽快为您处理");
			return new JSONObject();
		case "order.evaluateBusinessOrder":
			return evaluate(u, order(u, q), q);
		case "order.queryPushBusinessOrderList":
			JSONArray offers = new JSONArray();
			for (JSONObject n : list(u, "needs"))
				if (n.getString("status").equals("1"))
					for (JSONObject p : list(n, "plans"))
						if (offers.length() < q.optInt("count", 100))
							offers.put(planJson(n, p));
			return new JSONObject().put("orders", offers);
		case "coupon.queryCouponList":
			return coupons(u, q);
		case "coupon.queryCouponInfo":
			return couponJson(coupon(u, q.getString("coupon_uuid")));
		case "msg.queryMyMsgList":
			return new JSONObject().put("mymsg", page(list(u, "messages"), q,
					x -> new JSONObject().put("msg_content", x.getString("content")).put("receive_time", time(x))
							.put("time_id", tid(x))));
		case "cbtQanda.queryMyCbtQandaList":
			return questions(q, u);
		case "cbtQanda.sendCbtQanda":
			return ask(u, q);
		case "suggest.wireCbtSuggest":
			if (q.getString("content").trim().isEmpty())
				throw new Fail("9999", "意见内容不能为空");
			if (!data.has("suggests"))
				data.put("suggests", new JSONArray());
			data.getJSONArray("suggests").put(stamp(new JSONObject().put("u_uuid", u.getString("u_uuid"))
					.put("content", q.getString("content"))));
			System.out.println("stand-in: suggestion from " + who(u) + ": " + q.getString("content"));
			return new JSONObject();
		}
		throw new Fail("9999", "未知的请求");
	}

	// ---------------------------------------------------------------- users

	private JSONObject tmpRegist(String device) throws Exception {
		JSONObject u = null;
		for (JSONObject x : users.values())
			if (!device.isEmpty() && device.equals(x.optString("device")) && !x.has("phone"))
				u = x;
		if (u == null)
			u = newUser().put("device", device);
		return new JSONObject().put("token", token(u)).put("uuid", u.getString("u_uuid"));
	}

	private JSONObject sendCode(String phone) throws Exception {
		if (!phone.matches("1\\d{10}"))
			throw new Fail("1002", "手机号码格式不正确");
		int len = 4 + random.nextInt(3);
		String code = String.valueOf((int) Math.pow(10, len - 1) + random.nextInt(9 * (int) Math.pow(10, len - 1)));
		codes.put(phone, code);
		System.out.println("SMS to " + phone + ": " + code);
		return new JSONObject().put("verifyCode", code);
	}

	/** Signs in by phone and code; an unknown phone signs up, taking over the device's temporary user. */
	private JSONObject login(JSONObject q) throws Exception {
		String phone = q.getString("mobile");
		if (!q.getString("yzm").equals(codes.get(phone)))
			throw new Fail("1005", "验证码错误，请重新输入");
		JSONObject u = null;
		for (JSONObject x : users.values())
			if (phone.equals(x.optString("phone")))
				u = x;
		if (u == null) {
			u = users.get(q.optString("temp_uuid"));
			if (u == null || u.has("phone"))
				u = newUser();
			u.put("phone", phone).put("login_pwd", data.getString("password")).put("tjm", q.optString("tjm"));
			long now = System.currentTimeMillis();
			for (JSONObject c : list(data, "new_user_coupons"))
				u.getJSONArray("coupons").put(new JSONObject(c.toString()).put("coupon_uuid", uuid())
						.put("coupon_status", "1").put("start_time", fmt.format(new Date(now)))
						.put("end_time", fmt.format(new Date(now + c.getLong("days") * 86400000L))));
			message(u, "欢迎加入！新用户优惠券已放入您的账户，下单时可直接抵用");
		}
		return session(u);
	}

	private JSONObject updatePwd(JSONObject u, JSONObject q) throws Exception {
		if (!q.getString("old_login_pwd").equals(u.optString("login_pwd", null)))
			throw new Fail("1008", "原密码错误");
		if (q.getString("new_login_pwd").isEmpty())
			throw new Fail("9999", "新密码不能为空");
		u.put("login_pwd", q.getString("new_login_pwd"));
		tokens.put(q.getString("token"), "");
		return session(u);
	}

	private JSONObject newUser() throws JSONException {
		JSONObject u = new JSONObject().put("u_uuid", uuid());
		for (String k : new String[] { "cars", "needs", "orders", "coupons", "messages" })
			u.put(k, new JSONArray());
		data.getJSONArray("users").put(u);
		users.put(u.getString("u_uuid"), u);
		return u;
	}

	private JSONObject session(JSONObject u) throws JSONException {
		String expire = fmt.format(new Date(System.currentTimeMillis() + 30 * 86400000L)) + ".0";
		return new JSONObject().put("token", token(u)).put("u_uuid", u.getString("u_uuid")).put("expire_time", expire);
	}

	private String token(JSONObject u) throws JSONException {
		String t = uuid();
		tokens.put(t, u.getString("u_uuid"));
		return t;
	}

	/** The user who sends this token and uuid. */
	private JSONObject user(JSONObject q) throws Fail {
		JSONObject u = users.get(owner(q.optString("token", null)));
		if (!u.optString("u_uuid").equals(q.optString("u_uuid")))
			throw new Fail("1006", "登录信息无效，请重新登录");
		return u;
	}

	/** The uuid of the user whose token this is. */
	private String owner(String token) throws Fail {
		String uuid = token == null ? null : tokens.get(token);
		if (uuid == null)
			throw new Fail("1006", "登录信息无效，请重新登录");
		if (uuid.isEmpty())
			throw new Fail("1007", "登录已失效，请重新登录");
		return uuid;
	}

	private static String who(JSONObject u) {
		return u.optString("phone", u.optString("u_uuid"));
	}

	// ---------------------------------------------------------------- cars, needs, plans, shops

	private JSONObject cars(JSONObject u) throws Exception {
		JSONArray a = new JSONArray();
		for (JSONObject c : list(u, "cars"))
			a.put(new JSONObject().put("car_uuid", c.getString("car_uuid"))
					.put("brand_uid", URLEncoder.encode(c.getString("brand"), "UTF-8"))
					.put("model_uid", URLEncoder.encode(c.getString("model"), "UTF-8"))
					.put("emissions_uid", URLEncoder.encode(c.getString("dpm"), "UTF-8"))
					.put("produce_date_uid", URLEncoder.encode(c.getString("year"), "UTF-8"))
					.put("isDefault", c.optString("isDefault", "0")));
		return new JSONObject().put("car", a);
	}

	private JSONObject addCar(JSONObject u, JSONObject q) throws Exception {
		JSONObject c = new JSONObject().put("car_uuid", uuid()).put("brand", q.getString("brand_uid"))
				.put("model", q.getString("model_uid")).put("dpm", q.getString("emissions_uid"))
				.put("year", q.getString("produce_date_uid"))
				.put("isDefault", u.getJSONArray("cars").length() == 0 ? "1" : "0");
		u.getJSONArray("cars").put(c);
		return new JSONObject().put("car_uuid", c.getString("car_uuid"));
	}

	private JSONObject sendNeed(JSONObject u, JSONObject q, String type) throws Exception {
		JSONObject car = car(u, q.getString("car_uuid"));
		StringBuilder parts = new StringBuilder();
		for (String p : q.optString("part_uid").split(","))
			if (!p.isEmpty()) {
				if (!data.getJSONObject("upkeep_items").has(p))
					throw new Fail("9999", "保养项目不存在");
				parts.append(parts.length() == 0 ? "" : "|").append(data.getJSONObject("upkeep_items").getString(p));
			}
		JSONObject n = stamp(new JSONObject()).put("need_uuid", uuid()).put("need_type", type)
				.put("car_info", car.getString("dpm") + "|" + car.getString("brand") + "|" + car.getString("model") + "|"
						+ car.getString("year"))
				.put("need_description", q.getString("need_description")).put("mileage", q.optString("mileage", null))
				.put("addition_money", amount(q.optString("addition_money", "0"))).put("longitude", q.optString("longitude"))
				.put("latitude", q.optString("latitude")).put("status", "1");
		if (parts.length() > 0)
			n.put("part_name", parts.toString());
		u.getJSONArray("needs").put(offer(n));
		int k = n.getJSONArray("plans").length();
		if (k > 0)
			message(u, "您的" + kind(type) + "需求已有" + k + "家商户提供方案，请及时查看");
		return new JSONObject().put("need_uuid", n.getString("need_uuid")).put("time_id", tid(n));
	}

	/** Each merchant serving the need's type (or those the data file names) offers it a plan. */
	private JSONObject offer(JSONObject n) throws Exception {
		if (n.has("plans"))
			return n;
		JSONArray plans = new JSONArray(), only = n.optJSONArray("merchants");
		for (JSONObject m : list(data, "merchants")) {
			String id = m.getString("merchant_uuid");
			if (m.getJSONObject("services").has(n.getString("need_type")) && (only == null || only.toString().contains("\"" + id + "\"")))
				plans.put(new JSONObject().put("solution_uuid", n.getString("need_uuid") + "-" + id).put("merchant_uuid", id)
						.put("tid", n.getLong("tid") + plans.length() + 1));
		}
		return n.put("plans", plans);
	}

	private JSONObject needJson(JSONObject n) throws Exception {
		String desc = n.getString("need_description"), money = n.optString("addition_money", "0");
		return new JSONObject().put("need_uuid", n.getString("need_uuid")).put("order_uuid", n.optString("order_uuid", null))
				.put("need_type", n.getString("need_type")).put("car_info", n.getString("car_info")).put("addedModey", money)
				.put("addition_money", money).put("part_name", n.optString("part_name", null))
				.put("activityId", n.optString("activityId", "0")).put("mileage", n.optString("mileage", null))
				.put("need_des", desc).put("need_description", desc).put("create_time", time(n)).put("timeId", tid(n))
				.put("time_id", tid(n)).put("status", n.getString("status"))
				.put("solution_num", String.valueOf(n.getJSONArray("plans").length()));
	}

	private JSONObject plans(JSONObject n, JSONObject q) throws Exception {
		List<JSONObject> plans = list(n, "plans");
		int count = q.optInt("count", 10), from = q.optInt("page") * count;
		JSONArray a = new JSONArray();
		for (int i = from; i < Math.min(from + count, plans.size()); i++)
			a.put(planJson(n, plans.get(i)));
		return new JSONObject().put("list", a);
	}

	/** A plan as the plan list and the pushed offers read it (both spellings of each field). */
	private JSONObject planJson(JSONObject n, JSONObject p) throws Exception {
		JSONObject m = merchant(p.getString("merchant_uuid")), s = service(n, m);
		String desc = n.getString("need_description"), pic = files + m.getString("pic");
		return new JSONObject().put("solution_uuid", p.getString("solution_uuid")).put("need_uuid", n.getString("need_uuid"))
				.put("need_type", n.getString("need_type")).put("car_info", n.getString("car_info"))
				.put("part_name", n.optString("part_name", null)).put("need_des", desc).put("need_description", desc)
				.put("activityId", n.optString("activityId", "0")).put("merchant_uuid", m.getString("merchant_uuid"))
				.put("merchant_name", m.getString("regName")).put("merchant_phone", m.getString("telephone"))
				.put("telphone", m.getString("telephone")).put("merchant_address", m.getString("mAddress"))
				.put("m_address", m.getString("mAddress")).put("merchantPic", pic).put("merchant_pic", pic)
				.put("merchant_level", m.getString("merchantLevel")).put("merchantLevel", m.getString("merchantLevel"))
				.put("distance", distance(n, m)).put("solution_description", s.getString("description"))
				.put("solution_content", s.getString("description")).put("solution_price", s.getString("price"))
				.put("good_price", s.getString("price")).put("solution_guarantee_time", s.getString("guarantee"))
				.put("solution_service", s.getString("service")).put("timeId", tid(p)).put("time_id", tid(p));
	}

	private JSONObject planDetail(JSONObject[] np) throws Exception {
		JSONObject s = service(np[0], merchant(np[1].getString("merchant_uuid")));
		return new JSONObject().put("offer_reason", s.getString("offer_reason")).put("solution_content", s.getJSONArray("parts"))
				.put("solution_guarantee_time", s.getString("guarantee")).put("solution_service", s.getString("service"))
				.put("part_name", np[0].optString("part_name", null));
	}

	private JSONObject shop(JSONObject u, JSONObject m) throws Exception {
		JSONObject r = new JSONObject().put("merchantPic", files + m.getString("pic"));
		for (String k : SHOP_KEYS)
			r.put(k, m.getString(k));
		JSONObject last = null; // the user's latest need tells where the user is
		if (u != null)
			for (JSONObject n : list(u, "needs"))
				if (last == null || n.getLong("tid") > last.getLong("tid"))
					last = n;
		return last == null ? r : r.put("distance", distance(last, m));
	}

	private JSONObject comments(JSONObject m, JSONObject q) throws Exception {
		List<JSONObject> cs = new ArrayList<JSONObject>();
		for (JSONObject c : list(data, "comments"))
			if (c.getString("merchant_uuid").equals(m.getString("merchant_uuid")))
				cs.add(c);
		return new JSONObject().put("totalCount", String.valueOf(cs.size())).put("tradeComments", page(cs, q,
				c -> new JSONObject().put("uCommentTime", time(c)).put("timeId", tid(c)).put("time_id", tid(c))
						.put("userDes", c.getString("userDes")).put("tradeStarComment", c.getString("star"))
						.put("commentContent", c.getString("content"))));
	}

	/** Kilometres between the need's place and the merchant, or null when the need has none. */
	private static String distance(JSONObject n, JSONObject m) throws JSONException {
		try {
			double la1 = Math.toRadians(Double.parseDouble(n.optString("latitude"))), la2 = Math.toRadians(m.getDouble("latitude"));
			double dl = Math.toRadians(m.getDouble("longitude") - Double.parseDouble(n.optString("longitude")));
			double a = Math.pow(Math.sin((la2 - la1) / 2), 2) + Math.cos(la1) * Math.cos(la2) * Math.pow(Math.sin(dl / 2), 2);
			return String.format(Locale.ROOT, "%.1f", 6371 * 2 * Math.asin(Math.sqrt(a)));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	// ---------------------------------------------------------------- orders, coupons

	private JSONObject createOrder(JSONObject u, JSONObject q) throws Exception {
		JSONObject n = need(u, q.getString("need_uuid")), p = plan(u, q.getString("solution_uuid"))[1];
		if (plan(u, q.getString("solution_uuid"))[0] != n)
			throw new Fail("9999", "方案不属于该需求");
		if (!n.getString("status").equals("1"))
			throw new Fail("9999", "该需求已确定方案或已过期");
		JSONObject o = stamp(new JSONObject());
		o.put("order_uuid", uuid()).put("serialNum", "CBT" + tid(o)).put("need_uuid", n.getString("need_uuid"))
				.put("solution_uuid", p.getString("solution_uuid")).put("order_status", "1");
		if (!q.optString("coupon_uuid").isEmpty()) {
			JSONObject c = coupon(u, q.getString("coupon_uuid"));
			if (!c.getString("coupon_status").equals("1") || !c.getString("type").equals(n.getString("need_type")))
				throw new Fail("9999", "该优惠券不可用");
			c.put("coupon_status", "2");
			o.put("coupon_uuid", c.getString("coupon_uuid"));
		}
		n.put("status", "2").put("order_uuid", o.getString("order_uuid"));
		u.getJSONArray("orders").put(o);
		return new JSONObject().put("serialNum", o.getString("serialNum")).put("order_uuid", o.getString("order_uuid"));
	}

	/** "0" and paid when the coupon covers the price, else the pay data for the chosen way in BASE64. */
	private JSONObject pay(JSONObject u, JSONObject o, String payType) throws Exception {
		if (!o.getString("order_status").equals("1"))
			throw new Fail("9999", "该订单无需支付");
		String due = orderJson(u, o).getString("order_price"), serial = o.getString("serialNum"), pay;
		if (new BigDecimal(due).signum() == 0) {
			o.put("order_status", "2");
			message(u, "您的订单" + serial + "已由优惠券全额抵扣，支付成功");
			pay = "0";
		} else if (payType.equals("1")) {
			// The order string carries a fixed partner and seller, and its sign is only the Base64
			// of the MD5 of that string with no secret key. Alipay checks every sign against the
			// merchant's key, so it would refuse this pay data; the sign only gives the app
			// something well formed to read.
			String s = "partner=\"2088000000000000\"&seller_id=\"pay@cbt.example\"&out_trade_no=\"" + serial
					+ "\"&subject=\"车辆服务订单\"&body=\"订单" + serial + "\"&total_fee=\"" + due + "\"&notify_url=\""
					+ files.replace("files/", "api/order.action") + "\"&service=\"mobile.securitypay.pay\""
					+ "&payment_type=\"1\"&_input_charset=\"utf-8\"&it_b_pay=\"30m\"";
			pay = s + "&sign=\"" + URLEncoder.encode(Base64.getEncoder().encodeToString(md5(s)), "UTF-8") + "\"&sign_type=\"MD5\"";
		} else if (payType.equals("2")) {
			// The sign is the upper-case hex MD5 of four fields alone. WeChat Pay also signs appid
			// and partnerid and appends the merchant key before hashing, so it would refuse this
			// sign. The pay data also carries no appid or partnerid for the app to copy into its
			// pay request.
			String nonce = uuid().substring(0, 16), ts = String.valueOf(System.currentTimeMillis() / 1000), prepay = "wx" + serial;
			StringBuilder sign = new StringBuilder();
			for (byte b : md5("noncestr=" + nonce + "&package=Sign=WXPay&prepayid=" + prepay + "&timestamp=" + ts))
				sign.append(String.format("%02X", b));
			pay = new JSONObject().put("retcode", 0).put("prepayid", prepay).put("noncestr", nonce).put("timestamp", ts)
					.put("package", "Sign=WXPay").put("sign", sign.toString()).toString();
		} else
			throw new Fail("9999", "不支持的支付方式");
		return new JSONObject().put("paydata", pay.equals("0") ? pay : Base64.getEncoder().encodeToString(pay.getBytes("UTF-8")));
	}

	/** An order as the order list and the order detail read it. */
	private JSONObject orderJson(JSONObject u, JSONObject o) throws Exception {
		JSONObject[] np = plan(u, o.getString("solution_uuid"));
		JSONObject n = np[0], m = merchant(np[1].getString("merchant_uuid")), s = service(n, m);
		JSONObject c = o.has("coupon_uuid") ? coupon(u, o.getString("coupon_uuid")) : null;
		BigDecimal due = new BigDecimal(s.getString("price")).subtract(new BigDecimal(c == null ? "0" : c.getString("price")));
		String desc = n.getString("need_description");
		return new JSONObject().put("order_uuid", o.getString("order_uuid")).put("order_status", o.getString("order_status"))
				.put("order_price", due.max(BigDecimal.ZERO).stripTrailingZeros().toPlainString())
				.put("solution_price", s.getString("price")).put("merchant_uuid", m.getString("merchant_uuid"))
				.put("merchant_name", m.getString("regName")).put("merchant_address", m.getString("mAddress"))
				.put("merchant_phone", m.getString("telephone")).put("need_uuid", n.getString("need_uuid"))
				.put("need_description", desc).put("need_des", desc).put("solution_description", s.getString("description"))
				.put("solution_content", s.getString("description")).put("solution_part", s.getJSONArray("parts"))
				.put("solution_guarantee_time", s.getString("guarantee")).put("solution_service", s.getString("service"))
				.put("serialNum", o.getString("serialNum")).put("time_id", tid(o)).put("create_time", time(o))
				.put("car_info", n.getString("car_info")).put("part_name", n.optString("part_name", null))
				.put("coupon_content", c == null ? null : c.getString("title")).put("coupon_price", c == null ? null : c.getString("price"))
				.put("commentContent", o.optString("comment", null)).put("tradeStarComment", o.optString("star", null));
	}

	private static JSONObject move(JSONObject o, String from, String to) throws Exception {
		if (!from.contains(o.getString("order_status")))
			throw new Fail("9999", "当前订单状态不能进行此操作");
		return o.put("order_status", to);
	}

	private JSONObject evaluate(JSONObject u, JSONObject o, JSONObject q) throws Exception {
		if (!o.getString("order_status").equals("5") || o.has("comment"))
			throw new Fail("9999", "该订单不能评价");
		int star = Integer.parseInt(q.getString("comment_star"));
		if (star < 1 || star > 5)
			throw new Fail("9999", "请选择1到5星评价");
		o.put("star", String.valueOf(star)).put("comment", q.getString("comment_content"));
		data.getJSONArray("comments").put(stamp(new JSONObject()).put("userDes", who(u)).put("star", String.valueOf(star))
				.put("content", q.getString("comment_content"))
				.put("merchant_uuid", plan(u, o.getString("solution_uuid"))[1].getString("merchant_uuid")));
		return new JSONObject();
	}

	private JSONObject coupons(JSONObject u, JSONObject q) throws Exception {
		boolean forOrder = q.optString("order_flag").equals("1");
		String type = q.getString("type");
		JSONArray a = new JSONArray();
		for (JSONObject c : list(u, "coupons"))
			if (c.getString("type").equals(type) && (!forOrder || c.getString("coupon_status").equals("1")))
				a.put(couponJson(c));
		return new JSONObject().put("cbtConstants", a);
	}

	private static JSONObject couponJson(JSONObject c) throws Exception {
		return new JSONObject().put("coupon_uuid", c.getString("coupon_uuid")).put("title", c.getString("title"))
				.put("price", c.getString("price")).put("type", c.getString("type")).put("service_type", c.getString("type"))
				.put("start_time", c.getString("start_time") + ".0").put("end_time", c.getString("end_time") + ".0")
				.put("coupon_status", c.getString("coupon_status")).put("explains", c.getString("explains"));
	}

	// ---------------------------------------------------------------- questions, version, ads

	private JSONObject questions(JSONObject q, JSONObject u) throws Exception {
		List<JSONObject> qs = new ArrayList<JSONObject>();
		for (JSONObject x : list(data, "questions"))
			if (u == null || x.getString("u_uuid").equals(u.getString("u_uuid")))
				qs.add(x);
		return new JSONObject().put("qanDas", page(qs, q, x -> {
			JSONObject r = new JSONObject().put("question_uuid", x.getString("question_uuid"))
					.put("question_title", x.getString("title")).put("question_content", x.getString("content"))
					.put("questionerDcs", x.getString("questionerDcs")).put("carInfo", x.getString("carInfo"))
					.put("question_time", time(x)).put("time_id", tid(x));
			if (x.has("answer"))
				r.put("respondent", x.getString("respondent")).put("responderDcs", merchant(x.getString("respondent")).getString("regName"))
						.put("answer_content", x.getString("answer")).put("answer_time", x.getString("answer_time") + ".0");
			return r;
		}));
	}

	private JSONObject ask(JSONObject u, JSONObject q) throws Exception {
		String carInfo = "未选择车型";
		if (!q.optString("car_uuid").isEmpty()) {
			JSONObject c = car(u, q.getString("car_uuid"));
			carInfo = c.getString("brand") + " " + c.getString("model") + " " + c.getString("year");
		}
		if (q.getString("title").trim().isEmpty() || q.getString("content").trim().isEmpty())
			throw new Fail("9999", "问题标题和内容不能为空");
		JSONObject x = stamp(new JSONObject()).put("question_uuid", uuid()).put("u_uuid", u.getString("u_uuid"))
				.put("questionerDcs", who(u)).put("carInfo", carInfo).put("title", q.getString("title"))
				.put("content", q.getString("content"));
		data.getJSONArray("questions").put(x);
		return new JSONObject().put("question_uuid", x.getString("question_uuid")).put("time_id", tid(x));
	}

	private JSONObject version(String regSource) throws Exception {
		JSONObject v = data.getJSONObject("version");
		if (!v.getString("regSource").equals(regSource))
			throw new Fail("9999", "没有该平台的版本信息");
		return new JSONObject().put("version", v.getString("version")).put("update_version", v.getString("update_version"))
				.put("version_url", files + v.getString("apk"));
	}

	private JSONObject ads() throws Exception {
		JSONArray a = new JSONArray();
		for (JSONObject ad : list(data, "ads"))
			a.put(new JSONObject().put("ad_uuid", ad.getString("ad_uuid")).put("ad_pic_url", files + ad.getString("pic"))
					.put("ad_url", files + ad.getString("page")));
		return new JSONObject().put("cbtAds", a);
	}

	// ---------------------------------------------------------------- state helpers

	private static List<JSONObject> list(JSONObject owner, String key) throws JSONException {
		List<JSONObject> l = new ArrayList<JSONObject>();
		JSONArray a = owner.getJSONArray(key);
		for (int i = 0; i < a.length(); i++)
			l.add(a.getJSONObject(i));
		return l;
	}

	private static JSONObject find(JSONObject owner, String key, String idKey, String id, String what) throws Exception {
		for (JSONObject o : list(owner, key))
			if (o.getString(idKey).equals(id))
				return o;
		throw new Fail("9999", what + "不存在");
	}

	private static JSONObject car(JSONObject u, String id) throws Exception {
		return find(u, "cars", "car_uuid", id, "车辆");
	}

	private static JSONObject need(JSONObject u, String id) throws Exception {
		return find(u, "needs", "need_uuid", id, "需求");
	}

	private static JSONObject order(JSONObject u, JSONObject q) throws Exception {
		return find(u, "orders", "order_uuid", q.getString("order_uuid"), "订单");
	}

	private static JSONObject coupon(JSONObject u, String id) throws Exception {
		return find(u, "coupons", "coupon_uuid", id, "优惠券");
	}

	private JSONObject merchant(String id) throws Exception {
		return find(data, "merchants", "merchant_uuid", id, "商户");
	}

	/** The need and the plan with that uuid among the user's needs. */
	private static JSONObject[] plan(JSONObject u, String id) throws Exception {
		for (JSONObject n : list(u, "needs"))
			for (JSONObject p : list(n, "plans"))
				if (p.getString("solution_uuid").equals(id))
					return new JSONObject[] { n, p };
		throw new Fail("9999", "方案不存在");
	}

	private static JSONObject service(JSONObject n, JSONObject m) throws JSONException {
		return m.getJSONObject("services").getJSONObject(n.getString("need_type"));
	}

	private static String kind(String type) {
		return type.equals("1") ? "养修" : type.equals("3") ? "洗车" : "保险";
	}

	private static String amount(String s) throws Fail {
		try {
			return s.trim().isEmpty() ? "0" : new BigDecimal(s.trim()).stripTrailingZeros().toPlainString();
		} catch (NumberFormatException e) {
			throw new Fail("9999", "金额格式不正确");
		}
	}

	private void message(JSONObject u, String text) throws JSONException {
		u.getJSONArray("messages").put(stamp(new JSONObject().put("content", text)));
	}

	/** Newest first; since/max are time ids, count the page size. */
	private static JSONArray page(List<JSONObject> items, JSONObject q, Item item) throws Exception {
		items.sort((a, b) -> Long.compare(b.optLong("tid"), a.optLong("tid")));
		long since = q.optLong("since"), max = q.optLong("max");
		JSONArray a = new JSONArray();
		for (JSONObject o : items)
			if (a.length() < q.optInt("count", 10) && o.getLong("tid") > since && (max == 0 || o.getLong("tid") < max))
				a.put(item.of(o));
		return a;
	}

	/** Gives a new item its time and its time id (increasing). */
	private JSONObject stamp(JSONObject o) throws JSONException {
		lastTid = Math.max(lastTid + 1, System.currentTimeMillis());
		return o.put("tid", lastTid).put("time", fmt.format(new Date(lastTid)));
	}

	/** Gives every loaded item with a "time" its time id. */
	private void stampAll(Object x) throws Exception {
		if (x instanceof JSONArray)
			for (int i = 0; i < ((JSONArray) x).length(); i++)
				stampAll(((JSONArray) x).get(i));
		if (!(x instanceof JSONObject))
			return;
		JSONObject o = (JSONObject) x;
		if (o.has("time") && !o.has("tid"))
			lastTid = Math.max(lastTid, o.put("tid", fmt.parse(o.getString("time")).getTime()).getLong("tid"));
		for (Iterator<String> it = o.keys(); it.hasNext();)
			stampAll(o.get(it.next()));
	}

	private static String tid(JSONObject o) throws JSONException {
		return String.valueOf(o.getLong("tid"));
	}

	private static String time(JSONObject o) throws JSONException {
		return o.getString("time") + ".0";
	}

	private static String uuid() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	private static byte[] md5(String s) throws Exception {
		return MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
	}
}
