/*
 * Searches videos by keyword and shows the results in a paged grid inside a pull-to-refresh view.
 * The search box keeps keyBoard current. An IME search or a pull-down copies keyBoard to
 * searchKey, resets pageNo to 1 and calls getData, while a pull-up calls getData for the next page
 * until pageNo passes totalpages. getData runs the remote search in a MyAsyncTask; on success it
 * replaces or extends videoList, records the server's page count and advances pageNo. Tapping a
 * result opens its details and raises its local view count, which onResume redraws.
 */
package com.pridenix.waitingMe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.adapter.VideoGridViewAdapter;
import com.pridenix.waitingMe.api.RemoteImpl;
import com.pridenix.waitingMe.entity.VideoInfo;
import com.pridenix.waitingMe.entity.VideoListVo;
import com.pridenix.waitingMe.task.MyAsyncTask;
import com.pridenix.waitingMe.util.KeyBoardUtils;
import com.pridenix.waitingMe.util.LogUtils;
import com.pridenix.waitingMe.util.NetWorkUtil;
import com.pridenix.waitingMe.view.InnerGridView;
import com.pridenix.waitingMe.view.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;

/**
 * 视频搜索界面
 *
 */
public class SearchVideoActivity extends SinoBaseActivity{

	public static final String TAG = SearchVideoActivity.class.getSimpleName();
	private PullToRefreshView searchvideo_refreshView;
	/**
	 * Page count from the last non-empty response; it starts at 0, so with a network a pull-up
	 * before any results gives the no-more-data message.
	 */
	private int totalpages;
	private LinearLayout video_no_empty;
	private InnerGridView search_video_gridview;
	private VideoGridViewAdapter adapter;
	/**
	 * Trimmed text of the search box, updated on every edit; a search or pull-down sends this value.
	 */
	private String keyBoard = "";
	/**
	 * The text of the last search or pull-down, which load-more continues.
	 */
	private String searchKey = "";
	/**
	 * Next page to request: set to 1 by a new search or pull-down and raised by one after each
	 * non-empty page.
	 */
	private int pageNo = 1;
	/**
	 * Rows shown in the grid and read by position on click; page 1 replaces them and later pages
	 * append to them.
	 */
	private ArrayList<VideoInfo> videoList = new ArrayList<VideoInfo>();
	/**
	 * Passed as the first argument of MyAsyncTask: true for a search from the keyboard, false for
	 * pulls.
	 */
	private boolean isShowProgressDialog = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_video);
		initView();
		addListener();
	}

	private void initView() {
		search_layout.setVisibility(View.VISIBLE);
		index_layout.setVisibility(View.GONE);
		//打开软键盘
		KeyBoardUtils.openKeybord(search_edit, this);
		searchvideo_refreshView = (PullToRefreshView) findViewById(R.id.searchvideo_refreshView);
		video_no_empty = (LinearLayout) findViewById(R.id.video_no_empty);
		search_video_gridview = (InnerGridView) findViewById(R.id.search_video_gridview);
		
		search_text = (TextView) findViewById(R.id.search_text);
		adapter = new VideoGridViewAdapter(SearchVideoActivity.this);
		search_video_gridview.setAdapter(adapter);
		search_video_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				Intent intent = new Intent(SearchVideoActivity.this, VideoDetailsActivity.class);
				Bundle bundle = new Bundle();
				// The tapped row is passed whole as a Serializable, together with type 2.
				bundle.putSerializable("VideoInfo", videoList.get(position));
				bundle.putInt("type", 2);
				intent.putExtras(bundle);
				startActivity(intent);
				// The count is kept as a string, so it is parsed, raised and stored back, e.g. "5"
				// becomes "6"; onResume then redraws the grid with it.
				videoList.get(position).setVideoCount((Integer.valueOf(videoList.get(position).getVideoCount())+1)+"");
			}
		});

	}

	protected void onResume() {
		super.onResume();
		// Redraws the rows so a view count raised before opening the details screen shows on
		// return.
		adapter.notifyDataSetChanged();
	}

	private void addListener() {
		search_edit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The clear icon shows only while the box holds text.
				if (s.length() > 0) {
					img_delete_search.setVisibility(View.VISIBLE);
				} else {
					img_delete_search.setVisibility(View.GONE);
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				keyBoard = s.toString().trim();
				LogUtils.v("keyBoard" + keyBoard);

			}
		});
		search_edit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				switch (actionId) {
				case EditorInfo.IME_ACTION_SEARCH:
					if (keyBoard.isEmpty() || keyBoard.equals("")) {
						showToast("输入关键字不能为空！");
					} else {
						pageNo = 1;
						searchKey = keyBoard;
						searchvideo_refreshView.setEnablePullLoadMoreDataStatus(true);
						isShowProgressDialog = true;//点击搜索页面 显示Dialog
						getData();
					}
					break;
				}
				// Returning false lets the default editor action handling run as well.
				return false;
			}
		});

		search_text.setOnClickListener(this);

		// 下拉刷新
		searchvideo_refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				if (keyBoard.isEmpty() || keyBoard.equals("")) {
					showToast("输入关键字不能为空！");
					// Both refresh indicators are ended so an empty-keyword pull does not leave a
					// spinner running.
					searchvideo_refreshView.onFooterRefreshComplete();
					searchvideo_refreshView.onHeaderRefreshComplete();
				} else {
					isShowProgressDialog = false;//下拉刷新 不显示Dialog
					pageNo = 1;
					searchKey = keyBoard;
					searchvideo_refreshView.setEnablePullLoadMoreDataStatus(true);
					getData();
				}
			}
		});

		// 上拉加载更多
		searchvideo_refreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				if (keyBoard.isEmpty() || keyBoard.equals("")) {
					showToast("输入关键字不能为空！");
					searchvideo_refreshView.onFooterRefreshComplete();
					searchvideo_refreshView.onHeaderRefreshComplete();
				} else {
					// With no network, as in onClick, the request goes out without
					// the page check and keeps the previous dialog setting.
					if (NetWorkUtil.getNetWorkInfoType(SearchVideoActivity.this) == NetWorkUtil.NETWORK_NONE) {
						getData();
					} else {
						isShowProgressDialog = false;//上拉加载 不显示Dialog
						// Example: with totalpages 3, pages 1 to 3 load and pageNo reaches 4, so
						// the next pull-up shows the toast and disables load-more until a new
						// search or pull-down turns it back on.
						if (pageNo <= totalpages) {
							getData();
						} else {
							Toast.makeText(SearchVideoActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
							searchvideo_refreshView.setEnablePullLoadMoreDataStatus(false);
							searchvideo_refreshView.onFooterRefreshComplete();
						}
					}
				}

			}
		});

	}	
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// The keyboard is closed whenever the screen is left, including when a result's details
		// open.
		KeyBoardUtils.closeKeybord(search_edit, this);
	}

	// 搜索
	private void getData() {

		// The task reads searchKey and pageNo when it runs; page size is fixed at "10".
		MyAsyncTask<VideoListVo> task = new MyAsyncTask<VideoListVo>(isShowProgressDialog, SearchVideoActivity.this, true) {
			@Override
			public VideoListVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getSearchVideoList(SearchVideoActivity.this, searchKey, pageNo + "", "10");
			}
			@Override
			public void after(VideoListVo result) {
				if (result != null) {
					if (result.getRescode().equals("0000")) {
						loadError(false);
						// An empty page returns early with pageNo and totalpages unchanged; an empty
						// page 1 clears the rows.
						if (result.getResult().size() == 0) {
							if (pageNo == 1) {
								adapter.setListData(result.getResult());
							}
							search_video_gridview.setEmptyView(video_no_empty);
							video_no_empty.setVisibility(View.VISIBLE);
							searchvideo_refreshView.onFooterRefreshComplete();
							searchvideo_refreshView.onHeaderRefreshComplete();
							KeyBoardUtils.closeKeybord(search_edit, SearchVideoActivity.this);
							return;
						}else{

							video_no_empty.setVisibility(View.GONE);
							if(pageNo == 1){
								// Page 1 takes over the returned list itself, dropping earlier
								// rows; later pages append to videoList.
								videoList = (ArrayList<VideoInfo>) result.getResult();
								adapter.setListData(videoList);
							}else{
								videoList.addAll(result.getResult());
							}
							adapter.setListData(videoList);
							// The server sends the page count as a string.
							totalpages = Integer.parseInt(result.getTotalPages());

							LogUtils.v("pageNo=========" + pageNo + "totalpages" + totalpages);

							// Advances only after a non-empty page, so an error or empty response
							// leaves the same page to be requested again.
							pageNo++;

							searchvideo_refreshView.onFooterRefreshComplete();
							searchvideo_refreshView.onHeaderRefreshComplete();

						}

					} else {
						// A rescode other than "0000" shows the empty view but keeps the current
						// rows and page.
						video_no_empty.setVisibility(View.VISIBLE);
						searchvideo_refreshView.onFooterRefreshComplete();
						searchvideo_refreshView.onHeaderRefreshComplete();
						Toast.makeText(SearchVideoActivity.this, "数据加载错误", Toast.LENGTH_SHORT).show();
					}

				} else {
					video_no_empty.setVisibility(View.VISIBLE);
					Toast.makeText(SearchVideoActivity.this, "数据加载错误", Toast.LENGTH_SHORT).show();
					searchvideo_refreshView.onFooterRefreshComplete();
					searchvideo_refreshView.onHeaderRefreshComplete();
				}
				// Every response that reaches here closes the keyboard; the empty-page branch does
				// the same before its early return.
				KeyBoardUtils.closeKeybord(search_edit, SearchVideoActivity.this);
			}

			@Override
			public void exception() {
				searchvideo_refreshView.onFooterRefreshComplete();
				searchvideo_refreshView.onHeaderRefreshComplete();
			}
		};
		task.execute();
	}

	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.img_delete_search:
			// Clearing the box also fires the text watcher, which resets keyBoard to an empty
			// string.
			search_edit.setText("");
			img_delete_search.setVisibility(View.GONE);
			break;

		case R.id.search_text:
			// search_text acts as a cancel that closes the keyboard and leaves the screen.
			KeyBoardUtils.closeKeybord(search_edit, SearchVideoActivity.this);
			finish();
			break;

		case R.id.noData: // 出错页面,点击重新加载
			// With no network the reload page stays, otherwise it is hidden.
			if (NetWorkUtil.getNetWorkInfoType(getApplicationContext()) == NetWorkUtil.NETWORK_NONE) { // 如果无网络
				loadError(true); // 显示重新加载页面
			} else {
				loadError(false); // 后台在加载数据
			}
			break;

		}
	}
	
}
