/*
 * Adapter for the picture list of ComplexSubmitForthActivity, showing each ImgInfoVo as a resource
 * placeholder, a remote http image or a local file, with an editable description under real
 * pictures. It looks its views up on every bind and attaches a fresh TextWatcher each time, so
 * typed text lands in the desc of the position the row currently shows. Tapping an image stores
 * the position and add flag on the activity and starts SelectPicActivity for request code 3.
 * setmImagePaths must be called first, as the list begins null and is held by reference.
 */
package com.pridenix.waitingMe.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.ComplexSubmitForthActivity;
import com.pridenix.waitingMe.beans.ImgInfoVo;
import com.pridenix.waitingMe.invention.SelectPicActivity;
import com.pridenix.waitingMe.util.LogUtil;
import com.pridenix.waitingMe.util.bitmapUtil.BitmapUtiles;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class ComplexAbImageShowAdapter extends BaseAdapter {
	
	/**
	 * Caller's list held by reference; the edit methods below change it in place.
	 */
	private List<ImgInfoVo> mImageInfos = null;
	private ComplexSubmitForthActivity mContext;
	private int mWidth=480,mHeight=800;
	private Bitmap defuPic;
	
	public ComplexAbImageShowAdapter(ComplexSubmitForthActivity context){
		this.mContext=context;
		defuPic = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.ic_launcher);
	}
	
	public void setmImagePaths(List<ImgInfoVo> mImagePaths) {
		this.mImageInfos = mImagePaths;
		this.notifyDataSetChanged();

	}

	@Override
	public int getCount() {
		return mImageInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return mImageInfos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint({ "ViewHolder", "InflateParams" })
	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		// A recycled convertView is reused as is, and because no holder is stored its child views
		// are looked up again on every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.my_photos_item, null);
		}
		EditText et = (EditText) convertView.findViewById(R.id.edit);
		et.requestFocus();
		TextView tv = (TextView) convertView.findViewById(R.id.tv);
		ImageView img = (ImageView) convertView.findViewById(R.id.iv5);
		TextView defaultImg = (TextView) convertView.findViewById(R.id.image);
		
		img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// 点击的是“添加”占位图时为2
				int addFlag=1;
				// Flag 2 only when img is the decimal string of icon_upload_add_new's resource id,
				// meaning the add tile was tapped; otherwise 1.
				if (mImageInfos.get(position).getImg().equals(String.valueOf(R.drawable.icon_upload_add_new))) {
					addFlag=2;
				}
				mContext.setmPosition(position);
				mContext.setAddFalg(addFlag);
				Intent intent = new Intent(mContext, SelectPicActivity.class);
				intent.putExtra("addFlag", addFlag);
				intent.putExtra("type", mImageInfos.get(position).getType());
				LogUtil.i("addFlag=="+addFlag);
				LogUtil.i("type=="+mImageInfos.get(position).getType());
				mContext.startActivityForResult(intent, 3);
			}
		});
		// The watcher from the previous bind is kept in the tag and removed here; without this a
		// recycled EditText would collect watchers still writing into rows it no longer shows.
		if (et.getTag() instanceof TextWatcher) {
			et.removeTextChangedListener((TextWatcher) et.getTag());
		}
		TextWatcher watcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// position is fixed for this bind, so edits go to the row the view was last bound
				// to.
				mImageInfos.get(position).setDesc(s.toString());
				LogUtil.i("图片信息为"+s.toString());
			}
		};
		et.addTextChangedListener(watcher);
		et.setTag(watcher);
		if ("1".equals(mImageInfos.get(position).getType())) {
			defaultImg.setVisibility(View.VISIBLE);
			defaultImg.setText("默认");
		}
		else if ("2".equals(mImageInfos.get(position).getType())) {
			defaultImg.setVisibility(View.VISIBLE);
			defaultImg.setText("隐藏");
		}
		else {
			defaultImg.setVisibility(View.GONE);
		}

		// 不含路径分隔符时，img 存的是资源ID
		if (mImageInfos.get(position).getImg().indexOf("/") == -1) {
			 et.setVisibility(View.GONE);
			 tv.setVisibility(View.VISIBLE);
			 // Remaining count is 11 minus the list size including the add tile; with 5 entries it
			 // reads 6.
			 tv.setText("(还可以添加"+(11-mImageInfos.size())+"张)");
			 try {
				// Parse or lookup failures are ignored and the image view keeps its previous
				// drawable.
				int res = Integer.parseInt(mImageInfos.get(position).getImg());
				 img.setImageDrawable(mContext.getResources().getDrawable(res));
			} catch (Exception e) {
			}
			
		}

		else if (mImageInfos.get(position).getImg().indexOf("http://") != -1)
		{
			// Remote images load at 480 by 800, with the launcher bitmap shown while loading and
			// on failure.
			FinalBitmap fb=FinalBitmap.create(mContext);
			fb.display(img, mImageInfos.get(position).getImg(), mWidth, mHeight, defuPic, defuPic);
			et.setVisibility(View.VISIBLE);
			tv.setVisibility(View.GONE);
		}

		else {
			et.setVisibility(View.VISIBLE);
			tv.setVisibility(View.GONE);
			// Other strings are read as local file paths; when scaling returns null the launcher
			// icon is shown instead.
			Drawable drawable = BitmapUtiles.scaleBitmap2(mImageInfos.get(position).getImg());
			if (drawable != null) {
				img.setImageDrawable(drawable);
			}
			else
			{
				img.setImageResource(R.drawable.ic_launcher);
			}
		}

		return convertView;

	}

	public static class ViewHolder {

		EditText editText;
		TextView tv;
		public ImageView mImageView1;
	}
	
	/**
	 * Demotes every current default to "0" first, so exactly one row carries type "1" afterwards.
	 */
	public void setDefaultImgInfo(int position){
		for (ImgInfoVo imgInfoVo : mImageInfos) {
			if ("1".equals(imgInfoVo.getType())) {
				imgInfoVo.setType("0");
			}
		}
		mImageInfos.get(position).setType("1");
		notifyDataSetChanged();
	}
	
	/**
	 * Only this row changes; hiding the default row drops its default mark.
	 */
	public void setImgInfoHide(int position){
		this.mImageInfos.get(position).setType("2");
		notifyDataSetChanged();
	}
	public void setImgInfoNormal(int position){
		this.mImageInfos.get(position).setType("0");
		notifyDataSetChanged();
	}
	/**
	 * Inserts at position and shifts later rows; an index above the size makes List.add throw.
	 */
	public void addItem(int position, ImgInfoVo imagePaths) {
		mImageInfos.add(position, imagePaths);
		notifyDataSetChanged();
	}

	public void addItems(List<ImgInfoVo> imagePaths) {
		mImageInfos.addAll(imagePaths);
		notifyDataSetChanged();
	}

	public void clearItems() {
		mImageInfos.clear();
		notifyDataSetChanged();
	}
}
