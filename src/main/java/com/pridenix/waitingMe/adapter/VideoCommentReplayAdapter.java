/*
 * Binds the reply rows under a comment. findViews stores each row's views under string keys, and
 * setValues reads them back to show the parent nickname, date, emoji-parsed text and avatar. The
 * divider drawn under a row depends on whether that row is the last item in mDatas. Avatars load
 * through the adapter's single BitmapUtils. When the URL is empty a placeholder is used, and
 * loaded bitmaps are wrapped in a CircleImageDrawable.
 */
package com.pridenix.waitingMe.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.entity.VideoCommentVo;
import com.pridenix.waitingMe.util.ExpressionUtil;
import com.pridenix.waitingMe.view.CircleImageDrawable;

import java.util.Map;

public class VideoCommentReplayAdapter extends SinoBaseSimpleAdapter<VideoCommentVo> {

	/**
	 * Builds the loader and the ExpressionUtil map once, before any row is bound.
	 */
	public VideoCommentReplayAdapter(Context mContext) {
		super(mContext);
		bitmapUtils = new BitmapUtils(mContext);
		map = ExpressionUtil.getHeadMap(mContext);
	}
	public Map<String, String> map;
	BitmapUtils bitmapUtils;
	@Override
	public void findViews(Map<String, View> widgets, int position,
			View convertView) {
		TextView name = (TextView) convertView
				.findViewById(R.id.video_detail_comreplay_item_name);
		TextView time = (TextView) convertView
				.findViewById(R.id.video_detail_comreplay_item_time);
		TextView content = (TextView) convertView
				.findViewById(R.id.video_detail_comreplay_item_content);
		ImageView image = (ImageView) convertView
				.findViewById(R.id.video_detail_comreplay_item_image);
		View  short_line=convertView
				.findViewById(R.id.short_line);
		View  long_line=convertView
				.findViewById(R.id.long_line);

		widgets.put("name", name);
		widgets.put("time", time);
		widgets.put("content", content);
		widgets.put("image", image);	
		widgets.put("short_line", short_line);
		widgets.put("long_line", long_line);
	}

	@Override
	public void setValues(View convertView,
			SinoBaseSimpleAdapter<VideoCommentVo>.ViewHolder holder,
			Map<String, View> widgets, int position) {
		TextView name = (TextView) widgets.get("name");
		TextView time = (TextView) widgets.get("time");
		TextView content = (TextView) widgets.get("content");
		ImageView image = (ImageView) widgets.get("image");//头像
		View  short_line=widgets.get("short_line");
		View  long_line=widgets.get("long_line");
		// Only the last row gets the long divider. E.g. with 3 replies, position 2 shows long_line
		// while positions 0 and 1 show short_line. Each branch sets both views, so neither keeps a
		// visibility left from an earlier bind.
		if(mDatas.size()==position+1){
			long_line.setVisibility(View.VISIBLE);
			short_line.setVisibility(View.GONE);
		}else{
			short_line.setVisibility(View.VISIBLE);
			long_line.setVisibility(View.GONE);
		}
		
		VideoCommentVo videoComment= (VideoCommentVo) getItem(position);
		// The name shown comes from getParentNickname, not the nickname field that the comment
		// adapter shows.
		name.setText(videoComment.getParentNickname());
		time.setText(videoComment.getCreateDate());		
		// Same token pattern as the comment list: '#' plus two CJK ideographs or two ASCII
		// letters.
		String zhengze = "#[\u4e00-\u9fa5]{2}|#[A-Za-z]{2}";
		SpannableString spannableString = ExpressionUtil
				.getExpressionString(mContext, videoComment.getContent(), zhengze, map);		
		content.setText(spannableString);
		
		bitmapUtils.configDefaultLoadingImage(R.drawable.missing_information_ico_profile);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.missing_information_ico_profile);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		// An empty or null URL sets the placeholder directly instead of starting a load.
		if(TextUtils.isEmpty(videoComment.getImage())){
			
			image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.missing_information_ico_profile));
		}else{
			bitmapUtils.display(image, videoComment.getImage(),new BitmapCallBack());
		}
		
		
	}

	@Override
	public View setAdapterLayout(LayoutInflater inflater, int position) {
		return inflater.inflate(R.layout.video_comment_replay_item, null);
	}

	class BitmapCallBack extends DefaultBitmapLoadCallBack<ImageView> {

		@Override
		public void onLoadFailed(ImageView container, String uri,
				Drawable drawable) {
			super.onLoadFailed(container, uri, drawable);

		}

		@Override
		public void onLoadCompleted(ImageView container, String uri,
				Bitmap bitmap, BitmapDisplayConfig config,
				BitmapLoadFrom from) {
			super.onLoadCompleted(container, uri, bitmap, config, from);		
			// Wraps the bitmap after the default handler has run, so the wrapped drawable is the
			// one left showing.
			container.setImageDrawable(new CircleImageDrawable(bitmap));

		}

	}
}
