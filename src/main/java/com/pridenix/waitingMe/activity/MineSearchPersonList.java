/*
 * Lists the current user's person-search posts and opens a status screen for the tapped one.
 * onResume reloads the list from the server by user id each time, so changes made on other screens
 * show on return. An optional typeId extra keeps only the posts whose section matches it.
 * parseData copies each kept server entry into a display row and records where that row came from,
 * and onItemClick uses that mapping to pass the right entry's id and status on.
 */
package com.pridenix.waitingMe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.adapter.TracingInformationAdapter;
import com.pridenix.waitingMe.api.RemoteImpl;
import com.pridenix.waitingMe.app.SinoValueManager;
import com.pridenix.waitingMe.entity.SearchList;
import com.pridenix.waitingMe.entity.TracingInformation;
import com.pridenix.waitingMe.task.MyAsyncTask;
import com.pridenix.waitingMe.view.pulltorefresh.PullToRefreshView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 
 * 我的寻人信息列表 <p/>
 * 
 */
public class MineSearchPersonList extends SinoBaseActivity implements PullToRefreshView.OnFooterRefreshListener,
		PullToRefreshView.OnHeaderRefreshListener, AdapterView.OnItemClickListener {

	private PullToRefreshView listviewContainer;
	private ListView listview;
	private String userId;
	private TracingInformationAdapter adapter;
	/**
	 * Last successful server response; onItemClick reads status and id from it.
	 */
	private SearchList searchList;

	/**
	 * Placeholder shown instead of the list when the request fails or returns no posts.
	 */
	private View noData;

	private List<TracingInformation> listData;
	// position in searchList's result for each entry of listData
	private List<Integer> resultPositions;
	/**
	 * Section filter from the launching intent; null means show every post.
	 */
	private String typeId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Template header views are hidden before setContentView, so this relies on the base class
		// having created them already.
		hideViewForGone(mTemplateRightText);
		hideViewForGone(mTemplateRightImg);
		setContentView(R.layout.personal_mine_search);
		mTemplateTitleText.setText("我的寻人信息");
		listData = new ArrayList<TracingInformation>();
		resultPositions = new ArrayList<Integer>();
		userId = SinoValueManager.getUserId(this);
		if (getIntent().getExtras() != null) {
			typeId = getIntent().getExtras().getString("typeId");
		}
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		loadData();
	}

	private void initView() {
		listview = (ListView) findView(R.id.list);
		listview.setOnItemClickListener(this);
		listviewContainer = (PullToRefreshView) findView(R.id.list_container);
		noData = findView(R.id.no_data);

		// Pull to refresh and load more are both disabled, so the empty refresh callbacks below
		// are never used for paging.
		listviewContainer.setEnablePullLoadMoreDataStatus(false);
		listviewContainer.setEnablePullTorefresh(false);
		adapter = new TracingInformationAdapter(this);
		listview.setAdapter(adapter);
	}

	private void loadData() {
		new MyAsyncTask<SearchList>(this, true) {

			@Override
			public SearchList before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getSearchList(userId);
			}

			@Override
			public void after(SearchList result) {
				if (result.getRescode().equals("0000")) {
					searchList = result;
					if (result.getResult() != null && result.getResult().size() > 0) {
						hideViewForGone(noData);
						showView(listviewContainer);
						// Both lists are cleared together so every row keeps a matching entry in
						// resultPositions.
						listData.clear();
						resultPositions.clear();
						if (typeId != null) {
							for (int i = 0; i < result.getResult().size(); i++) {
								// For example, sections [1, 2, 1] with typeId "1" give two rows
								// and resultPositions [0, 2].
								if (result.getResult().get(i).getSection() == Integer.parseInt(typeId)) {
									parseData(result, i);
								}
							}
						} else {
							for (int i = 0; i < result.getResult().size(); i++) {
								parseData(result, i);
							}
						}
						// When the filter matches nothing, the list is shown empty rather than
						// showing the no-data view.
						adapter.setListData(listData);
					} else {
						showView(noData);
						hideViewForGone(listviewContainer);
					}
				} else {
					showView(noData);
					hideViewForGone(listviewContainer);
				}
			}

			@Override
			public void exception() {
			}
		}.execute();
	}

	/**
	 * Same conversion as on the detail screen but with seconds; null gives an empty string.
	 */
	private String data2string(String time) {
		String tim;
		if(time==null){
			tim="";
		}else{
	    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
	    tim= df.format(new Date(Long.parseLong(time)));
		}
		return tim;
	}
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Map the visible row back to its index in the server result so the id and status belong
		// to the tapped post, for example row 1 reads index 2 in the earlier case.
		int resultPosition = resultPositions.get(position);
		Bundle bundle = new Bundle();
		bundle.putString("name", listData.get(position).getByfindName());
		bundle.putString("sex", listData.get(position).getByfindSex());
		// The address extra is filled from the account field of the row.
		bundle.putString("address", listData.get(position).getByfindAccount());
		bundle.putString("imageUrl", listData.get(position).getInventionImageUrl());
		// The status is sent as a string, falling back to "0" when no response has been stored.
		bundle.putString("status", searchList != null ? String.valueOf(searchList.getResult().get(resultPosition).getStatus())
				: "0");
		bundle.putString("type", String.valueOf(listData.get(position).getType()));
		bundle.putString("title", listData.get(position).getInventionName());
		bundle.putString("missId", searchList.getResult().get(resultPosition).getId());
		goIntent(MineSearchPersonInfoDetail.class, bundle);
	}

	/**
	 * Copies one server entry into a display row and records its original index; rows and
	 * positions must always be added together.
	 */
	private void parseData(SearchList result, int i) {
		TracingInformation tracingInformation = new TracingInformation();
		tracingInformation.setInventionImageUrl(result.getResult().get(i).getImageUrl());
		tracingInformation.setByfindAccount(result.getResult().get(i).getByfindAccount());
		tracingInformation.setByfindSex(result.getResult().get(i).getByfindSex());
		tracingInformation.setByfindName(result.getResult().get(i).getByfindName());
		tracingInformation.setStatus(result.getResult().get(i).getStatus());
		tracingInformation.setInventionName(result.getResult().get(i).getTitle());
		tracingInformation.setCreateDate(data2string(result.getResult().get(i).getCreateDate()));
		tracingInformation.setType(result.getResult().get(i).getSection());
		listData.add(tracingInformation);
		resultPositions.add(i);
	}
}
