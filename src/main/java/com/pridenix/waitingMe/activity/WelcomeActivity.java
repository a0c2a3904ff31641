/*
 * Shows a splash screen with a main image over left and right banner images, then opens the help
 * screen on a first launch and the home screen otherwise. The banner URLs come from stored values;
 * when both are present the images load from the network, and otherwise bundled drawables are
 * shown. At the same time, a background request fetches start-page data and stores the type 7 URL
 * under the left key and the type 8 URL under the right key, so the new URLs are used on a later
 * launch, not this one. The main image fades out, and when that ends the banners slide off-screen
 * in opposite directions. After a short delay a thread starts the next screen. The device IMEI is
 * also saved under "phone_imei".
 */
package com.pridenix.waitingMe.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.lidroid.xutils.BitmapUtils;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.api.RemoteImpl;
import com.pridenix.waitingMe.app.SinoValueManager;
import com.pridenix.waitingMe.entity.StartPageAdvertisementVo;
import com.pridenix.waitingMe.entity.StartPageVo;
import com.pridenix.waitingMe.task.MyAsyncTask;
import com.pridenix.waitingMe.util.LogUtils;
import com.pridenix.waitingMe.util.SharedPreferenceUtil;

import java.util.ArrayList;

/**
 * 欢迎界面
 */

@SuppressLint("InflateParams")
public class WelcomeActivity extends Activity {


	private Intent intent;
	
	private boolean isFirst;
	private TelephonyManager tm;
	private String IMEI;
	
	private BitmapUtils left_bitmapUtils;
	private BitmapUtils right_bitmapUtils;
	
	/**
	 * Keys for the stored banner URLs: InitData writes them and InitView reads them.
	 */
	private String leftTag = "letf_url";
	private String rightTag = "right_url";
	
	private ImageView img_welcome_main,img_welcome_left,img_welcome_right;
	private AnimationSet leftAnimationSet,rightAnimationSet,mainAnimationSet;
	private String leftUrl;
	private String rightUrl;
	
