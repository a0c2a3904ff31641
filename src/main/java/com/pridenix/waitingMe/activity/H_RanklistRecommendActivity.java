/*
 * Shows the recommended list page by page, with pull-to-refresh and load-more, a countdown to the
 * list's end and a support vote allowed once a day. onCreate resets the static page counter to 1
 * and loads the first page. onRefresh and onLoadMore wait 2 seconds through mHandler, set page and
 * call loadData, whose after step replaces or extends list. surpotInvention checks the date of the
 * last support, which is stored per user, asks for confirmation and sends the vote; on success it
 * updates that row's ticket count and stores today's date. The countdown timer starts in onResume
 * and stops in onPause.
 */
package com.pridenix.waitingMe.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.adapter.H_MyMonthStarRankListRecommendAdapter;
import com.pridenix.waitingMe.beans.BaseVo;
import com.pridenix.waitingMe.beans.H_MonthStarRankListVo;
import com.pridenix.waitingMe.beans.H_MyTime;
import com.pridenix.waitingMe.beans.H_ProjectRankListVo;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.MyAsyncTask;
import com.pridenix.waitingMe.util.SharedPreferenceUtil;
import com.pridenix.waitingMe.util.TimeUtil;
import com.pridenix.waitingMe.widget.H_NormalDialog;
import com.pridenix.waitingMe.widget.XListView;
import com.pridenix.waitingMe.widget.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/** 
 * 目的: 加载推荐榜
 */
public class H_RanklistRecommendActivity extends AbstractActivity implements IXListViewListener, H_MyMonthStarRankListRecommendAdapter.OnSupportListener{

	private XListView listView;
	/**
	 * Holds every loaded page: it is replaced when page 1 loads and appended to on later pages.
	 */
	private ArrayList<H_MonthStarRankListVo> list = new ArrayList<H_MonthStarRankListVo>();
	private H_MyMonthStarRankListRecommendAdapter adapter;
	/**
	 * Kept as a field so the vote's after step can dismiss the confirmation dialog once the vote
	 * succeeds.
	 */
	private H_NormalDialog mydialog;
	/**
	 * Created in initView on the main thread, so the delayed refresh and load-more runnables run
	 * on that thread.
	 */
	private Handler mHandler;
	private TextView timeNotice;
	
