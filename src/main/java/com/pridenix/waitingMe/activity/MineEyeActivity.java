/*
 * Shows the user's followed items in a pull-to-refresh list that is loaded page by page from the
 * remote service, and offers an edit mode for selecting rows and unfollowing them in one request.
 * onResume and a header pull reload page 1, while a footer pull advances pageIndex and appends the
 * next page. The title bar's right text acts as the mode switch: setState changes the adapter
 * flag, the bottom bar and the list's item-click listener together. Selection is held in checkNum
 * and the comma-joined id string chanpinId, which is sent to the delete call and reset after a
 * successful delete.
 */
package com.pridenix.waitingMe.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.adapter.MineEyeAdapter;
import com.pridenix.waitingMe.api.RemoteImpl;
import com.pridenix.waitingMe.app.SinoValueManager;
import com.pridenix.waitingMe.entity.EyeEntity;
import com.pridenix.waitingMe.entity.MineEyeVo;
import com.pridenix.waitingMe.entity.SinoBaseEntity;
import com.pridenix.waitingMe.task.MyAsyncTask;
import com.pridenix.waitingMe.util.LogUtils;
import com.pridenix.waitingMe.view.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class MineEyeActivity extends SinoBaseActivity implements PullToRefreshView.OnFooterRefreshListener, PullToRefreshView.OnHeaderRefreshListener, View.OnClickListener {
	private PullToRefreshView listViewContainer;
	private ListView mine_eye_listView;
	private MineEyeAdapter adapter;
	private List<MineEyeVo> list;
	private Context mContext;
	private LinearLayout mine_eye_bottom_layout;
	private TextView mine_eye_bottom_all;
	private TextView mine_eye_bottom_select;
	/**
	 * Number of rows currently checked; shown on the unfollow button and required to be non-zero
	 * before a delete request is sent.
	 */
	private int checkNum = 0;
	/**
	 * Comma-separated ids of the checked rows, for example "3,7"; the empty string means nothing
	 * is selected.
	 */
	private String chanpinId = "";
	/**
	 * True after select-all has checked every row, so the next press of the same button clears all
	 * of them.
	 */
	private boolean all_flag;
	/**
	 * 1-based page sent to the list request; page 1 replaces the rows and any higher page appends
	 * to them.
	 */
	private int pageIndex = 1;
	private LinearLayout eye_no;
	/**
	 * Set by a footer pull so that a failing result code while paging leaves the shown list in
	 * place instead of switching to the empty view.
	 */
	private boolean no_flag;
	private View eye_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_eye);
		mContext = this;
		init();
	}

	private void init() {
		listViewContainer = (PullToRefreshView) findView(R.id.list_container);
		listViewContainer.setOnFooterRefreshListener(this);
		listViewContainer.setOnHeaderRefreshListener(this);
		mine_eye_listView = (ListView) findViewById(R.id.list);
		adapter = new MineEyeAdapter(this);
		mine_eye_listView.setAdapter(adapter);
		list = new ArrayList<MineEyeVo>();
		mine_eye_bottom_layout = (LinearLayout) findViewById(R.id.mine_eye_bottom_layout);
		mine_eye_bottom_all = (TextView) findViewById(R.id.mine_eye_bottom_all);
		mine_eye_bottom_all.setOnClickListener(this);
		mine_eye_bottom_select = (TextView) findViewById(R.id.mine_eye_bottom_select);
		mine_eye_bottom_select.setOnClickListener(this);
		eye_no = (LinearLayout) findViewById(R.id.eye_no);
		eye_view = findViewById(R.id.eye_view);
		mTemplateTitleText.setText("我的关注");
		mTemplateRightText.setVisibility(View.VISIBLE);
		mTemplateRightText.setText("编辑");
		mTemplateRightText.setOnClickListener(this);
		// The text was set to "编辑" just above, so this branch runs on every init and starts the
		// screen in browse mode.
		if (mTemplateRightText.getText().equals("编辑")) {
			adapter.flag = false;
			mine_eye_bottom_layout.setVisibility(View.GONE);
			mine_eye_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					// Only rows whose status is non-null and neither "0" nor "1" open the detail
					// screen; the id is parsed to an int, so a non-numeric id throws
					// NumberFormatException.
					if (list.get(position).getStatus() != null && !(list.get(position).getStatus().equals("0")) && !(list.get(position).getStatus().equals("1"))) {
						Intent intent = new Intent(MineEyeActivity.this, TracingInformationDetailActivity.class);
						intent.putExtra("id", Integer.parseInt(list.get(position).getId()));
						startActivity(intent);
					}
				}
			});
		}
	}

	private void getEyeList() {
		MyAsyncTask<EyeEntity> versionTask = new MyAsyncTask<EyeEntity>(mContext, true) {

			@Override
			public EyeEntity before(Void... params) throws Exception {
				return RemoteImpl.getInstance().personalEyeList(SinoValueManager.getUserId(MineEyeActivity.this), pageIndex + "");
			}

			@Override
			public void exception() {
			}

			@Override
			public void after(EyeEntity result) {
				// "0000" means success; rows are applied only when the page is non-empty, so an
				// empty later page keeps the rows already shown.
				if (result.getRescode().equals("0000")) {
					eye_no.setVisibility(View.GONE);
					eye_view.setVisibility(View.VISIBLE);
					listViewContainer.setVisibility(View.VISIBLE);
					if (result != null && result.getResult() != null && result.getResult().size() > 0) {
						// A first-page load clears first, so a refresh replaces the list rather
						// than duplicating it.
						if (pageIndex == 1) {
							list.clear();
						}
						list.addAll(result.getResult());
						Log.d("list", "..." + list.size());
						adapter.setList(list);
					}
				} else {
					// Any other code shows the empty view, unless the load came from a footer
					// pull.
					if (!no_flag) {
						eye_no.setVisibility(View.VISIBLE);
						eye_view.setVisibility(View.GONE);
						listViewContainer.setVisibility(View.GONE);
						mine_eye_bottom_layout.setVisibility(View.GONE);
					}
				}
			}
		};
		versionTask.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right_tv:
			// With no loaded rows the mode stays unchanged; otherwise the mode flips and the
			// adapter redraws so its checkboxes appear or disappear.
			if (list != null && list.size() == 0) {
				showToast("没有关注内容，现在去关注吧~");
			} else {
				if (adapter != null) {
					setState();
					adapter.notifyDataSetChanged();
				}
			}
			break;
		case R.id.mine_eye_bottom_all:
			if (!all_flag) {
				adapter.getchekebox(true);
				// Every row is selected once: the count and the ids start again from the whole list.
				checkNum = list.size();
				mine_eye_bottom_select.setText("取消关注(" + list.size() + ")");
				chanpinId = "";
				// Builds the joined ids in list order, for example ids 3 and 7 give "3,7".
				for (int i = 0; i < list.size(); i++) {
					if (chanpinId.equals("")) {
						chanpinId = list.get(i).getId();
					} else {
						chanpinId = chanpinId + "," + list.get(i).getId();
					}

				}
				Log.v("全选。。。。。。++。。。。。。", chanpinId);
				all_flag = true;
			} else {
				// The second press clears every checkbox and resets both the count and the ids to
				// empty.
				adapter.getchekebox(false);
				checkNum = 0;
				mine_eye_bottom_select.setText("取消关注(" + 0 + ")");
				chanpinId = "";
				all_flag = false;
			}
			break;
		case R.id.mine_eye_bottom_select:
			LogUtils.e("checkNum--------------" + checkNum);
			// All selected ids go in one delete request.
			if (checkNum != 0) {
				getEyeListDelect(chanpinId);
			} else {
				showToast("您目前没有选中要取消的关注内容");
			}
			break;
		}
	}

	/**
	 * Toggles between browse and edit mode using the current title text, and installs the matching
	 * item-click behaviour for that mode.
	 */
	private void setState() {
		if (mTemplateRightText.getText().toString().equals("编辑")) {
			mTemplateRightText.setText("完成");
			adapter.flag = true;
			mine_eye_bottom_layout.setVisibility(View.VISIBLE); // 显示
			mine_eye_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					// In edit mode a tap toggles the row's checkbox through the view holder stored
					// as the row view's tag, then adds the row's id to or removes it from the
					// selection.
					MineEyeAdapter.ViewHolder holder = (MineEyeAdapter.ViewHolder) arg1.getTag();
					holder.checkbox.toggle();
					if (holder.checkbox.isChecked()) {
						checkNum++;
						if (chanpinId.equals("")) {
							chanpinId = list.get(position).getId();
						} else {
							chanpinId = chanpinId + "," + list.get(position).getId();
						}
						Log.v("单选。。。。。。++。。。。。。", chanpinId);
					} else {
						// drop only whole ids, not substrings of other ids
						StringBuilder kept = new StringBuilder();
						// Example: with "3,13,31", unchecking the row with id 3 leaves "13,31"; 13
						// and 31 survive because ids are compared whole.
						for (String id : chanpinId.split(",")) {
							if (!id.equals("") && !id.equals(list.get(position).getId())) {
								if (kept.length() > 0) {
									kept.append(",");
								}
								kept.append(id);
							}
						}
						chanpinId = kept.toString();
						Log.v("单选。。。。。。--。。。。。。", chanpinId);
						checkNum--;
					}
					mine_eye_bottom_select.setText("取消关注(" + checkNum + ")");
				}
			});
		} else {
			// Leaving edit mode restores the browse click behaviour, which opens details again.
			mTemplateRightText.setText("编辑");
			adapter.flag = false;
			mine_eye_bottom_layout.setVisibility(View.GONE);
			mine_eye_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
					if (list.get(position).getStatus() != null && !(list.get(position).getStatus().equals("0")) && !(list.get(position).getStatus().equals("1"))) {
						Intent intent = new Intent(MineEyeActivity.this, TracingInformationDetailActivity.class);
						intent.putExtra("id", Integer.parseInt(list.get(position).getId()));
						startActivity(intent);
					}
				}
			});
		}
	}

	/**
	 * Sends the joined ids in entry to the unfollow endpoint and then resets the screen according
	 * to the result code.
	 */
	private void getEyeListDelect(final String entry) {
		MyAsyncTask<SinoBaseEntity> versionTask = new MyAsyncTask<SinoBaseEntity>(mContext, true) {

			@Override
			public SinoBaseEntity before(Void... params) throws Exception {
				return RemoteImpl.getInstance().personEyeListDelete(SinoValueManager.getUserId(MineEyeActivity.this), entry);
			}

			@Override
			public void exception() {
			}

			@Override
			public void after(SinoBaseEntity result) {
				// "0001" empties the adapter's rows and returns to browse mode; because it is not
				// "0000", the empty view below is shown as well.
				if (result.getRescode().equals("0001")) {
					adapter.list.clear();
					adapter.notifyDataSetChanged();
					checkNum = 0;
					mTemplateRightText.setText("编辑");
					adapter.flag = false;
					mine_eye_bottom_layout.setVisibility(View.GONE);

				}
				// On success, paging and every selection field are reset and page 1 is reloaded;
				// init then rebuilds the list, the adapter and the click listeners.
				if (result.getRescode().equals("0000")) {
					eye_no.setVisibility(View.GONE);
					eye_view.setVisibility(View.VISIBLE);
					listViewContainer.setVisibility(View.VISIBLE);
					showToast("删除成功");
					pageIndex = 1;
					all_flag = false;
					no_flag = false;
					getEyeList();
					checkNum = 0;
					chanpinId = "";
					adapter.getchekebox(false);
					mine_eye_bottom_select.setText("取消关注(" + 0 + ")");
					mTemplateRightText.setText("编辑");
					adapter.flag = false;
					mine_eye_bottom_layout.setVisibility(View.GONE);
					init();
				} else {
					// Any code other than "0000" hides the list and shows the empty view.
					eye_no.setVisibility(View.VISIBLE);
					eye_view.setVisibility(View.GONE);
					listViewContainer.setVisibility(View.GONE);
					mine_eye_bottom_layout.setVisibility(View.GONE);
				}
			}
		};
		versionTask.execute();
	}

	/**
	 * Reloads from page 1 each time the screen resumes, including the first showing after
	 * onCreate.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		pageIndex = 1;
		no_flag = false;
		getEyeList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		pageIndex = 1;
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		pageIndex = 1;
		no_flag = false;
		getEyeList();
		// The refresh indicator is closed right after the request starts, not when it finishes.
		view.onHeaderRefreshComplete();
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Example: from page 1 this requests page 2, whose rows are appended; no_flag keeps the
		// list visible if that page fails.
		pageIndex++;
		no_flag = true;
		getEyeList();
		view.onFooterRefreshComplete();
	}

}
