/*
 * One Robolectric test per notice job, plus the static helpers that NoticeRulesTest imports. open
 * starts an activity by its simple class name under the activity package, with int or string
 * extras. tap, tapRow, pull, comment and push act on views or send broadcasts and then settle the
 * main looper, while list and see poll through Host.until before they assert. Each test seeds a
 * fresh store and the logged-in user, drives the screens, and checks both what they show and what
 * the store recorded. Native graphics mode gives bitmaps real pixels, which the QR decoding reads.
 */
package com.pridenix.waitingMe.notices;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.pridenix.waitingMe.Host;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.app.SinoConstans;
import com.pridenix.waitingMe.app.SinoValueManager;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;

import cn.jpush.android.api.JPushInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** Jobs A21 to A29: notices (list, search, detail, comments, share, QR, pictures), my follows and notices, messages, pushes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoticesTest {
	/**
	 * Package prefix of the app's activities: open appends a simple class name to it, and asserts
	 * compare full names built from it.
	 */
	static final String A = "com.pridenix.waitingMe.activity.";
	Store store;

	@Before
	public void setUp() throws Exception {
		store = server();
	}

	// ---- helpers shared with NoticeRulesTest ----

	/** A fresh store with a second user, "2", besides the notices' owner "1". */
	static Store server() throws Exception {
		// Adds user "2" with the nickname that message texts start with, such as the comment line
		// in a28.
		Store s = Host.server();
		JSONObject u = new JSONObject();
		u.put("userId", "2");
		u.put("nickName", "热心人");
		u.put("userImageUrl", "");
		s.users.add(u);
		return s;
	}

	/** Adds n published notices of a category (status 2), newest first. */
	static void notices(Store s, int n, String type) {
		// Each copy of notice 1 gets a new id from the store; an id of 4 would give the title 寻人4
		// and the code XR100004. Inserting at index 0 keeps the newest first.
		for (int i = 0; i < n; i++) {
			// The puts below go to the copy's own keys, leaving notice 1 as it was.
			JSONObject o = s.notice(1).clone();
			int id = s.next();
			o.put("inventionId", id);
			o.put("type", type);
			o.put("status", 2);
			o.put("missTitle", "寻人" + id);
			o.put("code", "XR" + (100000 + id));
			s.notices.add(0, o);
		}
	}

	static void login(String userId) {
		// Writes the user id that the screens read as the login; calling again with another id
		// switches user without logging out.
		SinoValueManager.putValue(RuntimeEnvironment.getApplication(), SinoConstans.KEY_USER_ID, userId, true);
	}

	static Activity open(String screen, Object... extras) throws Exception {
		Intent i = new Intent().setClassName(RuntimeEnvironment.getApplication(), A + screen);
		// Extras come as name and value pairs; an Integer goes in as an int extra, and any other
		// value is cast to String.
		for (int k = 0; k < extras.length; k += 2) {
			if (extras[k + 1] instanceof Integer) i.putExtra((String) extras[k], (Integer) extras[k + 1]);
			else i.putExtra((String) extras[k], (String) extras[k + 1]);
		}
		Activity a = Host.start(i);
		Host.settle(300);
		return a;
	}

	static ListView list(Activity a, int id, int rows) {
		ListView l = (ListView) a.findViewById(id);
		// The adapter may still be null before the first load; if Host.until gives up, the assert
		// fails with the expected count.
		assertTrue("rows " + rows, Host.until(() -> l.getAdapter() != null && l.getAdapter().getCount() == rows));
		return l;
	}

	/** The texts of all rows of a list, drawn or not. */
	static String rows(ListView l) {
		StringBuilder b = new StringBuilder();
		// Each row is built by getView with no convert view, so rows off screen count too; one
		// line per row lets a21's pattern match within a single row.
		for (int i = 0; i < l.getAdapter().getCount(); i++) b.append(Host.texts(l.getAdapter().getView(i, null, l))).append('\n');
		return b.toString();
	}

	static void tap(Activity a, int id) {
		// performClick returns false when the view has no click listener, so a dead button fails
		// here.
		assertTrue(a.findViewById(id).performClick());
		Host.settle(300);
	}

	static void tapRow(ListView l, int position) {
		l.performItemClick(l.getAdapter().getView(position, null, l), position, position);
		Host.settle(300);
	}

	static String text(Activity a, int id) {
		// Looks through the whole window, so views outside the content view are found too.
		return text(a.getWindow().getDecorView(), id);
	}

	static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static void tapText(Activity a, String text) {
		ArrayList<View> found = new ArrayList<View>();
		// Clicks the first view whose text contains the given text; if none matches, get(0)
		// throws.
		a.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		assertTrue(found.get(0).performClick());
		Host.settle(300);
	}

	/** Delivers a finished screen's result to the screen that started it. */
	static void result(Activity to, Activity from) {
		// Needs a pending started-for-result intent on the receiving screen, and a result the
		// other screen has already set, for example after onBackPressed.
		shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivityForResult().intent, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
		Host.settle(300);
	}

	static File album() {
		return new File(Environment.getExternalStorageDirectory(), "等着我");
	}

	static boolean shows(Activity a, String text) {
		return Host.texts(a.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text));
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Waits until what the user sees is the expected text. */
	static void see(String expected, Supplier<String> actual) {
		// The answer of Host.until is ignored; the following assert reports the last value seen
		// when the wait ran out.
		Host.until(() -> expected.equals(actual.get()));
		assertEquals(expected, actual.get());
	}

	/** A finger drag on a pull-to-refresh view: down from the top (reload) or up from the bottom (next page). */
	static void pull(View v, boolean down) {
		// Child 1 is taken as the scrolling content; for an upward pull it is first moved to its
		// last row or its bottom, so the drag asks for the next page.
		View c = ((android.view.ViewGroup) v).getChildAt(1);
		if (!down && c instanceof ListView) ((ListView) c).setSelection(((ListView) c).getCount() - 1);
		if (!down && c instanceof android.widget.ScrollView) ((android.widget.ScrollView) c).fullScroll(View.FOCUS_DOWN);
		Host.settle(200);
		// The drag starts at mid-height and moves in 20 steps of 30 pixels, 600 in all, in the
		// pull's direction; the release is 600 pixels from the start, and every event shares one
		// timestamp.
		long t = SystemClock.uptimeMillis();
		float y = v.getHeight() / 2f;
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
		for (int i = 1; i <= 20; i++) v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y + (down ? 30 : -30) * i, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, y + (down ? 600 : -600), 0));
		Host.settle(300);
	}

	/** Types a comment into the comment dialog the screen opened and sends it. */
	static void comment(String text) {
		// Appends rather than replaces, so a face chosen first stays in front of the text; in a24
		// this gives content starting with #微笑.
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_comment_content)).append(text);
		d.findViewById(R.id.tv_send).performClick();
		Host.settle(300);
	}

	static Activity next() throws Exception {
		Activity a = Host.next();
		Host.settle(300);
		return a;
	}

	static void push(String action, String title, String alert, String extra) {
		// The app's own category and package let its push receivers match the broadcast.
		Intent i = new Intent(action).addCategory("com.pridenix.waitingMe").setPackage("com.pridenix.waitingMe");
		i.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title).putExtra(JPushInterface.EXTRA_ALERT, alert);
		// With a null extra the intent carries no extra key at all.
		if (extra != null) i.putExtra(JPushInterface.EXTRA_EXTRA, extra);
		RuntimeEnvironment.getApplication().sendBroadcast(i);
		Host.settle(300);
	}

	// ---- one test a job ----

	@Test
	public void a21BrowseAndFilterNotices() throws Exception {
		// With the three seed notices the list has 6 rows.
		notices(store, 3, "7");
		Activity a = open("TracingInformationListActivity");
		String all = rows(list(a, R.id.listView, 6));
		assertTrue(all.contains("寻找失散的妹妹"));
		// The category name and the title must share one row line, in either order; (?s) lets the
		// outer .* cross lines.
		assertTrue(all, all.matches("(?s).*(同学之情[^\n]*寻找小学同学|寻找小学同学[^\n]*同学之情).*")); // type 8
		tap(a, R.id.title_right_tv);
		Activity filter = next();
		AdapterView<?> grid = (AdapterView<?>) filter.findViewById(R.id.release_grid_nomal);
		grid.performItemClick(grid.getAdapter().getView(6, null, grid), 6, 6);
		result(a, filter);
		String rows = rows(list(a, R.id.listView, 4));
		assertTrue(rows, rows.contains("寻找老战友") && !rows.contains("寻找失散的妹妹"));
	}

	@Test
	public void a22SearchNotices() throws Exception {
		Activity a = open("TracingInformationListActivity");
		tap(a, R.id.et_search);
		Activity s = next();
		EditText e = (EditText) s.findViewById(R.id.search_edit);
		e.setText("老战友");
		e.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ListView l = list(s, R.id.listView, 1);
		assertTrue(shows(s, "王建国"));
		tapRow(l, 0);
		Activity d = next();
		see("寻找老战友", () -> text(d, R.id.tv_title));
	}

	@Test
	public void a23NoticeDetailFollowAndBless() throws Exception {
		login("2");
		Activity d = open("TracingInformationDetailActivity", "id", 1);
		see("寻找失散的妹妹", () -> text(d, R.id.tv_title));
		assertTrue(text(d, R.id.tv_message), text(d, R.id.tv_message).contains("李小红， 女， 四川成都， 出生日期1980-05-01"));
		assertEquals("编号：  XR100001", text(d, R.id.tv_serial_number));
		// Opening the detail screen counts one read.
		assertEquals("1  阅读", text(d, R.id.tv_read_num));
		tap(d, R.id.iv_attention);
		see("已关注", () -> toast());
		assertEquals("已关注", text(d, R.id.tv_attention));
		assertTrue(store.follows.contains("2#1"));
		tap(d, R.id.iv_blessing);
		see("1", () -> text(d, R.id.tv_bless_nums));
		assertTrue(store.blessings.contains("2#1"));
		// Read without settling: the next started intent is the dialer's.
		d.findViewById(R.id.iv_contact).performClick();
		assertEquals(Intent.ACTION_DIAL, shadowOf(d).getNextStartedActivity().getAction());
	}

	@Test
	public void a24CommentPraiseAndReply() throws Exception {
		login("2");
		Activity d = open("TracingInformationDetailActivity", "id", 1);
		tap(d, R.id.tv_comment);
		android.app.Dialog c = ShadowDialog.getLatestDialog();
		// The image button shows the face grid; face 0 goes into the box as a code in front of the
		// typed text.
		c.findViewById(R.id.comment_dialog_image).performClick();
		AdapterView<?> faces = (AdapterView<?>) ((android.view.ViewGroup) c.findViewById(R.id.linearlayout_biaoqing)).getChildAt(0);
		faces.performItemClick(faces.getAdapter().getView(0, null, faces), 0, 0);
		comment("愿早日团圆");
		ListView l = list(d, R.id.listView, 1);
		assertEquals("#微笑愿早日团圆", store.comments.get(0).getString("content"));
		// The row opens the reply screen; its reply and praise counts come back to this list
		// through result after back is pressed.
		tapRow(l, 0);
		Activity r = next();
		tap(r, R.id.tv_reply);
		comment("谢谢");
		list(r, R.id.video_detailcom_replaylistview, 1);
		assertEquals("1", text(r, R.id.tv_reply_nums));
		tap(r, R.id.iv_praise);
		see("1", () -> text(r, R.id.tv_praise_nums));
		// The praise is stored on the second entry of the store's comments.
		assertEquals("1", store.comments.get(1).getString("praiseNum"));
		r.onBackPressed();
		result(d, r);
		assertEquals("1", text(l.getAdapter().getView(0, null, l), R.id.video_detail_comment_item_zan));
		assertEquals("1", text(l.getAdapter().getView(0, null, l), R.id.video_detail_comment_item_msg));
	}

	@Test
	public void a25ShareQrCodeAndPictures() throws Exception {
		Activity d = open("TracingInformationDetailActivity", "id", 1);
		// Waits until the banner picture view with this id exists and has its listener, because
		// the first banner picture is tapped by this id later.
		assertTrue(Host.until(() -> d.findViewById(0x00222222) != null && d.findViewById(0x00222222).hasOnClickListeners()));
		assertEquals(1, ((android.view.ViewGroup) d.findViewById(R.id.banner_viewpager)).getChildCount()); // the placeholder page is gone
		tap(d, R.id.right_layout);
		String shared = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL).getEntity().getShareContent();
		assertTrue(shared, shared.startsWith("寻找失散的妹妹") && shared.endsWith("shareMissInfo?id=1"));
		tap(d, R.id.right_left_layout);
		Activity q = next();
		ImageView code = (ImageView) q.findViewById(R.id.iv_qr_code);
		assertTrue(Host.until(() -> code.getDrawable() instanceof BitmapDrawable));
		Bitmap b = ((BitmapDrawable) code.getDrawable()).getBitmap();
		// The bitmap's pixels feed zxing's luminance source and binarizer; the decoded link must
		// be the share path with notice id 1 appended.
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
		assertEquals(d.getString(R.string.shareTracingPath) + 1, link);
		tapText(q, "保存到相册");
		see("图片已保存（手机相册 > 等着我）", () -> toast());
		tap(d, 0x00222222); // the first banner picture
		Activity p = next();
		assertEquals("1", text(p, R.id.tv_article));
		tap(p, R.id.iv_download);
		// Two files: the QR image saved earlier and the downloaded picture.
		assertTrue(Host.until(() -> album().list().length == 2));
	}

	@Test
	public void a26MyFollowedNoticesUnfollowSeveral() throws Exception {
		login("2");
		store.follows.add("2#1");
		store.follows.add("2#2");
		Activity e = open("MineEyeActivity");
		list(e, R.id.list, 2);
		tap(e, R.id.title_right_tv);
		tap(e, R.id.mine_eye_bottom_all);
		assertEquals("取消关注(2)", text(e, R.id.mine_eye_bottom_select));
		tap(e, R.id.mine_eye_bottom_select);
		see("删除成功", () -> toast());
		assertTrue(store.follows.isEmpty());
		assertTrue(Host.until(() -> e.findViewById(R.id.eye_no).getVisibility() == View.VISIBLE));
	}

	@Test
	public void a27MyNoticesAndTheirProgress() throws Exception {
		login("1");
		// The status message set here must head the notice's progress log read below.
		store.changeStatus(1, 4, "恭喜！  已成功找到");
		Activity m = open("MineSearchPersonList");
		// User 1's list holds the three seed notices.
		ListView l = list(m, R.id.list, 3);
		tapRow(l, 0);
		Activity p = next();
		assertEquals(text(l.getAdapter().getView(0, null, l), R.id.tv_title), text(p, R.id.tv_title));
		ListView log = list(p, R.id.state_listview, 2);
		assertEquals("恭喜！  已成功找到", text(log.getAdapter().getView(0, null, log), R.id.title));
		assertEquals(View.GONE, p.findViewById(R.id.change_search_person).getVisibility());
	}

	@Test
	public void a28MessageCentreAndLists() throws Exception {
		login("2");
		// User 2 posts one comment on notice 1, so with the status change below user 1 gets one
		// comment message and one find message.
		tap(open("TracingInformationDetailActivity", "id", 1), R.id.tv_comment);
		comment("我见过她");
		store.changeStatus(1, 4, "恭喜！  已成功找到");
		login("1");
		Activity m = open("MessageActivity");
		see("热心人 评论了您的寻人信息:我见过她", () -> text(m, R.id.comment_info));
		assertEquals("1", text(m, R.id.conment_num));
		assertEquals("您的寻人信息状态有更新:恭喜！  已成功找到", text(m, R.id.find_info));
		tap(m, R.id.message_layout);
		Activity c = next();
		ListView l = list(c, R.id.list, 1);
		tapRow(l, 0);
		// Tapping a comment message opens the notice's detail screen.
		assertEquals(A + "TracingInformationDetailActivity", next().getClass().getName());
		tap(m, R.id.find_layout);
		Activity f = next();
		assertTrue(rows(list(f, R.id.list, 1)).contains("恭喜！  已成功找到"));
	}

	@Test
	public void a29PushIsCachedAndItsTapOpensTheSystemList() throws Exception {
		login("1");
		// The first push carries extras and is cached; the second, its opening, carries none and
		// must still open the system message list with the cached row.
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "系统消息", "平台升级通知", "{\"messageId\":\"7\",\"messageUrl\":\"x#mission\",\"messageDate\":\"1700000000000\"}");
		push(JPushInterface.ACTION_NOTIFICATION_OPENED, "系统消息", "平台升级通知", null);
		Activity s = next();
		assertEquals(A + "MessageListActivity", s.getClass().getName());
		ListView l = list(s, R.id.list, 1);
		assertTrue(shows(s, "平台升级通知"));
		tapRow(l, 0);
		assertEquals(A + "MineSearchPersonList", next().getClass().getName());
	}
}
