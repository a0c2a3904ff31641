/*
 * Builds the home screen: it attaches a left sliding menu that hosts LeftFragment, caches the
 * screen size and stored user id and phone in FlyApplication statics, and routes every tile and
 * button through one click handler. It then runs two background tasks. One fetches the carousel
 * entries, sorts them by sequence and adds a C_ViewPager_View to the page. The other compares the
 * installed versionName with the server's and offers an upgrade dialog. The public static mhandler
 * lets other code toggle the menu, opening the menu triggers a fresh login that refreshes
 * LeftFragment, and the back key must be pressed twice within 1200 ms to exit.
 */
package com.pridenix.waitingMe.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.format.Time;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.action.AllActivity;
import com.pridenix.waitingMe.activity.BaseSlidingFragmentActivity;
import com.pridenix.waitingMe.activity.C_ViewPager_View;
import com.pridenix.waitingMe.activity.FlyApplication;
import com.pridenix.waitingMe.activity.H_FindTypeActivity;
import com.pridenix.waitingMe.activity.H_IFindActivity;
import com.pridenix.waitingMe.activity.H_OldTimeyActivity;
import com.pridenix.waitingMe.activity.SlidingMenu;
import com.pridenix.waitingMe.activity.Z_LoveHeartActivity;
import com.pridenix.waitingMe.activity.newversion.VersionUpgradeActivity;
import com.pridenix.waitingMe.beans.CirculationVo;
import com.pridenix.waitingMe.entity.VersionVo;
import com.pridenix.waitingMe.entity.LogInVo;
import com.pridenix.waitingMe.beans.MainInitVo;
import com.pridenix.waitingMe.invention.InventionActivity;
import com.pridenix.waitingMe.qr.CaptureActivity;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.FlyUtil;
import com.pridenix.waitingMe.util.LogUtil;
import com.pridenix.waitingMe.util.MyAsyncTask;
import com.pridenix.waitingMe.util.SharedPreferenceUtil;
import com.pridenix.waitingMe.util.TextUtil;
import com.pridenix.waitingMe.util.TimeUtil;
import com.pridenix.waitingMe.widget.H_NormalDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * 类描述：首页
 */
