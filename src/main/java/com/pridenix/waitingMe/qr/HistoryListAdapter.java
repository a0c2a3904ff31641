/*
 * Renders QR history entries as rows showing the content, a type label and a relative date label.
 * The shown list only grows through setHistoryList, and getView reuses recycled rows through a
 * view holder kept in each row's tag.
 */
package com.pridenix.waitingMe.qr;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.util.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 二维码的历史记录的适配器
 */
public class HistoryListAdapter extends BaseAdapter {

	List<HistoryMessageVo> historyList = new ArrayList<HistoryMessageVo>();
	Activity activity;
	LayoutInflater mInflater ;
	
	/**
	 * Today's day, month and year are captured once when the adapter is built, and Calendar months
	 * start at 0, hence the plus one; labels stay relative to that moment until a new adapter is
	 * created.
	 */
	Calendar calendar = Calendar.getInstance();
	int dayNow = calendar.get(Calendar.DAY_OF_MONTH);
	int monthNow = calendar.get(Calendar.MONTH) + 1;
	int yearNow = calendar.get(Calendar.YEAR);
	
	public HistoryListAdapter (Activity activity){
		this.activity = activity;
		mInflater = LayoutInflater.from(activity);
	}
	
	public List<HistoryMessageVo> getHistoryList() {
		return historyList;
	}

	public void setHistoryList(List<HistoryMessageVo> historyList) {
		// Appends rather than replaces, so callers needing a fresh list must create a new adapter.
		this.historyList.addAll(historyList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return historyList.size();
	}

	@Override
	public Object getItem(int position) {
		return historyList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			HistoryViewHolder viewHolder = new HistoryViewHolder();
			convertView = mInflater.inflate(R.layout.history_list_item, null);
			viewHolder.content = (TextView) convertView.findViewById(R.id.history_content);
			viewHolder.type = (TextView) convertView.findViewById(R.id.history_type);
			viewHolder.time = (TextView) convertView.findViewById(R.id.history_time);
			convertView.setTag(viewHolder);
		}
		// New and recycled rows alike get their holder from the tag set when they were first
		// inflated.
		HistoryViewHolder viewHolder = (HistoryViewHolder) convertView.getTag();
		try {
			String type = historyList.get(position).getType();
			String history = historyList.get(position).getContent();
			int day = historyList.get(position).getDay();
			int month = historyList.get(position).getMonth();
			int year = historyList.get(position).getYear();
			LogUtils.i("=======adapterList======="+type);
			// Type 1 is labelled as a web address and 2 as text; any other value leaves whatever
			// the recycled row showed before.
			if("1".equals(type)){
				viewHolder.type.setText("网址");
				viewHolder.content.setText(history);
			} else if("2".equals(type)){
				viewHolder.type.setText("文本信息");
				viewHolder.content.setText(history);
			}
			
			String date = "";
			// In the same month and year, a gap of 0, 1 or 2 days gives 今天, 昨天 or 前天 (today,
			// yesterday, the day before), so with dayNow 15 an entry on day 13 reads 前天 and one on
			// day 10 shows month and day; other months of this year show month and day, and other
			// years add the year.
			if ( year == yearNow){
				if( month == monthNow) {
					if( (dayNow - day) == 0 ){
						date = "今天";
					}else if(1 == dayNow - day){
						date = "昨天";
					}else if(2 == dayNow - day ){
						date = "前天";
					}else{
						date = month+"月"+day+"日";
					}
				} else {
					date = month+"月"+day+"日";
				}
			}else{
				date = year+"年"+month+"月"+day+"日";
			}
			viewHolder.time.setText(date);
			LogUtils.i("=======adapter======="+viewHolder.content.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	class HistoryViewHolder {
		public TextView content;
		public TextView type;
		public TextView time;
	}

}
