/*
 * Starts activities, optionally only when NetWorkUtil reports a connection, and on exit finishes
 * every activity held in the shared activities list. The Class overloads either build a new Intent
 * or set the class on the given one, keeping its extras.
 */
package com.pridenix.waitingMe.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * 界面跳转与退出
 */
public class FlyUtil {
	/** 打开着的界面, exitApp 时全部关闭 */
	public static List<Activity> activities = new ArrayList<Activity>();

	public static void intentForward(Context context, Intent intent) {
		context.startActivity(intent);
	}

	public static void intentForward(Context context, Class<?> cls) {
		intentForward(context, new Intent(context, cls));
	}

	public static void intentForward(Context context, Class<?> cls, Intent intent) {
		intentForward(context, intent.setClass(context, cls));
	}

	/** 有网络时才跳转, 否则提示 */
	public static void intentForwardNetWork(Context context, Intent intent) {
		if (NetWorkUtil.isNetWork(context)) {
			intentForward(context, intent);
		} else {
			// Without a connection nothing is started; only the toast is shown.
			Toast.makeText(context, "网络不可用,请检查网络设置", Toast.LENGTH_SHORT).show();
		}
	}

	public static void intentForwardNetWork(Context context, Class<?> cls) {
		intentForwardNetWork(context, new Intent(context, cls));
	}

	public static void intentForwardNetWork(Context context, Class<?> cls, Intent intent) {
		intentForwardNetWork(context, intent.setClass(context, cls));
	}

	public static void exitApp() {
		// Iterates over a copy so an activity that removes itself from the list while finishing
		// does not break the loop.
		for (Activity activity : new ArrayList<Activity>(activities)) {
			activity.finish();
		}
		activities.clear();
	}
}
