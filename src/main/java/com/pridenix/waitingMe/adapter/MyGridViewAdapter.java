/*
 * Fills a grid with ImageViews whose picture is the drawable resource named by each Head's value.
 * The cell views are built in code rather than inflated, and each one is a fixed-size square.
 */
package com.pridenix.waitingMe.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pridenix.waitingMe.entity.Head;

import java.util.ArrayList;

/**
 * 表情网格：每格显示一个表情图片（Head的value是图片资源名）
 */
public class MyGridViewAdapter extends BaseAdapter {

	private Context context;
	private ArrayList<Head> list;

	public MyGridViewAdapter(Context context, ArrayList<Head> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Head getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView is always one of the ImageViews created below, so the cast holds.
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			// Cells are 40 dp square; at density 1.5 that is 60 px.
			int size = (int) (40 * context.getResources().getDisplayMetrics().density);
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		// The drawable is looked up by name at run time; getIdentifier returns 0 when no drawable
		// has that name.
		imageView.setImageResource(context.getResources().getIdentifier(list.get(position).getValue(), "drawable", context.getPackageName()));
		return imageView;
	}
}
