/*
 * Plays the video full-screen in landscape. It builds the title from H_FragmentIntroduction.bean,
 * so it relies on the detail screen having already loaded that bean. On back it returns the
 * current playback position as the result and leaves through leaveInfor.
 */
package com.pridenix.waitingMe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.fragment.H_FragmentIntroduction;

/**
 * @description 横屏播放
 */
public class H_VideoHActivity extends BaseVideoPlayHActivity {
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h_video);
		String types = "";
		// The type prefix is built with the same "1"/"2"/"3" mapping as the detail screen; other
		// codes give no prefix.
		String isShowed = H_FragmentIntroduction.bean.getType();
		if(isShowed.equals("1")){
			types="[整片]";
		}else if(isShowed.equals("2")){
			types="[花絮]";
		}else if(isShowed.equals("3")){
			types="[预告]";
		}
		((TextView)findViewById(R.id.title_text)).setText(types+H_FragmentIntroduction.bean.getVideoName());
		findVideoId(false, true);

		initSurfaceView();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed (returns true) after setting the result; every other key goes to the
		// base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {	
			Intent it=new Intent();
			// The current playback position, in milliseconds as text, is returned with RESULT_OK.
			it.putExtra("mediaplay", FlyApplication.mediaPlayer.getCurrentPosition()+"");
			this.setResult(RESULT_OK, it);
			leaveInfor();
			return true;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

}
