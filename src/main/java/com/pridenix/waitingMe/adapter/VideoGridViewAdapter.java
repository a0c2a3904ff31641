/*
 * Binds video grid cells. findViews stores each cell's views under string keys, and setValues
 * reads them back to size the cover, load its image, and show the duration, a shortened title and
 * a count. The cover size is recomputed from the screen width on every bind, at a 4:3 ratio. A new
 * BitmapUtils is configured for each bind, and its callback changes the cover's scale type
 * depending on whether the load succeeded or failed.
 */
package com.pridenix.waitingMe.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.entity.VideoInfo;
import com.pridenix.waitingMe.util.ScreenUtils;

import java.util.Map;

public class VideoGridViewAdapter extends SinoBaseSimpleAdapter<VideoInfo> {

	public VideoGridViewAdapter(Context mContext) {
		super(mContext);
	}

	@Override
	public void findViews(Map<String, View> widgets, int position,
			View convertView) {
		ImageView ivVideoImg = (ImageView) convertView.findViewById(R.id.iv_video_image);
		ImageView ivVideoPlay = (ImageView) convertView.findViewById(R.id.iv_video_play);
		TextView ivVideoDuration = (TextView) convertView.findViewById(R.id.tv_video_duration);
		TextView tvVideoTitle = (TextView) convertView.findViewById(R.id.tv_video_title);
		TextView tvVideoNum = (TextView) convertView.findViewById(R.id.tv_video_num);

		widgets.put("ivVideoImg", ivVideoImg);
		widgets.put("ivVideoPlay", ivVideoPlay);
		widgets.put("ivVideoDuration", ivVideoDuration);
		widgets.put("tvVideoTitle", tvVideoTitle);
		widgets.put("tvVideoNum", tvVideoNum);
	}

	@Override
	public void setValues(View convertView,
			SinoBaseSimpleAdapter<VideoInfo>.ViewHolder holder,
			Map<String, View> widgets, int position) {
		ImageView ivVideoImg = (ImageView) widgets.get("ivVideoImg");
		TextView ivVideoDuration = (TextView) widgets.get("ivVideoDuration");
		TextView tvVideoTitle = (TextView) widgets.get("tvVideoTitle");
		TextView tvVideoNum = (TextView) widgets.get("tvVideoNum");
		
		// Half of the screen width after subtracting 70, at 4:3. E.g. a 1080-pixel screen gives
		// (1080 - 70) / 2 = 505 wide and 505 * 3 / 4 = 378.75, which the cast cuts to 378 high.
		int itemWidth = (ScreenUtils.getScreenWidth(mContext) - 70) / 2;
		int itemHeight = (int) (itemWidth * 1.0f / 4 * 3);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemWidth, itemHeight);
		params.setMargins(0, 0, 0, 0);
		ivVideoImg.setLayoutParams(params);
		// CENTER keeps the placeholder at its own size until the callback picks the scale type for
		// the loaded result.
		ivVideoImg.setScaleType(ImageView.ScaleType.CENTER);
		VideoInfo video = (VideoInfo) getItem(position);
		BitmapUtils bitmapUtils = new BitmapUtils(mContext);
		bitmapUtils.configDefaultLoadingImage(R.drawable.home_img_big);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.home_img_big);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		// Both the loading image and the failure image are home_img_big, so a cell shows that
		// image until its cover arrives or when the load fails.
		bitmapUtils.display(ivVideoImg, video.getImageUrl(),new BitmapCallBack());
		// The duration label is hidden when the text is empty or null, and shown again otherwise,
		// since the view may have been hidden by an earlier bind.
		if(TextUtils.isEmpty(video.getPlayTimeLength())){
			ivVideoDuration.setVisibility(View.GONE);
		}else{
			ivVideoDuration.setVisibility(View.VISIBLE);
			ivVideoDuration.setText(video.getPlayTimeLength());
		}
		// A title longer than 16 characters is cut to its first 16 characters plus "...". E.g. a
		// 20-character title shows as 19 characters.
		if(video.getVideoTitle().length() > 16){
			tvVideoTitle.setText(video.getVideoTitle().substring(0,16)+"...");
		}else{
			tvVideoTitle.setText(video.getVideoTitle());
		}
		
		tvVideoNum.setText(video.getVideoCount());
		
	}

	@Override
	public View setAdapterLayout(LayoutInflater inflater, int position) {
		return inflater.inflate(R.layout.home_adapter_video, null);
	}
	/**
	 * FIT_XY stretches a loaded cover over the whole fixed-size view, while CENTER leaves the
	 * failure placeholder unscaled.
	 */
	class BitmapCallBack extends DefaultBitmapLoadCallBack<ImageView> {

		
		@Override
		public void onLoadFailed(ImageView container, String uri,
				Drawable drawable) {
			super.onLoadFailed(container, uri, drawable);
			container.setScaleType(ImageView.ScaleType.CENTER);
		}

		@Override
		public void onLoadCompleted(ImageView container, String uri,
				Bitmap bitmap, BitmapDisplayConfig config,
				BitmapLoadFrom from) {
			super.onLoadCompleted(container, uri, bitmap, config, from);
			
			container.setScaleType(ImageView.ScaleType.FIT_XY);
		}

	}

}
