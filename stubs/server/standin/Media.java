package standin;

import static standin.StandInServer.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in server area (tests and the start only): start-page images, version check, videos (paged, searched,
 * viewed), comments and replies on videos (type "2") and notices (type "1") with praise, and the events host's
 * event list, share counts and event page.
 */
final class Media {
	static void routes(Map<String, StandInServer.Handler> r) {
		r.put("/init/GuidePage", (p, s) -> {
			String type = str(p, "type");
			JSONArray l = new JSONArray();
			for (Object o : s.data.getJSONArray("guide")) {
				String t = ((JSONObject) o).getString("type");
				if (t.equals(type) || type.equals("7") && t.equals("8")) l.add(o);
			}
			JSONObject o = ok();
			o.put("circulationResult", l);
			return o;
		});
		r.put("/init/getVersion", (p, s) -> {
			JSONObject v = s.data.getJSONObject("version");
			if (v.getString("version").equals(str(p, "version"))) return reply("0001", "当前为最新版本");
			JSONObject o = ok();
			o.putAll(v);
			return o;
		});
		r.put("/video/getVideoPagePlus", (p, s) -> {
			// the first page carries the header video on top of its rows: rowNum 11, then 10 a page
			int pageNo = Math.max(1, num(p, "pageNo", 1)), rows = num(p, "rowNum", 10), later = pageNo == 1 ? rows - 1 : rows;
			int from = pageNo == 1 ? 0 : (pageNo - 1) * rows + 1, n = s.videos.size();
			JSONObject o = ok();
			o.put("result", new ArrayList<JSONObject>(s.videos.subList(Math.min(from, n), Math.min(from + rows, n))));
			o.put("totalPages", String.valueOf(n <= later + 1 ? 1 : 1 + (n - later - 1 + later - 1) / later));
			return o;
		});
		r.put("/video/getSearchVideos", (p, s) -> {
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject v : s.videos) {
				if ((v.getString("videoTitle") + v.getString("videoName") + v.getString("videoDescription")).contains(str(p, "keyword"))) l.add(v);
			}
			int rows = num(p, "rowNum", 10);
			JSONObject o = ok();
			o.put("result", Notices.page(l, num(p, "pageNo", 1), rows));
			o.put("totalPages", String.valueOf((l.size() + rows - 1) / rows));
			return o;
		});
		r.put("/video/getVideoDetail", (p, s) -> {
			JSONObject v = s.find(s.videos, "videoId", p.getString("videoId"));
			if (v == null) return reply("0001", "查询不到视频信息");
			v.put("videoCount", String.valueOf(v.getIntValue("videoCount") + 1));
			JSONObject o = v.clone();
			o.putAll(ok());
			return o;
		});
		StandInServer.Handler list = (p, s) -> {
			String parent = str(p, "commentId"), type = str(p, "type"), obj = object(p);
			List<JSONObject> l = new ArrayList<JSONObject>();
			for (JSONObject c : s.comments) {
				if (parent.isEmpty() ? c.getString("parentId").isEmpty() && type.equals(c.getString("type")) && obj.equals(c.getString("objectId"))
						: parent.equals(c.getString("parentId"))) l.add(c);
			}
			int size = num(p, "pageSize", 10);
			List<JSONObject> page = Notices.page(l, num(p, "page", 1), size);
			JSONObject o = ok();
			o.put("result", page);
			o.put("result1", page);
			o.put("totalPages", String.valueOf((l.size() + size - 1) / size));
			return o;
		};
		r.put("/userreviewinfo/getReviewPage", list);
		r.put("/userreviewinfo/getReviewALL", list);
		r.put("/userreviewinfo/insertNew", (p, s) -> {
			JSONObject u = s.user(p.getString("userId")), parent = s.find(s.comments, "commentId", p.getString("commentId"));
			String type = str(p, "type"), obj = parent != null ? parent.getString("objectId") : object(p);
			JSONObject n = type.equals("1") ? s.notice(obj) : s.find(s.videos, "videoId", obj);
			if (u == null) return reply("0001", "请先登录");
			if (n == null || str(p, "content").isEmpty() || parent == null && !str(p, "commentId").isEmpty()) return reply("0001", "评论失败");
			JSONObject c = new JSONObject();
			c.put("commentId", String.valueOf(s.next()));
			c.put("userId", u.get("userId"));
			c.put("nickName", u.get("nickName"));
			c.put("image", u.get("userImageUrl"));
			c.put("content", str(p, "content"));
			c.put("createDate", date(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
			c.put("praiseNum", "0");
			c.put("replyNum", "0");
			c.put("type", type);
			c.put("objectId", obj);
			c.put("id", obj);
			c.put("parentId", parent == null ? "" : parent.getString("commentId"));
			if (parent != null) {
				parent.put("replyNum", String.valueOf(parent.getIntValue("replyNum") + 1));
				c.put("parentNickname", parent.get("nickName"));
			}
			s.comments.add(0, c);
			if (type.equals("1") && !n.getString("userId").equals(u.getString("userId"))) {
				JSONObject m = new JSONObject();
				m.put("nickName", u.get("nickName"));
				m.put("content", c.get("content"));
				m.put("originalText", parent == null ? n.get("missTitle") : parent.get("content"));
				m.put("objectId", obj);
				s.message(n.getString("userId"), "review", m);
			}
			JSONObject o = reply("0000", "评论成功");
			o.put("result1", new JSONObject[] { c });
			return o;
		});
		r.put("/userreviewinfo/doPraise", (p, s) -> {
			JSONObject u = s.user(p.getString("rUserId")), c = s.find(s.comments, "commentId", p.getString("uuId"));
			if (u == null) return reply("0001", "请先登录");
			if (c == null) return reply("0003", "评论不存在");
			if (!s.praises.add(u.getString("userId") + "#" + c.getString("commentId"))) return reply("0002", "您已经赞过了");
			c.put("praiseNum", String.valueOf(c.getIntValue("praiseNum") + 1));
			return reply("0000", "点赞成功");
		});
		r.put("/indexList", (p, s) -> {
			JSONObject e = s.data.getJSONObject("events"), o = ok();
			List<JSONObject> l = e.getJSONArray("list").toJavaList(JSONObject.class);
			int size = num(p, "size", 10);
			o.put("active_url", e.get("active_url"));
			o.put("img_url", e.get("img_url"));
			o.put("pageCount", String.valueOf((l.size() + size - 1) / size));
			o.put("list", Notices.page(l, num(p, "page", 1), size));
			return o;
		});
		r.put("/addNum", (p, s) -> {
			JSONObject e = event(s, p.getString("activity_id"));
			if (e == null) return reply("0001", "活动不存在");
			e.put("shareNum", e.getIntValue("shareNum") + 1);
			return ok();
		});
		r.put("/event", (p, s) -> {
			JSONObject e = event(s, p.getString("id"));
			return "<html><body><h1>" + (e == null ? "活动不存在" : e.get("name") + "</h1><p>" + e.get("share_content")) + "</body></html>";
		});
	}

	private static JSONObject event(Store s, String id) {
		return s.find(s.data.getJSONObject("events").getJSONArray("list").toJavaList(JSONObject.class), "id", id);
	}

	/** The commented object: a notice (type "1") or a video. */
	private static String object(JSONObject p) {
		return "1".equals(str(p, "type")) ? str(p, "inventionId") : str(p, "videoId");
	}
}
