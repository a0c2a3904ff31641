/*
 * Reads the app's own version name from the package manager.
 */
package com.pridenix.waitingMe.util;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;

/**
 * 应用信息。
 */
public class AppUtils {

	/** 清单中的 versionName；取不到时为 null。 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			// NameNotFoundException is checked, so it is caught here and turned into null.
			return null;
		}
	}
}
