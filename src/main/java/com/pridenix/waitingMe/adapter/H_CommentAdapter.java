/*
 * Binds a list of VideoCommentVo comments to rows showing nickname, praise and reply counts, a
 * formatted time, the comment text with expression codes rendered, and an avatar. getView inflates
 * a new row on every call and ignores convertView, so each asynchronous avatar load writes into
 * the row it was started for. The map given to the constructor goes to ExpressionUtil with each
 * comment's text to turn matching codes into spans. Avatars are fetched through MyAsyncTask, shown
 * rounded, and also stored in FlyApplication.PhotoBitmap, which each successful load overwrites.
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
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.FlyApplication;
import com.pridenix.waitingMe.entity.VideoCommentVo;
import com.pridenix.waitingMe.util.BitmapUtiles;
import com.pridenix.waitingMe.util.ExpressionUtil;
import com.pridenix.waitingMe.util.MyAsyncTask;
import com.pridenix.waitingMe.util.TimeUtil;

import java.util.ArrayList;
import java.util.Map;

public class H_CommentAdapter extends BaseAdapter {
	private ArrayList<VideoCommentVo> dataList;
	private Context mContext;
	LayoutInflater inflater = null;
	private Handler h;
	private String userImageUrl = "";
	public static int selectedFlag = -1;
	/**
	 * Lookup passed to ExpressionUtil together with every comment's text.
	 */
	public Map<String, String> map;

	public H_CommentAdapter(ArrayList<VideoCommentVo> mList, Context context, Map<String, String> map) {
		this.dataList = mList;
		this.map = map;
		this.mContext = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup container) {
		View view = inflater.inflate(R.layout.h_video_detail_comment_item, null);
		TextView name = (TextView) view.findViewById(R.id.video_detail_comment_item_name);// 名字
		TextView time = (TextView) view.findViewById(R.id.video_detail_comment_item_time);// 时间
		TextView video_detail_comment_item_zan = (TextView) view.findViewById(R.id.video_detail_comment_item_zan);// 赞
		TextView video_detail_comment_item_msg = (TextView) view.findViewById(R.id.video_detail_comment_item_msg);// 评论

		TextView content = (TextView) view.findViewById(R.id.video_detail_comment_item_content);// 评论内容
		ImageView image = (ImageView) view.findViewById(R.id.video_detail_comment_item_image);// 评论人头像

		VideoCommentVo temp = (VideoCommentVo) getItem(position);
		name.setText(temp.getNickName());// 设置网友名字
		video_detail_comment_item_zan.setText(temp.getPraiseNum());
		video_detail_comment_item_msg.setText(temp.getReplyNum());

		time.setText(TimeUtil.commentTime(temp.getCreateDate() ));// 设置评论时间

		String str = temp.getContent();
		// Matches # followed by two characters from the CJK ideograph range U+4E00 to U+9FA5, or
		// by two ASCII letters such as #ab.
		String zhengze = "#[一-龥]{2}|#[A-Za-z]{2}";
		SpannableString spannableString = ExpressionUtil
				.getExpressionString(mContext, str, zhengze,map);
		content.setText(spannableString);// 设置评论内容

		loadPhoto(temp.getImage(), image);// 获取评论人头像

		return view;
	}

	/**
	 * Each call starts its own task, and the captured ImageView ties the result to the row that
	 * asked for it.
	 */
	private void loadPhoto(final String imgUrl, final ImageView iv) {
		MyAsyncTask<Void, Void, Bitmap> asyncTask = new MyAsyncTask<Void, Void, Bitmap>(mContext,
				false) {

			@Override
			public Bitmap before(Void... params) throws Exception {
				return BitmapUtiles.getNetBitmap(imgUrl,mContext);
			}

			@Override
			public void after(Bitmap result) {
				// A null bitmap, or a failure reported through the empty exception() callback,
				// leaves the image view unchanged.
				if (result != null) {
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
