/*
 * Shows one category of inventions as a paged pull-to-refresh list, with an optional keyword
 * search. onCreate reads the category from the starting intent and loads page 1. Refresh reloads
 * page 1, load-more raises pageNum and asks for the next page, and the search button resets to
 * page 1 with the typed text. Every request goes through loadWaterFall, whose callbacks replace or
 * extend the adapter's list and end the XListView refresh or load-more state. They call
 * rollbackPage when a later page fails or comes back empty, so pageNum matches the pages actually
 * shown, while canSearch decides whether refresh and load-more send the search text.
 */
package com.pridenix.waitingMe.invention;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.AbstractActivity;
import com.pridenix.waitingMe.activity.FlyApplication;
import com.pridenix.waitingMe.beans.GetInventionListVo;
import com.pridenix.waitingMe.beans.InventionListResultVo;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.LogUtil;
import com.pridenix.waitingMe.util.MyAsyncTask;
import com.pridenix.waitingMe.waterfall.bitmaputil.ImageFetcher;
import com.pridenix.waitingMe.widget.XListView;

import java.util.ArrayList;

/**
 * 发明分类列表
 */
public class ClassifyInventionActivity extends AbstractActivity implements XListView.IXListViewListener{
	private TextView classify_share_white_text;
	
	private ClassifyInventinoAdapter classifyInventinoAdapter;//发明列表适配器
	private ArrayList<InventionListResultVo> inventionListResultVos = new ArrayList<InventionListResultVo>();//发明列表Vo
	private ImageFetcher mImageFetcher;
	private EditText search;
	private ImageView search_press;
	private String classifyType;
	private boolean canSearch = false;
	private XListView xListView = null;
	private ImageButton classify_back;
	/**
	 * Number of the last page requested; it stays at 1 or more because rollbackPage never lowers
	 * page 1.
	 */
	private int pageNum = 1;
	private String searchContent = "";
	private boolean isSearch = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		// requestWindowFeature has to run before setContentView, so it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.classify_invention);
		init();
		addListenner();
		// The starting intent must carry a "classifytype" extra; the first load shows the progress
		// dialog and sends no search text.
		classifyType = getIntent().getExtras().getString("classifytype");
		loadWaterFall(classifyType, "1", true, "");
	}

	/**
	 * page is passed as a string and compared with "1" to tell a fresh load, which replaces the
	 * list, from a later one, which appends; show controls whether the progress dialog appears.
	 */
	private void loadWaterFall(final String type, final String page, boolean show, final String content) {
		MyAsyncTask<Void, Void, GetInventionListVo> myAsyncTask = new MyAsyncTask<Void, Void, GetInventionListVo>(this,
				"正在加载数据，请稍后...", true, show) {
			@Override
			public GetInventionListVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getInventionListVo(type, page, content);
			}
			
			@Override
			public void after(GetInventionListVo result) {
				if (result != null) {
					// "0000" is the success code; any other code shows the server's description
					// and rolls the page back.
					if ("0000".equals(result.getRescode()) ) {
						// An empty later page keeps the current list and only ends the load-more
						// animation; an empty first page clears the list.
						if(result.getResult().size()!=0){
							LogUtil.i("发明详情=============================");
							inventionListResultVos = result.getResult();
							// A page of fewer than 10 items is taken as the last one, so pull-up
							// loading is turned off; for example 7 items on page 2 disable it,
							// while 10 keep it on.
							if (result.getResult().size() < 10) {
								xListView.setPullLoadEnable(false);
							} else {
								xListView.setPullLoadEnable(true);
							}
							if ("1".equals(page)) {
								classifyInventinoAdapter.setInventionListResultVos(inventionListResultVos);
								xListView.stopRefresh();
							} else {
								classifyInventinoAdapter.setMoreInventionListResultVos(inventionListResultVos);
								xListView.stopLoadMore();
							}
							classifyInventinoAdapter.notifyDataSetChanged();
						}else {
							if ("1".equals(page)) {
								inventionListResultVos = result.getResult();
								classifyInventinoAdapter.setInventionListResultVos(inventionListResultVos);
								classifyInventinoAdapter.notifyDataSetChanged();
								xListView.stopRefresh();
							}
							rollbackPage(page);
							showShortToastMessage("已无更多数据");
							xListView.stopLoadMore();
						}
						// The list starts hidden in init and is shown only after a successful
						// response, so a failed first load leaves it hidden.
						xListView.setVisibility(View.VISIBLE);
					} else {
						Toast.makeText(ClassifyInventionActivity.this, result.getResdesc(), Toast.LENGTH_SHORT).show();
						xListView.stopRefresh();
						xListView.stopLoadMore();
						rollbackPage(page);
					}
				} else {
					showShortToastMessage("服务器异常，请稍后再试！");
					xListView.stopRefresh();
					xListView.stopLoadMore();
					rollbackPage(page);
				}
			}

			@Override
			public void exception() {
				rollbackPage(page);
				xListView.stopRefresh();
				xListView.stopLoadMore();
			}
		};
		myAsyncTask.execute();
	}

	private void rollbackPage(String page) {
		// Lowers pageNum only when the failed page is the one last requested. For example, with
		// pageNum 3 a failure of page "3" gives 2, but if a refresh has reset pageNum to 1
		// meanwhile, a late failure of page "3" changes nothing.
		if (!"1".equals(page) && String.valueOf(pageNum).equals(page)) {
			pageNum--;
		}
	}

	private void init() {
		classify_share_white_text = (TextView) findViewById(R.id.classify_share_white_text);
		search_press = (ImageView) findViewById(R.id.search_press);
		search = (EditText) findViewById(R.id.i_find_search);
		searchContent = search.getText().toString();
		((TextView) findViewById(R.id.classify_middle_text)).setText(FlyApplication.classifyType);
		classify_back = (ImageButton) findViewById(R.id.classify_back);
		xListView = (XListView) findViewById(R.id.xlistview);
		// Pull-up loading starts enabled; loadWaterFall turns it off once a short page arrives.
		xListView.setPullLoadEnable(true);
		xListView.setXListViewListener(this);
		xListView.setVisibility(View.GONE);
		mImageFetcher = new ImageFetcher(this, 240);
		mImageFetcher.setLoadingImage(R.drawable.unload_action2);
		classifyInventinoAdapter = new ClassifyInventinoAdapter(this, mImageFetcher);
		xListView.setAdapter(classifyInventinoAdapter);
		classify_share_white_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The same text button toggles the search box open and closed and switches its
				// label between search and cancel; canSearch tracks which state is showing.
				if(canSearch){
					findViewById(R.id.i_find_search_container).setVisibility(View.GONE);
					classify_share_white_text.setText("搜索");
					canSearch = false;
				}else {
					findViewById(R.id.i_find_search_container).setVisibility(View.VISIBLE);
					classify_share_white_text.setText("取消");
					canSearch = true;
				}
			}
		});
		findViewById(R.id.search_press).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new search starts from page 1 so its results replace the current list.
				pageNum = 1;
				loadWaterFall(classifyType,String.valueOf(pageNum),true,search.getText().toString());
			}
		});
	}

	private void addListenner() {
		classify_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClassifyInventionActivity.this.finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void afterTextChanged(Editable s) {
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String mainText = search.getText().toString();
			ArrayList<InventionListResultVo> searchResult = new ArrayList<InventionListResultVo>();
			if (inventionListResultVos != null) {
				int len = inventionListResultVos.size();
				for (int i = 0; i < len; i++) {
					InventionListResultVo videoMessage = inventionListResultVos.get(i);
					if (videoMessage.getInventionName().contains(mainText)) {
						searchResult.add(videoMessage);
						classifyInventinoAdapter.setInventionListResultVos(searchResult);
					}
				}
			}
			xListView.setAdapter(classifyInventinoAdapter);
		}
	};

	@Override
	public void onRefresh() {
		pageNum = 1;
		// With the search box open, refresh keeps the typed text; otherwise it sends no filter and
		// re-enables pull-up loading that a short page may have turned off.
		if(canSearch){
			loadWaterFall(classifyType, String.valueOf(pageNum), false, search.getText().toString());
		}else {
			loadWaterFall(classifyType, String.valueOf(pageNum), false, "");
			xListView.setPullLoadEnable(true);
		}
	}

	@Override
	public void onLoadMore() {
		// The page number goes up before the request and is reduced again on failure or on an empty
		// page.
		pageNum++;
		// Later pages use the same rule as refresh, so paging stays within the current search text
		// while the box is open.
		if(canSearch){
			loadWaterFall(classifyType, String.valueOf(pageNum), false, search.getText().toString());
		}else {
			loadWaterFall(classifyType, String.valueOf(pageNum), false, "");
		}
	}
}
