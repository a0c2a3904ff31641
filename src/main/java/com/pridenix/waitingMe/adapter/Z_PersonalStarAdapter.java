/*
 * Backs a vote list whose rows show an H_MyMonthStarVo's ranking, name and ticket count with a
 * vote button. A tap chooses between a free and a paid vote using two per-user preferences,
 * voteDate and voteCount, both keyed by FlyApplication.USER_ID. voteInvention sends the vote
 * asynchronously. On success it edits the row in place, updates those preferences and asks the
 * hosting Z_PersonalVoteActivity to reload through getThisTrem.
 */
package com.pridenix.waitingMe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.FlyApplication;
import com.pridenix.waitingMe.activity.Z_PersonalVoteActivity;
import com.pridenix.waitingMe.beans.BaseVo;
import com.pridenix.waitingMe.beans.H_MyMonthStarVo;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.MyAsyncTask;
import com.pridenix.waitingMe.util.SharedPreferenceUtil;
import com.pridenix.waitingMe.util.TextUtil;
import com.pridenix.waitingMe.util.TimeUtil;
import com.pridenix.waitingMe.widget.H_NormalDialog;

import java.util.ArrayList;
import java.util.Date;

public class Z_PersonalStarAdapter extends BaseAdapter {

	private ArrayList<H_MyMonthStarVo> lists;
	/**
	 * Must be a Z_PersonalVoteActivity, since it is cast to one after a successful vote.
	 */
	private Context mContext;
	ViewHolder holder = null;
	private H_NormalDialog myDialog ;

	public Z_PersonalStarAdapter(Context context,
			ArrayList<H_MyMonthStarVo> lists2) {
		mContext = context;
		this.lists = lists2;
	}

	static class ViewHolder {
		TextView tvRanking = null;
		TextView tvInventionName = null;
		TextView tvTicketNum = null;
		Button btnVote = null;
		String inventionId;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are looked up only for a new row; recycled rows reuse the holder from the tag, so
		// each bind must reset every view.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.z_personal_vote_items, null);
			holder = new ViewHolder();
			holder.tvRanking = (TextView) convertView
					.findViewById(R.id.textview_personal_vote_number1);
			holder.tvInventionName = (TextView) convertView
					.findViewById(R.id.textview_personal_vote_topic);
			holder.tvTicketNum = (TextView) convertView
					.findViewById(R.id.textview_personal_vote_number2);
			holder.btnVote = (Button) convertView
					.findViewById(R.id.btn_personal_vote);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.tvRanking.setText(lists.get(position).getRanking());
		holder.tvInventionName.setText(lists.get(position).getInventionName());
		holder.tvTicketNum.setText(lists.get(position).getTicketNum());
		holder.inventionId = lists.get(position).getInventionId();

		// Set on every bind so the listener captures the current position rather than the row the
		// recycled button showed before.
		holder.btnVote.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String time = TimeUtil.parseDateToString(TimeUtil.sdf1,
						new Date());

