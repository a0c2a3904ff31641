/*
 * Shows a web page under a custom title bar. onCreate takes the title text and the page address
 * from static fields of FlyApplication, so callers must set both before starting this activity.
 * The back button only finishes the activity.
 */
package com.pridenix.waitingMe.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.AbstractActivity;
import com.pridenix.waitingMe.activity.FlyApplication;

/**
 * 
 * 带有网页的窗口界面（用于APP中显示网页信息）
 */
public class AdvertisementActivity  extends AbstractActivity
{

	
	/**
	 * 返回按钮
	 */
	private Button ad_title_back;
	
	
	
	/**
	 * 广告头title
	 */
	private TextView ad_title_info;
	
	/**
	 * WebView对象
	 */
	private WebView webView_ad;
	
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		isTemplate = false;
        // Window features must be requested before content is set, so the title bar is dropped
        // ahead of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.advertisement);
		
		
		// root  start
		ad_title_back =(Button) this.findViewById(R.id.ad_title_back);
		ad_title_info =(TextView) this.findViewById(R.id.ad_title_info);
		
		
		ad_title_info.setText(FlyApplication.adTitleInfo);
		
		// 返回，关闭当前界面
		ad_title_back.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View arg0) 
			{
				AdvertisementActivity.this.finish();
			}
		});
		
		
		
		
		
		
		// webview  start
		webView_ad =(WebView) this.findViewById(R.id.webView_ad);
		
		
		
		
		// 加载网页
		webView_ad.loadUrl(FlyApplication.webView_url);
		
		
		
		
	}

}
