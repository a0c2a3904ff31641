/*
 * A base activity that adds itself to FlyUtil.activities for its lifetime, can hide the title bar,
 * and wraps the social SDK's share panel with toast feedback. The share listener is created on the
 * first panel opening, registered once, and unregistered in onDestroy. The inner task classes bind
 * MyAsyncTask to this activity, so subclasses supply only the work and the dialog options.
 */
package com.pridenix.waitingMe.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.widget.Toast;

import com.pridenix.waitingMe.util.FlyUtil;
import com.pridenix.waitingMe.util.MyAsyncTask;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;

/**
 * 版本B界面的基类: 标题栏开关, 提示, 分享, 后台任务
 */
public abstract class AbstractActivity extends FragmentActivity {
	/** 为 true 时由基类去掉系统标题栏; 子类在 super.onCreate 之前设为 false 时自己处理窗口 */
	protected boolean isTemplate = true;
	/**
	 * Obtained per activity under a fixed descriptor string; the content set on it is what the
	 * next openShare shares.
	 */
	protected final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	private SocializeListeners.SnsPostListener shareListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before any content is set, which is why isTemplate is
		// checked before the super call.
		if (isTemplate) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
		}
		super.onCreate(savedInstanceState);
		// Added after super.onCreate and removed in onDestroy, so the list holds the activity only
		// between those two calls.
		FlyUtil.activities.add(this);
	}

	@Override
	protected void onDestroy() {
		FlyUtil.activities.remove(this);
		if (shareListener != null) {
			mController.unregisterListener(shareListener);
		}
		super.onDestroy();
	}

	public void showShortToastMessage(String msg) {
		Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 分享
	 * @param content 分享的文字, 为 null 时分享本界面的标题
	 * @param openShare 为 true 时打开分享面板
	 */
	public void setShare(String content, boolean openShare) {
		// The content applies to the next panel opening even when openShare is false, so
		// setShare(text, false) only prepares the text.
		mController.setShareContent(content == null ? getTitle().toString() : content);
		if (openShare) {
			// This guard makes repeated shares reuse one registered listener instead of stacking
			// copies that would each show a toast.
			if (shareListener == null) {
				shareListener = new SocializeListeners.SnsPostListener() {
					@Override
					public void onStart() {
						showShortToastMessage("分享中...");
					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
						// Only status 200 counts as success; every other code shows the failure
						// toast.
						showShortToastMessage(stCode == 200 ? "分享成功" : "分享失败");
					}
				};
				mController.registerListener(shareListener);
			}
			mController.openShare(this, false);
		}
	}

	/** 后台任务, 默认显示等待框 */
	public abstract class ItktAsyncTask<P, Pr, R> extends MyAsyncTask<P, Pr, R> {
		public ItktAsyncTask() {
			super(AbstractActivity.this, true);
		}

		public ItktAsyncTask(boolean showDialog) {
			super(AbstractActivity.this, showDialog);
		}

		public ItktAsyncTask(String msg, boolean showDialog) {
			// Passes true as the third MyAsyncTask argument, while every ItktOtherAsyncTask
			// constructor passes false.
			super(AbstractActivity.this, msg, true, showDialog);
		}
	}

	/** 后台任务, 等待框不可取消 */
	public abstract class ItktOtherAsyncTask<P, Pr, R> extends MyAsyncTask<P, Pr, R> {
		public ItktOtherAsyncTask(boolean showDialog) {
			// Uses a fixed loading message when the caller gives none.
			super(AbstractActivity.this, "正在加载数据,请稍后...", false, showDialog);
		}

		public ItktOtherAsyncTask(String msg, boolean showDialog) {
			super(AbstractActivity.this, msg, false, showDialog);
		}

		/**
		 * Same as the (msg, showDialog) constructor with the parameters in the other order.
		 */
		public ItktOtherAsyncTask(boolean showDialog, String msg) {
			super(AbstractActivity.this, msg, false, showDialog);
		}
	}
}
