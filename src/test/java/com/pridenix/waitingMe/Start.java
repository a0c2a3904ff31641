package com.pridenix.waitingMe;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (README): the stand-in server, then the manifest's launcher (or the activity -Dstart.activity names) under
 * Robolectric, followed through the screens it starts to the one it settles on, which is printed. Not a test: surefire
 * runs it only when named (-Dtest=Start).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Host.server();
		String name = System.getProperty("start.activity");
		Intent intent = name == null || name.isEmpty()
				? RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.pridenix.waitingMe")
				: new Intent().setClassName(RuntimeEnvironment.getApplication(), name);
		Activity a = Host.follow(Host.start(intent), 6000);
		System.out.println("== screen: " + a.getClass().getName());
		for (String text : Host.texts(a.getWindow().getDecorView())) {
			System.out.println(text);
		}
	}
}
