/*
 * Binds top-level VideoCommentVo comments to rows showing avatar, nickname, time,
 * expression-parsed content, reply count and praise count. An empty or missing praise count is
 * shown as "0". Avatars load asynchronously through loadPhoto, which ignores results for views
 * that have since been rebound and uses a default head icon when no bitmap is returned. Each bind
 * also writes the row's user id into the shared FlyApplication.topicCommentUserId, so that field
 * holds the id of whichever row was bound last.
 */
package com.pridenix.waitingMe.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.FlyApplication;
import com.pridenix.waitingMe.entity.VideoCommentVo;
import com.pridenix.waitingMe.util.BitmapUtiles;
import com.pridenix.waitingMe.util.ExpressionUtil;
import com.pridenix.waitingMe.util.MyAsyncTask;
import com.pridenix.waitingMe.util.TimeUtil;

import java.util.ArrayList;

public class TopicCommentAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<VideoCommentVo> topicCommentList; // 评论数组
	private Handler h;
	private String userImageUrl = "";

	public TopicCommentAdapter(Context context,
			ArrayList<VideoCommentVo> topicCommentList) {
		this.context = context;
		this.topicCommentList = topicCommentList;
	}

	@Override
	public int getCount() {
		return topicCommentList.size();
	}

	@Override
	public VideoCommentVo getItem(int position) {
		return topicCommentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * This holder field is shared across getView calls and is reassigned for each row as it is
	 * bound.
	 */
	ViewHolder viewHolder = null;

	@Override
	public View getView(int position, View conVertView, ViewGroup parent) {

		if (conVertView == null) {
			conVertView = LayoutInflater.from(context).inflate(
					R.layout.topic_comment_item, null);
			viewHolder = new ViewHolder();
			viewHolder.topic_comment_icon = (ImageView) conVertView
					.findViewById(R.id.topic_comment_icon);
			viewHolder.topic_comment_nickname = (TextView) conVertView
					.findViewById(R.id.topic_comment_nickname);
			viewHolder.topic_comment_time = (TextView) conVertView
					.findViewById(R.id.topic_comment_time);
			viewHolder.topic_comment_inof = (TextView) conVertView
					.findViewById(R.id.topic_comment_inof);
			viewHolder.topic_comment_msg = (TextView) conVertView
					.findViewById(R.id.topic_comment_msg);
			viewHolder.topic_comment_zan = (TextView) conVertView
					.findViewById(R.id.topic_comment_zan);
			viewHolder.msg_icon_ll = (LinearLayout) conVertView
					.findViewById(R.id.msg_icon_ll);
			viewHolder.zan_icon_ll = (LinearLayout) conVertView
					.findViewById(R.id.zan_icon_ll);
			conVertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) conVertView.getTag();
		}
		// Starting the load re-tags the icon view with this row's URL. This drops any result still
		// pending for the row the view showed before.
		loadPhoto(topicCommentList.get(position).getImage(),
				viewHolder.topic_comment_icon);

		viewHolder.topic_comment_nickname.setText(topicCommentList
				.get(position).getNickName());

		viewHolder.topic_comment_time.setText(TimeUtil
				.commentTime(topicCommentList.get(position).getCreateDate()));
		getItem(position);
		String str = topicCommentList.get(position).getContent();
		// The pattern matches '#' plus two characters in 一 to 龥 or '#' plus two ASCII letters, for
		// example "#ab". ExpressionUtil builds the spanned text from these matches and the map
		// from getHeadMap.
		String zhengze = "#[一-龥]{2}|#[A-Za-z]{2}";
		SpannableString spannableString = ExpressionUtil
				.getExpressionString(context, str, zhengze,ExpressionUtil.getHeadMap(context));
		viewHolder.topic_comment_inof.setText(spannableString);
		viewHolder.topic_comment_msg.setText(topicCommentList.get(position)
				.getReplyNum());
		// Null and "" both display "0", and any other value is shown as it is. For example, ""
		// shows 0 and "12" shows 12.
		if (topicCommentList.get(position).getPraiseNum() == null
				|| topicCommentList.get(position).getPraiseNum().equals("")) {
			viewHolder.topic_comment_zan.setText("0");
		} else {
			viewHolder.topic_comment_zan.setText(topicCommentList
					.get(position).getPraiseNum());
		}
		// Every bind overwrites this static. After scrolling, it holds the user id of the last row
		// bound, not necessarily a row that was tapped or is visible.
		FlyApplication.topicCommentUserId = topicCommentList.get(position)
				.getUserId();
		return conVertView;
	}

	class ViewHolder {
		ImageView topic_comment_icon;
		TextView topic_comment_inof;
		TextView topic_comment_time;
		TextView topic_comment_nickname;
		TextView topic_comment_zan;
		TextView topic_comment_msg;
		LinearLayout msg_icon_ll, zan_icon_ll;
	}

	private void loadPhoto(final String imgUrl, final ImageView iv) {
		iv.setTag(imgUrl);
		MyAsyncTask<Void, Void, Bitmap> asyncTask = new MyAsyncTask<Void, Void, Bitmap>(context,
				false) {

			@Override
			public Bitmap before(Void... params) throws Exception {
				return BitmapUtiles.getNetBitmap(imgUrl, context);
			}

			@Override
			public void after(Bitmap result) {
				// The tag check runs before the null check, so a stale task cannot overwrite a
				// reused view even with the default icon. The comparison is by reference, against
				// the same String object that was set as the tag.
				if (iv.getTag() != imgUrl) {
					return;
				}
				// A loaded bitmap is kept in the shared FlyApplication.PhotoBitmap, replacing any
				// earlier one, and its rounded version is displayed.
				if (result != null) {
					FlyApplication.PhotoBitmap = result;
					iv.setImageBitmap(BitmapUtiles.toRoundBitmap(FlyApplication.PhotoBitmap));
				}else {
					// If no bitmap was returned, unlogin_head_icon is decoded from resources and
					// rounded in the same way, so the row never keeps a previous row's avatar.
					Bitmap bm = BitmapFactory.decodeResource(context.getResources(), R.drawable.unlogin_head_icon);
					iv.setImageBitmap(BitmapUtiles.toRoundBitmap(bm));
				}
			}

			// Exceptions are ignored here, and the view keeps whatever image it currently shows.
			@Override
			public void exception() {

			}
		};
		asyncTask.execute();
	}
}
