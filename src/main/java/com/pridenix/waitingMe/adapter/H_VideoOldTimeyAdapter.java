package com.pridenix.waitingMe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.beans.H_VideoMessageVo;

import java.util.ArrayList;

/**
 * 往期视频列表适配器：按月分组(播出日期yyyy-MM-dd的月份)，组内首行显示"MM月"，分组供SideBar索引
 */
public class H_VideoOldTimeyAdapter extends H_VideoAboutVideoAdapter implements SectionIndexer {

	private ArrayList<String> sections = new ArrayList<String>();
	private ArrayList<Integer> sectionPositions = new ArrayList<Integer>();

	public H_VideoOldTimeyAdapter(ArrayList<H_VideoMessageVo> dataList, Context context) {
		super(dataList, context);
		for (int i = 0; i < dataList.size(); i++) {
			String month = month(i);
			if (!sections.contains(month)) {
				sections.add(month);
				sectionPositions.add(i);
			}
		}
	}

	private String month(int position) {
		return dataList.get(position).getPlayTime().split("-")[1] + "月";
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = super.getView(position, convertView, parent);
		TextView catalog = (TextView) convertView.findViewById(R.id.contactitem_catalog);
		catalog.setText(month(position));
		catalog.setVisibility(position == 0 || !month(position).equals(month(position - 1)) ? View.VISIBLE
				: View.GONE);
		return convertView;
	}

	@Override
	public Object[] getSections() {
		return sections.toArray();
	}

	@Override
	public int getPositionForSection(int section) {
		return sectionPositions.get(section);
	}

	@Override
	public int getSectionForPosition(int position) {
		return sections.indexOf(month(position));
	}
}
