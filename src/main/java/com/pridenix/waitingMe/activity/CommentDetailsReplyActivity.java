/*
 * Shows one video comment with its replies and lets a logged-in user like it or post a reply.
 * onCreate first builds the views and the image loader. It then fills the header from the
 * VideoCommentVo carried in the launching Intent, and fetches the reply list in a background
 * MyAsyncTask. Liking and replying use the same task type, and their after callbacks update the
 * shared fields isZan and commentNum. The title back button and the back key both return those two
 * fields to the caller as result extras. Replies are typed in CommentDialog, which calls
 * onAddComment to start the post.
 */
package com.pridenix.waitingMe.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.adapter.VideoCommentReplayAdapter;
import com.pridenix.waitingMe.api.RemoteImpl;
import com.pridenix.waitingMe.app.SinoValueManager;
import com.pridenix.waitingMe.entity.CommentListVo;
import com.pridenix.waitingMe.entity.SinoBaseEntity;
import com.pridenix.waitingMe.entity.VideoCommentVo;
import com.pridenix.waitingMe.task.MyAsyncTask;
import com.pridenix.waitingMe.util.ExpressionUtil;
import com.pridenix.waitingMe.util.LogUtils;
import com.pridenix.waitingMe.util.NetWorkUtil;
import com.pridenix.waitingMe.util.SystemBarTintManager;
import com.pridenix.waitingMe.view.CircleImageDrawable;
import com.pridenix.waitingMe.view.CommentDialog;
import com.pridenix.waitingMe.view.InnerListView;

import java.util.ArrayList;
import java.util.Map;

/**
 * # Description:视频评论详情回复页
 */
@SuppressWarnings("deprecation")
public class CommentDetailsReplyActivity extends Activity implements View.OnClickListener, CommentDialog.AddComment {
	private  TextView title_middle_tv;
	/**
	 * 标题栏左侧按钮
	 */
	private  ImageView title_left_btn_img;
	private View mTemplateLayout;

	private InnerListView replaylistview;// 视频评论详情回复ListView
	private VideoCommentVo videoComment;
	private TextView et_reply_content;
	/**
	 * Starts as an empty list so that getData's error branch still has a list to give the adapter.
	 * A successful load replaces it with the server list. addVideoComment inserts into the same
	 * list object that was handed to setListData, then calls notifyDataSetChanged.
	 */
	private ArrayList<VideoCommentVo> videoCommentReplyList = new ArrayList<VideoCommentVo>();
	private VideoCommentReplayAdapter videoCommentAdapter;// 视频评论详情适配器

