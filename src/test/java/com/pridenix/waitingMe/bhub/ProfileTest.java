/*
 * Logs user "1" in through the hub, opens the profile screen from the menu's logged-in header, and
 * then works its rows. The rows cover the nickname, email, description and sex editors, the region
 * picker, the avatar pick and crop, the user's posts and log out. The profile is built with its
 * own ActivityController so a test can pause and resume it, which is how it reloads after an
 * editor closes; edit() and cropAvatar() bundle those round trips. Each test checks the store
 * record as well as the text the profile or hub shows.
 */
package com.pridenix.waitingMe.bhub;

import static com.pridenix.waitingMe.bhub.AccountTest.open;
import static com.pridenix.waitingMe.bhub.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pridenix.waitingMe.Host;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.FlyApplication;
import com.pridenix.waitingMe.activity.Z_CityListActivity;
import com.pridenix.waitingMe.activity.Z_EditAddressActivity;
import com.pridenix.waitingMe.activity.Z_EditDescriptionActivity;
import com.pridenix.waitingMe.activity.Z_EditEmailActivity;
import com.pridenix.waitingMe.activity.Z_EditNickNameActivity;
import com.pridenix.waitingMe.activity.Z_EditPersonalInforActivity;
import com.pridenix.waitingMe.activity.Z_EditSexActivity;
import com.pridenix.waitingMe.util.SharedPreferenceUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import standin.Store;

