/*
 * Shows a scanned QR code's text, read from the "captureResult" intent extra, as a web page in a
 * WebView, with a drop-down menu to reload, copy, open in a browser or share that text. onCreate
 * sets up the title bar and layout. It then calls init, which finds the WebView, clears its
 * cookies, cache and history, and builds the popup. Only after that are the WebView settings
 * applied and the page loaded. Links that look like web pages load in place, while other links go
 * to another app, and the page's title replaces the bar title when it arrives.
 */
package com.pridenix.waitingMe.qr;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.ShareAbstractActivity;
import com.pridenix.waitingMe.util.LogUtils;
import com.pridenix.waitingMe.util.NetWorkUtil;
import com.pridenix.waitingMe.util.TextUtil;

/**
 * 二维码扫描结果是url活动
 */
public class QrUrlResultActivity extends ShareAbstractActivity implements View.OnClickListener {
	
	private WebView webView;
	private View popView;
	private PopupWindow popWindow;
	private TextView refresh;	    //刷新
	private TextView copyUrl;	    // 复制网址
	private TextView openInBrowser; //在浏览器中打开
	private TextView shareCode;		// 分享二维码
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideViewForGone(mTemplateRightText);
		showView(mRightLayout);
		mTemplateTitleText.setText(this.getResources().getString(R.string.to_sweep));
		mTemplateRightImg.setImageResource(R.drawable.icon_more);
		// The layout must be set before init, because init looks up the WebView with findViewById,
		// and the settings below need the webView field that init assigns.
		setContentView(R.layout.activity_qr_url_result);
		
		init();
		
		try {
			WebSettings ws=webView.getSettings();
			ws.setDefaultTextEncodingName("utf-8");
			ws.setBlockNetworkImage(false);
			ws.setBlockNetworkLoads(false);
			ws.setPluginState(WebSettings.PluginState.ON);
			ws.setAllowFileAccess(false);
			ws.setJavaScriptEnabled(true);
			webView.requestFocus();    
			webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);    
			webView.getSettings().setBuiltInZoomControls(true);//显示放大缩小 controler      
			webView.getSettings().setSupportZoom(true); //可以缩放   
			webView.loadUrl(getIntent().getStringExtra("captureResult"));
			
			
			webView.setWebViewClient(new WebViewClient(){
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) { //覆盖shouldOverrideUrlLoading 方法 
					try {
						if (url.regionMatches(true, 0, "http://", 0, 7) || url.regionMatches(true, 0, "https://", 0, 8)
								|| url.contains(".html") || url.contains(".htm")) {
							view.loadUrl(url);
						} else {
							System.out.println(url+"=========="+"你应该进入了这里~~~~~~~~~~~~~~~~~");  
							Uri content_uri = Uri.parse(url);  
							Intent intent = new Intent();  
							intent.setAction("android.intent.action.VIEW");  
							intent.addCategory(Intent.CATEGORY_BROWSABLE);
							intent.setData(content_uri);  
							startActivity(intent);
							finish();
						}  
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// Always true, so the WebView never follows a link by itself. If startActivity
					// throws, the exception is only printed and the screen stays open.
					return true; 
				}
			});
			webView.setWebChromeClient(new WebChromeClient(){
			    @Override
			    public void onReceivedTitle(WebView view, String title) {
			        super.onReceivedTitle(view, title);
			        // Overwrites the title set in onCreate with the page's own title.
			        mTemplateTitleText.setText(title);
			    }
			});
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.i("======url======="+getIntent().getStringExtra("captureResult"));
		}
	}
	
	private void init(){
		showToast("正在加载页面，请稍后……");
		webView = (WebView)findViewById(R.id.qr_result_web);
		// Session cookies are removed and the cache and history cleared, so a scanned page does
		// not start with state left from an earlier one.
		CookieSyncManager.createInstance(this);  //Create a singleton CookieSyncManager within a context
		CookieSyncManager.getInstance().startSync(); // sync the existing cookies in the background
		CookieManager.getInstance().removeSessionCookie(); // remove the session cookies
		webView.clearCache(true);
		webView.clearHistory();
		popView = LayoutInflater.from(this).inflate(R.layout.qr_choose_dialog, null);
		refresh = (TextView) popView.findViewById(R.id.refresh);
		copyUrl = (TextView) popView.findViewById(R.id.copy_url);
		openInBrowser = (TextView) popView.findViewById(R.id.open_browser);
		shareCode = (TextView) popView.findViewById(R.id.share_url);
		
		
		// The listener reads popWindow only when clicked, so it does not matter that the popup is
		// created further down.
		mTemplateRightImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popWindow.showAsDropDown(mTemplateRightImg);
			}
		});
		
		
		popWindow = new PopupWindow(popView,LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
		ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent));
		// With a background, outside touch and focus set, touching outside the popup or pressing
		// back dismisses it, and the transparent color keeps the full-screen popup from hiding the
		// page.
		popWindow.setBackgroundDrawable(dw);
		popWindow.setOutsideTouchable(true); 
		popWindow.setFocusable(true);
		
		refresh.setOnClickListener(this);
		copyUrl.setOnClickListener(this);
		openInBrowser.setOnClickListener(this);
		shareCode.setOnClickListener(this);
		// The popup's root view is a click target too, so onClick can close the popup from it.
		popView.setOnClickListener(this);
		
	}
	
	@Override
	public  void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_popview :
			popWindow.dismiss();
			break;
		case R.id.refresh://刷新
			webView.loadUrl(getIntent().getStringExtra("captureResult"));
			popWindow.dismiss();
			break;
		case R.id.copy_url : //复制网址
			try {
				TextUtil.copy(getIntent().getStringExtra("captureResult"),getApplicationContext());
				showToast("复制网址成功");
				popWindow.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.open_browser : //在浏览器中打开网址
			Uri uri = Uri.parse(getIntent().getStringExtra("captureResult"));
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			startActivity(intent);
			popWindow.dismiss();
			break;
		case R.id.share_url : //分享
			setQRShare("", getIntent().getStringExtra("captureResult")+getResources().getString(R.string.shareResult), getResources().getString(R.string.sharePath), "");
			popWindow.dismiss();
			break;
		case R.id.noData://再次连接网络重新加载数据
			// loadError gets true when no network type is detected, and false otherwise.
			if(NetWorkUtil.getNetWorkInfoType(getApplicationContext())==NetWorkUtil.NETWORK_NONE){
				loadError(true);
			}else{
				loadError(false);
			}
			break;
		default:
			break;
		}
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView's own history first and closes the screen only when there
		// is no earlier page. Other keys go to the superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {      
			webView.goBack();   //goBack()表示返回webView的上一页面       
		}else if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}else{
			return super.onKeyDown(keyCode, event);
		}
		return false; 
	}
	
}
