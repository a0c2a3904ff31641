/*
 * Provides a two-level key-value store: the in-memory map shared with SinoApplication sits in
 * front of SharedPreferences reached through SharedPreferenceUtil. getValue checks the map, then
 * preferences, then the caller's default. putValue always writes the map and optionally
 * preferences, while the getUser* readers look only at preferences. removeLogIn deletes the login
 * keys from both levels. A separate "push" preference file holds the push on/off flag and must be
 * opened by getSharedForPush before it is read or written.
 */
package com.pridenix.waitingMe.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.pridenix.waitingMe.util.SharedPreferenceUtil;

import java.util.Map;

/**
 * 用于提取容器中的数据，如果容器中不存在对象则从本地配置文件提取，如果都没有则返回默认的实现类对象
 */
public class SinoValueManager {

	/** 键值对容器 */
	private static Map<String, Object> sMap = SinoApplication.getMap();

	/**
	 * Cached handle to the "push" preferences. It is null until getSharedForPush runs, which is
	 * why putSharedPush and getSharedPush call that method first.
	 */
	private static SharedPreferences mySharedPreferencesToPush;
	/**
	 * 获取value对象 1.首先从SinoApplication中的map集合中取 2.如果没有则从本地配置文件中取
	 * 3.如果配置文件中没有则返回默认
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            键
	 * @param defaultObj
	 *            默认实现类对象
	 */

	public static Object getValue(Context context, String key,
			Object defaultObj) {
		// A null key returns null without checking either store, even when a defaultObj is
		// supplied.
		if (key == null) {
			return null;
		}
		Object value = null;
		// 从容器中获取
		if (sMap.containsKey(key)) {
			// containsKey, not a null test, picks the level, so a key mapped to null returns null
			// without falling back to preferences.
			value = sMap.get(key);
		}
		else {
			// 从配置文件中获取
			if (SharedPreferenceUtil.contains(context, key)) {

				// Values found here are not copied into sMap, so later calls read preferences
				// again.
				value = SharedPreferenceUtil.get(context, key, defaultObj);
				// 返回默认实现类
			} else {
				value = defaultObj;
			}
		}
		return value;
	}

	/**
	 * 把数据键值对存入容器
	 * 
	 * @param context
	 *            上下文
	 * @param key
	 *            键值对关键KEY
	 * @param value
	 *            数据
	 * @param isSharePrf
	 *            是否SharePreferences本地存储
	 */

	public static void putValue(Context context, String key, Object value,
			boolean isSharePrf) {
		// The map is written even when isSharePrf is false; such values then last only as long as
		// the process holds the static map.
		sMap.put(key, value);
		// 是否保存至配置文件
		if (isSharePrf) {
			SharedPreferenceUtil.put(context, key, value);
		}
	}
	/**
	 * 清空SinoApplication中的map
	 * 
	 * @param isClearShare
	 *            是否清空SharePreferences
	 */
	public static void clearValue(Context context, boolean isClearShare) {
		// Drops every in-memory entry, including ones never saved; preferences are wiped only when
		// isClearShare is true.
		sMap.clear();
		if (isClearShare) {
			SharedPreferenceUtil.clear(context);
		}
	}
	/**
	 * 根据key删除SharePreferences中的数据
	 * 
	 * @param key
	 */
	public static void removeValue(Context context, String key) {
		// Only the preference entry is removed; a copy still in sMap stays, and getValue keeps
		// returning it.
		SharedPreferenceUtil.remove(context, key);
	}
	
	/**
	 * 取得登陆之后的电话号
	 * 
	 * @return
	 */
	public static String getUserPhone(Context context) {
		String userPhone;
		// Reads preferences only, so a value put with isSharePrf false is not seen here, and an
		// absent key yields null. The other getUser* methods below follow the same pattern with
		// their own keys.
		if (SharedPreferenceUtil.contains(context, SinoConstans.KEY_USER_PHONE)) {
			userPhone = (String) SharedPreferenceUtil.get(context, SinoConstans.KEY_USER_PHONE, "");
		} else {
			return null;
		}
		return userPhone;
	}
	/**
	 * 取得登陆之后的用户id
	 * 
	 * @return
	 */
	public static String getUserId(Context context) {
		String userId;
		if (SharedPreferenceUtil.contains(context, SinoConstans.KEY_USER_ID)) {
			userId = (String) SharedPreferenceUtil.get(context, SinoConstans.KEY_USER_ID, "");
		} else {
			return null;
		}
		return userId;
	}
	/**
	 * 取得登陆之后的个人中心id
	 * 
	 * @return
	 */
	public static String getUserCenterId(Context context) {
		String userCenterId;
		if (SharedPreferenceUtil.contains(context, SinoConstans.KEY_USER_CENTERID)) {
			userCenterId = (String) SharedPreferenceUtil.get(context, SinoConstans.KEY_USER_CENTERID, "");
		} else {
			return null;
		}
		return userCenterId;
	}
	/**
	 * 取得个人中心的头像
	 * 
	 * @return
	 */
	public static String getUserImage(Context context) {
		String userImage;
		if (SharedPreferenceUtil.contains(context, SinoConstans.KEY_USER_IMG)) {
			userImage = (String) SharedPreferenceUtil.get(context, SinoConstans.KEY_USER_IMG, "");
		} else {
			return null;
		}
		return userImage;
	}
	