	private TextView endTime;
	private TimerTask task;
	private Timer timer;
	private String endDate = "2014-1-30 00:00:00";
	/**
	 * Static and public, so the value outlives this activity. onCreate and onRefresh reset it to 1.
	 */
	public static int page = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h_ranklist_recommend);
		initView();
		page = 1;
		loadData(String.valueOf(page));
	}
	
	@Override
	protected void onResume() {
		startTimer();
		super.onResume();
	}
	
	/**
	 * 初始化加载控件
	 */
	private void initView() {
		timeNotice = (TextView) findViewById(R.id.time_notice);
		mHandler = new Handler();
		endTime = (TextView) findViewById(R.id.ranklist_recommend_count_down);
		listView = (XListView) findViewById(R.id.ranklist_recommend_listview);
		findViewById(R.id.ranklist_recommend_back).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
	}

	private void loadData( String page) {
		new ItktAsyncTask<String, Void, H_ProjectRankListVo>() {

			@Override
			public H_ProjectRankListVo before(String... params) throws Exception {
				// params[0] is the page number as text, passed as the request's second argument.
				return RemoteImpl.getInstance().getMonthStarRankList("/curMonthStar/curMonthStar_getRecommendInventionList.action", params[0]);
			}

			@Override
			public void exception() {
				// Undoing the increment made in onLoadMore lets the next load-more request the
				// same page again; page 1 is never reduced.
				if(H_RanklistRecommendActivity.page > 1){
					H_RanklistRecommendActivity.page--;
				}
				new H_NormalDialog(H_RanklistRecommendActivity.this, "加载失败,请稍后重试", "知道了").show();
			}

			@Override
			public void after(H_ProjectRankListVo result) {
				if(result.getRescode().equals("0000")) {
					// Page 1 replaces the list object outright; later pages append into the same
					// object that was handed to the adapter.
					if(H_RanklistRecommendActivity.page != 1){
						list.addAll(result.getResult());
					}else{
						list = result.getResult();
					}
					// A new adapter wraps the list on the first page; later pages notify the existing one.
					if(adapter == null || H_RanklistRecommendActivity.page == 1){
						adapter = new H_MyMonthStarRankListRecommendAdapter(list, H_RanklistRecommendActivity.this);
						listView.setAdapter(adapter);
					}else{
						adapter.notifyDataSetChanged();
					}
					// The countdown timer picks up this end date on its next tick.
					endDate = result.getEndDate();
				} else {
					new H_NormalDialog(H_RanklistRecommendActivity.this, result.getResdesc(),"知道了").show();
				}
			}
			
		}.execute(page);
	}
	
	
	/*************************支持相关逻辑********************************/
	/**
	 * 每天支持一次功能的实现方法
	 * @param position 方法的内部调用adapter，被支持的发明的position
	 */
	public void surpotInvention(final int position) {
		// Today's date in sdf1 format is compared with the date saved at the last successful
		// support; the key includes the user id, so each user on the device is tracked separately.
		String now =TimeUtil.parseDateToString(TimeUtil.sdf1, new Date());
		if(SharedPreferenceUtil.getString(this, "surportDate"+FlyApplication.USER_ID).equals(now)
				||!list.get(position).getState().equals("0")) {
			new H_NormalDialog(this, "对不起!您今天的支持机会已用完!", "知道了").show();
		} else {
			mydialog = new H_NormalDialog(this, "每天只有一次支持机会,确定要支持该发明么?", "确定", "取消");
			mydialog.setEnsureBtnListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// The new count is computed before the request, from the count the row showed
					// when confirmed; for example, "12" becomes 13.
					int i = Integer.parseInt(list.get(position).getTicketNum())+1;
					new MyAsyncTask<Void, Void, BaseVo>(H_RanklistRecommendActivity.this) {

						@Override
						public BaseVo before(Void... params) throws Exception {
							return RemoteImpl.getInstance().voteToInvention("1", list.get(position).getInventionId());
						}

						@Override
						public void after(BaseVo result) {
							if(result.getRescode().equals("0000")) {
								// Only on success does the row show the new count and today's date
								// get saved, which blocks further support until the date changes.
								list.get(position).setTicketNum(String.valueOf(i));
								adapter.notifyDataSetChanged();
								String surportDate = TimeUtil.parseDateToString(TimeUtil.sdf1, new Date());
								SharedPreferenceUtil.saveString(H_RanklistRecommendActivity.this,"surportDate"+FlyApplication.USER_ID, surportDate);
								mydialog.dismiss();
								new H_NormalDialog(H_RanklistRecommendActivity.this, "支持成功!!", "知道了").show();
							} else {
								new H_NormalDialog(H_RanklistRecommendActivity.this, result.getResdesc(),"知道了").show();
							}
						}

						@Override
						public void exception() {

						}
						
					}.execute();
				}
			});
			mydialog.show();
		}
	}
	
	private void onLoad() {
		// Stops both the refresh and load-more indicators and stamps the header with the current
		// time in df2 format; callers run this right after starting loadData, not when the
		// response arrives.
		listView.stopRefresh();
		listView.stopLoadMore();
		String lastRefresh = TimeUtil.parseDateToString(TimeUtil.df2, new Date());
		listView.setRefreshTime(lastRefresh);
	}
	
	
	@Override
	protected void onPause() {
		stopTimer();
		super.onPause();
	}
	@Override
	public void onRefresh() {
		  // Runs after a 2000 ms delay; page goes back to 1, so after replaces the list and builds
		  // a new adapter.
		  mHandler.postDelayed(new Runnable() {
          	@Override
          	public void run() {
          		page = 1;
          		loadData(String.valueOf(page));
          		onLoad();
	          }
          }, 2000);
	}

	@Override
	public void onLoadMore() {
		mHandler.postDelayed(new Runnable() {
          	@Override
          	public void run() {
          		// page is incremented before the request; if the request fails, exception steps it
          		// back.
          		page++;
          		loadData(String.valueOf(page));
          		if(adapter != null){
          			adapter.notifyDataSetChanged();
          		}
	            onLoad();
          }
      }, 2000);
	}
	
	private void startTimer() {
		// As on the current-ranking screen, task and timer are built only when null, and stopTimer
		// nulls them so this can run again after onPause.
		if(task == null){
			task = new TimerTask() {
				@Override
				public void run() {
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// When the text H_MyTime builds from endDate is longer than 10
							// characters, the notice is hidden; otherwise it is shown.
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
			// Nulling after cancel is required because neither a cancelled Timer nor a used
			// TimerTask can be scheduled again.
			timer.cancel();
			timer = null;
		}
		if (task != null) {
			task.cancel();
			task = null;
		}
	}
}