public class MainActivity extends BaseSlidingFragmentActivity implements
		View.OnClickListener {
	private TextView main_bottom_invention_name, main_bottom_rank;

	/**
	 * 轮播图代码
	 */
	private LinearLayout linearlayout;
	private LinearLayout main_title_LL;

	private String videoId = null;
	private String videoUrl = null;
	private String[] imgurls = {
			"http://d.hiphotos.baidu.com/image/w%3D1440%3Bcrop%3D0%2C0%2C1440%2C900/sign=e8943672fa1986184147eb807edd1510/962bd40735fae6cd200618720db30f2442a70f76.jpg",
			"http://a.hiphotos.baidu.com/image/w%3D1440%3Bcrop%3D0%2C0%2C1440%2C900/sign=2b84171efadcd100cd9cfc2546bb7c73/2cf5e0fe9925bc314c23bc8b5cdf8db1cb1370a2.jpg",
			"http://a.hiphotos.baidu.com/image/w%3D1440%3Bcrop%3D0%2C0%2C1440%2C900/sign=2b84171efadcd100cd9cfc2546bb7c73/2cf5e0fe9925bc314c23bc8b5cdf8db1cb1370a2.jpg",
			"http://a.hiphotos.baidu.com/image/w%3D1440%3Bcrop%3D0%2C0%2C1440%2C900/sign=2b84171efadcd100cd9cfc2546bb7c73/2cf5e0fe9925bc314c23bc8b5cdf8db1cb1370a2.jpg",
			"http://f.hiphotos.baidu.com/image/w%3D1440%3Bcrop%3D0%2C0%2C1440%2C900/sign=ac67dd784dc2d562f208d4e9d321ab8c/d439b6003af33a87fc0f7302c45c10385343b543.jpg" };

	/**
	 * Static, and replaced on every onCreate, so it always points at the newest instance. It is
	 * bound to the main thread's looper because it is created there. Message what 1 toggles the
	 * sliding menu, and any other value is ignored.
	 */
	public static Handler mhandler;
	/**
	 * 菜单栏一
	 */
	private LinearLayout introduceRel;
	private LinearLayout reiewRel;
	private LinearLayout developersRel;
	private Button introduceImg;
	private Button reviewImg;
	private TextView introduceName;
	private TextView reviewName;
	private TextView introduceTextInfo;
	private TextView reviewTextInfo;
	private String introduceNum;
	private String reviewNum;
	private TextView num_zhichi, woyaoxunren, jiemubofang, xunrenxinxi,
			zhuantihudong;

	/**
	 * 菜单栏二
	 */
	private RelativeLayout mainBottomRel;
	private LinearLayout squareRel;
	private LinearLayout provideclueRel;
	private ImageButton qrEnter;

	private TextView mTitleName;
	private long homeTimeBefor;
	private long homeTimeAfter;
	private long homeTimeBeturn;

	/** 自定义侧拉菜单控件 */
	protected SlidingMenu mSlidingMenu;

	/** 右边侧拉Fragment */
	private RightFragment mRightFragment;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires requestWindowFeature before setContentView and throws otherwise, so
		// this call must stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
		initSlidingMenu();
		setContentView(R.layout.main_center_layout);
		initView(savedInstanceState);
		FlyApplication.USER_ID = SharedPreferenceUtil.getString(this, "userId");
		FlyApplication.PHONE_NUMBER = SharedPreferenceUtil.getString(this,
				"phoneNum");

		/**
		 * 主页轮播图
		 */

		main_title_LL = (LinearLayout) findViewById(R.id.main_title_LL);
		// The carousel view is appended into this container, and the title bar above it is made
		// visible only when the carousel loads successfully.
		linearlayout = (LinearLayout) findViewById(R.id.linearlayout1);

		// Runs after USER_ID has been read from preferences above, because the carousel request
		// sends that id.
		loadMainInfo();
		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					mSlidingMenu.toggle();
					break;
				default:
					break;
				}
			};
		};

		// Both requests run asynchronously, so the version dialog and the carousel can finish in
		// either order.
		NewVersion();
	}

	/**
	 * 按菜单键时打开侧滑菜单
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning false means no options menu is shown, so the menu key only slides the side
		// menu open with animation.
		mSlidingMenu.showMenu(true);
		return false;
	}

	/**
	 * 轮播图方法
	 */
	private void loadMainInfo() {
		// The request runs in before() off the UI thread, and after() receives its result on the
		// UI thread. A null result does nothing, and a non-"0000" code shows the server's
		// description as a toast.
		MyAsyncTask<Void, Void, MainInitVo> myAsyncTask = new MyAsyncTask<Void, Void, MainInitVo>(
				MainActivity.this, true) {

			@Override
			public MainInitVo before(Void... params) throws Exception {
				// Sends the user id together with the installed versionName, which
				// getCurrentVersionCode returns as text.
				return RemoteImpl.getInstance().getCirculationVo(
						FlyApplication.USER_ID, String.valueOf(getCurrentVersionCode()));
			}

			@Override
			public void after(MainInitVo result) {
				if (result != null) {
					if ("0000".equals(result.getRescode())) {
						ArrayList<CirculationVo> circulationVos = new ArrayList<CirculationVo>();
						// The list held by the result is used directly, so the sort below reorders
						// it in place.
						circulationVos = result.getCirculationResult();
						Collections.sort(circulationVos,
								new Comparator<CirculationVo>() {
									@Override
									public int compare(CirculationVo o1,
											CirculationVo o2) {
										// Orders entries by sequence parsed as an int on every
										// comparison, so a non-numeric sequence throws
										// NumberFormatException out of the sort. For example,
										// sequences "3","1","2" become 1,2,3. Equal sequences keep
										// their server order because Collections.sort is stable.
										if (Integer.parseInt(o1.getSequence()) > Integer
												.parseInt(o2.getSequence())) {
											return 1;
										}
										if (Integer.parseInt(o1.getSequence()) < Integer
												.parseInt(o2.getSequence())) {
											return -1;
										}
										return 0;
									}
								});
						System.out.println(Arrays
								.toString(circulationVos.toArray()));
						LogUtil.i("排序后的轮播图" + circulationVos.toString());
						// Three parallel arrays are sized to the list. The counters i, j and g
						// each advance once per entry, so index k in every array describes the
						// same carousel item.
						String[] lunbotuImage = new String[circulationVos
								.size()];
						String[] strcontents = new String[circulationVos.size()];
						String[] webUrl = new String[circulationVos.size()];
						String value[] = { "21", "31", "32" };

						String s[] = {
								"http://dzw.sinosns.cn/dzwres/video/20140415/hanxiangyangnizainaer.mp4",
								"http://dzw.sinosns.cn/dzwres/video/20140429/gushiyi.mp4",
								"http://dzw.sinosns.cn/dzwres/video/20140429/gushier.mp4" };
						int i = 0;
						int j = 0;
						int g = 0;
						for (CirculationVo lunbotu : circulationVos) {

							lunbotuImage[i++] = lunbotu.getImageUrl();
							LogUtil.i("轮播图的顺序为======"
									+ lunbotu.getSequence());
							LogUtil.i("轮播图的url为======"
									+ lunbotu.getImageUrl());
							strcontents[j++] = lunbotu.getImageName();
							webUrl[g++] = lunbotu.getLinkurl();

							LogUtil.i("轮播图对应的描述为======"
									+ lunbotu.getImageName()
									+ lunbotu.getImageDesc());

						}

						// Auto-scrolling is switched off. Each successful load appends a new pager
						// view, and onCreate calls this load once.
						C_ViewPager_View my = new C_ViewPager_View(
								MainActivity.this);
						my.setImgurls(lunbotuImage);
						my.setStrcontents(strcontents);
						my.setWebUrl(webUrl);
						my.setAuto_ViewPager(false);
						linearlayout.addView(my.loadView());
						main_title_LL.setVisibility(View.VISIBLE);
					} else {
						Toast.makeText(MainActivity.this, result.getResdesc(),
								Toast.LENGTH_SHORT).show();
					}
				}

			}

			@Override
			public void exception() {
			}
		};
		myAsyncTask.execute();

	}

	/**
	 * 版本更新方法
	 */
	private void NewVersion() {
		// The same before/after pattern as the carousel task, but here a null result shows a
		// server-error toast.
		MyAsyncTask<Void, Void, VersionVo> getVersion = new MyAsyncTask<Void, Void, VersionVo>(
				MainActivity.this, false) {

			@Override
			public VersionVo before(Void... params) throws Exception {
				VersionVo updateBackgroundVersion = null;
				LogUtil.i("渠道名称为======="+getMeteDate(MainActivity.this));
				// The timestamp is taken just before the request, and after() subtracts it. For
				// example, a start of 1000 and an end of 1350 logs 350 ms, which measures this
				// version request round trip.
				upDateTimeBefor = System.currentTimeMillis();
				updateBackgroundVersion = RemoteImpl.getInstance().getVersionVo(
						getCurrentVersionCode(),getMeteDate(MainActivity.this));
				return updateBackgroundVersion;
			}

			@Override
			public void after(final VersionVo result) {
				if (result != null) {
					upDateTimeAfter = System.currentTimeMillis();
					upDateTimeBeturn = upDateTimeAfter - upDateTimeBefor;
					LogUtil.e("加载首页需要时间"
							+ TimeUtil.commentTime(upDateTimeBeturn + ""));
					if (result.getRescode().equals("0000")) {
						LogUtil.e("当前版本:" + getCurrentVersionCode() + ",后台版本名:"
								+ result.getVersion());
						// The check is plain string inequality, so any difference triggers the
						// dialog. For example, installed "1.2" against server "1.3" shows it,
						// while "1.3" against "1.3" only stores the download URL.
						if (!getCurrentVersionCode().equals(
								result.getVersion())) {
							final H_NormalDialog versionUpdate = new H_NormalDialog(
									MainActivity.this, "有最新版本，是否升级？", "确定",
									"取消");
							// Touching outside does not close the dialog, so the user answers
							// through one of its buttons.
							versionUpdate.setCanceledOnTouchOutside(false);
							versionUpdate
									.setEnsureBtnListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											versionUpdate.dismiss();
											Intent intent = new Intent(
													MainActivity.this,
													VersionUpgradeActivity.class);
											LogUtil.i("版本下载地址！！！！！！！！：======"
													+ result
															.getVersionDownloadUrl());
											intent.putExtra(
													"downloadUrl",
													result.getVersionDownloadUrl());
											// Either button, an equal version and a non-"0000"
											// code all store the download URL in
											// FlyApplication.versionCodeUrl, so later screens can
											// reach it whether or not the user upgrades now.
											FlyApplication.versionCodeUrl = result
													.getVersionDownloadUrl();
											startActivity(intent);
										}
									});
							versionUpdate
									.setCanselBtnListener(new View.OnClickListener() {
										@Override
										public void onClick(View arg0) {
											versionUpdate.cancel();
											FlyApplication.versionCodeUrl = result
													.getVersionDownloadUrl();
										}
									});
							versionUpdate.show();
						} else {
							FlyApplication.versionCodeUrl = result
									.getVersionDownloadUrl();
						}
					} else {
						FlyApplication.versionCodeUrl = result
								.getVersionDownloadUrl();
					}
				} else {
					
						showShortToastMessage("服务器异常，请稍后再试！");
					
				}
			}

			@Override
			public void exception() {

			}

		};

		getVersion.execute();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * UI不常变化内容
	 */
	private void initView(Bundle savedInstanceState) {
		/**
		 * 获取屏幕的宽度
		 */
		DisplayMetrics metrics = new DisplayMetrics();
		// Screen width and height are kept in FlyApplication statics for direct use and also saved
		// to preferences, so they survive a restart.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		FlyApplication.widthPixels = metrics.widthPixels;
		FlyApplication.hightPixels = metrics.heightPixels;
		SharedPreferenceUtil.saveInt(this, "widthPixels", metrics.widthPixels);
		SharedPreferenceUtil.saveInt(this, "hightPixels", metrics.heightPixels);

		/** 标题栏 */
		ImageButton mLeftImageButton = (ImageButton) findViewById(R.id.ivTitleBtnLeft);

		// The left title button opens the sliding menu, just like the menu key does.
		mLeftImageButton.setOnClickListener(this);

		/**
		 * 菜单栏一
		 */
		introduceRel = (LinearLayout) findViewById(R.id.introduce_Rel);// 引言View
		reiewRel = (LinearLayout) findViewById(R.id.review_Rel);// 发明View
		developersRel = (LinearLayout) findViewById(R.id.developers_Rel);// 懵然View
		/**
		 * 菜单栏二
		 */
		squareRel = (LinearLayout) findViewById(R.id.square_Rel);
		provideclueRel = (LinearLayout) findViewById(R.id.provideclue_Rel);

		mainBottomRel = (RelativeLayout) findViewById(R.id.main_bottom);// 最下方爱心时间框

		/**
		 * 首页底部信息
		 */
		main_bottom_invention_name = (TextView) findViewById(R.id.main_bottom_invention_name);

		// 信息文字变换
		num_zhichi = (TextView) findViewById(R.id.num_zhichi);
		woyaoxunren = (TextView) findViewById(R.id.woyaoxunren);
		jiemubofang = (TextView) findViewById(R.id.jiemubofang);
		xunrenxinxi = (TextView) findViewById(R.id.xunrenxinxi);
		zhuantihudong = (TextView) findViewById(R.id.zhuantihudong);

		qrEnter = (ImageButton) findViewById(R.id.right_qr_enter);
		/** 菜单点击监听 */
		introduceRel.setOnClickListener(this);
		reiewRel.setOnClickListener(this);
		developersRel.setOnClickListener(this);
		provideclueRel.setOnClickListener(this);
		squareRel.setOnClickListener(this);
		qrEnter.setOnClickListener(this);
		mainBottomRel.setOnClickListener(this);

	}

	/**
	 * 侧滑菜单
	 */
	private void initSlidingMenu() {
		// Menu sizes scale with the screen width. For a 1080-pixel screen the shadow is 1080/40 =
		// 27 pixels and the behind offset is 1080/6 = 180 pixels.
		DisplayMetrics dm = new DisplayMetrics();
		(this).getWindowManager().getDefaultDisplay().getMetrics(dm);
		int mScreenWidth = dm.widthPixels;
		setBehindContentView(R.layout.main_left_layout);
		FragmentTransaction mFragementTransaction = getSupportFragmentManager()
				.beginTransaction();
		// replace clears any fragment already in the container, so recreating the activity does
		// not stack a second LeftFragment.
		Fragment mFrag = LeftFragment.newLeftFragment(this);
		mFragementTransaction.replace(R.id.main_left_fragment, mFrag);
		mFragementTransaction.commit();
		// 自定义SlindingMenu
		mSlidingMenu = getSlidingMenu();
		// 设置滑动模式
		mSlidingMenu.setMode(SlidingMenu.LEFT);
		mSlidingMenu.setShadowWidth(mScreenWidth / 40);
		mSlidingMenu.setBehindOffset(mScreenWidth / 6);
		mSlidingMenu.setFadeDegree(0.35f);
		mSlidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		mSlidingMenu.setShadowDrawable(R.drawable.slidingmenu_shadow);// 设置阴影图片
		mSlidingMenu.setSecondaryShadowDrawable(R.drawable.right_shadow);// 设置右侧阴影图片
		mSlidingMenu.setFadeEnabled(true);// 开启SlindingMenu滑动时的渐变
		mSlidingMenu.setBehindScrollScale(0.333f);// SlindingMenu滑动时的缩放程度
		// Every time the menu opens, a login request is sent with the stored phone and password.
		// On "0000" the avatar URL is saved under "userImageUrl", and when USER_ID is not empty
		// message 1 is posted to LeftFragment's static handler to refresh the message center.
		mSlidingMenu.setOnOpenListener(new SlidingMenu.OnOpenListener() {
			@Override
			public void onOpen() {
				MyAsyncTask<Void, Void, LogInVo> asyncTask = new MyAsyncTask<Void, Void, LogInVo>(
						MainActivity.this, false) {

					@Override
					public LogInVo before(Void... params)
							throws Exception {
						return RemoteImpl.getInstance()
								.login(SharedPreferenceUtil.getString(
										MainActivity.this, "phoneNum"),
										SharedPreferenceUtil.getString(
												MainActivity.this, "password"));
					}

					@Override
					public void after(LogInVo result) {
						if (result != null) {
							if ("0000".equals(result.getRescode())) {
								SharedPreferenceUtil.saveString(
										MainActivity.this, "userImageUrl",
										result.getUrl());

								LogUtil.i("ooooooooooooooooooooo==========================="
										+ SharedPreferenceUtil
												.getString(MainActivity.this,
														"messageNum"));
								if (!FlyApplication.USER_ID.equals("")) {
									LeftFragment.handler.sendEmptyMessage(1);// 刷新消息中心
								}

							}
						}
					}

					@Override
					public void exception() {
					}
				};
				asyncTask.execute();
			}
		});

	}

	/**
	 * 点击事件
	 **/
	@Override
	public void onClick(View v) {
		// Every branch except the title button builds an intent and passes it to
		// FlyUtil.intentForwardNetWork instead of calling startActivity. The isFind extra is true
		// for the introduce tile and false for the provide-clue tile.
		switch (v.getId()) {
		case R.id.ivTitleBtnLeft:
			mSlidingMenu.showMenu(true);
			break;
		case R.id.introduce_Rel:
			Intent findIntent = new Intent(this, H_FindTypeActivity.class);
			findIntent.putExtra("isFind", true);
			FlyUtil.intentForwardNetWork(this, findIntent);
			break;
		case R.id.developers_Rel:
			Intent hewIntent = new Intent(this, H_OldTimeyActivity.class);
			FlyUtil.intentForwardNetWork(this, hewIntent);
			break;
		case R.id.review_Rel:
			Intent discoveryIntent = new Intent(this, InventionActivity.class);
			FlyUtil.intentForwardNetWork(this, discoveryIntent);
			break;
		case R.id.square_Rel:
			Intent towAllIntent = new Intent(this, AllActivity.class);
			FlyUtil.intentForwardNetWork(this, towAllIntent);
			break;
		case R.id.main_bottom:
			Intent heartIntent = new Intent(this, Z_LoveHeartActivity.class);
			FlyUtil.intentForwardNetWork(this, heartIntent);
			break;
		case R.id.right_qr_enter:
			Intent qrIntent = new Intent(this, CaptureActivity.class);
			FlyUtil.intentForwardNetWork(this, qrIntent);
			break;
		case R.id.provideclue_Rel:
			Intent intent = new Intent(this, H_IFindActivity.class);
			intent.putExtra("isFind", false);
			FlyUtil.intentForwardNetWork(this, intent);
			break;
		}
	}

	/**
	 * These four fields are filled by saveAppLog just before it sends the session record.
	 */
	private String endTime = "";
	private String endLatitude = "";
	private String endLongitude = "";
	private int sumMinute = 0;

	/**
	 * Formats the current time, reads the last known location, and computes the session length in
	 * minutes from FlyApplication.hour and minute. For example, a start at 9:50 and an end at
	 * 11:05 gives (11-9)*60 + (5-50) = 75. The remote call runs on the caller's thread, sends
	 * sumMinute in the last two arguments, and only prints any exception it throws.
	 */
	@SuppressLint("SimpleDateFormat")
	private void saveAppLog() {
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		endTime = formatter.format(curDate);
		Location mLocation = getLocation(this);
		endLongitude = mLocation.getLongitude() + "";
		endLatitude = mLocation.getLatitude() + "";

		Time time = new Time("GMT+8");
		time.setToNow(); // 取得系统时间。
		int lasthour = time.hour; // 0-23
		int lastminute = time.minute;
		sumMinute = (lasthour - FlyApplication.hour) * 60
				+ (lastminute - FlyApplication.minute);

		try {
			RemoteImpl.getInstance().saveAppLog(FlyApplication.startTime,
					endTime, FlyApplication.beginLatitude,
					FlyApplication.beginLongitude, endLatitude, endLongitude,
					sumMinute + "", sumMinute + "");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取经纬度
	 * 
	 * @param context
	 * @return
	 */
	public Location getLocation(Context context) {
		// Uses only cached fixes: it prefers the last GPS location and falls back to the network
		// provider. It returns null when neither provider has one and never requests a fresh
		// update.
		LocationManager locMan = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		Location location = locMan
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null) {
			location = locMan
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

		}
		return location;

	}

	/**
	 * Set by the version task's before() and after(), which run on different threads.
	 */
	private long upDateTimeBefor;

	private long upDateTimeAfter;
	private long upDateTimeBeturn;

	/**
	 * 
	 * 方法描述：点击两次时调用
	 */
	private Boolean isExit1 = false;
	/**
	 * A single Timer is reused for every back press to schedule the reset of isExit1.
	 */
	private Timer tExit = new Timer();

	/**
	 * When not armed, the back key arms isExit1, shows the exit toast and consumes the event,
	 * while other keys return false. Within the 1200 ms window, any key exits through
	 * FlyUtil.exitApp and then goes to super. For example, back at 0 ms and again at 800 ms exits,
	 * but a second press at 1500 ms only arms the flag again.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;
		if (isExit1 == false) {
			flag = true;
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				isExit1 = true;
				LogUtil.d("if退出执行了");
				Toast.makeText(getApplicationContext(),
						getString(R.string.exit_app), Toast.LENGTH_SHORT).show();
				tExit.schedule(new TimerTask() {
					@Override
					public void run() {
						// Runs on the Timer's thread 1200 ms after the first press and closes the
						// exit window.
						isExit1 = false;
					}
				}, 1200);
			} else {
				flag = false;
			}

		} else {
			LogUtil.d("else中退出执行了");
			TextUtil.stringIsNotNull(SharedPreferenceUtil
					.getString(MainActivity.this, "userId"));

			FlyUtil.exitApp();

			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	/**
	 * 获取当前版本
	 * 
	 * @return 当前应用的版本号
	 */
	public String getCurrentVersionCode() {
		// Despite its name, this returns versionName, or null if the package lookup fails. The
		// result is sent with both requests and compared as a string with the server's version.
		PackageManager manager = this.getPackageManager();
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return info == null ? null : info.versionName;
	}

	/**
	 * 获取渠道号
	 * 
	 * @return
	 */
	public static String getMeteDate(Context context) {
		ApplicationInfo appInfo = null;
		try {
			// Reads the manifest meta-data bundle and returns its "pridenix" entry, which is
			// logged as the channel and sent with the version request.
			appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return appInfo.metaData.getString("pridenix");

	}

	@Override
	protected void onPause() {
		super.onPause();
	};

}
