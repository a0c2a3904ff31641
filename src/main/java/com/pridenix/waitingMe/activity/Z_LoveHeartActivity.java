/*
 * Shows a ranked list fetched from the remote getLoveList call in a ListView, with a back control
 * that closes the screen. onCreate binds the views and then starts initData. On success,
 * initData's task wraps the returned list in a Z_LoveHeartListAdapter.
 */
package com.pridenix.waitingMe.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.adapter.Z_LoveHeartListAdapter;
import com.pridenix.waitingMe.beans.Z_LoveHeartInfoVo;
import com.pridenix.waitingMe.beans.Z_LoveHeartListVo;
import com.pridenix.waitingMe.service.imp.RemoteImpl;

import java.util.List;

/**
 * 心动榜
 */
public class Z_LoveHeartActivity extends AbstractActivity {

	/**
	 * Set only from a successful response; it is the same list handed to the adapter.
	 */
	private List<Z_LoveHeartInfoVo> lists;
	
	private ImageView back;
	
	private ListView listView;
	
	private Z_LoveHeartListAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h_ranklist_recommend);
		back = (ImageView)findViewById(R.id.ranklist_recommend_back);
		listView = (ListView) findViewById(R.id.ranklist_recommend_listview);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		initData();
	}

	private void initData(){
		new ItktAsyncTask<Void, Void, Z_LoveHeartListVo>() {

			@Override
			public Z_LoveHeartListVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getLoveList();
			}

			@Override
			public void after(Z_LoveHeartListVo result) {
				// A rescode other than "0000" only shows the server's description as a toast. The
				// list view then gets no adapter and lists stays null.
				if (!result.getRescode().equals("0000")) {
					showShortToastMessage(result.getResdesc());
				} else {
					lists = result.getResult();
					adapter = new Z_LoveHeartListAdapter(Z_LoveHeartActivity.this,lists);
					listView.setAdapter(adapter);
				}
			}

			@Override
			public void exception() {
			}
		}.execute();
	}
}
