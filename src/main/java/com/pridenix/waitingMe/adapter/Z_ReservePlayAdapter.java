package com.pridenix.waitingMe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.beans.Z_PersonalReserveInfoVo;

import java.util.List;

/**
 * 我的预约--节目列表适配器：节目名和播出时间
 */
public class Z_ReservePlayAdapter extends BaseAdapter {

	private Context mContext;
	private List<Z_PersonalReserveInfoVo> lists;

	public Z_ReservePlayAdapter(Context mContext, List<Z_PersonalReserveInfoVo> lists) {
		this.mContext = mContext;
		this.lists = lists;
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
		Z_PersonalReserveInfoVo vo = lists.get(position);
		((TextView) convertView.findViewById(R.id.text_item_title)).setText(vo.getVideoName());
		((TextView) convertView.findViewById(R.id.text_item_info)).setText(vo.getPlayTime());
		return convertView;
	}
}
