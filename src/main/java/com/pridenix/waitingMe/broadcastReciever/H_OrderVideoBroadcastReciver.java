/*
 * Handles the broadcast for a reserved video that is about to air. onReceive takes the H_OrderVo
 * from the "video" extra and posts a notification that opens H_VideoDetailActivity for that video.
 * It then deletes the reservation from the FinalDb store and stops H_BackgroundTimerService once
 * no reservations remain. onReceive sets playingVideo and showNotification reads it, so the field
 * must be assigned before the notification is built.
 */
package com.pridenix.waitingMe.broadcastReciever;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.H_VideoDetailActivity;
import com.pridenix.waitingMe.beans.H_OrderVo;
import com.pridenix.waitingMe.service.H_BackgroundTimerService;
import com.pridenix.waitingMe.util.LogUtil;

import java.util.List;

import net.tsz.afinal.FinalDb;

public class H_OrderVideoBroadcastReciver extends BroadcastReceiver {

	private H_OrderVo playingVideo;
	@Override
	public void onReceive(Context context, Intent intent) {
		// If the "video" extra is missing, playingVideo stays null and the next line throws.
		playingVideo = (H_OrderVo) intent.getSerializableExtra("video");
		LogUtil.i("lalalllalalalalalalalalaallalalaallala通知栏有消息啦"+playingVideo.getId());
		showNotification(context);
		FinalDb db = FinalDb.create(context);
		// Deleting before findAll leaves the reservation just announced out of the remaining
		// count.
		db.delete(playingVideo);
		List<H_OrderVo> list = db.findAll(H_OrderVo.class);
		if (list.isEmpty()) {// 如果预约视频已经全部提醒完了,停止后台计时服务
			Intent i = new Intent(context, H_BackgroundTimerService.class);
			context.stopService(i);
		}
	
	}

	private void showNotification(Context ctx) {
		Notification n = new Notification();
		n.flags |= Notification.FLAG_SHOW_LIGHTS;// 设置闪灯
		n.flags |= Notification.FLAG_AUTO_CANCEL;// 点击后自动清除
		n.defaults = Notification.DEFAULT_SOUND;// 设置提示音
		n.icon = R.drawable.ic_launcher;
		n.when = System.currentTimeMillis();// 立即发生此通知
		// 点击该通知后 要跳转的页面
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("videoId", playingVideo.getVideoId());// 传递视频ID
		intent.setClassName(ctx.getPackageName(), H_VideoDetailActivity.class.getName());
		// Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
		// videoId extra with the latest video's id.
		PendingIntent pi = PendingIntent.getActivity(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		n.setLatestEventInfo(ctx, "我爱发明",
				"您预约的视频:[" + playingVideo.getVideoName() + "]即将播出,快去看看吧...", pi);
		// 发起通知
		NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification id is always 0, so each new reminder replaces the previous one in the
		// status bar instead of stacking.
		manager.notify(0, n);
	}

}
