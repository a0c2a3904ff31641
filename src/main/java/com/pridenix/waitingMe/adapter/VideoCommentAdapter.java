/*
 * Binds video comment rows. findViews looks up each row's widgets and stores them under string
 * keys, and setValues reads them back by those keys to show the nickname, date, praise and reply
 * counts, emoji-parsed text and avatar. Avatars load through one shared xUtils BitmapUtils. A
 * placeholder is shown when a comment has no image URL. Tapping a row's praise area sends a praise
 * request, but only when the adapter's context is a VideoDetailsActivity or a
 * TracingInformationDetailActivity; a user with no stored user id is sent to the login screen
 * instead. setVideo must be called before the video-details request can carry a video id.
 */
package com.pridenix.waitingMe.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.LogInActivity;
import com.pridenix.waitingMe.activity.TracingInformationDetailActivity;
import com.pridenix.waitingMe.activity.VideoDetailsActivity;
import com.pridenix.waitingMe.api.RemoteImpl;
import com.pridenix.waitingMe.app.SinoValueManager;
import com.pridenix.waitingMe.entity.SinoBaseEntity;
import com.pridenix.waitingMe.entity.VideoCommentVo;
import com.pridenix.waitingMe.task.MyAsyncTask;
import com.pridenix.waitingMe.util.ExpressionUtil;
import com.pridenix.waitingMe.view.CircleImageDrawable;

import java.util.Map;

public class VideoCommentAdapter extends SinoBaseSimpleAdapter<VideoCommentVo> {

	/**
	 * Creates the avatar loader and the map handed to ExpressionUtil once, so both exist before
	 * any row is bound.
	 */
	public VideoCommentAdapter(Context mContext) {
		super(mContext);
		bitmapUtils = new BitmapUtils(mContext);
		map = ExpressionUtil.getHeadMap(mContext);
	}
	public Map<String, String> map;
	/**
	 * Sent with praise requests only from the VideoDetailsActivity branch; it stays null until
	 * setVideo is called.
	 */
	private String videoId;
	public void setVideo(String voideo){
		videoId=voideo;
	}
	BitmapUtils bitmapUtils;
	/**
	 * Every view stored here must use the same key that setValues reads back, or that lookup
	 * returns null.
	 */
	@Override
	public void findViews(Map<String, View> widgets, int position,
			View convertView) {
		TextView name = (TextView) convertView
				.findViewById(R.id.video_detail_comment_item_name);
		TextView time = (TextView) convertView
				.findViewById(R.id.video_detail_comment_item_time);
		TextView zanNum = (TextView) convertView
				.findViewById(R.id.video_detail_comment_item_zan);
		TextView msgNum = (TextView) convertView
				.findViewById(R.id.video_detail_comment_item_msg);
		TextView content = (TextView) convertView
				.findViewById(R.id.video_detail_comment_item_content);
		LinearLayout msg_layout_zan = (LinearLayout) convertView
				.findViewById(R.id.msg_layout_zan);
		ImageView image = (ImageView) convertView
				.findViewById(R.id.video_detail_comment_item_image);

		widgets.put("name", name);
		widgets.put("time", time);
		widgets.put("zanNum", zanNum);
		widgets.put("msgNum", msgNum);
		widgets.put("content", content);
		widgets.put("image", image);
		widgets.put("msg_layout_zan", msg_layout_zan);
	}

	@Override
	public void setValues(View convertView,
			SinoBaseSimpleAdapter<VideoCommentVo>.ViewHolder holder,
			Map<String, View> widgets, final int position) {
		TextView name = (TextView) widgets.get("name");
		TextView time = (TextView) widgets.get("time");
		TextView zanNum = (TextView) widgets.get("zanNum");
		TextView msgNum = (TextView) widgets.get("msgNum");
		TextView content = (TextView) widgets.get("content");
		ImageView image = (ImageView) widgets.get("image");//头像
		LinearLayout msg_layout_zan=(LinearLayout) widgets.get("msg_layout_zan");
		// Final so the click listener and the task it starts can still reach this row's comment
		// after setValues returns.
		final VideoCommentVo videoComment= (VideoCommentVo) getItem(position);
		
		// Loader defaults are reset on every bind. The profile placeholder shows while loading and
		// after a failure, and RGB_565 decodes without alpha at two bytes per pixel.
		bitmapUtils.configDefaultLoadingImage(R.drawable.missing_information_ico_profile);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.missing_information_ico_profile);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		// An empty or null URL skips the load and sets the placeholder directly.
		if(TextUtils.isEmpty(videoComment.getImage())){
			
			image.setImageDrawable(mContext.getResources().getDrawable(R.drawable.missing_information_ico_profile));
		}else{
			bitmapUtils.display(image, videoComment.getImage(),new BitmapCallBack());
		}
		
