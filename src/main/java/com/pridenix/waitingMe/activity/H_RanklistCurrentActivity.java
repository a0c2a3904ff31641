/*
 * Shows the current ranking list, a countdown to its end time and a notice of how many votes the
 * user has left. initView reads the stored vote count and wires the back, history and recommend
 * buttons. Each onResume reloads the list and starts a once-per-second countdown timer, and
 * onPause stops it. The preselected ids and the clicked row live in static fields of the adapter,
 * so they are shared across instances: loadData seeds the ids only while the set is empty, and
 * onDestroy clears the selected row.
 */
package com.pridenix.waitingMe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.adapter.H_MyMonthStarRankListCurrentAdapter;
import com.pridenix.waitingMe.beans.H_MonthStarRankListVo;
import com.pridenix.waitingMe.beans.H_MyTime;
import com.pridenix.waitingMe.beans.H_ProjectRankListVo;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.FlyUtil;
import com.pridenix.waitingMe.util.LogUtil;
import com.pridenix.waitingMe.util.SharedPreferenceUtil;
import com.pridenix.waitingMe.widget.H_MyListView;
import com.pridenix.waitingMe.widget.H_NormalDialog;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 目的:加载最新主界面的榜单列表
 */
public class H_RanklistCurrentActivity extends AbstractActivity {

	private H_MyListView listView;
	private H_MyMonthStarRankListCurrentAdapter adapter;
	private TextView endTime;
	private TimerTask task;
	private Timer timer;
	/**
	 * Starts as a fixed default and is replaced by the server's end date on each successful load;
	 * the timer reads it on every tick.
	 */
	private String endDate = "2014-1-30 00:00:00";
	private ScrollView scrollview;
	private TextView timeNotice;
	
