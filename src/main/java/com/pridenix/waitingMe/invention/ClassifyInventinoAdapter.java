/*
 * Backs the invention waterfall list: each row shows an item's name and loads its image through
 * the shared ImageFetcher. Tapping the image either opens login or opens the detail screen for
 * that item. The activity owns paging: it replaces the list for page 1, appends later pages, then
 * calls notifyDataSetChanged; getCount, getItem and getView all read the current list directly.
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
import com.pridenix.waitingMe.util.LogUtil;
import com.pridenix.waitingMe.waterfall.bitmaputil.ImageFetcher;

import java.util.ArrayList;

public class ClassifyInventinoAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private int mCount;
	private String[] mResIds;
	private ArrayList<InventionListResultVo> inventionListResultVos = new ArrayList<InventionListResultVo>();
	private ImageFetcher mImageFetcher;
	private Context mcontext;

	public ClassifyInventinoAdapter(Context context, ImageFetcher fetcher) {
		mImageFetcher = fetcher;
		mcontext = context;
		mInflater = LayoutInflater.from(context);
	}

	public ArrayList<InventionListResultVo> getInventionListResultVos() {
		return inventionListResultVos;
	}

	public void setInventionListResultVos(ArrayList<InventionListResultVo> inventionListResultVos) {
		// Keeps the caller's list itself rather than a copy, so later appends through
		// setMoreInventionListResultVos also change that list; it must not be null, since getCount
		// calls size() on it.
		this.inventionListResultVos = inventionListResultVos;
	}

	public void setMoreInventionListResultVos(ArrayList<InventionListResultVo> inventionListResultVos) {
		// A null page is ignored, leaving the current rows unchanged.
		if (inventionListResultVos != null) {
			this.inventionListResultVos.addAll(inventionListResultVos);
		}
	}

	@Override
	public int getCount() {
		return inventionListResultVos.size();
	}

	@Override
	public Object getItem(int position) {
		return inventionListResultVos.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when rows are reloaded.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup viewGroup) {
		ViewHolder mViewHolder;
		// Rows are inflated once and then recycled, and the ViewHolder in the tag saves repeated
		// findViewById calls. Text, image and click listener are still reset on every bind,
		// because a recycled row may have shown another item.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.classify_list_waterfall_item, null);
			mViewHolder = new ViewHolder();
			mViewHolder.mImageView = (ImageView) convertView.findViewById(R.id.classify_list_img);
			mViewHolder.imageDesc = (TextView) convertView.findViewById(R.id.classify_list_content);
			convertView.setTag(mViewHolder);
		} else {
			mViewHolder = (ViewHolder) convertView.getTag();
		}
		mViewHolder.imageDesc.setText(inventionListResultVos.get(position).getInventionName());
		mImageFetcher.loadImage(inventionListResultVos.get(position).getInventionImageUrl(), mViewHolder.mImageView);
		mViewHolder.mImageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// An empty user id means nobody is logged in, so the tap goes to the login screen
				// and no item is opened.
				if(FlyApplication.USER_ID.equals("")){
					//页面跳转
					Intent intent = new Intent(mcontext, Z_LoginActivity.class);
					FlyUtil.intentForwardNetWork(mcontext, intent);
				}else{
					// The id is stored both in the global field and in the intent extra, and
					// detailtype "1" is passed with it.
					FlyApplication.inventionId = inventionListResultVos.get(position).getInventionId();
					Intent intent = new Intent(mcontext, InventionDetailActivity.class);
					intent.putExtra("inventionId", inventionListResultVos.get(position).getInventionId());
					LogUtil.i("发明列表中点击某一模块，服务器返回到额inventionid为====="+inventionListResultVos.get(position).getInventionId());
					intent.putExtra("detailtype", "1");
					FlyUtil.intentForwardNetWork(mcontext, intent);
				}
			}
		});
		return convertView;
	}

	class ViewHolder {
		RelativeLayout sign;
		ImageView mImageView;
		TextView imageDesc;
	}
}
