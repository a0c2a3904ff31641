package standin;

import static standin.StandInServer.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in server area (tests and the start only): notices (publish, edit, photos, clues, list, detail, read counts,
 * follows and blessings, QR codes), my follows and publications with their progress logs, messages, and the home
 * dashboard. Public lists show notices past review (status 2-4); Store.changeStatus plays the platform's review.
 */
final class Notices {
	private static final String[] BYFIND = { "byfindName", "byfindSex", "byfindAccount" };

	static void routes(Map<String, StandInServer.Handler> r) {
		r.put("/miss/saveMissComplete", (p, s) -> {
			if (s.user(p.getString("userId")) == null) return reply("0001", "请先登录");
			JSONObject n = p.clone();
			n.remove("imei");
			int id = s.next();
			n.put("inventionId", id);
			n.put("code", "XR" + (100000 + id));
			n.put("status", 1);
			n.put("time", System.currentTimeMillis());
			n.put("logs", new JSONArray());
			s.notices.add(0, n);
			s.log(n, "您的寻人信息已提交，正在审核中");
			return saved(n, "code");
		});
		r.put("/miss/updateMissComplete", (p, s) -> {
			JSONObject n = s.notice(p.getString("inventionId"));
			if (n == null || !n.getString("userId").equals(p.getString("userId"))) return reply("0001", "信息不存在或无权修改");
			for (String k : p.keySet()) if (!k.equals("imei") && !k.equals("inventionId")) n.put(k, p.get(k));
			s.log(n, "您修改了寻人信息，正在审核中");
			return saved(n, "code");
		});
		r.put("/miss/saveMissSimple", (p, s) -> {
			if (s.user(p.getString("userId")) == null) return reply("0001", "请先登录");
			JSONObject c = p.clone();
			c.remove("imei");
			c.put("messageCode", "XS" + (100000 + s.next()));
			c.put("time", System.currentTimeMillis());
			s.clues.add(c);
			return saved(c, "messageCode");
		});
		r.put("/miss/getMeInventionDetail", (p, s) -> {
			JSONObject n = s.notice(p.getString("inventionId"));
			if (n == null) return reply("0001", "信息不存在");
			JSONObject o = fields(n);
			o.put("type", n.getString("type"));
			o.put("inventerName", n.get("linkmanName"));
			o.put("result", s.images("N" + n.get("inventionId"), true));
			return o;
		});
		r.put("/miss/saveImageSimple", (p, s) -> {
			JSONObject n = s.find(s.clues, "messageCode", p.getString("messageCode")); // by its code: a short form or clue (XS...), else a notice (XR...)
			boolean clue = n != null;
			if (!clue) n = s.find(s.notices, "code", p.getString("messageCode"));
			if (n == null || !n.getString("userId").equals(p.getString("userId")) || str(p, "img").isEmpty()) return reply("0001", "图片上传失败");
			String name = "photo" + s.next() + ".jpg", imgType = str(p, "imgType");
			s.files.put(name, Base64.getMimeDecoder().decode(str(p, "img")));
			String owner = clue ? "C" + n.get("messageCode") : "N" + n.get("inventionId");
			if ("1".equals(imgType)) for (JSONObject i : s.images(owner, true)) if ("1".equals(i.getString("imgType"))) i.put("imgType", "0");
			JSONObject o = ok();
			o.put("inventionImageId", s.image(owner, FILES + name, str(p, "description"), imgType).get("inventionImageId"));
			return o;
		});
		r.put("/miss/deleteMissImg", (p, s) -> {
			JSONObject i = s.find(s.images, "inventionImageId", p.getString("id"));
			if (i == null) return reply("0001", "图片不存在");
			if ("1".equals(str(p, "judge"))) {
				s.images.remove(i);
			} else {
				i.put("imgType", str(p, "imgType"));
				i.put("inventionImageDesc", str(p, "description"));
			}
			return ok();
		});
		r.put("/miss/getInventionMissList", (p, s) -> {
			String type = str(p, "type"), key = str(p, "content");
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject n : s.notices) {
				if (n.getIntValue("status") < 2 || !type.isEmpty() && !type.equals("0") && !type.equals(n.getString("type"))) continue;
				String text = n.getString("missTitle") + n.getString("byfindName") + n.getString("byfindAccount") + n.getString("code");
				if (text.contains(key)) l.add(row(s, n, false));
			}
			JSONObject o = ok();
			o.put("count", l.size());
			o.put("result", page(l, num(p, "page", 1), 10));
			return o;
		});
		r.put("/miss/getInventionDetail", (p, s) -> {
			JSONObject n = s.notice(p.getString("inventionId"));
			if (n == null) return reply("0001", "信息不存在");
			n.put("readCount", n.getIntValue("readCount") + 1);
			JSONObject o = fields(n), u = s.user(n.getString("userId")), producer = new JSONObject(), log = new JSONObject();
			o.put("section", n.getIntValue("type"));
			o.put("status", n.getString("status"));
			o.put("submitTime", date(n.getLongValue("time"), "yyyy-MM-dd HH:mm"));
			o.put("missReadCount", n.getString("readCount"));
			o.put("missCareb", String.valueOf(count(s.blessings, n)));
			producer.put("producerId", u.get("userId"));
			producer.put("nikeName", u.get("nickName"));
			producer.put("portraitPath", u.get("userImageUrl"));
			o.put("producer", producer);
			log.put("content", n.getJSONArray("logs").getJSONObject(0).get("content"));
			o.put("missLog", log);
			o.put("result", s.images("N" + n.get("inventionId"), false));
			return o;
		});
		r.put("/miss/doWithoutAFocus", (p, s) -> {
			String key = str(p, "userId") + "#" + str(p, "missId");
			JSONObject o = ok();
			o.put("focusOn", s.follows.contains(key));
			o.put("peopleSearch", s.blessings.contains(key));
			return o;
		});
		StandInServer.Handler focus = (p, s) -> {
			JSONObject n = s.notice(p.getString("missId"));
			if (s.user(p.getString("userId")) == null || n == null) return reply("0001", "请先登录");
			if (n.getString("userId").equals(p.getString("userId"))) return state(1, "不能关注或祝福自己发布的信息");
			String key = str(p, "userId") + "#" + str(p, "missId"), t = str(p, "type");
			boolean done = t.equals("1") ? s.blessings.add(key) : t.equals("2") ? s.blessings.remove(key)
					: t.equals("3") ? s.follows.add(key) : t.equals("4") && s.follows.remove(key);
			return state(done ? 0 : 1, done ? "操作成功" : "操作失败");
		};
		r.put("/miss/doSaveWithoutFocus", focus);
		r.put("/miss/doSaveQrcodeFocus", focus);
		r.put("/miss/doQrCode", (p, s) -> {
			if (s.notice(p.getString("missId")) == null) return reply("0001", "信息不存在");
			BitMatrix m = new QRCodeWriter().encode("http://api.appserver.example/api/v10/miss/shareMissInfo?id=" + str(p, "missId"), BarcodeFormat.QR_CODE, 200, 200);
			BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
			for (int x = 0; x < 200; x++) for (int y = 0; y < 200; y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			ImageIO.write(img, "png", b);
			s.files.put("qr" + str(p, "missId") + ".png", b.toByteArray());
			JSONObject o = ok();
			o.put("qrCodeUrl", FILES + "qr" + str(p, "missId") + ".png");
			return o;
		});
		r.put("/personal/MyFocus", (p, s) -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject n : s.notices) if (s.follows.contains(str(p, "userId") + "#" + n.get("inventionId"))) l.add(row(s, n, true));
			if (l.isEmpty()) return reply("0001", "暂无关注");
			JSONObject o = ok();
			o.put("result", page(l, num(p, "cpage", 1), 10));
			return o;
		});
		r.put("/personal/CancelMyFocus", (p, s) -> {
			List<String> keys = new ArrayList<String>();
			for (String id : str(p, "missId").split(",")) keys.add(str(p, "userId") + "#" + id.trim());
			// each id once, and each one a follow of the user's; else nothing is cancelled
			if (new java.util.HashSet<String>(keys).size() < keys.size() || !s.follows.containsAll(keys)) return reply("0001", "取消关注失败");
			s.follows.removeAll(keys);
			return ok();
		});
		r.put("/personal/MyPublish1", (p, s) -> {
			JSONObject o = ok();
			o.put("result", mine(s, str(p, "userId")));
			return o;
		});
		r.put("/personal/MyMissLog", (p, s) -> {
			JSONObject n = s.notice(p.getString("missId"));
			if (n == null) return reply("0001", "信息不存在");
			JSONObject o = ok();
			o.put("missStatus", n.getString("status"));
			o.put("result", n.getJSONArray("logs"));
			return o;
		});
		r.put("/message/getNewMessageCount", (p, s) -> {
			String userId = str(p, "userId");
			if (s.user(userId) == null) return reply("0001", "请先登录");
			JSONObject o = ok();
			int review = 0, invention = 0, mark = s.user(userId).getIntValue("readMaxId"), system = 0;
			for (JSONObject m : s.messages) {
				if (!m.getString("userId").equals(userId)) continue;
				String kind = m.getString("kind"), at = date(m.getLongValue("time"), "yyyy-MM-dd HH:mm");
				if (kind.equals("review") && !o.containsKey("reviewDate")) { // the newest of its kind, read or not
					o.put("reviewName", m.get("nickName"));
					o.put("reviewContent", m.get("content"));
					o.put("reviewDate", at);
				} else if (kind.equals("invention") && !o.containsKey("inventionDate")) {
					o.put("inventionContent", m.get("content"));
					o.put("inventionDate", at);
				}
				if (!m.getBooleanValue("read")) {
					if (kind.equals("review")) review++;
					else invention++;
				}
			}
			for (JSONObject m : s.systemMessages) if (m.getIntValue("id") > mark) system++;
			o.put("reviewCount", String.valueOf(review));
			o.put("inventionCount", String.valueOf(invention));
			o.put("systemCount", String.valueOf(system));
			return o;
		});
		r.put("/message/getReviewMsg", (p, s) -> messages(p, s, "review", "result1"));
		r.put("/message/getInventionMsg", (p, s) -> messages(p, s, "invention", "result"));
		r.put("/message/updateReadMaxId", (p, s) -> {
			JSONObject u = s.user(p.getString("userId"));
			if (u == null) return reply("0001", "请先登录");
			for (JSONObject m : s.systemMessages) u.put("readMaxId", Math.max(u.getIntValue("readMaxId"), m.getIntValue("id")));
			return ok();
		});
		r.put("/init/doInitNewInterface", (p, s) -> {
			JSONObject o = ok();
			String userId = str(p, "userId");
			List<JSONObject> latest = new ArrayList<JSONObject>(), mine = new ArrayList<JSONObject>(), followed = new ArrayList<JSONObject>();
			for (JSONObject n : s.notices) {
				if (n.getIntValue("status") >= 2) latest.add(row(s, n, false));
				if (s.follows.contains(userId + "#" + n.get("inventionId"))) followed.add(row(s, n, true));
			}
			mine.addAll(mine(s, userId));
			o.put("circulationResult", s.data.get("banners"));
			o.put("videoResult", s.videos.subList(0, Math.min(4, s.videos.size())));
			o.put("missinfoResult", page(latest, 1, 10));
			o.put("myMissResult", page(mine, 1, 2));
			o.put("myFocusOncluesResult", page(followed, 1, 2));
			o.put("countPeopleSearch", mine.size());
			o.put("countFocusOn", followed.size());
			o.put("peopleSearchCount", String.valueOf(latest.size()));
			o.put("cluesCount", String.valueOf(s.clues.size()));
			return o;
		});
	}

	static <T> List<T> page(List<T> all, int page, int size) {
		int from = Math.max(0, (Math.max(page, 1) - 1) * size);
		return new ArrayList<T>(all.subList(Math.min(from, all.size()), Math.min(from + size, all.size())));
	}

	/** A list row of a notice, under every name the list screens read; createDate as epoch ms or as a date. */
	private static JSONObject row(Store s, JSONObject n, boolean ms) {
		JSONObject r = new JSONObject();
		String img = s.cover(n), id = n.getString("inventionId");
		r.put("inventionId", id);
		r.put("id", id);
		r.put("inventionImageUrl", img);
		r.put("imageUrl", img);
		r.put("accessUrl", img);
		for (String k : new String[] { "inventionName", "title", "missTitle" }) r.put(k, n.get("missTitle"));
		r.put("type", n.getIntValue("type"));
		r.put("section", n.getIntValue("type"));
		for (String k : BYFIND) {
			r.put(k, n.get(k));
			r.put(k.toLowerCase(), n.get(k));
		}
		r.put("status", n.getIntValue("status"));
		r.put("createDate", ms ? n.getString("time") : date(n.getLongValue("time"), "yyyy-MM-dd HH:mm:ss"));
		return r;
	}

	private static List<JSONObject> mine(Store s, String userId) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject n : s.notices) if (n.getString("userId").equals(userId)) l.add(row(s, n, true));
		return l;
	}

	/** The notice's stored fields (as saveMiss sent them) with the envelope. */
	private static JSONObject fields(JSONObject n) {
		JSONObject o = n.clone();
		o.remove("logs");
		o.putAll(ok());
		return o;
	}

	private static JSONObject saved(JSONObject n, String key) {
		JSONObject o = reply("0000", "提交成功");
		o.put(key, n.get(key));
		o.put("inventionId", n.get("inventionId"));
		return o;
	}

	private static JSONObject state(int state, String desc) {
		JSONObject o = reply("0000", desc);
		o.put("state", state);
		return o;
	}

	private static int count(java.util.Set<String> marks, JSONObject n) {
		int c = 0;
		for (String m : marks) if (m.endsWith("#" + n.get("inventionId"))) c++;
		return c;
	}

	/** A page of a user's messages of one kind, newest first; listing them marks them read. */
	private static JSONObject messages(JSONObject p, Store s, String kind, String key) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject m : s.messages) if (m.getString("userId").equals(str(p, "userId")) && m.getString("kind").equals(kind)) l.add(m);
		l = page(l, num(p, "pageNo", 1), num(p, "rowNum", 10));
		JSONArray out = new JSONArray();
		for (JSONObject m : l) {
			m.put("read", true);
			JSONObject row = m.clone();
			String at = date(m.getLongValue("time"), "yyyy-MM-dd HH:mm");
			row.put("createDate", at);
			row.put("createTime", at);
			JSONObject n = s.notice(m.get("missId"));
			if (n != null) {
				row.put("findName", n.get("byfindName"));
				row.put("findSex", n.get("byfindSex"));
				row.put("findAccount", n.get("byfindAccount"));
				row.put("findTitle", n.get("missTitle"));
				row.put("findPortaitImage", s.cover(n));
				row.put("missStatus", n.getString("status"));
				row.put("type", n.getString("type"));
			}
			out.add(row);
		}
		JSONObject o = ok();
		o.put(key, out);
		return o;
	}
}
