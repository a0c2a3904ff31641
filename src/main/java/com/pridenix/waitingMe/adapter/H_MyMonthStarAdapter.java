/*
 * Backs a vote list of monthly star inventions, one row per item, and casts its context to
 * H_MonthStarActivity, so it must be built with that activity. Once there are four or more items
 * the list behaves as if endless, with positions wrapping over the data. Each bind fills rank,
 * title, ticket count and rank change. The public static selectedId and currentShow decide which
 * row is expanded and which rows animate. A row's vote button checks login, then votes free (state
 * "0") or checks points first (state "1"). A successful vote refreshes the list and sends message
 * 0 to the supplied handler.
 */
package com.pridenix.waitingMe.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.FlyApplication;
import com.pridenix.waitingMe.activity.H_MonthStarActivity;
import com.pridenix.waitingMe.activity.Z_LoginActivity;
import com.pridenix.waitingMe.beans.BaseVo;
import com.pridenix.waitingMe.beans.H_MyMonthStarVo;
import com.pridenix.waitingMe.beans.H_ScoreVo;
import com.pridenix.waitingMe.fragment.LeftFragment;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.AnimationController;
import com.pridenix.waitingMe.util.FlyUtil;
import com.pridenix.waitingMe.util.MyAsyncTask;
import com.pridenix.waitingMe.util.SharedPreferenceUtil;
import com.pridenix.waitingMe.util.TextUtil;
import com.pridenix.waitingMe.widget.H_NormalDialog;

import java.util.ArrayList;

public class H_MyMonthStarAdapter extends BaseAdapter {

	private LayoutInflater inflater = null;
	private ArrayList<H_MyMonthStarVo> dataList;
	private Context mContext;
	private Handler handler;
	/**
	 * -1 matches no position, so no row is expanded; being static, the value is shared by every
	 * instance.
	 */
	public static int selectedId = -1;// 当前选中的条目
	/**
	 * -1 turns the slide animations in getView off.
	 */
	public static int currentShow = -1;// 当前显示的起始位置
	H_NormalDialog myDialog1;
	/**
	 * Last score fetched by checkScore, with 0 when the server returns an empty score.
	 */
	private int score;
	private H_NormalDialog myDialog;
	private H_NormalDialog dialog;

	public H_MyMonthStarAdapter(ArrayList<H_MyMonthStarVo> mList,
			Context context, Handler handler) {
		this.dataList = mList;
		this.mContext = context;
		this.handler = handler;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Below four items the real count is used; from four up the list reports Integer.MAX_VALUE
		// so it can scroll without end, and getItem wraps positions.
		return dataList.size() < 4 ? dataList.size() : Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// Wraps any position onto the data, for example position 12 over 5 items gives index 2;
		// with an empty list the modulo by zero throws ArithmeticException.
		return dataList.get(position % dataList.size());
	}