	private TextView video_detail_comment_item_msg;
	private TextView video_detail_comment_replay_zan;
	private LinearLayout msg_replay_layout_zan;
	private TextView video_detail_replay_txt;
	private TextView video_replay_noreplay;
	private TextView video_detail_comment_replay_time;
	private TextView video_detail_comment_replay_content;
	private TextView video_detail_comment_replay_name;
	private ImageView video_detail_replay_topimage;
	private CommentDialog commentDialog;
	/**
	 * Read from the "VideoId" Intent extra and used only by clickZan.
	 */
	private String videoId;
	/**
	 * Set by onAddComment just before addVideoComment reads it in the task's before step.
	 */
	private String comment;
	/**
	 * Becomes true only after a successful like; it is never reset and is returned to the caller
	 * on exit.
	 */
	private Boolean isZan = false;
	/**
	 * Counts the replies posted on this screen; it is added to the Intent's reply count for
	 * display and returned to the caller.
	 */
	private int commentNum = 0;
	private Map<String, String> map;
	private BitmapUtils bitmapUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.acitivity_videocom_repaly);
		commentDialog = new CommentDialog(this);
		commentDialog.setAddComment(this);
		// Expression lookup map passed to ExpressionUtil.getExpressionString when the comment text
		// is rendered.
		map = ExpressionUtil.getHeadMap(this);
		// Order matters here: initData writes into the views that initView looks up and uses the
		// bitmapUtils that initView configures, and getData reads the videoComment that initData
		// sets.
		initView();
		initData();
		getData();

		setSystemStatusBar();
	}
	/**
	 * 视频评论点赞
	 */
	private void clickZan() {
		MyAsyncTask<SinoBaseEntity> task = new MyAsyncTask<SinoBaseEntity>(CommentDetailsReplyActivity.this, true) {
			@Override
			public SinoBaseEntity before(Void... param) throws Exception {
				// Runs in the task's before step, passing the video id plus the comment author's
				// user id and the comment id.
				return RemoteImpl.getInstance().clickVideoZan(CommentDetailsReplyActivity.this, "2", videoId,
						videoComment.getUserId(), videoComment.getCommentId());
			}

			@Override
			public void after(SinoBaseEntity result) {
				if (result != null) {
					// Only this rescode marks the comment as liked and raises the shown count. The
					// other three listed codes just show the server's message, and any other code
					// does nothing.
					if ("0000".equals(result.getRescode())) {
						isZan = true;
						Toast.makeText(CommentDetailsReplyActivity.this, result.getResdesc(), Toast.LENGTH_SHORT).show();
						// Adds one to the praise count received in the Intent, not to the
						// displayed text. For example, praiseNum "5" shows "6" no matter how many
						// times this branch runs.
						video_detail_comment_replay_zan.setText(String.valueOf(Integer
								.valueOf(videoComment.getPraiseNum()) + 1));
					} else if ("0003".equals(result.getRescode())) {
						Toast.makeText(CommentDetailsReplyActivity.this, result.getResdesc(), Toast.LENGTH_SHORT).show();
					} else if ("0002".equals(result.getRescode())) {
						Toast.makeText(CommentDetailsReplyActivity.this, result.getResdesc(), Toast.LENGTH_SHORT).show();
					} else if ("0001".equals(result.getRescode())) {
						Toast.makeText(CommentDetailsReplyActivity.this, result.getResdesc(), Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void exception() {
			}
		};
		task.execute();
	}

	private void initView() {
		// Keeps the keyboard hidden on entry and resizes the window when the keyboard appears.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		title_middle_tv = (TextView) findViewById(R.id.title_middle_tv);
		title_left_btn_img = (ImageView) findViewById(R.id.title_left_btn_img);
		title_middle_tv.setText("评论回复");
		mTemplateLayout = findViewById(R.id.titleview);
		replaylistview = (InnerListView) findViewById(R.id.video_detailcom_replaylistview);
		et_reply_content = (TextView) findViewById(R.id.et_reply_content);

		video_detail_comment_item_msg = (TextView) findViewById(R.id.video_detail_comment_replay_msg);

		video_detail_comment_replay_zan = (TextView) findViewById(R.id.video_detail_comment_replay_zan);
		msg_replay_layout_zan = (LinearLayout) findViewById(R.id.msg_replay_layout_zan);
		video_detail_replay_txt = (TextView) findViewById(R.id.tv_reply);

		video_replay_noreplay = (TextView) findViewById(R.id.video_replay_noreplay);

		video_detail_comment_replay_time = (TextView) findViewById(R.id.video_detail_comment_replay_time);
		video_detail_comment_replay_content = (TextView) findViewById(R.id.video_detail_comment_replay_content);
		video_detail_comment_replay_name = (TextView) findViewById(R.id.video_detail_comment_replay_name);
		video_detail_replay_topimage = (ImageView) findViewById(R.id.video_detail_replay_topimage);

		msg_replay_layout_zan.setOnClickListener(this);
		// The input box and the reply text both reach the same case in onClick.
		et_reply_content.setOnClickListener(this);
		video_detail_replay_txt.setOnClickListener(this);
		videoCommentAdapter = new VideoCommentReplayAdapter(CommentDetailsReplyActivity.this);
		replaylistview.setAdapter(videoCommentAdapter);

		title_left_btn_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent();
				it.putExtra("isZan", isZan);
				it.putExtra("commentNum", commentNum);
				// The result code with isZan and commentNum is what the calling screen receives.
				// onKeyDown sends the same extras, so both exits must be changed together.
				setResult(VideoDetailsActivity.COMMENT_REPLY_CODE, it);
				finish();
				overridePendingTransition(R.anim.activity_on, R.anim.activity_off);
			}
		});// 返回按钮
		bitmapUtils = new BitmapUtils(CommentDetailsReplyActivity.this);
		// The profile placeholder is used both while loading and on failure. RGB_565 stores two
		// bytes per pixel instead of the four used by ARGB_8888.
		bitmapUtils.configDefaultLoadingImage(R.drawable.missing_information_ico_profile);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.missing_information_ico_profile);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	/**
	 * @Description: 初始化数据
	 */
	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			// Every header field and every later request reads this serialized comment.
			videoComment = (VideoCommentVo) intent.getSerializableExtra("VideoCommentVo");
			video_detail_comment_item_msg.setText(videoComment.getReplyNum());
			video_detail_comment_replay_zan.setText(videoComment.getPraiseNum());
			video_detail_comment_replay_name.setText(videoComment.getNickName());
			video_detail_comment_replay_time.setText(videoComment.getCreateDate());
			// Matches '#' followed by either two characters from the 一-龥 range or two Latin
			// letters; these are the tokens ExpressionUtil replaces using map.
			String zhengze = "#[一-龥]{2}|#[A-Za-z]{2}";
			SpannableString spannableString = ExpressionUtil.getExpressionString(CommentDetailsReplyActivity.this,
					videoComment.getContent(), zhengze, map);
			video_detail_comment_replay_content.setText(spannableString);
			// An empty or null image URL gets the static placeholder. Otherwise the image loads
			// asynchronously and BitmapCallBack rounds it.
			if (TextUtils.isEmpty(videoComment.getImage())) {
				video_detail_replay_topimage.setImageDrawable(getResources().getDrawable(
						R.drawable.missing_information_ico_profile));
			} else {
				bitmapUtils.display(video_detail_replay_topimage, videoComment.getImage(), new BitmapCallBack());
			}
			videoId = intent.getStringExtra("VideoId");
			LogUtils.v("videoId" + videoId);
		}
	}

	/**
	 * @Description: 网络请求获取数据
	 */
	private void getData() {
		MyAsyncTask<CommentListVo> task = new MyAsyncTask<CommentListVo>(CommentDetailsReplyActivity.this, true) {
			@Override
			public CommentListVo before(Void... param) throws Exception {
				// Requests the replies belonging to this comment, identified by its objectId and
				// commentId.
				return RemoteImpl.getInstance().getVideoTopicCommentList(CommentDetailsReplyActivity.this,videoComment.getObjectId(),"0", videoComment.getCommentId(), "2", "0");
			}

			@Override
			public void after(CommentListVo result) {
				if (result != null) {
					if (result.getRescode().equals("0000")) {
						// Only an empty result installs the "no reply" view as the list's empty
						// view; a non-empty result leaves no empty view set.
						if (result.getResult().size() == 0) {
							replaylistview.setEmptyView(video_replay_noreplay);
						}
						videoCommentReplyList = result.getResult();
						videoCommentAdapter.setListData(videoCommentReplyList);
					} else {
						Toast.makeText(CommentDetailsReplyActivity.this,"加载数据错误", Toast.LENGTH_SHORT).show();
						// Because getData runs once, the list given to the adapter here is still
						// the initial empty list.
						videoCommentAdapter.setListData(videoCommentReplyList);
					}
				}

			}

			@Override
			public void exception() {
				// The failure text is shown only when NetWorkUtil reports no network; otherwise an
				// exception leaves the screen unchanged.
				if (NetWorkUtil.getNetWorkInfoType(CommentDetailsReplyActivity.this.getApplicationContext()) == NetWorkUtil.NETWORK_NONE) {
					// 加载错误，已展现获取数据失败视图
					video_replay_noreplay.setText("获取数据失败，请重试");
					// The same TextView serves as the no-reply view and the failure view, so its
					// text is replaced before it is attached.
					replaylistview.setEmptyView(video_replay_noreplay);
				}
			}
		};
		task.execute();
	}

	/**
	 * 添加视频评论数据
	 */
	private void addVideoComment() {
		MyAsyncTask<CommentListVo> task = new MyAsyncTask<CommentListVo>(CommentDetailsReplyActivity.this, true) {
			@Override
			public CommentListVo before(Void... param) throws Exception {
				// Sends the text captured in comment, tied to this comment through its objectId
				// and commentId.
				return RemoteImpl.getInstance().addVideoComment(CommentDetailsReplyActivity.this, comment, "2",videoComment.getObjectId(),videoComment.getCommentId());
			}
			@Override
			public void after(CommentListVo result) {
				if (result != null) {
					if ("0000".equals(result.getRescode())) {
						Toast.makeText(CommentDetailsReplyActivity.this, result.getResdesc(), Toast.LENGTH_SHORT).show();
						// Puts the first entry of getResult1 at index 0, so the new reply appears
						// at the top of the list.
						videoCommentReplyList.add(0,result.getResult1().get(0));
						commentNum++;
						videoCommentAdapter.notifyDataSetChanged();
						// For example, replyNum "3" followed by two successful replies shows "5".
						video_detail_comment_item_msg.setText(String.valueOf(Integer
								.valueOf(videoComment.getReplyNum()) + commentNum));
					} else if("0001".equals(result.getRescode())){

						Toast.makeText(CommentDetailsReplyActivity.this, result.getResdesc(), Toast.LENGTH_SHORT).show();
					}
				}
				// Closes the dialog whenever after runs, whether the result was null, successful
				// or an error code.
				commentDialog.dismiss();
			}

			@Override
			public void exception() {

			}
		};
		task.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.msg_replay_layout_zan:

			// Without a stored user id, the user is sent to the login screen instead of a request
			// being made.
			if (SinoValueManager.getUserId(CommentDetailsReplyActivity.this) == null) {
				Intent intent = new Intent(CommentDetailsReplyActivity.this, LogInActivity.class);
				startActivity(intent);
			} else {
				clickZan();
			}
			break;
		// Falls through, so tapping either the input box or the reply text opens the dialog.
		case R.id.et_reply_content:
		case R.id.tv_reply:
			if (SinoValueManager.getUserId(CommentDetailsReplyActivity.this) == null) {
				Intent intent = new Intent(CommentDetailsReplyActivity.this, LogInActivity.class);
				startActivity(intent);
			} else {
				commentDialog.show();
			}

			break;

		default:
			break;
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Sends the same extras as the title back button, so the caller gets likes and reply
		// counts however the user leaves. Unlike that button, it sets no custom transition.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent it = new Intent();
			it.putExtra("isZan", isZan);
			it.putExtra("commentNum", commentNum);
			setResult(VideoDetailsActivity.COMMENT_REPLY_CODE, it);
			finish();
		}
		return false;
	}

	private void setSystemStatusBar() {
		TextView tv_statusbar_room = (TextView) findViewById(R.id.tv_statusbar_room);
		// Posted so that it runs after layout, when the window's visible frame can be measured.
		tv_statusbar_room.post(new Runnable() {
			@Override
			public void run() {
				int statusBarHeight = 0;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
					Rect rect = new Rect();
					mTemplateLayout.getWindowVisibleDisplayFrame(rect);
					// The top of the visible frame is taken as the status bar height; for example,
					// 48 px sizes the spacer to 48 px.
					statusBarHeight = rect.top;

					// A zero reading leaves the spacer at its layout height.
					if (statusBarHeight != 0) {
						ViewGroup.LayoutParams statusbarParams = tv_statusbar_room.getLayoutParams();
						statusbarParams.height = statusBarHeight;
						tv_statusbar_room.setLayoutParams(statusbarParams);
					}
				} else {
					// Below KitKat the spacer is removed entirely.
					tv_statusbar_room.setVisibility(View.GONE);
				}
			}
		});
		//判断版本是否为4.4及以上
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
		}
		//创建状态栏的管理实例
		SystemBarTintManager tintManager = new SystemBarTintManager(this);
		//激活状态栏
		tintManager.setStatusBarTintEnabled(true);
		//设置一个颜色给系统栏
		tintManager.setStatusBarTintResource(R.color.c1);
	}

	/**
	 * Sets or clears only the translucent-status bit in the window's attribute object and leaves
	 * the other flags untouched.
	 */
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}

	}

	@Override
	public void onAddComment(String content) {
		comment = content;
		addVideoComment();
	}

	/**
	 * Swaps the loaded avatar for a round CircleImageDrawable; failure keeps the default handling
	 * and so the placeholder.
	 */
	class BitmapCallBack extends DefaultBitmapLoadCallBack<ImageView> {

		@Override
		public void onLoadFailed(ImageView container, String uri, Drawable drawable) {

			super.onLoadFailed(container, uri, drawable);
		}

		@Override
		public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
				BitmapLoadFrom from) {
			// The superclass displays the bitmap first, then the next line replaces it with the
			// circular drawable on the header image, the only view this callback is given.
			super.onLoadCompleted(container, uri, bitmap, config, from);
			video_detail_replay_topimage.setImageDrawable(new CircleImageDrawable(bitmap));
		}
	}

}
