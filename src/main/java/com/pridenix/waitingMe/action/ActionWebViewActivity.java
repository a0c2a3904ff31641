/*
 * Shows a full-screen web page for the address held in FlyApplication.webView_url, with a title
 * bar whose back button closes the screen and whose share button calls the inherited setShare. The
 * page is loaded once, in onCreate, after a toast tells the user it is loading.
 */
package com.pridenix.waitingMe.action;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.AbstractActivity;
import com.pridenix.waitingMe.activity.FlyApplication;

/**
 * 通用webview页面
 */

public class ActionWebViewActivity extends AbstractActivity {

	private RelativeLayout action_webview_title;

	private Button action_webview_back;

	private WebView webView_action;

	private Button action_webview_share_white;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// isTemplate is set and the title feature is requested before super.onCreate and
		// setContentView, since Android accepts window features only before content is added.
		isTemplate = false;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.action_webview);

		action_webview_title = (RelativeLayout) findViewById(R.id.action_webview_title);
		action_webview_title.setVisibility(View.VISIBLE);
		action_webview_back = (Button) findViewById(R.id.action_webview_back);
		webView_action = (WebView) findViewById(R.id.webView_action);
		action_webview_share_white = (Button) findViewById(R.id.action_webview_share_white);

		showShortToastMessage("正在使劲加载网页");
		webView_action.loadUrl(FlyApplication.webView_url);

		action_webview_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		action_webview_share_white.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 分享
				setShare(null, true);
			}
		});
	}
}
