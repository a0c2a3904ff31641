/*
 * Shows a web page passed in the intent's "url" extra, with a share action in the header. The page
 * title, cut to 10 characters plus an ellipsis, becomes the header title. The share button gets
 * its handler only once a title arrives, and it shares the full title with the URL. On API 17 and
 * above, a JavaScript bridge lets the page request WeChat or WeChat Moments shares.
 */
package com.pridenix.waitingMe.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.pridenix.waitingMe.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class HtmlActivity extends ShareAbstractActivity {

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_html);
		hideViewForGone(mTemplateRightImg);
		showView(mTemplateRightText);
		mTemplateRightText.setText("分享");
		Intent intent = getIntent();
		final String loadUrl = intent.getStringExtra("url");
		intent.getStringExtra("title");
		WebView webView = (WebView) this.findViewById(R.id.webView);
		webView.loadUrl(loadUrl);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.clearCache(true);
		//html分享的方法类
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.addJavascriptInterface(new JSInterface(), "_wx_share_android_interface");
		}

		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onReceivedTitle(WebView view, final String title) {

				super.onReceivedTitle(view, title);

				String titleStr = title;
				// Example: a 14-character title shows its first 10 characters followed by "...".
				if (titleStr.length() > 10) {
					titleStr = titleStr.substring(0, 10) + "...";
				}

				mTemplateTitleText.setText(titleStr);
				
				mTemplateRightText.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						setShare(title, null, loadUrl, "1");
					}
				});
			}
		});

	}
	
	/**
	 * Each method forwards the page's arguments to the base class's share helper, differing only
	 * in the target platform.
	 */
	public  class JSInterface
	{
	    @JavascriptInterface  //仍然必不可少  
	    public void shareToWX(String title,String content,String shareUrl)
	    {    
	    	setWXHtmlShare(title, content, shareUrl, SHARE_MEDIA.WEIXIN);
	    }
	    
	    @JavascriptInterface  //仍然必不可少  
	    public void shareToCircle(String title,String content,String shareUrl)
	    {
	    	setWXHtmlShare(title, content, shareUrl, SHARE_MEDIA.WEIXIN_CIRCLE);
	    }
	    
	  
	}
}
