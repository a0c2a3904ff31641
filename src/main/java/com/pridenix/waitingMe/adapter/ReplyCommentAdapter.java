/*
 * Binds VideoCommentVo replies to rows showing avatar, nickname, formatted time, praise and reply
 * counts, and content with expression codes converted to spans. The constructor's flag chooses
 * whether the parent's nickname or the reply's own nickname is shown, and isShowRel shows or hides
 * the counts block on every row. loadPhoto fetches avatars asynchronously and tags each ImageView
 * with its URL, so a result that arrives after the view has been recycled for another row is
 * dropped. Each loaded avatar is also written to the shared FlyApplication.PhotoBitmap.
 */
package com.pridenix.waitingMe.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.FlyApplication;
import com.pridenix.waitingMe.entity.VideoCommentVo;
import com.pridenix.waitingMe.util.BitmapUtiles;
import com.pridenix.waitingMe.util.ExpressionUtil;
import com.pridenix.waitingMe.util.MyAsyncTask;
import com.pridenix.waitingMe.util.TimeUtil;

import java.util.ArrayList;

public class ReplyCommentAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<VideoCommentVo> replyCommentList; // 评论数组
	private Handler h;
	private String userImageUrl = "";
	/**
	 * "0" shows the parent comment's nickname, and any other value shows the reply's own nickname.
	 * The constructor overwrites this default, and a null flag throws at flag.equals during
	 * binding.
	 */
	private String flag = "0";
	private boolean isShowRel = true;

	public ReplyCommentAdapter(Context context,
			ArrayList<VideoCommentVo> replyCommentList, String flag,boolean isShowRel) {
		this.context = context;
		this.replyCommentList = replyCommentList;
		this.flag = flag;
		this.isShowRel = isShowRel;
	}

	@Override
	public int getCount() {
		return replyCommentList.size();
	}

	@Override
	public VideoCommentVo getItem(int position) {
		return replyCommentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * A single holder field is reused by every getView call and is valid only for the row
	 * currently being bound.
	 */
	ViewHolder viewHolder = null;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.reply_comment_item, null);
			viewHolder = new ViewHolder();
			viewHolder.reply_topic_comment_icon = (ImageView) convertView
					.findViewById(R.id.reply_topic_comment_icon_item);
			viewHolder.reply_topic_comment_inof = (TextView) convertView
					.findViewById(R.id.reply_topic_comment_inof_item);
			viewHolder.reply_topic_comment_nickname = (TextView) convertView
					.findViewById(R.id.reply_topic_comment_nickname_item);
			viewHolder.reply_topic_comment_time = (TextView) convertView
					.findViewById(R.id.reply_topic_comment_time_item);
			viewHolder.reply_topic_comment_msg = (TextView) convertView
					.findViewById(R.id.reply_topic_comment_msg);
			viewHolder.reply_topic_comment_zan = (TextView) convertView
					.findViewById(R.id.reply_topic_comment_zan);
			viewHolder.reply_rel_zan_msg=(RelativeLayout) convertView
					.findViewById(R.id.reply_rel_zan_msg);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// isShowRel is fixed at construction, so every row gets the same visibility. It is still
		// set on each bind, which covers both newly inflated and recycled rows.
		if(isShowRel){
			viewHolder.reply_rel_zan_msg.setVisibility(View.VISIBLE);
		}else{
			viewHolder.reply_rel_zan_msg.setVisibility(View.GONE);
		}

		viewHolder.reply_topic_comment_zan.setText(replyCommentList
				.get(position).getPraiseNum());
		viewHolder.reply_topic_comment_msg.setText(replyCommentList
				.get(position).getReplyNum());
		// The avatar request starts before the text fields are filled. Its result lands later, in
		// loadPhoto's after.
		loadPhoto(replyCommentList.get(position).getImage(),
				viewHolder.reply_topic_comment_icon);

		if(flag.equals("0")){
			viewHolder.reply_topic_comment_nickname.setText(replyCommentList
					.get(position).getParentNickname());
		}else{
			viewHolder.reply_topic_comment_nickname.setText(replyCommentList
					.get(position).getNickName());
		}
		

		viewHolder.reply_topic_comment_time.setText(TimeUtil
				.commentTime(replyCommentList.get(position).getCreateDate()));

		// The pattern matches '#' followed by either two characters in the range 一 to 龥 or two
		// ASCII letters. "#ab" matches, while "#a1" and a lone "#" do not. The content, the
		// pattern and the map from getHeadMap go to ExpressionUtil, and the SpannableString it
		// returns becomes the row text.
		String str = replyCommentList.get(position).getContent();
		String zhengze = "#[一-龥]{2}|#[A-Za-z]{2}";
		SpannableString spannableString = ExpressionUtil
				.getExpressionString(context, str, zhengze,ExpressionUtil.getHeadMap(context));

		viewHolder.reply_topic_comment_inof.setText(spannableString);
		return convertView;
	}

	class ViewHolder {
		ImageView reply_topic_comment_icon;
		TextView reply_topic_comment_inof;
		TextView reply_topic_comment_time;
		TextView reply_topic_comment_nickname;
		TextView reply_topic_comment_zan;
		TextView reply_topic_comment_msg;
		TextView reply_topic_comment_parent_name;
		RelativeLayout reply_rel_zan_msg;
	}

	/**
	 * The URL is set as the view's tag before the task starts. If a recycled view is rebound, its
	 * tag is replaced with the new row's URL. The earlier task's after then sees a different tag
	 * and leaves the image alone.
	 */
	private void loadPhoto(final String imgUrl, final ImageView iv) {
		iv.setTag(imgUrl);
		MyAsyncTask<Void, Void, Bitmap> asyncTask = new MyAsyncTask<Void, Void, Bitmap>(context,
				false) {

			@Override
			public Bitmap before(Void... params) throws Exception {
				// The bitmap comes from BitmapUtiles.getNetBitmap for this row's URL and is passed
				// on to after.
				return BitmapUtiles.getNetBitmap(imgUrl, context);
			}

			@Override
			public void after(Bitmap result) {
				// The tag is compared with ==, so the check passes only if the tag is the same
				// String object captured here. If the result is null, the view keeps whatever
				// image it already shows.
				if (result != null && iv.getTag() == imgUrl) {
					// The shared static is overwritten by every avatar that loads, so it holds the
					// one loaded most recently. The view shows the rounded version of that bitmap.
					FlyApplication.PhotoBitmap = result;
					iv.setImageBitmap(BitmapUtiles.toRoundBitmap(FlyApplication.PhotoBitmap));
				}
			}

			@Override
			public void exception() {

			}
		};
		asyncTask.execute();
	}
}
