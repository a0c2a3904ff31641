/*
 * Binds a list of H_MonthStarRankListVo rows into recycled item views, showing their text fields
 * and an image loaded by ImageFetcher. Taps on a row's support button go to the hosting context.
 * The Context given to the constructor must implement OnSupportListener, since the click handler
 * casts it; otherwise a tap throws ClassCastException. The list is held by reference, so changes
 * to it appear after notifyDataSetChanged.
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
import com.pridenix.waitingMe.beans.H_MonthStarRankListVo;
import com.pridenix.waitingMe.waterfall.bitmaputil.ImageFetcher;

import java.util.ArrayList;

/**
 * 月度之星推荐榜适配器：排名、图片、名称、理由、支持数，"支持"按钮交给界面处理
 */
public class H_MyMonthStarRankListRecommendAdapter extends BaseAdapter {

	/** 列表所在界面：处理"支持"(每天一次) */
	public interface OnSupportListener {
		/**
		 * Receives the tapped row's position in the list given to this adapter.
		 */
		void surpotInvention(int position);
	}

	private ArrayList<H_MonthStarRankListVo> dataList;
	private Context mContext;
	private ImageFetcher mImageFetcher;

	public H_MyMonthStarRankListRecommendAdapter(ArrayList<H_MonthStarRankListVo> mList, Context context) {
		this.dataList = mList;
		this.mContext = context;
		// Each adapter instance creates its own ImageFetcher.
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row view is reused; every field below is rebound, so no stale data remains.
		if (convertView == null)
			convertView = LayoutInflater.from(mContext).inflate(R.layout.h_ranklist_recommend_item, parent, false);
		final H_MonthStarRankListVo vo = dataList.get(position);
		((TextView) convertView.findViewById(R.id.ranklist_recommend_item_num)).setText(vo.getRanking());
		((TextView) convertView.findViewById(R.id.ranklist_recommend_item_title)).setText(vo.getInventionName());
		((TextView) convertView.findViewById(R.id.ranklist_recommend_item_reason)).setText(vo.getReason());
		((TextView) convertView.findViewById(R.id.ranklist_recommend_item_count)).setText(vo.getTicketNum());
		mImageFetcher.loadImage(vo.getImageUrl(),
				(ImageView) convertView.findViewById(R.id.ranklist_recommend_item_image));
		// The listener is set again on every bind, so a recycled row reports its current position
		// rather than the one it was first built for.
		convertView.findViewById(R.id.ranklist_recommend_item_support).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((OnSupportListener) mContext).surpotInvention(position);
					}
				});
		return convertView;
	}
}
