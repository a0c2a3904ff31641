/*
 * Serves version B's request paths from one shared Store, alongside version A's handlers already
 * in the same route map. Every route is wrapped by put, so b loads data-b.json into store.data
 * under "versionB" on the first call and appends that file's entries to the shared notices once.
 * The account, comment and entry handlers read and change A's users, comments, notices, clues and
 * videos directly, while B's own records (tickets, picks, daily free votes, supports, voters,
 * appointments, news and delivery counters) live in the "versionB" object. The getUserInfo and
 * modifyUserInfo routes wrap A's handlers taken from the map, so routes must run after A's routes
 * are registered.
 */
package standin;

import static standin.StandInServer.*;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in server area (tests and the start only): version B's calls (service.imp.RemoteImpl) on the same store as
 * version A: its account calls on the same users, comments on the same comment list (B's kinds "0" topic / "1" video /
 * "2" find-people entry are A's "0" / "2" / "1"), find-people entries = A's notices and clues, videos = A's videos. What
 * B only reads (banners, topics, votes, rules, announcements, prizes, past month-star terms, more entries) comes from
 * stubs/server/data-b.json, put on the store on the first B call; B's own records (tickets, picks, votes, reservations,
 * reply news for a topic comment's owner, delivered news) live there too, under store.data "versionB".
 */
final class VersionB {
	private static final String[] KIND = { "0", "2", "1" };
	private static final int FREE_VOTES = 3, VOTE_COST = 5, PICKS = 3;

	static void routes(Map<String, StandInServer.Handler> r) {
		// ---- account ----
		put(r, "/counts/counts_sendSms.action", (p, s) -> {
			String phone = str(p, "phoneNum");
			if (!phone.matches("1\\d{10}")) return reply("0001", "请输入正确的手机号码");
			s.codes.put(phone, String.format("%06d", new Random().nextInt(1000000)));
			return reply("0000", "验证码已发送");
		});
		put(r, "/personal/checkCode", (p, s) -> {
			String phone = str(p, "phoneNum");
			if (str(p, "captcha").isEmpty() || !str(p, "captcha").equals(s.codes.get(phone))) return reply("0001", "验证码错误");
			s.codes.remove(phone);
			s.verified.add(phone + "#B");
			return reply("0000", "验证成功");
		});
		put(r, "/personal/resetPwd", (p, s) -> {
			JSONObject u = s.find(s.users, "phone", str(p, "phoneNum"));
			if (u == null) return reply("0001", "该手机号未注册");
			if (!s.verified.remove(u.getString("phone") + "#B")) return reply("0002", "请先验证手机号");
			return password(u, str(p, "password"));
		});
		put(r, "/personal/changePwd", (p, s) -> {
			JSONObject u = s.user(p.getString("userId"));
			return u == null ? reply("0001", "请先登录") : password(u, str(p, "password"));
		});
		put(r, "/personal/register", (p, s) -> {
			String phone = str(p, "phoneNum"), pwd = str(p, "password");
			if (!phone.matches("1\\d{10}")) return reply("0001", "请输入正确的手机号码");
			if (s.find(s.users, "phone", phone) != null) return reply("0002", "该手机号已注册");
			if (pwd.length() < 6 || pwd.length() > 20) return reply("0003", "密码为6-20位");
			JSONObject u = new JSONObject();
			String id = String.valueOf(s.next());
			for (String k : new String[] { "nickName", "sex", "address", "userImageUrl" }) u.put(k, str(p, k));
			u.put("userId", id);
			u.put("userCenterId", id);
			u.put("phone", phone);
			u.put("pwd", pwd);
			u.put("score", "0");
			s.users.add(u);
			JSONObject o = reply("0000", "注册成功");
			for (String k : new String[] { "userId", "nickName", "score" }) o.put(k, u.get(k));
			o.put("url", "");
			return o;
		});
		put(r, "/personal/getScore", (p, s) -> {
			JSONObject u = s.user(p.getString("userId"));
			if (u == null) return reply("0001", "请先登录");
			JSONObject o = ok();
			o.put("score", u.getString("score"));
			return o;
		});
		StandInServer.Handler info = r.get("/personal/getUserInfo"), modify = r.get("/personal/modifyUserInfo");
		put(r, "/personal/getUserInfo", (p, s) -> { // A's profile plus B's score, count (own notices) and orderNum
			JSONObject o = (JSONObject) info.handle(p, s), u = s.user(p.getString("userId"));
			if (u == null) return o;
			o.put("score", u.getString("score"));
			o.put("count", String.valueOf(own(s.notices, u).size()));
			o.put("orderNum", String.valueOf(own(b(s).getJSONArray("appointments"), u).size()));
			return o;
		});
		put(r, "/personal/modifyUserInfo", (p, s) -> { // B's edit screens send mail "null" for "unchanged"
			if ("null".equals(p.getString("mail"))) p.remove("mail");
			return modify.handle(p, s);
		});
		put(r, "/personal/getOtherInfo", (p, s) -> {
			JSONObject u = s.user(p.getString("otherUserId"));
			if (u == null) return reply("0001", "用户不存在");
			JSONObject o = ok();
			for (String k : new String[] { "userId", "nickName", "userImageUrl", "sex", "address", "intro", "score" }) o.put(k, u.get(k));
			return o;
		});
		put(r, "/personal/getLoveHeartList", (p, s) -> {
			List<JSONObject> l = new ArrayList<JSONObject>(s.users);
			l.sort(Comparator.comparingInt((JSONObject u) -> -u.getIntValue("score")));
			JSONArray rows = new JSONArray();
			for (JSONObject u : l) rows.add(obj("ranking", String.valueOf(rows.size() + 1), "nickName", u.get("nickName"), "score", u.get("score")));
			return result(rows);
		});
		put(r, "/personal/getMyIssue", (p, s) -> {
			JSONObject u = s.user(p.getString("userId"));
			if (u == null) return reply("0001", "请先登录");
			JSONArray rows = new JSONArray();
			for (JSONObject n : own(s.notices, u))
				rows.add(obj("id", n.getString("inventionId"), "type", "0", "isShow", n.getIntValue("status") >= 2 ? "1" : "0", "title", n.get("missTitle")));
			for (JSONObject c : own(s.clues, u)) rows.add(obj("id", c.get("messageCode"), "type", "1", "isShow", "2", "title", c.get("title")));
			return result(rows);
		});
		put(r, "/personal/getAppointmentList", (p, s) -> {
			JSONObject u = s.user(p.getString("userId"));
			return u == null ? reply("0001", "请先登录") : result(own(b(s).getJSONArray("appointments"), u));
		});
		put(r, "/personal/savePhysicalInfo", (p, s) -> add(b(s), "physical", p));
		put(r, "/init/saveAppLog", (p, s) -> add(b(s), "appLogs", p));
		put(r, "/message/getPushMessages", (p, s) -> { // announcements and the user's reply news, each once per user (or device when logged out)
			String who = str(p, "userId").isEmpty() ? str(p, "imei") : str(p, "userId");
			JSONArray news = b(s).getJSONArray("news");
			JSONObject delivered = b(s).getJSONObject("delivered");
			List<Object> l = new ArrayList<Object>();
			for (Object n : news.subList(delivered.getIntValue(who), news.size())) if (str((JSONObject) n, "userId").isEmpty() || who.equals(((JSONObject) n).getString("userId"))) l.add(n);
			delivered.put(who, news.size());
			return l.isEmpty() ? reply("0001", "已推送，不在推送") : result(l);
		});
		// ---- home, topics, votes ----
		put(r, "/init/getCirculation", (p, s) -> {
			JSONObject o = ok();
			o.put("circulationResult", b(s).getJSONArray("circulation"));
			return o;
		});
		put(r, "/init/getExtend", (p, s) -> merge(b(s).getJSONObject("extend")));
		put(r, "/init/getQrImg", (p, s) -> merge(b(s).getJSONObject("qr")));
		put(r, "/activity/getAllActivityList", (p, s) -> result(Notices.page(b(s).getJSONArray("activities"), num(p, "page", 1), 10)));
		put(r, "/topic/getTopicInfo", (p, s) -> {
			JSONObject t = find(b(s).getJSONArray("activities"), "topicId", str(p, "topicId"));
			if (t == null) return reply("0001", "话题不存在");
			JSONObject o = merge(t);
			o.put("topicNum", String.valueOf(comments(s, "0", t.getString("topicId"), "").size()));
			return o;
		});
		put(r, "/vote/getVoteInfo", (p, s) -> {
			JSONObject v = find(b(s).getJSONArray("votes"), "id", str(p, "id"));
			if (v == null) return reply("0001", "暂无投票");
			JSONObject o = merge(v);
			o.put("participationNum", String.valueOf(b(s).getJSONObject("voters").getJSONArray(v.getString("subjectId")) == null ? 0
					: b(s).getJSONObject("voters").getJSONArray(v.getString("subjectId")).size()));
			o.put("result", v.getJSONArray("options"));
			return o;
		});
		put(r, "/vote/submitVote", (p, s) -> {
			JSONObject v = find(b(s).getJSONArray("votes"), "subjectId", str(p, "subjectId")), u = s.user(p.getString("userId"));
			if (u == null) return reply("0001", "请先登录");
			JSONObject option = v == null ? null : find(v.getJSONArray("options"), "optionId", str(p, "optionId"));
			if (option == null) return reply("0002", "投票选项不存在");
			JSONObject voters = b(s).getJSONObject("voters");
			if (!voters.containsKey(v.getString("subjectId"))) voters.put(v.getString("subjectId"), new JSONArray());
			JSONArray list = voters.getJSONArray(v.getString("subjectId"));
			if (list.contains(u.getString("userId"))) return reply("0003", "您已经投过票了");
			list.add(u.getString("userId"));
			option.put("num", String.valueOf(option.getIntValue("num") + 1));
			return reply("0000", "投票成功");
		});
		put(r, "/vote/getVoteResult", (p, s) -> {
			JSONObject v = find(b(s).getJSONArray("votes"), "subjectId", str(p, "subjectId"));
			return v == null ? reply("0001", "暂无投票") : result(v.getJSONArray("options"));
		});
		// ---- comments (A's comment list) ----
		put(r, "/userreviewinfo/addComment", (p, s) -> comment(s, p, kind(str(p, "type")), str(p, "objId")));
		put(r, "/userreviewinfo/addTopicComment", (p, s) -> comment(s, p, "0", str(p, "topicId")));
		put(r, "/userreviewinfo/getTopicReview", (p, s) -> {
			List<JSONObject> l = comments(s, "0", str(p, "topicId"), str(p, "commentId")), hot = new ArrayList<JSONObject>(l);
			hot.sort(Comparator.comparingInt((JSONObject c) -> -c.getIntValue("praiseNum")));
			if ("1".equals(str(p, "key"))) l = hot;
			JSONObject o = result(Notices.page(l, num(p, "page", 1), 10));
			o.put("result1", Notices.page(hot, 1, 10));
			return o;
		});
		put(r, "/userreviewinfo/getVideoReviewPage", (p, s) -> result(Notices.page(comments(s, "2", str(p, "videoId"), ""), num(p, "page", 1), 10)));
		put(r, "/userreviewinfo/getInventionReview", (p, s) -> result(Notices.page(comments(s, "1", str(p, "inventionId"), ""), num(p, "page", 1), 10)));
		put(r, "/userreviewinfo/getSpecificComment", (p, s) -> result(comments(s, null, null, str(p, "commentId"))));
		put(r, "/userreviewinfo/clickZan", (p, s) -> {
			JSONObject u = s.user(p.getString("userId")), c = s.find(s.comments, "commentId", p.getString("commentId"));
			if (u == null) return reply("0001", "请先登录");
			if (c == null) return reply("0003", "评论不存在");
			if (!s.praises.add(u.getString("userId") + "#" + c.getString("commentId"))) return reply("0002", "您已经赞过了");
			c.put("praiseNum", String.valueOf(c.getIntValue("praiseNum") + 1));
			return reply("0000", "点赞成功");
		});
		// ---- find-people entries (A's notices and clues) ----
		put(r, "/invention/getDevelope", (p, s) -> {
			List<JSONObject> l = shown(s);
			JSONArray rows = new JSONArray();
			int sino = 0, recent = 0;
			for (int t = 1; t <= 9; t++) {
				int n = 0;
				for (JSONObject e : l) if (e.getIntValue("type") == t) n++;
				rows.add(obj("type", t, "count", String.valueOf(n)));
			}
			for (JSONObject e : l) {
				if (e.getIntValue("status") == 4) sino++;
				if (e.getLongValue("time") > System.currentTimeMillis() - 30 * 86400000L) recent++;
			}
			JSONObject o = result(rows);
			o.put("count", String.valueOf(l.size()));
			o.put("sinoCount", String.valueOf(sino));
			o.put("newCount", String.valueOf(recent));
			return o;
		});
		r.put("/invention/getDevelopeNum", r.get("/invention/getDevelope"));
		put(r, "/invention/getInventionList", (p, s) -> { // type "10" or none = all; content filters the title
			String type = str(p, "type"), key = str(p, "content");
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject n : shown(s)) {
				if (!type.isEmpty() && !type.equals("10") && !type.equals(n.getString("type")) || !n.getString("missTitle").contains(key)) continue;
				l.add(obj("inventionId", n.getString("inventionId"), "inventionName", n.get("missTitle"), "inventionImageUrl", s.cover(n), "type", n.getString("type")));
			}
			JSONObject o = result(Notices.page(l, num(p, "page", 1), 10));
			o.put("count", String.valueOf(l.size()));
			return o;
		});
		put(r, "/invention/getInventionDetail", (p, s) -> {
			JSONObject n = s.notice(p.getString("inventionId")), c = n != null ? null : s.find(s.clues, "messageCode", p.getString("threadId"));
			if (n == null && c == null) return reply("0001", "信息不存在");
			JSONObject o = ok();
			JSONArray images = new JSONArray();
			for (JSONObject i : s.images(n != null ? "N" + n.get("inventionId") : "C" + c.get("messageCode"), false))
				images.add(obj("inventionImageUrl", i.get("inventionImageUrl")));
			o.put("result", images);
			JSONObject e = n != null ? n : c;
			o.put("submitTime", date(e.getLongValue("time"), "yyyy-MM-dd HH:mm:ss"));
			o.put("type", n != null ? n.getString("type") : str(c, "findType"));
			o.put("missTitle", n != null ? n.get("missTitle") : c.get("title"));
			o.put("inventionDesc", n != null ? str(n, "lostProcess") + str(n, "findReason") : c.get("description"));
			o.put("code", n != null ? n.get("code") : c.get("messageCode"));
			o.put("count", String.valueOf(tickets(s, e.getString("inventionId"))));
			return o;
		});
		put(r, "/invention/getInventionVideo", (p, s) -> result(s.videos));
		StandInServer.Handler people = (p, s) -> { // the entry's publisher as the person behind it
			JSONObject n = s.notice(p.getString("inventionId")), u = n == null ? null : s.user(n.getString("userId"));
			if (u == null) return result(new JSONArray());
			return result(Collections.singletonList(obj("name", u.get("nickName"), "personImageUrl", u.get("userImageUrl"), "sex", str(u, "sex"), "profession", "发布人")));
		};
		put(r, "/invention/getInventionnor", people);
		put(r, "/invention/getThreador", people);
		put(r, "/invention/saveLiveIn", (p, s) -> {
			if (str(p, "trueName").isEmpty() || str(p, "mobile").isEmpty()) return reply("0001", "请填写姓名和手机号");
			return add(b(s), "liveIns", p);
		});
		put(r, "/invention/getInventionVote", (p, s) -> picks(s, str(p, "userId")).isEmpty() ? reply("0001", "您还没有投票") : ok());
		// ---- videos ----
		put(r, "/video/getYear", (p, s) -> {
			List<String> years = new ArrayList<String>();
			for (JSONObject v : s.videos) if (!years.contains(v.getString("playTime").substring(0, 4))) years.add(v.getString("playTime").substring(0, 4));
			Collections.sort(years);
			JSONArray rows = new JSONArray();
			for (String y : years) rows.add(obj("year", y));
			return result(rows);
		});
		put(r, "/video/getOldTimeyVideo", (p, s) -> {
			JSONObject o = ok();
			for (int m = 1; m <= 12; m++) o.put("result" + m, new JSONArray());
			for (JSONObject v : s.videos) {
				String t = v.getString("playTime");
				if (t.startsWith(str(p, "year") + "-")) o.getJSONArray("result" + Integer.parseInt(t.substring(5, 7))).add(v);
			}
			return o;
		});
		put(r, "/video/getAboutVideo", (p, s) -> {
			JSONArray rows = new JSONArray();
			for (JSONObject v : s.videos) if (!v.getString("videoId").equals(str(p, "videoId"))) rows.add(v);
			return result(rows);
		});
		put(r, "/video/getEditorWriting", (p, s) -> {
			JSONObject w = b(s).getJSONObject("editorWritings").getJSONObject(str(p, "videoId"));
			return w == null ? reply("0001", "暂无编辑手记") : merge(w);
		});
		put(r, "/video/orderVideo", (p, s) -> {
			JSONObject u = s.user(p.getString("userId")), v = s.find(s.videos, "videoId", p.getString("videoId"));
			if (u == null) return reply("0001", "请先登录");
			if (v == null) return reply("0002", "视频不存在");
			JSONArray l = b(s).getJSONArray("appointments");
			for (JSONObject a : own(l, u)) if (a.getString("videoId").equals(v.getString("videoId"))) return reply("0003", "您已经预约过了");
			l.add(obj("userId", u.getString("userId"), "videoId", v.get("videoId"), "videoName", v.get("videoName"), "playTime", v.get("playTime")));
			return reply("0000", "预约成功");
		});
		// ---- monthly star ----
		put(r, "/curMonthStar/curMonthStar_getRules.action", (p, s) -> merge(b(s).getJSONObject("rules")));
		put(r, "/curMonthStar/curMonthStar_getRankingInventionList.action", (p, s) -> board(s, str(p, "userId"), ranking(s)));
		put(r, "/curMonthStar/curMonthStar_getUpRankingInventionList.action", (p, s) -> {
			List<JSONObject> l = ranking(s);
			l.sort(Comparator.comparingInt((JSONObject e) -> -goUp(s, e, l)));
			return board(s, str(p, "userId"), l);
		});
		put(r, "/curMonthStar/curMonthStar_getRecommendInventionList.action", (p, s) -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject e : ranking(s)) if (b(s).getJSONObject("reasons").containsKey(e.getString("inventionId"))) l.add(e);
			return board(s, str(p, "userId"), Notices.page(l, num(p, "page", 1), 10));
		});
		put(r, "/curMonthStar/curMonthStar_getMyMonthStar.action", (p, s) -> { // the user's picks, or every candidate when none
			List<JSONObject> l = ranking(s), mine = new ArrayList<JSONObject>();
			JSONArray picks = picks(s, str(p, "userId"));
			for (JSONObject e : l) if (picks.contains(e.getString("inventionId"))) mine.add(e);
			JSONArray rows = new JSONArray();
			for (JSONObject e : mine.isEmpty() ? l : mine) {
				int rank = l.indexOf(e);
				rows.add(obj("inventionId", e.getString("inventionId"), "inventionName", e.get("missTitle"), "ticketNum", String.valueOf(tickets(s, e.getString("inventionId"))),
						"ranking", String.valueOf(rank + 1), "gap", String.valueOf(rank == 0 ? 0 : tickets(s, l.get(rank - 1).getString("inventionId")) - tickets(s, e.getString("inventionId"))),
						"goUp", String.valueOf(goUp(s, e, l)), "state", state(s, str(p, "userId"), e)));
			}
			JSONObject o = result(rows);
			o.put("endDate", endDate());
			return o;
		});
		put(r, "/curMonthStar/curMonthStar_voteInvention.action", (p, s) -> {
			JSONObject u = s.user(p.getString("userId")), e = s.notice(p.getString("inventionId"));
			if (u == null) return reply("0001", "请先登录");
			if (e == null || e.getIntValue("status") < 2) return reply("0002", "该寻人信息不存在");
			String id = e.getString("inventionId"), today = date(System.currentTimeMillis(), "yyyy-MM-dd");
			JSONObject b = b(s);
			if ("1".equals(str(p, "type"))) { // support: once a day
				if (today.equals(b.getJSONObject("supports").getString(u.getString("userId")))) return reply("0003", "对不起!您今天的支持机会已用完!");
				b.getJSONObject("supports").put(u.getString("userId"), today);
			} else {
				JSONArray picks = picks(s, u.getString("userId"));
				if (!picks.contains(id) && picks.size() >= PICKS) return reply("0004", "您已经选择了" + PICKS + "项,不能再选择其他项目了");
				String key = u.getString("userId") + "#" + id + "#" + today;
				int used = b.getJSONObject("freeVotes").getIntValue(key);
				if (used >= FREE_VOTES) {
					if (u.getIntValue("score") < VOTE_COST) return reply("0005", "您的积分不足" + VOTE_COST + ",不能继续投票");
					u.put("score", String.valueOf(u.getIntValue("score") - VOTE_COST));
				}
				b.getJSONObject("freeVotes").put(key, used + 1);
				if (!picks.contains(id)) picks.add(id);
				b.getJSONObject("picks").put(u.getString("userId"), picks);
			}
			b.getJSONObject("tickets").put(id, tickets(s, id) + 1);
			return reply("0000", "投票成功");
		});
		put(r, "/curMonthStar/curMonthStar_getMonthStarHistoryList.action", (p, s) -> {
			JSONArray h = b(s).getJSONObject("history").getJSONArray(str(p, "userId"));
			return result(h == null ? new JSONArray() : h);
		});
		// ---- lottery ----
		put(r, "/lottery/getPrizesList", (p, s) -> result(b(s).getJSONArray("prizes")));
		put(r, "/lottery/getWinnersList", (p, s) -> result(b(s).getJSONArray("winners")));
		put(r, "/lottery/getPrize", (p, s) -> result(b(s).getJSONArray("prizes")));
		put(r, "/lottery/getLotteryCount", (p, s) -> {
			JSONObject u = s.user(p.getString("userId")), o = u == null ? reply("0001", "请先登录") : ok();
			if (u != null) o.put("count", String.valueOf(u.getIntValue("score") / 10));
			return o;
		});
	}

	/** Registers a route that first puts B's data on the store. */
	private static void put(Map<String, StandInServer.Handler> r, String path, StandInServer.Handler h) {
		r.put(path, (p, s) -> {
			b(s);
			return h.handle(p, s);
		});
	}

	/** B's part of the store: data-b.json, its entries added to the notices once. */
	static JSONObject b(Store s) {
		JSONObject b = s.data.getJSONObject("versionB");
		if (b != null) return b;
		try {
			b = JSON.parseObject(new String(Files.readAllBytes(dir("data-b.json").toPath()), StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		s.data.put("versionB", b);
		for (Object o : (JSONArray) b.remove("notices")) {
			JSONObject n = (JSONObject) o;
			n.put("time", System.currentTimeMillis() - 86400000L * (s.notices.size() + 1));
			n.put("logs", new JSONArray());
			s.log(n, "您的寻人信息已提交，正在审核中");
			for (Object u : (JSONArray) n.remove("photos")) s.image("N" + n.get("inventionId"), FILES + u, "", "0");
			s.notices.add(n);
		}
		return b;
	}

	private static JSONObject obj(Object... kv) {
		JSONObject o = new JSONObject(true);
		for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	private static JSONObject result(Object rows) {
		JSONObject o = ok();
		o.put("result", rows);
		return o;
	}

	private static JSONObject merge(JSONObject fields) {
		JSONObject o = ok();
		o.putAll(fields);
		return o;
	}

	private static JSONObject add(JSONObject b, String list, JSONObject record) {
		if (!b.containsKey(list)) b.put(list, new JSONArray());
		b.getJSONArray(list).add(record);
		return reply("0000", "提交成功");
	}

	private static JSONObject find(JSONArray l, String key, String value) {
		for (Object o : l) if (value.equals(((JSONObject) o).getString(key))) return (JSONObject) o;
		return null;
	}

	private static List<JSONObject> own(List<?> l, JSONObject u) {
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (Object o : l) if (u.getString("userId").equals(((JSONObject) o).getString("userId"))) mine.add((JSONObject) o);
		return mine;
	}

	private static JSONObject password(JSONObject u, String pwd) {
		if (pwd.length() < 6 || pwd.length() > 20) return reply("0003", "密码为6-20位");
		u.put("pwd", pwd);
		return reply("0000", "密码修改成功");
	}

	private static String kind(String bType) {
		int i = "012".indexOf(bType);
		return i < 0 || bType.length() != 1 ? bType : KIND[i];
	}

	/** Top-level comments of an object (A's kind), or the replies to a comment when parent is given. */
	private static List<JSONObject> comments(Store s, String kind, String objectId, String parent) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject c : s.comments) {
			if (parent.isEmpty() ? c.getString("parentId").isEmpty() && kind.equals(c.getString("type")) && objectId.equals(c.getString("objectId"))
					: parent.equals(c.getString("parentId")) || kind == null && parent.equals(c.getString("commentId"))) l.add(c);
		}
		return l;
	}

	private static JSONObject comment(Store s, JSONObject p, String kind, String objectId) {
		JSONObject u = s.user(p.getString("userId")), parent = s.find(s.comments, "commentId", p.getString("commentId"));
		if (u == null) return reply("0001", "请先登录");
		if (str(p, "content").isEmpty() || parent == null && !str(p, "commentId").isEmpty()) return reply("0002", "评论失败");
		JSONObject c = obj("commentId", String.valueOf(s.next()), "userId", u.get("userId"), "nickName", u.get("nickName"), "image", u.get("userImageUrl"),
				"content", str(p, "content"), "createDate", date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"), "praiseNum", "0", "replyNum", "0",
				"type", parent == null ? kind : parent.getString("type"), "objectId", parent == null ? objectId : parent.getString("objectId"),
				"parentId", parent == null ? "" : parent.getString("commentId"));
		c.put("id", c.get("objectId"));
		if (parent != null) {
			parent.put("replyNum", String.valueOf(parent.getIntValue("replyNum") + 1));
			c.put("parentNickname", parent.get("nickName"));
			if ("0".equals(c.getString("type")) && !u.getString("userId").equals(parent.getString("userId"))) // news for the owner of the topic comment
				b(s).getJSONArray("news").add(obj("type", "0", "desc", "", "topicName", find(b(s).getJSONArray("activities"), "topicId", c.getString("objectId")).get("topicName"),
						"topicId", c.get("objectId"), "remarkId", parent.get("commentId"), "createDate", c.get("createDate"), "url", "", "date", c.getString("createDate").substring(0, 10),
						"userId", parent.get("userId")));
		}
		s.comments.add(0, c);
		return reply("0000", "评论成功");
	}

	/** Entries past review (status 2-4). */
	private static List<JSONObject> shown(Store s) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject n : s.notices) if (n.getIntValue("status") >= 2) l.add(n);
		return l;
	}

	private static int tickets(Store s, String id) {
		return b(s).getJSONObject("tickets").getIntValue(id);
	}

	/** This month's candidates (entries past review) by tickets, most first. */
	private static List<JSONObject> ranking(Store s) {
		List<JSONObject> l = shown(s);
		JSONObject t = b(s).getJSONObject("tickets");
		l.sort(Comparator.comparingInt((JSONObject e) -> -t.getIntValue(e.getString("inventionId"))));
		return l;
	}

	/** Places gained since the last term's final ranking (unranked then: counted from the bottom). */
	private static int goUp(Store s, JSONObject e, List<JSONObject> ranking) {
		Integer last = b(s).getJSONObject("lastRanking").getInteger(e.getString("inventionId"));
		return (last == null ? ranking.size() : last) - (ranking.indexOf(e) + 1);
	}

	/** "0" while free votes are left today, "1" when only paid votes are. */
	private static String state(Store s, String userId, JSONObject e) {
		String key = userId + "#" + e.getString("inventionId") + "#" + date(System.currentTimeMillis(), "yyyy-MM-dd");
		return b(s).getJSONObject("freeVotes").getIntValue(key) < FREE_VOTES ? "0" : "1";
	}

	private static JSONArray picks(Store s, String userId) {
		JSONArray l = b(s).getJSONObject("picks").getJSONArray(userId);
		return l == null ? new JSONArray() : l;
	}

	private static JSONObject board(Store s, String userId, List<JSONObject> rows) {
		List<JSONObject> all = ranking(s);
		JSONArray picks = picks(s, userId), out = new JSONArray();
		for (JSONObject e : rows) {
			String id = e.getString("inventionId");
			out.add(obj("inventionId", id, "inventionName", e.get("missTitle"), "ranking", String.valueOf(all.indexOf(e) + 1), "ticketNum", String.valueOf(tickets(s, id)),
					"reason", b(s).getJSONObject("reasons").getString(id), "imageUrl", s.cover(e), "state", state(s, userId, e), "type", picks.contains(id) ? "1" : "0"));
		}
		JSONObject o = result(out);
		o.put("endDate", endDate());
		return o;
	}

	/** The term ends with the month. */
	private static String endDate() {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
		return date(c.getTimeInMillis(), "yyyy-MM-dd") + " 23:59:59";
	}
}
