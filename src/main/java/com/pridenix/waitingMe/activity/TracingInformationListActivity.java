/*
 * Lists tracing records page by page, with pull-down to reload and pull-up to load the next page.
 * getTracingInformationList is the one loader. It shares currentPage, type and isRefresh with the
 * listeners, and these decide which page is fetched and whether the rows replace or extend mData.
 * The right title text opens ReleaseMessageActivity for a result, and a RESULT_CODE reply sets a
 * new type and title and reloads from page 1. Tapping a row opens the detail screen for that row's
 * invention id.
 */
package com.pridenix.waitingMe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.adapter.TracingInformationAdapter;
import com.pridenix.waitingMe.api.RemoteImpl;
import com.pridenix.waitingMe.entity.TracingInformation;
import com.pridenix.waitingMe.task.MyAsyncTask;
import com.pridenix.waitingMe.util.DeviceUtils;
import com.pridenix.waitingMe.view.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 寻人信息列表
 * RESULT_CODE 提交寻人 ---寻人信息列表 回传值
 */
public class TracingInformationListActivity extends SinoBaseActivity {
	/**
	 * Request code for ReleaseMessageActivity. onActivityResult acts only on this request paired
	 * with RESULT_CODE.
	 */
	public static final int REQUEST_CODE = 300;
	public static final int RESULT_CODE = 400;

	/**
	 * Shown when a load returns rows and hidden when a load returns an empty array.
	 */
	private View viewHolder;
	private ListView mListView;
	private PullToRefreshView mRefreshView;
	private EditText etSearch;
	private List<TracingInformation> mData;
	private TracingInformationAdapter mAdapter;
	/**
	 * 1-based page index sent to the server.
	 */
	private int currentPage = 1;
	/**
	 * When true, the next non-empty load clears mData and scrolls to the top. It is reset to false
	 * after a non-empty load.
	 */
	private boolean isRefresh;
	/**
	 * Total record count from the last successful response; the footer listener derives the page
	 * count from it.
	 */
	private int count;
	/**
	 * Filter sent with each request, taken from the intent; it is null if the extra is missing.
	 */
	private String type="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tracing_information_list_layout);
		initView();
		initData();
		initEvent();
	}

	private void initView() {
		mTemplateRightText.setVisibility(View.VISIBLE);

		mTemplateRightText.setText("筛选");
		mTemplateTitleText.setText("寻人信息");
		viewHolder = findViewById(R.id.viewHolder);
		etSearch = (EditText) findViewById(R.id.et_search);
		// The search field takes no input here; a tap on it only opens the search list screen.
		etSearch.setFocusable(false);
		mListView = (ListView) findViewById(R.id.listView);
		mRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
	}

	private void initData() {
		type=getIntent().getStringExtra("type");
		mData = new ArrayList<TracingInformation>();
		mAdapter = new TracingInformationAdapter(this);
		mAdapter.setListData(mData);
		mListView.setAdapter(mAdapter);
		getTracingInformationList("",type);
	}

	private void initEvent() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(TracingInformationListActivity.this, TracingInformationDetailActivity.class);
				intent.putExtra("id", mData.get(position).getInventionId());
				startActivity(intent);
			}
		});
		mRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// Resets to the first page and marks the load as a refresh, so the result replaces
				// the current rows.
				currentPage = 1;
				isRefresh = true;
				getTracingInformationList("",type);
			}
		});

		mRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				isRefresh = false;
				// Rounds count up to whole pages of ten. For example, 25 gives 3 pages and 30
				// gives 3, while 0 gives 0, so no page is fetched.
				int totalPage = -1;
				if ((count % 10) == 0)
					totalPage = count / 10;
				else
					totalPage = count / 10 + 1;

				// Fetches the next page only while pages remain. Otherwise the footer simply stops
				// with no request.
				if (totalPage > currentPage) {
					currentPage++;
					getTracingInformationList("",type);
				}

				// Completes the footer immediately whether or not a request started; after()
				// completes it again when a load finishes.
				mRefreshView.onFooterRefreshComplete();
			}
		});
		etSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TracingInformationListActivity.this,TracingInformationSearchListActivity.class);
				startActivity(intent);
				
			}
		});
		mTemplateRightText.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TracingInformationListActivity.this,ReleaseMessageActivity.class);
				intent.putExtra("isBack", true);
				startActivityForResult(intent, REQUEST_CODE);
			}
		});
	}

	private void getTracingInformationList(final String keyWorld,final String type) {
		MyAsyncTask<String> task = new MyAsyncTask<String>(this, true) {

			@Override
			public String before(Void... params) throws Exception {
				String imei = DeviceUtils.getIMEI(TracingInformationListActivity.this);
				return RemoteImpl.getInstance().getTracingInformationList(imei,"",currentPage,type);
			}

			@Override
			public void after(String result) {
				// count is updated only on rescode 0000. Other codes leave the list and count
				// unchanged, but the refresh indicators are still stopped below.
				JSONObject json = JSONObject.parseObject(result);
				if (json.getString("rescode").equals("0000")) {
					count = json.getIntValue("count");
					String res = json.getString("result");
					if (!TextUtils.isEmpty(res)) {
						List<TracingInformation> list = JSON.parseArray(res, TracingInformation.class);
						// An empty array leaves mData as it was and only hides viewHolder.
						if(list!=null&&list.size()>0){
							if(isRefresh)
								mData.clear();
							mData.addAll(list);
							mAdapter.notifyDataSetChanged();
							viewHolder.setVisibility(View.VISIBLE);
							if(isRefresh)
								mListView.setSelection(0);
							isRefresh=false;
						}else{
							viewHolder.setVisibility(View.GONE);
						}
					}
				}
				search_text.setText(getResources().getString(R.string.cancel));
				// Both indicators are completed because the same loader serves header and footer
				// refreshes.
				mRefreshView.onHeaderRefreshComplete();
				mRefreshView.onFooterRefreshComplete();
			}

			@Override
			public void exception() {
				search_text.setText(getResources().getString(R.string.cancel));
				mRefreshView.onHeaderRefreshComplete();
			}
		};
		task.execute();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result without an intent is ignored. Otherwise a non-empty text becomes the title, and
		// a missing or empty one keeps the current title.
		if(data!=null){
			if(requestCode==REQUEST_CODE&&resultCode==RESULT_CODE){
				String text = data.getStringExtra("text");
				if(!TextUtils.isEmpty(text)){
					mTemplateTitleText.setText(text);
				}
				// The returned type replaces the current filter; the reload starts again from page 1
				// and isRefresh makes it replace the shown rows.
				type=data.getStringExtra("type");
				currentPage=1;
				isRefresh=true;
				getTracingInformationList("", type);
			}
		}
	}

}
