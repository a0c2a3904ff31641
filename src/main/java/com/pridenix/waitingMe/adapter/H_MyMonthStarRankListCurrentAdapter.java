/*
 * Fills each row of the current month's ranking list with the entry's rank, shortened name, ticket
 * count, reason and image, and lets a logged-in user vote from the row. A tap on the vote control
 * either starts a free vote or, when the entry's state is "1", checks the user's points before
 * offering a paid vote. After a successful vote, voteInvention records the invention in the static
 * selectedIds list, raises the "selectedNum" counter in shared preferences, and updates the
 * hosting H_RanklistCurrentActivity's notice views. It then shows the result through
 * showAfterVoted and asks the activity to reload its data. The casts to Activity and
 * H_RanklistCurrentActivity require the context passed in to be that activity.
 */
package com.pridenix.waitingMe.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.FlyApplication;
import com.pridenix.waitingMe.activity.H_RanklistCurrentActivity;
import com.pridenix.waitingMe.activity.Z_LoginActivity;
import com.pridenix.waitingMe.beans.BaseVo;
import com.pridenix.waitingMe.beans.H_MonthStarRankListVo;
import com.pridenix.waitingMe.beans.H_ScoreVo;
import com.pridenix.waitingMe.fragment.LeftFragment;
import com.pridenix.waitingMe.invention.InventionDetailActivity;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.FlyUtil;
import com.pridenix.waitingMe.util.MyAsyncTask;
import com.pridenix.waitingMe.util.SharedPreferenceUtil;
import com.pridenix.waitingMe.util.TextUtil;
import com.pridenix.waitingMe.widget.H_NormalDialog;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class H_MyMonthStarRankListCurrentAdapter extends BaseAdapter{
	/**
	 * Set in voteInvention when the voted invention is already in selectedIds, and put back to
	 * false as soon as that case is handled, so each vote starts from false.
	 */
	private boolean selectionMatchSelected = false;
	private H_NormalDialog myDialog;
	private H_NormalDialog myDialog1;
	/**
	 * Points last parsed in checkScore; an empty server value counts as 0.
	 */
	private int score;
	public static int voteCount;
	private Context mContext;
	private LayoutInflater inflater = null;
	private ArrayList<H_MonthStarRankListVo> dataList;
	/**
	 * Static, so it is shared by every instance of this adapter; it holds the ids the user has
	 * voted for, and its size decides which rows keep a visible vote control.
	 */
	public static List<String> selectedIds = new ArrayList<String>();
	/**
	 * Position of the row drawn with the highlight colour; -1 matches no position, so no row is
	 * highlighted.
	 */
	public static int selectedFlag = -1;

	public H_MyMonthStarRankListCurrentAdapter(ArrayList<H_MonthStarRankListVo> mList, Context context) {
		this.dataList = mList;
		this.mContext = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is ignored, so visibility and
		// listeners always start from the layout's defaults.
		View view = inflater.inflate(R.layout.h_ranklist_current_item, null);
		View selectedThisLine = view.findViewById(R.id.selected_this_line);
		TextView num = (TextView) view.findViewById(R.id.ranklist_current_item_num);
		TextView title = (TextView) view.findViewById(R.id.ranklist_current_item_title);
		TextView count = (TextView) view.findViewById(R.id.ranklist_current_item_count);
		TextView desc = (TextView) view.findViewById(R.id.ranklist_current_item_reason);
		TextView selected = (TextView) view.findViewById(R.id.ranklist_current_item_selected);
		View state = view.findViewById(R.id.ranklist_current_item_vote);
		ImageView image = (ImageView) view.findViewById(R.id.ranklist_current_item_image);

		H_MonthStarRankListVo temp = (H_MonthStarRankListVo) getItem(position);
		num.setText(temp.getRanking());
		String inventionName;
		if (TextUtil.getTextLengthes(temp.getInventionName()) > 5) {
			inventionName = temp.getInventionName().substring(0, 5) + "...";
		} else {
			inventionName = temp.getInventionName();
		}
		title.setText(inventionName);
		count.setText(temp.getTicketNum());
		desc.setText(temp.getReason());
		//做选择控制
		for (int i = 0; i < selectedIds.size(); i++) {
			if (temp.getInventionId().equals(selectedIds.get(i))) {
				selected.setVisibility(View.VISIBLE);
			}
		}
		// While fewer than three inventions are chosen, every row shows its vote control; at
		// three, only rows already chosen show it, and other rows keep the layout default.
		if (selectedIds.size() < 3) {
			state.setVisibility(View.VISIBLE);
		} else {
			for (int i = 0; i < selectedIds.size(); i++) {
				if (temp.getInventionId().equals(selectedIds.get(i))) {
					state.setVisibility(View.VISIBLE);
				}
			}
		}

		// The rank string is parsed as an int, so ranks 1 to 3 get the top-three background; a
		// non-numeric rank throws NumberFormatException here.
		if (Integer.parseInt(temp.getRanking()) < 4) {
			num.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.top_three_num));
		}
		FinalBitmap fb = FinalBitmap.create(mContext);
		fb.display(image, temp.getImageUrl());

		if (selectedFlag == position) {
			selectedThisLine.setBackgroundColor(mContext.getResources().getColor(R.color.ranklist_current_seleced_color));
		} else {
			selectedThisLine.setBackgroundColor(mContext.getResources().getColor(R.color.whole_bg));
		}

		// Tapping the image opens the detail screen with detailtype "1" and this row's invention
		// id.
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, InventionDetailActivity.class);
				intent.putExtra("detailtype", "1");
				intent.putExtra("inventionId", ((H_MonthStarRankListVo) getItem(position)).getInventionId());
				FlyUtil.intentForwardNetWork(mContext, intent);
			}
		});
		state.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// An empty USER_ID is treated as not logged in; the dialog's confirm button goes
				// to the login screen and closes the dialog.
				if(TextUtil.stringIsNull(FlyApplication.USER_ID)){
					myDialog1 = new H_NormalDialog(mContext, "对不起,您还没登录!请先登录...", "现在登录", "算了");
					myDialog1.setEnsureBtnListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							FlyUtil.intentForwardNetWork(mContext, Z_LoginActivity.class);
							myDialog1.dismiss();
						}
					});
					myDialog1.show();
				}else{
				
				// State "0" votes at once, and state "1" means the free votes are used up, so
				// points are checked first. Any other state only shows a network-delay message.
				if (((H_MonthStarRankListVo) getItem(position)).getState().equals("0")) {
					voteInvention(position);
				} else if (((H_MonthStarRankListVo) getItem(position)).getState().equals("1")) {

					checkScore(position);
				}
				else{
					new H_NormalDialog(mContext, "网络延时,请稍后再试!", "知道了").show();
				}
				}

			}

			// Fetches the user's points, then offers a paid vote costing 5 points or explains that
			// there are too few.
			private void checkScore(final int position) {
				new MyAsyncTask<Void, Void, String>(mContext) {
					private boolean failed = false;

					@Override
					public String before(Void... params) throws Exception {
						// 网络请求查积分
						H_ScoreVo scoreVo = RemoteImpl.getInstance().getScore();
						String score = null;
						// Rescode "0000" means success. Any other code sets failed and posts the
						// server's resdesc through runOnUiThread, since the dialog is built inside
						// before().
						if (scoreVo.getRescode().equals("0000")) {
							score = scoreVo.getScore();
						} else {
							failed = true;
							final String desc = scoreVo.getResdesc();
							((Activity) mContext).runOnUiThread(new Runnable() {
								public void run() {
									new H_NormalDialog(mContext, desc, "知道了").show();
								}
							});
						}
						return score;
					}

					@Override
					public void after(String result) {
						// Stops here after a failed lookup, so no second dialog follows the error
						// one.
						if (failed) {
							return;
						}

						if (TextUtil.stringIsNotNull(result)) {
							score = Integer.parseInt(result);
						} else {
							score = 0;
						}
						// For example, a score of 7 opens the "continue for 5 points"
						// confirmation, while a score of 3 only shows the not-enough-points
						// notice.
						if (score >= 5) {
							myDialog = new H_NormalDialog(mContext, "对不起!每天每个项目只有三次免费投票机会,您今天的免费投票机会已用完!" + "想继续投票将花费5积分,是否继续?" + "\n" + "您当前的积分数是:" + score,
									"继续", "取消");
							myDialog.setEnsureBtnListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Casts the vote, sends empty message 2 to LeftFragment's
									// handler, and closes the dialog.
									voteInvention(position);
									LeftFragment.handler.sendEmptyMessage(2);
									myDialog.dismiss();
								}
							});
							myDialog.show();

						} else {
							new H_NormalDialog(mContext, "对不起!每天每个项目只有三次免费投票机会,您今天的免费投票机会已用完!" + "想继续投票将花费5积分,但您的积分已不足5," + "快去参加活动获得积分吧!", "知道了").show();
						}
					}

					@Override
					public void exception() {

					}
				}.execute();
			}
		});
		return view;
	}

	/**
	 * Sends the vote with first argument "0" and this row's invention id, then updates the shared
	 * selection state on success.
	 */
	private void voteInvention(final int position) {
		new MyAsyncTask<Void, Void, BaseVo>(mContext) {

			@Override
			public BaseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().voteToInvention("0", ((H_MonthStarRankListVo) getItem(position)).getInventionId());
			}

			@Override
			public void after(BaseVo voted) {
				if (voted.getRescode().equals("0000")) {
					// Checks whether this invention was already chosen, which decides whether the
					// counter moves.
					for (int i = 0; i < selectedIds.size(); i++) {
						if (((H_MonthStarRankListVo) getItem(position)).getInventionId().equals(selectedIds.get(i))) {
							selectionMatchSelected = true;
						}
					}
					// For a new invention, the id is added and the counter goes up by one. For
					// example, a count of 1 becomes 2, and the label reads "voted 2, can choose 1
					// more"; reaching 3 hides the notice instead.
					if (!selectionMatchSelected) {
						selectedIds.add(((H_MonthStarRankListVo) getItem(position)).getInventionId());
						int selectedNum = SharedPreferenceUtil.getInt(mContext, "selectedNum") + 1;
						SharedPreferenceUtil.saveInt(mContext, "selectedNum", selectedNum);
						if (selectedNum == 3) {
							H_RanklistCurrentActivity.notice.setVisibility(View.GONE);
						} else {
							int selectable = 3 - selectedNum;
							H_RanklistCurrentActivity.lessSelection.setText("您已经投票了" + selectedNum + "项发明,还可以选" + selectable + "项");
						}
						showAfterVoted(position);
					}
					// A repeat vote on an already-chosen invention leaves the counter alone and
					// only resets the flag before showing the result.
					if (selectionMatchSelected) {
						selectionMatchSelected = false;
						showAfterVoted(position);
					}
					((H_RanklistCurrentActivity)mContext).loadData(); 
				} else {
					new H_NormalDialog(mContext, voted.getResdesc(), "知道了").show();
				}
			}

			@Override
			public void exception() {

			}
		}.execute();
	}

	/**
	 * Redraws the rows so the marker and vote controls follow selectedIds, then reports the stored
	 * count and how many choices remain out of 3.
	 */
	private void showAfterVoted(int position) {

		notifyDataSetChanged();
		int selectedNum = SharedPreferenceUtil.getInt(mContext, "selectedNum");
		if (selectedNum == 3) {
			new H_NormalDialog(mContext, "投票成功!!" + "您已经选择了3项发明", "知道了").show();
		} else {
			new H_NormalDialog(mContext, "投票成功!!" + "您已经选择了" + selectedNum + "项发明,还可以选择" + (3 - selectedNum) + "项", "知道了").show();
		}
	}

}