/** Version B's profile (B6): opened from the menu's logged-in header; edits, region, avatar, my posts, log out. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
	/**
	 * Server records from Host.server(), read to confirm what each editor saved.
	 */
	private Store store;
	/**
	 * The hub stays open under the profile so its menu header can be checked after edits and log
	 * out.
	 */
	private Activity hub, profile;
	/** The profile's lifecycle: pause().resume() is coming back to it from an editor. */
	private ActivityController<Z_EditPersonalInforActivity> back;

	@Before
	public void setUp() throws Exception {
		store = Host.server();
		FlyApplication.USER_ID = "";
		hub = HubTest.hub();
		// The login is awaited before the header click, because the logged-in header is only shown
		// after the hub updates.
		Activity l = AccountTest.logIn(hub, "13800000000", "123456");
		assertTrue(Host.until(l::isFinishing));
		assertTrue(Host.until(() -> hub.findViewById(R.id.head_logined_ll).isShown()));
		hub.findViewById(R.id.head_logined_ll).performClick();
		Intent[] i = new Intent[1];
		// The profile's intent is taken from the application's started-activity queue, as open
		// does.
		assertTrue(Host.until(() -> (i[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
		// Built through Robolectric rather than Host.start so the controller is kept for pause and
		// resume.
		back = Robolectric.buildActivity(Z_EditPersonalInforActivity.class, i[0]).setup();
		profile = back.get();
		// Waits for the profile's server load; the phone field filling in is the sign it arrived.
		assertTrue(Host.until(() -> text(R.id.textview__edit_phone).equals("13800000000")));
	}

	private String text(int id) {
		// Reads a profile field as a string for comparing with expected values.
		return ((TextView) profile.findViewById(id)).getText().toString();
	}

	/** Opens the row's editor, types into its one field, saves, and comes back to the profile. */
	private void edit(int row, Class<?> editor, String value) throws Exception {
		profile.findViewById(row).performClick();
		Activity e = open(editor);
		// All three text editors use the field id edit_edit_nickName, so one helper serves
		// nickname, email and description.
		type(e, R.id.edit_edit_nickName, value);
		e.findViewById(R.id.btn_edit_save).performClick();
		// The editor does not finish during the click, so its closing is polled.
		assertTrue(Host.until(e::isFinishing));
		// The profile updates its fields on resume; without this round trip the on-screen checks
		// below would see old values.
		back.pause().resume();
	}

	@Test
	public void b6ProfileShowsAndEdits() throws Exception {
		assertEquals("志愿者", text(R.id.textview_edit_infor_nickName));
		assertEquals("10", text(R.id.textview_personal_integral_Scores)); // 积分: the score, not the notice count
		edit(R.id.layout_edit_infor_nickName, Z_EditNickNameActivity.class, "老兵");
		edit(R.id.layout_edit_email, Z_EditEmailActivity.class, "laobing@example.cn");
		edit(R.id.layout_edit_description, Z_EditDescriptionActivity.class, "寻找当年的战友");
		// Sex has its own editor with choice rows instead of a text field.
		profile.findViewById(R.id.layout_edit_sex).performClick();
		Activity s = open(Z_EditSexActivity.class);
		s.findViewById(R.id.layout_edit_sex_female).performClick();
		s.findViewById(R.id.btn_edit_save).performClick();
		assertTrue(Host.until(s::isFinishing));
		back.pause().resume();
		JSONObject u = store.user("1");
		assertEquals("老兵", u.getString("nickName"));
		assertEquals("laobing@example.cn", u.getString("mail"));
		assertEquals("寻找当年的战友", u.getString("intro"));
		// Female is stored as "1", the same code registration uses.
		assertEquals("1", u.getString("sex"));
		assertEquals("老兵", text(R.id.textview_edit_infor_nickName));
		assertEquals("女", text(R.id.textview__edit_sex));
		assertEquals("laobing@example.cn", text(R.id.textview_edit_email));
		// The hub's menu name follows the nickname change, polled because it updates separately
		// from the profile.
		assertTrue(Host.until(() -> ((TextView) hub.findViewById(R.id.left_head_name)).getText().toString().equals("老兵")));
	}

	@Test
	public void b6Region() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the phone's storage, where the region list is copied
		profile.findViewById(R.id.layout_edit_location).performClick();
		Activity p = open(Z_EditAddressActivity.class);
		ListView provinces = (ListView) p.findViewById(R.id.listview_address);
		// Provinces load after the screen starts, so the adapter is polled.
		assertTrue(Host.until(() -> provinces.getAdapter() != null && provinces.getAdapter().getCount() > 0));
		String province = (String) provinces.getAdapter().getItem(0);
		// performItemClick needs no row view; position 0 picks the first province.
		provinces.performItemClick(null, 0, 0);
		Activity c = open(Z_CityListActivity.class);
		ListView cities = (ListView) c.findViewById(R.id.personal_area_listView);
		// The city list is read at once, so it is already filled when the city screen starts.
		String city = (String) cities.getAdapter().getItem(0);
		cities.performItemClick(null, 0, 0);
		// Choosing a city saves the address and closes the city screen.
		assertTrue(Host.until(c::isFinishing));
		// The saved address is the province followed by the city name with surrounding spaces
		// trimmed.
		assertEquals(province + city.trim(), store.user("1").getString("address"));
		back.pause().resume();
		assertEquals(province + city.trim(), text(R.id.textview_edit_location));
	}

	@Test
	public void b6RegionWithoutMountedStorage() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED); // a phone with no storage mounted
		profile.findViewById(R.id.layout_edit_location).performClick();
		ListView provinces = (ListView) open(Z_EditAddressActivity.class).findViewById(R.id.listview_address);
		// The province list still fills when storage is not mounted.
		assertTrue(Host.until(() -> provinces.getAdapter() != null && provinces.getAdapter().getCount() > 0));
	}

	/** Picks an album picture for the avatar and hands back its crop, as the device would. */
	private void cropAvatar() {
		// Tapping the avatar opens a popup window, and its album button starts a pick request.
		profile.findViewById(R.id.imageview_edit_headimg).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.bt_person_photoes).performClick();
		Intent pick = shadowOf(profile).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The pick result carries a media content URI, which the profile answers by starting a
		// crop request.
		shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		Intent crop = shadowOf(profile).getNextStartedActivity();
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// A 64 by 64 bitmap filled with one colour is returned under the data extra, the key the
		// crop result is handed back in.
		Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
		picture.eraseColor(0xff3366cc);
		shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", picture));
	}

	@Test
	public void b6Avatar() throws Exception {
		cropAvatar();
		// The upload and record update happen after the result is handled, so the image URL is
		// polled until it is non-empty.
		assertTrue(Host.until(() -> !store.user("1").getString("userImageUrl").isEmpty()));
		String url = store.user("1").getString("userImageUrl");
		// The file name is the part of the URL after the last slash, and the server's file map
		// must hold non-empty bytes under it.
		assertTrue(store.files.get(url.substring(url.lastIndexOf('/') + 1)).length > 0);
	}

	/** B6 rule: a new avatar that can't reach the server is reported as not saved. */
	@Test
	public void b6AvatarWithoutNetworkSaysSo() throws Exception {
		// With the server stopped, the avatar upload cannot succeed.
		StandInServer.stop(); // the phone loses its network
		try {
			cropAvatar();
			// The failure is reported as a toast once the upload attempt fails.
			assertTrue(Host.until(() -> "保存头像失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast())));
		} finally {
			// Called in finally so the server comes back even when the assertion fails.
			Host.server();
		}
	}

	@Test
	public void b6MyPostsThenLogOut() throws Exception {
		// The posts list sits on the profile itself and loads after this row is clicked.
		profile.findViewById(R.id.edit_my_issue_rel).performClick();
		ListView posts = (ListView) profile.findViewById(R.id.my_issue_msg);
		// User "1" has six posts in the store, and the count is polled until the adapter holds
		// them all.
		assertTrue(Host.until(() -> posts.getAdapter() != null && posts.getAdapter().getCount() == 6));
		assertTrue(Host.texts(posts).contains("寻找失散的妹妹"));
		profile.findViewById(R.id.edit_button_personal_quit).performClick();
		// Logging out finishes the profile during the click and clears both the static user id and
		// the saved userId preference.
		assertTrue(profile.isFinishing());
		assertEquals("", FlyApplication.USER_ID);
		assertEquals("", SharedPreferenceUtil.getString(profile, "userId"));
		// The hub goes back to the logged-out header.
		assertTrue(Host.until(() -> hub.findViewById(R.id.head_unlogin_ll).isShown()));
	}

	@Test
	public void editsCheckTheirFields() throws Exception {
		profile.findViewById(R.id.layout_edit_infor_nickName).performClick();
		Activity n = open(Z_EditNickNameActivity.class);
		// A single character is refused by the nickname length check.
		type(n, R.id.edit_edit_nickName, "王");
		n.findViewById(R.id.btn_edit_save).performClick();
		// Editor refusals are toasts read straight after the click, with no server round trip.
		assertEquals("昵称长度不正确！", ShadowToast.getTextOfLatestToast());
		profile.findViewById(R.id.layout_edit_email).performClick();
		Activity m = open(Z_EditEmailActivity.class);
		// An address with nothing after the at sign fails the email format check.
		type(m, R.id.edit_edit_nickName, "laobing@");
		m.findViewById(R.id.btn_edit_save).performClick();
		assertEquals("邮箱格式不正确哦！", ShadowToast.getTextOfLatestToast());
		profile.findViewById(R.id.layout_edit_description).performClick();
		Activity d = open(Z_EditDescriptionActivity.class);
		// Thirty-one characters, one over the description's limit of thirty.
		type(d, R.id.edit_edit_nickName, "一二三四五六七八九十一二三四五六七八九十一二三四五六七八九十一");
		d.findViewById(R.id.btn_edit_save).performClick();
		assertEquals("最多允许输入30个汉字哦！", ShadowToast.getTextOfLatestToast());
		// The phone row opens no editor; it only shows a toast.
		profile.findViewById(R.id.layout_edit_phone).performClick();
		assertEquals("注册电话不能修改哦！", ShadowToast.getTextOfLatestToast());
		// None of the refused edits reached the store.
		assertEquals("志愿者", store.user("1").getString("nickName"));
		// Each refused editor stays open for another try.
		assertTrue(!n.isFinishing() && !m.isFinishing() && !d.isFinishing());
	}
}
