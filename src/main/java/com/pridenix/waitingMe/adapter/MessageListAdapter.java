/*
 * Binds message rows in one of three layouts chosen by the type string given to setType:
 * "comment", "system" or "find". The base adapter inflates item_message_list, then findViews
 * stores the four row views under string keys that setValues reads back. setType has to be called
 * before the list is drawn, because setValues calls type.equals on every row. Any other type runs
 * no branch and leaves the row's views untouched.
 */
package com.pridenix.waitingMe.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.entity.MessageListEntity;

import java.util.Map;

public class MessageListAdapter extends SinoBaseSimpleAdapter<MessageListEntity>{
	/**
	 * Compared against "comment", "system" and "find" in setValues.
	 */
	private String type;	
	public MessageListAdapter(Context mContext) {
		super(mContext);
	}
	
	public void setType(String type){
		this.type = type;
	}
	@Override
	public void findViews(Map<String, View> widgets, int position,
			View convertView) {
		widgets.put("comment_content", convertView.findViewById(R.id.comment_content));		
		widgets.put("comment_info", convertView.findViewById(R.id.comment_info));		
		widgets.put("comment_time", convertView.findViewById(R.id.comment_time));		
		widgets.put("comment_detail", convertView.findViewById(R.id.comment_detail));

	}

	@Override
	public View setAdapterLayout(LayoutInflater inflater, int position) {
		return inflater.inflate(R.layout.item_message_list, null);
	}

	@Override
	public void setValues(View convertView, ViewHolder holder,
			Map<String, View> widgets, final int position) {
		TextView content = (TextView)widgets.get("comment_content");
		TextView info = (TextView)widgets.get("comment_info");
		TextView time = (TextView)widgets.get("comment_time");
		TextView detail=(TextView)widgets.get("comment_detail");
		// Stores the row index on the detail view; nothing in this class reads it. Making the view
		// non-focusable keeps a focusable child from taking the row's own item clicks in the list.
		detail.setTag(position);
		detail.setFocusable(false);
		if(type.equals("comment")){
			info.setVisibility(View.VISIBLE);
			Spannable spannableInfo = new SpannableString(mDatas.get(position).getInfo());
			spannableInfo.setSpan(new ForegroundColorSpan(Color.rgb(153, 153, 153)), 0, spannableInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableInfo.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.h5)), 0, spannableInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			info.setText(spannableInfo);
			String name = mDatas.get(position).getName();
			// Example: name "abc" (length 3) and this 12-character prefix give blue on 0..3, the
			// prefix in the default color on 3..15, and grey from 15 to the end, all at size h7.
			String edit = " 评论了您的寻人信息: ";
			String inf = mDatas.get(position).getContent();
			Spannable spannable = new SpannableString(name+edit+inf);
			spannable.setSpan(new ForegroundColorSpan(Color.rgb(108, 162, 216)), 0, name.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannable.setSpan(new ForegroundColorSpan(Color.rgb(144, 144, 144)), name.length()+edit.length(), spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannable.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.h7)), 0, spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			content.setText(spannable);
			time.setText(mDatas.get(position).getTime());
		}else if(type.equals("system")){
			info.setVisibility(View.VISIBLE);
			// Here the item's info goes into the content view (dark, h8) and its content goes into
			// the info view (light grey, h7), the reverse of the comment layout.
			String alert = mDatas.get(position).getInfo();
			String inf = mDatas.get(position).getContent();
			Spannable spannableAlert = new SpannableString(alert);
			spannableAlert.setSpan(new ForegroundColorSpan(Color.rgb(64, 64, 64)), 0, spannableAlert.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannableAlert.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.h8)), 0, spannableAlert.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			content.setText(spannableAlert);
			Spannable spannableInfo = new SpannableString(inf);
			spannableInfo.setSpan(new ForegroundColorSpan(Color.rgb(180, 180, 180)), 0, spannableInfo.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			spannableInfo.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.h7)), 0, spannableInfo.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			info.setText(spannableInfo);
			time.setText(mDatas.get(position).getTime());
		}else if(type.equals("find")){

			// Info is hidden, and the title and content share one line. For title "ab" and content
			// "xyz", 0..2 is h7 in the default color and 2..5 is h6 grey.
			info.setVisibility(View.GONE);
			String title = mDatas.get(position).getName();
			String content_ = mDatas.get(position).getContent();
			Spannable spannable = new SpannableString(title+content_);
			spannable.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.h7)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannable.setSpan(new AbsoluteSizeSpan(mContext.getResources().getDimensionPixelSize(R.dimen.h6)), title.length(), title.length()+content_.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			spannable.setSpan(new ForegroundColorSpan(Color.rgb(155, 155, 155)), title.length(), title.length()+content_.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			content.setText(spannable);						
			time.setText(mDatas.get(position).getTime());
		}
	}
}
