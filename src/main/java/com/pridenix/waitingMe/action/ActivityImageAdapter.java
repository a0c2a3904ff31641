/*
 * Binds a list of activity records to grid cells, each showing an image, a category title and the
 * topic name. Records come from setAllActivityInfoVos, which replaces the list, or from
 * setMoreAllActivityInfoVos, which appends to it; neither calls notifyDataSetChanged, so the owner
 * must do so or reattach the adapter. A tap on a cell's image records the topic id in
 * FlyApplication.all_activity_id and passes an intent for TopicActivity, carrying the id and a
 * title chosen by the record's type, to FlyUtil.intentForwardNetWork.
 */
package com.pridenix.waitingMe.action;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.FlyApplication;
import com.pridenix.waitingMe.beans.GetAllActivityInfoVo;
import com.pridenix.waitingMe.util.FlyUtil;
import com.pridenix.waitingMe.util.LogUtil;
import com.pridenix.waitingMe.waterfall.bitmaputil.ImageFetcher;

import java.util.ArrayList;

public class ActivityImageAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ImageFetcher mImageFetcher;
	private Context context;

	private ArrayList<GetAllActivityInfoVo> allActivityInfoVos = new ArrayList<GetAllActivityInfoVo>();

	public ActivityImageAdapter(Context context, ImageFetcher imageFetcher) {
		this.context = context;
		mImageFetcher = imageFetcher;
		mInflater = LayoutInflater.from(context);
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later appends through
	 * setMoreAllActivityInfoVos also change that list.
	 */
	public void setAllActivityInfoVos(
			ArrayList<GetAllActivityInfoVo> allActivityInfoVos) {
		this.allActivityInfoVos = allActivityInfoVos;
	}

	/**
	 * A null page is ignored; otherwise its records go after those already held.
	 */
	public void setMoreAllActivityInfoVos(
			ArrayList<GetAllActivityInfoVo> allActivityInfoVos) {
		if (allActivityInfoVos != null) {
			this.allActivityInfoVos.addAll(allActivityInfoVos);
		}
	}

	@Override
	public int getCount() {
		return allActivityInfoVos.size();
	}

	@Override
	public Object getItem(int position) {
		return allActivityInfoVos.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		// The row id is just the position.
		return arg0;
	}

	class ViewHolder {
		ImageView mImageView;
		ImageView imageIcon;// 标记图片
		TextView imageDesc;
		TextView imageDescTitle;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {

		ViewHolder mViewHolder;
		// A new cell is inflated only when no recycled view is offered; its view lookups are
		// cached in a ViewHolder stored as the tag and reused on later binds.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.adapter_activity_staggeregridview, null);
			mViewHolder = new ViewHolder();
			mViewHolder.mImageView = (ImageView) convertView
					.findViewById(R.id.adapter_activity_staggeregridview_img);
			mViewHolder.imageIcon = (ImageView) convertView.findViewById(R.id.right_up_icon);
			mViewHolder.imageDesc = (TextView) convertView
					.findViewById(R.id.adapter_activity_staggeregridview_content);
			mViewHolder.imageDescTitle = (TextView) convertView
					.findViewById(R.id.adapter_activity_staggeregridview_content_title);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		// The listener is replaced on every bind so a recycled cell opens the record at its
		// current position rather than the one it first showed.
		mViewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LogUtil.i("点击了图片===========");
				// The intent always targets TopicActivity; types "1" to "4" each add the topic id
				// and a title and set all_activity_id, while any other type sends it with no
				// extras.
				Intent intent = new Intent(context, TopicActivity.class);
				// 1:话题讨论,2:节目花絮,3:结果追踪,4：辅导专题
				if (allActivityInfoVos.get(position).getType().equals("4")) {
					LogUtil.i("进入辅导专题===========");
					FlyApplication.all_activity_id = allActivityInfoVos.get(position).getTopicId();
					intent.putExtra("topicId", allActivityInfoVos.get(position)
							.getTopicId());
					intent.putExtra("topic_title_name", "辅导专题");
				}
				if (allActivityInfoVos.get(position).getType().equals("1")) {
					LogUtil.i("进入话题讨论===========");
					FlyApplication.all_activity_id = allActivityInfoVos.get(position).getTopicId();
					intent.putExtra("topicId", allActivityInfoVos.get(position)
							.getTopicId());
					intent.putExtra("topic_title_name", "话题讨论");
				}
				if (allActivityInfoVos.get(position).getType().equals("2")) {
					LogUtil.i("进入节目花絮===========");
					FlyApplication.all_activity_id = allActivityInfoVos.get(position).getTopicId();
					intent.putExtra("topicId", allActivityInfoVos.get(position)
							.getTopicId());
					intent.putExtra("topic_title_name", "节目花絮");
				}
				if (allActivityInfoVos.get(position).getType().equals("3")) {
					LogUtil.i("进入结果追踪===========");
					FlyApplication.all_activity_id = allActivityInfoVos.get(position).getTopicId();
					intent.putExtra("topicId", allActivityInfoVos.get(position)
							.getTopicId());
					intent.putExtra("topic_title_name", "结果追踪");
				}
				FlyUtil.intentForwardNetWork(context, intent);

			}
		});
		// 1:话题讨论,2:节目花絮,3:结果追踪,4：辅导专题

		if (allActivityInfoVos.get(position).getType().equals("4")) {
			// This check and the three below follow the same type mapping for the title; a type
			// outside "1" to "4" leaves whatever text the cell already held.
			mViewHolder.imageDescTitle.setText("辅导专题");
		}

		if (allActivityInfoVos.get(position).getType().equals("1")) {
			LogUtil.i("进入话题讨论===========");
			mViewHolder.imageDescTitle.setText("话题讨论");
		}

		if (allActivityInfoVos.get(position).getType().equals("2")) {
			LogUtil.i("进入节目花絮===========");
			mViewHolder.imageDescTitle.setText("节目花絮");
		}

		if (allActivityInfoVos.get(position).getType().equals("3")) {
			mViewHolder.imageDescTitle.setText("结果追踪");
			LogUtil.i("进入结果追踪===========");
		}

		mViewHolder.imageDesc.setText(allActivityInfoVos.get(position)
				.getTopicName());
		// The image is loaded into the cell by the shared ImageFetcher given to the constructor.
		mImageFetcher.loadImage(allActivityInfoVos.get(position).getImageUrl(),
				mViewHolder.mImageView);

		return convertView;
	}

}
