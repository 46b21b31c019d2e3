/*
 * Stand-in for the app's own HTTP server (the host Constants.SERVER_URL points at), which cannot be had here.
 * It answers the 40 calls of app.api.ApiClient in the form TReqParamBase builds: POST {base}{Endpoint}?{query},
 * plus a form body for FileUpload, InsertDynamic and UserSuggest, with the {"status","message","data"} JSON that
 * app.api.ResponseParser and the TResResult* types read. Every answer is computed from the request and from state
 * kept in memory, seeded at start from /standin/seed.json. Validation codes (no SMS here) are printed to stdout;
 * recharge orders stay unpaid (billing is not rebuilt). GET /img/<name> serves uploaded photos, or a generated PNG.
 * Each stake in a period is posted into the period's chat group through the chat stand-in (com.easemob.chat), as the
 * real server does through the chat service; it reaches an app that runs in this process, as under the tests.
 * Run: java -cp <classes>:<gson jar>:stubs/server standin.StandInServer [port]   (port 8090 by default)
 */
package standin;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

public class StandInServer {
	/** The server keeps the time zone it started in, whatever a client on this machine sets later. */
	private static final Clock CLOCK = Clock.systemDefaultZone();
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final String[] LOGIN_KEYS = {"userid", "name", "open_id", "game_id", "mobile_bind", "mobile_no",
			"card_no", "sign", "timestamp", "create_time", "login_time", "img_url", "source_id", "huanxin_userid",
			"balance"};
	private static final String[] USER_KEYS = {"userid", "name", "real_name", "img_url", "game_id", "pass_level",
			"mobile_no", "open_id", "card_no", "active_time", "balance", "money", "login_time", "token"};
	/** Score options per match type ("2" BO2, "3" BO3, "4" BO5), in the order of cbf_count_1..6. */
	private static final Map<String, List<String>> SCORES = Map.of("2", List.of("2:0", "1:1", "0:2"),
			"3", List.of("2:0", "2:1", "1:2", "0:2"), "4", List.of("3:0", "3:1", "3:2", "1:3", "2:3", "0:3"));

	/** A reply other than _0000. */
	private static class Fault extends RuntimeException {
		final String status;

		Fault(String status, String message) {
			super(message);
			this.status = status;
		}
	}

	private record Code(String code, long until) {}

	private record Event(String userid, String kind, String time) {}

	private final HttpServer server;
	private final String imgBase;
	private final JsonObject seed;
	private final Random random;
	private final List<JsonObject> users = new ArrayList<>(), matches = new ArrayList<>(), periods = new ArrayList<>();
	// newest first
	private final List<JsonObject> winners = new ArrayList<>(), bets = new ArrayList<>(), ledger = new ArrayList<>(),
			posts = new ArrayList<>(), orders = new ArrayList<>(), feedback = new ArrayList<>();
	private final List<Event> events = new ArrayList<>();
	private final Map<String, Map<String, Integer>> stakes = new HashMap<>();
	private final Map<String, Code> codes = new HashMap<>();
	private final Map<String, String> groups = new LinkedHashMap<>(), chatUsers = new HashMap<>();
	private final Map<String, List<JsonObject>> live = new HashMap<>();
	private final Map<String, byte[]> images = new HashMap<>();
	private final Set<String> claims = new HashSet<>();

	private StandInServer(int port) throws IOException {
		// Unlike the app's real server, which the app reaches at the host in Constants.SERVER_URL,
		// this one listens only on the loopback address, so only a client on the same machine can
		// reach it.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		imgBase = "http://127.0.0.1:" + server.getAddress().getPort() + "/img/";
		String text = new String(StandInServer.class.getResourceAsStream("/standin/seed.json").readAllBytes(), UTF_8);
		seed = JsonParser.parseString(text.replace("{img}", imgBase)).getAsJsonObject();
		random = new Random(seed.get("random_seed").getAsLong());
		load();
		server.createContext("/", this::handle);
		server.start();
	}

	public static StandInServer start(int port) {
		try {
			return new StandInServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) {
		StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8090);
		System.out.println("StandInServer (stand-in for the app's server) listening on http://127.0.0.1:" + s.getPort() + "/");
	}

