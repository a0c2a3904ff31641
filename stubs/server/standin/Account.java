/*
 * Registers request handlers by path; each takes the request parameters and the shared store and
 * returns a JSON reply. Sign-up and password reset run in order on shared store state: /findCode
 * issues a six-digit code per phone (at most five sends, clearing wrong guesses),
 * /validateLoginCode checks it (five wrong guesses block it) and records phone#type as verified,
 * and /registeredUser (type 1) or /updateAppPwd (type 2) uses that mark up once. Login and profile
 * replies share unread, which counts unread messages plus system messages above the user's read
 * mark.
 */
package standin;

import static standin.StandInServer.*;

import com.alibaba.fastjson.JSONObject;

import java.util.Base64;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in server area (tests and the start only): the user centre (SMS codes, register, password changes; replies
 * {"code":…}) and the app server's account endpoints (login, profile, avatar upload, feedback) on one user list.
 */
final class Account {
	private static final int DAILY_SENDS = 5, TRIES = 5;

	static void routes(Map<String, StandInServer.Handler> r) {
		r.put("/findCode", (p, s) -> {
			String phone = str(p, "userName");
			boolean known = s.find(s.users, "phone", phone) != null;
			if (!phone.matches("1\\d{10}")) return code("0");
			if ("1".equals(str(p, "type")) && known) return code("101");
			if ("2".equals(str(p, "type")) && !known) return code("100");
			int n = s.sends.getOrDefault(phone, 0);
			if (n >= DAILY_SENDS) return code("99");
			s.sends.put(phone, n + 1);
			s.fails.remove(phone);
			s.codes.put(phone, String.format("%06d", new Random().nextInt(1000000)));
			return code("1");
		});
		r.put("/validateLoginCode", (p, s) -> {
			String phone = str(p, "userName"), type = str(p, "type");
			if ("2".equals(type) && s.find(s.users, "phone", phone) == null) return code("100");
			int f = s.fails.getOrDefault(phone, 0);
			if (f >= TRIES) return code("2");
			if (!str(p, "vcode").equals(s.codes.get(phone))) {
				s.fails.put(phone, f + 1);
				return code("0");
			}
			s.codes.remove(phone);
			s.verified.add(phone + "#" + type);
			return code("1");
		});
		r.put("/registeredUser", (p, s) -> {
			String phone = str(p, "userName"), pwd = str(p, "pwd");
			if (s.find(s.users, "phone", phone) != null) return code("101");
			if (!s.verified.remove(phone + "#1") || pwd.isEmpty()) return code("0");
			JSONObject u = new JSONObject();
			String id = String.valueOf(s.next());
			u.put("userId", id);
			u.put("userCenterId", id);
			u.put("phone", phone);
			u.put("pwd", pwd);
			u.put("nickName", "");
			u.put("sex", "");
			u.put("address", "");
			u.put("userImageUrl", "");
			u.put("score", "0");
			s.users.add(u);
			return code("1");
		});
		r.put("/updateAppPwd", (p, s) -> {
			JSONObject u = s.find(s.users, "phone", str(p, "userName"));
			if (u == null) return code("100");
			if (!s.verified.remove(u.getString("phone") + "#2") || str(p, "pwd").isEmpty()) return code("0");
			u.put("pwd", str(p, "pwd"));
			return code("1");
		});
		r.put("/updatePwd", (p, s) -> {
			JSONObject u = s.find(s.users, "userCenterId", p.getString("id"));
			String pwd = p.getString("newPwd");
			if (u == null || pwd == null || pwd.length() < 6 || pwd.length() > 20) return code("9");
			if (!u.getString("pwd").equals(p.getString("oldPwd"))) return code("102");
			u.put("pwd", pwd);
			return code("1");
		});
		r.put("/personal/login", (p, s) -> {
			JSONObject u = s.find(s.users, "phone", str(p, "phoneNum"));
			if (u == null) return reply("1001", "账号不存在");
			if (!u.getString("pwd").equals(str(p, "password"))) return reply("1000", "密码错误");
			JSONObject o = ok();
			for (String k : new String[] { "userId", "nickName", "score", "userCenterId" }) o.put(k, u.get(k));
			o.put("url", u.get("userImageUrl"));
			o.put("messageNum", String.valueOf(unread(s, u.getString("userId"))));
			return o;
		});
		r.put("/personal/getUserInfo", (p, s) -> {
			JSONObject u = s.user(p.getString("userId"));
			if (u == null) return reply("0001", "用户不存在");
			JSONObject o = ok();
			for (String k : new String[] { "nickName", "userImageUrl", "address", "phone", "sex", "mail", "intro" }) o.put(k, u.get(k));
			int focus = 0;
			for (String f : s.follows) if (f.startsWith(u.getString("userId") + "#")) focus++;
			o.put("focusNum", String.valueOf(focus));
			o.put("newStatus", unread(s, u.getString("userId")) > 0 ? "0" : "1");
			return o;
		});
		r.put("/personal/modifyUserInfo", (p, s) -> {
			JSONObject u = s.user(p.getString("userId"));
			if (u == null) return reply("0001", "用户不存在");
			for (String k : new String[] { "nickName", "sex", "address", "mail", "intro", "userImageUrl" }) if (p.containsKey(k)) u.put(k, p.getString(k));
			return reply("0000", "修改成功");
		});
		r.put("/personal/uploadImage", (p, s) -> {
			JSONObject u = s.user(p.getString("userId"));
			if (u == null || str(p, "image").isEmpty()) return reply("0001", "上传失败");
			String name = "avatar" + s.next() + "_" + str(p, "imageFileName");
			s.files.put(name, Base64.getMimeDecoder().decode(str(p, "image")));
			u.put("userImageUrl", FILES + name);
			JSONObject o = reply("0000", "上传成功");
			o.put("userImageUrl", FILES + name);
			return o;
		});
		r.put("/init/saveFeedback", (p, s) -> {
			String text = str(p, "descriptions");
			if (text.isEmpty() || text.length() > 140) return reply("0001", "请输入140字以内的反馈内容");
			s.feedback.add(p);
			return reply("0000", "提交成功，感谢您的反馈");
		});
	}

	/** Unread messages of a user: comments and status changes not listed yet, system messages past the read mark. */
	static int unread(Store s, String userId) {
		int n = 0;
		for (JSONObject m : s.messages) if (m.getString("userId").equals(userId) && !m.getBooleanValue("read")) n++;
		int mark = s.user(userId).getIntValue("readMaxId");
		for (JSONObject m : s.systemMessages) if (m.getIntValue("id") > mark) n++;
		return n;
	}

	private static JSONObject code(String c) {
		JSONObject o = new JSONObject();
		o.put("code", c);
		return o;
	}
}
