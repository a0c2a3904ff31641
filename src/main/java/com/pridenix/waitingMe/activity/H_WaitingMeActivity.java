/*
 * Runs the home menu. It restores the user id and nickname from shared preferences and routes each
 * tile tap through one shared click listener, sending the "mine" tile to login or to profile
 * editing depending on whether a user id is stored. The static handler lets other screens ask it
 * to refresh the nickname and message count and to refetch the profile. Back uses a two-press exit
 * guarded by a 1.2-second Timer. saveAppLog uploads the session's start and end time, location and
 * minutes used.
 */
package com.pridenix.waitingMe.activity;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.action.AllActivity;
import com.pridenix.waitingMe.beans.Z_PersonalInformationVo;
import com.pridenix.waitingMe.invention.InventionActivity;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.FlyUtil;
import com.pridenix.waitingMe.util.LogUtil;
import com.pridenix.waitingMe.util.MyAsyncTask;
import com.pridenix.waitingMe.util.SharedPreferenceUtil;
import com.pridenix.waitingMe.util.TextUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @cls 主界面
 */
public class H_WaitingMeActivity extends AbstractActivity {

	/**
	 * Shared by the listener's "mine" branch and reassigned on each tap.
	 */
	Intent intent;
	private ImageView image1;
	private ImageView image2;
	private ImageView image3;

