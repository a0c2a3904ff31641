/*
 * Shows two grids of release categories, each built from parallel resource arrays of icons, labels
 * and type codes. A tap on a grid item does one of two things. If the starting intent carries
 * isBack, the item's type code and label go back to TracingInformationListActivity as a result.
 * Otherwise it opens ReleaseLegalNotice with an integer type computed from the grid position. The
 * normal grid maps positions to 1 onward and the Shanghai grid to 10 onward, matching the cases
 * ReleaseLegalNotice switches on.
 */
package com.pridenix.waitingMe.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.adapter.ReleaseMessageGridAdapter;
import com.pridenix.waitingMe.entity.ReleaseMessageGridItem;

import java.util.ArrayList;

/**
 * 静默寻人信息发布页面
 */
public class ReleaseMessageActivity extends SinoBaseActivity {

	/**
	 * One intent is shared by both grids and reused on every tap, so extras set by an earlier tap
	 * stay on it.
	 */
	private Intent intent = new Intent();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_message);
		mTemplateTitleText.setText("筛选");
		mTemplateRightImg.setVisibility(View.INVISIBLE);
		initNomal();
		initShangHai();
	}

	/**
	 * 普通验证类别
	 */
	private void initNomal() {
		GridView nomalGrid = (GridView) findViewById(R.id.release_grid_nomal);
		ReleaseMessageGridAdapter adapter = new ReleaseMessageGridAdapter(this);

		TypedArray array = getResources().obtainTypedArray(R.array.release_grid_nomal_imgs);
		String[] nomalTexts = getResources().getStringArray(R.array.release_grid_nomal_text);
		String[] types = getResources().getStringArray(R.array.tracing_information_type1);
		final ArrayList<ReleaseMessageGridItem> list = new ArrayList<ReleaseMessageGridItem>();
		// The label array sets the item count; the icon and type arrays are read at the same index
		// and must be at least as long, and a missing icon id falls back to 0.
		for (int i = 0; i < nomalTexts.length; i++) {
			ReleaseMessageGridItem item = new ReleaseMessageGridItem();
			item.img = array.getResourceId(i, 0);
			item.text = nomalTexts[i];
			item.type = types[i];
			list.add(item);
		}
		// The TypedArray is released once the resource ids have been copied out.
		array.recycle();
		adapter.setListData(list);
		nomalGrid.setAdapter(adapter);

		nomalGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// With isBack the chosen type and text go back to the caller instead of starting a release.
				boolean isBack = getIntent().getBooleanExtra("isBack", false);
				if (isBack) {
					intent.setClass(getApplicationContext(), TracingInformationListActivity.class);
					intent.putExtra("type", list.get(position).type);
					intent.putExtra("text", list.get(position).text);
					setResult(TracingInformationListActivity.RESULT_CODE, intent);
					finish();
				} else {
					intent.setClass(getApplicationContext(), ReleaseLegalNotice.class);
					// Position 0 becomes type 1, position 1 becomes type 2, and so on.
					intent.putExtra("type", position + 1);
					startActivity(intent);
				}
			}
		});
	}

	/**
	 * 上海验证类别
	 */
	private void initShangHai() {
		GridView shangHaiGrid = (GridView) findViewById(R.id.release_grid_shanghai);
		ReleaseMessageGridAdapter adapter = new ReleaseMessageGridAdapter(this);

		TypedArray array = getResources().obtainTypedArray(R.array.release_grid_shanghai_imgs);
		String[] nomalTexts = getResources().getStringArray(R.array.release_grid_shanghai_text);
		String[] types = getResources().getStringArray(R.array.tracing_information_type2);
		final ArrayList<ReleaseMessageGridItem> list = new ArrayList<ReleaseMessageGridItem>();
		// Same pairing rule as the normal grid: labels set the count, icons and types are read by
		// the same index.
		for (int i = 0; i < nomalTexts.length; i++) {
			ReleaseMessageGridItem item = new ReleaseMessageGridItem();
			item.img = array.getResourceId(i, 0);
			item.text = nomalTexts[i];
			item.type = types[i];
			list.add(item);
		}
		array.recycle();
		adapter.setListData(list);
		shangHaiGrid.setAdapter(adapter);

		shangHaiGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				boolean isBack = getIntent().getBooleanExtra("isBack", false);
				if (isBack) {
					intent.setClass(getApplicationContext(), TracingInformationListActivity.class);
					intent.putExtra("type", list.get(position).type);
					intent.putExtra("text", list.get(position).text);
					setResult(TracingInformationListActivity.RESULT_CODE, intent);
					finish();
				} else {
					intent.setClass(getApplicationContext(), ReleaseLegalNotice.class);
					// Position 0 gives type 10 and position 1 gives 11, the two cases
					// ReleaseLegalNotice handles above 9.
					intent.putExtra("type", position + 10);
					startActivity(intent);
				}
			}
		});


	}

}
