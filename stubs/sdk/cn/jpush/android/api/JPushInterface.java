// Stand-in for the JPush Android SDK (cn.jpush.android.api): no push connection; the state the app sets is kept in
// prefs, and the host delivers a push as the SDK would, by a broadcast with the ACTION_ and EXTRA_ strings below.
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;

public class JPushInterface {
	public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
	public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
	public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
	public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
	public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

	private static SharedPreferences prefs(Context context) {
		return context.getApplicationContext().getSharedPreferences("cn.jpush.android", Context.MODE_PRIVATE);
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
		prefs(context).edit().putBoolean("inited", true).commit();
	}

	public static boolean isInited(Context context) {
		return prefs(context).getBoolean("inited", false);
	}

	/** Sets the alias and reports success (code 0), as the SDK does once its server has it. */
	public static void setAlias(Context context, String alias, TagAliasCallback callback) {
		prefs(context).edit().putString("alias", alias).commit();
		if (callback != null) {
			callback.gotResult(0, alias, null);
		}
	}

	public static String getAlias(Context context) {
		return prefs(context).getString("alias", null);
	}

	public static void stopPush(Context context) {
		prefs(context).edit().putBoolean("stopped", true).commit();
	}

	public static void resumePush(Context context) {
		prefs(context).edit().putBoolean("stopped", false).commit();
	}

	public static boolean isPushStopped(Context context) {
		return prefs(context).getBoolean("stopped", false);
	}

	/** The SDK's usage statistics; the stand-in counts nothing. */
	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}
