/*
 * Fills each row of a TracingInformation list with an image loaded through xUtils BitmapUtils,
 * plus text for title, type, name, gender, account, publish date and status. findViews stores the
 * row's children under string keys that setValues reads back on each bind. The image view is
 * tagged with the record's URL before loading. Load callbacks can arrive after the row is
 * recycled, so they touch the view only when its tag still equals that URL.
 */
package com.pridenix.waitingMe.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.entity.TracingInformation;
import com.pridenix.waitingMe.entity.TracingInformationStatus;
import com.pridenix.waitingMe.entity.TracingInformationType;
import com.pridenix.waitingMe.util.DateUtils;

import java.util.Map;

/**
 * 首页（寻找TA）信息列表适配器
 */
public class TracingInformationAdapter extends SinoBaseSimpleAdapter<TracingInformation> {

	/**
	 * Holds the same context as the base class field; the bitmap loader, resources and colors here
	 * read this copy.
	 */
	private Context mContext;

	public TracingInformationAdapter(Context mContext) {
		super(mContext);
		this.mContext = mContext;
	}

	@Override
	public View setAdapterLayout(LayoutInflater inflater, int position) {
		return inflater.inflate(R.layout.home_adapter_information, null);
	}

	@Override
	public void findViews(Map<String, View> widgets, int position,View convertView) {
		ImageView ivPersonImage = (ImageView) convertView.findViewById(R.id.iv_person_image);
		TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
		TextView tvType = (TextView) convertView.findViewById(R.id.tv_type);
		TextView tvPersonName = (TextView) convertView.findViewById(R.id.tv_person_name);
		TextView tvPersonGender = (TextView) convertView.findViewById(R.id.tv_person_gender);
		TextView tvPersonHometown = (TextView) convertView.findViewById(R.id.tv_person_hometown);
		TextView tvPublishTime = (TextView) convertView.findViewById(R.id.tv_publish_time);
		TextView tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
		View divider=convertView.findViewById(R.id.divider);
		
		widgets.put("ivPersonImage", ivPersonImage);
		widgets.put("tvTitle", tvTitle);
		widgets.put("tvType", tvType);
		widgets.put("tvPersonName", tvPersonName);
		widgets.put("tvPersonGender", tvPersonGender);
		widgets.put("tvPersonHometown", tvPersonHometown);
		widgets.put("tvPublishTime", tvPublishTime);
		widgets.put("tvStatus", tvStatus);
		widgets.put("divider", divider);
	}

	@Override
	public void setValues(View convertView, SinoBaseSimpleAdapter<TracingInformation>.ViewHolder holder,
			Map<String, View> widgets, int position) {
		final ImageView ivPersonImage = (ImageView) widgets.get("ivPersonImage");
		TextView tvTitle = (TextView) widgets.get("tvTitle");
		TextView tvType = (TextView) widgets.get("tvType");
		TextView tvPersonName = (TextView) widgets.get("tvPersonName");
		TextView tvPersonGender = (TextView) widgets.get("tvPersonGender");
		TextView tvPersonHometown = (TextView) widgets.get("tvPersonHometown");
		TextView tvPublishTime = (TextView) widgets.get("tvPublishTime");
		TextView tvStatus = (TextView) widgets.get("tvStatus");
		View divider=widgets.get("divider");

		final TracingInformation msg = (TracingInformation) getItem(position);

		// A new BitmapUtils is built on every bind, showing home_img_little while loading and when
		// loading fails.
		BitmapUtils bitmapUtils = new BitmapUtils(mContext);
		bitmapUtils.configDefaultLoadingImage(R.drawable.home_img_little);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.home_img_little);
		ivPersonImage.setTag(msg.getInventionImageUrl());
		ivPersonImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		// 8 dp converted to pixels for the current screen, e.g. 16 px at density 2.0; the
		// placeholder keeps this side padding and CENTER_INSIDE until a real image arrives.
		final int padding=(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, mContext.getResources().getDisplayMetrics());
		ivPersonImage.setPadding(padding, 0, padding, 0);
		bitmapUtils.display(ivPersonImage, msg.getInventionImageUrl(),
				new BitmapLoadCallBack<View>() {

					@Override
					public void onLoadCompleted(View container, String uri,
							Bitmap bitmap, BitmapDisplayConfig config,
							BitmapLoadFrom from) {
						// Comparing the tag with the loaded URI drops results for an earlier item
						// of a recycled row; a successful load removes the padding and stretches
						// the bitmap with FIT_XY.
						if (TextUtils.equals(ivPersonImage.getTag() == null ? null : ivPersonImage.getTag().toString(), uri)) {
							ivPersonImage.setPadding(0, 0, 0, 0);
							ivPersonImage.setImageBitmap(bitmap);
							ivPersonImage.setScaleType(ImageView.ScaleType.FIT_XY);
						}

					}

					@Override
					public void onLoadFailed(View container, String uri, Drawable drawable) {
						// On failure the given drawable is shown and the placeholder padding and
						// scale are restored, again only if the row still expects this URI.
						if (TextUtils.equals(ivPersonImage.getTag() == null ? null : ivPersonImage.getTag().toString(), uri)) {
							ivPersonImage.setImageDrawable(drawable);
							ivPersonImage.setPadding(padding, 0, padding, 0);
							ivPersonImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
						}

					}
				});
		tvTitle.setText(msg.getInventionName());
		// Type and status codes become display text through valueOf on their own types.
		tvType.setText(TracingInformationType.valueOf(msg.getType()).toString());
		tvPersonName.setText(msg.getByfindName());
		tvPersonGender.setText(msg.getByfindSex());
		// A null or empty account shows 不详 instead.
		tvPersonHometown.setText( TextUtils.isEmpty(msg.getByfindAccount())?"不详":msg.getByfindAccount());
		tvPublishTime.setText(DateUtils.defaultToFormat2(msg.getCreateDate()));
		tvStatus.setText(TracingInformationStatus.valueOf(msg.getStatus()).toString());
		// The last row's divider gets color c9 and every other row c10; with 5 items only position
		// 4 gets c9. Both branches set a color because rows are recycled.
		if(position==getListData().size()-1){
			divider.setBackgroundColor(mContext.getResources().getColor(R.color.c9));
		}else{
			divider.setBackgroundColor(mContext.getResources().getColor(R.color.c10));
		}

	}

}
