package com.pridenix.waitingMe.account;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** What the phone gives the avatar job: a crop screen, the media store, the camera's, album's and crop's pictures. */
final class Device {
	static final byte[] PNG = Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC");

	/** A crop screen for pictures and the media store (it scans the camera's output file, and finds an album picture's file). */
	static void camera(Activity a) {
		ComponentName crop = new ComponentName("device", "device.Crop");
		IntentFilter f = new IntentFilter("com.android.camera.action.CROP");
		f.addCategory(Intent.CATEGORY_DEFAULT);
		f.addDataScheme("file");
		try {
			f.addDataType("image/*");
		} catch (IntentFilter.MalformedMimeTypeException e) {
			throw new IllegalStateException(e);
		}
		shadowOf(a.getPackageManager()).addActivityIfNotPresent(crop);
		shadowOf(a.getPackageManager()).addIntentFilterForActivity(crop, f);
		Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
	}

	/** The screen the app started for a result (camera or crop) writes its picture where it was told to and returns. */
	static void picture(Activity a, int resultCode) throws Exception {
		ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		Uri out = r.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.write(new File(out.getPath()).toPath(), PNG);
		shadowOf(a).receiveResult(r.intent, resultCode, new Intent());
	}

	/** The album hands back the picture at path. */
	static void album(Activity a, File path) throws Exception {
		Files.write(path.toPath(), PNG);
		ShadowActivity.IntentForResult r = shadowOf(a).getNextStartedActivityForResult();
		shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1?" + path)));
	}

	public static class Media extends ContentProvider {
		@Override
		public Bundle call(String method, String path, Bundle extras) {
			Bundle out = new Bundle();
			out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
			return out;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media.DATA });
			c.addRow(new Object[] { uri.getQuery() });
			return c;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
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