	private ArrayList<StartPageAdvertisementVo> mData;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 不显示标题栏
		View inflate = LayoutInflater.from(this).inflate(R.layout.welcome_view, null);
		setContentView(inflate);
		// InitView must run before InitAnimation, which animates the image views it finds; the
		// async fetch only stores URLs and never changes what is on screen now.
		InitView();
		InitImgDataAsync();
		InitAnimation();
		LogUtils.i(SharedPreferenceUtil.getAll(this).toString());
	}
	
	/**
	 * 请求启动页面数据
	 */
	private void InitImgDataAsync() {
		MyAsyncTask<StartPageVo> myAsyncTask = new MyAsyncTask<StartPageVo>(false, this) {
			@Override
			public StartPageVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getWelcomeImgData("7");
			}

			@Override
			public void after(StartPageVo result) {
				InitData(result);
			}

			@Override
			public void exception() {
				LogUtils.i("启动页广告初始化失败");
			}				
		};
		myAsyncTask.execute();
	}
	
	/**
	 * 解析数据
	 * @param result 启动页数据
	 */
	private void InitData(StartPageVo result) {
		try {		
			// A null result, list or type throws here, is caught, and only logged, so the stored
			// URLs stay as they were. Entries need a non-empty type and URL, and if several share
			// a type, the last one wins.
			mData = result.getCirculationResult();
			for (int i = 0; i < mData.size(); i++) {
				if(mData.get(i).getType().length() > 0 && !TextUtils.isEmpty(mData.get(i).getAccessUrl())){
					// 7、首页左边 8、首页右边
					if (mData.get(i).getType().equals("7")) {
						SinoValueManager.putValue(WelcomeActivity.this,leftTag, mData.get(i).getAccessUrl(),true);
					}else if(mData.get(i).getType().equals("8")){
						SinoValueManager.putValue(WelcomeActivity.this, rightTag, mData.get(i).getAccessUrl(),true);
					}
				}
			}
		} catch (Exception e) {
			LogUtils.i("启动页广告解析失败");
		}
	}

	private void InitView() {
		left_bitmapUtils  = new BitmapUtils(this);
		left_bitmapUtils.configDefaultLoadingImage(R.drawable.welcome_banner_left);
		left_bitmapUtils.configDefaultLoadFailedImage(R.drawable.welcome_banner_left);			
		
		right_bitmapUtils = new BitmapUtils(this);
		right_bitmapUtils.configDefaultLoadingImage(R.drawable.welcome_banner_right);
		right_bitmapUtils.configDefaultLoadFailedImage(R.drawable.welcome_banner_right);
		
		img_welcome_main = (ImageView) findViewById(R.id.img_welcome_main);
		img_welcome_left = (ImageView) findViewById(R.id.img_welcome_left);
		img_welcome_right = (ImageView) findViewById(R.id.img_welcome_right);

		leftUrl = (String) SinoValueManager.getValue(this,leftTag, "");
		rightUrl = (String) SinoValueManager.getValue(this,rightTag, "");
		LogUtils.i("leftUrl:"+leftUrl+"========rightUrl:"+rightUrl);
		// Network images are used only when both URLs are stored; if either is missing, both sides
		// fall back to the bundled drawables, which the loaders also show while loading and on
		// failure.
		if(TextUtils.isEmpty(leftUrl) || TextUtils.isEmpty(rightUrl)){
			LogUtils.i("有了本地来的背景图");
			img_welcome_left.setImageResource(R.drawable.welcome_banner_left);
			img_welcome_right.setImageResource(R.drawable.welcome_banner_right);
		}else{
			LogUtils.i("有了网络来的背景图");
			left_bitmapUtils.display(img_welcome_left,leftUrl);
			right_bitmapUtils.display(img_welcome_right,rightUrl);
		}
		// Defaults to true when "first_in" has never been stored; this class only reads the flag.
		isFirst = (Boolean) SinoValueManager.getValue(WelcomeActivity.this,"first_in", true);
		LogUtils.i("是否是第一次启动app " + isFirst);
		tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		IMEI = tm.getDeviceId();
		SinoValueManager.putValue(this, "phone_imei", IMEI,true);
		LogUtils.i("手机的IMEI码为 " + IMEI);
	}
	
	/**
	 * 开启动画
	 */
	private void InitAnimation() {
		// 主动画
		mainAnimationSet = new AnimationSet(true);
		// Fades from opaque to transparent, starting 2000 ms after start and lasting 1000 ms, so
		// the main image is gone at about 3 s; fillAfter keeps it transparent afterwards.
		Animation mAnimation = new AlphaAnimation(1,0);
    	mAnimation.setDuration(1000L);
    	mAnimation.setStartOffset(2000L); // 动画开始时间
    	mAnimation.setFillAfter(true);
    	mainAnimationSet.addAnimation(mAnimation);
    	
    	//左移动画
    	leftAnimationSet = new AnimationSet(true);
    	// Moves by minus the screen width on X, so the left banner ends fully off the left edge;
    	// the right one mirrors this with plus the width.
    	Animation leftAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0f,Animation.ABSOLUTE,-getWindowManager().getDefaultDisplay().getWidth(),Animation.ABSOLUTE,0f,Animation.ABSOLUTE,0f);
    	leftAnimation.setDuration(1500L);
    	leftAnimation.setStartOffset(1000L); // 动画开始时间
    	leftAnimationSet.addAnimation(leftAnimation);
    	
    	//右移动画
    	rightAnimationSet = new AnimationSet(true);
    	Animation rightAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE,getWindowManager().getDefaultDisplay().getWidth(),Animation.ABSOLUTE,0f,Animation.ABSOLUTE,0f);
    	rightAnimation.setDuration(1500L);
    	rightAnimation.setStartOffset(1000L); // 动画开始时间
    	rightAnimationSet.addAnimation(rightAnimation);
    	
	
    	startAnimation();
	}

	/**
	 * 开始动画的方法
	 */
	private void startAnimation() {
		
		// Only the main set's end starts the next step. The left set's listener reaches
		// onAnimationEnd but does nothing there, and the right set has no listener.
		img_welcome_main.startAnimation(mainAnimationSet);
		mainAnimationSet.setAnimationListener(new MyAnimationListener());
		leftAnimationSet.setAnimationListener(new MyAnimationListener());
		
	}

	private class MyAnimationListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			intent = new Intent();
			// 主动画结束之后开始左移动画
			if (animation == mainAnimationSet) {
				img_welcome_main.setVisibility(View.GONE);
				img_welcome_left.startAnimation(leftAnimationSet);
				img_welcome_right.startAnimation(rightAnimationSet);
				new Thread(new Runnable(){

					@Override
					public void run() {
						try {
							// 1800 ms is shorter than the banners' 1000 ms offset plus 1500 ms
							// slide, so the next screen opens while they are still moving.
							Thread.sleep(1800);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if(isFirst){
	        				intent.setClass(WelcomeActivity.this, HelpActivity.class);
	        			}else{
	        				intent.setClass(WelcomeActivity.this, HomeActivity.class);
	        			}
	    				startActivity(intent);
	    				finish();
					}
				}).start();
			}
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
        // Reports this screen's resume to the push SDK, paired with the onPause call below.
        JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
        JPushInterface.onPause(this);
	}
}
