/*
 * Draws one results row per option: its label, its vote count, and a progress bar scaled against
 * the total of all counts. The total comes from VoteResultActivity, which adds up the same list
 * before creating this adapter. Recycled rows reuse their views through the ViewHolder tag.
 */
package com.pridenix.waitingMe.action;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.beans.GetResultVoteInfoVo;

import java.util.ArrayList;

public class VoteResultAdapter extends BaseAdapter {
	private ArrayList<GetResultVoteInfoVo> getResultVotes;
	/**
	 * Total votes across all options, used as every bar's maximum, so bar lengths are shares of
	 * the total.
	 */
	private int sum;
	private Context context;
	public VoteResultAdapter(Context context,ArrayList<GetResultVoteInfoVo> getResultVotes,int sum) {
		super();
		this.context=context;
		this.getResultVotes=getResultVotes;
		this.sum=sum;
	}

	@Override
	public int getCount() {
		return getResultVotes.size();
	}

	@Override
	public Object getItem(int position) {
		return getResultVotes.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.re_vote_item, null);
			viewholder = new ViewHolder();
			viewholder.re_vote_content_1 = (TextView) convertView.findViewById(R.id.re_vote_content_1);
			viewholder.re_vote_num1 = (TextView) convertView.findViewById(R.id.re_vote_num1);
			viewholder.re_vote_progessbar = (ProgressBar) convertView.findViewById(R.id.re_vote_progessbar);
			convertView.setTag(viewholder);
		}else{
			viewholder = (ViewHolder) convertView.getTag();
		}
		viewholder.re_vote_content_1.setText(getResultVotes.get(position).getOption());
		viewholder.re_vote_num1.setText(getResultVotes.get(position).getNum());
		// Example: with sum 10 and a count of 3, the bar is 3 of 10, or 30% full. The count is
		// converted with Integer.valueOf, as it was when the total was computed.
		viewholder.re_vote_progessbar.setMax(sum);
		viewholder.re_vote_progessbar.setProgress(Integer.valueOf(getResultVotes.get(position).getNum()));
		return convertView;
	}
	class ViewHolder{
		TextView re_vote_content_1;
		TextView re_vote_num1;
		ProgressBar re_vote_progessbar;
	}
}
