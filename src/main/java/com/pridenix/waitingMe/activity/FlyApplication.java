/*
 * Holds the app's process-wide state as public static fields that other screens read and write,
 * and does start-up work when the process begins. onCreate stores the application context in the
 * static context field before initParameter runs, because initParameter reads the screen size
 * through that field. initParameter then starts the background timer service, has SkyUtils set up
 * the terminal id and computes a device code. getUniquely keeps its result in sUniquelyCode, so
 * its lookup chain runs only while that cached value is empty.
 */
package com.pridenix.waitingMe.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.pridenix.waitingMe.service.H_BackgroundTimerService;
import com.pridenix.waitingMe.util.LogUtil;
import com.pridenix.waitingMe.util.SkyUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FlyApplication extends Application implements Serializable{
	public static final long serialVersionUID = 4656071326644680147L;
	/**
	 * Assigned at the start of onCreate, so it is null for any code that runs before the
	 * Application's onCreate.
	 */
	public static Context context;
	public static boolean IS_LOGIN;//是否已经登录，true为已登录，false为未登录
	public static String USER_ID = "";//登录后用户的id
	public static boolean AUTO_LOGIN;//是否勾选了自动登陆
	public static int NOW_VERSION;//当前版本号
	public static boolean IS_CLIENTUP_DATE;//当前是否需要升级
	public static String DIR;//加载SDcard的目录的名称
	public static boolean IS_EXIST_SDCARD;//是否已经加载SDcard，true为存在，false不存在
	public static long THE_LAST_TIME;//记录返回键按下的时间
	public static boolean NO_NETWORK; //当前是否有网络连接
	public static String CACHE_DIR_SYSTEM; //配置文件存放的目录,系统存储
	public static String CACHE_DIR_SD; //配置文件存放的目录,SD卡存储
	public static String LOG; //存错误日志的log
	public static String AllLOG;
	public static String CANCEL_ORDER_ID;
	public static String UPPAY_RESULT; //银联支付成功或失败
	public static String DOWNLOAD_CLIENT_PATH; //远程手机客户端下载的路径
	public static String TERMINAL_ID;
	public static boolean IS_UPDATE_TICKET_SELECT_HISTORY;
	public static boolean isAttentionFlag;
	/**
	 * Other screens fill and clear these lists; this class only creates them empty and shares them
	 * across the process.
	 */
	public static List<Activity> memeberList = new ArrayList<Activity>(); //需要登录才能进入的界面的集合
	public static List<Activity> regPageList = new ArrayList<Activity>(); //和注册页面有关的页面集合
	public static boolean IS_FIRST = false;
	public static int LOADING_PROCESS = 0;//进度条的进度
	/**
	 * This is a preference key name, not a version number; the version is the value stored under
	 * this key.
	 */
	public static final String DBVERSION_SYS ="DBVERSION_SYS"; //AdressDB的版本，放到SharePreference里
	/**
	 * These defaults stay in place until some screen overwrites them.
	 */
	public static String departureCity = "北京"; //全局变量起始城市 确认订单页面使用
	public static String overallAirportCode = "PEK";//全局机场相关信息
	public static String overallAirPortName;
	public static int UNPAID_ORDERS; //未支付订单数量
	
	public static final int MAX_SHOW_TEXT = 8;
	public static final String WHOLESALE_CONV = ".cach";
	
	/**
	 * Read once in initParameter at process start. onConfigurationChanged only calls super, so
	 * these are not refreshed after a rotation.
	 */
	public static int widthPixels ; //手机的分辨率
	public static int hightPixels ;
	
	public static boolean IS_UMENG = true; //开关字段
	
	public static MediaPlayer mediaPlayer;
	public static boolean IS_HOT;//飞常热 和 历史搜索历史航班信息
	public static boolean isflightNoHisChangeFlag;
	public static boolean isflightPlaceHistoryFlag;
	
	/**
	 * Cache for getUniquely; a null or empty value means the lookup has not produced a code yet.
	 */
	public static String sUniquelyCode ; //唯一性设备码
	
	public static boolean isTencent = false;
	public static boolean isSina = false;
	
	public static boolean isFirstIn = true;
	public static boolean isFirstInPassList = true;
	public static String FROM_ONE = "1"; //申请定制购票 来源于新专享
	public static String FROM_TWO = "2"; //申请定制购票 来源于优惠购
	
	public static boolean isShowLeft = true;
	public static float phoneWidth = 0 ; //手机分辨率
	public static String imei = "";  //手机串号
	
	public static boolean isFromHeadIcon = true;  //判断是否是从订单列表界面的头像进入用户资料界面的
	public static String topicCommentUserId = ""; //评论用户id
	public static String topicCommentId = ""; //评论id
	public static String topicId = ""; //话题id
	
	public static String topic_comment_icon_url = ""; //头像回传
	public static String topic_comment_nickname = ""; //用户昵称回传
	public static String topic_comment_time = ""; //评论时间回传
	public static String topic_comment_inof = ""; //用户个人信息回传
	public static String topic_comment_msg = "";  //用户留言信息回传
	public static String topic_comment_zan = "";  //用户夸奖信息回传
	
	public static String all_activity_id = ""; // 活动分享的id
	public static String webView_url = ""; //分享时webView的url 
	
	public static String vote_value = "1"; //用于发布话题是判断是走投票还是走投稿
	public static String subjectId = ""; //话题id 用于发布投稿时上传
	public static String voteSum = ""; //票数 主要用于我的投稿条目点击进入详情界面用呈现我的投票
	public static String inventionId = ""; //发明家id
	public static String vedioId = ""; //视频id
	public static ArrayList<String> voteId = new ArrayList<String>();
	//通过对象投票理解 key-value
	
	public static String classifyType = ""; //专享社交相关分类
	public static String PHONE_NUMBER = ""; //用户手机号码 实名制使用
	public static String liveInType = ""; //复合查询 答复页面来源哪些界面
	public static String messageNum = ""; //小贴士消息个数 金科玉律 发明家里的小贴士调用
	public static String startTime = ""; //交友定制启程时间
	public static String beginLatitude = ""; //用于百度定位时用的经 纬度
	public static String beginLongitude = "";
	
	public static int hour = 0;
	public static int minute = 0;
	public static int second = 0;
	
	public static String versionCode = ""; //最新版本号
	public static String versionCodeUrl = ""; //升级app路径
	
	public static String replyParentName = ""; //人生百味 上传图像传递名字
	public static Bitmap PhotoBitmap = null; //专享详情界面接收从拍照带回来的位图
	
	public static String adTitleInfo = ""; //软件启动页面广告页的标题
	
	public static String bottomVote = ""; //金科 投票底部消息列表listView
	
	//点击投票 或者 点击支持 录制成功保存入库后显示再当前界面
	public static int voteOrSupport = 0; 
	
	public static int topicNum = 0; //专享话题数量 用于社交界面
	
	public static String commentId = ""; //评论id， 用于点赞评论的回传
	public static String uuId = ""; //用于投票成功的回调 通过uuid找到投票的初始化界面
	public static String objId = ""; //金额 投票返回的 primaryKey
	public static String cUserId = ""; //话题发送者id
	
	public static String complextDate = ""; //复合查询发送时间
	
	//用于城市的筛选
	public static String mCurrentProviceName = "";
	public static String mCurrentCityName = "";
	public static String mCurrentAreaName = "";
	
	public static String isComplex = "0"; //是否复合查询
	
	@Override
	public void onCreate() {
		// Must come before initParameter, which reads the display metrics through this static
		// field rather than through this.
		FlyApplication.context = this;
		initParameter();
		super.onCreate();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	private void initParameter(){
		widthPixels = context.getResources().getDisplayMetrics().widthPixels;
		hightPixels = context.getResources().getDisplayMetrics().heightPixels;
		LogUtil.i("Application中获得的分辨率===="+widthPixels+"he"+hightPixels);
		// Sends a start request at each process start; if the service is already running it only
		// receives another start request.
		Intent intent = new Intent(this, H_BackgroundTimerService.class);
		startService(intent);
		// The return value is discarded, so the call is made only for its effect inside SkyUtils.
		SkyUtils.getInstance(getApplicationContext()).getTerminalPID();		//初始化终端ID
		// getUniquely also writes the static cache, so later calls return this value without
		// asking the system again.
		sUniquelyCode = getUniquely(this);
	}

	public final static String getUniquely(Context context){
		// Each source is tried only when the one before gave null or empty: the telephony device
		// id, then the Wi-Fi connection MAC, then the eth0 MAC from a shell command.
		if(TextUtils.isEmpty(sUniquelyCode)){
			TelephonyManager tm =(TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			sUniquelyCode = tm.getDeviceId();
			if(TextUtils.isEmpty(sUniquelyCode) ){
				WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				sUniquelyCode = wm.getConnectionInfo().getMacAddress();
			}
			// Colons are stripped only on this last path; a Wi-Fi MAC keeps them. If the shell
			// read fails, the text "Read Exception" has no colons and becomes the device code
			// unchanged.
			if(TextUtils.isEmpty(sUniquelyCode) ){
				sUniquelyCode = getLocalMacAddress();
				sUniquelyCode = getUniquelyCodeFromMacAddress(sUniquelyCode);
			}
		}
		return sUniquelyCode;
	}
	
	/**
	 * Removes every colon, for example "00:11:22:33:44:55" becomes "001122334455".
	 */
	private static String getUniquelyCodeFromMacAddress(String macAddress){
		 return macAddress.replaceAll(":","");
	}
	
	/**
	 * Runs an ifconfig command for interface eth0 and returns the text after the "HWaddr" label.
	 * It returns the text "Read Exception" when the label is missing, when the label sits too near
	 * the end, or when anything throws.
	 */
	private static String getLocalMacAddress() {
		String Mac = null ; 
		int start = 0;
		int end = 0;
		 char[] buf = new char[1024];
        Process pp = null;
        InputStreamReader isr = null;
        try {
            pp = Runtime.getRuntime().exec("busybox ifconfig eth0");
            isr = new InputStreamReader(pp.getInputStream());
            // Only one read of at most 1024 characters is made, so any output past that first
            // chunk is not searched.
            int n = isr.read(buf);
            String machine = n > 0 ? new String(buf, 0, n) : "";
            int label = machine.indexOf("HWaddr");
            // The offset 7 skips the six letters of "HWaddr" and the space after them. The check
            // returns early unless at least one character follows that point.
            if (label < 0 || label + 7 >= machine.length()) {
                return "Read Exception";
            }
            start = label + 7 ;
            // Takes up to 18 characters after the label, clamped to the output length so substring
            // cannot go past the end.
            end = Math.min(start + 18, machine.length()) ;
            Mac = machine.substring(start,end);
            return Mac;
        } catch (Exception e) {
            Mac = "Read Exception";
        } finally {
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
        return Mac;
	}
}
