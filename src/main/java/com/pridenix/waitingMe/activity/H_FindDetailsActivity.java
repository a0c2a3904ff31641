/*
 * Shows a web page whose address comes from the "webUrl" extra and lets that page pick an image to
 * upload. When the page asks for a file, a chooser callback stores the page's ValueCallback in
 * mUploadMessage and opens the system image picker. onActivityResult then turns the picked gallery
 * item into a compressed copy, hands its Uri (or null) back to the page and clears mUploadMessage
 * so a later request is accepted. After each page load the client calls the page's java2js with
 * the user id and attaches listeners to two JavaScript bridges: one closes the screen, the other
 * opens InventionActivity and then closes.
 */
package com.pridenix.waitingMe.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.invention.InventionActivity;
import com.pridenix.waitingMe.util.FileUtils;
import com.pridenix.waitingMe.util.FlyUtil;
import com.pridenix.waitingMe.util.JsInterface;
import com.pridenix.waitingMe.util.LogUtil;

import java.io.File;

public class H_FindDetailsActivity extends AbstractActivity {

	private WebView wv;
	public static final int FILECHOOSER_RESULTCODE = 1;
	/**
	 * A non-null value means a chooser request is still open. Further requests are ignored until
	 * this one is answered with a value or null.
	 */
	ValueCallback<Uri> mUploadMessage;
	
	private static final int REQ_CAMERA = 2;
	/**
	 * Used as the picker's request code, but onActivityResult does not check the request code.
	 */
	private static final int REQ_CHOOSE = 3;

	private JsInterface JSInterface2 = new JsInterface();
	private JsInterface JSInterface1 = new JsInterface();
	
