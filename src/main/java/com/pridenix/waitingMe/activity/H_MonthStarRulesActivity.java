/*
 * Shows the month-star rules, fetched once in onCreate. loadData calls RemoteImpl.getRules; on
 * code "0000" it fills four TextViews, and any other code shows the server's description in a
 * dialog.
 */
package com.pridenix.waitingMe.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.beans.H_MonthStarRulesVo;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.widget.H_NormalDialog;

public class H_MonthStarRulesActivity extends AbstractActivity {
	private TextView actIntroduce;
	private TextView rewardIntroduce;
	private TextView topThreeAward;
	private TextView granpingReward;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h_month_star_rules);
		initView();
		// initView has to run first, because after() writes into the TextViews it looks up.
		loadData();
	}

	private void initView() {
		actIntroduce = (TextView) findViewById(R.id.activity_introduce);
		rewardIntroduce = (TextView) findViewById(R.id.rewards_introduce);
		topThreeAward = (TextView) findViewById(R.id.top_three_award_introduce);
		granpingReward = (TextView) findViewById(R.id.granping_num_reward_introduce);
		findViewById(R.id.month_star_rules_back).setOnClickListener(
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}

	private void loadData() {
		new ItktAsyncTask<Void, Void, H_MonthStarRulesVo>() {

			@Override
			public void after(H_MonthStarRulesVo result) {
				if (result.getRescode().equals("0000")) {
					actIntroduce.setText(result.getContent());
					rewardIntroduce.setText(result.getIntro());
					// Each "|" in the score text becomes a line break, so "a|b" shows as two
					// lines.
					String str = result.getThreeScore().replace("|", "\n");
					topThreeAward.setText(str);
					str = result.getUpScore().replace("|", "\n");
					granpingReward.setText(str);
				} else {
					new H_NormalDialog(H_MonthStarRulesActivity.this, result
							.getResdesc(), "知道了").show();
				}
			}

			@Override
			public void exception() {

			}

			@Override
			public H_MonthStarRulesVo before(Void... params) throws Exception {

				return RemoteImpl.getInstance().getRules();
			}
		}.execute();
	}

}
