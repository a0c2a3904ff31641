/*
 * Shows the web page at FlyApplication.webView_url with a back button that closes the screen and a
 * share button that calls the inherited setShare. The title feature is requested before
 * super.onCreate and before content is set.
 */
package com.pridenix.waitingMe.action;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.AbstractActivity;
import com.pridenix.waitingMe.activity.FlyApplication;

public class GetExtendActivity extends AbstractActivity {
	private Button extend_share_white,extend_title_back;

	private WebView webView_extend;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.extend);
		
		extend_share_white = (Button) findViewById(R.id.extend_share_white);
		extend_title_back = (Button) findViewById(R.id.extend_title_back);
		extend_title_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		webView_extend = (WebView) findViewById(R.id.webView_extend);
		// The address is read once here, so a later change to webView_url does not reload this
		// page.
		webView_extend.loadUrl(FlyApplication.webView_url);
		
		
		extend_share_white.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 分享
				setShare(null, true);
			}
		});
	}
}
