/*
 * Lists past videos for one year, with a horizontal year picker, a name filter and a SideBar index
 * on a pinned-header list. onCreate loads the current year through loadData, then requests the
 * available years through getYear. Tapping a year reloads through loadData, which flattens the
 * twelve monthly results into dataList; the TextWatcher filters that list on each keystroke.
 * dataObjects is static and shared with H_YearAdapter; it starts as six blank slots that getYear
 * overwrites. The mDialogText overlay is added to the WindowManager in initView and removed in
 * onDestroy.
 */
package com.pridenix.waitingMe.activity;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.adapter.H_VideoOldTimeyAdapter;
import com.pridenix.waitingMe.adapter.H_YearAdapter;
import com.pridenix.waitingMe.entity.VideoInfo;
import com.pridenix.waitingMe.beans.H_VideoOldTimeyVo;
import com.pridenix.waitingMe.beans.H_YearMessageVo;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.LogUtil;
import com.pridenix.waitingMe.util.MCalendar;
import com.pridenix.waitingMe.util.TextUtil;
import com.pridenix.waitingMe.util.TimeUtil;
import com.pridenix.waitingMe.widget.H_HorizontialListView;
import com.pridenix.waitingMe.widget.H_NormalDialog;
import com.pridenix.waitingMe.widget.MyListView;
import com.pridenix.waitingMe.widget.SideBar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class H_OldTimeyActivity extends AbstractActivity implements
		View.OnClickListener {

	private H_HorizontialListView hListView;
	private ImageView oldTimeyMenubar;
	private TextView oldTimeyTitle;
	private MyListView myListView;
	private SideBar indexBar;
	private H_YearAdapter mAdapter;
	private EditText search;// 搜索
	private ArrayList<VideoInfo> dataList;// 所有数据
	/**
	 * Static, so it outlives the activity; initView clears it and refills it with placeholders
	 * each time.
	 */
	private static ArrayList<String> dataObjects = new ArrayList<String>();// 所有Title
	private TextView mDialogText;
	private WindowManager mWindowManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h_activity_old_timey);
		mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		initView();
		MCalendar mc = TimeUtil.getDateStyle(Calendar.getInstance());
		loadData(mc.getYear());
		getYear();
	}

	private void initView() {
		dataList = new ArrayList<VideoInfo>();
		search = (EditText) findViewById(R.id.old_timey_search);
		search.addTextChangedListener(watcher);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		myListView = (MyListView) findViewById(R.id.ranklist_old_timey_listview);
		oldTimeyTitle = (TextView) findViewById(R.id.old_timey_title);
		oldTimeyTitle.setOnClickListener(this);
		oldTimeyMenubar = (ImageView) findViewById(R.id.old_timey_menubar);
		oldTimeyMenubar.setOnClickListener(this);
		hListView = (H_HorizontialListView) findViewById(R.id.old_timey_year_horizontial_listview);
		mAdapter = new H_YearAdapter(this, dataObjects);
		hListView.setAdapter(mAdapter);

		hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				// 选年份
				if(TextUtil.stringIsNotNull(dataObjects.get(position))){
					H_YearAdapter.selectedYear = position;
					oldTimeyTitle.setText(dataObjects.get(position) + "年-视频");
					mAdapter.notifyDataSetChanged();
					// Clearing the field fires the TextWatcher, which briefly lists all of the old
					// dataList until loadData replaces it.
					search.setText("");
					loadData(dataObjects.get(position));
				}
			}
		});
		
		findViewById(R.id.old_timey_back).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();
			}
			
		});

		// Six placeholders give the year strip items before getYear returns; getYear overwrites
		// them slot by slot and appends if it has more years.
		dataObjects.clear();
		dataObjects.add("    "); 
		dataObjects.add("    ");
		dataObjects.add("    ");
		dataObjects.add("    ");
		dataObjects.add("    ");
		dataObjects.add("    ");
		indexBar = (SideBar) findViewById(R.id.sideBar);
		myListView.setmHeaderViewVisible(true);// 显示固定标题
		myListView.setPinnedHeaderView(this, R.layout.title,
				R.id.contactitem_catalog);// 设置标题
		indexBar.setListView(myListView);
		mDialogText = (TextView) LayoutInflater.from(this).inflate(
				R.layout.list_position, null);
		mDialogText.setVisibility(View.INVISIBLE);
		// 加入到window
		int flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION, flags,
				PixelFormat.TRANSLUCENT);
		// The overlay lives directly in the window manager, so onDestroy must remove it.
		mWindowManager.addView(mDialogText, lp);
		indexBar.setTextView(mDialogText);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mWindowManager.removeView(mDialogText);
	}

	@Override
	public void onClick(View arg0) {
		// Tapping the title or the menu bar toggles the year strip and swaps the arrow drawable.
		if (hListView.getVisibility() == View.GONE) {
			hListView.setVisibility(View.VISIBLE);
			oldTimeyMenubar.setImageDrawable(getResources().getDrawable(
					R.drawable.year_up));
		} else {
			hListView.setVisibility(View.GONE);
			oldTimeyMenubar.setImageDrawable(getResources().getDrawable(
					R.drawable.spinner));
		}
	}

	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Receives the year posted from loadData's before(), so the title changes as soon as a
			// load starts.
			oldTimeyTitle.setText(msg.obj.toString() + "年-视频");
		}
		
	};
	/**
	 * 按年份加载视频列表,并更新标题和月份标题
	 * 
	 * @param year
	 */
	private void loadData(String year) {
		new ItktOtherAsyncTask<String, Void, H_VideoOldTimeyVo>(true, "正在加载数据,请稍后.") {

			@Override
			public H_VideoOldTimeyVo before(String... params) throws Exception {
				// handler was created on the main thread, so the title update reaches the view
				// through it wherever before() runs.
				Message msg = handler.obtainMessage();
				msg.obj = params[0];
				handler.sendMessage(msg);
				LogUtil.i(params[0] + "---2222222222222222222222222222222222");
				return RemoteImpl.getInstance().getVideoOldTimey(params[0]);
			}

			@Override
			public void after(H_VideoOldTimeyVo result) {
				
				// Cleared even when the call fails, so the search filter then finds nothing.
				dataList.clear();
				if(result.getRescode().equals("0000")){
				
					addDataList(result.getResult12());
					addDataList(result.getResult11());
					addDataList(result.getResult10());
					addDataList(result.getResult9());
					addDataList(result.getResult8());
					addDataList(result.getResult7());
					addDataList(result.getResult6());
					addDataList(result.getResult5());
					addDataList(result.getResult4());
					addDataList(result.getResult3());
					addDataList(result.getResult2());
					addDataList(result.getResult1());
	
					if (dataList.size() > 0) {
						// The play time has already been cut to "yyyy-MM-dd", so splitting on "-"
						// gives the month at index 1.
						myListView.setmHeaderViewText(dataList.get(0).getPlayTime()
								.split("-")[1]
								+ "月");
					} else {
						showShortToastMessage("暂无数据");
					}
					myListView.setAdapter(new H_VideoOldTimeyAdapter(dataList,
							H_OldTimeyActivity.this));
				}else{
					new H_NormalDialog(H_OldTimeyActivity.this, result.getResdesc(), "知道了").show();;
				}
				
			}

			@Override
			public void exception() {
				
			}
		}.execute(year);

	
	}

	/**
	 * Keeps only videos that have a play time and cuts it at the first space, so "yyyy-MM-dd
	 * HH:mm" becomes "yyyy-MM-dd".
	 */
	private void addDataList(ArrayList<VideoInfo> result) {
		for (int i = 0; i < result.size(); i++) {
			VideoInfo temp = result.get(i);
			if (temp.getPlayTime() != null) {
				temp.setPlayTime(temp.getPlayTime().split(" ")[0]);
				dataList.add(temp);
			}

		}
	}

	private TextWatcher watcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Reads the field instead of s. The test is a case-sensitive substring match, so an
			// empty query matches every video.
			String heyTitle = search.getText().toString();// 搜索框内的内容
			ArrayList<VideoInfo> fillerDataList = new ArrayList<VideoInfo>();// 符合搜索要求的个体集合
			for (int i = 0; i < dataList.size(); i++) {
				VideoInfo temp = dataList.get(i);
				if (temp.getVideoName().contains(heyTitle)) {// 当前位置的个体包含在其中
					fillerDataList.add(temp);
				}
			}
			myListView.setAdapter(new H_VideoOldTimeyAdapter(fillerDataList,H_OldTimeyActivity.this));
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	
	private void getYear(){
		new ItktAsyncTask<Void, Void, H_YearMessageVo>() {

			@Override
			public void after(H_YearMessageVo result) {
				if(result.getRescode().equals("0000")){
					
					// Sorted by the result elements' own compareTo before being copied into
					// dataObjects.
					Collections.sort(result.getResult());
					
					// Walks from the end and writes slot size-1-i: with four years, i = 3 fills
					// slot 0 and i = 0 fills slot 3, reversing the sorted order. With fewer than
					// six years, the later placeholders stay.
					for (int i = result.getResult().size()-1; i >=0; i--) {
						if(dataObjects.size()>result.getResult().size() - 1 -i){
							dataObjects.set(result.getResult().size() - 1 -i, result.getResult().get(i).getYear()+"");
						}else{
							dataObjects.add(result.getResult().get(i).getYear()+"");
						}
					}
					mAdapter.notifyDataSetChanged();
					
		}else{
			new H_NormalDialog(H_OldTimeyActivity.this, result.getResdesc(), "知道了").show();;
		}
		
			}
		
			@Override
			public void exception() {
				
			}
	
			@Override
			public H_YearMessageVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getYear();
			}
		}.execute();
	}
}
