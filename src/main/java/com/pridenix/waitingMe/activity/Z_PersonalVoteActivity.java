/*
 * Shows the month-star picks of the user whose id arrives in the "userId" intent extra. It has two
 * tabs, this term and past terms. The current-term list is fetched in the background as soon as
 * the screen is created. The past-term history is fetched only on the first switch to the past
 * tab. Tapping a current-term entry opens InventionDetailActivity for that entry's invention.
 */
package com.pridenix.waitingMe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.adapter.PersonalStarHistoryAdapter;
import com.pridenix.waitingMe.adapter.Z_PersonalStarAdapter;
import com.pridenix.waitingMe.beans.H_MonthStarVo;
import com.pridenix.waitingMe.beans.H_MyMonthStarVo;
import com.pridenix.waitingMe.beans.MonthStarHistoryListVo;
import com.pridenix.waitingMe.invention.InventionDetailActivity;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.FlyUtil;
import com.pridenix.waitingMe.widget.MyListView;

import java.util.ArrayList;

/**
 * @Description: 我的投票
 * 
 */
public class Z_PersonalVoteActivity extends AbstractActivity {

	/**
	 * Closes the screen when tapped.
	 */
	private ImageButton back;
	private RadioGroup btnPhase;
	private RadioButton btnThis;
	private RadioButton btnPast;
	/**
	 * Current-term list; it is visible while the this-term radio button is checked.
	 */
	private ListView listview;
	/**
	 * Past-term list; it shows pinned section headers and is hidden while the current tab is
	 * active.
	 */
	private MyListView listviewPast;
	private Z_PersonalStarAdapter adapterThis;
	private String userId;
	/**
	 * The current-term picks exactly as the server returned them; they also back adapterThis.
	 */
	private ArrayList<H_MyMonthStarVo> listsThisTerm;
	Intent intent;

	/**
	 * Stays null until a past-term fetch succeeds, so checkedPhase uses it as the flag for whether
	 * history has been loaded.
	 */
	PersonalStarHistoryAdapter personalStarHistoryAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the base activity sees the flag while it runs its own
		// setup.
		this.isTemplate = false;
		// A window feature must be requested before any content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_personal_vote);
		back = (ImageButton) findViewById(R.id.imageButton_title_back);
		btnPhase = (RadioGroup) findViewById(R.id.radioGroup_personal_phase);
		btnThis = (RadioButton) findViewById(R.id.radioThis);
		btnPast = (RadioButton) findViewById(R.id.radioPast);
		listview = (ListView) findViewById(R.id.listview_personal_vote_list_this);
		listviewPast = (MyListView) findViewById(R.id.listview_personal_vote_list_past);
		listviewPast.setmHeaderViewVisible(true);
		// The catalog view inside layout title_2 serves as the header pinned to the top of the
		// past list.
		listviewPast.setPinnedHeaderView(this, R.layout.title_2,
				R.id.contactitem_catalog);

		btnPhase.setOnCheckedChangeListener(checkedPhase);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// The same id is used later by the background fetch for past-term history.
		userId = getIntent().getStringExtra("userId");
		getThisTrem();
	}

	// 获取本期信息
	public void getThisTrem() {
		// Re-reads the extra so the method works even when called apart from onCreate.
		userId = getIntent().getStringExtra("userId");
		new ItktAsyncTask<Void, Void, H_MonthStarVo>() {

			@Override
			public H_MonthStarVo before(Void... params) throws Exception {
				// Runs off the main thread; the value it returns is handed to after().
				return RemoteImpl.getInstance().getMyMonthStar(userId);
			}

			@Override
			public void after(H_MonthStarVo result) {
				// A rescode of "0000" means success; any other code shows the server's own
				// description as a toast.
				if (!result.getRescode().equals("0000")) {
					showShortToastMessage(result.getResdesc());
				} else {
					// An empty result only adds a hint; the code still falls through and attaches
					// an empty list.
					if (result.getResult().size() == 0) {
						showShortToastMessage("您本期还没选择本月之星哦!");
					}
					listsThisTerm = result.getResult();
					// The adapter is attached only when there are at most three entries, so a
					// result of four or more leaves the list without an adapter.
					if (listsThisTerm.size() <= 3) {
						adapterThis = new Z_PersonalStarAdapter(
								Z_PersonalVoteActivity.this, listsThisTerm);
						listview.setAdapter(adapterThis);
						listview.setOnItemClickListener(tremThisClick);
					}

				}
			}

			@Override
			public void exception() {

			}
		}.execute();

	}

	RadioGroup.OnCheckedChangeListener checkedPhase = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.radioThis:// 选中本期
				// The other button takes the selected button's current colour list, then the
				// selected one gets the pressed colour, so the two swap styles.
				btnPast.setTextColor(btnThis.getTextColors());
				btnThis.setTextColor(getResources().getColor(
						R.color.personal_title2_press));
				listview.setVisibility(View.VISIBLE);
				listviewPast.setVisibility(View.GONE);
				break;
			case R.id.radioPast:// 往期
				btnThis.setTextColor(btnPast.getTextColors());
				btnPast.setTextColor(getResources().getColor(
						R.color.personal_title2_press));
				listview.setVisibility(View.GONE);
				listviewPast.setVisibility(View.VISIBLE);
				// History is loaded only on the first switch; if a fetch fails the adapter stays
				// null, so the next switch tries again.
				if (personalStarHistoryAdapter == null) {
					getOldCurrentMonthStarList();
				}

				break;

			default:
				break;
			}
		}

	};
	// 点击item项,跳转到相应的页面
	AdapterView.OnItemClickListener tremThisClick = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			// Reads the entry from the adapter at the tapped position, not from listsThisTerm
			// directly.
			H_MyMonthStarVo infor = (H_MyMonthStarVo) parent
					.getItemAtPosition(position);
			intent = new Intent(Z_PersonalVoteActivity.this, InventionDetailActivity.class);
			// Detail type "1" together with the invention id tells the detail screen what to load.
			intent.putExtra("detailtype", "1");
			intent.putExtra("inventionId", infor.getInventionId());
			FlyUtil.intentForward(Z_PersonalVoteActivity.this, intent);
			// Must follow the forward call so that the custom enter and exit animations replace
			// the default transition.
			overridePendingTransition(R.anim.activity_on, R.anim.activity_off);
		}
	};

	/**
	 * Uses the userId field set in onCreate, so it relies on onCreate having run first.
	 */
	private void getOldCurrentMonthStarList() {
		new ItktAsyncTask<Void, Void, MonthStarHistoryListVo>() {

			@Override
			public MonthStarHistoryListVo before(Void... params)
					throws Exception {
				return RemoteImpl
						.getInstance().getMonthStarHistoryListVo(userId);
			}

			@Override
			public void after(MonthStarHistoryListVo result) {
				if (!result.getRescode().equals("0000")) {
					showShortToastMessage(result.getResdesc());
				} else {
					// The adapter is built from getResult1 of the history response.
					personalStarHistoryAdapter = new PersonalStarHistoryAdapter(
							Z_PersonalVoteActivity.this, result.getResult1());
					listviewPast.setAdapter(personalStarHistoryAdapter);
				}
			}

			@Override
			public void exception() {

			}
		}.execute();
	}

}
