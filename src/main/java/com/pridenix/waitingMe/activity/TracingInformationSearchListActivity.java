/*
 * Runs a keyword search over tracing records and shows the results page by page in a
 * pull-to-refresh list. Pressing the keyboard's search action starts a new search from page 1, and
 * pulling the footer asks for the next page with the last submitted keyword. Each request runs in
 * a background task, whose after() fills the shared mData list behind the adapter. The listeners
 * and the task share currentPage, count and lastKeyWord. onCreate must run initView before
 * initData and initEvent, because both use the views it looks up.
 */
package com.pridenix.waitingMe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.adapter.TracingInformationAdapter;
import com.pridenix.waitingMe.api.RemoteImpl;
import com.pridenix.waitingMe.entity.TracingInformation;
import com.pridenix.waitingMe.task.MyAsyncTask;
import com.pridenix.waitingMe.util.DeviceUtils;
import com.pridenix.waitingMe.util.KeyBoardUtils;
import com.pridenix.waitingMe.view.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录查找列表页面
 */
public class TracingInformationSearchListActivity extends SinoBaseActivity {
	private ListView mListView;
	/**
	 * One-based page number sent with each request; a new search sets it to 1, and load-more
	 * increments it before fetching.
	 */
	private int currentPage = 1;
	private PullToRefreshView mRefreshView;
	private List<TracingInformation> mData;
	private TracingInformationAdapter mAdapter;
	/**
	 * Total number of matches from the last successful response; load-more uses it to work out how
	 * many pages exist.
	 */
	private int count;
	/**
	 * The query of the last submitted search, which load-more continues.
	 */
	private String lastKeyWord;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tracing_information_search_list_layout);
		KeyBoardUtils.openKeybord(search_edit, this);
		initView();
		initData();
		initEvent();
	}
	private void initView() {
		search_layout.setVisibility(View.VISIBLE);
		index_layout.setVisibility(View.GONE);
		mListView = (ListView) findViewById(R.id.listView);
		mRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
	}
	private void initData() {
		mData=new ArrayList<TracingInformation>();
		mAdapter=new TracingInformationAdapter(this);
		mAdapter.setListData(mData);
		mListView.setAdapter(mAdapter);
	}
	private void initEvent() {
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Intent intent=new Intent(TracingInformationSearchListActivity.this, TracingInformationDetailActivity.class);
				// The position indexes mData directly, which works because mData is the same list
				// the adapter was given in initData.
				intent.putExtra("id", mData.get(position).getInventionId());
				startActivity(intent);
			}
		});
		mRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				int	page2;
				// Pages hold 10 items, rounded up: a count of 25 gives 3 pages, 20 gives 2, and 0
				// gives 0, which disables load-more at once.
				if(count%10==0){
					page2=count/10;
				}else{
					page2=count/10+1;
				}
				// The page is only fetched while pages remain; otherwise pull-to-load is switched
				// off until the next search turns it back on.
				if (page2>currentPage) {
					currentPage++;
					String content = lastKeyWord;
					if (!TextUtils.isEmpty(content)) {
						getTracingInformationList(content);
					}
				}else{
					mRefreshView.setEnablePullLoadMoreDataStatus(false);
				}
				// The footer is released right away, without waiting for the background request to
				// finish.
				mRefreshView.onFooterRefreshComplete();

			}

		});
		search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_SEARCH){
					String content = search_edit.getText().toString();
					if (!TextUtils.isEmpty(content)) {
						// A new search starts again from page 1, so after() clears the previous
						// results, and pull-to-load is switched on again.
						currentPage=1;
						lastKeyWord = content;
						mRefreshView.setEnablePullLoadMoreDataStatus(true);
						getTracingInformationList(content);
					}
				}
				// Returning false leaves the editor's default handling of the action in place.
				return false;
			}
		});
		search_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				KeyBoardUtils.closeKeybord(search_edit, TracingInformationSearchListActivity.this);
				finish();
			}
		});
	}
	private void getTracingInformationList(final String keyWorld){
		MyAsyncTask<String> task = new MyAsyncTask<String>(this,true) {
			@Override
			public String before(Void... params) throws Exception {
				// currentPage is read when the task runs, so it uses the value the listener set
				// just before execute(); the last argument is always an empty string.
				return RemoteImpl.getInstance().getTracingInformationList(DeviceUtils.getIMEI(TracingInformationSearchListActivity.this),keyWorld, currentPage, "");
			}

			@Override
			public void after(String result) {
				JSONObject json = JSONObject.parseObject(result);
				// Any rescode other than "0000" leaves the list and count unchanged.
				if(json.getString("rescode").equals("0000")){
					count = json.getIntValue("count");
					// 新的搜索从第一页开始，先清掉上次的结果
					if(currentPage==1){
						mData.clear();
						mAdapter.notifyDataSetChanged();
					}
					String res = json.getString("result");
					// If the result string is empty, the views keep whatever they showed before.
					if(!TextUtils.isEmpty(res)){
						List<TracingInformation> list = JSON.parseArray(res, TracingInformation.class);
						if(list!=null && !list.isEmpty()){
							mData.addAll(list);
							mAdapter.notifyDataSetChanged();
							mListView.setVisibility(View.VISIBLE);
							mRefreshView.setVisibility(View.VISIBLE);
							findViewById(R.id.empty_layout).setVisibility(View.GONE);
						}else{
							// An empty parsed list hides the list and shows the empty layout,
							// whichever page was asked for.
							mListView.setVisibility(View.GONE);
							mRefreshView.setVisibility(View.GONE);
							findViewById(R.id.empty_layout).setVisibility(View.VISIBLE);
						}
					}
				}
				// The label is set and the keyboard closed on success and failure alike, as
				// exception() also does.
				search_text.setText(getResources().getString(R.string.cancel));
				KeyBoardUtils.closeKeybord(search_edit, TracingInformationSearchListActivity.this);
			}

			@Override
			public void exception() {
				search_text.setText(getResources().getString(R.string.cancel));
				KeyBoardUtils.closeKeybord(search_edit, TracingInformationSearchListActivity.this);
			}

		};
		task.execute();
	}
}
