/*
 * Classifies the active connection as none, WiFi or mobile; isNetWork is true for the last two.
 */
package com.pridenix.waitingMe.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态。
 */
public class NetWorkUtil {

	public static final int NETWORK_NONE = 0;
	public static final int NETWORK_WIFI = 1;
	public static final int NETWORK_MOBILE = 2;

	/** 0 无网络，1 WiFi，2 移动网络。 */
	public static int getNetWorkInfoType(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network, or one not yet connected, both count as none.
		if (info == null || !info.isConnected()) {
			return NETWORK_NONE;
		}
		// Every other connected type, such as Ethernet, is reported as mobile.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
	}

	public static boolean isNetWork(Context context) {
		return getNetWorkInfoType(context) != NETWORK_NONE;
	}
}
