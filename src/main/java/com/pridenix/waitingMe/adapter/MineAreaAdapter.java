/*
 * Lists area names and shows an expand arrow on each row only when mode is "pr". The list starts
 * empty and is replaced as a whole by setList, which also refreshes the view.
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
import java.util.List;

/**
 * 地区列表：mode为"pr"时是省份（行尾显示展开箭头，点开选城市），"city"时是城市
 */
public class MineAreaAdapter extends BaseAdapter {

	private Context context;
	private String mode;
	private List<String> list = new ArrayList<String>();

	public MineAreaAdapter(Context context, String mode) {
		this.context = context;
		this.mode = mode;
	}

	/**
	 * Stores the caller's list itself, not a copy, so later edits to it appear after the next
	 * refresh.
	 */
	public void setList(List<String> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// setList may pass null; the count is then 0, so getView is never asked for a row.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.personal_area_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.tv_cityName)).setText(list.get(position));
		// The comparison is null-safe: any other mode, including null, hides the arrow, and
		// recycled rows are reset each time.
		convertView.findViewById(R.id.imgview_expand).setVisibility("pr".equals(mode) ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
