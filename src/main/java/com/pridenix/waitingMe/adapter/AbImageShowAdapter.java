/*
 * Adapter for the picture grid of NewSubmitActivity, where each ImgInfoVo row is a resource-id
 * placeholder, a remote http image or a local file. setmImagePaths must run before the adapter is
 * shown, since the list starts null; the edit methods then change that same caller-owned list in
 * place and refresh. Tapping an image records the position and an add flag on the activity and
 * opens SelectPicActivity with request code 3, so the pick is delivered back to the activity. Text
 * typed into a row's EditText is copied into that row's desc by a watcher that is replaced on each
 * focus change.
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
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.NewSubmitActivity;
import com.pridenix.waitingMe.beans.ImgInfoVo;
import com.pridenix.waitingMe.invention.SelectPicActivity;
import com.pridenix.waitingMe.util.LogUtil;
import com.pridenix.waitingMe.util.bitmapUtil.BitmapUtiles;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class AbImageShowAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied, so the caller's list and this adapter see the same changes;
	 * getCount throws while it is still null.
	 */
	private List<ImgInfoVo> mImageInfos = null;
	private NewSubmitActivity mContext;
	/**
	 * Target size handed to FinalBitmap when loading http images.
	 */
	private int mWidth = 480, mHeight = 800;
	/**
	 * Launcher icon decoded once and passed as both the loading and the failure bitmap for remote
	 * images.
	 */
	private Bitmap defuPic;

	public AbImageShowAdapter(NewSubmitActivity context) {
		mContext = context;
		defuPic = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher);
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

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A row is inflated and its views cached in a ViewHolder only when convertView is null; a
		// recycled row reuses its cached holder.
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.my_photos_item, null);
			holder = new ViewHolder();
			holder.et = (EditText) convertView.findViewById(R.id.edit);
			holder.et.setId(position);
			holder.et.requestFocus();
			holder.tv = (TextView) convertView.findViewById(R.id.tv);
			holder.img = (ImageView) convertView.findViewById(R.id.iv5);
			holder.defaultImg = (TextView) convertView.findViewById(R.id.image);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ViewHolder vh = holder;
		// Reset on every bind so the watcher, which reads vh.position when text changes, writes to
		// the row this view shows now rather than the one it was inflated for.
		vh.position = position;
		holder.img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// 点击的是“添加”占位图时为2
				int addFlag = 1;
				// The add tile is recognised by img equalling the decimal string of
				// icon_upload_add_new's resource id; every other item gives flag 1.
				if (mImageInfos.get(position).getImg().equals(String.valueOf(R.drawable.icon_upload_add_new))) {
					addFlag = 2;
				}
				// Position and flag are stored on the activity before launch because the picker's
				// result comes back to the activity, not to this adapter.
				mContext.setmPosition(position);
				mContext.setAddFalg(addFlag);
				Intent intent = new Intent(mContext, SelectPicActivity.class);
				intent.putExtra("addFlag", addFlag);
				intent.putExtra("type", mImageInfos.get(position).getType());
				LogUtil.i("addFlag==" + addFlag);
				LogUtil.i("type==" + mImageInfos.get(position).getType());
				mContext.startActivityForResult(intent, 3);
			}
		});
		holder.et.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, final boolean hasFocus) {
				EditText et = (EditText) v;
				// The previous watcher lives in the EditText tag and is removed first, so each
				// focus change leaves one watcher attached.
				TextWatcher old = (TextWatcher) et.getTag();
				if (old != null) {
					et.removeTextChangedListener(old);
				}
				// The watcher captures hasFocus from the moment it was added. Only a watcher added
				// on gaining focus copies text into desc for the position the view currently shows.
				TextWatcher watcher = new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						if (hasFocus) {
							mImageInfos.get(vh.position).setDesc(s.toString());
							LogUtil.i("图片信息" + vh.position + "为-----" + s.toString());
						}
					}
				};
				et.setTag(watcher);
				et.addTextChangedListener(watcher);

			}
		});
		// Type "1" labels the default picture and "2" a hidden one; any other value, null
		// included, hides the label.
		if ("1".equals(mImageInfos.get(position).getType())) {
			holder.defaultImg.setVisibility(View.VISIBLE);
			holder.defaultImg.setText("默认");
		} else if ("2".equals(mImageInfos.get(position).getType())) {
			holder.defaultImg.setVisibility(View.VISIBLE);
			holder.defaultImg.setText("隐藏");
		} else {
			holder.defaultImg.setVisibility(View.GONE);
		}

		// 不含路径分隔符时，img 存的是资源ID
		if (mImageInfos.get(position).getImg().indexOf("/") == -1) {
			holder.et.setVisibility(View.GONE);
			holder.tv.setVisibility(View.VISIBLE);
			// Remaining slots are 11 minus the list size, add tile included; three photos plus the
			// tile make 4 entries, so the label reads 7.
			holder.tv.setText("(还可以添加" + (11 - mImageInfos.size()) + "张)");
			try {
				// A non-numeric img or a failed resource lookup is ignored and the image view
				// keeps whatever it showed before.
				int res = Integer.parseInt(mImageInfos.get(position).getImg());
				holder.img.setImageDrawable(mContext.getResources().getDrawable(res));
			} catch (Exception e) {
			}

		}

		else if (mImageInfos.get(position).getImg().indexOf("http://") != -1) {
			FinalBitmap fb = FinalBitmap.create(mContext);
			fb.display(holder.img, mImageInfos.get(position).getImg(), mWidth, mHeight, defuPic, defuPic);
			holder.et.setVisibility(View.VISIBLE);
			holder.tv.setVisibility(View.GONE);
		}

		else {
			holder.et.setVisibility(View.VISIBLE);
			holder.tv.setVisibility(View.GONE);
			// Anything else is read as a local file path and scaled by BitmapUtiles; a null result
			// falls back to the launcher icon.
			Drawable drawable=BitmapUtiles.scaleBitmap2(mImageInfos.get(position).getImg());
			if (drawable != null) {
				holder.img.setImageDrawable(drawable);
			}
			else
			{
				holder.img.setImageResource(R.drawable.ic_launcher);
			}
		}

		return convertView;

	}

	public static class ViewHolder {

		EditText et;
		TextView tv, defaultImg;
		ImageView img;
		public ImageView mImageView1;
		int position;
	}

	/**
	 * Every current default is demoted to "0" before the given row is marked, so exactly one row
	 * has type "1" afterwards.
	 */
	public void setDefaultImgInfo(int position) {
		for (ImgInfoVo imgInfoVo : mImageInfos) {
			if ("1".equals(imgInfoVo.getType())) {
				imgInfoVo.setType("0");
			}
		}
		mImageInfos.get(position).setType("1");
		notifyDataSetChanged();
	}

	/**
	 * Only this row changes; hiding the default row replaces its "1", so no row is the default
	 * afterwards.
	 */
	public void setImgInfoHide(int position) {
		this.mImageInfos.get(position).setType("2");
		notifyDataSetChanged();
	}

	public void setImgInfoNormal(int position) {
		this.mImageInfos.get(position).setType("0");
		notifyDataSetChanged();
	}

	/**
	 * Inserts at position and shifts later rows down; position may equal the size to append, and a
	 * larger one makes List.add throw.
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
