/*
 * Holds process-wide state for the app. onCreate stores the singleton and reads the "environment"
 * manifest meta-data, which it maps to a SinoAppState. switchState then sets the log, statistics
 * and exception flags and starts JPush, after which onCreate fills sUniquelyCode, sets up the
 * message cache, decodes the default bitmaps and creates the speech utility. Other classes read
 * the public static fields and sMap, and the static version and meta-data getters go through
 * instance, so they work only after onCreate has run.
 */
package com.pridenix.waitingMe.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.iflytek.cloud.SpeechUtility;
import com.lidroid.xutils.cache.CacheFileUtil;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.util.CrashHandler;
import com.pridenix.waitingMe.util.LogFile;
import com.pridenix.waitingMe.util.LogUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/** 应用程序的全局对象 */
public class SinoApplication extends Application {
	private static final String TAG = SinoApplication.class
			.getSimpleName();
	/** 整个应用的上下文对象 */
	private static SinoApplication instance;
	private String netType;//网络类型
	/**
	 * Filled by getUniquely, which looks it up only while it is empty, so once a value is found it
	 * stays for the process.
	 */
	public static String sUniquelyCode;

	public static Bitmap DEFAULT_PIC;		//默认图片
	public static Bitmap DEFAILT_FAIl_PIc;		//默认图片
	
	/** 是否输出日志 */
	public static boolean sLogSwitch = true;
	/** 日志tag */
	public static String sLogTag = "--Main--";
	/** 是否捕获未知异常(默认false) */
	public static boolean sCatchExceptionSwitch = false;
	/** 是否开启友盟统计 */
	public static boolean sUMSwitch = true;
	/** 应用程序状态(默认开发版) */
	public static SinoAppState STATE = SinoAppState.DEVELOP;
	/** 键值对容器 */
	public static Map<String, Object> sMap = new HashMap<String, Object>();
	/** 返回此context中应用程序的单例对象 */
	public static SinoApplication getInstance() {
		return instance;
	}

	/** 返回此context中的map对象 */
	public static Map<String, Object> getMap() {
		// Returns the live map object, not a copy, so SinoValueManager reads and writes this same
		// map.
		return sMap;
	}

	/** app版本更新地址 */
	public static String versionCodeUrl = "";
	/**
	 * Set from manifest meta-data in onCreate; the SinoConstans getters compare it with "test" to
	 * pick hosts, so it must be assigned before they are called.
	 */
	public static  String environment;

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtils.i("App onCreate");
		
		// instance must be set before getEnvironment, which reaches the package manager through
		// it.
		instance = this;
		LogFile.setInstance(instance);
		environment = this.getEnvironment();
		Log.d(TAG, "environment:"+environment);
		// Only "test" gives DEVELOP and any other value gives PUBLISH, so onCreate never selects
		// TEST.
		if (environment.equals("test")) {
			STATE = SinoAppState.DEVELOP;
		}else{
			STATE = SinoAppState.PUBLISH;
		}
		// switchState branches on STATE, so it has to run after the assignment above.
		switchState();
		initParamer();
		//初始化缓存
		CacheFileUtil.initCache(instance, "systemMessage");
		
		//加载默认图片
		getDefaultPic();
		
		SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");
	}
	/**
	 * 获取当前环境地址。
	 * 
	 */
	public String getEnvironment() {
		// Stays null if the lookup throws, for example when the manifest has no meta-data bundle,
		// because the exception is caught and only logged.
		String environment = null;
		try {
			ApplicationInfo appInfo = instance.getPackageManager()
					.getApplicationInfo(instance.getPackageName(),
							PackageManager.GET_META_DATA);
			environment = appInfo.metaData.getString("environment");
		} catch (Exception e) {
			Log.e(TAG, "getChannelId failure.exception:" + e);
		}
		return environment;
	}
	/**
	 * 加载默认图片
	 */
	private void getDefaultPic(){
		DEFAULT_PIC = BitmapFactory.decodeResource(
				instance.getResources(),
				R.drawable.home_img_big);
		
		DEFAILT_FAIl_PIc = BitmapFactory.decodeResource(
				instance.getResources(),
				R.drawable.home_img_big);
	}
	/**
	 * 初始化参数
	 */
	private void initParamer() {
		// getUniquely already writes sUniquelyCode and returns it, so this assignment stores the
		// same value again.
		sUniquelyCode = getUniquely(this);
	}
	/**获取唯一码*/
    private String getUniquely(Context context) {
		// Sources are tried in order: telephony device id, then Wi-Fi MAC, then the eth0 MAC from
		// a shell command; each later one runs only if the result so far is null or empty.
		if (TextUtils.isEmpty(sUniquelyCode)) {
			TelephonyManager tm = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			sUniquelyCode = tm.getDeviceId();
			if (TextUtils.isEmpty(sUniquelyCode)) {
				WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				sUniquelyCode = wm.getConnectionInfo().getMacAddress();
			}
			if (TextUtils.isEmpty(sUniquelyCode)) {
				sUniquelyCode = getUniquelyCodeFromMacAddress(getLocalMacAddress());
			}
		}
		return sUniquelyCode;
	}
	private static String getUniquelyCodeFromMacAddress(String macAddress) {
		// Removes the colons, so "aa:bb:cc" becomes "aabbcc"; the "Read Exception" marker has none
		// and passes through unchanged.
		return macAddress.replaceAll(":", "");
	}

	private static String getLocalMacAddress() {
		// Returned instead of a MAC when the command fails, the output lacks "HWaddr", or the
		// substring goes out of range.
		String macAddress = "Read Exception";
		Process pp = null;
		InputStreamReader isr = null;
		try {
			pp = Runtime.getRuntime().exec(
					"busybox ifconfig eth0");
			isr = new InputStreamReader(pp.getInputStream());
			char[] buf = new char[1024];
			// A single read of at most 1024 chars is made, so the field must appear in that first
			// chunk.
			isr.read(buf);
			macAddress = new String(buf);
			// If "HWaddr" is missing, indexOf gives -1 and first becomes 6, which the check below
			// catches. Otherwise first lands 7 chars past the start of the word, skipping the word
			// and the character after it.
			int first = macAddress.indexOf("HWaddr") + 7;
			if (first < 7) {
				return "Read Exception";
			}
			// Takes 18 chars from first: with "HWaddr" at index 40, first is 47 and the substring
			// spans 47 to 65. If the output is shorter, substring throws and the catch returns the
			// marker.
			int second = first+18;
			macAddress = macAddress.substring(first, second);
		} catch (Exception e) {
			macAddress="Read Exception";
		} finally {
			// The reader and the process are released whether or not the read succeeded.
			if (isr != null) {
				try {
					isr.close();
				} catch (IOException ignored) {
				}
			}
			if (pp != null) {
				pp.destroy();
			}
		}
		return macAddress;
	}
	/**切换应用程序状态*/
	private void switchState() {
		// DEVELOP and TEST keep logging on and statistics off. Only TEST installs the
		// CrashHandler, and only PUBLISH turns logging off and both statistics and exception
		// catching on.
		if (STATE == SinoAppState.DEVELOP) {
			
			sLogSwitch = true;
			sUMSwitch = false;
			sCatchExceptionSwitch = false;
			
		} else if (STATE == SinoAppState.TEST) {
			
			sLogSwitch = true;
			sUMSwitch = false;
			sCatchExceptionSwitch = false;
			CrashHandler crashHandler = CrashHandler.getInstance();
			crashHandler.init(getApplicationContext());
		} else if (STATE == SinoAppState.PUBLISH) {
			
			sLogSwitch = false;
			sUMSwitch = true;
			sCatchExceptionSwitch = true;	
		}
		/** 极光推送 */
		JPushInterface.setDebugMode(true); 	// 设置开启日志,发布时请关闭日志
		JPushInterface.init(SinoApplication.this);     		// 初始化 JPush
		// The callback body is empty, so the outcome of setting the alias is not acted on.
		JPushInterface.setAlias(instance, "b",
				new TagAliasCallback() {

					@Override
					public void gotResult(int code, String alias,
							Set<String> tags) {

					}
				});

	}
	/**
	 * 获取当前版本的版本号
	 */
	public static String getCurrentVersion() {
		// Goes through instance, so it needs onCreate to have run; returns null if the package is
		// not found.
		PackageManager manager = instance.getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(instance.getPackageName(), 0);
			return info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return null;
	}
	/**
	 * 获取版本号
	 */
	public static int getCurrentVersionCode() {
		// Same lookup as getCurrentVersion but returns the integer versionCode, or 0 when the
		// package is not found.
		PackageManager manager = instance.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(instance.getPackageName(), 0);
			return info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return 0;
	}
	//获取渠道号
	public static String getMeteDate() {
		// 获取当前版本的信息
		ApplicationInfo appInfo = null;
		try {
			appInfo = instance.getPackageManager().getApplicationInfo(
					instance.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Reads the "pridenix" entry from the same meta-data bundle that getEnvironment reads.
		return appInfo.metaData.getString("pridenix");
	}

	/**
	 * netType and netStatus are plain holders on the singleton. Nothing in this class sets them,
	 * so they stay null and false until some caller does.
	 */
	public void setNetType(String netType) {
		this.netType = netType;
	}

	public String getNetType() {
		return netType;
	}

	private boolean netStatus;
	public void setNetStatus(boolean netStatus) {
		this.netStatus = netStatus;
	}

	public boolean getNetStatus() {
		return netStatus;
	}
}
