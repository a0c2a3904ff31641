/*
 * Lists all activities in a pull-to-refresh XListView, loading pages through
 * RemoteImpl.getAllActivityList inside a MyAsyncTask. onCreate calls init to wire the views and
 * the adapter, then loads page "1"; onRefresh reloads page 1 and onLoadMore asks for the next
 * page, with pageNum tracking the last page asked for. Pages build up both in the adapter and in
 * activityInfoVos, and a text watcher filters activityInfoVos by topic name into the adapter. The
 * search icon shows or hides the search box, and the share and back buttons are handled in
 * onClick.
 */
package com.pridenix.waitingMe.action;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.AbstractActivity;
import com.pridenix.waitingMe.beans.GetAllActivityInfoVo;
import com.pridenix.waitingMe.beans.GetAllActivityVo;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.MyAsyncTask;
import com.pridenix.waitingMe.waterfall.bitmaputil.ImageFetcher;
import com.pridenix.waitingMe.widget.XListView;

import java.util.ArrayList;

/**
 * 所有的活动
 */
public class AllActivity extends AbstractActivity implements XListView.IXListViewListener, View.OnClickListener {

	private ImageButton title_back;
	/** 图片加载类 **/
	private ImageFetcher mImageFetcher;
	/** 分享图片 **/
	private ImageView all_activity_share;
	private LinearLayout all_activity_search_container;
	private EditText all_activity_search_text;
	/**
	 * True while the search box is shown; the search icon flips it and the box's visibility
	 * together.
	 */
	private boolean canSearch = false;
	private ActivityImageAdapter activityImageAdapter;
	/**
	 * Holds every page received since the last page 1, kept apart from the adapter's list. The
	 * search filter runs over this list.
	 */
	private ArrayList<GetAllActivityInfoVo> activityInfoVos = new ArrayList<GetAllActivityInfoVo>();
	/**
	 * Page last requested; page 1 is the first.
	 */
	private int pageNum = 1;

	private ImageView all_activity_search_imageview;

