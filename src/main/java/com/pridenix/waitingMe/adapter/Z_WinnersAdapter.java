/*
 * Binds each Z_WinnersInfoVo in the list to a row of three text views showing its win, win date
 * and name. Rows are recycled through a ViewHolder stored in the view's tag. The list is read by
 * reference, so callers must call notifyDataSetChanged after editing it.
 */
package com.pridenix.waitingMe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.beans.Z_WinnersInfoVo;

import java.util.List;

public class Z_WinnersAdapter extends BaseAdapter {
	private Context context;
	private List<Z_WinnersInfoVo> lists;
	/**
	 * Reassigned on each getView call; it only points at the holder of the row being bound.
	 */
	ViewHolder holder = null;

	public Z_WinnersAdapter(Context context, List<Z_WinnersInfoVo> lists) {
		this.context = context;
		this.lists = lists;
	}

	static class ViewHolder {
		TextView tvWin = null;
		TextView tvWinDate = null;
		TextView tvName = null;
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

		// Finds the three views once per new row; a recycled row takes its holder from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.z_list_winners_items, null);

			holder = new ViewHolder();
			holder.tvWin = (TextView) convertView
					.findViewById(R.id.tv_winners_win);
			holder.tvWinDate = (TextView) convertView
					.findViewById(R.id.tv_winners_winDate);
			holder.tvName = (TextView) convertView
					.findViewById(R.id.tv_winners_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvWin.setText(lists.get(position).getWin());
		holder.tvWinDate.setText(lists.get(position).getWinDate());
		holder.tvName.setText(lists.get(position).getName());
		return convertView;
	}

}
