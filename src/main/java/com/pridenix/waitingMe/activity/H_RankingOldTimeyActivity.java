/*
 * Shows a ranking list fetched from the server once, when the screen is created. onCreate sets up
 * the window, the layout and the back button. loadData then runs an ItktAsyncTask: its before step
 * requests the list from one endpoint, and its after step either fills the ListView through an
 * adapter or shows the server's message in a dialog.
 */
package com.pridenix.waitingMe.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ListView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.adapter.H_MyMonthStarRankListOldTimeyAdapter;
import com.pridenix.waitingMe.beans.H_MonthStarRankListVo;
import com.pridenix.waitingMe.beans.H_ProjectRankListVo;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.widget.H_NormalDialog;

import java.util.ArrayList;

public class H_RankingOldTimeyActivity extends AbstractActivity {

	private ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		// The no-title feature is requested before super.onCreate and setContentView because
		// Android requires window features to be set before any content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h_ranklist_old_timey);
		initView();
		loadData();
	}
	
	
	/**
	 * 初始化控件
	 */
	private void initView() {
		listView = (ListView) findViewById(R.id.ranklist_old_timey_listview);
		listView.setDividerHeight(0);
		findViewById(R.id.ranklist_old_timey_back).setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	
	/**
	 * 联网获取数据
	 */
	private void loadData() {
		
		new ItktAsyncTask<Void, Void, H_ProjectRankListVo>() {

			@Override
			public H_ProjectRankListVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getMonthStarRankList("/curMonthStar/curMonthStar_getUpRankingInventionList.action", null);
			}

			@Override
			public void exception() {

			}

			@Override
			public void after(H_ProjectRankListVo result) {
				// Only the result code "0000" counts as success; any other code shows the server's
				// own description with a single dismiss button.
				if(result.getRescode().equals("0000")) {
					ArrayList<H_MonthStarRankListVo> list = result.getResult();
					H_MyMonthStarRankListOldTimeyAdapter adapter = new H_MyMonthStarRankListOldTimeyAdapter(list, H_RankingOldTimeyActivity.this);
					listView.setAdapter(adapter);
				} else {
					new H_NormalDialog(H_RankingOldTimeyActivity.this, result.getResdesc(),"知道了").show();
				}
			}
			
		}.execute();
		
	}
}
