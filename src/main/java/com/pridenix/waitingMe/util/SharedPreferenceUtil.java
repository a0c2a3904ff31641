/*
 * Reads and writes the app's single private preferences file, saving every write with commit,
 * which blocks until the file is written. Generic put and get choose the typed call from the
 * value's class. The typed helpers use fixed defaults of an empty string, 0 and false.
 */
package com.pridenix.waitingMe.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.pridenix.waitingMe.app.SinoConstans;

import java.util.Map;

/**
 * 应用的偏好设置（一个文件 SinoConstans.SHAREDPREFERENCE_CONFIG）。
 */
public class SharedPreferenceUtil {

	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(SinoConstans.SHAREDPREFERENCE_CONFIG, Context.MODE_PRIVATE);
	}

	/** 按 value 的类型保存；null 存为空值（读出为 null）。 */
	public static void put(Context context, String key, Object value) {
		SharedPreferences.Editor editor = sp(context).edit();
		if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else {
			// Any other type, such as Double or a custom object, is stored as its toString text,
			// e.g. 1.5d becomes the string 1.5.
			editor.putString(key, value == null ? null : value.toString());
		}
		editor.commit();
	}

	/** 按 defaultObject 的类型读取；defaultObject 为 null 时按保存时的类型读取。 */
	public static Object get(Context context, String key, Object defaultObject) {
		SharedPreferences sp = sp(context);
		if (defaultObject == null) {
			// With no default, the value comes back with whatever type it was saved as, or null
			// when the key is absent.
			return sp.getAll().get(key);
		} else if (defaultObject instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Integer) {
			return sp.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Float) {
			return sp.getFloat(key, (Float) defaultObject);
		} else if (defaultObject instanceof Long) {
			return sp.getLong(key, (Long) defaultObject);
		}
		// Here defaultObject must be a Boolean, Integer, Float, Long or String, since any other
		// class fails the String cast. The stored value must also match the requested type, or
		// SharedPreferences throws ClassCastException.
		return sp.getString(key, (String) defaultObject);
	}

	public static boolean contains(Context context, String key) {
		return sp(context).contains(key);
	}

	public static void remove(Context context, String key) {
		sp(context).edit().remove(key).commit();
	}

	public static void clear(Context context) {
		sp(context).edit().clear().commit();
	}

	public static Map<String, ?> getAll(Context context) {
		return sp(context).getAll();
	}

	public static void saveString(Context context, String key, String value) {
		sp(context).edit().putString(key, value).commit();
	}

	/** 没有时为 ""。 */
	public static String getString(Context context, String key) {
		return sp(context).getString(key, "");
	}

	public static void removeString(Context context, String key) {
		remove(context, key);
	}

	public static void saveInt(Context context, String key, int value) {
		sp(context).edit().putInt(key, value).commit();
	}

	public static int getInt(Context context, String key) {
		return sp(context).getInt(key, 0);
	}

	public static void saveBoolean(Context context, String key, boolean value) {
		sp(context).edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key) {
		return sp(context).getBoolean(key, false);
	}
}
