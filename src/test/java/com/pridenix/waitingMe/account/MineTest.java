/*
 * Drives the mine tab, profile editing, settings, feedback and information screens under
 * Robolectric, and checks results both on screen and in the Store from Host.server(). Tests log in
 * first through Ui.logIn where a screen needs a user. Profile edits chain through several screens
 * opened from MineInfoActivity. Device supplies the crop screen, the media store and the picture
 * files that the avatar steps need. Two tests point the static SinoConstans.SERVER_URL at an
 * address nothing answers on, and put it back in a finally block.
 */
package com.pridenix.waitingMe.account;

import static com.pridenix.waitingMe.account.Ui.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;

import com.pridenix.waitingMe.Host;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.HomeActivity;
import com.pridenix.waitingMe.activity.LogInActivity;
import com.pridenix.waitingMe.activity.MineAboutActivity;
import com.pridenix.waitingMe.activity.MineInfoActivity;
import com.pridenix.waitingMe.activity.MineOtherPhoneActivity;
import com.pridenix.waitingMe.activity.MineSettingActivity;
import com.pridenix.waitingMe.activity.MineShareActivity;
import com.pridenix.waitingMe.activity.PersonNameActivity;
import com.pridenix.waitingMe.activity.PersonQuestionActivity;
import com.pridenix.waitingMe.activity.PersonUserAgreeActivity;
import com.pridenix.waitingMe.activity.SinoPassActivity;
import com.pridenix.waitingMe.activity.Z_AboutShowActivity;
import com.pridenix.waitingMe.app.SinoConstans;
import com.pridenix.waitingMe.app.SinoValueManager;
import com.pridenix.waitingMe.qr.ShareQrActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import standin.Store;

