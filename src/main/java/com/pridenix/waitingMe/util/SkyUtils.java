/*
 * Shared singleton that reads the device's ANDROID_ID and caches it. Only the context passed to
 * the first getInstance call is kept; later ones are ignored.
 */
package com.pridenix.waitingMe.util;

import android.content.Context;
import android.provider.Settings;

/**
 * 终端信息
 */
public class SkyUtils {
	private static SkyUtils instance;
	private Context context;
	private String terminalPID;

	private SkyUtils(Context context) {
		this.context = context;
	}

	public static synchronized SkyUtils getInstance(Context context) {
		if (instance == null) {
			instance = new SkyUtils(context);
		}
		return instance;
	}

	/** 终端ID: 设备的 ANDROID_ID */
	public String getTerminalPID() {
		if (terminalPID == null) {
			// The value is kept after the first non-null read; a null result is read again on the
			// next call.
			terminalPID = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		return terminalPID;
	}
}
