package com.pridenix.waitingMe;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.pridenix.waitingMe.activity.HelpActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): the stand-in server, then the manifest's launcher (or the activity -Dstart.activity names) under
 * Robolectric, followed through the screens it starts to the one it settles on, which is printed (on a fresh install
 * through the intro, as its user goes on to the home screen). Not a test: surefire
 * runs it only when named (-Dtest=Start).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Host.server();
		String name = System.getProperty("start.activity");
		boolean launcher = name == null || name.isEmpty();
		Intent intent = launcher
				? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.pridenix.waitingMe")
				: new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
		Activity a = Host.follow(Host.start(intent), 6000);
		if (launcher && a instanceof HelpActivity) {
			// a fresh install shows the intro first: its user pages to the last page and taps its button
			print(a);
			((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(2);
			a.findViewById(R.id.btn_1).performClick();
			a = Host.follow(Host.next(), 6000);
		}
		print(a);
	}

	private static void print(Activity a) {
		System.out.println("== screen: " + a.getClass().getName());
		for (String text : Host.texts(a.getWindow().getDecorView())) {
			System.out.println(text);
		}
	}
}
