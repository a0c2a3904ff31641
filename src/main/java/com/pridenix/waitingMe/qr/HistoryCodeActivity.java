/*
 * Shows the saved QR scan history and lets the user clear it or reopen an entry. The history is a
 * JSON string stored in shared preferences under historyListStr, parsed into HistoryListVo and
 * passed, capped at 50 entries, to a HistoryListAdapter. Each onResume builds a fresh adapter,
 * binds views, loads data and then attaches listeners in that order, since loading and the
 * listeners use the views that init looks up.
 */
package com.pridenix.waitingMe.qr;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.SinoBaseActivity;
import com.pridenix.waitingMe.util.LogUtils;
import com.pridenix.waitingMe.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 扫描历史记录
 */
public class HistoryCodeActivity extends SinoBaseActivity {

	private HistoryListAdapter adapter;
	private ListView history;
	private HistoryListVo historyMessage ;
	private TextView noData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title bar comes from SinoBaseActivity; its right icon serves as the clear-history
		// button, padded by the px30 dimension on every side.
		mTemplateTitleText.setText("扫描记录");
		showView(mRightLayout);
		mTemplateRightImg.setImageResource(R.drawable.icon_history_del);
		int px30 =	this.getResources().getDimensionPixelSize( R.dimen.px30);
		mTemplateRightImg.setPadding(px30, px30, px30, px30);
		setContentView(R.layout.activity_history_code);
	}
	@Override
	protected void onResume() {
		// A new adapter on every resume is needed because setHistoryList appends; reusing the old
		// one would show each entry again.
		adapter = new HistoryListAdapter(this);
		init();
		getHistoryData();
		setOnClickListener();
		super.onResume();
	}

	private void setOnClickListener() {
		mTemplateRightImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog(HistoryCodeActivity.this, "确定要清空历史记录吗？", "确定", R.color.blue1, "取消", R.color.blue1, new SinoBaseActivity.DialogOnClickListener() {
					@Override
					public void onSure(View v) {
						// Besides clearing storage, the confirm path hides the clear button and
						// shows the empty-state text directly.
						deleteHistory();
						mTemplateRightImg.setVisibility(View.GONE);
						noData.setVisibility(View.VISIBLE);
					}
					@Override
					public void onCancle(View v) {
						showToast("已取消");
					}
				});
			}
		});
		history.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
									long arg3) {
				LogUtils.i("=======history List View ======" + position);
				Intent intent = new Intent(HistoryCodeActivity.this,QrStrResultActivity.class);
				// The position indexes straight into the adapter's list, which holds only the
				// entries shown, at most the first 50.
				intent.putExtra("captureResult", adapter.getHistoryList().get(position).getContent());
				startActivity(intent);
			}
		});
	}

	private void init() {
		noData = (TextView) findViewById(R.id.no_data);
		history = (ListView) findViewById(R.id.history_list);
		history.setAdapter(adapter);
	}

	/**
	 * 清空历史记录
	 */
	private void deleteHistory() {
		// With the key removed, the next onResume finds no history and shows the empty state.
		SharedPreferenceUtil.removeString(getApplicationContext(), "historyListStr");
		adapter = new HistoryListAdapter(this);
		init();
		// The list is rebound to a fresh adapter, so no old rows remain on screen.
		historyMessage = new HistoryListVo();
		setListView(historyMessage);
	}

	/**
	 * 设置ListView显示的数据内容，最多显示50条
	 * @param historyMessage
	 */
	private void setListView(HistoryListVo historyMessage) {
		List<HistoryMessageVo> historyList = historyMessage.getJson();
		LogUtils.i("=======historyResultList======="+String.valueOf(historyList));
		// Missing or empty data hides the clear button and shows the no-data text, leaving the
		// adapter with no rows.
		if(historyList == null || historyList.isEmpty()){
			mTemplateRightImg.setVisibility(View.GONE);
			noData.setVisibility(View.VISIBLE);
			return;
		}
		// Only the first 50 stored entries are kept: with 70 stored, indexes 0 to 49 are shown and
		// 50 to 69 are dropped.
		if(historyList.size()>50){
			List<HistoryMessageVo> historyListLimit = new ArrayList<HistoryMessageVo>();
			for (int i = 0; i < 50; i++) {
				historyListLimit.add(historyList.get(i));
			}
			adapter.setHistoryList(historyListLimit);

		} else {
			adapter.setHistoryList(historyList);
		}
	}

	/**
	 * 获取历史记录的数据内容
	 */
	private void getHistoryData() {
		try {
			String historyListStr = SharedPreferenceUtil.getString(getApplicationContext(), "historyListStr");
			if(historyListStr!=null&&historyListStr.length()>0){
				// A parse failure is caught below and only printed, leaving the list empty without
				// showing the no-data text.
				historyMessage = JSON.parseObject(historyListStr, HistoryListVo.class);

				setListView(historyMessage);
			} else {
				mTemplateRightImg.setVisibility(View.GONE);
				noData.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
