/*
 * Starts the main hub activity in Robolectric against the server store and checks what it shows
 * and what it launches. The checks cover the banner strip, the tiles, the update dialog, the side
 * menu rows, Back-key exit and where banner taps lead. hub() is the shared entry point, also used
 * by AccountTest and ProfileTest; it waits until the banner has loaded so later clicks find filled
 * views. Launches are read from the activity's queue of started intents, one taken per check.
 */
package com.pridenix.waitingMe.bhub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.pridenix.waitingMe.Host;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.FlyApplication;
import com.pridenix.waitingMe.activity.Z_LoginActivity;
import com.pridenix.waitingMe.activity.Z_LoveHeartActivity;
import com.pridenix.waitingMe.activity.Z_NewsActivity;
import com.pridenix.waitingMe.fragment.MainActivity;
import com.pridenix.waitingMe.widget.H_NormalDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** Version B's hub: fragment.MainActivity with its banner, tiles, update offer, side menu and Back. */
@RunWith(RobolectricTestRunner.class)
public class HubTest {
	/**
	 * Server records from Host.server(); tests alter its data before starting the hub to change
	 * what the hub loads.
	 */
	private Store store;

	@Before
	public void setUp() throws Exception {
		store = Host.server();
		// Logged out, so the menu shows the logged-out header the tests click.
		FlyApplication.USER_ID = "";
	}

	static Activity hub() throws Exception {
		// The hub is named by class name on the application context and started by Host.start.
		Activity a = Host.start(new Intent().setClassName(RuntimeEnvironment.getApplication(), MainActivity.class.getName()));
		LinearLayout banner = (LinearLayout) a.findViewById(R.id.linearlayout1);
		// The banner is filled from the server asynchronously; returning earlier would let callers
		// click an empty strip.
		assertTrue(Host.until(() -> banner.getChildCount() > 0));
		return a;
	}

	@Test
	public void b1HubShowsBannerTilesMenuAndUpdate() throws Exception {
		// The version record is changed before hub() starts, which is what brings up the update
		// dialog checked below.
		store.data.getJSONObject("version").put("version", "1.1");
		Activity a = hub();
		assertTrue(Host.texts(a.findViewById(R.id.linearlayout1)).contains("寻亲故事"));
		assertTrue(Host.texts(a.getWindow().getDecorView()).containsAll(Arrays.asList("我要寻人", "提供线索", "专题互动")));
		// The dialog appears after the version reply, so it is polled.
		assertTrue(Host.until(() -> ShadowDialog.getLatestDialog() instanceof H_NormalDialog));
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(Host.texts(d.getWindow().getDecorView()).contains("有最新版本，是否升级？"));
		d.findViewById(R.id.normal_dialog_ensure).performClick();
		// Confirming starts a screen carrying the download URL from the version record as an
		// extra.
		Intent up = shadowOf(a).getNextStartedActivity();
		assertEquals("http://api.appserver.example/files/waitingMe.apk", up.getStringExtra("downloadUrl"));
		a.findViewById(R.id.ivTitleBtnLeft).performClick();
		// Polled because the menu header is not yet shown when the click returns.
		assertTrue(Host.until(() -> a.findViewById(R.id.head_unlogin_ll).isShown()));
		a.findViewById(R.id.head_unlogin_ll).performClick();
		assertEquals("com.pridenix.waitingMe.activity.Z_LoginActivity", shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void bottomStripAndMessageRowOpenTheirScreens() throws Exception {
		Activity a = hub();
		// The bottom strip opens the heart ranking screen, whose list loads from the server and
		// includes the nickname of user "1".
		a.findViewById(R.id.main_bottom).performClick();
		ListView hearts = (ListView) AccountTest.open(Z_LoveHeartActivity.class).findViewById(R.id.ranklist_recommend_listview);
		assertTrue(Host.until(() -> hearts.getAdapter() != null && Host.texts(hearts).contains("志愿者")));
		a.findViewById(R.id.ivTitleBtnLeft).performClick();
		// While logged out, the message row leads to the login screen.
		a.findViewById(R.id.left_msg_rel).performClick();
		// That launch is taken here, so logIn's own open finds the login screen it starts next.
		AccountTest.open(Z_LoginActivity.class);
		Activity l = AccountTest.logIn(a, "13800000000", "123456");
		assertTrue(Host.until(l::isFinishing));
		// Once logged in, the same row opens the news screen instead.
		a.findViewById(R.id.left_msg_rel).performClick();
		AccountTest.open(Z_NewsActivity.class);
	}

	private static void back(Activity a) {
		// Both down and up are sent, as a real key press delivers them.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backTwiceWithinTheTimerExitsEachTime() throws Exception {
		Activity a = hub();
		back(a);
		// The first press only shows the exit hint.
		assertEquals(a.getString(R.string.exit_app), ShadowToast.getTextOfLatestToast());
		// After 1.5 s the first press has expired, so this press only starts a new window and the
		// hub stays open.
		Host.settle(1500);
		back(a);
		assertTrue(!a.isFinishing());
		Host.settle(1500);
		back(a);
		assertTrue(!a.isFinishing());
		// Pressed again at once, inside the window the previous press opened, so the hub finishes.
		back(a);
		assertTrue(a.isFinishing());
	}

	@Test
	public void bannerTapsFollowTheirLinks() throws Exception {
		Activity a = hub();
		ViewPager pager = (ViewPager) a.findViewById(R.id.viewpager);
		pager.setCurrentItem(2, false); // pages 1 to 3 are laid out
		// Lets the pager lay out the pages around item 2 before its children are clicked.
		Host.settle(300);
		Set<String> opened = new HashSet<String>();
		// Each laid-out page is clicked and must start a screen. A set is used because child order
		// need not match page order.
		for (int i = 0; i < pager.getChildCount(); i++) {
			pager.getChildAt(i).performClick();
			Intent[] next = new Intent[1];
			assertTrue(Host.until(() -> (next[0] = shadowOf(a).getNextStartedActivity()) != null));
			opened.add(next[0].getComponent().getShortClassName());
		}
		// Short class names are relative to the app's package.
		assertEquals(new HashSet<String>(Arrays.asList(".action.TopicActivity", ".action.VoteActivity", ".invention.InventionDetailActivity")), opened);
	}

	/** B1 rule: a banner link ending in a bare "#" names no section, so a tap on it opens nothing. */
	@Test
	public void bannerLinkWithABareHashOpensNothing() throws Exception {
		hub(); // puts B's data on the store
		// Every banner entry's link is rewritten to end in a bare hash; a second hub is then
		// started so it loads the altered data.
		for (Object b : store.data.getJSONObject("versionB").getJSONArray("circulation"))
			((JSONObject) b).put("linkurl", ((JSONObject) b).getString("imageUrl") + "#");
		Activity a = hub();
		((ViewPager) a.findViewById(R.id.viewpager)).getChildAt(0).performClick();
		// After a short settle, no launch has been recorded.
		Host.settle(300);
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
