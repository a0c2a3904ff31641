/*
 * Fixes the app's folder on external storage once, when the class loads.
 */
package com.pridenix.waitingMe.util;

import android.os.Environment;

/**
 * 应用在 SD 卡上的存储目录（以 "/" 结尾）。
 */
public class AppConstant {

	public static final String PATH = Environment.getExternalStorageDirectory().getPath() + "/waitingMe/";
}
