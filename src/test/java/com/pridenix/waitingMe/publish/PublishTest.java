/*
 * Robolectric tests of publishing: the home screen's centre button and the release choice screens,
 * ReleaseLegalNotice routing by type, and the four-step notice forms for each kind. They also
 * cover the clue form, editing an existing notice, the photo list rules and the checks that refuse
 * a step. Each test starts from a fresh store from Host.server(), and most log in as user 1; a
 * step advances by tapping its title's right text and taking the screen Host.next() gives, which
 * is null while a check keeps the step open. Photos go through Host.Media, registered as the
 * MediaStore provider: the camera path writes bytes to the file behind the requested output Uri,
 * and the album path returns a Uri for a temp file. After a submit, the tests compare the notices,
 * clues and images that the store recorded.
 */
package com.pridenix.waitingMe.publish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pridenix.waitingMe.Host;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.HomeActivity;
import com.pridenix.waitingMe.activity.LogInActivity;
import com.pridenix.waitingMe.activity.MineSearchPersonList;
import com.pridenix.waitingMe.activity.PublishPersonInfo;
import com.pridenix.waitingMe.activity.ReleaseFindFamilyOneActivity;
import com.pridenix.waitingMe.activity.ReleaseFindKinsfolkOneActivity;
import com.pridenix.waitingMe.activity.ReleaseLegalNotice;
import com.pridenix.waitingMe.activity.SubmitSuccessedActivity;
import com.pridenix.waitingMe.app.SinoValueManager;
import com.pridenix.waitingMe.util.Code;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** Publishing jobs A16-A20 through the release screens, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
// a phone of 360x640dp: both category grids of ReleaseMessageActivity show, which the default 470dp height cuts off
@Config(qualifiers = "w360dp-h640dp")
public class PublishTest {