				// The first vote of the day needs state "0", and voteCount is set to 1 at once. If
				// the date differs and the state is not "0", the tap does nothing.
				if (!SharedPreferenceUtil.getString(mContext,
						"voteDate" + FlyApplication.USER_ID).equals(time)
						&& ((H_MyMonthStarVo) getItem(position)).getState().equals("0")) {
					voteInvention(position);
					SharedPreferenceUtil.saveInt(mContext, "voteCount"
							+ FlyApplication.USER_ID, 1);
				} else if (SharedPreferenceUtil.getString(mContext,
						"voteDate" + FlyApplication.USER_ID).equals(time)) {
					// Same day: after two successful votes the count is 2, so one more free vote
					// is allowed.
					int count = SharedPreferenceUtil.getInt(mContext,
							"voteCount" + FlyApplication.USER_ID);

					// At a count of 3, or with a state other than "0", the tap moves to the paid
					// path.
					if (count < 3 && ((H_MyMonthStarVo) getItem(position)).getState().equals("0")) {
						voteInvention(position);
					} else {
						// If the score request fails or returns blank, score stays 0 and the
						// not-enough-points dialog is shown.
						new MyAsyncTask<Void, Void, String>(mContext) {
							@Override
							public String before(Void... params) throws Exception {
								return RemoteImpl.getInstance().getScore().getScore();
							}
							@Override
							public void exception() {
								after(null);
							}
							@Override
							public void after(String result) {
						int score = 0;
						if(TextUtil.stringIsNotNull(result)){
							score = Integer.parseInt(result);
						}
						
						// At 10 points or more a confirm dialog shows the score; below that only a
						// notice appears.
						if (score>=10) {
							myDialog = new H_NormalDialog(mContext, "对不起!"
									+ "每天只有三次免费投票机会,"
									+ "您今天的免费投票机会已用完!"
									+ "想继续投票奖花费10积分,"
									+ "是否继续投票?\n您当前的积分数是:"+score,
									"继续", "取消");
							myDialog.setEnsureBtnListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									
								voteInvention(position);
								myDialog.dismiss();
								}
							});
							myDialog.show();
						} else {
							new H_NormalDialog(mContext, "对不起!"
									+ "每天只有三次免费投票机会,"
									+ "您今天的免费投票机会已用完!"
									+ "想继续投票奖花费10积分,"
									+ "但您的积分已不足10,"
									+ "快去参加活动获得积分吧!",
									"知道了").show();
						}
							}
						}.execute();
					}
				}
			}
		});
		return convertView;
	}

	/**
	 * exception() is empty, so a failed request shows no message.
	 */
	private void voteInvention(final int position) {
		new MyAsyncTask<Void, Void, BaseVo>(mContext) {
			@Override
			public BaseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().voteToInvention("0",
						((H_MyMonthStarVo) getItem(position)).getInventionId());
			}
			@Override
			public void exception() {
			}
			@Override
			public void after(BaseVo baseVo) {
		int ticketNum;

		// Example: ticketNum "12" and gap "5" become 13 and 4, and are written back only when
		// rescode is "0000".
		ticketNum = Integer.parseInt(((H_MyMonthStarVo) getItem(position)).getTicketNum()) + 1;
		int gap = Integer.parseInt(((H_MyMonthStarVo) getItem(position)).getGap());
		try {
			gap = gap - 1;
			if (baseVo.getRescode().equals("0000")) {
				((H_MyMonthStarVo) getItem(position)).setTicketNum(ticketNum + "");
				((H_MyMonthStarVo) getItem(position)).setGap(gap + "");


				notifyDataSetChanged();

				String time = TimeUtil.parseDateToString(TimeUtil.sdf1,
						new Date());
				// Today's stored count plus one, or 1 when voteDate is another day; for example, a
				// count of 2 becomes 3.
				int count = time.equals(SharedPreferenceUtil.getString(mContext, "voteDate"
						+ FlyApplication.USER_ID)) ? SharedPreferenceUtil.getInt(mContext,
						"voteCount" + FlyApplication.USER_ID) + 1 : 1;
				SharedPreferenceUtil.saveInt(mContext, "voteCount"
						+ FlyApplication.USER_ID, count);
				SharedPreferenceUtil.saveString(mContext, "voteDate"
						+ FlyApplication.USER_ID, time);
				// selectedNum is read without a user key; any value other than 3 also shows 3 -
				// num choices left.
				int num = SharedPreferenceUtil.getInt(mContext, "selectedNum");
				if (num == 3) {

					new H_NormalDialog(mContext, "投票成功!!" + "您已经选择了" + num
							+ "项发明", "知道了").show();
				} else {

					new H_NormalDialog(mContext, "投票成功!!" + "您已经选择了" + num
							+ "项发明,还可以选择" + (3 - num) + "项", "知道了").show();
				}


				((Z_PersonalVoteActivity) mContext).getThisTrem();
			} else {
				// Other codes show the server's resdesc and leave the row and preferences as they
				// were.
				new H_NormalDialog(mContext, baseVo.getResdesc(), "知道了")
						.show();
			}

		} catch (Exception e) {
			// Errors, including a failed cast of mContext, are only printed; the row may already
			// have been updated by then.
			e.printStackTrace();
		}
			}
		}.execute();
	}
}
