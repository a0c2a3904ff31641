package com.pridenix.waitingMe.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.beans.H_VideoMessageVo;
import com.pridenix.waitingMe.util.FlyUtil;
import com.pridenix.waitingMe.waterfall.bitmaputil.ImageFetcher;

import java.util.ArrayList;

/**
 * 视频列表适配器(相关视频)：图片、名称、播出时间，点击播放该视频
 */
public class H_VideoAboutVideoAdapter extends BaseAdapter {

	protected ArrayList<H_VideoMessageVo> dataList;
	protected Context mContext;
	private ImageFetcher mImageFetcher;

	public H_VideoAboutVideoAdapter(ArrayList<H_VideoMessageVo> dataList, Context context) {
		this.dataList = dataList;
		this.mContext = context;
		mImageFetcher = new ImageFetcher(context, 240);
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(mContext).inflate(R.layout.h_video_item, parent, false);
		final H_VideoMessageVo vo = dataList.get(position);
		((TextView) convertView.findViewById(R.id.video_item_name)).setText(vo.getVideoName());
		((TextView) convertView.findViewById(R.id.video_item_time)).setText(vo.getPlayTime());
		mImageFetcher.loadImage(vo.getImageUrl(), (ImageView) convertView.findViewById(R.id.video_item_image));
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent().setClassName(mContext, "com.pridenix.waitingMe.activity.H_VideoDetailActivity");
				intent.putExtra("videoUrl", vo.getVideoUrl());
				intent.putExtra("videoId", vo.getVideoId());
				FlyUtil.intentForwardNetWork(mContext, intent);
			}
		});
		return convertView;
	}
}
