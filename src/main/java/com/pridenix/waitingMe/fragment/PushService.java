/*
 * Polls the server for new messages every ten seconds while the service runs, and turns any
 * returned batch into stored records and a status-bar notification. onCreate starts a Timer whose
 * task only posts message 1 to mHandler. The handler is built on the main thread with the service,
 * so it runs the request in an AsyncTask that keeps the network call off that thread and returns
 * the result to it. onPostExecute keeps the list in resultPush and passes it to ShowNotification,
 * which writes every item to the database, sets an unread flag in preferences and notifies using
 * the first item only. onDestroy cancels the timer, which stops further polls.
 */
package com.pridenix.waitingMe.fragment;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.Z_NewsActivity;
import com.pridenix.waitingMe.adapter.DBAdapter;
import com.pridenix.waitingMe.beans.Z_MyMainNewsVo;
import com.pridenix.waitingMe.beans.Z_MyNewsListVo;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.LogUtil;
import com.pridenix.waitingMe.util.SharedPreferenceUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 消息推送服务
 */
public class PushService extends Service {
	private ArrayList<Z_MyMainNewsVo> resultPush;
	private Timer mTimer;
	private TimerTask mTimerTask;
	/**
	 * delay and period are in milliseconds: the first poll fires 1 s after the timer starts, then
	 * one every 10 s.
	 */
	private static long delay = 1000;
	private static long period = 10000;
	/**
	 * Notification id, raised once per shown batch so each batch posts a new notification instead
	 * of replacing the previous one.
	 */
	private int id = 0;

	/**
	 * 定时器触发后请求服务器获取推送
	 */
	Handler mHandler = new Handler() {
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
		Date curDate =  new Date(System.currentTimeMillis());//获取当前时间       
		// startTime is formatted once, when the handler is created, so every poll sends the same
		// timestamp: the service start time, not the time of the last poll.
		String startTime = formatter.format(curDate); 
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			// Only what == 1, the value the timer task sends, triggers a poll; other messages are
			// ignored.
			switch (msg.what) {
			case 1:
				Toast.makeText(PushService.this, "请求服务器,获取推送", Toast.LENGTH_SHORT).show();
				getTuiSong();
				break;

			default:
				break;
			}
		}

		/**
		 * 获取推送服务
		 */
		private void getTuiSong() {
			new AsyncTask<Void, Void, Z_MyNewsListVo>() {

				@Override
				protected Z_MyNewsListVo doInBackground(Void... params) {
					Z_MyNewsListVo news = null;

					try {
						news = RemoteImpl.getInstance().getNews(startTime);
					} catch (Exception e) {
						// Any request failure leaves news null, which onPostExecute treats as
						// nothing received.
						e.printStackTrace();
					}
					return news;
				}

				@Override
				protected void onPostExecute(Z_MyNewsListVo result) {
					if (result != null) {
						LogUtil.i("拿到了返回数据了======================================");
						resultPush = (ArrayList<Z_MyMainNewsVo>) result.getResult();
						ShowNotification(resultPush);
					}
				}

				/**
				 * 开启通知
				 */
				private void ShowNotification(ArrayList<Z_MyMainNewsVo> result) {
					if (null == result || result.size() == 0) {// 根据取得的数据判断是否弹出通知栏
						return;
					}
						// The "messageNum" preference is set to "1" whenever a non-empty batch
						// arrives; it is not counted up here.
						SharedPreferenceUtil.saveString(PushService.this, "messageNum", "1");
						// 插入数据库
						DBAdapter db = new DBAdapter(PushService.this);
						db.open();
						for (int i = 0; i < result.size(); i++) {
							db.insert(result.get(i));
						}
						db.close();
						Notification nfn = null;
						LogUtil.i("ShowNotification============================================");
						id++;
						// 获取系统服务
						NotificationManager nfm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
						// Type "0" marks a reply: the ticker uses a fixed reply text and the
						// content names the topic; any other type shows the item's description in
						// both places.
						if (result.get(0).getType().equals("0")) {
							nfn = new Notification(R.drawable.push_service, "有人给您回复了！", System.currentTimeMillis() + 20);
						} else {
							nfn = new Notification(R.drawable.push_service, result.get(0).getDesc(),
									System.currentTimeMillis() + 20);
						}
						Intent intent = new Intent(PushService.this, Z_NewsActivity.class);
						// Request code 0 and flags 0 mean every notification uses the same
						// PendingIntent, which just opens the news screen with no extras.
						PendingIntent pendingIntent = PendingIntent.getActivity(PushService.this, 0, intent, 0);
						if (result.get(0).getType().equals("0")) {
							nfn.setLatestEventInfo(PushService.this, "等着我", "有人对话题《"
									+ result.get(0).getTopicName() + "》给您回复了！", pendingIntent);
						} else {
							nfn.setLatestEventInfo(PushService.this, "等着我", result.get(0).getDesc(),
									pendingIntent);
						}
						// FLAG_AUTO_CANCEL removes the notification once the user taps it.
						nfn.flags = Notification.FLAG_AUTO_CANCEL;
						nfm.notify(PushService.this.id, nfn);
					

				}
			}.execute();
		}
	};

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		StartTimer();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
		Log.i("C_PushService", "开启推送");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mTimer != null) {
			mTimer.cancel();
		}
		Log.i("C_PushService", "销毁服务");
	}

	/**
	 * 开启定时器
	 */
	private void StartTimer() {
		// The null check makes repeated calls start only one timer.
		if (mTimer == null) {
			mTimerTask = new TimerTask() {
				@Override
				public void run() {
					// The timer thread does not touch the UI; it hands off to mHandler so the
					// toast and the AsyncTask start on the main thread.
					mHandler.sendEmptyMessage(1);
				}
			};
			mTimer = new Timer();
			mTimer.schedule(mTimerTask, delay, period);
		}
	}
}