	@Override
	public long getItemId(int position) {
		// The raw position is returned, so one item shown at two wrapped positions gets two
		// different ids.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final H_MyMonthStarVo temp = (H_MyMonthStarVo) getItem(position);
		// A new row is inflated on every call and convertView is not reused, so every field below
		// is set from scratch on each bind.
		View view = inflater.inflate(R.layout.h_my_month_star_selected, null);
		final View checked_this_line = view.findViewById(R.id.checked_this_line);

		// 这一块的文字
		TextView month_star_selected_item_num = (TextView) view
				.findViewById(R.id.month_star_selected_item_num);
		TextView month_star_selected_item_title = (TextView) view
				.findViewById(R.id.month_star_selected_item_title);
		TextView month_star_selected_item_count = (TextView) view
				.findViewById(R.id.month_star_selected_item_count);
		View month_star_selected_item_vote = view
				.findViewById(R.id.month_star_selected_item_vote);
		final TextView month_star_selected_item_ranking_text = (TextView) view
				.findViewById(R.id.month_star_selected_item_ranking_text);
		final TextView month_star_selected_item_ranking_change_num = (TextView) view
				.findViewById(R.id.month_star_selected_item_ranking_change_num);
		final ImageView month_star_selected_item_ranking_change = (ImageView) view
				.findViewById(R.id.month_star_selected_item_ranking_change);
		final TextView month_star_selected_item_ranking_up_gap = (TextView) view
				.findViewById(R.id.month_star_selected_item_ranking_up_gap);

		month_star_selected_item_num.setText(temp.getRanking());
		String inventionName;
		// Names over 8 characters keep their first 8 plus "...", so a 10-character name shows 8
		// characters and the dots.
		if (temp.getInventionName().length() > 8) {
			inventionName = temp.getInventionName().substring(0, 8) + "...";
		} else {
			inventionName = temp.getInventionName();
		}
		month_star_selected_item_title.setText(inventionName);
		month_star_selected_item_count.setText(temp.getTicketNum());
		if (temp.getRanking().equals("1")) {// 如果是第一名
			month_star_selected_item_ranking_up_gap.setText("上一名差距    --");
			// The arrow is hidden through alpha rather than visibility, because its visibility is
			// set later by the selection state.
			month_star_selected_item_ranking_change.setAlpha(0);
			month_star_selected_item_ranking_change_num.setText("--");
		} else {
			// A negative goUp shows the down arrow and its absolute value, so "-3" becomes "3位";
			// zero or positive shows the up arrow; a non-numeric value throws
			// NumberFormatException.
			if (Integer.parseInt(temp.getGoUp()) < 0){
				month_star_selected_item_ranking_change.setImageDrawable(mContext.getResources().getDrawable(R.drawable.my_month_star_down));
				month_star_selected_item_ranking_change_num.setText((0-Integer.parseInt(temp.getGoUp()))+"位");
			}else{
				Log.i("text",month_star_selected_item_ranking_change.toString());
				month_star_selected_item_ranking_change.setImageDrawable(mContext.getResources().getDrawable(R.drawable.my_month_star_up));
				month_star_selected_item_ranking_change_num.setText((Integer.parseInt(temp.getGoUp()))+"位");
			}
				
			month_star_selected_item_ranking_up_gap.setText("上一名差距:"
					+ temp.getGap() + "票");
		}

		// Ranks 1 to 3 get the highlighted number background.
		if (Integer.parseInt(temp.getRanking()) < 4) {
			month_star_selected_item_num.setBackgroundDrawable(mContext
					.getResources().getDrawable(R.drawable.top_three_num));
		}

		// The selected row is expanded on every bind. A second tap on it clears selectedId (in
		// H_MonthStarActivity's click listener), which collapses it.
		if (position == selectedId) {
			checked_this_line.setBackgroundColor(mContext.getResources()
					.getColor(R.color.month_star_bg));
			month_star_selected_item_ranking_text.setVisibility(View.VISIBLE);
			month_star_selected_item_ranking_change_num.setVisibility(View.VISIBLE);
			month_star_selected_item_ranking_change.setVisibility(View.VISIBLE);
			month_star_selected_item_ranking_up_gap.setVisibility(View.VISIBLE);
		} else {
			checked_this_line.setBackgroundColor(mContext.getResources()
					.getColor(R.color.whole_bg));
			month_star_selected_item_ranking_text.setVisibility(View.GONE);
			month_star_selected_item_ranking_change_num.setVisibility(View.GONE);
			month_star_selected_item_ranking_change.setVisibility(View.GONE);
			month_star_selected_item_ranking_up_gap.setVisibility(View.GONE);
		}
		// With currentShow at 6, rows 6, 7 and 8 slide in after 0, 200 and 400 ms, row 9 stays
		// invisible, rows 3, 4 and 5 slide out, and every row outside 6 to 9 ends GONE.
		if (currentShow != -1) {
			AnimationController anim = new AnimationController();
			if (position >= currentShow && position <= currentShow + 3) {

				if (position == currentShow + 3) {
					checked_this_line.setVisibility(View.INVISIBLE);
				} else {
					if (position == currentShow) {
						anim.slideFadeIn(checked_this_line, 500, 0);
					}
					if (position == currentShow + 1) {
						anim.slideFadeIn(checked_this_line, 400, 200);
					}
					if (position == currentShow + 2) {
						anim.slideFadeIn(checked_this_line, 500, 400);
					}
					checked_this_line.setVisibility(View.VISIBLE);
				}

			} else {
				if (position == currentShow - 3) {
					anim.slideFadeOut(checked_this_line, 500, 0);
					anim.hide(checked_this_line);
				}
				if (position == currentShow - 2) {
					anim.slideFadeOut(checked_this_line, 500, 200);
					anim.hide(checked_this_line);
				}
				if (position == currentShow - 1) {
					anim.slideFadeOut(checked_this_line, 500, 400);
					anim.hide(checked_this_line);
				}
				// Applies to every row outside the window, including those just given a slide-out.
				checked_this_line.setVisibility(View.GONE);
			}

		}

			month_star_selected_item_vote
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// An empty user id means no login; the dialog's confirm stops timer 2
							// on the activity before opening the login screen.
							if (TextUtil.stringIsNull(FlyApplication.USER_ID)) {
								myDialog1 = new H_NormalDialog(
										mContext,
										"对不起,您还没登录!请先登录...",
										"现在登录", "算了");
								myDialog1
										.setEnsureBtnListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												((H_MonthStarActivity) mContext)
														.stopTimer2();
												FlyUtil.intentForwardNetWork(
														mContext,
														Z_LoginActivity.class);
												myDialog1.dismiss();
											}
										});
								myDialog1.show();
							}else{
							// State is read again at click time: "0" votes at once, "1" needs
							// points, any other value gets a retry-later message.
							if (((H_MyMonthStarVo) getItem(position)).getState().equals("0")) {
								voteInvention(position);
							} else if (((H_MyMonthStarVo) getItem(position)).getState()
									.equals("1")) {
								checkScore(position);
							}else {
								new H_NormalDialog(mContext, "网络延时,请稍后再试!",
										"知道了").show();
							}}

						}


						// before sets failed and posts its own error dialog through runOnUiThread,
						// and after returns early when failed is set.
						private void checkScore(final int position) {
							new MyAsyncTask<Void, Void, String>(mContext) {
								private boolean failed = false;

								@Override
								public String before(Void... params)
										throws Exception {
									H_ScoreVo result = RemoteImpl.getInstance()
											.getScore();
									if (result.getRescode().equals("0000")) {
										return result.getScore();
									} else {
										final String desc = result.getResdesc();
										((Activity) mContext).runOnUiThread(new Runnable() {
											public void run() {
												new H_NormalDialog(mContext, desc, "知道了").show();
											}
										});
										failed = true;
										return null;
									}
								}

								@Override
								public void after(String result) {
									// A failed reply has shown its own message. An empty score
									// counts as 0 points, which falls into the not-enough-points
									// branch.
									if (failed) {
										return;
									}
									if (TextUtil.stringIsNotNull(result)) {
										score = Integer.parseInt(result);
									} else {
										score = 0;
									}
									// A paid vote costs 5 points: a score of 3 only gets the
									// not-enough-points message, while 12 asks for confirmation
									// and shows 12.
									if (score<5) {
										new H_NormalDialog(
												mContext,
												"对不起!每天每个项目只有三次免费投票机会,您今天的免费投票机会已用完!想继续投票将花费5积分,但您的积分已不足5,快去参加活动获得积分吧!",
												 "知道了").show();
									} else {
										myDialog = new H_NormalDialog(
												mContext,
												"对不起!每天每个项目只有三次免费投票机会,您今天的免费投票机会已用完!想继续投票将花费5积分,是否继续?\n您当前的积分数是:"
														+ score, "继续",
												"取消");
										myDialog.setEnsureBtnListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											voteInvention(position);
											// Message 2 goes to LeftFragment's static handler as
											// soon as the vote request starts, without waiting for
											// its result.
											LeftFragment.handler.sendEmptyMessage(2);
											myDialog.dismiss();
										}
									});
										myDialog.show();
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
	 * Sends a vote with "0" and the inventionId of the wrapped item at the given position.
	 */
	private void voteInvention(final int position) {
		new MyAsyncTask<Void, Void, BaseVo>(mContext) {
			@Override
			public BaseVo before(Void... params) throws Exception {
					return RemoteImpl
							.getInstance()
							.voteToInvention("0",
									((H_MyMonthStarVo) getItem(position)).getInventionId());
			}

			@Override
			public void after(BaseVo result) {
				if (result.getRescode().equals("0000")) {
					((H_MonthStarActivity) mContext).stopTimer2();
					// Resetting currentShow makes the refresh bind rows without the slide
					// animations.
					currentShow = -1;
					notifyDataSetChanged();
					// selectedNum comes from shared preferences: 3 reports all three chosen, 0
					// reports one chosen and two left, and 2 reports two chosen and one left.
					int selectedNum = SharedPreferenceUtil
							.getInt(mContext, "selectedNum");
					if (selectedNum == 3) {
						new H_NormalDialog(mContext,
								"投票成功!!您已经选择了3项发明", "知道了")
								.show();
					} else if (selectedNum == 0) {
						new H_NormalDialog(mContext,
								"投票成功!!您已经选择了1项发明,还可以选择2项", "知道了")
								.show();
					} else {
						dialog = new H_NormalDialog(mContext,
								"投票成功!!您已经选择了" + selectedNum
										+ "项发明,还可以选择"
										+ (3 - selectedNum) + "项", "知道了");
						dialog.show();
					}
					// The caller's handler gets message 0 only after a successful vote.
					handler.sendEmptyMessage(0);
				} else {
					// Any reply code other than "0000" shows the server's description.
					new H_NormalDialog(mContext, result.getResdesc(),
							"知道了").show();
				}
			}

			@Override
			public void exception() {
			}
		}.execute();
	}
	

}
