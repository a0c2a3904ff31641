/*
 * Shows year strings as TextViews and gives the one at position selectedYear a different colour
 * from the rest. selectedYear is a static position index shared by every instance, so changing it
 * needs notifyDataSetChanged to recolour the rows.
 */
package com.pridenix.waitingMe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridenix.waitingMe.R;

import java.util.ArrayList;

/**
 * 往期视频--年份条适配器，选中的年份高亮
 */
public class H_YearAdapter extends BaseAdapter {

	/** 选中年份的位置 */
	public static int selectedYear = 0;

	private Context mContext;
	private ArrayList<String> years;

	public H_YearAdapter(Context mContext, ArrayList<String> years) {
		this.mContext = mContext;
		this.years = years;
	}

	@Override
	public int getCount() {
		return years.size();
	}

	@Override
	public Object getItem(int position) {
		return years.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Assumes the root of h_year_item is a TextView; a recycled view is reused directly.
		TextView year = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(mContext).inflate(R.layout.h_year_item, parent, false));
		year.setText(years.get(position));
		// The colour is set on every bind, so a recycled view never keeps the selected colour.
		year.setTextColor(mContext.getResources().getColor(
				position == selectedYear ? R.color.i13_year_selected : R.color.i13_year_normal));
		return year;
	}
}
