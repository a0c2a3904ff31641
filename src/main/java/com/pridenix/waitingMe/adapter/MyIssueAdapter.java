/*
 * Lists MyIssueResultVo entries with their title and a category label. The list starts empty, and
 * setMyIssueVo replaces it and refreshes the view.
 */
package com.pridenix.waitingMe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.beans.MyIssueResultVo;

import java.util.ArrayList;

/**
 * 个人信息--我的发布列表适配器：标题和类别(寻人信息/线索)
 */
public class MyIssueAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Starts empty, so getCount returns 0 before any data is set.
	 */
	private ArrayList<MyIssueResultVo> lists = new ArrayList<MyIssueResultVo>();

	public MyIssueAdapter(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * Stores the caller's list itself, not a copy.
	 */
	public void setMyIssueVo(ArrayList<MyIssueResultVo> lists) {
		this.lists = lists;
		notifyDataSetChanged();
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
		if (convertView == null)
			convertView = LayoutInflater.from(mContext).inflate(R.layout.z_text_item, parent, false);
		// A type of "0" is labelled 寻人信息, and any other value, null included, is labelled 线索.
		MyIssueResultVo vo = lists.get(position);
		((TextView) convertView.findViewById(R.id.text_item_title)).setText(vo.getTitle());
		((TextView) convertView.findViewById(R.id.text_item_info)).setText("0".equals(vo.getType()) ? "寻人信息" : "线索");
		return convertView;
	}
}