	private XListView xlistview_allactivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_activity);
		init();
		// The first load passes true for both flags, while refresh and load-more pass false for
		// the last one.
		loadWaterFall(true, "1", true);
	}

	private void loadWaterFall(boolean isCancel, final String page,
			boolean isCancelisShowWaitingDialog) {
		MyAsyncTask<Void, Void, GetAllActivityVo> myAsyncTask = new MyAsyncTask<Void, Void, GetAllActivityVo>(
				AllActivity.this, "正在获取列表...", isCancel,
				isCancelisShowWaitingDialog) {
			@Override
			public GetAllActivityVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getAllActivityList(page);
			}

			@Override
			public void after(GetAllActivityVo result) {
				if (result != null) {
					if (!"0000".equals(result.getRescode())) {
						Toast.makeText(AllActivity.this, result.getResdesc(),
								Toast.LENGTH_SHORT).show();
					} else {
						// Page "1" starts a fresh copy of the received data and any other page is
						// added to it. The adapter is given the received page, not this field.
						// Page "1" replaces the adapter's data and ends pull-refresh. Any other
						// page appends and ends load-more.
						if ("1".equals(page)) {
							activityInfoVos = new ArrayList<GetAllActivityInfoVo>(result.getResult());
							activityImageAdapter
									.setAllActivityInfoVos(result.getResult());
							xlistview_allactivity.stopRefresh();
						} else {
							activityInfoVos.addAll(result.getResult());
							activityImageAdapter
									.setMoreAllActivityInfoVos(result.getResult());
							xlistview_allactivity.stopLoadMore();
						}
						// An empty page turns load-more off. Init and refresh turn it back on.
						if(result.getResult().size()==0){
							xlistview_allactivity.setPullLoadEnable(false);
						}

						xlistview_allactivity.setVisibility(View.VISIBLE);
						activityImageAdapter.notifyDataSetChanged();
					}
				} else {
					// A null result gets the same server-error toast as a failure.
					showShortToastMessage("服务器异常，请稍后再试！");
				}
			}

			@Override
			public void exception() {
				// Refresh is stopped for every page. For a load-more page the counter is stepped
				// back, so if asking for page 3 fails, pageNum returns to 2 and the next load-more
				// asks for 3 again.
				showShortToastMessage("服务器异常，请稍后再试！");
				xlistview_allactivity.stopRefresh();
				if (!"1".equals(page)) {
					pageNum--;
					xlistview_allactivity.stopLoadMore();
				}
			}
		};
		myAsyncTask.execute();
	}

	private void init() {

		xlistview_allactivity = (XListView) findViewById(R.id.xlistview_allactivity);
		xlistview_allactivity.setPullLoadEnable(true);
		xlistview_allactivity.setXListViewListener(this);
		// The list stays hidden until a page loads with a "0000" code.
		xlistview_allactivity.setVisibility(View.GONE);

		title_back = (ImageButton) findViewById(R.id.all_activity_back);
		title_back.setOnClickListener(this);

		// One ImageFetcher, with its loading placeholder, serves every cell of the adapter.
		mImageFetcher = new ImageFetcher(this, 240);
		mImageFetcher.setLoadingImage(R.drawable.unload_action2);

		activityImageAdapter = new ActivityImageAdapter(this, mImageFetcher);
		xlistview_allactivity.setAdapter(activityImageAdapter);

		all_activity_share = (ImageView) findViewById(R.id.all_activity_share_white);
		all_activity_share.setOnClickListener(this);

		all_activity_search_imageview = (ImageView) findViewById(R.id.all_activity_search_imageview);

		all_activity_search_container = (LinearLayout) findViewById(R.id.all_activity_search_container);
		all_activity_search_text = (EditText) findViewById(R.id.all_activity_search_text);

		// The watcher filters on every change of the search text, whether or not the search box is
		// shown.
		all_activity_search_text.addTextChangedListener(watcher);

		findViewById(R.id.all_activity_search_imageview).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (canSearch) {
							findViewById(R.id.all_activity_search_container)
									.setVisibility(View.GONE);
							canSearch = false;
						} else {
							findViewById(R.id.all_activity_search_container)
									.setVisibility(View.VISIBLE);
							canSearch = true;
						}
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.all_activity_back:
			finish();
			break;
		case R.id.all_activity_share_white:
			// 分享
			setShare(null, true);
			break;

		default:
			break;
		}

	}

	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Matching is a case-sensitive substring test on the topic name, so empty text matches
			// every record; with activityInfoVos holding "Spring Camp" and "Autumn Talk", typing
			// "Camp" leaves only the first.
			String mainText = all_activity_search_text.getText().toString();
			ArrayList<GetAllActivityInfoVo> searchResult = new ArrayList<GetAllActivityInfoVo>();

			if (activityInfoVos != null) {
				int len = activityInfoVos.size();
				for (int i = 0; i < len; i++) {
					GetAllActivityInfoVo videoMessage = activityInfoVos.get(i);
					if (videoMessage.getTopicName().contains(mainText)) {
						searchResult.add(videoMessage);
					}
				}
				// The adapter is handed the new result list in place of its own, so later
				// load-more pages append to this filtered list while activityInfoVos still gets
				// every page.
				activityImageAdapter.setAllActivityInfoVos(searchResult);
			}

			// Setting the adapter again makes the list redraw with the filtered data.
			xlistview_allactivity.setAdapter(activityImageAdapter);

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onRefresh() {
		pageNum = 1;
		xlistview_allactivity.setPullLoadEnable(true);
		// Page 1 replaces both the adapter's data and activityInfoVos, dropping any filter result
		// the adapter held.
		loadWaterFall(true, pageNum + "", false);
	}

	@Override
	public void onLoadMore() {
		// The page number goes up before the request and is restored if the request fails.
		pageNum++;
		loadWaterFall(true, pageNum + "", false);
	}
}