	/** Seed times are offsets from now (matches: days, the rest: minutes), so the data never goes stale. */
	private void load() {
		LocalDateTime start = LocalDateTime.now(CLOCK);
		for (JsonElement e : seed.getAsJsonArray("users"))
			users.add(e.getAsJsonObject().deepCopy());
		for (JsonElement e : seed.getAsJsonArray("matches")) {
			JsonObject m = seed.getAsJsonObject("match_defaults").deepCopy();
			e.getAsJsonObject().entrySet().forEach(f -> m.add(f.getKey(), f.getValue()));
			m.addProperty("match_time", LocalDate.now(CLOCK).plusDays(m.remove("day").getAsInt()) + " " + m.remove("time").getAsString() + ":00");
			m.addProperty("group_id", groupId("dj_match_" + s(m, "id")));
			matches.add(m);
		}
		for (JsonElement e : seed.getAsJsonArray("periods")) {
			JsonObject p = e.getAsJsonObject().deepCopy();
			LocalDateTime from = start.plusMinutes(p.remove("start").getAsInt());
			p.addProperty("period", from.format(DateTimeFormatter.BASIC_ISO_DATE) + String.format("%03d", p.remove("no").getAsInt()));
			p.addProperty("group_id", groupId("dj_period_" + s(p, "id")));
			p.addProperty("state", "1");
			p.addProperty("iamoney", 0);
			p.addProperty("create_time", from.format(TIME));
			p.addProperty("start_time", from.format(TIME));
			p.addProperty("end_time", start.plusMinutes(p.remove("end").getAsInt()).format(TIME));
			periods.add(p);
			stakes.put(s(p, "id"), new LinkedHashMap<>());
			for (Map.Entry<String, JsonElement> st : p.remove("stakes").getAsJsonObject().entrySet())
				stake(user(st.getKey()), p, st.getValue().getAsInt(), from.format(TIME));
			settle();
		}
		for (Map.Entry<String, JsonElement> g : seed.getAsJsonObject("live").entrySet()) {
			List<JsonObject> list = new ArrayList<>();
			for (JsonElement e : g.getValue().getAsJsonArray()) {
				JsonObject m = e.getAsJsonObject().deepCopy();
				String time = start.minusMinutes(m.remove("ago").getAsInt()).format(TIME);
				m.addProperty("id", String.valueOf(list.size() + 1));
				m.addProperty("satate", "1");
				m.addProperty("group_id", groupId(g.getKey()));
				m.addProperty("create_time", time);
				m.addProperty("send_time", time);
				list.add(m);
			}
			live.put(g.getKey(), list);
		}
		for (JsonElement e : seed.getAsJsonArray("posts")) {
			JsonObject s = e.getAsJsonObject();
			post(user(s(s, "userid")), s(s, "game_id"), s(s, "content"), s(s, "images"), start.minusMinutes(s.get("ago").getAsInt()).format(TIME));
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring(1);
		byte[] out;
		if (name.startsWith("img/")) {
			out = image(name.substring(4));
			ex.getResponseHeaders().set("Content-Type", name.endsWith(".jpg") ? "image/jpeg" : "image/png");
		} else {
			Map<String, String> p = new HashMap<>();
			form(ex.getRequestURI().getRawQuery(), p);
			form(new String(ex.getRequestBody().readAllBytes(), UTF_8), p);
			JsonObject reply = new JsonObject();
			try {
				settle();
				JsonElement data = answer(name, p);
				reply.addProperty("status", "_0000");
				reply.addProperty("message", "成功");
				reply.add("data", data);
			} catch (Fault f) {
				reply.addProperty("status", f.status);
				reply.addProperty("message", f.getMessage());
			} catch (RuntimeException e) {
				System.out.println(name + ": " + e);
				reply.addProperty("status", "_0001");
				reply.addProperty("message", "参数错误");
			}
			out = GSON.toJson(reply).getBytes(UTF_8);
			ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		}
		ex.sendResponseHeaders(200, out.length);
		ex.getResponseBody().write(out);
		ex.close();
	}

	private JsonElement answer(String name, Map<String, String> p) {
		JsonObject u, d = new JsonObject();
		switch (name) {
		case "CheckVersion":
			return seed.get("version");
		case "Control":
			return seed.get("control");
		case "Lunbo_query": {
			JsonArray a = seed.getAsJsonObject("banners").getAsJsonArray(q(p, "name"));
			if (a == null) throw new Fault("_9998", "暂无数据");
			return a;
		}
		case "LoginByMobile":
			u = q(p, "mobile_no").isEmpty() ? null : find(users, "mobile_no", q(p, "mobile_no"));
			if (u == null) throw fault("该手机号未注册");
			if (!s(u, "pass").equals(q(p, "pass"))) throw fault("密码错误");
			return login(u, p);
		case "LoginByWeChat":
			if (q(p, "open_id").isEmpty()) throw fault("微信授权失败");
			u = q(p, "unionid").isEmpty() ? null : find(users, "unionid", q(p, "unionid"));
			if (u == null) u = find(users, "open_id", q(p, "open_id"));
			if (u == null) {
				u = new JsonObject();
				String id = String.valueOf(10001 + users.size());
				u.addProperty("userid", id);
				u.addProperty("name", "微信用户" + id);
				u.addProperty("open_id", q(p, "open_id"));
				u.addProperty("unionid", q(p, "unionid"));
				u.addProperty("mobile_bind", "0");
				u.addProperty("img_url", imgBase + "avatar_" + id + ".png");
				u.addProperty("balance", 0);
				u.addProperty("money", 0);
				u.addProperty("create_time", now());
				users.add(u);
			}
			return login(u, p);
		case "GetUserMessage":
			return pick(session(p), USER_KEYS);
		case "GetCodes": {
			String mobile = q(p, "mobile_no"), note = q(p, "note");
			if (!mobile.matches("\\d{11}") || !note.matches("[12]")) throw fault("手机号码格式不正确");
			u = find(users, "mobile_no", mobile);
			if ("1".equals(note) && u == null) throw fault("该手机号未注册");
			if ("2".equals(note) && u != null) throw fault("该手机号已被绑定");
			String code = String.format("%06d", random.nextInt(1000000));
			codes.put(mobile + "/" + note, new Code(code, System.currentTimeMillis() + 600000));
			System.out.println("validation code for " + mobile + " (note " + note + "): " + code);
			return null;
		}
		case "RetUserPass":
			u = q(p, "mobile_no").isEmpty() ? null : find(users, "mobile_no", q(p, "mobile_no"));
			if (u == null) throw fault("该手机号未注册");
			checkCode(p, "1");
			u.addProperty("pass", q(p, "pass"));
			return null;
		case "UpdateUserMobile":
			u = session(p);
			if (find(users, "mobile_no", q(p, "mobile_no")) != null) throw fault("该手机号已被绑定");
			checkCode(p, "2");
			u.addProperty("mobile_no", q(p, "mobile_no"));
			u.addProperty("mobile_bind", "1");
			u.addProperty("pass", q(p, "pass"));
			return null;
		case "UserSuggest":
			u = session(p);
			if (q(p, "message").isEmpty()) throw fault("请输入反馈内容");
			d.addProperty("userid", s(u, "userid"));
			d.addProperty("message", q(p, "message"));
			d.addProperty("time", now());
			feedback.add(0, d);
			return null;
		case "GetUserSignMsg": {
			u = session(p);
			boolean today = s(u, "qd_time").startsWith(LocalDate.now(CLOCK).toString());
			d.addProperty("signStatus", s(u, "qd_time").isEmpty() ? "" : "1");
			d.addProperty("lastSignTime", s(u, "qd_time"));
			d.addProperty("signDays", String.valueOf(n(u, "qd_day")));
			d.addProperty("reward", String.valueOf(reward(today ? n(u, "qd_day") : streak(u))));
			return d;
		}
		case "DoUserSign": {
			u = session(p);
			if (s(u, "qd_time").startsWith(LocalDate.now(CLOCK).toString())) throw fault("今天已经签到过了");
			int day = streak(u);
			u.addProperty("qd_day", day);
			u.addProperty("qd_time", now());
			credit(u, reward(day), "1", now());
			events.add(new Event(s(u, "userid"), "sign", now()));
			d.addProperty("money", String.valueOf(reward(day)));
			d.addProperty("qd_day", String.valueOf(day));
			return d;
		}
		case "TaskQuery": {
			u = session(p);
			JsonArray records = new JsonArray();
			for (JsonElement e : seed.getAsJsonArray("missions")) {
				JsonObject m = e.getAsJsonObject(), r = pick(m, "id", "name", "type", "imoney", "icount");
				r.addProperty("begin_time", LocalDate.now(CLOCK) + " 00:00:00");
				r.addProperty("end_time", LocalDate.now(CLOCK) + " 23:59:59");
				r.addProperty("num", claims.contains(claimKey(u, m)) ? "1" : "0");
				r.addProperty("complete_count", String.valueOf(progress(u, m)));
				records.add(r);
			}
			d.addProperty("total", String.valueOf(records.size()));
			d.add("records", records);
			return d;
		}
		case "TaskQueryByid": {
			u = session(p);
			String done = String.valueOf(progress(u, mission(p)));
			d.addProperty("id", q(p, "id"));
			d.addProperty("num", done);
			d.addProperty("complete_count", done);
			return d;
		}
		case "TaskApply": {
			u = session(p);
			JsonObject m = mission(p);
			if (progress(u, m) < Integer.parseInt(s(m, "icount"))) throw fault("任务尚未完成");
			if (!claims.add(claimKey(u, m))) throw fault("奖励已领取");
			credit(u, Integer.parseInt(s(m, "imoney")), "4", now());
			return null;
		}
		case "GetChargeList":
			u = session(p);
			d.add("chargeList", page(mine(ledger, u), p));
			return d;
		case "GoldExchange": {
			u = session(p);
			int num = Integer.parseInt(q(p, "num"));
			if (num < 100 || num % 100 != 0) throw fault("兑换数量必须是1元宝的整数倍");
			if (num > n(u, "money")) throw new Fault("_0002", "元宝余额不足");
			u.addProperty("money", n(u, "money") - num);
			// 1 元宝 (100 units of money) buys 1000 gold, as ExchangeDialog shows
			credit(u, num * 10, "6", now());
			return null;
		}
		case "WeiPayService":
		case "YinPayService":
		case "AliPayService": {
			u = session(p);
			int fee = Integer.parseInt(q(p, "total_fee"));
			if (fee <= 0) throw fault("充值金额不正确");
			String id = "LR" + System.currentTimeMillis() + orders.size();
			JsonObject o = new JsonObject();
			o.addProperty("id", id);
			o.addProperty("userid", s(u, "userid"));
			o.addProperty("total_fee", fee);
			o.addProperty("channel", name);
			o.addProperty("state", "0");
			o.addProperty("time", now());
			orders.add(0, o);
			if (name.equals("WeiPayService")) {
				d.addProperty("appId", s(seed, "wx_app_id"));
				d.addProperty("partnerId", s(seed, "wx_partner_id"));
				d.addProperty("prepayId", "wx" + id);
				d.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
				d.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
				d.addProperty("packageValue", "Sign=WXPay");
				// The sign is random hex and is not computed over the other fields, so WeChat Pay
				// would not accept it as a signed order.
				d.addProperty("sign", UUID.randomUUID().toString().replace("-", "").toUpperCase());
			} else if (name.equals("YinPayService")) {
				d.addProperty("payUrl", id);
			} else {
				d.addProperty("out_trade_no", id);
				d.addProperty("orderInfo", "out_trade_no=\"" + id + "\"&subject=\"元宝充值\"&total_fee=\"" + fee / 100.0 + "\"");
			}
			return d;
		}
		case "GetGoodsList":
			d.add("goodsList", page(rows(seed.getAsJsonArray("goods")), p));
			return d;
		case "GetInfoList":
			d.addProperty("total", seed.getAsJsonArray("news").size());
			d.addProperty("page", Integer.parseInt(q(p, "page")));
			d.addProperty("pagesize", Integer.parseInt(q(p, "pageSize")));
			d.add("records", page(rows(seed.getAsJsonArray("news")), p));
			return d;
		case "PeriodList": {
			List<JsonObject> started = periods.stream().filter(this::started).collect(Collectors.toList());
			Collections.reverse(started);
			return page(started, p);
		}
		case "PeriodDetail": {
			if (!q(p, "id").isEmpty()) {
				JsonObject period = find(periods, "id", q(p, "id"));
				if (period == null) throw fault("期次不存在");
				return period;
			}
			JsonObject current = null;
			for (JsonObject period : periods)
				if (started(period) && "1".equals(s(period, "state"))) current = period;
			if (current == null) throw new Fault("_9998", "当前没有进行中的期次");
			return current;
		}
		case "PeriodBuy": {
			u = session(p);
			JsonObject period = find(periods, "id", q(p, "id"));
			if (period == null || !started(period) || !"1".equals(s(period, "state"))) throw fault("本期已结束");
			int weight = weight(p);
			stake(u, period, weight, now());
			postStake(u, period, weight);
			return null;
		}
		case "NewWin":
			return page(winners, Map.of("page", "1", "pageSize", "10"));
		case "HistoryWin":
			return page(winners, p);
		case "GetBigPrize":
			u = session(p);
			for (JsonObject w : winners)
				if (s(w, "user_id").equals(s(u, "userid")) && !"0".equals(s(w, "prizeid"))) {
					d.addProperty("id", s(w, "id"));
					d.addProperty("goods_id", s(w, "prizeid"));
					d.addProperty("prize", s(w, "prize"));
					d.addProperty("prizeTime", s(w, "create_time"));
					return d;
				}
			throw new Fault("_9998", "暂无中奖记录");
		case "MatchCount": {
			String desc = q(p, "desc"), month = desc.substring(0, 4) + "-" + String.format("%02d", Integer.parseInt(desc.substring(4)));
			Map<String, Integer> days = new TreeMap<>();
			for (JsonObject m : matches)
				if (s(m, "game_id").equals(q(p, "game_id")) && s(m, "match_time").startsWith(month))
					days.merge(s(m, "match_time").substring(0, 10), 1, Integer::sum);
			JsonArray a = new JsonArray();
			days.forEach((day, num) -> {
				JsonObject r = new JsonObject();
				r.addProperty("match_day", day);
				r.addProperty("num", String.valueOf(num));
				a.add(r);
			});
			return a;
		}
		case "MatchList": {
			String day = LocalDate.parse(q(p, "desc"), DateTimeFormatter.BASIC_ISO_DATE).toString();
			return sorted(m -> s(m, "game_id").equals(q(p, "game_id")) && s(m, "match_time").startsWith(day));
		}
		case "MatchDetail": {
			JsonObject m = find(matches, "id", q(p, "id"));
			if (m == null) throw fault("比赛不存在");
			return m;
		}
		case "MatchFighting": {
			JsonArray a = sorted(m -> s(m, "match_name").equals(q(p, "name")));
			if (a.size() == 0) throw new Fault("_9998", "暂无数据");
			return a;
		}
		case "MatchBuy":
			return buyMatch(p);
		case "JoinToGroup": {
			if (q(p, "name").isEmpty()) throw fault("群组不存在");
			u = q(p, "sign").isEmpty() ? null : find(users, "sign", q(p, "sign"));
			String chat = !q(p, "mobile_no").isEmpty() ? q(p, "mobile_no")
					: u != null ? "lrjc_" + s(u, "userid") : "guest_" + Long.toHexString(random.nextLong());
			chatUsers.computeIfAbsent(chat, k -> Long.toHexString(random.nextLong()));
			d.addProperty("group_id", groupId(q(p, "name")));
			d.addProperty("huanxin_userid", chat);
			d.addProperty("huanxin_pass", chatUsers.get(chat));
			return d;
		}
		case "DeleteHuanxinUser":
			chatUsers.remove(q(p, "mobile_no"));
			return null;
		case "GetChatHis":
			for (Map.Entry<String, String> g : groups.entrySet())
				if (g.getValue().equals(q(p, "mobile_no")) && live.containsKey(g.getKey())) {
					List<JsonObject> list = live.get(g.getKey());
					return page(list.subList(Math.max(0, list.size() - Integer.parseInt(q(p, "pageSize"))), list.size()),
							Map.of("page", "1", "pageSize", q(p, "pageSize")));
				}
			throw new Fault("_9998", "暂无消息");
		case "GetDynamicList":
			d.add("items", page(posts.stream().filter(x -> s(x, "game_id").equals(q(p, "id"))).collect(Collectors.toList()), p));
			return d;
		case "FileUpload": {
			u = session(p);
			byte[] photo = Base64.getMimeDecoder().decode(q(p, "photo"));
			if (photo.length == 0) throw fault("请选择图片");
			String file = "upload_" + (images.size() + 1) + ".jpg";
			images.put(file, photo);
			return new JsonPrimitive(imgBase + file);
		}
		case "InsertDynamic":
			u = session(p);
			if (q(p, "desc").isEmpty() && q(p, "img_url").isEmpty()) throw fault("请输入动态内容");
			for (String url : q(p, "img_url").split(","))
				if (!url.isEmpty() && !(url.startsWith(imgBase) && images.containsKey(url.substring(imgBase.length()))))
					throw fault("图片不存在");
			post(u, q(p, "id"), q(p, "desc"), q(p, "img_url"), now());
			events.add(new Event(s(u, "userid"), "post", now()));
			return null;
		case "GetOrderList":
			u = session(p);
			d.add("list", page(mine(bets, u), p));
			return d;
		default:
			throw new Fault("_9999", "未知接口 " + name);
		}
	}

	/** desc = score ("2:1"), else pageCount = first blood side (1/2), else firstResult = winner side (1/2). */
	private JsonElement buyMatch(Map<String, String> p) {
		JsonObject u = session(p), m = find(matches, "id", q(p, "id"));
		if (m == null) throw fault("比赛不存在");
		if (s(m, "match_time").compareTo(now()) <= 0) throw fault("比赛已开始，停止竞猜");
		int weight = weight(p), blood = Integer.parseInt(q(p, "pageCount")), win = Integer.parseInt(q(p, "firstResult"));
		String pool, side = null;
		if (!q(p, "desc").isEmpty()) {
			int i = SCORES.getOrDefault(s(m, "type"), List.of()).indexOf(q(p, "desc"));
			if (i < 0) throw fault("没有这个比分选项");
			pool = "cbf_count_" + (i + 1);
		} else if (blood == 1 || blood == 2) {
			pool = "cyx_count_" + (blood == 1 ? "a" : "b");
			side = "cyx" + blood + "img_url";
		} else if (win == 1 || win == 2) {
			pool = "csf_count_" + (win == 1 ? "a" : "b");
			side = "csf" + win + "img_url";
		} else {
			throw fault("请选择竞猜项");
		}
		debit(u, weight, "3", now());
		m.addProperty(pool, String.valueOf(Integer.parseInt(s(m, pool)) + weight));
		if (side != null) {
			m.add(side + 3, m.get(side + 2));
			m.add(side + 2, m.get(side + 1));
			m.addProperty(side + 1, s(u, "img_url"));
		}
		bet(u, s(m, "game_id"), "match " + s(m, "id"), weight, now());
		return null;
	}

	/** A stake in a 捕金 period: gold leaves the user and grows the pot. */
	private void stake(JsonObject u, JsonObject period, int weight, String time) {
		debit(u, weight, "2", time);
		stakes.get(s(period, "id")).merge(s(u, "userid"), weight, Integer::sum);
		period.addProperty("iamoney", n(period, "iamoney") + weight);
		if ("0".equals(s(period, "prizeid"))) period.addProperty("virtual_money", s(period, "iamoney"));
		bet(u, "0", "period " + s(period, "id"), weight, time);
	}

	/** Tells the period's chat group of a stake: a "period_buy" message with the amount and the staker's name and avatar. */
	private static void postStake(JsonObject u, JsonObject period, int weight) {
		EMMessage m = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		m.setFrom("admin");
		m.setChatType(EMMessage.ChatType.GroupChat);
		m.setReceipt(s(period, "group_id"));
		m.addBody(new TextMessageBody(s(u, "name") + "投入" + weight + "金币"));
		m.setAttribute("chatType", "period_buy");
		m.setAttribute("userName", s(u, "name"));
		m.setAttribute("userImg", s(u, "img_url"));
		m.setAttribute("totalMoney", weight);
		EMChatManager.getInstance().receiveMessage(m);
	}

	/** Ends every period past its end time: a winner drawn by stake gets the pot (prize "0") or the prize. */
	private void settle() {
		for (JsonObject period : periods) {
			if (!"1".equals(s(period, "state")) || s(period, "end_time").compareTo(now()) > 0) continue;
			period.addProperty("state", "0");
			int pot = n(period, "iamoney");
			if (pot == 0) continue;
			int r = random.nextInt(pot);
			String winner = null;
			for (Map.Entry<String, Integer> st : stakes.get(s(period, "id")).entrySet())
				if (winner == null && (r -= st.getValue()) < 0) winner = st.getKey();
			JsonObject u = user(winner), w = new JsonObject();
			String time = s(period, "end_time"), prize = "0".equals(s(period, "prizeid")) ? String.valueOf(pot) : s(period, "prize");
			w.addProperty("id", winners.size() + 1);
			w.addProperty("name", s(u, "name"));
			w.addProperty("user_id", winner);
			w.addProperty("prizeid", s(period, "prizeid"));
			w.addProperty("iomoney", stakes.get(s(period, "id")).get(winner));
			w.addProperty("source", "1");
			w.addProperty("p_state", "0");
			w.addProperty("settle_status", "1");
			w.addProperty("prize", s(period, "prize"));
			w.addProperty("game_id", "0");
			w.addProperty("create_time", time);
			w.addProperty("note", "");
			w.addProperty("period_no", s(period, "period"));
			w.addProperty("state", "1");
			w.addProperty("periodNo", s(period, "period"));
			w.addProperty("time", time);
			w.addProperty("award", "0".equals(s(period, "prizeid")) ? pot + "金币" : s(period, "prize"));
			w.addProperty("usedMoney", String.valueOf(stakes.get(s(period, "id")).get(winner)));
			winners.add(0, w);
			if ("0".equals(s(period, "prizeid"))) credit(u, pot, "2", time);
			for (JsonObject b : bets)
				if (s(b, "target").equals("period " + s(period, "id"))) {
					b.addProperty("state", "2");
					b.addProperty("resultState", s(b, "userid").equals(winner) ? "1" : "0");
					b.addProperty("coinGet", s(b, "userid").equals(winner) ? prize : "");
				}
		}
	}

	private JsonObject login(JsonObject u, Map<String, String> p) {
		u.addProperty("sign", UUID.randomUUID().toString().replace("-", ""));
		u.addProperty("timestamp", String.valueOf(System.currentTimeMillis()));
		u.addProperty("login_time", now());
		u.addProperty("token", q(p, "token"));
		u.addProperty("huanxin_userid", "lrjc_" + s(u, "userid"));
		return pick(u, LOGIN_KEYS);
	}

	/** The user whose login issued this sign and timestamp; the userid/user_id sent must be that user. */
	private JsonObject session(Map<String, String> p) {
		JsonObject u = q(p, "sign").isEmpty() ? null : find(users, "sign", q(p, "sign"));
		String id = p.containsKey("userid") ? p.get("userid") : p.get("user_id");
		if (u == null || !s(u, "timestamp").equals(q(p, "timestamp")) || id != null && !id.equals(s(u, "userid")))
			throw new Fault("_9996", "登录超时，请重新登录");
		return u;
	}

	private void checkCode(Map<String, String> p, String note) {
		String pass = q(p, "pass");
		if (pass.length() < 6 || pass.length() > 12) throw fault("密码长度为6-12位");
		Code c = codes.get(q(p, "mobile_no") + "/" + note);
		if (c == null || !c.code().equals(q(p, "validateCode")) || c.until() < System.currentTimeMillis())
			throw fault("验证码错误或已过期");
		codes.remove(q(p, "mobile_no") + "/" + note);
	}

	/** Next streak day: one more when the last sign-in was yesterday and short of 7, else 1. */
	private int streak(JsonObject u) {
		boolean yesterday = s(u, "qd_time").startsWith(LocalDate.now(CLOCK).minusDays(1).toString());
		return yesterday && n(u, "qd_day") < 7 ? n(u, "qd_day") + 1 : 1;
	}

	private int reward(int day) {
		return seed.getAsJsonArray("sign_rewards").get(Math.max(day, 1) - 1).getAsInt();
	}

	private JsonObject mission(Map<String, String> p) {
		JsonObject m = find(rows(seed.getAsJsonArray("missions")), "id", q(p, "id"));
		if (m == null) throw fault("任务不存在");
		return m;
	}

	/** Daily missions (type "1") count today's events; the bind mission is the phone binding itself. */
	private int progress(JsonObject u, JsonObject m) {
		if ("bind".equals(s(m, "event"))) return "1".equals(s(u, "mobile_bind")) ? 1 : 0;
		String since = "1".equals(s(m, "type")) ? LocalDate.now(CLOCK).toString() : "";
		return (int) events.stream().filter(e -> e.userid().equals(s(u, "userid")) && e.kind().equals(s(m, "event"))
				&& e.time().compareTo(since) >= 0).count();
	}

	private String claimKey(JsonObject u, JsonObject m) {
		return s(u, "userid") + "/" + s(m, "id") + ("1".equals(s(m, "type")) ? "/" + LocalDate.now(CLOCK) : "");
	}

	private int weight(Map<String, String> p) {
		int weight = Integer.parseInt(q(p, "weight"));
		if (weight < 10 || weight % 10 != 0) throw fault("投注金币数必须是10的倍数，最少10金币");
		return weight;
	}

	private void debit(JsonObject u, int amount, String reason, String time) {
		if (amount > n(u, "balance")) throw new Fault("_0002", "金币余额不足，请充值");
		u.addProperty("balance", n(u, "balance") - amount);
		ledger(u, "1", reason, amount, time);
	}

	private void credit(JsonObject u, int amount, String reason, String time) {
		u.addProperty("balance", n(u, "balance") + amount);
		ledger(u, "0", reason, amount, time);
	}

	private void ledger(JsonObject u, String inOut, String reason, int amount, String time) {
		JsonObject r = new JsonObject();
		r.addProperty("userid", s(u, "userid"));
		r.addProperty("inOut", inOut);
		r.addProperty("reason", reason);
		r.addProperty("money", String.valueOf(amount));
		r.addProperty("time", time);
		ledger.add(0, r);
	}

	private void bet(JsonObject u, String gameType, String target, int weight, String time) {
		JsonObject b = new JsonObject();
		b.addProperty("userid", s(u, "userid"));
		b.addProperty("target", target);
		b.addProperty("time", time);
		b.addProperty("state", "0");
		b.addProperty("coinCost", String.valueOf(weight));
		b.addProperty("resultState", "0");
		b.addProperty("coinGet", "");
		b.addProperty("gameType", gameType);
		bets.add(0, b);
		events.add(new Event(s(u, "userid"), "bet", time));
	}

	private void post(JsonObject u, String gameId, String content, String images, String time) {
		JsonObject r = new JsonObject();
		r.addProperty("userid", s(u, "userid"));
		r.addProperty("game_id", gameId);
		r.addProperty("title", s(u, "name"));
		r.addProperty("avatar", s(u, "img_url"));
		r.addProperty("content", content);
		r.addProperty("images", images);
		r.addProperty("time", time);
		posts.add(0, r);
	}

	private String groupId(String key) {
		return groups.computeIfAbsent(key, k -> String.valueOf(1000000 + groups.size() + 1));
	}

	private boolean started(JsonObject period) {
		return s(period, "start_time").compareTo(now()) <= 0;
	}

	private JsonArray sorted(Predicate<JsonObject> which) {
		JsonArray a = new JsonArray();
		matches.stream().filter(which).sorted((x, y) -> s(x, "match_time").compareTo(s(y, "match_time"))).forEach(a::add);
		return a;
	}

	/** One page (page and pageSize from the request, 1-based); _9998 when it is empty. */
	private static JsonArray page(List<JsonObject> rows, Map<String, String> p) {
		int page = Integer.parseInt(q(p, "page")), size = Integer.parseInt(q(p, "pageSize"));
		JsonArray a = new JsonArray();
		rows.stream().skip((long) (page - 1) * size).limit(size).forEach(a::add);
		if (a.size() == 0) throw new Fault("_9998", "暂无数据");
		return a;
	}

	private static List<JsonObject> mine(List<JsonObject> rows, JsonObject u) {
		return rows.stream().filter(r -> s(r, "userid").equals(s(u, "userid"))).collect(Collectors.toList());
	}

	private static List<JsonObject> rows(JsonArray a) {
		List<JsonObject> list = new ArrayList<>();
		a.forEach(e -> list.add(e.getAsJsonObject()));
		return list;
	}

	private JsonObject user(String id) {
		return find(users, "userid", id);
	}

	private static JsonObject find(List<JsonObject> rows, String key, String value) {
		return rows.stream().filter(r -> s(r, key).equals(value)).findFirst().orElse(null);
	}

	private static JsonObject pick(JsonObject o, String... keys) {
		JsonObject r = new JsonObject();
		for (String k : keys) r.add(k, o.has(k) ? o.get(k) : new JsonPrimitive(""));
		return r;
	}

	private static String s(JsonObject o, String key) {
		return o.has(key) ? o.get(key).getAsString() : "";
	}

	private static int n(JsonObject o, String key) {
		return o.has(key) ? o.get(key).getAsInt() : 0;
	}

	private static String q(Map<String, String> p, String key) {
		return p.getOrDefault(key, "");
	}

	private static Fault fault(String message) {
		return new Fault("_0001", message);
	}

	private static String now() {
		return LocalDateTime.now(CLOCK).format(TIME);
	}

	private static void form(String text, Map<String, String> p) {
		if (text == null || text.isEmpty()) return;
		for (String pair : text.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
		}
	}

	/** An uploaded photo, or a small PNG coloured after its name. */
	private byte[] image(String name) throws IOException {
		if (images.containsKey(name)) return images.get(name);
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 64 * 64; i++) img.setRGB(i % 64, i / 64, name.hashCode() | 0x404040);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}
}