/**
 * Jobs A11-A15 (mine tab, profile, settings, feedback, pages) through their screens against the stand-in, then the rules
 * they rest on: login-gated rows, nickname and feedback checks, the avatar from the album.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
	private Store store;

	@Before
	public void server() throws Exception {
		// Each test gets its own Store, so edits to user 1 in one test are not seen by the next.
		store = Host.server();
	}

	@Test
	public void a11MineTab() throws Exception {
		logIn("13800000000", "123456");
		Activity home = Host.start(intent(HomeActivity.class));
		tap(home, R.id.btn_tab5);
		// The name comes from the logged-in user's profile and is waited for, since it appears
		// after the tab is shown.
		assertTrue(Host.until(() -> "志愿者".equals(text(home, R.id.fragment_mine_name_tv))));
		assertEquals("0", text(home, R.id.personal_list_rightEye_tv));
		// The profile row opens MineInfoActivity for a logged-in user, where
		// loggedOutMineTabAsksForLogin shows it opens login for a guest.
		tap(home, R.id.fragment_info);
		assertEquals(MineInfoActivity.class, Host.next().getClass());
	}

	/** A11, A12: with the server out of reach, the mine tab and the profile screen stay up without a profile. */
	@Test
	public void mineTabAndProfileStayUpWhenTheServerDoesNotAnswer() throws Exception {
		logIn("13800000000", "123456");
		Activity home = Host.start(intent(HomeActivity.class));
		// The settle comes before the address is swapped, so the home screen's start is not part
		// of what runs against the unreachable address.
		Host.settle(500);
		String url = SinoConstans.SERVER_URL;
		SinoConstans.SERVER_URL = "http://api.appserver.example:81/waitfm-api/api/v10/"; // nothing listens there
		try {
			tap(home, R.id.btn_tab5);
			Host.settle(1000);
			// With no answer, the profile name must not show, yet the tab stays usable: the next
			// tap still opens the profile screen.
			assertNotEquals("志愿者", text(home, R.id.fragment_mine_name_tv));
			tap(home, R.id.fragment_info);
			Activity info = Host.next();
			Host.settle(1000);
			// The profile screen must not finish when its profile load gets no answer.
			assertFalse(info.isFinishing());
		} finally {
			// SERVER_URL is static, so without this every later test in the run would use the
			// unreachable address.
			SinoConstans.SERVER_URL = url;
		}
	}

	@Test
	public void a12EditProfile() throws Exception {
		logIn("13800000000", "123456");
		// Built with an ActivityController, not Host.start, so the test can pause and resume the
		// profile screen after each child screen.
		ActivityController<MineInfoActivity> c = Robolectric.buildActivity(MineInfoActivity.class, intent(MineInfoActivity.class));
		c.setup();
		Activity info = c.get();
		assertTrue(Host.until(() -> "北京市".equals(text(info, R.id.personal_info_list_rightAddress))));
		// nickname
		tap(info, R.id.person_info_name_layout);
		Activity name = Host.next();
		type(name, R.id.person_name_ed, "小明");
		tap(name, R.id.title_right_tv);
		// The name screen saves, and the profile row shows the new name without the profile screen
		// being restarted.
		assertTrue(Host.until(() -> "小明".equals(text(info, R.id.personal_info_list_rightName))));
		// loaded() then waits out any loading dialog the resume brings up, so the next tap does
		// not land while it is showing.
		c.pause().resume();
		loaded();
		// sex
		tap(info, R.id.person_info_sex_layout);
		// The sex choice is a PopupWindow, not a dialog, so it is found through the application
		// shadow's latest popup.
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		popup.findViewById(R.id.sexpop_nv).performClick();
		assertTrue(toastSays("性别更改成功！"));
		// area: a province, then its first city (the database is copied to the mounted SD card)
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		tap(info, R.id.personal_info_area_layout);
		Activity area = Host.next();
		ListView provinces = (ListView) area.findViewById(R.id.personal_area_listView);
		// Both a null adapter and an empty one are waited out before the first province is read.
		assertTrue(Host.until(() -> provinces.getAdapter() != null && provinces.getAdapter().getCount() > 0));
		String province = (String) provinces.getAdapter().getItem(0);
		// Picking position 0 opens a second area screen listing that province's cities, and
		// Host.next() returns it.
		provinces.performItemClick(null, 0, 0);
		Activity cities = Host.next();
		ListView list = (ListView) cities.findViewById(R.id.personal_area_listView);
		String city = (String) list.getAdapter().getItem(0);
		list.performItemClick(null, 0, 0);
		assertTrue(Host.until(cities::isFinishing));
		// The address is the province followed directly by its first city, with no separator.
		assertEquals(province + city, text(info, R.id.personal_info_list_rightAddress));
		c.pause().resume();
		loaded();
		// avatar: the camera's photo, then the crop, both given as the device would
		Device.camera(info);
		// Device.camera has registered a crop activity and a media-store provider, so the crop
		// intent resolves and the camera's output file can be found.
		tap(info, R.id.headlayout);
		dialog("拍摄照片").findViewById(R.id.update_content).performClick();
		// Two answers in order, the camera's and then the crop's. Each takes the next activity
		// started for a result, writes Device.PNG to its EXTRA_OUTPUT uri, and returns the result
		// code.
		Device.picture(info, Activity.RESULT_OK);
		Device.picture(info, Activity.RESULT_OK);
		// The wait ends when user 1's stored image url is no longer empty.
		assertTrue(Host.until(() -> !store.user("1").getString("userImageUrl").isEmpty()));
		assertEquals("小明", store.user("1").getString("nickName"));
		// All three earlier edits must have reached the store; the option picked here is stored as
		// sex 1 and shown as the second label.
		assertEquals("1", store.user("1").getString("sex"));
		assertEquals(province + city, store.user("1").getString("address"));
		assertEquals("女", text(info, R.id.person_info_sex_tv));
	}

	@Test
	public void a13Settings() throws Exception {
		logIn("13800000000", "123456");
		// A 2048-byte file in the external cache gives the cache size a non-zero value to show and
		// a file for clearing to delete.
		File cached = new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "img.tmp");
		Files.write(cached.toPath(), new byte[2048]);
		// Setting the store's version entry to 1.1 makes the version tap answer with a dialog,
		// whose text is matched below.
		store.data.getJSONObject("version").put("version", "1.1");
		Activity a = Host.start(intent(MineSettingActivity.class));
		tap(a, R.id.setting_push_img);
		assertTrue(toastSays("已关闭推送消息"));
		// The push toggle is written through to SinoValueManager, not just shown by the icon.
		assertFalse(SinoValueManager.getSharedPush(a));
		assertNotEquals("0KB", text(a, R.id.tvRam));
		tap(a, R.id.person_clear_layout);
		dialog("是否要清除缓存?").findViewById(R.id.update_ok).performClick();
		// Clearing resets the shown size to 0KB and deletes the cached file itself.
		assertEquals("0KB", text(a, R.id.tvRam));
		assertFalse(cached.exists());
		tap(a, R.id.person_setting_version);
		dialog("修复已知问题");
		// Logging out clears the stored id and the nickname held in memory, and closes settings.
		tap(a, R.id.edit_login);
		assertNull(SinoValueManager.getUserId(a));
		assertEquals("", SinoValueManager.getValue(a, "user_nickname", "")); // the copy in memory goes too
		assertTrue(a.isFinishing());
	}

	@Test
	public void a14Feedback() throws Exception {
		logIn("13800000000", "123456");
		Activity settings = Host.start(intent(MineSettingActivity.class));
		tap(settings, R.id.person_setting_question);
		Activity a = Host.next();
		type(a, R.id.person_userQuestion_et, "希望能按地区筛选寻人信息");
		// The counter shows characters left: the typed text has 12 characters and it reads 128, so
		// 140 in all.
		assertEquals("128", text(a, R.id.person_question_num_tv));
		tap(a, R.id.title_right_tv);
		assertTrue(Host.until(a::isFinishing));
		// The feedback record carries the logged-in user's nickname from the store, not anything
		// typed on this screen.
		assertEquals("志愿者", store.feedback.get(0).getString("nickName"));
		assertEquals("希望能按地区筛选寻人信息", store.feedback.get(0).getString("descriptions"));
	}

	@Test
	public void a15Pages() throws Exception {
		Activity login = Host.start(intent(LogInActivity.class));
		// These pages open without a login.
		tap(login, R.id.tv_act_login_know);
		assertTitle(SinoPassActivity.class, "账号说明");
		// The screen from Host.start is tapped straight away, and assertTitle takes the next
		// screen started.
		tap(Host.start(intent(MineSettingActivity.class)), R.id.person_userAgreement);
		assertTitle(PersonUserAgreeActivity.class, "用户协议");
		Activity about = Host.start(intent(MineAboutActivity.class));
		assertEquals("等着我 v1.0", text(about, R.id.person_about_version));
		tap(about, R.id.person_about_About);
		assertTitle(Z_AboutShowActivity.class, "平台介绍");
		tap(about, R.id.person_about_otherPhone);
		assertTitle(MineOtherPhoneActivity.class, "其他联系方式");
		tap(about, R.id.person_about_phone);
		dialog("您确定拨打电话吗？").findViewById(R.id.update_ok).performClick();
		// Confirming the dial dialog starts an activity whose data is a tel: uri, read here from
		// the application shadow.
		Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("tel:4000000000", dial.getDataString());
		tap(about, R.id.person_about_share);
		Activity share = assertTitle(MineShareActivity.class, "应用二维码");
		tap(share, R.id.mine_share_textview);
		dialog("分享到");
		// ShareQrActivity is started directly, and its title tap shows the same share dialog as
		// the share screen.
		tap(Host.start(intent(ShareQrActivity.class)), R.id.share_title);
		dialog("分享到");
	}

	/**
	 * Checks that the next started screen has class screen and shows title in its title bar, then
	 * returns it so the caller can keep tapping on it.
	 */
	private static Activity assertTitle(Class<?> screen, String title) throws Exception {
		Activity a = Host.next();
		assertEquals(screen, a.getClass());
		assertEquals(title, text(a, R.id.title_middle_tv));
		return a;
	}

	@Test
	public void loggedOutMineTabAsksForLogin() throws Exception {
		Activity home = Host.start(intent(HomeActivity.class));
		tap(home, R.id.btn_tab5);
		// The name view exists only once the fragment is built, and text() would throw on a
		// missing view.
		assertTrue(Host.until(() -> home.findViewById(R.id.fragment_mine_name_tv) != null));
		assertEquals("登录", text(home, R.id.fragment_mine_name_tv));
		// Each gated row, tapped while logged out, must start LogInActivity. Host.next() takes
		// that start, so the next row's check sees its own.
		for (int row : new int[] { R.id.fragment_info, R.id.fragment_mine_search_layout, R.id.fragment_mine_eye_layout }) {
			tap(home, row);
			assertEquals(LogInActivity.class, Host.next().getClass());
		}
		tap(home, R.id.fragment_mine_setting_layout);
		Activity settings = Host.next();
		// text() gives "" for a hidden view too, so the logout entry is either hidden or blank for
		// a guest, while its change-password row still leads to login.
		assertEquals("", text(settings, R.id.edit_login));
		tap(settings, R.id.person_setting_changePassWord);
		assertEquals(LogInActivity.class, Host.next().getClass());
	}

	@Test
	public void nicknameAndFeedbackChecks() throws Exception {
		logIn("13800000000", "123456");
		Activity name = Host.start(intent(PersonNameActivity.class).putExtra("mName", "志愿者"));
		// Rows are input and expected toast: an empty name, and a 16-character name the screen
		// refuses as too long.
		String[][] names = { { "", "请填写昵称" }, { "一二三四五六七八九十一二三四五六", "长度过长，请重新编写" } };
		for (String[] c : names) {
			type(name, R.id.person_name_ed, c[0]);
			tap(name, R.id.title_right_tv);
			assertTrue(c[1], toastSays(c[1]));
		}
		// Neither refused name may reach the store.
		assertEquals("志愿者", store.user("1").getString("nickName"));
		Activity q = Host.start(intent(PersonQuestionActivity.class));
		// The second text has 3 characters, below the 10 the message asks for.
		String[][] texts = { { "", "请输入反馈意见！" }, { "太慢了", "请输入10字以上的英文或汉字！" } };
		for (String[] c : texts) {
			type(q, R.id.person_userQuestion_et, c[0]);
			tap(q, R.id.title_right_tv);
			assertTrue(c[1], toastSays(c[1]));
		}
		// Neither refused text may be stored as feedback.
		assertTrue(store.feedback.isEmpty());
	}

	/** The album's picture: a cancelled crop saves nothing; a finished one is uploaded and shown. */
	@Test
	public void avatarFromAlbum() throws Exception {
		logIn("13800000000", "123456");
		Activity info = Host.start(intent(MineInfoActivity.class));
		loaded();
		Device.camera(info);
		// The album picture is written under the app's external files dir; Device.album adds its
		// path to the media store and hands back that uri.
		File picked = new File(info.getExternalFilesDir(null), "picked.png");
		// Runs album then crop twice: the first crop returns RESULT_CANCELED and must save
		// nothing, the second returns RESULT_OK and uploads.
		for (int result : new int[] { Activity.RESULT_CANCELED, Activity.RESULT_OK }) {
			tap(info, R.id.headlayout);
			dialog("使用本地相册").findViewById(R.id.tv_item1).performClick();
			Device.album(info, picked);
			Device.picture(info, result);
		}
		// Ui.toast reads only the latest toast, so this checks the toast showing after both runs.
		assertTrue(toastSays("保存头像失败，请稍后再试"));
		assertTrue(Host.until(() -> !store.user("1").getString("userImageUrl").isEmpty()));
		String url = store.user("1").getString("userImageUrl");
		// The uploaded url must also become the user_img value the app keeps, matching the store's
		// value exactly.
		assertTrue(Host.until(() -> url.equals(com.pridenix.waitingMe.app.SinoValueManager.getValue(info, "user_img", ""))));
	}

	/** A photo that can't be uploaded (no server answers) is reported as not saved. */
	@Test
	public void avatarThatCannotBeUploadedSaysSo() throws Exception {
		logIn("13800000000", "123456");
		Activity info = Host.start(intent(MineInfoActivity.class));
		loaded();
		Device.camera(info);
		tap(info, R.id.headlayout);
		dialog("拍摄照片").findViewById(R.id.update_content).performClick();
		// The address is swapped after the camera option is picked and before the pictures are
		// returned, so the upload after the crop is what meets it.
		String url = SinoConstans.SERVER_URL;
		SinoConstans.SERVER_URL = "http://api.appserver.example:81/waitfm-api/api/v10/"; // nothing listens there
		try {
			Device.picture(info, Activity.RESULT_OK);
			Device.picture(info, Activity.RESULT_OK);
			assertTrue(toastSays("保存头像失败，请稍后再试"));
		} finally {
			SinoConstans.SERVER_URL = url;
		}
		// User 1's image url is still the empty string it starts with, which a12's wait for a
		// non-empty url also relies on.
		assertEquals("", store.user("1").getString("userImageUrl"));
	}
}
