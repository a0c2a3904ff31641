/*
 * Logs at four levels only while the switch is on. Switch and tag are read on every call, so
 * changing them at runtime applies at once. A null message prints as null.
 */
package com.pridenix.waitingMe.util;

import android.util.Log;

import com.pridenix.waitingMe.app.SinoApplication;

/**
 * 日志：受 SinoApplication.sLogSwitch 控制，标签为 SinoApplication.sLogTag。
 */
public class LogUtils {

	public static void v(String msg) {
		if (SinoApplication.sLogSwitch) Log.v(SinoApplication.sLogTag, String.valueOf(msg));
	}

	public static void d(String msg) {
		if (SinoApplication.sLogSwitch) Log.d(SinoApplication.sLogTag, String.valueOf(msg));
	}

	public static void i(String msg) {
		if (SinoApplication.sLogSwitch) Log.i(SinoApplication.sLogTag, String.valueOf(msg));
	}

	public static void e(String msg) {
		if (SinoApplication.sLogSwitch) Log.e(SinoApplication.sLogTag, String.valueOf(msg));
	}
}
