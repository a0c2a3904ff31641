/*
 * Binds each MonthStarHistoryVo to a row showing its ranking, invention name and ticket count, and
 * reuses recycled rows through a ViewHolder kept in the view's tag. A month title is shown only on
 * the first row of each run of equal yearMonth values, found by comparing each row with the one
 * before it. The list is stored by reference, so the adapter shows the caller's list as it stands
 * at each bind.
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
import com.pridenix.waitingMe.beans.MonthStarHistoryVo;

import java.util.ArrayList;

/**
 * 个人经历历史月榜界面listView适配器
 */
public class PersonalStarHistoryAdapter extends BaseAdapter {

	/**
	 * One holder field is shared by all getView calls and reassigned on each one, so it refers to
	 * the current row only while that row is being bound.
	 */
	ViewHolder holder = null;

	private Context context;
	private ArrayList<MonthStarHistoryVo> lists;

	public PersonalStarHistoryAdapter(Context context,
			ArrayList<MonthStarHistoryVo> lists) {
		this.context = context;
		this.lists = lists;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public MonthStarHistoryVo getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Views are looked up only when a row is first inflated; later reuses read them back from
		// the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.personal_vote_history_items, null);
			holder = new ViewHolder();
			holder.tvRanking = (TextView) convertView
					.findViewById(R.id.textview_personal_vote_number1);
			holder.tvInventionName = (TextView) convertView
					.findViewById(R.id.textview_personal_vote_topic);
			holder.tvTicketNum = (TextView) convertView
					.findViewById(R.id.textview_personal_vote_number2);
			holder.btnVote = (Button) convertView
					.findViewById(R.id.btn_personal_vote);
			holder.tvTitle =(TextView) convertView.findViewById(R.id.contactitem_catalog);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvRanking.setText(lists.get(position).getRanking());
		holder.tvInventionName.setText(lists.get(position).getInventionName());
		holder.tvTicketNum.setText(lists.get(position).getTicketNum());
		holder.inventionId = lists.get(position).getInventionId();
		
		MonthStarHistoryVo historyVo = getItem(position);
		holder.tvTitle.setText(historyVo.getYearMonth());
		// Only the title view is tagged with the row's yearMonth.
		holder.tvTitle.setTag(historyVo.getYearMonth());

		// The title marks the start of a month group, so the list must already be grouped by
		// month. For yearMonth values [A, A, B], rows 0 and 2 show a title and row 1 hides it. A
		// null yearMonth on a row other than the first throws a NullPointerException at equals.
		if (position == 0) {
			holder.tvTitle.setVisibility(View.VISIBLE);
		} else {
			MonthStarHistoryVo historyVoLast = getItem(position - 1);
			if (historyVo.getYearMonth().equals(historyVoLast.getYearMonth())) {
				holder.tvTitle.setVisibility(View.GONE);
			} else {
				holder.tvTitle.setVisibility(View.VISIBLE);
			}
		}

		return convertView;
	}

	static class ViewHolder {
		TextView tvTitle = null;
		TextView tvRanking = null;// 排名
		TextView tvInventionName = null;
		TextView tvTicketNum = null;// 票数
		Button btnVote;
		String inventionId;
	}
}
