// Stand-in for the Umeng social SDK (com.umeng.socialize): share board and share contents, no network.
// Keeps the share content; openShare lists the platforms set up, and a pick (or postShare) reports the share as done
// (status 200) to the listeners with that content.
package com.umeng.socialize.controller;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

public class UMSocialService {
	private final SocializeEntity entity = new SocializeEntity();
	private final List<CallbackConfig.ICallbackListener> listeners = new ArrayList<CallbackConfig.ICallbackListener>();

	public SocializeConfig getConfig() {
		return SocializeConfig.getSocializeConfig();
	}

	public SocializeEntity getEntity() {
		return entity;
	}

	public void setShareContent(String text) {
		entity.setShareContent(text);
	}

	public void setShareImage(UMImage image) {
		entity.setShareImage(image);
	}

	public void setShareMedia(BaseShareContent content) {
		entity.setShareMedia(content);
	}

	public void registerListener(CallbackConfig.ICallbackListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void unregisterListener(CallbackConfig.ICallbackListener listener) {
		listeners.remove(listener);
	}

	/**
	 * forceLogin is ignored and no sign-in happens here, whereas the SDK's share board can require
	 * signing in to the platform first.
	 */
	public void openShare(Activity activity, boolean forceLogin) {
		final List<SHARE_MEDIA> platforms = getConfig().getPlatforms();
		String[] labels = new String[platforms.size()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = platforms.get(i).getLabel();
		}
		new AlertDialog.Builder(activity).setTitle("分享到").setItems(labels, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				post(platforms.get(which), new ArrayList<CallbackConfig.ICallbackListener>(listeners));
			}
		}).show();
	}

	public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
		post(platform, Collections.<CallbackConfig.ICallbackListener> singletonList(listener));
	}

	/**
	 * Reports success with status 200 to every SnsPostListener without sending anything, whereas
	 * the SDK shares the content on the platform and passes on its real status code.
	 */
	private void post(SHARE_MEDIA platform, List<CallbackConfig.ICallbackListener> targets) {
		for (CallbackConfig.ICallbackListener l : targets) {
			if (l instanceof SocializeListeners.SnsPostListener) {
				((SocializeListeners.SnsPostListener) l).onStart();
			}
		}
		for (CallbackConfig.ICallbackListener l : targets) {
			if (l instanceof SocializeListeners.SnsPostListener) {
				((SocializeListeners.SnsPostListener) l).onComplete(platform, 200, entity);
			}
		}
	}
}
