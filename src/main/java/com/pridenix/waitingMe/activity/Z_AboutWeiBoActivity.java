/*
 * Shows a web page whose URL and title come from the starting intent's extras "aboutWebViewUrl"
 * and "webviewTitle". The WebView runs with JavaScript, DOM storage and zoom turned on and file
 * access turned off. Its client loads every clicked link inside the same WebView. After a page
 * finishes loading, if its host matches the starting URL's host, it calls the page's java2js
 * function with FlyApplication.USER_ID. The back button closes the screen.
 */
package com.pridenix.waitingMe.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.waitingMe.R;

/**
 * 
 * 网页展示页面
 */

public class Z_AboutWeiBoActivity extends SinoBaseActivity {

	private WebView webview;
	private ImageButton back;
	private String aboutWebUrl = "";
	private TextView webviewTitle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		// Must run before setContentView, or requesting the window feature throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 不显示标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_about_web);

		Toast.makeText(this, "正在加载页面，请稍后……", Toast.LENGTH_SHORT).show();
		webview = (WebView) findViewById(R.id.webView);
		back = (ImageButton) findViewById(R.id.imageButton_title_back);
		// The starting intent must carry extras; getExtras() returns null without them, and this
		// line would then throw.
		aboutWebUrl = getIntent().getExtras().getString("aboutWebViewUrl");
		webviewTitle = (TextView) findViewById(R.id.webview_title);
		webviewTitle.setText(getIntent().getExtras().getString("webviewTitle"));

		webview.getSettings().setDefaultTextEncodingName("utf-8");
		webview.setSelected(true);
		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSetting = webview.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setAllowFileAccess(false);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(false);
		webSetting.setNeedInitialFocus(false);
		webSetting.setSupportZoom(true);
		webSetting.setBuiltInZoomControls(true);
		webSetting.setDefaultFontSize(14);
		webview.setWebViewClient(new webviewClient(this)); // 如果不设置WebViewClient，加载网页将采用系统默认浏览器
		webview.loadUrl(aboutWebUrl);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	}

	class webviewClient extends WebViewClient {
		private Context mContext;

		public webviewClient(Context activity) {
			this.mContext = activity;
		}

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			webview.loadUrl(url);
			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			if (isSameHost(url)) {
				// USER_ID is placed into the script as is, without quotes. String.format gets no
				// arguments, so the string passes through unchanged unless it contains a % sign.
				webview.loadUrl(String.format("javascript:java2js(" + FlyApplication.USER_ID + ")"));
			}
		}
	}

	private boolean isSameHost(String url) {
		if (aboutWebUrl == null || url == null) {
			return false;
		}
		String host = Uri.parse(aboutWebUrl).getHost();
		return host != null && host.equalsIgnoreCase(Uri.parse(url).getHost());
	}

}
