/*
 * Lists the vote options as rows of a radio button and a label, and allows only one checked row
 * across the whole list. Each row's button gets its position as its view id. When a button is
 * checked, the adapter finds the previously checked one through the activity by that id and
 * unchecks it. The adapter then stores the new position, which VoteActivity reads with getSelected
 * when submitting.
 */
package com.pridenix.waitingMe.action;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.beans.GetVoteInfoVo;

import java.util.ArrayList;

public class VoteAdapter  extends BaseAdapter {
	Activity activity;
	private  ArrayList<GetVoteInfoVo> getVoteInfoVos;
	
	public VoteAdapter(Activity context, ArrayList<GetVoteInfoVo> getVoteInfoVos) {
		this.activity =  context;
		this.getVoteInfoVos = getVoteInfoVos;
	}
	@Override
	public int getCount() {
		return getVoteInfoVos.size();
	}

	@Override
	public Object getItem(int position) {
		return getVoteInfoVos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * temp is the checked row's position, or -1 before any choice; it doubles as the view id of
	 * that row's button.
	 */
	private int temp=-1;
	public int getSelected() {
		return temp;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder ;
		if(convertView==null){
			convertView= LayoutInflater.from(activity).inflate(R.layout.vote_options_item, null);
			viewHolder = new ViewHolder();
			viewHolder.vote_option_info = (TextView) convertView.findViewById(R.id.vote_option_info);
			viewHolder.vote_option_radiobtn = (RadioButton) convertView.findViewById(R.id.vote_option_radiobtn);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.vote_option_info.setText(getVoteInfoVos.get(position).getOption());
		// The button is reset before it gets its new id and listener, because a recycled row may
		// still show the check from the position it held before.
		viewHolder.vote_option_radiobtn.setChecked(false);
		// Using the position as the id lets another row's listener find this button with
		// activity.findViewById(temp).
		viewHolder.vote_option_radiobtn.setId(position);// 在这修改radioButton的Id
		viewHolder.vote_option_radiobtn.setOnCheckedChangeListener(new  CompoundButton.OnCheckedChangeListener() {
						//如果控件改变
						@Override
						public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
							// Example: row 0 is checked and the user checks row 2, so the listener
							// finds id 0, unchecks it, and sets temp to 2. Unchecking fires with
							// isChecked false and changes nothing.
							if(isChecked){
								if(temp!=-1)
								{
									RadioButton tempButton=(RadioButton) activity.findViewById(temp);
									if(tempButton!=null){
										tempButton.setChecked(false);
									}
								}
								temp=buttonView.getId();
							}
						}
					});
			// Restores the check for the stored position when its row is rebuilt or recycled back
			// into view.
			if(position==temp){
				viewHolder.vote_option_radiobtn.setChecked(true);
			}else{
				viewHolder.vote_option_radiobtn.setChecked(false);
			}
		return convertView;
	}

	class ViewHolder {
		TextView vote_option_info;
		RadioButton vote_option_radiobtn;
	}
}