	/**
	 * 取得登陆之后的昵称
	 * 
	 * @return
	 */
	public static String getUserNickName(Context context) {
		String nickName;
		if (SharedPreferenceUtil.contains(context, SinoConstans.KEY_USER_NICKNAME)) {
			nickName = (String) SharedPreferenceUtil.get(context, SinoConstans.KEY_USER_NICKNAME, "");
		} else {
			return null;
		}
		return nickName;
	}
	
	/**
	 * 取得登陆之后的积分
	 * 
	 * @return
	 */
	public static String getUserScore(Context context) {
		String score;
		if (SharedPreferenceUtil.contains(context, SinoConstans.KEY_USER_SCORE)) {
			score = (String) SharedPreferenceUtil.get(context, SinoConstans.KEY_USER_SCORE, "");
		} else {
			return null;
		}
		return score;
	}
	/**
	 * 消息数量
	 * 
	 * @return
	 */
	public static String getUserMessageNum(Context context) {
		String score;
		if (SharedPreferenceUtil.contains(context, SinoConstans.KEY_USER_MESSAGENUM)) {
			// The result is cast to String, so the count must have been stored as a String; any
			// other stored type makes the cast throw.
			score = (String) SharedPreferenceUtil.get(context, SinoConstans.KEY_USER_MESSAGENUM, "");
		} else {
			return null;
		}
		return score;
	}
	 /**  
     * 退出登录
     */
	public static void removeLogIn(Context context) {
		// KEY_IMEI and KEY_USER_SEX are left untouched.
		SharedPreferenceUtil.remove(context, SinoConstans.KEY_USER_PHONE);
		// Each key is removed from preferences and then from sMap, so afterwards getValue falls
		// back to its default and the getUser* readers return null.
		sMap.remove(SinoConstans.KEY_USER_PHONE);
		SharedPreferenceUtil.remove(context, SinoConstans.KEY_USER_ID);
		sMap.remove(SinoConstans.KEY_USER_ID);
		SharedPreferenceUtil.remove(context, SinoConstans.KEY_USER_IMG);
		sMap.remove(SinoConstans.KEY_USER_IMG);
		SharedPreferenceUtil.remove(context, SinoConstans.KEY_USER_NICKNAME);
		sMap.remove(SinoConstans.KEY_USER_NICKNAME);
		SharedPreferenceUtil.remove(context, SinoConstans.KEY_USER_SCORE);
		sMap.remove(SinoConstans.KEY_USER_SCORE);
		SharedPreferenceUtil.remove(context, SinoConstans.KEY_USER_MESSAGENUM);
		sMap.remove(SinoConstans.KEY_USER_MESSAGENUM);
		SharedPreferenceUtil.remove(context, SinoConstans.KEY_USER_ADDRESS);
		sMap.remove(SinoConstans.KEY_USER_ADDRESS);
		SharedPreferenceUtil.remove(context, SinoConstans.KEY_USER_CENTERID);
		sMap.remove(SinoConstans.KEY_USER_CENTERID);
	}
	
	 /**
     * 保存Push开关状态
     */
    public static void putSharedPush(boolean pushInfo, Context activity) {

        // Opens the file first so the field used on the next line is not null.
        getSharedForPush(activity);

        SharedPreferences.Editor editor = mySharedPreferencesToPush.edit();
        editor.putBoolean("push_info", pushInfo);
        // commit writes synchronously; its boolean result is not checked here.
        editor.commit();
    }

    public static boolean getSharedPush(Context activity) {
        getSharedForPush(activity);
        // Defaults to true, so push counts as on until putSharedPush stores false.
        return mySharedPreferencesToPush.getBoolean("push_info", true);
    }

    /**
     * 定义Push
     * @param activity
     */
    public static void getSharedForPush(Context activity) {
        // Reassigns the cached field on every call, using private mode so only this app can access
        // the file.
        mySharedPreferencesToPush = activity.getSharedPreferences("push",
                Context.MODE_PRIVATE);
    }
}
