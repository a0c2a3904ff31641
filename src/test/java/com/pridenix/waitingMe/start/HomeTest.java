/*
 * Robolectric tests drive the home screen through its tabs, publishing, re-entry by new intents,
 * the connectivity toast, the message icon's login gate, the update dialog, the double back press,
 * the dashboard's content and the discovery tab's scan row. Each test gets a fresh server store
 * and application from setUp, and the SinoApplication map is emptied. Most tests start through
 * home(), which waits until the latest-notices list holds three rows before anything is clicked.
 * tab() clicks a bottom button and returns the fragment then in the content frame. opened() takes
 * the next started activity off the queue, so each check uses up one launch.
 */
package com.pridenix.waitingMe.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.pridenix.waitingMe.Host;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.HomeActivity;
import com.pridenix.waitingMe.activity.LogInActivity;
import com.pridenix.waitingMe.activity.MessageActivity;
import com.pridenix.waitingMe.activity.MineSearchPersonList;
import com.pridenix.waitingMe.activity.ReleaseActivity;
import com.pridenix.waitingMe.activity.TracingInformationDetailActivity;
import com.pridenix.waitingMe.activity.TracingInformationListActivity;
import com.pridenix.waitingMe.activity.VideoDetailsActivity;
import com.pridenix.waitingMe.app.SinoApplication;
import com.pridenix.waitingMe.app.SinoValueManager;
import com.pridenix.waitingMe.entity.VideoInfo;
import com.pridenix.waitingMe.fragment.DiscoveryFragment;
import com.pridenix.waitingMe.fragment.HomeFragment;
import com.pridenix.waitingMe.fragment.MineFragment;
import com.pridenix.waitingMe.fragment.VideoFragment;
import com.pridenix.waitingMe.qr.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** The home shell, dashboard and discovery tab (A4 to A6) and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	private Application app;
	/**
	 * Server data a test edits before the activity starts, such as the version entry or the
	 * follows list.
	 */
	private Store store;

	@Before
	public void setUp() throws Exception {
		// Called before any activity starts so that the screen's requests are answered from the
		// returned store.
		store = Host.server();
		app = RuntimeEnvironment.getApplication();
		// Emptied per test so that value-store memory from an earlier test does not carry into
		// this one.
		SinoApplication.getMap().clear();
	}

	/** HomeActivity as the splash opens it, settled once the home tab shows the stand-in's latest notices. */
	private HomeActivity home() throws Exception {
		// Started as the splash would start it, with a plain intent to HomeActivity.
		HomeActivity a = (HomeActivity) Host.start(new Intent(app, HomeActivity.class));
		// The assert makes a list that never reaches three rows fail the test, so callers can rely
		// on the dashboard data having loaded.
		assertTrue(Host.until(() -> ((AdapterView<?>) a.findViewById(R.id.lv_new_msg)).getCount() == 3));
		return a;
	}

	/**
	 * Settles 300 ms after the click so the fragment switch completes before the content frame is
	 * read; the result is returned as Object because callers only test it with instanceof.
	 */
	private static Object tab(FragmentActivity a, int button) {
		a.findViewById(button).performClick();
		Host.settle(300);
		return a.getSupportFragmentManager().findFragmentById(R.id.flayout_content);
	}

	private String opened() {
		// getNextStartedActivity removes the intent it returns, so successive calls report
		// successive launches, and it returns null when nothing was started.
		Intent i = shadowOf(app).getNextStartedActivity();
		return i == null ? null : i.getComponent().getClassName();
	}

	private static String title(Activity a) {
		return ((TextView) a.findViewById(R.id.title_middle_tv)).getText().toString();
	}

	@Test
	public void a4TabsPublishAndReEntry() throws Exception {
		// Built through a kept controller instead of home() because the re-entry steps below need
		// c.newIntent.
		ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
		HomeActivity a = c.get();
		Host.settle(500);
		assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.flayout_content) instanceof HomeFragment);
		assertTrue(tab(a, R.id.btn_tab2) instanceof VideoFragment);
		assertEquals("节目视频", title(a));
		assertTrue(tab(a, R.id.btn_tab4) instanceof DiscoveryFragment);
		// On the discovery tab the right side of the title bar, which holds the message icon, is
		// hidden.
		assertEquals(View.GONE, a.findViewById(R.id.right_layout).getVisibility());
		assertTrue(tab(a, R.id.btn_tab5) instanceof MineFragment);
		assertEquals("个人中心", title(a));
		assertTrue(tab(a, R.id.btn_tab1) instanceof HomeFragment);
		a.findViewById(R.id.btn_center).performClick();
		assertEquals(ReleaseActivity.class.getName(), opened());
		// Re-entry with messageList set must switch the already running activity to the video tab
		// and show its title.
		c.newIntent(new Intent(app, HomeActivity.class).putExtra("messageList", true));
		Host.settle(300);
		assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.flayout_content) instanceof VideoFragment);
		assertEquals(View.VISIBLE, a.findViewById(R.id.title_middle_tv).getVisibility());
		assertEquals("节目视频", title(a));
		// Re-entry with jump_flag set brings the home tab back.
		c.newIntent(new Intent(app, HomeActivity.class).putExtra("jump_flag", true));
		Host.settle(300);
		assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.flayout_content) instanceof HomeFragment);
		// With no active network, the connectivity broadcast makes the activity report the
		// disconnection in a toast.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		Host.settle(100);
		assertEquals("网络断开", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void messageIconAsksALoggedOutUserToLogIn() throws Exception {
		HomeActivity a = home();
		a.findViewById(R.id.right_layout).performClick();
		assertEquals(LogInActivity.class.getName(), opened());
		// With user_id "1" stored, the same icon now opens messages instead of login.
		SinoValueManager.putValue(app, "user_id", "1", true);
		a.findViewById(R.id.title_right_btn_img).performClick();
		assertEquals(MessageActivity.class.getName(), opened());
	}

	@Test
	public void newerVersionOnTheServerBringsTheUpdateDialog() throws Exception {
		// The server's version is set to 1.1 before the start, so the check run on start shows a
		// dialog whose text contains that version.
		store.data.getJSONObject("version").put("version", "1.1");
		home();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d != null && d.isShowing());
		assertTrue(Host.texts(d.getWindow().getDecorView()).toString().contains("1.1"));
	}

	@Test
	public void backTwiceWithinThreeSecondsExits() throws Exception {
		HomeActivity a = home();
		// The first back press only shows the toast and keeps the activity; the second, sent
		// straight after, finishes it.
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(a.isFinishing());
	}

	@Test
	public void a5DashboardShowsTheUsersNoticesBannerVideosAndLatest() throws Exception {
		// The follow entry and user_id "1" are stored before the start, so the dashboard loads
		// this user's published and followed notices: two published titles, one followed, and the
		// empty-state block hidden.
		store.follows.add("1#2");
		SinoValueManager.putValue(app, "user_id", "1", true);
		HomeActivity a = home();
		String published = Host.texts(a.findViewById(R.id.ll_has_publish_msg)).toString();
		assertTrue(published.contains("寻找失散的妹妹") && published.contains("寻找老战友") && !published.contains("寻找小学同学"));
		assertEquals(View.VISIBLE, a.findViewById(R.id.rl_see_my_publish_all_msg).getVisibility());
		String followed = Host.texts(a.findViewById(R.id.ll_attention_msg)).toString();
		assertTrue(followed.contains("寻找老战友") && !followed.contains("寻找失散的妹妹"));
		assertEquals(View.GONE, a.findViewById(R.id.ll_no_has_msg).getVisibility());
		assertEquals(3, ((AdapterView<?>) a.findViewById(R.id.gv_video)).getCount());
		// the banner's pictures link to notice 1 and to video 1
		ViewPager banner = (ViewPager) a.findViewById(R.id.banner_viewpager);
		List<String> routed = new ArrayList<String>();
		// Each banner child is clicked and the test waits for its launch before taking it off the
		// queue, so the two expected targets are matched in any page order.
		for (int i = 0; i < banner.getChildCount(); i++) {
			banner.getChildAt(i).performClick();
			assertTrue(Host.until(() -> shadowOf(app).peekNextStartedActivity() != null));
			routed.add(opened());
		}
		assertTrue(routed.contains(TracingInformationDetailActivity.class.getName()) && routed.contains(VideoDetailsActivity.class.getName()));
		a.findViewById(R.id.rl_see_my_publish_all_msg).performClick();
		assertEquals(MineSearchPersonList.class.getName(), opened());
		AdapterView<?> latest = (AdapterView<?>) a.findViewById(R.id.lv_new_msg);
		// Clicking row position 1, the second row, must open the detail screen with notice id 2.
		latest.performItemClick(latest.getChildAt(1), 1, 1);
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(TracingInformationDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(2, detail.getIntExtra("id", 0));
	}

	@Test
	public void videoTappedTwiceOpensWithItsDateBothTimes() throws Exception {
		HomeActivity a = home();
		AdapterView<?> grid = (AdapterView<?>) a.findViewById(R.id.gv_video);
		// Two rounds, each taking its own intent off the queue, check that a second tap on the
		// same item still carries that video's play time.
		for (int n = 0; n < 2; n++) {
			grid.performItemClick(grid.getChildAt(0), 0, 0);
			Intent i = shadowOf(app).getNextStartedActivity();
			assertEquals(VideoDetailsActivity.class.getName(), i.getComponent().getClassName());
			assertEquals("2016-01-03", ((VideoInfo) i.getSerializableExtra("VideoInfo")).getPlayTime());
		}
	}

	@Test
	public void withNoNoticesOfItsOwnHomeShowsPlatformCountsAndFollowOpensTheList() throws Exception {
		// With no user_id stored, the empty-state block shows platform totals of 3 notices and 0
		// clues.
		HomeActivity a = home();
		assertEquals(View.VISIBLE, a.findViewById(R.id.ll_no_has_msg).getVisibility());
		List<String> texts = Host.texts(a.findViewById(R.id.ll_no_has_msg));
		assertTrue(texts.get(0).contains("平台现有3条寻人信息") && texts.get(0).contains("0条线索"));
		a.findViewById(R.id.rl_attention_tracing_information).performClick();
		assertEquals(TracingInformationListActivity.class.getName(), opened());
	}

	@Test
	public void a6DiscoveryScanRowOpensTheScanner() throws Exception {
		HomeActivity a = home();
		// The scan row belongs to the discovery fragment, so that tab is opened first.
		tab(a, R.id.btn_tab4);
		a.findViewById(R.id.ll_fra_discovery_qr).performClick();
		assertEquals(CaptureActivity.class.getName(), opened());
	}
}