	/**
	 * Default picture bytes for photo(); noticePhotoFailures passes an empty array instead to make
	 * the upload fail.
	 */
	private static final byte[] JPEG = { (byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xE0, 1, 2, 3, (byte) 0xFF, (byte) 0xD9 };
	private Store store;
	/**
	 * Registered under MediaStore's authority in setUp; it maps the camera's output Uri to a file
	 * path and turns album files into Uris.
	 */
	private Host.Media media;

	@Before
	public void setUp() throws Exception {
		store = Host.server();
		media = Robolectric.setupContentProvider(Host.Media.class, MediaStore.AUTHORITY);
	}

	/** A logged-in user, as LogInActivity leaves one. */
	private void login() {
		// User "1" owns the seeded notices, which a19 edits.
		SinoValueManager.putValue(RuntimeEnvironment.getApplication(), "user_id", "1", true);
	}

	private static Activity legalNotice(int type, String inventionId) throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ReleaseLegalNotice.class).putExtra("type", type);
		// With an inventionId the screens load that notice, as a19 and noticePhotoFailures use;
		// without it they start a new one.
		return Host.start(inventionId == null ? i : i.putExtra("inventionId", inventionId));
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		click(a.findViewById(id));
	}

	private static void click(View v) {
		v.performClick();
		// 100 ms of main looper time lets handlers that the click posted run before the next step.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Confirms the latest dialog (date, region, height, photo menu) with the button id. */
	private static void dialog(int id) {
		// Throws a NullPointerException if the latest dialog has no view with that id.
		click(ShadowDialog.getLatestDialog().findViewById(id));
	}

	/** Taps the title's right text ("下一步"/"提交") and gives the screen it opens, if any. */
	private static Activity next(Activity a) throws Exception {
		click(a, R.id.title_right_tv);
		// Null when a check kept the screen open, which the check tests assert together with the
		// toast.
		return Host.next();
	}

	private static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	private static CharSequence hint(Activity a, int id) {
		// Pickers show their confirmed value as the view's hint, such as 80cm after the height
		// picker is confirmed unchanged.
		return ((TextView) a.findViewById(id)).getHint();
	}

	private void photo(Activity a, int addId, boolean camera) throws Exception {
		photo(a, addId, camera, JPEG);
	}

	/** Adds a photo through the photo dialog: the camera writes its file, or the album gives a picture's Uri. */
	private void photo(Activity a, int addId, boolean camera, byte[] picture) throws Exception {
		click(a, addId);
		// Chooses camera or album in the photo menu; either way the screen starts an activity,
		// whose intent is read next.
		dialog(camera ? R.id.release_take_photo : R.id.release_select_photo);
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		Intent data = null;
		if (camera) {
			// The screen reads the file behind the output Uri it passed, so the camera result
			// carries no data.
			Files.write(Paths.get(media.path(i.getParcelableExtra(MediaStore.EXTRA_OUTPUT))), picture);
		} else {
			File f = File.createTempFile("album", ".jpg");
			Files.write(f.toPath(), picture);
			// The album answer is a Uri that the provider maps back to the temp file.
			data = new Intent().setData(media.add(f.getPath()));
		}
		// Delivers RESULT_OK for the same intent the screen started.
		shadowOf(a).receiveResult(i, Activity.RESULT_OK, data);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** Types the captcha the picture shows. */
	private static void captcha(Activity a, int id) {
		// The Code singleton keeps the text it last drew, so this types exactly what the step's
		// captcha shows.
		type(a, id, Code.getInstance().getCode());
	}

	private List<JSONObject> images(Object owner) {
		List<JSONObject> l = new ArrayList<JSONObject>();
		// Owners are "N" plus the notice id for notice photos, and "C" plus the message code for
		// clue photos.
		for (JSONObject i : store.images) if (i.getString("owner").equals(owner)) l.add(i);
		return l;
	}

	/** Taps the notice's button and gives the screen it opens. */
	private static Activity accept(int type, String inventionId) throws Exception {
		Activity a = legalNotice(type, inventionId);
		// When editing, 500 ms lets the notice load before the button is tapped.
		Host.settle(inventionId == null ? 0 : 500);
		click(a, R.id.legal_notice_btn);
		return Host.next();
	}

	/** Submits the last step and follows to the screen it opens once the server has answered. */
	private static Activity submit(final Activity a) throws Exception {
		click(a, R.id.title_right_tv);
		// The step finishes only after the server has answered the submit, so waiting for it keeps
		// Host.next from reading too early.
		Host.until(() -> a.isFinishing());
		return Host.next();
	}

	private static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.title_middle_tv)).getText().toString();
	}

	/** Step one of a kind: the title it shows, then title, name, an exact birth date and the traits. */
	private Activity one(int type, String genre) throws Exception {
		Activity a = accept(type, null);
		assertEquals(genre, title(a));
		// Title and name carry the type, giving 寻人7 and 王7 for type 7.
		type(a, R.id.family_title, "寻人" + type);
		type(a, R.id.family_name, "王" + type);
		pick(a, R.id.family_date_select, R.id.ensure_btn);
		type(a, R.id.family_trait_detail, "身材瘦高");
		return a;
	}

	/** Opens a picker by its view and confirms it with the button. */
	private static void pick(Activity a, int id, int ok) {
		click(a, id);
		dialog(ok);
	}

	/** Steps two and three after step one (the two texts, a contact with birthday and mobile); gives step four. */
	private static Activity steps(Activity one, String upper, String lower) throws Exception {
		// The upper box is family_lost_detail and the lower one family_info_detail; which stored
		// field each becomes depends on the type, as a18 and its 台海寻亲 case show.
		Activity two = next(one);
		type(two, R.id.family_lost_detail, upper);
		type(two, R.id.family_info_detail, lower);
		Activity three = next(two);
		type(three, R.id.family_name, "联系人");
		pick(three, R.id.family_date_select, R.id.ensure_btn);
		type(three, R.id.family_telephone, "13912345678");
		return next(three);
	}

	/** Steps two to four without photos; gives the notice the server stored. */
	private JSONObject publish(Activity one) throws Exception {
		// Both texts are long enough to pass step two's length check, which a19 shows refusing a
		// short text.
		Activity four = steps(one, "上面一栏的内容足够长了", "下面一栏的内容足够长了");
		captcha(four, R.id.family_code);
		assertTrue(submit(four) instanceof SubmitSuccessedActivity);
		// The newest notice is read at index 0.
		return store.notices.get(0);
	}

	private static String fields(JSONObject n, String... keys) {
		StringBuilder b = new StringBuilder();
		// Joins the values with '|': type and missTitle give 1|寻找我的哥哥, and an empty value leaves
		// two bars side by side, as armyOuttime does in 3||.
		for (String k : keys) b.append(b.length() == 0 ? "" : "|").append(n.getString(k));
		return b.toString();
	}

	/** A row of a photo list: its picture opens the photo menu, its badge says 默认 or 隐藏. */
	private static View row(Activity a, int list, int i) {
		// getChildAt counts only the drawn rows, so row i must be on screen.
		return ((ListView) a.findViewById(list)).getChildAt(i);
	}

	private static void menu(Activity a, int list, int i, int button) {
		click(row(a, list, i).findViewById(R.id.iv5));
		dialog(button);
	}

	private static String badge(Activity a, int list, int i) {
		TextView t = (TextView) row(a, list, i).findViewById(R.id.image);
		// An invisible badge reads as empty, so 默认| means row 0 is the default and row 1 has no
		// badge.
		return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
	}

	@Test
	public void a16ChooseWhatToPublish() throws Exception {
		Activity home = Host.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
		Host.settle(300);
		click(home, R.id.btn_center);
		Activity release = Host.next();
		// Choosing a message closes the release choice screen before the category grid opens.
		click(release, R.id.submit_btn_message);
		assertTrue(release.isFinishing());
		Activity grid = Host.next();
		List<String> texts = Host.texts(grid.getWindow().getDecorView());
		assertTrue(texts.containsAll(Arrays.asList("家寻亲人", "台海寻亲", "其他寻人", "家寻孤儿", "孤儿寻家")));
		GridView nomal = (GridView) grid.findViewById(R.id.release_grid_nomal);
		// Position 4 of the normal grid starts type 5 and position 1 of the second grid starts
		// type 11; the clue button starts type -1.
		nomal.performItemClick(nomal.getChildAt(4), 4, 4);
		assertEquals(5, Host.next().getIntent().getIntExtra("type", 0));
		GridView shanghai = (GridView) grid.findViewById(R.id.release_grid_shanghai);
		shanghai.performItemClick(shanghai.getChildAt(1), 1, 1);
		assertEquals(11, Host.next().getIntent().getIntExtra("type", 0));
		click(home, R.id.btn_center);
		click(Host.next(), R.id.submit_btn_clue);
		assertEquals(-1, Host.next().getIntent().getIntExtra("type", 0));
	}

	@Test
	public void a17LegalNoticeRoutesByType() throws Exception {
		login();
		Activity notice = legalNotice(11, null);
		assertEquals("法律声明", title(notice));
		// The window's second text must open the legal clauses.
		assertTrue(Host.texts(notice.getWindow().getDecorView()).get(1).startsWith("一、发布人须保证"));
		click(notice, R.id.legal_notice_btn);
		Activity one = Host.next();
		assertTrue(one instanceof ReleaseFindKinsfolkOneActivity);
		assertEquals("孤儿寻家", title(one));
		// Type -1 leads to the clue screen rather than to a step one.
		assertTrue(accept(-1, null) instanceof PublishPersonInfo);
	}

	@Test
	public void a18PublishFullNoticeInFourSteps() throws Exception {
		login();
		Activity one = accept(1, null);
		assertEquals("家寻亲人", title(one));
		type(one, R.id.family_title, "寻找我的哥哥");
		type(one, R.id.family_name, "张小明");
		pick(one, R.id.family_date_select, R.id.ensure_btn);
		// The date picker's confirmed date shows as the hint and is kept to compare with
		// byfindDate.
		String born = hint(one, R.id.family_date_select).toString();
		pick(one, R.id.family_height_select, R.id.height_select_btn);
		assertEquals("80cm", hint(one, R.id.family_height_select).toString());
		type(one, R.id.family_native, "河南郑州");
		// The rough lost date stores lostDateMark 2, with the typed text as lostDate.
		click(one, R.id.family_lost_date_rough);
		type(one, R.id.family_lost_probably_edit, "1990年夏天");
		pick(one, R.id.family_lost_place, R.id.wheel_ensure_btn);
		// The region picker shows three levels; the notice stores only the first and the last, 北京市
		// and 东城区.
		assertEquals("北京市 市辖区 东城区", hint(one, R.id.family_lost_place).toString());
		type(one, R.id.family_lost_detail, "火车站");
		click(one, R.id.family_reported);
		type(one, R.id.family_trait_detail, "右脸有痣");
		Activity four = steps(one, "在火车站候车时走散，至今没有音讯", "家人一直在寻找");
		photo(four, R.id.family_add_picture, true);
		photo(four, R.id.family_add_picture, false);
		// Two photos are added, so the hint offers 8 more of the 10 allowed; photoListRules
		// reaches the limit.
		assertEquals("添加照片(8)张", hint(four, R.id.family_add_picture).toString());
		captcha(four, R.id.family_code);
		Activity done = submit(four);

		JSONObject n = store.notices.get(0);
		// The birth date is exact (mark 1); the reported flag gives isReport 1, while isBlood
		// stays 0.
		assertEquals("1|寻找我的哥哥|张小明|男|1|" + born + "|80|河南郑州|2|1990年夏天|北京市|东城区|火车站|1|0|右脸有痣", fields(n, "type",
				"missTitle", "byfindName", "byfindSex", "byfindDateMark", "byfindDate", "lostHeight", "byfindAccount", "lostDateMark",
				"lostDate", "lostProvince", "lostArea", "lostAddr", "isReport", "isBlood", "signalment"));
		// For type 1 the lower box became findReason and the upper one lostProcess.
		assertEquals("家人一直在寻找|在火车站候车时走散，至今没有音讯", fields(n, "findReason", "lostProcess"));
		assertEquals("联系人|男|1|13912345678", fields(n, "linkmanName", "linkmanSex", "linkmanBirthdayMark", "linkmanPhone"));
		List<JSONObject> imgs = images("N" + n.get("inventionId"));
		// The first photo added became the default (imgType 1) and the second a normal one (0).
		assertEquals("1|0", imgs.get(0).getString("imgType") + "|" + imgs.get(1).getString("imgType"));
		assertEquals(2, imgs.size());

		assertTrue(Host.texts(done.getWindow().getDecorView()).contains("编号:" + n.getString("code")));
		click(done, R.id.submit_copy_code);
		assertEquals(n.getString("code"), ((ClipboardManager) done.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
		assertEquals("编号已复制到剪切板，请保存!", toast());
		click(done, R.id.submit_back_to_main);
		Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
		// Back to main starts HomeActivity with jump_flag and finishes the success screen.
		assertTrue(home.getBooleanExtra("jump_flag", false) && done.isFinishing());
		// the user's published notices list it
		Activity mine = Host.start(new Intent(done, MineSearchPersonList.class));
		Host.settle(1000);
		assertTrue(Host.texts(mine.getWindow().getDecorView()).contains("寻找我的哥哥"));
	}

	@Test
	public void a18EveryStepOneKind() throws Exception {
		login();
		// 亲人寻家: the lost date from the picker
		Activity a = one(2, "亲人寻家");
		pick(a, R.id.family_lost_date_select, R.id.ensure_btn);
		// Exact dates confirmed without change all give this same value, so this one hint is
		// compared with each kind's dates below.
		String date = hint(a, R.id.family_lost_date_select).toString();
		assertEquals("2|1|" + date, fields(publish(a), "type", "lostDateMark", "lostDate"));
		// 寻找老友: height, the friend's former place, the last-seen date in its preselected exact mode, the job
		a = one(6, "寻找老友");
		pick(a, R.id.family_height_select, R.id.height_select_btn);
		pick(a, R.id.family_current_place, R.id.wheel_ensure_btn);
		type(a, R.id.family_current_detail, "学校门口");
		pick(a, R.id.last_date_select, R.id.ensure_btn);
		type(a, R.id.family_job, "教师");
		assertEquals("6|80|北京市|学校门口|1|" + date + "|教师",
				fields(publish(a), "type", "lostHeight", "lostProvince", "lostAddr", "lostDateMark", "lostDate", "byfindJob"));
		// 台海寻亲: step two keeps the text under 寻人原因 as the reason, as 其他寻人 does
		a = one(5, "台海寻亲");
		pick(a, R.id.family_height_select, R.id.height_select_btn);
		pick(a, R.id.family_lost_date_select, R.id.ensure_btn);
		Activity two = next(a);
		assertEquals("寻人原因", ((TextView) two.findViewById(R.id.separated_process)).getText().toString());
		two.finish(); // back to step one
		// publish reruns steps two to four from step one; for type 5 the lower box is stored as
		// lostProcess and the upper one as findReason.
		assertEquals("5|下面一栏的内容足够长了|上面一栏的内容足够长了", fields(publish(a), "type", "lostProcess", "findReason"));
		// 战友情深: enlistment date, discharge date unknown, the troops' place and unit
		a = one(7, "战友情深");
		pick(a, R.id.family_height_select, R.id.height_select_btn);
		pick(a, R.id.join_date_select, R.id.ensure_btn);
		click(a, R.id.retire_date_unKnown);
		pick(a, R.id.troops_place, R.id.wheel_ensure_btn);
		type(a, R.id.troops_detail, "营房");
		type(a, R.id.troops_info, "某部三连");
		// An unknown discharge date gives armyOuttimeMark 3 and an empty armyOuttime.
		assertEquals("7|1|" + date + "|3||北京市|营房|某部三连", fields(publish(a), "type", "armyIntimeMark", "armyIntime",
				"armyOuttimeMark", "armyOuttime", "armyProvince", "armyAddr", "armyInfo"));
		// 同学之情: the class picked in its dialog and the schoolmate's former place
		a = one(8, "同学之情");
		// The high-school button of the class dialog stores classType 2.
		pick(a, R.id.schoolmate_relation, R.id.release_schoolmate_heighschool);
		pick(a, R.id.family_current_place, R.id.wheel_ensure_btn);
		type(a, R.id.family_current_detail, "一中");
		assertEquals("8|2|北京市|一中", fields(publish(a), "type", "classType", "lostProvince", "lostAddr"));
	}

	@Test
	public void a19EditOwnNotice() throws Exception {
		login();
		// notice 1 of user 1 has a default photo; two more photos
		JSONObject p1 = images("N1").get(0);
		p1.put("imgType", "1");
		for (String id : new String[] { "901", "902" }) {
			JSONObject p = p1.clone();
			p.put("inventionImageId", id);
			p.put("imgType", "0");
			store.images.add(p);
		}
		// my published notices, the notice's progress, its 修改 button, the legal notice
		Activity mine = Host.start(new Intent(RuntimeEnvironment.getApplication(), MineSearchPersonList.class));
		Host.settle(500);
		ListView notices = (ListView) mine.findViewById(R.id.list);
		// Clicks the row whose texts hold notice 1's title; only drawn rows are searched.
		for (int i = 0; i < notices.getChildCount(); i++) {
			if (Host.texts(notices.getChildAt(i)).contains("寻找失散的妹妹")) notices.performItemClick(notices.getChildAt(i), i, i);
		}
		Activity detail = Host.next();
		Host.settle(300);
		click(detail, R.id.change_search_person);
		Activity notice = Host.next();
		Host.settle(500);
		click(notice, R.id.legal_notice_btn);
		Activity one = Host.next();
		assertEquals("寻找失散的妹妹", ((EditText) one.findViewById(R.id.family_title)).getText().toString());
		type(one, R.id.family_title, "寻找失散多年的妹妹");
		Activity two = next(one);
		assertEquals("在车站走散", ((EditText) two.findViewById(R.id.family_lost_detail)).getText().toString());
		// The loaded text is too short for step two, so the step stays open and shows a toast.
		assertEquals(null, next(two));
		assertEquals("输入内容过短", toast());
		type(two, R.id.family_lost_detail, "一九八八年七月在成都火车站走散");
		Activity three = next(two);
		assertEquals("李大明", ((EditText) three.findViewById(R.id.family_name)).getText().toString());
		pick(three, R.id.family_date_select, R.id.ensure_btn);
		type(three, R.id.family_telephone, "13912345678");
		Activity four = next(three);
		int list = R.id.family_show_photos;
		// Of the three rows only row 0, the default, has a badge.
		assertEquals("默认|", badge(four, list, 0) + "|" + badge(four, list, 1));
		// Deleting row 2 removes its photo from the store at once, before any submit, leaving 2
		// for N1.
		menu(four, list, 2, R.id.release_make_photo_delete);
		Host.until(() -> images("N1").size() == 2);
		assertTrue(Host.until(() -> "添加照片(8)张".equals(hint(four, R.id.family_add_picture).toString())));
		// Making row 1 the default moves the badge away from row 0.
		menu(four, list, 1, R.id.release_make_photo_default);
		assertEquals("|默认", badge(four, list, 0) + "|" + badge(four, list, 1));
		photo(four, R.id.family_add_picture, true);
		photo(four, R.id.family_add_picture, false);
		// Two photos were added after the two remaining rows; deleting row 3 leaves 3.
		menu(four, list, 3, R.id.release_make_photo_delete);
		assertEquals(3, ((ListView) four.findViewById(list)).getAdapter().getCount());
		captcha(four, R.id.family_code);
		Activity done = submit(four);

		JSONObject n = store.notice(1);
		assertEquals("寻找失散多年的妹妹|一九八八年七月在成都火车站走散", fields(n, "missTitle", "lostProcess"));
		List<JSONObject> imgs = images("N1");
		assertEquals(3, imgs.size());
		// 901 is stored second with imgType 1, and the other two with 0.
		assertEquals("0|1|0", fields(imgs.get(0), "imgType") + "|" + fields(imgs.get(1), "imgType") + "|" + fields(imgs.get(2), "imgType"));
		assertEquals("901", imgs.get(1).getString("inventionImageId"));
		// The edit keeps notice 1's code.
		assertTrue(Host.texts(done.getWindow().getDecorView()).contains("编号:XR100001"));
	}

	@Test
	public void a20GiveClueWithOnePhoto() throws Exception {
		login();
		Activity clue = accept(-1, null);
		assertEquals("提供线索", title(clue));
		type(clue, R.id.family_title, "见过一位老人");
		type(clue, R.id.family_desc, "在公园门口见到一位迷路的老人");
		type(clue, R.id.family_phone, "010-12345678");
		photo(clue, R.id.publish_person_add, true);
		captcha(clue, R.id.family_code);
		Activity done = submit(clue);
		JSONObject c = store.clues.get(0);
		// The clue is stored with type 2, and a landline-style number passes the contact check.
		assertEquals("2|见过一位老人|在公园门口见到一位迷路的老人|010-12345678", fields(c, "type", "title", "description", "contact"));
		// The one photo belongs to "C" plus the clue's message code.
		assertEquals(1, images("C" + c.getString("messageCode")).size());
		List<String> texts = Host.texts(done.getWindow().getDecorView());
		assertTrue(texts.contains("线索提交成功") && texts.contains("编号:" + c.getString("messageCode")));
	}

	@Test
	public void noticeChecksStopTheSteps() throws Exception {
		login();
		int notices = store.notices.size();
		Activity one = accept(2, null);
		// Each empty field in turn refuses step one with its toast; the loop fills in the title,
		// then the name.
		String[] checks = { "标题不能为空", "被寻人姓名不能为空" };
		for (int i = 0; i < checks.length; i++) {
			assertEquals(null, next(one));
			assertEquals(checks[i], toast());
			type(one, i == 0 ? R.id.family_title : R.id.family_name, "寻人");
		}
		pick(one, R.id.family_date_select, R.id.ensure_btn);
		pick(one, R.id.family_lost_date_select, R.id.ensure_btn);
		type(one, R.id.family_trait_detail, "身材瘦高");
		// Steps one and two are passed here, with step two's boxes left untouched.
		Activity three = next(next(one));
		assertEquals(null, next(three));
		assertEquals("姓名不能为空", toast());
		type(three, R.id.family_name, "联系人");
		pick(three, R.id.family_date_select, R.id.ensure_btn);
		assertEquals(null, next(three));
		assertEquals("手机号码不能为空", toast());
		type(three, R.id.family_telephone, "13912345678");
		Activity four = next(three);
		assertEquals(null, next(four));
		assertEquals("验证码不能为空", toast());
		type(four, R.id.family_code, "????");
		assertEquals(null, next(four));
		// The wrong-captcha toast ends with a space, which the expected text must match.
		assertEquals("验证码不正确 ", toast());
		Host.settle(300);
		// The wait gives any request that was sent time to reach the store before the count is
		// compared.
		assertEquals(notices, store.notices.size());
	}

	@Test
	public void clueChecksStopTheSubmit() throws Exception {
		login();
		Activity clue = accept(-1, null);
		Object[][] checks = { { "标题不能为空", R.id.family_title, "线索" }, { "线索描述不能为空", R.id.family_desc, "见过" },
				{ "联系方式不能为空", R.id.family_phone, "联系我" }, { "请输入正确的电话号码或邮箱", R.id.family_phone, "a@b.cn" },
				{ "验证码不能为空", R.id.family_code, "????" }, { "验证码不正确", R.id.family_code, "" } };
		for (Object[] c : checks) {
			click(clue, R.id.title_right_tv);
			assertEquals(c[0], toast());
			type(clue, (Integer) c[1], (String) c[2]);
		}
		Host.settle(300);
		assertTrue(store.clues.isEmpty());
	}

	@Test
	public void notLoggedInTheNoticeSendsToLogin() throws Exception {
		// No login here, so the legal notice's button opens the login screen first.
		Activity notice = legalNotice(1, null);
		click(notice, R.id.legal_notice_btn);
		Activity login = Host.next();
		assertTrue(login instanceof LogInActivity);
		type(login, R.id.ed_act_login_phone, "13800000000");
		type(login, R.id.ed_act_login_pwd, "123456");
		click(login, R.id.tv_act_login_login);
		// Waits for the dialog shown after the login request, then confirms with its left button,
		// which closes the login screen.
		Host.until(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_login_dialog_left) != null);
		dialog(R.id.tv_login_dialog_left);
		assertTrue(login.isFinishing());
		click(notice, R.id.legal_notice_btn);
		// Logged in now, the same button opens step one.
		assertTrue(Host.next() instanceof ReleaseFindFamilyOneActivity);
	}

	@Test
	public void photoListRules() throws Exception {
		login();
		Activity clue = accept(-1, null);
		int list = R.id.publish_person_photos;
		// Ten photos, with camera and album alternating: the hint reaches 0 and only row 0 is
		// marked default.
		for (int i = 0; i < 10; i++) photo(clue, R.id.publish_person_add, i % 2 == 0);
		assertEquals("添加照片(0)张", hint(clue, R.id.publish_person_add).toString());
		assertEquals("默认||", badge(clue, list, 0) + "|" + badge(clue, list, 1) + "|" + badge(clue, list, 2));
		// An eleventh add is refused with a toast and starts neither camera nor album.
		click(clue, R.id.publish_person_add);
		assertEquals("最多添加10张照片", toast());
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		// Row 2 becomes the default and row 1 is hidden; row 0 loses its mark.
		menu(clue, list, 2, R.id.release_make_photo_default);
		menu(clue, list, 1, R.id.release_make_photo_hide);
		assertEquals("|隐藏|默认", badge(clue, list, 0) + "|" + badge(clue, list, 1) + "|" + badge(clue, list, 2));
		// Deleting one photo frees a slot: the hint shows 1 and the add button is clickable again,
		// so a new photo brings the count back to 10.
		menu(clue, list, 9, R.id.release_make_photo_delete);
		assertEquals("添加照片(1)张", hint(clue, R.id.publish_person_add).toString());
		assertTrue(clue.findViewById(R.id.publish_person_add).isClickable());
		photo(clue, R.id.publish_person_add, false);
		assertEquals(10, ((ListView) clue.findViewById(list)).getAdapter().getCount());
	}

	@Test
	public void noticePhotoFailures() throws Exception {
		login();
		// a camera result without a picture: the upload fails and its progress dialog closes
		Activity a = one(2, "亲人寻家");
		pick(a, R.id.family_lost_date_select, R.id.ensure_btn);
		Activity four = steps(a, "上面一栏的内容足够长了", "下面一栏的内容足够长了");
		photo(four, R.id.family_add_picture, true, new byte[0]);
		captcha(four, R.id.family_code);
		click(four, R.id.title_right_tv);
		Host.until(() -> "上传失败,请稍后再试!".equals(toast()));
		// The notice itself is stored, but none of its photos are, and the progress dialog has
		// closed.
		assertTrue(!ShadowDialog.getLatestDialog().isShowing());
		String id = store.notices.get(0).getString("inventionId");
		assertTrue(images("N" + id).isEmpty());
		// editing that notice after notice 1 (with a photo) was loaded shows no photo
		legalNotice(1, "1");
		Host.settle(500);
		// accept with the new notice's id opens its step one, and three next calls reach step
		// four.
		four = next(next(next(accept(2, id))));
		assertEquals(0, ((ListView) four.findViewById(R.id.family_show_photos)).getAdapter().getCount());
	}
}
