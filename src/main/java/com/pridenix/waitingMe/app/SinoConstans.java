/*
 * Gathers the app's shared constants: server and share hosts, the success code, preference keys,
 * push broadcast keys and user-info keys. The three getters choose between a production and a test
 * host by comparing SinoApplication.environment with "test". They therefore depend on
 * SinoApplication.onCreate having set that field first. SERVER_URL, ACTIVITY_URL, SERVER and
 * isForeground are not final, so other code can change them at run time.
 */
package com.pridenix.waitingMe.app;

/** 公用常量池 */
public class SinoConstans {
	
	/** 开发环境 */
	public static final String DEVELOP_URL = "";
	/** 正式环境 */
	public static final String FORMAL_URL = "";
	
	
	/** 服务器接口地址 */
	public static String SERVER_URL = "http://api.appserver.example/waitfm-api/api/v10/";
	/** 针对服务器的环境做的标识 */
	public static final int SERVER_FLAG = 0;
	/** 测试环境86地址 */
	public static final String TEST86_URL="http://192.168.10.86:8080/api/v10/";
	/**QQ,微信分享二维码地址 */
	public static final String QRMISSURL="http://api.appserver.example/api/v10/miss/shareMissInfo?id=";
	/**QQ,微信测试分享二维码地址 */
	public static final String QRMISSURL_TEST="http://192.168.10.86:8080/api/v10/miss/shareMissInfo?id=";
	/** 测试环境86标识 */
	public static final int TEST86_FLAG = 2;
	/** 测试环境112地址 */
	public static final String TEST112_URL="http://192.168.10.120:8081/waitfm-api/api/v10";
	/**测试环境112标识 */
	public static final int TEST112_FLAG=3;
	/**测试环境120地址 */
	public static final String TEST120_URL="http://192.168.10.174:8081/waitfm-api/api/v10";
	/**测试环境120标识*/
	public static final int TEST120_FLAG=4;
	/** 测试环境137地址 */
	public static final String TEST137_URL="http://192.168.10.137:8081/waitfm-api/api/v10";
	/**测试环境137标识 */
	public static final int TEST137_FLAG=5;
	/**快投*/
	public static String ACTIVITY_URL="http://192.168.10.11:2017/index.php/port/";
	/**快投ID*/
	public static final int ACTIVITY_FLAG=1;
	/**240测试服务器的接口地址*/
	public static final String TEST240_URL="http://192.168.10.144:8080/waitfm-api/api/v10/";
	/**240测试服务器标识*/
	public static final int TEST240_FLAG=6;
	/** 测试日志地址*/
	public static final String LOG_URL = "http://192.168.10.86:8080/logpanel/api/logs/save";
	
	/**测试接口地址*/
	public static String SERVER = "";
	/** 服务器返回成功的标志 */
	public static final String RESULT_OK = "0000";
	/** app版本号meta-data标签 */
	public static final String KEY_VERSION = "version_code";
	
	/** 短信验证码URL */
	public static final String URL_GET_MESSAGE_CODE = "counts/counts_sendSms.action";
	
	public static final String KEY_FIRST_IN = "first_in";
	
	
	/**
	 * Name of a preference file; the push on/off flag in SinoValueManager lives in a separate file
	 * named "push", not here.
	 */
	public static final String SHAREDPREFERENCE_CONFIG = "sino_sp_config";
			
	/**　个人中心　*/
	public static final String USER_CENTER = "http://api.accounts.example";
	/**　个人中心test*/
	public static final String USER_CENTER_TEST = "http://192.168.10.86:8081/sinoCenter";
	/**　个人中心　AppMark*/
	public static final String USER_CENTER_APPMARK = "YOUR_USER_CENTER_APPMARK";

	
	/** 自定义的action */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	/**极光推送缓存存放的文件夹*/
	public static final String JPUSH_CACHE="cache";
	/*用户信息的存储键*/
	public static final String KEY_USER_ID = "user_id";
	/**
	 * These keys, together with KEY_USER_ID above and down to KEY_USER_CENTERID, are what
	 * SinoValueManager.removeLogIn deletes from both preferences and sMap. Most of them are also
	 * read by its getUser* methods.
	 */
	public static final String KEY_USER_PHONE = "user_phone";
	public static final String KEY_USER_IMG = "user_img";
	public static final String KEY_USER_NICKNAME = "user_nickname";
	public static final String KEY_USER_SCORE = "user_score";
	public static final String KEY_USER_MESSAGENUM = "user_messagenum";
	public static final String KEY_USER_ADDRESS = "user_address";
	public static final String KEY_USER_CENTERID = "user_centerid";
	public static final String KEY_IMEI = "phone_imei";
	public static final String KEY_USER_SEX = "user_sex";
	/**空白相关*/
	public static final String BLANK = " ";						//空格
	/**
	 * BLANK is a single space and BLANK_ES has no characters, so the two never compare equal.
	 */
	public static final String BLANK_ES = "";					//空字符串

	// 程序是否在前台运行
	public static boolean isForeground = false;
	
	/**
	 * Share types are string codes, so they must be compared with equals rather than as numbers.
	 */
	public static final String SHARE_ICON = "1";	
	public static final String SHARE_QR_CODE = "2";	
	public static final String VideoList = "videolist";

	/**
	 * Returns SERVER_URL unless environment is exactly "test". SERVER_URL is read at call time, so
	 * a run-time reassignment of it is picked up here.
	 */
	public static String getServerUrl() {
		String Host = SERVER_URL;
		// equals is called on the field itself, so environment must already be assigned by
		// SinoApplication.onCreate.
		if(SinoApplication.environment.equals("test")){
			Host = SinoConstans.TEST86_URL;
		}
		return Host;
	}
	
	/**
	 * Same test-or-production choice as getServerUrl, applied to the user-center host.
	 */
	public static String getUserCenterUrl() {
		String Host = SinoConstans.USER_CENTER;
		if(SinoApplication.environment.equals("test")){
			Host = SinoConstans.USER_CENTER_TEST;
		}
		return Host;
	}
	
	/**
	 * Same choice for the share link; the returned prefix ends in "id=", so an id can be appended
	 * directly.
	 */
	public static String getQrmissUrl() {
		String Host = SinoConstans.QRMISSURL;
		if(SinoApplication.environment.equals("test")){
			Host = SinoConstans.QRMISSURL_TEST;
		}
		return Host;
	}

}