	/**
	 * selectImage sets this to <external storage>/fuiou_wmp/temp/compress.jpg; it stays empty
	 * until the first selection.
	 */
	String compressPath = "";//压缩后图片保存路径
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		// Must run before setContentView; isTemplate is likewise set before super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);  
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h_find_detailss);
		initView();
		showShortToastMessage("正在加载页面，请稍后……");
	}

	@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
	private void initView() {
		wv = (WebView) findViewById(R.id.i_find_details);
		wv.getSettings().setDefaultTextEncodingName("utf-8");
		wv.setSelected(true);
		wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		WebSettings webSetting = wv.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setDomStorageEnabled(true);
		webSetting.setAllowFileAccess(true);
		webSetting.setJavaScriptCanOpenWindowsAutomatically(false);
		webSetting.setPluginsEnabled(true);
		webSetting.setNeedInitialFocus(false);
		webSetting.setSupportZoom(true);
		webSetting.setBuiltInZoomControls(true);
		webSetting.setDefaultFontSize(14);
		wv.setWebChromeClient(new WebChromeClient(){
			// 网页中选择文件时打开图片选择
			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
				// All three overloads route here. A second request that arrives while one is
				// pending is dropped, and its callback is never answered.
				if (mUploadMessage == null) {
						mUploadMessage = uploadMsg;
						selectImage();
				}
			}

		    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
		        openFileChooser(uploadMsg, "");
		    }

			public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
				openFileChooser(uploadMsg, acceptType);
			}
			
			@Override
			public void onExceededDatabaseQuota(String url, String databaseIdentifier,
					long quota, long estimatedDatabaseSize, long totalQuota,
					WebStorage.QuotaUpdater quotaUpdater) {
				super.onExceededDatabaseQuota(url, databaseIdentifier, quota, estimatedDatabaseSize,
						totalQuota, quotaUpdater);
			}
			
			@Override
			public void onReachedMaxAppCacheSize(long requiredStorage,
					long quota, WebStorage.QuotaUpdater quotaUpdater) {
				super.onReachedMaxAppCacheSize(requiredStorage, quota, quotaUpdater);
			}
		});
		// Before API 17 a bridge object exposes all its public methods to any page's script.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			// On older versions no bridge is registered, so the listeners attached in
			// onPageFinished can never be reached from the page.
			wv.addJavascriptInterface(JSInterface2, "JSInterface2");
			wv.addJavascriptInterface(JSInterface1,"JSInterface1");
		}
		wv.setWebViewClient(new webviewClient(this));		
		// Without this extra nothing is loaded and the view stays blank.
		if (getIntent().getStringExtra("webUrl") != null) {
			LogUtil.i("由上一个界面传过来的webUrl" + getIntent().getStringExtra("webUrl"));
			wv.loadUrl(getIntent().getStringExtra("webUrl"));
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back steps through the WebView's own history first and closes the screen only when that
		// history is empty.
		if ((keyCode == KeyEvent.KEYCODE_BACK)&& wv.canGoBack()) {
			wv.goBack(); //goBack()表示返回WebView的上一页面
		} else if(keyCode == KeyEvent.KEYCODE_BACK) {
			LogUtil.i("按了返回键-------------------------");
			finish();//关闭当前页面
		}
		// Back is always reported as handled; every other key gets the default handling.
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyDown(keyCode, event);
	}
	
	/**
	 * 检查是否有SDcard存在
	 * @return
	 */
	public final boolean checkSDcard(){
		boolean flag = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED);
		if (!flag) {
			Toast.makeText(this, "请插入手机存储卡再使用本功能", Toast.LENGTH_SHORT).show();
		}
		return flag;
	}
	protected final void selectImage() {
		// chosePic runs before compressPath is rebuilt, so its delete targets the earlier path
		// (empty on the first call). The picker returns later, so the new path is ready by the
		// time afterChosePic compresses into it.
		if(checkSDcard()){
			chosePic();
			compressPath = Environment.getExternalStorageDirectory().getPath()+"/fuiou_wmp/temp";
			new File(compressPath).mkdirs();
			compressPath=compressPath+File.separator+"compress.jpg";
		} else if (mUploadMessage != null) {
			// Without storage the pending callback is answered with null, so the page is not left
			// waiting and a new request can be accepted.
			mUploadMessage.onReceiveValue(null);
			mUploadMessage = null;
		}
	}

	/**
	 * 选择图片
	 */
	private void chosePic() {
		// Removes the last compressed copy before a new pick overwrites that path.
		FileUtils.delFile(compressPath);
		Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
		String IMAGE_UNSPECIFIED = "image/*";
		innerIntent.setType(IMAGE_UNSPECIFIED); // 查看类型
		Intent wrapperIntent = Intent.createChooser(innerIntent, null);
		startActivityForResult(wrapperIntent, REQ_CHOOSE);
	}
	/**
	 * 选择图片后，获取图片的路径
	 * 
	 * @param data
	 */
	private Uri afterChosePic(Intent data) {
		// Returns null when nothing was picked, when the media store gives no cursor or no path,
		// when the path does not end in .png, .PNG, .jpg or .JPG (".Jpg" is rejected), or when
		// compression yields no file.
		Uri uri = null;
		String[] proj = { MediaStore.Images.Media.DATA }; 
		if(data==null){
			Toast.makeText(this,"未选择任何文件...", Toast.LENGTH_SHORT).show();
		}else if(data!=null){
			Uri originalUri = data.getData();
			Cursor cursor = managedQuery(originalUri, proj, null, null, null);
			if(cursor==null){
				Toast.makeText(this, "上传的图片仅支持png或jpg格式，请直接在相册里面选...", Toast.LENGTH_SHORT).show();
			}else{
				int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA); 
				// A missing column or an empty cursor gives a null path, which falls into the
				// format-error toast below.
				String imagePath = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
				if(imagePath!=null && (imagePath.endsWith(".png") || imagePath.endsWith(".PNG")||imagePath.endsWith(".jpg")||imagePath.endsWith(".JPG"))){
					File newFile = FileUtils.compressFile(imagePath, compressPath);
					if (newFile != null) {
						uri = Uri.fromFile(newFile);
					}
				}else{
					Toast.makeText(this, "上传的图片仅支持png或jpg格式，请直接在相册里面选...", Toast.LENGTH_SHORT).show();
				}
			}
		}
		return uri;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Any result answers the pending callback whatever its request code. A result with no
		// pending callback is ignored entirely, including the super call.
		if (mUploadMessage != null) {
			Uri uri = afterChosePic(intent);
			mUploadMessage.onReceiveValue(uri);
			mUploadMessage = null;
			super.onActivityResult(requestCode, resultCode, intent);
		}
	}
	
	class webviewClient extends WebViewClient {
		
		private Context mContext;
		/**
		 * The stored context is never read; the handlers use the outer activity's wv instead.
		 */
		public webviewClient(Context context) {
			mContext = context;
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every navigation is loaded in this same view rather than handed to an external
			// browser.
			wv.loadUrl(url);
			return true;
		}
		
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Runs after every finished page, including pages reached by in-view navigation.
			// USER_ID is placed in the call without quotes, so an id of 123 produces
			// javascript:java2js(123).
			wv.loadUrl(String.format("javascript:java2js(" + FlyApplication.USER_ID + ")"));
			// New listener instances replace the old ones on each page load.
			JSInterface2.setWvClientClickListener(new webviewClick());
			JSInterface1.setWvClientClickListener(new webviewClickAfterSubmit());
		}
	}
	
	/**
	 * Closes the screen when the page triggers the JSInterface2 bridge.
	 */
	class webviewClick implements JsInterface.wvClientClickListener {
		@Override
		public void wvHasClickEnvent() {
			finish();
		}
	}
	
	/**
	 * Triggered through JSInterface1; it opens InventionActivity before closing, so that screen
	 * replaces this one.
	 */
	class webviewClickAfterSubmit implements JsInterface.wvClientClickListener {
		@Override
		public void wvHasClickEnvent() {
			FlyUtil.intentForward(H_FindDetailsActivity.this, InventionActivity.class);
			finish();
		}
	}
	
	private class MyWebChromeClient extends WebChromeClient {
	}
}
