/*
 * Opens a title-less page that loads the URL from the webUrl extra into a WebView with JavaScript,
 * DOM storage, plugins and zoom enabled and file access disabled. A loading toast is always shown;
 * without the extra, nothing is loaded.
 */
package com.pridenix.waitingMe.invention;

import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.AbstractActivity;

public class WebViewActivity extends AbstractActivity{

	private WebView webView_action;
	private Button action_webview_back;
	private ImageView action_webview_share_white;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both the flag and the no-title feature are set before super.onCreate and setContentView,
		// because Android needs window features requested before content is added.
		isTemplate=false;
		requestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
		super.onCreate(savedInstanceState);
		setContentView(R.layout.action_webview);
		webView_action = (WebView) findViewById(R.id.webView_action);
		webView_action.getSettings().setDefaultTextEncodingName("utf-8");
		webView_action.setSelected(true);
		webView_action.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSetting = webView_action.getSettings();  
		webSetting.setJavaScriptEnabled(true);  
		webSetting.setDomStorageEnabled(true);  
		webSetting.setAllowFileAccess(false);  
		webSetting.setJavaScriptCanOpenWindowsAutomatically(false);  
		webSetting.setPluginsEnabled(true);  
		webSetting.setNeedInitialFocus(false);  
		// 设置可以支持缩放  
		webSetting.setSupportZoom(true);  
		webSetting.setBuiltInZoomControls(true);  
		webSetting.setDefaultFontSize(14);  
		showShortToastMessage("正在使劲加载网页");
		// The extra is read twice; when it is missing, loadUrl is skipped and the WebView stays
		// blank.
		if( getIntent().getStringExtra("webUrl") != null){
			webView_action.loadUrl(getIntent().getStringExtra("webUrl"));
		}
		
	}
	
	
}
