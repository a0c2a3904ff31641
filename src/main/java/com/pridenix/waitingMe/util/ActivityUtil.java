/*
 * Small helpers: checking that some activity can take an intent before starting it, and showing a
 * short toast.
 */
package com.pridenix.waitingMe.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.Toast;

/**
 * Activity 相关工具。
 */
public class ActivityUtil {

	/** 是否有能处理该 Intent 的 Activity。 */
	public static boolean isIntentAvailable(Context context, Intent intent) {
		// MATCH_DEFAULT_ONLY counts only activities with the default category, which is the set an
		// implicit startActivity can reach.
		return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
	}

	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