	/**
	 * Public and static so code outside this instance can reach these views; they point at
	 * whichever instance last ran initView.
	 */
	public static View notice;
	public static TextView lessSelection;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h_ranklist_current);
		initView();
	}
	

	@Override
	protected void onResume() {
		// Loading here rather than in onCreate refreshes the ranking every time the screen returns
		// to the foreground, and the countdown restarts with it.
		loadData();
		startTimer();
		super.onResume();
	}
	

	/**
	 * 初始化加载控件
	 */
	private void initView() {
		timeNotice = (TextView) findViewById(R.id.time_notice);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		endTime = (TextView) findViewById(R.id.ranklist_current_count_down);
		listView = (H_MyListView) findViewById(R.id.ranklist_current_listview);
		notice = findViewById(R.id.selected_invention_less_notice);
		lessSelection = (TextView) findViewById(R.id.selected_invention_less);
		int selectedNum = SharedPreferenceUtil.getInt(this, "selectedNum");
		// Example: with 1 stored vote the text says 1 invention was voted and 2 more can be
		// chosen; at 3 or more votes the notice keeps its layout visibility.
		if(selectedNum < 3) {
			notice.setVisibility(View.VISIBLE);
			int selectable = 3-selectedNum;
			lessSelection.setText("您已经投票了"+selectedNum+"项发明,还可以选"+selectable+"项");
		}
		findViewById(R.id.ranklist_current_back).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.ranklist_current_right).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(H_RanklistCurrentActivity.this, H_RankingOldTimeyActivity.class);
				FlyUtil.intentForwardNetWork(H_RanklistCurrentActivity.this, intent);
			}
		});
		findViewById(R.id.ranklist_current_show_recommend).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(H_RanklistCurrentActivity.this, H_RanklistRecommendActivity.class);
				FlyUtil.intentForwardNetWork(H_RanklistCurrentActivity.this, intent);
			}
		});
	}
	
	public void loadData(){
		new ItktAsyncTask<Void, Void, H_ProjectRankListVo>() {

			@Override
			public H_ProjectRankListVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getMonthStarRankList("/curMonthStar/curMonthStar_getRankingInventionList.action", null);
			}

			@Override
			public void exception() {

			}

			@Override
			public void after(H_ProjectRankListVo result) {
				if(result.getRescode().equals("0000")) {
					ArrayList<H_MonthStarRankListVo> list = result.getResult();
					// The shared id set is seeded only while it is empty, from entries whose type
					// is "1", so a reload does not add those ids a second time.
					if(H_MyMonthStarRankListCurrentAdapter.selectedIds.size() == 0) {
						for (int i = 0; i < list.size(); i++) {
							if(list.get(i).getType().equals("1")) {
								H_MyMonthStarRankListCurrentAdapter.selectedIds.add(list.get(i).getInventionId());
							}
						}
					}
					adapter = new H_MyMonthStarRankListCurrentAdapter(list, H_RanklistCurrentActivity.this);
					listView.setAdapter(adapter);
					listView.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1,
								int position, long arg3) {
							// The clicked position goes into the adapter's static field, and the
							// adapter redraws so that row shows as selected.
							H_MyMonthStarRankListCurrentAdapter.selectedFlag = position;
							adapter.notifyDataSetChanged();
						}
					});

					// Resizing must come after setAdapter, because setListViewHeight returns
					// without change while no adapter is set.
					setListViewHeight(listView);
					endDate = result.getEndDate();
					LogUtil.i("--------------------------"+endDate);
					// Returns the scroll view to the top after the list has been resized.
					scrollview.scrollTo(0, 0);
				} else {
					new H_NormalDialog(H_RanklistCurrentActivity.this, result.getResdesc(),"知道了").show();
				}
			}
			
		}.execute();
	}

	/**
	 * 动态调整listview的高度
	 * @param listView
	 */
	public void setListViewHeight(ListView listView) {   
	     ListAdapter listAdapter = listView.getAdapter(); 
	     if (listAdapter == null) {  
	         return;  
	     }  
	     // Each row is built and measured with unconstrained specs (0, 0), and the heights are
	     // summed; for example, three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304
	     // px.
	     int totalHeight = 0;  
	     int len = listAdapter.getCount();
	     for (int i = 0; i < len; i++) { // listAdapter.getCount()返回数据项的数目
	         View listItem = listAdapter.getView(i, null, listView);  
	         listItem.measure(0, 0); // 计算子项View 的宽高  
	         totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度  
	     }  
	     ViewGroup.LayoutParams params = listView.getLayoutParams();  
	     params.height = totalHeight+ (listView.getDividerHeight() * (listAdapter.getCount() - 1));  
	     // listView.getDividerHeight()获取子项间分隔符占用的高度
	     // params.height最后得到整个ListView完整显示需要的高度
	     listView.setLayoutParams(params);  
	}
	

	@Override
	protected void onDestroy() {
		// Clears the static selection so the next instance opens with no row selected.
		H_MyMonthStarRankListCurrentAdapter.selectedFlag = -1;
		super.onDestroy();
	}
	

	@Override
	protected void onPause() {
		stopTimer();
		super.onPause();
	}
	
	private void startTimer() {
		// task and timer are created only when they are null, so a repeated onResume without an
		// onPause does not start a second timer.
		if(task == null){
			task = new TimerTask() {
				@Override
				public void run() {
					// A TimerTask runs on the Timer's own thread, so the view updates are posted
					// to the UI thread.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// When the text H_MyTime builds from endDate is longer than 10
							// characters, the time notice is hidden; otherwise it is shown.
							if(new H_MyTime(endDate).toString().length() > 10) {
								timeNotice.setVisibility(View.GONE);
							} else {
								timeNotice.setVisibility(View.VISIBLE);
							}
							endTime.setText(new H_MyTime(endDate).toString());
						}
					});
				}
			};
		}
		if(timer == null){
			timer = new Timer();
			timer.schedule(task, 1000, 1000);
		}
	}
	
	/**
	 * 停止倒计时定时器
	 */
	public void stopTimer(){
		if (timer != null) {
			// Both are set to null after cancelling because a cancelled Timer cannot schedule
			// again and a TimerTask cannot be scheduled twice; startTimer then builds fresh ones.
			timer.cancel();
			timer = null;
		}
		if (task != null) {
			task.cancel();
			task = null;
		}
	}
}
