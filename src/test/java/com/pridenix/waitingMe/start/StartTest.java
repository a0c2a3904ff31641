/*
 * Robolectric tests cover the launch path: the launcher intent starts the splash, which finishes
 * after starting either the intro or home, and the app-wide state set during start-up is then
 * checked. splash() empties the in-memory value map before each launch and waits until the splash
 * finishes. opened() takes the next started intent off the queue. walkIntro pages to the third
 * intro page and presses its button. Tests chain launches to compare a first run with a later one.
 */
package com.pridenix.waitingMe.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.pridenix.waitingMe.Host;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.HelpActivity;
import com.pridenix.waitingMe.activity.HomeActivity;
import com.pridenix.waitingMe.app.SinoAppState;
import com.pridenix.waitingMe.app.SinoApplication;
import com.pridenix.waitingMe.app.SinoConstans;
import com.pridenix.waitingMe.app.SinoValueManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;

/** Start-up, splash and intro (A1 to A3) and the launch rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private Application app;

	@Before
	public void setUp() throws Exception {
		// The server is set up before any launch so that start-up requests get its answers.
		Host.server();
		app = RuntimeEnvironment.getApplication();
		SinoApplication.getMap().clear(); // a new process: the value store's memory is empty
	}

	/** Taps the launcher icon in a new process: the splash runs until it hands over. */
	private Activity splash() throws Exception {
		// Only the in-memory map is emptied; laterRunGoesFromSplashStraightHome relies on the
		// values the intro saved outliving this.
		SinoApplication.getMap().clear();
		Activity splash = Host.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		// The splash counts as done once it is finishing, after it has started the next screen.
		assertTrue(Host.until(splash::isFinishing));
		return splash;
	}

	/** The screen the splash opened. */
	private Intent opened() {
		return shadowOf(app).getNextStartedActivity();
	}

	private void walkIntro(Activity help) {
		((ViewPager) help.findViewById(R.id.viewpager)).setCurrentItem(2);
		help.findViewById(R.id.btn_1).performClick();
	}

	@Test
	public void a1StartUpReadsMetaDataAndStartsServices() throws Exception {
		splash();
		// A single splash run must leave the publish state, the server URL, the meta-data value, a
		// non-empty unique code and an initialised push client with its alias.
		assertEquals(SinoAppState.PUBLISH, SinoApplication.STATE);
		assertEquals("http://api.appserver.example/waitfm-api/api/v10/", SinoConstans.getServerUrl());
		assertEquals("pridenix", SinoApplication.getMeteDate());
		assertFalse(SinoApplication.sUniquelyCode.isEmpty());
		assertTrue(JPushInterface.isInited(app));
		assertEquals("b", JPushInterface.getAlias(app));
		assertNotNull(SinoApplication.DEFAULT_PIC);
	}

	@Test
	public void a2SplashStoresStartPageUrlsAndOpensIntroOnFirstRun() throws Exception {
		splash();
		assertEquals(HelpActivity.class.getName(), opened().getComponent().getClassName());
		// The start-page image URLs from the server response are stored under these keys for the
		// next run.
		assertEquals(StandInServer.FILES + "guide_left.png", SinoValueManager.getValue(app, "letf_url", ""));
		assertEquals(StandInServer.FILES + "guide_right.png", SinoValueManager.getValue(app, "right_url", ""));
	}

	@Test
	public void a3IntroLastPageButtonOpensHome() throws Exception {
		splash();
		Activity help = Host.next();
		walkIntro(help);
		assertEquals(HomeActivity.class, Host.next().getClass());
		// Leaving the intro stores first_in as false and records version 1.0, which is why a later
		// splash skips the intro.
		assertEquals(false, SinoValueManager.getValue(app, "first_in", true));
		assertEquals("1.0", SinoValueManager.getValue(app, "version_code", ""));
	}

	@Test
	public void laterRunGoesFromSplashStraightHome() throws Exception {
		splash();
		walkIntro(Host.next());
		// Clears the launches queued by the first run so that opened() sees only the second
		// splash's target.
		shadowOf(app).clearNextStartedActivities();
		splash();
		assertEquals(HomeActivity.class.getName(), opened().getComponent().getClassName());
	}

	@Test
	public void startPageImagesFetchedOnOneRunShowOnTheNext() throws Exception {
		Activity first = splash();
		// On the first run nothing is cached yet, so the top-left pixel has the colour of the
		// bundled picture.
		assertEquals(Color.rgb(92, 156, 230), pixel(first, R.id.img_welcome_left)); // first run: the bundled pictures
		SinoApplication.getMap().clear();
		// Started directly instead of through splash() so the pixels are polled while the fetched
		// images load, without waiting for the splash to finish.
		Activity next = Host.start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		assertTrue(Host.until(() -> pixel(next, R.id.img_welcome_left) == Color.rgb(200, 60, 60)
				&& pixel(next, R.id.img_welcome_right) == Color.rgb(60, 60, 200)));
	}

	private static int pixel(Activity a, int id) {
		// Reads the top-left pixel of the ImageView's bitmap; the cast fails if the drawable is
		// not a BitmapDrawable.
		return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap().getPixel(0, 0);
	}
}
