/*
 * Shows a list of prize entries fetched from the server. On create, the layout is inflated and the
 * back button is wired to finish. The prize list is then requested in the background and handed to
 * Z_PrizesListAdapter once a success code comes back. On failure only the server's description is
 * shown as a toast, and the list stays empty.
 */
package com.pridenix.waitingMe.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.adapter.Z_PrizesListAdapter;
import com.pridenix.waitingMe.beans.Z_PrizeListInfoVo;
import com.pridenix.waitingMe.beans.Z_PrizeslistsVo;
import com.pridenix.waitingMe.service.imp.RemoteImpl;

import java.util.List;

/**
 * @Description: 奖品展示
 * 
 */
public class Z_PrizePresentationActivity extends AbstractActivity{
	private ImageButton back;
	private ListView listView;
	/**
	 * Holds the prizes from the last successful response and backs the adapter.
	 */
	private List<Z_PrizeslistsVo> lists;
	private Z_PrizesListAdapter adapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.isTemplate=false;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_prize_presentation);
		listView = (ListView) findViewById(R.id.listview_prizesList);
		back = (ImageButton) findViewById(R.id.imageButton_back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Z_PrizePresentationActivity.this.finish();
			}
		});
		initData();
	}
	
	/**
	 * Makes one background request per onCreate; there is no reload path.
	 */
	private void initData() {
		new ItktAsyncTask<Void, Void, Z_PrizeListInfoVo>() {

			@Override
			public Z_PrizeListInfoVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getPrizesImages();
			}

			@Override
			public void after(Z_PrizeListInfoVo result) {
				// A rescode of "0000" is success; any other value shows the server's description
				// as a toast.
				if (!result.getRescode().equals("0000")) {
					showShortToastMessage(result.getResdesc());
				} else {
					lists = result.getResult();
					adapter = new Z_PrizesListAdapter(Z_PrizePresentationActivity.this, lists);
					listView.setAdapter(adapter);
				}
			}

			@Override
			public void exception() {
			}
		}.execute();
	}
	
	
	
	
}
