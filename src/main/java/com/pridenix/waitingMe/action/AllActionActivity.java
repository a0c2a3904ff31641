/*
 * Shows the first page of all activities in a grid. onCreate looks up the grid and calls loadAll,
 * which asks RemoteImpl for page "1" and, on a "0000" reply code, builds an ActivityImageAdapter
 * over the result and attaches it.
 */
package com.pridenix.waitingMe.action;

import android.os.Bundle;
import android.view.Window;
import android.widget.GridView;
import android.widget.Toast;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.AbstractActivity;
import com.pridenix.waitingMe.beans.GetAllActivityInfoVo;
import com.pridenix.waitingMe.beans.GetAllActivityVo;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.waterfall.bitmaputil.ImageFetcher;

import java.util.ArrayList;

/**
 * 全部活动里面的页面
 */

public class AllActionActivity extends AbstractActivity {

	private GridView all_action_gridview;

	private ActivityImageAdapter activityImageAdapter;

	private ArrayList<GetAllActivityInfoVo> activityInfoVos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_action_activity);
		all_action_gridview = (GridView) findViewById(R.id.all_action_gridview);
		loadAll();
	}

	private void loadAll() {

		new ItktAsyncTask<Void, Void, GetAllActivityVo>() {

			@Override
			public GetAllActivityVo before(Void... params) throws Exception {
				// Only page "1" is ever requested here; this screen has no paging.
				return RemoteImpl.getInstance().getAllActivityList("1");
			}

			@Override
			public void after(GetAllActivityVo result) {
				if (result != null) {
					// Any other code shows the server's description; a null result or a failure
					// leaves the grid with no adapter, so it stays empty.
					if (!"0000".equals(result.getRescode())) {
						Toast.makeText(AllActionActivity.this, result.getResdesc(),
								Toast.LENGTH_SHORT).show();
					} else {
						activityInfoVos = new ArrayList<GetAllActivityInfoVo>();
						activityInfoVos = result.getResult();
						// A new adapter and ImageFetcher are built for each successful load rather
						// than once in onCreate.
						activityImageAdapter = new ActivityImageAdapter(AllActionActivity.this, new ImageFetcher(AllActionActivity.this, 240));
						activityImageAdapter.setAllActivityInfoVos(activityInfoVos);
						all_action_gridview.setAdapter(activityImageAdapter);
					}
				}
			}

			@Override
			public void exception() {
			}
		}.execute();

	}
}
