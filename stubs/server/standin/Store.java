package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The stand-in server's in-memory store (tests and the start only). Records are fastjson objects keyed as the
 * replies carry them. It starts from the data file (stubs/server/data.json): what the app only reads (guide
 * pages, banners, videos, version, events) and seed users and notices. Tests and the host read it directly, e.g.
 * the SMS code the phone would get: codes.get(phone).
 */
public final class Store {
	public final JSONObject data;
	public final List<JSONObject> users = new ArrayList<JSONObject>(), notices = new ArrayList<JSONObject>(),
			clues = new ArrayList<JSONObject>(), images = new ArrayList<JSONObject>(), comments = new ArrayList<JSONObject>(),
			feedback = new ArrayList<JSONObject>(), messages = new ArrayList<JSONObject>(), systemMessages = new ArrayList<JSONObject>(),
			videos = new ArrayList<JSONObject>();
	/** Phone -> the SMS code last sent (as the phone would get it); sends and failed checks per phone. */
	public final Map<String, String> codes = new HashMap<String, String>();
	public final Map<String, Integer> sends = new HashMap<String, Integer>(), fails = new HashMap<String, Integer>();
	/** "phone#type" checked by /validateLoginCode; "userId#noticeId" follows and blessings; "userId#commentId" praise. */
	public final Set<String> verified = new HashSet<String>(), follows = new HashSet<String>(), blessings = new HashSet<String>(),
			praises = new HashSet<String>();
	/** Uploaded pictures and made QR codes, served at StandInServer.FILES + name. */
	public final Map<String, byte[]> files = new HashMap<String, byte[]>();
	private int seq = 100;

	Store(JSONObject data) {
		this.data = data;
		for (Object o : data.getJSONArray("videos")) videos.add(((JSONObject) o).clone());
		for (Object o : data.getJSONArray("users")) users.add(((JSONObject) o).clone());
		for (Object o : data.getJSONArray("notices")) {
			JSONObject n = ((JSONObject) o).clone();
			n.put("time", System.currentTimeMillis() - 86400000L * (notices.size() + 1));
			n.put("logs", new JSONArray());
			notices.add(n);
			log(n, "您的寻人信息已提交，正在审核中");
			for (Object u : (JSONArray) n.remove("photos")) image("N" + n.get("inventionId"), StandInServer.FILES + u, "", "0");
		}
	}

	public synchronized int next() {
		return ++seq;
	}

	public JSONObject find(List<JSONObject> list, String key, Object value) {
		for (JSONObject o : list) if (value != null && value.toString().equals(o.getString(key))) return o;
		return null;
	}

	public JSONObject user(String userId) {
		return find(users, "userId", userId);
	}

	public JSONObject notice(Object inventionId) {
		return find(notices, "inventionId", inventionId);
	}

	/** Adds a picture of a notice ("N" + id) or clue ("C" + messageCode). */
	JSONObject image(String owner, String url, String desc, String imgType) {
		JSONObject i = new JSONObject();
		i.put("inventionImageId", String.valueOf(next()));
		i.put("owner", owner);
		i.put("inventionImageUrl", url);
		i.put("inventionImageDesc", desc);
		i.put("imgType", imgType);
		images.add(i);
		return i;
	}

	List<JSONObject> images(String owner, boolean hidden) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		for (JSONObject i : images) if (i.getString("owner").equals(owner) && (hidden || !"2".equals(i.getString("imgType")))) l.add(i);
		return l;
	}

	/** The notice's cover: its default picture, else its first shown one, else "". */
	String cover(JSONObject n) {
		List<JSONObject> l = images("N" + n.get("inventionId"), false);
		for (JSONObject i : l) if ("1".equals(i.getString("imgType"))) return i.getString("inventionImageUrl");
		return l.isEmpty() ? "" : l.get(0).getString("inventionImageUrl");
	}

	void log(JSONObject n, String content) {
		JSONObject l = new JSONObject();
		l.put("content", content);
		l.put("createDate", String.valueOf(System.currentTimeMillis()));
		n.getJSONArray("logs").add(0, l);
	}

	/** A message for a user: kind "review" (a comment on their notice) or "invention" (a status change). */
	void message(String userId, String kind, JSONObject fields) {
		fields.put("userId", userId);
		fields.put("kind", kind);
		fields.put("time", System.currentTimeMillis());
		fields.put("read", false);
		messages.add(0, fields);
	}

	/** The platform's review of a notice (host or test): new status 0-4, a progress log line and a message to its owner. */
	public synchronized void changeStatus(int inventionId, int status, String content) {
		JSONObject n = notice(inventionId);
		n.put("status", status);
		log(n, content);
		JSONObject m = new JSONObject();
		m.put("content", content);
		m.put("missId", inventionId);
		message(n.getString("userId"), "invention", m);
	}
}
