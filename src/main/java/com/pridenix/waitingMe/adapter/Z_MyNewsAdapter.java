/*
 * Shows the user's messages. Type "1" rows are push messages that show their description with the
 * detail link hidden. Every other type is a system message that shows a topic name and a visible
 * detail link. Tapping that link opens ReplyActivity for the message's comment and sets the shared
 * FlyApplication.topicId before it does. setLists swaps the backing list, and getCount and getView
 * read whichever list is current.
 */
package com.pridenix.waitingMe.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.action.ReplyActivity;
import com.pridenix.waitingMe.activity.FlyApplication;
import com.pridenix.waitingMe.beans.Z_MyMainNewsVo;
import com.pridenix.waitingMe.util.FlyUtil;
import com.pridenix.waitingMe.util.SharedPreferenceUtil;

import java.util.ArrayList;

/**
 * 
 * 我的--消息适配器   
 *
 */
public class Z_MyNewsAdapter extends BaseAdapter {
	/**
	 * This holder field is shared by every getView call and is reassigned per row. That is why the
	 * click listener below copies values into locals.
	 */
	ViewHolder holder = null;
	
	private Context context;
	private ArrayList<Z_MyMainNewsVo> lists;


	public Z_MyNewsAdapter(Context context, ArrayList<Z_MyMainNewsVo> lists) {
		this.context = context;
		this.lists = lists;

	}
	
	public ArrayList<Z_MyMainNewsVo> getLists() {
		return lists;
	}

	/**
	 * This only replaces the reference. Like any BaseAdapter, the list view refreshes only after
	 * notifyDataSetChanged is called.
	 */
	public void setLists(ArrayList<Z_MyMainNewsVo> lists) {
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.z_news_items, null);
			holder = new ViewHolder();
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_news_item_title_push);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_news_item_title_time);
			holder.tvNews = (TextView) convertView.findViewById(R.id.tv_news_main);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.layour_news_lookDetail);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Only the exact string "1" counts as a push message, and every other value, including "",
		// is treated as a system message. A null type throws at equals.
		holder.type = lists.get(position).getType();
		if(holder.type.equals("1")){
			
			holder.tvTitle.setText("推送消息");
			holder.tvNews.setText(lists.get(position).getDesc());
			holder.tvTime.setText(lists.get(position).getCreateDate());
			// INVISIBLE hides the detail link while keeping its space in the row. A listener set
			// by an earlier system-message bind stays on a recycled view, but the view is hidden.
			holder.layout.setVisibility(View.INVISIBLE);
			
		}else{
			holder.tvTitle.setText("系统消息");
			holder.tvNews.setText(lists.get(position).getTopicName());
			holder.tvTime.setText(lists.get(position).getCreateDate());
			holder.layout.setVisibility(View.VISIBLE);
			// The comment id comes from the item's remarkId. The topic id passed to FlyApplication
			// below comes from the separate getTopicId.
			holder.topicId = lists.get(position).getRemarkId();
			// keep this row's id; the shared holder field changes as other rows are bound
			final String topicId = holder.topicId;
			final String topicName = lists.get(position).getTopicName();
			final String messageTopicId = lists.get(position).getTopicId();
			// Each bind replaces the listener. The clicked row's comment id and text go to
			// ReplyActivity as a topic comment ("remarkId" is also saved as a preference); the
			// message's topic goes to FlyApplication.topicId, which the reply is sent under.
			holder.layout.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,ReplyActivity.class);
					// A fixed "0" is always sent as type. topicCommentId and regetContent carry
					// this row's id and topic name.
					intent.putExtra("type", "0");
					intent.putExtra("topicCommentId", topicId);
					intent.putExtra("regetContent", topicName);
					FlyApplication.topicId = messageTopicId;
					SharedPreferenceUtil.saveString(context, "remarkId", topicId);
					FlyUtil.intentForward(context, intent);
					
				}
			});
		}
		
		

		return convertView;
	}

	/**
	 * Each row's view gets its own holder, stored as the view's tag. type and topicId are
	 * rewritten on every bind.
	 */
	static class ViewHolder {
		TextView tvTitle = null;
		TextView tvTime = null;
		TextView tvNews =null;
		String type = "";
		//remarkId
		String topicId = "";
		LinearLayout layout;
	}
}
