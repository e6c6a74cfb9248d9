/*
 * Stand-in for the car-service server that the app's Bo classes and CommonBo.Login talk to (the real
 * server can't be had). It runs in-process on 127.0.0.1 on the JDK's HttpServer, answers every action
 * the app sends from the request and the data in carservice-data.json beside it, and keeps changes in
 * memory while it runs. Text messages ("SMS") are not sent: they are written to standard output and
 * kept in smsCodes.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rc.mobile.model.CommonRequestIn;
import com.rc.mobile.model.CommonVersionOut;
import com.rc.mobile.model.JsonMsgOut;
import com.rc.mobile.model.LoginBeanOut;
import com.rc.mobile.model.ModifyPasswordIn;
import com.rc.mobile.model.Page;
import com.rc.mobile.model.RegisterIn;
import com.rc.mobile.wojiuaichesh.model.LocationRequest;
import com.rc.mobile.wojiuaichesh.model.LocationRequestOut;
import com.rc.mobile.wojiuaichesh.model.ServiceDingdanOut;
import com.rc.mobile.wojiuaichesh.model.ShanghuTongjiOut;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class CarServiceServer {
	private static final int PAGE_SIZE = 10;
	/** order states, numbered 0 to 3, as ServiceDingdanOut.getDingdanStatus() names them */
	private static final List<String> STATES = Arrays.asList("待支付", "待服务", "待评价", "已结束");

	private final Gson gson = new Gson();
	private final HttpServer server;
	/** the data file's content, changed in memory */
	public final JsonObject data;
	/** login token -> phone of the merchant */
	private final Map<String, String> tokens = new HashMap<String, String>();
	/** phone -> the code last "sent" to it */
	public final Map<String, String> smsCodes = new HashMap<String, String>();
	/** uploaded files: "head/<user>" and "temp/<sign>" */
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();

	private CarServiceServer() throws IOException {
		InputStream in = CarServiceServer.class.getResourceAsStream("carservice-data.json");
		data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		in.close();
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
	}

	/**
	 * Starts a server with a fresh copy of the data on a free port of 127.0.0.1.
	 */
	public static CarServiceServer start() throws IOException {
		CarServiceServer carServiceServer = new CarServiceServer();
		carServiceServer.server.start();
		return carServiceServer;
	}

	/** the address to put in Global.serverurl */
	public String getUrl() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String action = exchange.getRequestURI().getPath().substring(1);
		byte[] body = readAll(exchange.getRequestBody());
		JsonMsgOut out;
		try {
			out = dispatch(action, exchange.getRequestHeaders().getFirst("Content-Type"), body);
		} catch (RuntimeException e) {
			out = fail("请求有误：" + e.getMessage(), null);
		}
		byte[] reply = gson.toJson(out).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, reply.length);
		OutputStream os = exchange.getResponseBody();
		os.write(reply);
		os.close();
	}

	private JsonMsgOut dispatch(String action, String contentType, byte[] body) {
		String name = action;
		String suffix = null;
		if (action.indexOf('/') >= 0) {
			name = action.substring(0, action.indexOf('/'));
			suffix = action.substring(action.indexOf('/') + 1);
		}
		if (name.equals("uploadHeadPhotoFile") || name.equals("uploadTempFile")) {
			return upload(name, suffix, multipartFile(contentType, body));
		}
		JsonObject in = JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject();
		JsonElement obj = in.get("obj");
		switch (name) {
		case "login":
			return login(gson.fromJson(obj, ModifyPasswordIn.class));
		case "checkAndroidVersion":
			CommonVersionOut version = new CommonVersionOut();
			version.setVersion(data.get("version").getAsString());
			return ok(version);
		case "requestLocationInfo":
			return locate(gson.fromJson(obj, LocationRequest.class));
		case "citylist":
			return ok(data.get("cities"));
		case "firstpagenews":
			return ok(data.get("news"));
		case "getsmscode":
			return sendSmsCode(gson.fromJson(obj, CommonRequestIn.class).getObjid());
		case "registermobile":
			return register(gson.fromJson(obj, RegisterIn.class));
		default:
			break;
		}
		JsonElement token = in.get("token");
		JsonObject merchant = token == null || token.isJsonNull() ? null
				: find("merchants", "username", tokens.get(token.getAsString()));
		if (merchant == null) {
			JsonMsgOut out = fail("请先登录", null);
			out.resultCode = JsonMsgOut.RESULT_NEEDLOGIN;
			return out;
		}
		CommonRequestIn req = obj == null || obj.isJsonNull() ? new CommonRequestIn()
				: gson.fromJson(obj, CommonRequestIn.class);
		String objid = req.getObjid();
		switch (name) {
		case "loadUserInfo":
			return ok(loginBean(merchant));
		case "changeNickName":
			merchant.addProperty("cnname", req.getUsername());
			return ok(result("ok"));
		case "modifyLoginPassword":
			ModifyPasswordIn modify = gson.fromJson(obj, ModifyPasswordIn.class);
			if (!merchant.get("password").getAsString().equals(modify.getReserved())) {
				return fail("原密码不正确", result("原密码不正确"));
			}
			merchant.addProperty("password", modify.getPassword());
			return ok(result("ok"));
		case "setShanghuWorktime":
			merchant.addProperty("startWorktime", objid);
			merchant.addProperty("endWorktime", req.getUsername());
			return ok(result("ok"));
		case "searchShanghuDingdanByCode":
			JsonObject byCode = orderWithLine(merchant, objid);
			return byCode == null ? fail("没有该验证码的订单", null) : ok(byCode);
		case "loadServiceDingdanDetail":
			JsonObject detail = find(orders(merchant), "objid", objid);
			return detail == null ? fail("订单不存在", null) : ok(detail);
		case "setShanghuDingdanWancheng":
			return complete(merchant, objid);
		case "qrcodeParse":
			JsonObject line = line(orderWithLine(merchant, objid), objid);
			if (line == null) {
				return fail("无效的二维码", result("无效的二维码"));
			}
			JsonObject parsed = result("ok");
			parsed.addProperty("showmsg", "验证码有效：" + line.get("name").getAsString());
			return ok(parsed);
		case "searchShanghuDingdanList":
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonObject order : orders(merchant)) {
				if (!"1".equals(objid) || hasDoneLine(order)) {
					list.add(order);
				}
			}
			return page(list, "createtime", req.getReserved());
		case "shanghuTongji":
			return ok(tongji(merchant, "1".equals(objid)));
		case "searchShanghuHuikuan":
			return page(records("remittances", req.getUsername()), "time", req.getReserved());
		case "xiaofeimingxiList":
			return page(records("consumptions", req.getUsername()), "time", req.getReserved());
		case "searchWuliuDingdanList":
			List<JsonObject> inState = new ArrayList<JsonObject>();
			for (JsonObject order : orders(merchant)) {
				if (String.valueOf(state(order)).equals(objid)) {
					inState.add(order);
				}
			}
			return page(inState, "createtime", req.getReserved());
		case "searchWuliuDingdanListCount":
			JsonObject counts = new JsonObject();
			for (int i = 0; i < STATES.size(); i++) {
				counts.addProperty(String.valueOf(i), "0");
			}
			for (JsonObject order : orders(merchant)) {
				String key = String.valueOf(state(order));
				counts.addProperty(key, String.valueOf(Integer.parseInt(counts.get(key).getAsString()) + 1));
			}
			return ok(counts);
		case "searchWuliuDingdanByCode":
			JsonObject byNumber = find(orders(merchant), "dingdannumber", objid);
			return byNumber == null ? fail("没有该订单号的订单", null) : ok(byNumber);
		case "setServiceDingdanStatus":
			return setState(find(orders(merchant), "dingdannumber", objid), suffix);
		default:
			return fail("未知的操作：" + name, null);
		}
	}

	private JsonMsgOut login(ModifyPasswordIn in) {
		JsonObject merchant = find("merchants", "username", in.getUsername());
		if (merchant == null || !merchant.get("password").getAsString().equals(in.getPassword())) {
			return fail("手机号或密码错误", null);
		}
		String token = UUID.randomUUID().toString();
		tokens.put(token, in.getUsername());
		LoginBeanOut out = loginBean(merchant);
		out.setToken(token);
		return ok(out);
	}

	private LoginBeanOut loginBean(JsonObject merchant) {
		LoginBeanOut out = new LoginBeanOut();
		out.setCnname(merchant.get("cnname").getAsString());
		out.setHeadurl(merchant.get("headurl").getAsString());
		out.setUsertype(merchant.get("usertype").getAsString());
		out.setStartWorktime(merchant.get("startWorktime").getAsString());
		out.setEndWorktime(merchant.get("endWorktime").getAsString());
		return out;
	}

	/**
	 * The city nearest to the given longitude (jingdu) and latitude (weidu).
	 */
	private JsonMsgOut locate(LocationRequest in) {
		double jingdu = Double.parseDouble(in.getJingdu());
		double weidu = Double.parseDouble(in.getWeidu());
		JsonObject nearest = null;
		double best = Double.MAX_VALUE;
		for (JsonElement element : data.getAsJsonArray("cities")) {
			JsonObject city = element.getAsJsonObject();
			double dx = city.get("jingdu").getAsDouble() - jingdu;
			double dy = city.get("weidu").getAsDouble() - weidu;
			if (dx * dx + dy * dy < best) {
				best = dx * dx + dy * dy;
				nearest = city;
			}
		}
		LocationRequestOut out = new LocationRequestOut();
		out.setCity(nearest.get("name").getAsString());
		out.setAddress(nearest.get("address").getAsString());
		return ok(out);
	}

	private JsonMsgOut sendSmsCode(String phone) {
		if (phone == null || !phone.matches("\\d{11}")) {
			return fail("手机号格式不正确", result("手机号格式不正确"));
		}
		String code = String.format("%06d", new Random().nextInt(1000000));
		smsCodes.put(phone, code);
		System.out.println("[stub server] SMS to " + phone + ": " + code);
		return ok(result("ok"));
	}

	private JsonMsgOut register(RegisterIn in) {
		String phone = in.getUsername();
		if (find("merchants", "username", phone) != null) {
			return fail("该手机号已注册", result("该手机号已注册"));
		}
		if (in.getReserved() == null || !in.getReserved().equals(smsCodes.get(phone)) || in.getPassword() == null
				|| in.getPassword().length() == 0) {
			return fail("验证码不正确", result("验证码不正确"));
		}
		smsCodes.remove(phone);
		JsonObject merchant = new JsonObject();
		merchant.addProperty("objid", "sh" + phone);
		merchant.addProperty("username", phone);
		merchant.addProperty("password", in.getPassword());
		merchant.addProperty("cnname", phone);
		merchant.addProperty("headurl", "");
		merchant.addProperty("usertype", "1");
		merchant.addProperty("startWorktime", "");
		merchant.addProperty("endWorktime", "");
		data.getAsJsonArray("merchants").add(merchant);
		return ok(result("ok"));
	}

	private JsonMsgOut upload(String name, String suffix, byte[] file) {
		if (file == null || suffix == null || suffix.length() == 0) {
			return fail("没有上传的文件", null);
		}
		if (name.equals("uploadTempFile")) {
			files.put("temp/" + suffix, file);
			return ok(result("ok"));
		}
		JsonObject merchant = find("merchants", "username", suffix);
		if (merchant == null) {
			return fail("用户不存在", null);
		}
		files.put("head/" + suffix, file);
		merchant.addProperty("headurl", "upload/head/" + suffix);
		JsonObject out = result("ok");
		out.addProperty("url", "upload/head/" + suffix);
		return ok(out);
	}

	/**
	 * Marks the open service line with that QR code done now; the order is done when all its lines are.
	 */
	private JsonMsgOut complete(JsonObject merchant, String qrcode) {
		JsonObject order = orderWithLine(merchant, qrcode);
		JsonObject line = line(order, qrcode);
		if (line == null || line.get("shifouyiwancheng").getAsString().equals("1")) {
			return fail("该服务不存在或已完成", result("该服务不存在或已完成"));
		}
		line.addProperty("shifouyiwancheng", "1");
		line.addProperty("donetime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		boolean all = true;
		for (JsonElement element : order.getAsJsonArray("listMingxi")) {
			all = all && element.getAsJsonObject().get("shifouyiwancheng").getAsString().equals("1");
		}
		if (all) {
			order.addProperty("shifouyiwancheng", 1);
		}
		return ok(result("ok"));
	}

	/**
	 * Counts and sums of the lines done today (or this month), by kind of service.
	 */
	private ShanghuTongjiOut tongji(JsonObject merchant, boolean month) {
		String period = new SimpleDateFormat(month ? "yyyy-MM" : "yyyy-MM-dd").format(new Date());
		Map<String, Integer> counts = new HashMap<String, Integer>();
		Map<String, BigDecimal> sums = new HashMap<String, BigDecimal>();
		for (String kind : new String[] { "xiche", "meirong", "baoyang" }) {
			counts.put(kind, 0);
			sums.put(kind, BigDecimal.ZERO);
		}
		for (JsonObject order : orders(merchant)) {
			for (JsonElement element : order.getAsJsonArray("listMingxi")) {
				JsonObject line = element.getAsJsonObject();
				String kind = line.get("kind").getAsString();
				if (line.get("shifouyiwancheng").getAsString().equals("1")
						&& line.get("donetime").getAsString().startsWith(period)) {
					counts.put(kind, counts.get(kind) + 1);
					sums.put(kind, sums.get(kind).add(new BigDecimal(line.get("zhehoujiage").getAsString())));
				}
			}
		}
		ShanghuTongjiOut out = new ShanghuTongjiOut();
		out.setXichecount(counts.get("xiche"));
		out.setXicheprice(sums.get("xiche").toPlainString());
		out.setMeirongcount(counts.get("meirong"));
		out.setMeirongprice(sums.get("meirong").toPlainString());
		out.setBaoyangcount(counts.get("baoyang"));
		out.setBaoyangprice(sums.get("baoyang").toPlainString());
		return out;
	}

	/**
	 * Sets the order's flags so that getDingdanStatus() names state n.
	 */
	private JsonMsgOut setState(JsonObject order, String n) {
		if (order == null || n == null || !n.matches("[0-3]")) {
			return fail("订单或状态不存在", result("订单或状态不存在"));
		}
		int state = Integer.parseInt(n);
		String zhifuleixing = order.has("zhifuleixing") ? order.get("zhifuleixing").getAsString() : "moneypay";
		if (state == 0 && zhifuleixing.equals("moneypay")) {
			return fail("现金支付的订单不能设为待支付", result("现金支付的订单不能设为待支付"));
		}
		order.addProperty("shifouyiwancheng", state >= 2 ? 1 : 0);
		order.addProperty("shifouyizhifu", state == 0 ? 0 : 1);
		order.addProperty("shifouyipingjia", state == 3 ? 1 : 0);
		return ok(result("ok"));
	}

	private int state(JsonObject order) {
		return STATES.indexOf(gson.fromJson(order, ServiceDingdanOut.class).getDingdanStatus());
	}

	/**
	 * The rows of the requested page (1-based, 10 rows, newest first); reserved holds the page served.
	 */
	private JsonMsgOut page(List<JsonObject> rows, final String timeField, String reserved) {
		rows.sort((a, b) -> b.get(timeField).getAsString().compareTo(a.get(timeField).getAsString()));
		Page page = reserved == null ? new Page() : gson.fromJson(reserved, Page.class);
		page.setIndex(Math.max(page.getIndex(), 1));
		int from = Math.min((page.getIndex() - 1) * PAGE_SIZE, rows.size());
		JsonArray array = new JsonArray();
		for (JsonObject row : rows.subList(from, Math.min(from + PAGE_SIZE, rows.size()))) {
			array.add(row);
		}
		JsonMsgOut out = ok(array);
		out.setReserved(gson.toJson(page));
		return out;
	}

	private List<JsonObject> records(String table, String username) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement element : data.getAsJsonArray(table)) {
			if (element.getAsJsonObject().get("username").getAsString().equals(username)) {
				list.add(element.getAsJsonObject());
			}
		}
		return list;
	}

	private List<JsonObject> orders(JsonObject merchant) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement element : data.getAsJsonArray("orders")) {
			if (element.getAsJsonObject().get("shanghuid").equals(merchant.get("objid"))) {
				list.add(element.getAsJsonObject());
			}
		}
		return list;
	}

	private JsonObject orderWithLine(JsonObject merchant, String qrcode) {
		for (JsonObject order : orders(merchant)) {
			if (line(order, qrcode) != null) {
				return order;
			}
		}
		return null;
	}

	private static JsonObject line(JsonObject order, String qrcode) {
		if (order == null) {
			return null;
		}
		for (JsonElement element : order.getAsJsonArray("listMingxi")) {
			if (element.getAsJsonObject().get("qrcode").getAsString().equals(qrcode)) {
				return element.getAsJsonObject();
			}
		}
		return null;
	}

	private static boolean hasDoneLine(JsonObject order) {
		for (JsonElement element : order.getAsJsonArray("listMingxi")) {
			if (element.getAsJsonObject().get("shifouyiwancheng").getAsString().equals("1")) {
				return true;
			}
		}
		return false;
	}

	private JsonObject find(String table, String field, String value) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement element : data.getAsJsonArray(table)) {
			list.add(element.getAsJsonObject());
		}
		return find(list, field, value);
	}

	private static JsonObject find(List<JsonObject> list, String field, String value) {
		for (JsonObject item : list) {
			if (item.get(field).getAsString().equals(value)) {
				return item;
			}
		}
		return null;
	}

	private static JsonObject result(String result) {
		JsonObject out = new JsonObject();
		out.addProperty("result", result);
		return out;
	}

	private static JsonMsgOut ok(Object obj) {
		JsonMsgOut out = new JsonMsgOut();
		out.resultCode = JsonMsgOut.RESULT_SUCCESS;
		out.obj = obj;
		return out;
	}

	private static JsonMsgOut fail(String errorinfo, Object obj) {
		JsonMsgOut out = new JsonMsgOut();
		out.resultCode = JsonMsgOut.RESULT_FAILURE;
		out.errorinfo = errorinfo;
		out.obj = obj;
		return out;
	}

	/**
	 * The bytes of the first part of a multipart/form-data body, null when there is none.
	 */
	private static byte[] multipartFile(String contentType, byte[] body) {
		if (contentType == null || !contentType.contains("boundary=")) {
			return null;
		}
		byte[] end = ("\r\n--" + contentType.substring(contentType.indexOf("boundary=") + 9))
				.getBytes(StandardCharsets.ISO_8859_1);
		int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
		int stop = start < 0 ? -1 : indexOf(body, end, start + 4);
		return stop < 0 ? null : Arrays.copyOfRange(body, start + 4, stop);
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		for (int i = from; i <= data.length - pattern.length; i++) {
			int j = 0;
			while (j < pattern.length && data[i + j] == pattern[j]) {
				j++;
			}
			if (j == pattern.length) {
				return i;
			}
		}
		return -1;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}
}
