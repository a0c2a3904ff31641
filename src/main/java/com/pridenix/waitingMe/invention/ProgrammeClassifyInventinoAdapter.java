/*
 * Fills cells from classify_list_waterfall_item with the name and the FinalBitmap-loaded image of
 * each InventionListResultVo in the given list. The row count is the smaller of the list size and
 * the limit given to setCount. Views are found once per inflated cell and kept in a ViewHolder tag
 * for reuse. A tap on the image goes through FlyUtil.intentForwardNetWork either to
 * Z_LoginActivity, when FlyApplication.USER_ID is empty, or to InventionDetailActivity with
 * detailtype "1".
 */
package com.pridenix.waitingMe.invention;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.FlyApplication;
import com.pridenix.waitingMe.activity.Z_LoginActivity;
import com.pridenix.waitingMe.beans.InventionListResultVo;
import com.pridenix.waitingMe.util.FlyUtil;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class ProgrammeClassifyInventinoAdapter extends BaseAdapter {
	
	/**
	 * Display limit; it is 0 until setCount runs, which hides every row.
	 */
	private int mCount;
	private LayoutInflater mInflater;
	private String[] mResIds;
	private Context context;
	private ArrayList<InventionListResultVo> inventionListResultVos ;
	
	
	public ProgrammeClassifyInventinoAdapter(Context context,ArrayList<InventionListResultVo> inventionListResultVos){
		this.context = context;
		this.inventionListResultVos = inventionListResultVos;
		mInflater = LayoutInflater.from(context);
	}
	public void setCount(int count) {
		this.mCount = count;
	}
	@Override
	public int getCount() {
		// Example: 3 items with setCount(8) shows 3, and 12 items with setCount(8) shows 8.
		return inventionListResultVos.size() > mCount ? mCount : inventionListResultVos.size() ;
	}
	@Override
	public Object getItem(int position) {
		return inventionListResultVos.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder mViewHolder = null;
		// The inflate and findViewById calls happen only for new cells; reused cells get their
		// holder from the tag.
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.classify_list_waterfall_item, null);
			
			mViewHolder = new ViewHolder();
			mViewHolder.mImageView = (ImageView) convertView.findViewById(R.id.classify_list_img);
			mViewHolder.imageDesc = (TextView) convertView.findViewById(R.id.classify_list_content);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		if (mViewHolder.sign != null) {
			mViewHolder.sign.setVisibility(View.GONE);
		}
		mViewHolder.imageDesc.setText(inventionListResultVos.get(position).getInventionName());
		FinalBitmap fb = FinalBitmap.create(context);
		fb.display(mViewHolder.mImageView, inventionListResultVos.get(position).getInventionImageUrl());
		// A new listener is set on each bind, and it captures the final position, so recycled
		// cells always point at their current item.
		mViewHolder.mImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (FlyApplication.USER_ID.equals("")) {
					Intent intent = new Intent(context, Z_LoginActivity.class);
					FlyUtil.intentForwardNetWork(context, intent);
				} else {
					FlyApplication.inventionId = inventionListResultVos.get(position).getInventionId();
					Intent intent = new Intent(context,InventionDetailActivity.class);
					intent.putExtra("inventionId", inventionListResultVos.get(position).getInventionId());
					// This detailtype value is the one thing the detail screen receives that
					// differs from the person adapter's "0".
					intent.putExtra("detailtype", "1");
					FlyUtil.intentForwardNetWork(context, intent);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		ImageView mImageView;
		TextView imageDesc;
		RelativeLayout sign;
	}

}
