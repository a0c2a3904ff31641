/*
 * Fetches page 1 of the event list for a fixed product id, then shows the first event's web page
 * in a WebView, or a no-data text when the list is empty. The order is onCreate, initView,
 * loadEventData, and then, when the task returns, loadWebview, which calls initData. The flagFist
 * field is shared by the WebView callbacks and the back button. It is true while the WebView shows
 * the event's own page, judged by the query string. It decides the header title, whether the share
 * icon shows, and whether back closes the activity or reloads the event page.
 */
package com.pridenix.waitingMe.activity;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.api.RemoteImpl;
import com.pridenix.waitingMe.app.SinoValueManager;
import com.pridenix.waitingMe.entity.EventItem;
import com.pridenix.waitingMe.entity.Events;
import com.pridenix.waitingMe.entity.SinoBaseEntity;
import com.pridenix.waitingMe.task.MyAsyncTask;

import java.util.List;

/**
 * JavaScript is turned on for the event WebView in loadWebview.
 */
@SuppressLint("SetJavaScriptEnabled")
public class EventDetailActivity extends ShareAbstractActivity {

	private static final String TAG = EventDetailActivity.class.getSimpleName();
	private WebView wv_evvent_detail;
	public static final String TITLE = "Title";
	public static final String CONTENT = "Content";
	public static final String TYPE = "Type";
	public static final String ACTIVITYID = "Activity_Id";
	public static final String URL = "Url";
	public static final String PIC_URL = "PicUrl";
	private TextView tv_no_data;
	/**
	 * Titles longer than this many characters are cut by strimStr.
	 */
	private static final int TITLE_WIDTH = 12;
	/**
	 * Set in shouldOverrideUrlLoading and read by onReceivedTitle and the back button, so all
	 * three must agree on its meaning.
	 */
	protected boolean flagFist = true;

	private String product_id = "XN01_CCTV1_DZW";
	private int activityId;
	/**
	 * Query-string part of the event URL, starting at '?', compared against each in-page
	 * navigation to tell whether it returns to the event page.
	 */
	private String subUrl;
	
