package com.pridenix.waitingMe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.StandInServer;
import standin.Store;

/**
 * The host's part, for the start and the tests: the stand-in server, the main looper with the app's background work,
 * and the screens Android would start.
 */
public final class Host {

	/** Starts the stand-in server (once a JVM) and gives a fresh store. */
	public static Store server() throws Exception {
		StandInServer.start();
		return StandInServer.reset();
	}

	/** Runs the main looper (clock included) while background work goes on, until cond holds or 15 s have passed. */
	public static boolean until(BooleanSupplier cond) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			if (cond.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
	}

	/** Lets the screen's work settle: runs the main looper for ms of real and clock time. */
	public static void settle(long ms) {
		long end = System.currentTimeMillis() + ms;
		until(() -> System.currentTimeMillis() >= end);
	}

	/** Starts the activity an Intent names, as Android would (created, started, resumed, shown). */
	public static Activity start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(c, intent).setup().get();
	}

	/** The next activity the app asked to start (null if none), started. */
	public static Activity next() throws ClassNotFoundException {
		Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		return i == null || i.getComponent() == null ? null : start(i);
	}

	/** Follows the screens the app starts, settling each, until one stays; gives that one. */
	public static Activity follow(Activity a, long ms) throws ClassNotFoundException {
		for (Activity n = a; n != null; n = next()) {
			a = n;
			settle(ms);
		}
		return a;
	}

	/** The texts a user sees on a view tree. */
	public static List<String> texts(View v) {
		List<String> out = new ArrayList<String>();
		if (v.getVisibility() != View.VISIBLE) {
			return out;
		}
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				out.addAll(texts(((ViewGroup) v).getChildAt(i)));
			}
		}
		return out;
	}

	/**
	 * The device's media store as the photo pickers use it: a camera file passed as a file Uri is scanned to a
	 * content Uri, and a content Uri the album gives has its file in the DATA column.
	 */
	public static class Media extends ContentProvider {
		private final Map<Uri, String> files = new HashMap<Uri, String>();

		/** The content Uri the store gives the file at path. */
		public Uri add(String path) {
			Uri uri = Uri.parse("content://media/external/images/media/" + (files.size() + 1));
			files.put(uri, path);
			return uri;
		}

		/** The file a content Uri of the store, or a file Uri, names. */
		public String path(Uri uri) {
			return files.containsKey(uri) ? files.get(uri) : uri.getPath();
		}

		@Override
		public Bundle call(String method, String arg, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, add(arg));
			return out;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { files.get(uri) });
			return c;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