	private ImageView image4;
	private RelativeLayout log;
	private ImageListener listener;
	/**
	 * Static so other screens can post messages to it; it is created in initView.
	 */
	public static Handler handler;
	public static Handler h;
	private String endTime = "";
	private String endLongitude = "";
	private String endLatitude = "";
	private int sumMinute = 0;
	/**
	 * @cls 监听内部类
	 */
	class ImageListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.mycontent:// 我的
				// 如果没登陆跳转至登陆界面，如果登陆了跳至我的内容界面
				if (FlyApplication.USER_ID.equals("")) {
					intent = new Intent(H_WaitingMeActivity.this,
							Z_LoginActivity.class);
					FlyUtil.intentForward(H_WaitingMeActivity.this, intent);

				} else {
					intent = new Intent(H_WaitingMeActivity.this,
							Z_EditPersonalInforActivity.class);
					FlyUtil.intentForward(H_WaitingMeActivity.this, intent);
				}
				break;
			case R.id.I_find_people:// 我找人
				Intent intent_ifind = new Intent();
				intent_ifind.putExtra("isFind", true);
				FlyUtil.intentForward(H_WaitingMeActivity.this,
						H_FindTypeActivity.class, intent_ifind);
				break;
			case R.id.find_people_message:// 发明
				FlyUtil.intentForward(H_WaitingMeActivity.this, InventionActivity.class);
				break;
			case R.id.video:// 往日点滴
				FlyUtil.intentForward(H_WaitingMeActivity.this,
						H_OldTimeyActivity.class);
				break;
			case R.id.zhuanti:
				FlyUtil.intentForward(H_WaitingMeActivity.this,
						AllActivity.class);
			}

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h_waiting_me);
		// The user id must be loaded before any tile is tapped, because the listener branches on
		// it.
		FlyApplication.USER_ID = SharedPreferenceUtil.getString(this, "userId");
		((TextView) findViewById(R.id.name)).setText(SharedPreferenceUtil
				.getString(this, "nickName"));
		// The listener is created before initView because initView attaches it to all five views;
		// reversing the order would attach null.
		listener = new ImageListener();
		initView();
	}

	private void initView() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Message 1 refreshes the visible texts and then refetches, message 2 only
				// refetches, and any other code returns before the fetch.
				switch (msg.what) {
				case 1:
					LogUtil.i("执行了onActivity=======================");
					((TextView) findViewById(R.id.name))
							.setText(SharedPreferenceUtil.getString(
									H_WaitingMeActivity.this, "nickName"));
					// An unset message count is shown as "0".
					if (SharedPreferenceUtil.getString(
							H_WaitingMeActivity.this, "messageNum").equals("")) {
						((TextView) findViewById(R.id.xin_num)).setText("0");
					} else {
						((TextView) findViewById(R.id.xin_num))
								.setText(SharedPreferenceUtil.getString(
										H_WaitingMeActivity.this, "messageNum"));
					}
					break;
				case 2:
					break;
				default:
					return;
				}
				// 消息1和2都会重新拉取个人信息
				MyAsyncTask<Void, Void, Z_PersonalInformationVo> asyncTask=new MyAsyncTask<Void, Void, Z_PersonalInformationVo>(H_WaitingMeActivity.this, false) {
					
					@Override
					public void exception() {
					}
					
					@Override
					public Z_PersonalInformationVo before(Void... params)
							throws Exception {
						return RemoteImpl.getInstance()
								.getInformation(FlyApplication.USER_ID);
					}
					
					// The fetched profile is not used here.
					@Override
					public void after(Z_PersonalInformationVo result) {
					}
				};
				asyncTask.execute();
			};
		};

		log = (RelativeLayout) findViewById(R.id.mycontent);// 我的
		image1 = (ImageView) findViewById(R.id.I_find_people);// 我找人
		image2 = (ImageView) findViewById(R.id.find_people_message);// 发明
		image3 = (ImageView) findViewById(R.id.video);// 往日点滴
		image4=(ImageView)findViewById(R.id.zhuanti);
		log.setOnClickListener(listener);
		image1.setOnClickListener(listener);
		image2.setOnClickListener(listener);
		image3.setOnClickListener(listener);
		image4.setOnClickListener(listener);
	}

	private void saveAppLog() {

		// 获取到用户退出应用时的时间
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		endTime = formatter.format(curDate);
		// getLocation returns null when neither GPS nor the network provider has a last known fix.
		Location mLocation = getLocation(H_WaitingMeActivity.this);
		endLongitude = mLocation.getLongitude() + "";
		endLatitude = mLocation.getLatitude() + "";
		
		Time time = new Time("GMT+8");
		time.setToNow();
		int lasthour = time.hour;
		int lastminute = time.minute;
		// Minutes used come from hour and minute differences against the start stored in
		// FlyApplication; for example, a start at 9:50 and an end at 10:05 give (10-9)*60 + (5-50)
		// = 15.
		sumMinute = (lasthour - FlyApplication.hour) * 60
				+ (lastminute - FlyApplication.minute);// 本次登陆应用使用时长
		try {
			// Upload failures are only printed; the same minute count fills both duration
			// arguments.
			RemoteImpl.getInstance().saveAppLog(FlyApplication.startTime,
					endTime, FlyApplication.beginLatitude,
					FlyApplication.beginLongitude, endLatitude, endLongitude,
					sumMinute + "", sumMinute + "");
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 获取当前坐标位置信息：经纬度
	 */
	public Location getLocation(Context context) {
		// 获取位置管理服务
		LocationManager locMan = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// The GPS fix is tried first and the network fix only when GPS has none; the result may
		// still be null.
		Location location = locMan
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (location == null) {
			location = locMan
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		return location;
	}

	// *************双击退出*********************** //
	/**
	 * 退出界面
	 */
	private Boolean isExit1 = false;
	/**
	 * It becomes true once the pending reset task has run. A TimerTask can be scheduled only once,
	 * so a fresh task must be built before scheduling again.
	 */
	private Boolean hasTask = false;
	private Timer tExit = new Timer();
	private TimerTask task = new TimerTask() {
		@Override
		public void run() {
			isExit1 = false;
			hasTask = true;
		}
	};

	@Override
	public void onBackPressed() {
		// 双击退出
		if (!isExit1) {
			isExit1 = true;
			LogUtil.d("if退出执行了");
			Toast.makeText(getApplicationContext(), getString(R.string.exit_app), Toast.LENGTH_SHORT)
					.show();
			if (hasTask) {
				task = new TimerTask() {
					@Override
					public void run() {
						isExit1 = false;
						hasTask = true;
					}
				};
				hasTask = false;
			}
			if (!hasTask) {
				tExit.schedule(task, 1200);
			}
		} else {
			LogUtil.d("else中退出执行了");
			TextUtil.stringIsNotNull(SharedPreferenceUtil
					.getString(this, "userId"));
			FlyUtil.exitApp();
			// After FlyUtil.exitApp, the app's own process is killed so nothing stays running.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

}
