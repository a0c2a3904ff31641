/*
 * Binds prize entries to list rows, each showing the item's name as text and its image, requested
 * by URL through one ImageFetcher that the adapter creates and shares across all rows.
 */
package com.pridenix.waitingMe.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.beans.Z_PrizeslistsVo;
import com.pridenix.waitingMe.waterfall.bitmaputil.ImageFetcher;

import java.util.List;

/**
 * 奖品介绍--奖品列表适配器：奖品图片和名称
 */
public class Z_PrizesListAdapter extends BaseAdapter {

	private Context mContext;
	private List<Z_PrizeslistsVo> lists;
	private ImageFetcher mImageFetcher;

	public Z_PrizesListAdapter(Context mContext, List<Z_PrizeslistsVo> lists) {
		this.mContext = mContext;
		this.lists = lists;
		// Created once here, so every getView call shares the same fetcher instead of building its
		// own.
		mImageFetcher = new ImageFetcher(mContext, 480);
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
		// A recycled row still holds the previous position's content; both the name and the image
		// request are set again below for the new position.
		if (convertView == null)
			convertView = LayoutInflater.from(mContext).inflate(R.layout.z_prizes_list_item, parent, false);
		Z_PrizeslistsVo vo = lists.get(position);
		((TextView) convertView.findViewById(R.id.prizes_item_name)).setText(vo.getName());
		mImageFetcher.loadImage(vo.getImageUrl(), (ImageView) convertView.findViewById(R.id.prizes_item_image));
		return convertView;
	}
}
