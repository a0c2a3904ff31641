/*
 * Plays the shared FlyApplication.mediaPlayer instead of opening a new player. The intent extra
 * chooses play or pause before the parent's surface setup runs, and leaveInfor reports the state
 * back as the activity result.
 */
package com.pridenix.waitingMe.activity;

import android.content.Intent;
import android.view.View;

import com.pridenix.waitingMe.R;

/**
 * 横屏播放的基类：接着小屏(BaseVideoPlayActivity)已准备好的播放器在新的画面上播放，退出时把进度和播放状态交回小屏
 */
public class BaseVideoPlayHActivity extends BaseVideoPlayActivity {

	protected void findVideoId(boolean isBeginPlayer, boolean isBig) {
		findVideoId(isBeginPlayer, isBig, 0);
		// Makes the controls and the surface clickable after the parent's lookup, so taps reach
		// onClick.
		play.setClickable(true);
		big.setClickable(true);
		open.setClickable(true);
		surface.setClickable(true);
	}

	/** 小屏传来的"mediaplay"为"play"时继续播放，否则暂停 */
	@Override
	protected void initSurfaceView() {
		// Both flags are set before super.initSurfaceView so that the parent setup sees them.
		isBigBack = true;
		isPlay = "play".equals(getIntent().getStringExtra("mediaplay"));
		play.setBackgroundResource(isPlay ? R.drawable.pause : R.drawable.play);
		super.initSurfaceView();
	}

	/** 横屏里的全屏按钮：回到小屏 */
	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.open)
			leaveInfor();
		else
			super.onClick(v);
	}

	/** 回到小屏：交回当前进度("mediaplay")和是否在播放("play") */
	protected void leaveInfor() {
		// Progress updates are stopped so none arrive after finish. The position is sent as
		// decimal text and the play state as "true" or "false".
		mHandler.removeMessages(PROGRESS_CHANGED);
		Intent intent = new Intent();
		intent.putExtra("mediaplay", FlyApplication.mediaPlayer.getCurrentPosition() + "");
		intent.putExtra("play", String.valueOf(FlyApplication.mediaPlayer.isPlaying()));
		setResult(RESULT_OK, intent);
		finish();
	}
}
