/*
 * A demo screen for xUtils image loading. In onCreate, six buttons get this activity as their
 * click listener, and URL-encoded JSON strings are appended to two request URLs. Only two buttons
 * act: btn1 loads a remote image into img through CustomBitmapLoadCallBack, which shows a toast,
 * logs and fades the bitmap in, and btn5 opens LoadActivity.
 */
package com.pridenix.waitingMe.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.util.LogUtils;

import java.net.URLEncoder;

public class XutilDemoActivity extends SinoBaseActivity implements View.OnClickListener {
	/**
	 * Transparent first layer of the fade-in, shared by all instances because it is static.
	 */
	private static final ColorDrawable TRANSPARENT_DRAWABLE = new ColorDrawable(
			android.graphics.Color.TRANSPARENT);
	private ImageView img = null;
	String getUrl = "http://api.example/api/sysuser/getVersion/";
	
	String getJson = "{\"channel\":\"android\",\"userId\":\"549cc507e4b00c59813dfbcc\",\"version\":\"0.8.0\"}";
	String postUrl ="http://192.168.10.78:8683/api/v11/newsInfo/updateUserRegisterInfo/";
	String postJson = "{\"content\":\"1\",\"type\":\"3\",\"userId\":\"8\"}"; 
	String postFileUrl = "http://192.168.10.48:9090/file";
	
	private String postTestUrl = "http://shop.example/counts/counts_sendSms.action";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = true;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main1);
		
		img = (ImageView) findViewById(R.id.img1);
		findViewById(R.id.btn1).setOnClickListener(this);
		findViewById(R.id.btn2).setOnClickListener(this);
		findViewById(R.id.btn3).setOnClickListener(this);
		findViewById(R.id.btn4).setOnClickListener(this);
		findViewById(R.id.btn5).setOnClickListener(this);
		findViewById(R.id.btn6).setOnClickListener(this);
		
		try {
			// The encoded JSON becomes the last part of each URL. UTF-8 is always supported, so
			// the catch is not reached in practice; if it were, postUrl would change and getUrl
			// would not.
			postUrl+=URLEncoder.encode(postJson,"UTF-8");
			getUrl+=URLEncoder.encode(getJson,"UTF-8");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void fadeInDisplay(ImageView imageView, Bitmap bitmap) {
        // A two-layer drawable; startTransition(500) cross-fades from the transparent layer to the
        // bitmap over 500 ms.
        final TransitionDrawable transitionDrawable =
                new TransitionDrawable(new Drawable[]{TRANSPARENT_DRAWABLE, new BitmapDrawable(imageView.getResources(), bitmap)});
        imageView.setImageDrawable(transitionDrawable);
        transitionDrawable.startTransition(500);
    }
	

	@Override
	public void onClick(View v) {
		 //1.创建 BitmapUtils
		switch (v.getId()) {
		case R.id.btn1:
			 String fileUrl = "http://avatar.csdn.net/blogpic/20140222182141140.jpg";
			    // A new BitmapUtils is created on each click of btn1.
			    BitmapUtils  bitmapUtils = new BitmapUtils(this);
			    bitmapUtils.display(img, fileUrl, new CustomBitmapLoadCallBack());
			break;
		case R.id.btn5:
			startActivity(new Intent(this, LoadActivity.class));
			break;
		// btn2, btn3, btn4 and btn6 land here and do nothing.
		default:
			break;
		}
	 
	}
	void test(){
		img.setOnDragListener(new View.OnDragListener() {
			@Override
			public boolean onDrag(View arg0, DragEvent arg1) {
				return false;
			}
		});
	}
	public class CustomBitmapLoadCallBack extends DefaultBitmapLoadCallBack<ImageView> {
	    @Override
	    public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap,
	                                BitmapDisplayConfig config, BitmapLoadFrom from) {
	    	showToast("加载完成");
	    	LogUtils.i("加载完成");
	        // Fade-in
	        fadeInDisplay(container, bitmap);
	    }

	    @Override
	    public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
	    	showToast("加载失败");
	    	LogUtils.i("加载失败");
	    }

	    @Override
	    public void onLoading(ImageView container, String uri, BitmapDisplayConfig config,
	                          long total, long current) {
	    	LogUtils.i("加载中...");
	    }

	}
	
}
