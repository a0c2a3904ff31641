/*
 * Robolectric tests of the find-person flow: choosing a type, agreeing to its statement, filling
 * the four-page long form or the short form, adding photos through the picker, and checking the
 * notices, clues and images that land in the Store. Small static helpers wrap clicks, typing,
 * toasts and dialog buttons so each test reads as a list of user steps. photo, pick, camera, album
 * and write work together: album and camera put real files behind media-store entries, photo opens
 * the picker from a grid cell and delivers its result back to the form. NewSubmitActivity is built
 * through form so that a test holds its controller and can cycle the screen through pause, stop
 * and restart to see photos picked in the album. Tests that submit call login first and read the
 * captcha from Code.getInstance().
 */
package com.pridenix.waitingMe.find;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pridenix.waitingMe.Host;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.*;
import com.pridenix.waitingMe.invention.SelectPicActivity;
import com.pridenix.waitingMe.util.Code;
import com.pridenix.waitingMe.widget.MyIssueDialog;
import com.pridenix.waitingMe.util.SharedPreferenceUtil;
import com.pridenix.waitingMe.util.bitmapUtil.BitmapUtiles;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** Version B, find a person: B10 to B14 and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class FindPersonTest {
	/**
	 * The Store from Host.server(); notices, clues and images are read from it to see what a
	 * submit sent.
	 */
	private Store store;

	@Before
	public void setUp() throws Exception {
		store = Host.server();
		FlyApplication.USER_ID = "";
		BitmapUtiles.clearCahe(); // the last form's onDestroy: the forms' photos are static
	}

	/** What a login leaves: the user id in the prefs and in FlyApplication (user 1 of the stand-in). */
	static void login() {
		// Both the saved preference and the static are set; together they are what a login leaves.
		SharedPreferenceUtil.saveString(RuntimeEnvironment.getApplication(), "userId", "1");
		FlyApplication.USER_ID = "1";
	}

	static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** Presses a button of the picker dialog now shown. */
	static void dialog(int id) {
		// Uses the latest dialog, so it must be called right after the click that showed the
		// picker.
		ShadowDialog.getLatestDialog().findViewById(id).performClick();
	}

	/** The type grid, a tile, the statement: gives the statement screen. */
	static Activity statement(int tile) throws Exception {
		// Starts the type grid, taps the given tile and returns the screen that tap started, the
		// statement.
		click(Host.start(new Intent(RuntimeEnvironment.getApplication(), H_FindTypeActivity.class)), tile);
		return Host.next();
	}

	/** Page one of 家寻亲人 filled, birth date and lost place through the pickers. */
	static Activity firstPage() throws Exception {
		// Tile type1 leads through the statement to page one; the two pickers are confirmed
		// without scrolling, so date and place keep their initial values, and the settle lets the
		// dialogs close first.
		Activity s = statement(R.id.type1);
		click(s, R.id.agree);
		Activity first = Host.next();
		type(first, R.id.first_title, "寻找我的哥哥");
		type(first, R.id.first_title_name, "张大山");
		type(first, R.id.first_home_edit, "河北保定");
		type(first, R.id.first_discribe_edit, "左眉有痣");
		click(first, R.id.complex_submit_day_edit);
		dialog(R.id.ensure_btn);
		click(first, R.id.first_loaction_edit);
		dialog(R.id.wheel_ensure_btn);
		Host.settle(100);
		return first;
	}

	// B10: a logged-in user picks a type, reads its statement, agrees, and gets page one of that type's form.
	@Test
	public void b10_typeAndStatement() throws Exception {
		login();
		Activity s = statement(R.id.type7);
		// Tile type7 shows its own statement heading and leads to the Zyqs variant of page one;
		// the statement finishes once agreed.
		assertEquals("战友情深", text(s, R.id.falvshengming));
		click(s, R.id.agree);
		Activity first = Host.next();
		assertTrue(first instanceof ComplexSubmitZyqsFirstActivity);
		assertTrue(s.isFinishing());
		// The older entry screen's find-people row leads to the same type grid.
		Activity old = Host.start(new Intent(RuntimeEnvironment.getApplication(), H_WaitingMeActivity.class));
		click(old, R.id.I_find_people);
		assertTrue(Host.next() instanceof H_FindTypeActivity);
	}

	@Test
	public void statementSendsLoggedOutUserToLogin() throws Exception {
		Activity s = statement(R.id.type3);
		click(s, R.id.agree);
		// Without a user, agreeing sends the user to login instead of the form, and the statement
		// still finishes.
		assertTrue(Host.next() instanceof Z_LoginActivity);
		assertTrue(s.isFinishing());
	}

	// B11: the detailed form in four pages, a camera photo set as default, the captcha; the record and photo land.
	@Test
	public void b11_detailedForm() throws Exception {
		login();
		Activity first = firstPage();
		// The date picker confirmed untouched still fills a yyyy-MM-dd date, and the place picker
		// a non-empty place.
		assertTrue(text(first, R.id.complex_submit_day_edit).matches("\\d{4}-\\d\\d-\\d\\d"));
		assertTrue(text(first, R.id.first_loaction_edit).length() > 0);
		click(first, R.id.first_submit_btn);
		Activity second = Host.next();
		type(second, R.id.complex_submit_second_up, "1990年在火车站走散");
		click(second, R.id.second_submit_btn);
		Activity third = Host.next();
		type(third, R.id.third_title_name, "张小山");
		type(third, R.id.third_contact_title, "弟弟");
		type(third, R.id.third_phone_title, "13912345678");
		click(third, R.id.third_submit_btn);
		// Only the next screen's intent is reused; the form is rebuilt through form so the test
		// holds a controller.
		ActivityController<NewSubmitActivity> c = form(Host.next().getIntent());
		NewSubmitActivity ns = c.get();
		// The first cell takes a camera photo; tapping it again and pressing btn_1 marks it
		// default, which is why its upload carries imgType 1.
		photo(ns, 0, p -> camera(p));
		photo(ns, 0, p -> click(p, R.id.btn_1));
		type(ns, R.id.code_edittext, Code.getInstance().getCode());
		click(ns, R.id.bt_id);
		// Three conditions are awaited together: the notice with the title, exactly one image
		// owned by N plus its inventionId, and the form finished.
		assertTrue(Host.until(() -> "寻找我的哥哥".equals(store.notices.get(0).getString("missTitle"))
				&& photos("N" + store.notices.get(0).get("inventionId")).size() == 1 && ns.isFinishing()));
		JSONObject n = store.notices.get(0);
		assertEquals("张大山", n.getString("byfindName"));
		assertEquals("张小山", n.getString("linkmanName"));
		assertEquals("1990年在火车站走散", n.getString("lostProcess"));
		// The lost province comes from the static current province name, the value the untouched
		// place picker confirmed.
		assertEquals(FlyApplication.mCurrentProviceName, n.getString("lostProvince"));
		assertEquals("1", photos("N" + n.get("inventionId")).get(0).getString("imgType"));
		Activity done = Host.next();
		assertTrue(done instanceof SubmitSuccessedActivity);
		assertEquals("编号:" + n.getString("code"), text(done, R.id.submit_success_text));
	}

	// Rules of B11/B12: the first missing or wrong field is named and nothing is sent; a wrong captcha stores nothing.
	@Test
	public void validations() throws Exception {
		login();
		// Page one is started directly with its extras, skipping the type grid and statement.
		Activity first = Host.start(new Intent(RuntimeEnvironment.getApplication(), ComplexSubmitFirstActivity.class)
				.putExtra("title", "家寻亲人").putExtra("findType", "1").putExtra("type", "1"));
		click(first, R.id.first_submit_btn);
		assertEquals("请输入标题", toast());
		type(first, R.id.first_title, "寻找我的哥哥");
		type(first, R.id.first_title_name, "张大山");
		type(first, R.id.first_discribe_edit, "左眉有痣");
		click(first, R.id.first_submit_btn);
		assertEquals("请输入籍贯", toast());
		// A failed check starts no screen, so there is no next activity.
		assertNull(Host.next());
		type(first, R.id.first_home_edit, "河北保定");
		click(first, R.id.first_submit_btn);
		Activity second = Host.next();
		// Page two is left empty and still advances, so its description is optional.
		click(second, R.id.second_submit_btn);
		Activity third = Host.next();
		click(third, R.id.third_submit_btn);
		assertEquals("请输入联系人真实姓名", toast());
		type(third, R.id.third_title_name, "张小山");
		type(third, R.id.third_contact_title, "弟弟");
		// A three-digit phone is rejected, then a malformed email; clearing the email lets page
		// three advance, so email is optional.
		type(third, R.id.third_phone_title, "123");
		click(third, R.id.third_submit_btn);
		assertEquals("请输入正确的手机号码", toast());
		type(third, R.id.third_phone_title, "13912345678");
		type(third, R.id.third_email_title, "abc");
		click(third, R.id.third_submit_btn);
		assertEquals("请输入正确的邮箱", toast());
		assertNull(Host.next());
		type(third, R.id.third_email_title, "");
		click(third, R.id.third_submit_btn);
		NewSubmitActivity ns = form(Host.next().getIntent()).get();
		int before = store.notices.size();
		click(ns, R.id.bt_id);
		assertEquals("请填写验证码", toast());
		// The captcha with a leading # never matches; after a settle the notice count is
		// unchanged, so nothing was stored.
		type(ns, R.id.code_edittext, "#" + Code.getInstance().getCode());
		click(ns, R.id.bt_id);
		assertEquals("请输入正确的验证码", toast());
		Host.settle(300);
		assertEquals(before, store.notices.size());
		Activity clue = Host.start(new Intent(RuntimeEnvironment.getApplication(), H_IFindActivity.class).putExtra("isFind", false));
		click(clue, R.id.agree);
		ns = form(Host.next().getIntent()).get();
		// On the clue form an empty title is named first; with title and description filled but no
		// contact, the contact is named.
		click(ns, R.id.bt_id);
		assertEquals("标题不能为空", toast());
		shortForm(ns, "见过一个人", "在车站", "");
		assertEquals("联系方式不能为空", toast());
	}

	// B12: the short form (from page one's link) lands as a record of type 1; a clue as type 2 and is reported as a clue.
	@Test
	public void b12_shortFormAndClue() throws Exception {
		login();
		Activity s = statement(R.id.type9);
		click(s, R.id.agree);
		Activity first = Host.next();
		// The link on page one opens the short form for the chosen type instead of page two.
		click(first, R.id.other_change_to_complex);
		NewSubmitActivity ns = form(Host.next().getIntent()).get();
		photo(ns, 0, p -> camera(p));
		shortForm(ns, "找老同事", "2008年在深圳共事", "13912345678");
		// The record lands in clues, not notices; its photo is owned by C plus the clue's
		// messageCode, type is 1 and findType is 9, taken from tile type9.
		assertTrue(Host.until(() -> store.clues.size() == 1 && photos("C" + store.clues.get(0).get("messageCode")).size() == 1 && ns.isFinishing()));
		assertEquals("1", store.clues.get(0).getString("type"));
		assertEquals("9", store.clues.get(0).getString("findType"));
		assertTrue(Host.next() instanceof SubmitSuccessedActivity);
		Activity clue = Host.start(new Intent(RuntimeEnvironment.getApplication(), H_IFindActivity.class).putExtra("isFind", false));
		assertEquals("提供线索", text(clue, R.id.falvshengming));
		click(clue, R.id.agree);
		NewSubmitActivity ns2 = form(Host.next().getIntent()).get();
		shortForm(ns2, "见过一个人", "上周在车站见到相像的人", "13912345678");
		assertTrue(Host.until(() -> store.clues.size() == 2 && ns2.isFinishing()));
		assertEquals("2", store.clues.get(1).getString("type"));
		// A clue submitted through the clue statement has type 2 and carries no findType.
		assertNull(store.clues.get(1).get("findType"));
		Activity done = Host.next();
		assertEquals("线索提交成功", text(done, R.id.submit_success_title));
		// The clue success screen uses its clue title and hides the copy-code control.
		assertEquals(View.GONE, done.findViewById(R.id.submit_copy_code).getVisibility());
		// The long form's last page has the same short fields and sends them to clues through its
		// own button.
		Activity forth = Host.start(new Intent(RuntimeEnvironment.getApplication(), ComplexSubmitForthActivity.class)
				.putExtra("title", "提供线索").putExtra("type", "2"));
		type(forth, R.id.new_submit_title, "又见到了");
		type(forth, R.id.new_submit_clue_detail, "还在车站");
		type(forth, R.id.new_submit_link, "13912345678");
		type(forth, R.id.code_edittext, Code.getInstance().getCode());
		click(forth, R.id.complex_bt_id);
		assertTrue(Host.until(() -> store.clues.size() == 3 && forth.isFinishing()));
		assertEquals("又见到了", store.clues.get(2).getString("title"));
	}

	/**
	 * Fills title, description and contact, types the valid captcha and submits; an empty field is
	 * passed through as is so tests can see its message.
	 */
	static void shortForm(NewSubmitActivity ns, String title, String desc, String contact) {
		type(ns, R.id.new_submit_title, title);
		type(ns, R.id.new_submit_clue_detail, desc);
		type(ns, R.id.new_submit_link, contact);
		type(ns, R.id.code_edittext, Code.getInstance().getCode());
		click(ns, R.id.bt_id);
	}

	// B13: photos from the camera and the album; default (only one), hide, delete; the kept ones upload with their marks.
	@Test
	public void b13_photos() throws Exception {
		login();
		Activity clue = Host.start(new Intent(RuntimeEnvironment.getApplication(), H_IFindActivity.class).putExtra("isFind", false));
		click(clue, R.id.agree);
		ActivityController<NewSubmitActivity> c = form(Host.next().getIntent());
		NewSubmitActivity ns = c.get();
		photo(ns, 0, p -> camera(p));
		// One photo plus the add cell: the add cell moves to position 1 and shows nine left, a
		// limit of ten photos.
		assertEquals("(还可以添加9张)", badge(ns, 1, R.id.tv));
		album("b.png");
		album("c.png");
		photo(ns, 1, p -> pick(p, 2));
		// Photos picked in the album appear only after the form comes back through restart; the
		// grid then holds three photos and the add cell, four cells.
		c.pause().stop().restart().start().resume();
		Host.settle(50);
		assertEquals(4, ((GridView) ns.findViewById(R.id.gv_id)).getCount());
		photo(ns, 1, p -> click(p, R.id.btn_1));
		photo(ns, 2, p -> {
			assertEquals(View.VISIBLE, p.findViewById(R.id.tv10).getVisibility());
			click(p, R.id.btn_1);
		});
		// Only one photo can be default: marking position 2 hides the default badge view of
		// position 1.
		assertEquals(View.GONE, ((GridView) ns.findViewById(R.id.gv_id)).getChildAt(1).findViewById(R.id.image).getVisibility());
		assertEquals("默认", badge(ns, 2, R.id.image));
		photo(ns, 0, p -> click(p, R.id.btn_2));
		assertEquals("隐藏", badge(ns, 0, R.id.image));
		// Deleting position 1 moves the add cell to position 2, which now offers eight more.
		photo(ns, 1, p -> click(p, R.id.tv10));
		assertEquals("(还可以添加8张)", badge(ns, 2, R.id.tv));
		shortForm(ns, "见过一个人", "在车站", "13912345678");
		assertTrue(Host.until(() -> store.clues.size() == 1 && photos("C" + store.clues.get(0).get("messageCode")).size() == 2 && ns.isFinishing()));
		List<JSONObject> up = photos("C" + store.clues.get(0).get("messageCode"));
		assertEquals("2", up.get(0).getString("imgType"));
		// Kept after the delete are the hidden photo and the default one, uploaded in grid order
		// with imgType 2 for hidden and 1 for default.
		assertEquals("1", up.get(1).getString("imgType"));
	}

	// Rules of B12/B13 on the long form's last page: the album allows only the free slots; its picks show on return; any photo can be deleted.
	@Test
	public void forthPagePhotos() throws Exception {
		login();
		ActivityController<ComplexSubmitForthActivity> c = Robolectric.buildActivity(ComplexSubmitForthActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), ComplexSubmitForthActivity.class).putExtra("title", "提供线索").putExtra("type", "2")).setup();
		ComplexSubmitForthActivity f = c.get();
		photo(f, 0, p -> camera(p));
		// Ten album pictures with nine slots free: picking all ten keeps the done button at 完成(9)
		// and shows the limit toast.
		for (int i = 0; i < 10; i++) album(i + ".png");
		photo(f, 1, p -> assertEquals("完成(9)", text(pick(p, 10), R.id.pic_list_ok)));
		assertEquals("最多只能选择9张图片", toast());
		c.pause().stop().restart().start().resume();
		Host.settle(50);
		// One camera photo and nine album photos fill all ten cells with no add cell; deleting the
		// last one puts the add cell at position 9 with one left.
		assertEquals(10, ((GridView) f.findViewById(R.id.gv_id)).getCount());
		photo(f, 9, p -> click(p, R.id.tv10));
		assertEquals("(还可以添加1张)", badge(f, 9, R.id.tv));
	}

	// B13: a tenth photo taken on the add cell can be deleted again, and the add cell comes back.
	@Test
	public void tenthPhotoCanBeDeleted() throws Exception {
		login();
		Activity clue = Host.start(new Intent(RuntimeEnvironment.getApplication(), H_IFindActivity.class).putExtra("isFind", false));
		click(clue, R.id.agree);
		ActivityController<NewSubmitActivity> c = form(Host.next().getIntent());
		NewSubmitActivity ns = c.get();
		// Nine album picks fill positions 0 to 8, leaving the add cell at 9; the camera then fills
		// it as the tenth photo, and deleting that restores the add cell.
		for (int i = 0; i < 9; i++) album(i + ".png");
		photo(ns, 0, p -> pick(p, 9));
		c.pause().stop().restart().start().resume();
		photo(ns, 9, p -> camera(p));
		photo(ns, 9, p -> click(p, R.id.tv10));
		assertEquals(10, ((GridView) ns.findViewById(R.id.gv_id)).getCount());
		assertEquals("(还可以添加1张)", badge(ns, 9, R.id.tv));
	}

	// B14: my issues: the banner test page and the clue dialog show what the stand-in holds.
	@Test
	public void b14_myIssues() throws Exception {
		login();
		// MyIssueActivityTest is an activity here; its banner area is awaited until the served
		// text appears.
		Activity a = Host.start(new Intent(RuntimeEnvironment.getApplication(), MyIssueActivityTest.class));
		assertTrue(Host.until(() -> Host.texts(a.findViewById(R.id.linearlayout1)).contains("寻亲故事")));
		// The dialog is built directly with a title, a code, a phone, a description and one image
		// address, then shown.
		MyIssueDialog d = new MyIssueDialog(a, "见过一个人", "XS100101", "13912345678", "在车站",
				new String[] { "http://api.appserver.example/files/notice1.png" });
		d.show();
		assertTrue(Host.until(() -> Host.texts(d.getWindow().getDecorView()).contains("寻亲故事")));
		assertTrue(Host.texts(d.getWindow().getDecorView()).containsAll(List.of("见过一个人", "XS100101", "13912345678", "在车站")));
	}

	static String badge(Activity ns, int pos, int id) {
		// getChildAt counts laid-out children, so a position matches a grid cell only while every
		// cell is on screen.
		return ((TextView) ((GridView) ns.findViewById(R.id.gv_id)).getChildAt(pos).findViewById(id)).getText().toString();
	}

	List<JSONObject> photos(String owner) {
		// Keeps the Store images whose owner matches; tests pass N plus an inventionId for notices
		// and C plus a messageCode for clues.
		List<JSONObject> l = new java.util.ArrayList<JSONObject>();
		for (JSONObject i : store.images) if (owner.equals(i.getString("owner"))) l.add(i);
		return l;
	}

	/** NewSubmitActivity as the app starts it; its controller lets the test bring it back (onRestart). */
	static ActivityController<NewSubmitActivity> form(Intent i) {
		return Robolectric.buildActivity(NewSubmitActivity.class, i).setup();
	}

	/**
	 * Lets a lambda act in the picker screen and throw checked exceptions.
	 */
	interface Picker {
		void use(Activity p) throws Exception;
	}

	/** Taps a grid cell (a photo or the add cell), acts in the picker screen, and hands its result back. */
	static void photo(Activity ns, int pos, Picker act) throws Exception {
		// The settle lets the grid lay out its cells before one is tapped; the picker is then
		// built from the intent the form started, and its result code and intent are handed back
		// to the form.
		Host.settle(50);
		GridView g = (GridView) ns.findViewById(R.id.gv_id);
		g.getChildAt(pos).findViewById(R.id.iv5).performClick();
		IntentForResult r = shadowOf(ns).getNextStartedActivityForResult();
		Activity p = Robolectric.buildActivity(SelectPicActivity.class, r.intent).setup().get();
		act.use(p);
		shadowOf(ns).receiveResult(r.intent, shadowOf(p).getResultCode(), shadowOf(p).getResultIntent());
		Host.settle(50);
	}

	/** In the picker: the album's bucket DCIM of n pictures, each tapped, then 完成; gives the album screen. */
	static Activity pick(Activity p, int n) throws Exception {
		// tv6 opens the album list; the bucket whose row reads DCIM(n) is searched for, so exactly
		// n pictures must be in DCIM, and its first n images are tapped before the done button.
		click(p, R.id.tv6);
		Activity list = Host.next();
		ListView buckets = (ListView) list.findViewById(R.id.pic_list_buckets);
		int i = 0;
		while (!Host.texts(buckets.getAdapter().getView(i, null, buckets)).contains("DCIM(" + n + ")")) i++;
		buckets.performItemClick(null, i, 0);
		GridView images = (GridView) list.findViewById(R.id.pic_list_images);
		for (i = 0; i < n; i++) images.performItemClick(null, i, 0);
		click(list, R.id.pic_list_ok);
		return list;
	}

	/**
	 * Bytes written as the file content of every picture the tests create.
	 */
	static final byte[] PNG = java.util.Base64.getDecoder().decode(
			"iVBORw0KGgoAAAANSUhEUgAAAAQAAAAECAIAAAAmkwkpAAAAEElEQVR4nGP4z8AARwzEcQCukw/x0F8jngAAAABJRU5ErkJggg==");

	/** Writes a picture where the phone's media store keeps the entry (what a camera does with EXTRA_OUTPUT). */
	static void write(Uri uri) throws Exception {
		// Looks up the entry's DATA path, creates the folders and writes the bytes, so a file
		// exists where the entry points.
		try (Cursor c = RuntimeEnvironment.getApplication().getContentResolver().query(uri, null, null, null, null)) {
			c.moveToFirst();
			File f = new File(c.getString(c.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
			f.getParentFile().mkdirs();
			Files.write(f.toPath(), PNG);
		}
	}

	/** A picture in the phone's album (bucket DCIM). */
	static void album(String name) throws Exception {
		ContentValues v = new ContentValues();
		v.put(MediaStore.Images.Media.DISPLAY_NAME, name);
		// The relative path puts the picture in the DCIM bucket that pick searches for.
		v.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
		write(RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v));
	}

	/** The camera takes a picture for the picker's capture request. */
	static void camera(Activity p) throws Exception {
		// External storage is set mounted before the camera button is tapped; the capture intent's
		// output entry is written and a RESULT_OK with no data is returned, so the picker must use
		// the output location.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(p, R.id.tv5);
		IntentForResult r = shadowOf(p).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, r.intent.getAction());
		write((Uri) r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
		shadowOf(p).receiveResult(r.intent, Activity.RESULT_OK, null);
	}
}