		name.setText(videoComment.getNickName());
		time.setText(videoComment.getCreateDate());
		zanNum.setText(videoComment.getPraiseNum());
		msgNum.setText(videoComment.getReplyNum()); 
		// Matches '#' followed by two CJK ideographs or two ASCII letters, e.g. "#ab". The pattern
		// is passed with map to ExpressionUtil, which returns the styled text shown in content.
		String zhengze = "#[\u4e00-\u9fa5]{2}|#[A-Za-z]{2}";
		SpannableString spannableString = ExpressionUtil
				.getExpressionString(mContext, videoComment.getContent(), zhengze, map);
		
		content.setText(spannableString);
		// Only these two host activities get a praise listener; for any other context this method
		// sets no listener on the area.
		if (mContext instanceof VideoDetailsActivity) {
			
			
			msg_layout_zan.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// A null user id means nobody is logged in, so open LogInActivity and send no
					// request.
					if(SinoValueManager.getUserId(mContext)==null){//请登录
						 Intent intent=new Intent(mContext,LogInActivity.class);
		                 mContext.startActivity(intent);
					}else{
						
						MyAsyncTask<SinoBaseEntity> videoZan=new MyAsyncTask<SinoBaseEntity>(mContext,true){

							@Override
							public SinoBaseEntity before(Void... params)
									throws Exception {
								// Sends type "2" with the adapter's videoId, the comment author's
								// user id and the comment id.
								return RemoteImpl.getInstance().clickVideoZan(mContext,"2", videoId, videoComment.getUserId(),videoComment.getCommentId());
							}

							@Override
							public void after(SinoBaseEntity result) {
								// A null result is ignored. "0000" shows the server message and
								// raises the local count, the codes "0001" to "0003" only show the
								// message, and any other code shows nothing.
								if(result!=null){
									if("0000".equals(result.getRescode())){
										Toast.makeText(mContext, result.getResdesc(), Toast.LENGTH_SHORT).show();
										// Parses the current count and stores it back plus one as
										// text, e.g. "4" becomes "5". notifyDataSetChanged then
										// rebinds the rows so the new count appears without a
										// reload.
										videoComment.setPraiseNum(Integer.valueOf(videoComment.getPraiseNum())+1+"");
										notifyDataSetChanged();
									}else if("0003".equals(result.getRescode())){
										Toast.makeText(mContext, result.getResdesc(), Toast.LENGTH_SHORT).show();
									}else if("0002".equals(result.getRescode())){
										Toast.makeText(mContext, result.getResdesc(), Toast.LENGTH_SHORT).show();
									}else if("0001".equals(result.getRescode())){
										Toast.makeText(mContext, result.getResdesc(), Toast.LENGTH_SHORT).show();
									}
								}
							}

							@Override
							public void exception() {
								
							}
						};
						videoZan.execute();
						
					}
					
				}
			});
		} else if (mContext instanceof TracingInformationDetailActivity) {
			// Same flow as the branch above; it differs in the request arguments and in showing a
			// message when the task fails.
			msg_layout_zan.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(SinoValueManager.getUserId(mContext)==null){//请登录
						 Intent intent=new Intent(mContext,LogInActivity.class);
		                 mContext.startActivity(intent);
					}else{
						MyAsyncTask<SinoBaseEntity> videoZan=new MyAsyncTask<SinoBaseEntity>(mContext,true){

							@Override
							public SinoBaseEntity before(Void... params)
									throws Exception {
								// Sends type "1" and puts the comment id where the other branch
								// puts videoId, so setVideo has no effect on this request.
								return RemoteImpl.getInstance().clickVideoZan(mContext,"1", videoComment.getCommentId(), videoComment.getUserId(),videoComment.getCommentId());
							}

							@Override
							public void after(SinoBaseEntity result) {
								if(result!=null){
									if("0000".equals(result.getRescode())){
										Toast.makeText(mContext, result.getResdesc(), Toast.LENGTH_SHORT).show();
										videoComment.setPraiseNum(Integer.valueOf(videoComment.getPraiseNum())+1+"");
										notifyDataSetChanged();
									}else if("0003".equals(result.getRescode())){
										Toast.makeText(mContext, result.getResdesc(), Toast.LENGTH_SHORT).show();
									}else if("0002".equals(result.getRescode())){
										Toast.makeText(mContext, result.getResdesc(), Toast.LENGTH_SHORT).show();
									}else if("0001".equals(result.getRescode())){
										Toast.makeText(mContext, result.getResdesc(), Toast.LENGTH_SHORT).show();
									}
								}
							}

							@Override
							public void exception() {
								Toast.makeText(mContext,"点赞失败", Toast.LENGTH_SHORT).show();
							}
						};
						videoZan.execute();
					}
					
					
				}
			});
		}
		
	}

	/**
	 * With a null parent, the row root's layout_ attributes are not applied by a parent.
	 */
	@Override
	public View setAdapterLayout(LayoutInflater inflater, int position) {
		return inflater.inflate(R.layout.video_detail_comment_item, null);
	}

	/**
	 * Failed loads keep the library's default handling; successful loads are replaced with a
	 * CircleImageDrawable.
	 */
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
			// Runs after the default completion handling, so this wrapped drawable replaces
			// whatever that handling set.
			container.setImageDrawable(new CircleImageDrawable(bitmap));
		}

	}
}
