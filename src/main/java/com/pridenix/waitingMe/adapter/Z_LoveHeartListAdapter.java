/*
 * Fills ranking rows with each entry's rank, nickname and score. It parses the rank text to an
 * integer to choose the rank badge background, and recycles rows through a ViewHolder stored as
 * the view tag.
 */
package com.pridenix.waitingMe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.beans.Z_LoveHeartInfoVo;

import java.util.List;

/**
 * @ClassName: Z_LoveHeartListAdapter 
 * @Description: 爱心活动--排名--listView适配器
 */
public class Z_LoveHeartListAdapter extends BaseAdapter {

	/**
	 * A single holder field is shared by all calls and reassigned on each bind.
	 */
	ViewHolder holder = null;

	private Context mContext;
	private List<Z_LoveHeartInfoVo> lists;

	public Z_LoveHeartListAdapter(Context mContext, List<Z_LoveHeartInfoVo> lists) {
		this.lists = lists;
		this.mContext = mContext;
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
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.h_my_month_star_unselected, null);
			holder = new ViewHolder();
			holder.tvRank = (TextView) convertView.findViewById(R.id.month_star_item_num);
			holder.tvNickname = (TextView) convertView.findViewById(R.id.month_star_item_title);
			holder.tvScore = (TextView) convertView.findViewById(R.id.month_star_item_count);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The ranking text must parse as an integer. A null or non-numeric value throws a
		// NumberFormatException while the row is being bound.
		holder.ranking = Integer.parseInt(lists.get(position).getRanking());
		// Any rank below 4 gets the top-three badge, so "3" shows ranklist_top_three and "4" shows
		// month_star_num. Because the check is only "below 4", "0" or a negative rank would also
		// get the top-three badge.
		if(holder.ranking < 4){
			// Both branches set the background on every bind, so a recycled view never keeps the
			// previous row's badge.
			holder.tvRank.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ranklist_top_three));
		}else{
			holder.tvRank.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.month_star_num));
		}
		// The displayed rank is the original string, and the parsed integer is used only to choose
		// the background.
		holder.tvRank.setText(lists.get(position).getRanking());
		holder.tvNickname.setText(lists.get(position).getNickName());
		holder.tvScore.setText(lists.get(position).getScore());

		return convertView;

	}

	static class ViewHolder {

		int ranking;
		TextView tvRank;
		TextView tvNickname;
		TextView tvScore;
	}

}
