/*
 * Binds grid cells that each show one ReleaseMessageGridItem as an image and a label. findViews
 * stores the two views under the keys "img" and "text", and setValues reads them back and fills
 * them from the item at that position.
 */
package com.pridenix.waitingMe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.entity.ReleaseMessageGridItem;

import java.util.Map;

/**
 * 网格适配器
 *
 */
public class ReleaseMessageGridAdapter extends SinoBaseSimpleAdapter<ReleaseMessageGridItem>{

	public ReleaseMessageGridAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	public void findViews(Map<String, View> widgets, int position,
			View convertView) {
		ImageView img=(ImageView) convertView.findViewById(R.id.release_select_item_img);
		TextView text=(TextView)convertView.findViewById(R.id.release_select_item_text);
		widgets.put("img", img);
		widgets.put("text", text);
	}

	@Override
	public View setAdapterLayout(LayoutInflater inflater, int position) {
		return inflater.inflate(R.layout.release_message_gridview_item, null);
	}

	@Override
	public void setValues(View convertView, ViewHolder holder,
			Map<String, View> widgets, int position) {
		ImageView img=(ImageView) widgets.get("img");
		TextView text=(TextView)widgets.get("text");
		ReleaseMessageGridItem item=(ReleaseMessageGridItem) getItem(position);
		// The item's img is used as a drawable resource id for the view's background, not as its
		// image source.
		img.setBackgroundResource(item.img);
		text.setText(item.text);
	}

}