	/**
	 * Kept in a field so onDestroy can cancel a share request that is still running.
	 */
	private MyAsyncTask<SinoBaseEntity> shareAsyncTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "onCreate");
		this.showView(mRightLayout);
		setContentView(R.layout.event_webview);
		// Must run before loadEventData, because the task's after() sets the visibility of both
		// views found here.
		initView();
		loadEventData(1);
	}

	private void loadEventData(final int pageNum) {
		Log.d(TAG, "pageNum:" + pageNum);
		MyAsyncTask<Events> myAsyncTask = new MyAsyncTask<Events>(this) {

			@Override
			public Events before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getEventList(product_id, pageNum);
			}

			@Override
			public void after(Events result) {
				if (result != null) {
					// A rescode of "0" changes no view, so the layout's initial visibility stays
					// as it is.
					if (!"0".equals(result.getRescode())) {
						// 网站
						String activeUrl = result.getActive_url();
						// 图片
						String imgUrl = result.getImg_url();
						Log.d(TAG, "activeUrl:" + activeUrl);
						Log.d(TAG, "imgUrl:" + imgUrl);
						List<EventItem> events = result.getList();
						Log.d(TAG, "events:" + events);
						// 显示填充数据
						if (events != null && events.size() > 0) {
							wv_evvent_detail.setVisibility(View.VISIBLE);
							tv_no_data.setVisibility(View.GONE);
							loadWebview(events, activeUrl, imgUrl);
						} else {
							Log.d(TAG, "events is null");
							wv_evvent_detail.setVisibility(View.GONE);
							tv_no_data.setVisibility(View.VISIBLE);
						}
					}
				} else {
					showShortToastMessage("服务器异常，请稍后再试！");
				}
			}

			@Override
			public void exception() {
				showShortToastMessage("服务器异常，请稍后再试！");
			}
		};
		myAsyncTask.execute();
	}

	private void loadWebview(List<EventItem> events, String activeUrl, String imgUrl) {
		// The caller checks that the list is not empty, so index 0 always exists here.
		final EventItem item = events.get(0);
		activityId=item.getId();
		final String title = strimStr(item.getName());
		final String content = item.getShare_content();
		final String 
		url = activeUrl + "?id=" + item.getId() + "&product_id=" + product_id + "&user_id=" + SinoValueManager.getUserId(this) + "&user_name=" + SinoValueManager.getUserPhone(this);
		Log.d(TAG, "url:" + url);
		final String picUrl = imgUrl + item.getList_url();
		Log.d(TAG, "picUrl:" + picUrl);
		final String type = item.getType();
		Log.d(TAG, "title:" + title + ",type:" + type);
		// The URL always contains "?id=", so a '?' is always found. For example, "a/b?id=5&x=1"
		// gives subUrl "?id=5&x=1".
		int index = url.indexOf('?');
		if (index != -1) {
			subUrl = url.substring(index);
		}

		// Records the share on the server for this activityId, then passes content, a null second
		// argument, the page URL and the picture URL to setShare.
		mTemplateRightImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d(TAG, "btn_share onClick activityId:" + activityId);
				addShareToServer(product_id, activityId);
				setShare(content, null, url, picUrl);
			}
		});

		// Sets the placeholder title and share icon, and binds the back button to reload this same
		// URL.
		initData(url);
		wv_evvent_detail.getSettings().setJavaScriptEnabled(true);
		wv_evvent_detail.loadUrl(url);
		wv_evvent_detail.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String titleFromWeb) {
				Log.d(TAG, "onReceivedTitle:" + titleFromWeb + ",flagFist:" + flagFist);
				// flagFist starts true for the first page, since shouldOverrideUrlLoading only runs
				// for navigation started inside the page, not for the loadUrl calls here.
				if (flagFist) {
					mTemplateTitleText.setText(title);
					mTemplateRightImg.setVisibility(View.VISIBLE);
				} else {
					// Inner pages titled "活动报名" get a label based on the event type: "2" shows
					// "报名", "3" shows "问卷", and any other type leaves the previous title in place.
					if (titleFromWeb.equals("活动报名")) {
						if (type.equals("2")) {
							mTemplateTitleText.setText("报名");
						} else if (type.equals("3")) {
							mTemplateTitleText.setText("问卷");
						}

					} else {
						String title1 = strimStr(titleFromWeb);
						mTemplateTitleText.setText(title1);
					}
					mTemplateRightImg.setVisibility(View.GONE);
				}
				super.onReceivedTitle(view, titleFromWeb);
			}
			
			
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				Log.d(TAG, "onProgressChanged:"+newProgress);
				super.onProgressChanged(view, newProgress);
			}
		});

		wv_evvent_detail.setWebViewClient(new WebViewClient() {
			// Each in-page navigation is loaded into the same WebView. flagFist becomes true only
			// when the query string equals subUrl exactly, and a URL with no '?' counts as an
			// inner page.
			public boolean shouldOverrideUrlLoading(WebView view, String weburl) {
				int index = weburl.indexOf('?');
				Log.d(TAG, "index:" + index);
				if (index != -1) {
					String subUrlWeb = weburl.substring(index);
					Log.d(TAG, "orisubUrl:" + subUrl);
					Log.d(TAG, "subUrlWeb:" + subUrlWeb);
					if (subUrlWeb.equals(subUrl)) {
						flagFist = true;
					} else {
						flagFist = false;
					}
				}else{
					flagFist=false;
				}
				Log.d(TAG, "shouldOverrideUrlLoading:" + weburl);
				view.loadUrl(weburl);
				return true;
			}
		});
	}

	/**
	 * Strings longer than 12 characters keep their first 10 characters plus "...", so the result
	 * has 13 characters. For example, a 15-character name becomes 10 characters and "...".
	 */
	private String strimStr(String name) {
		if (name.length() > TITLE_WIDTH) {
			name = name.substring(0, TITLE_WIDTH - 2) + "...";
		}
		return name;
	}

	private void initData(final String url) {

		// Placeholder title that onReceivedTitle replaces once the page reports its own title.
		mTemplateTitleText.setText("观众报名");
		mTemplateRightImg.setImageDrawable(getResources().getDrawable(R.drawable.share_b));
		mTemplateLeftImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Log.d(TAG, "mTemplateLeftImg onClick");
				// On the event page, back closes the activity. On an inner page, back reloads the
				// original URL instead of stepping through WebView history.
				if (flagFist) {
					finish();
				} else {
					flagFist = true;
					wv_evvent_detail.loadUrl(url);
				}
			}
		});
	}

	
	private void addShareToServer(final String productId, final int id) {
		
		shareAsyncTask = new MyAsyncTask<SinoBaseEntity>(this) {
			@Override
			public SinoBaseEntity before(Void... params) throws Exception {
				// The user id is read when the task runs, not when the share button is clicked.
				return RemoteImpl.getInstance().sendShareToServer(SinoValueManager.getUserId(EventDetailActivity.this), productId, id);
			}
			
			@Override
			public void after(SinoBaseEntity result) {
				Log.d(TAG, "result:" + result);
				if (result != null) {
					if (result.getRescode() != null) {
						if (!result.getRescode().equals("0")) {
						}
					}
				} else {
					showShortToastMessage("服务器异常，请稍后再试！");
				}
				
			}
			
			@Override
			public void exception() {
				showShortToastMessage("服务器异常，请稍后再试！");
			}
		};
		shareAsyncTask.execute();
	}

	private void initView() {
		wv_evvent_detail = (WebView) findViewById(R.id.wv_event_detail);
		tv_no_data = (TextView) findViewById(R.id.tv_no_data);
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d(TAG, "onPause");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "onDestroy");
		// Only a share task that is still running is cancelled. The field is then cleared.
		if(shareAsyncTask!=null && shareAsyncTask.getStatus() == AsyncTask.Status.RUNNING){
			shareAsyncTask.cancel(true);
			shareAsyncTask = null;
		}
	}
}
