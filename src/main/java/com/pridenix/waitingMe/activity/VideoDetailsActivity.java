/*
 * Shows one video's detail page on top of the player base class: it reads the video passed in the
 * launch intent, fills in the title, description, duration and type, and loads a paged list of
 * comments from the remote API. The comment list is shared state. getData replaces it on page 1
 * and appends later pages, addVideoComment inserts a new comment at the front, and
 * onActivityResult updates the counts of the row last opened. Sharing is configured by shareInfo
 * during onCreate. shareToOther opens the share panel only after getBitmapFromNet has delivered a
 * downsampled cover image.
 */
package com.pridenix.waitingMe.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.dradatro.wplayer.WaitForMePlayer;
import com.dradatro.wplayer.model.MovieInfo;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.adapter.VideoCommentAdapter;
import com.pridenix.waitingMe.api.RemoteImpl;
import com.pridenix.waitingMe.app.SinoValueManager;
import com.pridenix.waitingMe.entity.CommentListVo;
import com.pridenix.waitingMe.entity.VideoCommentVo;
import com.pridenix.waitingMe.entity.VideoInfo;
import com.pridenix.waitingMe.task.MyAsyncTask;
import com.pridenix.waitingMe.util.LogUtils;
import com.pridenix.waitingMe.util.NetWorkUtil;
import com.pridenix.waitingMe.util.ScreenUtils;
import com.pridenix.waitingMe.view.CircleImageDrawable;
import com.pridenix.waitingMe.view.CommentDialog;
import com.pridenix.waitingMe.view.InnerListView;
import com.pridenix.waitingMe.view.pulltorefresh.PullToRefreshView;
import com.umeng.socialize.bean.CallbackConfig;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * 视频个人-播放页面 个人 播放
 */
public class VideoDetailsActivity extends WaitForMePlayer implements View.OnClickListener, TextWatcher, CommentDialog.AddComment {

	private PullToRefreshView video_detail_pull_to_refreshView;
	private TextView video_details;
	private TextView video_title;
	private TextView video_show_time;
	private TextView video_show_type;
	private TextView video_details_more;
	private InnerListView video_detail_comment_listview;
	private Object item;
	private LinearLayout video_details_morelayout;
	private TextView listview_no_empty;
	private VideoInfo result;
	private TextView send_video_comment;
	/**
	 * List handed to the adapter. getData swaps in the server's list object when page 1 loads, so
	 * anything holding the old reference stops seeing updates after a pull-down refresh.
	 */
	private ArrayList<VideoCommentVo> videoCommentList = new ArrayList<VideoCommentVo>();
	private ArrayList<VideoCommentVo> addVideoCommentList = new ArrayList<VideoCommentVo>();
	private String PageNum = "1";
	/**
	 * Total comment pages reported by the last successful non-empty load. It stays 0 until then,
	 * and the footer listener treats 0 as unknown and keeps loading.
	 */
	private int totalpages;
	private static final String TAG = VideoDetailsActivity.class.getSimpleName();
	private VideoCommentAdapter videoCommentAdapter;
	// 传过来的视频
	private VideoInfo VideoInfo;
	private String videoId;

	public static final int COMMENT_REPLY_CODE = 100;
	/**
	 * Next comment page to request, starting at 1. It advances only after a non-empty successful
	 * page, and goes back to 1 on pull-down refresh and when a request throws.
	 */
	private int pageNo = 1;
	/**
	 * Captured by each new getData task. It is true only for the first load from onCreate, because
	 * both refresh listeners set it to false before loading.
	 */
	private boolean isShowProgressDialog = true;
	private boolean isMore = true;
	// 评论
	private CommentDialog commentDialog;
	private String comment;
	private EditText commentContent;
	private TextView commentSend;
	private BitmapUtils bitmapUtils;
	private ImageView personal_pic;
	private ImageView video_details_morelayout_image;
	/**
	 * Index of the comment row last tapped, kept so the result from the reply screen updates that
	 * same row.
	 */
	private int positon;
	private Bitmap shareBitmap;
	/**
	 * Set when the cover bitmap for sharing has loaded. isShareFailBitmap is set instead when
	 * loading fails, and shareToOther checks the two flags in that order, so both false means
	 * still loading.
	 */
	private boolean isShareBitmap = false;
	private boolean isShareFailBitmap = false;

	private View inflate;
	/**
	 * Share service that setShare fills with content and shareInfo configures. The share listener
	 * is registered on it and removed again in onDestroy.
	 */
	protected final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
	private UMImage umImage;
	private WeiXinShareContent weixinContent;
	private CircleShareContent circleMedia;
	private QZoneShareContent qZoneShareContent;
	private QQShareContent qqShareContent;
	private CallbackConfig.ICallbackListener listener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These base-class flags and the intent extras are set before super.onCreate, so VideoInfo
		// and videoId are already in place if the base class calls an override such as
		// addVideoFromExtral during its own setup.
		IsLibrary = true;
		// 提前设置，是否 提示流量
		mobileNetFlag = false;
		// 获得发送过来的视频
		Intent intent = getIntent();
		if (intent != null) {
			// 获得视频
			VideoInfo = (VideoInfo) intent.getSerializableExtra("VideoInfo");
			// 以标记 类型
			int type = intent.getIntExtra("type", 0);
			if (VideoInfo != null) {
				videoId = VideoInfo.getVideoId();
			}
			// Type 2 starts an extra lookup of the video by videoId. videoId stays null when the
			// VideoInfo extra is absent.
			if (type == 2) {
				// 根据类型 判断来源---- 网络请求
				getVideoIdData();
			}
		}
		super.onCreate(savedInstanceState);
		// 查找--需要 注册layout 界面 节点
		if (llayout_content != null) {
			// The page layout is added inside the base class's content container. initView's
			// findViewById calls rely on it being attached first.
			inflate = LayoutInflater.from(this).inflate(R.layout.activity_video_details, null);
			// 添加布局
			llayout_content.addView(inflate);
		}

		// The order matters. initView creates the adapter and finds the pull view that getData's
		// callbacks use, addListener attaches to views that initView found, and shareInfo creates
		// the content objects that setShare later fills.
		initView();
		//刷新数据
		getData();
		// 监听事件
		addListener();
		shareInfo();
	}

	private void initView() {
		commentDialog = new CommentDialog(this);
		commentDialog.setAddComment(this);
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.drawable.missing_information_ico_profile);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.missing_information_ico_profile);
		// RGB_565 uses 2 bytes per pixel instead of 4, which halves memory for the avatar and the
		// cover loaded through this instance.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		// 初始化 刷新页面
		video_detail_pull_to_refreshView = (PullToRefreshView) findViewById(R.id.video_detail_pull_to_refreshView);
		// 简介
		video_details = (TextView) findViewById(R.id.video_details);
		// 视频名字
		video_title = (TextView) findViewById(R.id.video_title);
		// 视频时间
		video_show_time = (TextView) findViewById(R.id.video_show_time);
		// 视频类型
		video_show_type = (TextView) findViewById(R.id.video_show_type);
		// 更多按钮
		video_show_type = (TextView) findViewById(R.id.video_details_more);
		video_show_type = (TextView) findViewById(R.id.video_show_type);
		// 更多
		video_details_more = (TextView) findViewById(R.id.video_details_more);
		// 没有评论 + 界面
		listview_no_empty = (TextView) findViewById(R.id.listview_no_empty);
		// 初始化数据信息
		if (VideoInfo != null) {
			// 视频名字
			video_title.setText(VideoInfo.getVideoTitle());
			// 视频详情
			video_details.setText(Html.fromHtml("<font color='#878787' size='h7'>简介： </font><font color=' #4d4d4d' size='h7'>" + VideoInfo.getVideoDescription()
					+ "</font>"));
			// 视频时间
			video_show_time.setText(VideoInfo.getPlayTime());
			LogUtils.v("VideoInfo.getType()" + VideoInfo.getType());
			LogUtils.v("VideoInfo" + VideoInfo.toString());
			// Type codes map to labels for full film, behind-the-scenes and trailer. Any other
			// value leaves the text as it was set in the layout.
			if (VideoInfo.getType().equals("1")) {
				video_show_type.setText("整片");
			}
			if (VideoInfo.getType().equals("2")) {
				video_show_type.setText("花絮");
			}
			if (VideoInfo.getType().equals("3")) {
				video_show_type.setText("预告");
			}

			// The cover is fetched only for sharing. On success the callback stores the
			// downsampled bitmap and raises isShareBitmap; failure is recorded inside
			// getBitmapFromNet.
			getBitmapFromNet(VideoInfo.getImageUrl(), new BitmapListener() {
				@Override
				public void onResult(Bitmap bitmap) {
					shareBitmap = bitmap;
					isShareBitmap = true;
				}
			});
		}
		// 评论
		send_video_comment = (TextView) findViewById(R.id.send_video_comment);
		// 个人头像
		personal_pic = (ImageView) findViewById(R.id.personal_pic);
		// 更多--闭合图片
		video_details_morelayout_image = (ImageView) findViewById(R.id.video_details_morelayout_image);
		// 评论列表
		video_detail_comment_listview = (InnerListView) findViewById(R.id.video_detail_comment_listview);
		videoCommentAdapter = new VideoCommentAdapter(this);
		// 加载 评论 --需要视频id
		if (videoId != null) {
			videoCommentAdapter.setVideo(videoId);
		}

		// 设置点击监听事件
		send_video_comment.setOnClickListener(this);
		// 设置评论列表
		video_detail_comment_listview.setAdapter(videoCommentAdapter);
		item = video_detail_comment_listview.getAdapter().getItem(1);
		// 初始化更多 layout

		video_details_morelayout = (LinearLayout) findViewById(R.id.video_details_morelayout);
		// 简介超过两行时折叠显示

		video_details.post(new Runnable() {
			@Override
			public void run() {
				// 超过两行则显示更多布局
				if (video_details.getLineCount() > 2) {
					// This runs after layout via post, because getLineCount returns 0 until the
					// TextView has been laid out. A five-line description shows the more row and
					// is clipped to two lines with an ellipsis.
					video_details_morelayout.setVisibility(View.VISIBLE);
					video_details.setLines(2);
					video_details.setEllipsize(TextUtils.TruncateAt.END);
				}
			}
		});
		// 更多 监听事件
		video_details_morelayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isMore true means the description is collapsed. Tapping expands it and shows the
				// up arrow. Collapsing re-clips to two lines only if the full text is longer than
				// two lines.
				if (isMore) {
					// 改变文字
					isMore = false;
					// 去掉文本 最大行数省略
					video_details.setEllipsize(null);
					// Lifts the two-line limit set earlier by setLines so that the whole
					// description can show.
					video_details.setMaxLines(500);
					video_details_more.setText("收起");
					video_details_morelayout_image.setImageDrawable(VideoDetailsActivity.this.getResources().getDrawable(R.drawable.video_list_btn_up_arrow));
				} else {
					if (video_details.getLineCount() > 2) {
						video_details.setLines(2);
						video_details.setEllipsize(TextUtils.TruncateAt.END);
					}
					// 改变文字
					video_details_more.setText("更多");
					video_details_morelayout_image.setImageDrawable(VideoDetailsActivity.this.getResources().getDrawable(
							R.drawable.video_list_btn_down_arrow));

					isMore = true;
				}

			}
		});

		// A null or empty avatar URL shows the default profile drawable. Otherwise BitmapCallBack
		// replaces the loaded image once it arrives.
		String imgurl = SinoValueManager.getUserImage(this);
		if (TextUtils.isEmpty(imgurl)) {
			personal_pic.setImageDrawable(VideoDetailsActivity.this.getResources().getDrawable(R.drawable.missing_information_ico_profile));
		} else {
			bitmapUtils.display(personal_pic, imgurl, new BitmapCallBack());
		}
	}

	/**
	 * Builds the playback entry from the passed VideoInfo and saves it through the base class's
	 * prefs. Nothing is saved when there is no video URL.
	 */
	@Override
	protected void addVideoFromExtral() {
		super.addVideoFromExtral();
		MovieInfo item = new MovieInfo();
		if (VideoInfo != null && !TextUtils.isEmpty(VideoInfo.getVideoUrl())) {
			item.setDisplayName(VideoInfo.getVideoTitle());
			item.setPath(VideoInfo.getVideoUrl());
			prefs.saveMovieInfo(item);
		}
	}

	/**
	 * Player height is derived from screen width at 160:110. For a 1080-pixel-wide screen, 1080 /
	 * 160 * 110 = 742.5, which is truncated to 742.
	 */
	@Override
	protected int getVideoHeigth() {
		//宽度
		int screenWidth = ScreenUtils.getScreenWidth(VideoDetailsActivity.this);
		//按 160:110 的宽高比例得到高度
		return (int) (screenWidth * 1f / 160 * 110);
	}

	/**
	 * Has three outcomes. A loaded cover opens the share panel, because setShare gets a null
	 * platform, with a link made of the shareVideoPath string plus videoId. A failed load shows a
	 * retry toast, and a load still in progress shows a wait toast.
	 */
	@Override
	protected void shareToOther() {
		super.shareToOther();
		if (VideoInfo != null) {
			// 设置分享的内容
			if (isShareBitmap) {
				setShare(VideoInfo.getVideoName(), VideoInfo.getVideoDescription(), null, getString(R.string.shareVideoPath) + videoId, shareBitmap);
			} else if (isShareFailBitmap) {
				// 重新获取
				Toast.makeText(this, "分享数据加载失败，请重试", Toast.LENGTH_SHORT).show();
			} else {
				// 正在加载中
				Toast.makeText(this, "分享数据加载中，请稍后", Toast.LENGTH_SHORT).show();

			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
		// This branches on resultCode, not requestCode. COMMENT_REPLY_CODE is passed as the request code when a
		// comment is opened, and the same value is expected back as the result code from the reply
		// screen.
		switch (resultCode) {
		// 从CommentDetailsReplyActivity 返回的结果，即具体的某条评论获得的数据
		case COMMENT_REPLY_CODE:
			if (data != null) {
				// 是否点赞
				boolean isZan = data.getBooleanExtra("isZan", false);
				// 评论数
				int commentNum = data.getIntExtra("commentNum", 0);
				// 点赞
				if (isZan) {
					// Counts are stored as strings, so they are parsed, added to and turned back
					// into text. For example, a praise count of "12" with isZan becomes "13".
					videoCommentList.get(positon).setPraiseNum(Integer.valueOf(videoCommentList.get(positon).getPraiseNum()) + 1 + "");
				}
				// The number of replies made on the reply screen is added on, so a reply count of
				// "3" with commentNum 2 becomes "5". Zero or a missing extra leaves the count
				// unchanged.
				if (commentNum > 0) {
					videoCommentList.get(positon).setReplyNum(Integer.valueOf(videoCommentList.get(positon).getReplyNum()) + commentNum + "");
				}
				// 重新设置list
				videoCommentAdapter.setListData(videoCommentList);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void mediaPlayError(String errMsg) {
		super.mediaPlayError(errMsg);
	}

	// 监听事件
	private void addListener() {

		// 监听事件
		video_detail_comment_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// The tapped position is used directly as the index into videoCommentList and kept in
			// positon. The comment and the videoId go to the reply screen, which is started with
			// COMMENT_REPLY_CODE.
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// 首先得到点的哪条评论
				positon = position;
				// 跳转到具体评论的界面
				Intent intent = new Intent(VideoDetailsActivity.this, CommentDetailsReplyActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("VideoCommentVo", videoCommentList.get(position));
				// 当前的视频
				bundle.putString("VideoId", videoId);
				intent.putExtras(bundle);
				startActivityForResult(intent, COMMENT_REPLY_CODE);

			}
		});

		// 刷新页面 刷新头
		video_detail_pull_to_refreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// Pull-down reloads from page 1 without a progress dialog, and getData then
				// replaces the whole list.
				isShowProgressDialog = false;
				pageNo = 1;
				//刷新数据
				getData();
			}
		});
		// 刷新脚
		video_detail_pull_to_refreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				LogUtils.v("page------------------------------------------" + pageNo);
				// With no network the next page is requested without the last-page check. With a
				// network, loading stops once pageNo has passed totalpages. A totalpages of 0
				// means no page has loaded yet, so the request goes ahead.
				if (NetWorkUtil.getNetWorkInfoType(VideoDetailsActivity.this) == NetWorkUtil.NETWORK_NONE) {
					getData();
				}else{
					isShowProgressDialog = false;
					// For example, with totalpages 3, loading page 3 leaves pageNo at 4. The next
					// pull-up then shows the no-more-data toast and disables further pull-up
					// loading.
					if (pageNo>totalpages&&totalpages!=0) {
						Toast.makeText(VideoDetailsActivity.this, "没有更多数据了", Toast.LENGTH_SHORT).show();
						video_detail_pull_to_refreshView.onFooterRefreshComplete();
						video_detail_pull_to_refreshView.setEnablePullLoadMoreDataStatus(false);
					}else{
						getData();
					}
					
				}
				
			}
		});

	}

	/**
	 * 视频评论 刷新
	 */
	private void getData() {
		// Requests page pageNo with a page size of 10. The progress-dialog flag is read once, when
		// the task is constructed.
		MyAsyncTask<CommentListVo> task = new MyAsyncTask<CommentListVo>(isShowProgressDialog, this, true) {

			@Override
			public CommentListVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getVideoCommentList(
						VideoDetailsActivity.this,
						videoId,
						pageNo + "",
						"10");
			}

			@Override
			public void after(CommentListVo result) {
				if (result != null) {
					if (result.getRescode().equals("0000")) {
						// An empty page leaves the list and pageNo unchanged and only stops the
						// indicators. setEmptyView makes listview_no_empty appear while the
						// adapter has no rows.
						if (result.getResult().size() == 0) {
							video_detail_comment_listview.setEmptyView(listview_no_empty);
							video_detail_pull_to_refreshView.onFooterRefreshComplete();
							video_detail_pull_to_refreshView.onHeaderRefreshComplete();
						} else {
							// 判断页数 是第一页
							if (pageNo == 1) {
								// Page 1 replaces the list, so a refresh drops all earlier pages.
								// Later pages are appended to the existing list.
								videoCommentList = result.getResult();
								// 重新加载数据
								videoCommentAdapter.setListData(videoCommentList);
							} else {
								videoCommentList.addAll(result.getResult());
							}
							videoCommentAdapter.setListData(videoCommentList);
							//总页数
							totalpages = Integer.parseInt(result.getTotalPages());
							// For example, after page 1 of 3 loads, totalpages is 3 and pageNo
							// becomes 2, ready for the next pull-up.
							pageNo++;
							video_detail_pull_to_refreshView.onFooterRefreshComplete();
							video_detail_pull_to_refreshView.onHeaderRefreshComplete();
						}
					} else {
						video_detail_pull_to_refreshView.onFooterRefreshComplete();
						video_detail_pull_to_refreshView.onHeaderRefreshComplete();
					}
				} else {
					// A null response keeps the current list and only ends both refresh
					// indicators.
					videoCommentAdapter.setListData(videoCommentList);
					video_detail_pull_to_refreshView.onFooterRefreshComplete();
					video_detail_pull_to_refreshView.onHeaderRefreshComplete();
				}
			}

			// Resetting pageNo to 1 means the next load, even a pull-up, fetches page 1 and
			// replaces the list.
			@Override
			public void exception() {
				// 页数回归到第一页
				pageNo = 1;
				video_detail_pull_to_refreshView.onFooterRefreshComplete();
				video_detail_pull_to_refreshView.onHeaderRefreshComplete();

			}

		};
		task.execute();
	}

	/**
	 * 根据videoID查询信息
	 */
	private void getVideoIdData() {
		// Looks up the video by videoId without a progress dialog. If the request throws, it only
		// stops both refresh indicators.
		MyAsyncTask<VideoInfo> task = new MyAsyncTask<VideoInfo>(false, this, true) {

			@Override
			public VideoInfo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getVideoIdDetails(
						VideoDetailsActivity.this,
						videoId);
			}

			@Override
			public void after(VideoInfo result) {
			}

			@Override
			public void exception() {
				video_detail_pull_to_refreshView.onFooterRefreshComplete();
				video_detail_pull_to_refreshView.onHeaderRefreshComplete();
			}

		};
		task.execute();
	}

	/**
	 * 添加评论
	 */

	private void addVideoComment() {
		MyAsyncTask<CommentListVo> task = new MyAsyncTask<CommentListVo>(this, true) {

			@Override
			public CommentListVo before(Void... params) throws Exception {
				// Posts the text that onAddComment stored in comment, for the current videoId.
				return RemoteImpl.getInstance().addVideoComment(VideoDetailsActivity.this, comment, "2", videoId, "");

			}

			@Override
			public void after(CommentListVo result) {
				if (result != null) {
					if ("0000".equals(result.getRescode())) {
						Toast.makeText(VideoDetailsActivity.this, result.getResdesc(), Toast.LENGTH_SHORT).show();
						// On success, the first element of result1 is inserted at index 0 so the
						// new comment shows at the top without reloading. A response code of
						// "0001" only shows the server's message.
						addVideoCommentList = result.getResult1();
						videoCommentList.add(0, addVideoCommentList.get(0));
						videoCommentAdapter.setListData(videoCommentList);

					} else if ("0001".equals(result.getRescode())) {
						Toast.makeText(VideoDetailsActivity.this, result.getResdesc(), Toast.LENGTH_SHORT).show();
					}
				}
				// The dialog closes after every response, including a null one, but stays open if
				// the request throws.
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
		case R.id.send_video_comment:
			// 点击发表评论
			if (SinoValueManager.getUserId(this) == null) {
				Intent intent = new Intent(this, LogInActivity.class);
				startActivity(intent);
			} else {
				commentDialog.show();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Closes this activity once the base player reports that playback has finished.
	 */
	@Override
	protected void playerfinish() {
		super.playerfinish();
		Log.d(TAG, "playerfinish");
		finish();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The trimmed text is stored, but the color is chosen from the untrimmed length, so text
		// made only of spaces still gets color c2.
		comment = s.toString().trim();
		if (s.length() > 0) {
			commentSend.setTextColor(getResources().getColor(R.color.c2));
		} else {
			commentSend.setTextColor(getResources().getColor(R.color.c4));
		}
	}

	/**
	 * @param title
	 *            分享的标题
	 * @param content
	 *            分享的简介
	 * @param platform
	 *            要分享的平台，为null时打开分享面板
	 * @param shareUrl
	 *            分享网页的地址
	 * @param icon
	 *            分享的图片，如果为null，分享时候显示默认图片
	 * */
	public void setShare(String title, String content, SHARE_MEDIA platform, String shareUrl, Bitmap icon) {
		// A null or empty content or URL becomes "" for the per-platform content, and a null icon
		// falls back to the launcher image.
		String shareContent = "";
		String sharePath = "";
		if (!TextUtils.isEmpty(content)) {
			shareContent = content;
		}
		if (!TextUtils.isEmpty(shareUrl)) {
			sharePath = shareUrl;
		}
		if (icon == null) {
			umImage = new UMImage(this, R.drawable.ic_launcher);
		} else {
			umImage = new UMImage(this, icon);
		}
		// The general text takes at most the first 60 characters of the description and then adds
		// "...". A 200-character description is cut to 60, and a 10-character one is kept whole.
		mController.setShareContent("《等着我》 视频- " + title + "," + shareContent.substring(0, Math.min(60, shareContent.length())) + "..." + "视频来自#等着我#手机客户端，详情 " + shareUrl + " ");
		mController.setShareImage(umImage);
		qZoneShareContent.setTitle("《等着我》 视频- " + title);
		qZoneShareContent.setShareContent(shareContent + "," + "视频来自#等着我#手机客户端");
		qZoneShareContent.setShareImage(umImage);
		qZoneShareContent.setTargetUrl(sharePath);
		mController.setShareMedia(qZoneShareContent);

		qqShareContent.setTitle("《等着我》 视频- " + title);
		qqShareContent.setShareContent(shareContent + "," + "视频来自#等着我#手机客户端 ");
		qqShareContent.setShareImage(umImage);
		qqShareContent.setTargetUrl(sharePath);
		mController.setShareMedia(qqShareContent);

		weixinContent.setTitle("《等着我》 视频- " + title);
		weixinContent.setShareContent(shareContent + "," + "视频来自#等着我#手机客户端 ");
		weixinContent.setShareImage(umImage);
		weixinContent.setTargetUrl(sharePath);
		mController.setShareMedia(weixinContent);

		circleMedia.setShareContent("《等着我》 视频- " + title);
		circleMedia.setTitle(shareContent + "," + "视频来自#等着我#手机客户端 ");
		circleMedia.setShareImage(umImage);
		circleMedia.setTargetUrl(sharePath);
		mController.setShareMedia(circleMedia);

		// A null platform registers the shared listener and opens the share panel. A named
		// platform posts directly, with an inline listener that reports status 200 as success,
		// shows nothing for 40000 and reports any other status as a failure.
		if (platform == null) {
			mController.registerListener(listener);
			try {
				mController.openShare(this, false);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			mController.postShare(this, platform, new SocializeListeners.SnsPostListener() {
				@Override
				public void onStart() {
					showToast(getResources().getString(R.string.shareing));
				}

				@Override
				public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
					if (stCode == 200) {
						showToast(getResources().getString(R.string.share_ok));
					} else if (stCode != 40000) {
						showToast(getResources().getString(R.string.share_fail));
					}
				}

			});
		}
	}

	public void showToast(String msg) {
		// A null message is ignored. The toast uses the application context rather than the
		// activity.
		if (msg != null) {
			Toast.makeText(getApplicationContext(), msg, android.widget.Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Must run before setShare, because it creates the four platform content objects that setShare
	 * fills. It also sets up Sina SSO, removes four platforms, orders the rest, turns off the
	 * service's own toasts and registers the QQ, QZone and WeChat handlers.
	 */
	private void shareInfo() {

		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		mController.getConfig().removePlatform(SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN, SHARE_MEDIA.SMS, SHARE_MEDIA.TENCENT);
		mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE

		);
		mController.getConfig().closeToast();

		// 初始化分享媒体
		weixinContent = new WeiXinShareContent();
		circleMedia = new CircleShareContent();
		qZoneShareContent = new QZoneShareContent();
		qqShareContent = new QQShareContent();

		String qqAppID = "YOUR_QQ_APP_ID";
		String qqAppSecret = "YOUR_QQ_APP_SECRET";
		UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(VideoDetailsActivity.this, qqAppID, qqAppSecret);
		qqSsoHandler.addToSocialSDK();
		// QQ空间
		QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(VideoDetailsActivity.this, qqAppID, qqAppSecret);
		qZoneSsoHandler.addToSocialSDK();
		// 微信
		String wxAppID = "YOUR_WX_APP_ID";
		String wxAppSecret = "YOUR_WX_APP_SECRET";
		UMWXHandler wxHandler = new UMWXHandler(VideoDetailsActivity.this, wxAppID, wxAppSecret);
		wxHandler.showCompressToast(false);
		wxHandler.addToSocialSDK();
		// 微信朋友圈
		UMWXHandler circleHandler = new UMWXHandler(VideoDetailsActivity.this, wxAppID, wxAppSecret);
		// 支持微信朋友圈
		circleHandler.setToCircle(true);
		circleHandler.showCompressToast(false);
		circleHandler.addToSocialSDK();
		// The same listener is registered when the share panel opens and removed in onDestroy.
		listener = new SocializeListeners.SnsPostListener() {
			// 分享回调后显示的信息
			@Override
			public void onStart() {
				showToast(getResources().getString(R.string.shareing));
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
				if (stCode == 200) {
					// 分享成功的处理
					showToast(getResources().getString(R.string.share_ok));
				} else if (stCode != 40000) {
					showToast(getResources().getString(R.string.share_fail));
				}
			}
		};
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes the share listener only if shareInfo created it.
		if (listener != null) {
			mController.unregisterListener(listener);
		}
	}

	/**
	 * 根据网络地址获取bitmap
	 * 
	 * @param url
	 * @param listener
	 */
	public void getBitmapFromNet(String url, final BitmapListener listener) {
		// The image loads into an ImageView that is never attached, so only the callback matters.
		// On success the bitmap is re-encoded as JPEG at quality 80 and downsampled by
		// compressImageFromByte. On failure the listener is never called.
		bitmapUtils.display(new ImageView(this), url, new BitmapLoadCallBack<ImageView>() {

			@Override
			public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
					BitmapLoadFrom from) {
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
				listener.onResult(compressImageFromByte(out.toByteArray()));
			}

			@Override
			public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
				isShareFailBitmap = true;
			}
		});
	}

	/**
	 * Decodes the bytes twice. The first pass reads only the size, and the second decodes with a
	 * sample factor that aims at roughly 95 pixels on the longer side.
	 */
	private Bitmap compressImageFromByte(byte[] bytes) {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		// 只读入图片尺寸
		newOpts.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, this call fills outWidth and outHeight without allocating
		// pixels.
		BitmapFactory.decodeByteArray(bytes, 0, bytes.length, newOpts);
		newOpts.inJustDecodeBounds = false;
		int w = newOpts.outWidth;
		int h = newOpts.outHeight;

		float hh = 95f;// 目标高度
		float ww = 95f;// 目标宽度

		int be = 1;
		// For a 640x360 image, w > h gives 640 / 95 = 6.7, truncated to 6, which the decoder
		// rounds down to a power of two, 4, giving 160x90. A square image matches neither branch
		// and keeps a factor of 1 at any size.
		if (w > h && w > ww) {
			be = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {
			be = (int) (newOpts.outHeight / hh);
		}
		if (be <= 0) {
			be = 1;
		}
		newOpts.inSampleSize = be;// 设置采样率
		newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;// 该模式是默认的,可不设
		newOpts.inPurgeable = true;
		newOpts.inInputShareable = true;
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, newOpts);
	}

	/**
	 * Receives the downsampled bitmap from getBitmapFromNet, only when the load succeeds.
	 */
	public interface BitmapListener {
		public void onResult(Bitmap bitmap);
	}

	/**
	 * Called by CommentDialog with the entered text, which is stored in comment before the post
	 * request reads it.
	 */
	@Override
	public void onAddComment(String content) {
		comment = content;
		// 添加评论
		addVideoComment();
	}

	/**
	 * Handles the avatar load. On success it runs the default handling and then sets personal_pic
	 * to a CircleImageDrawable built from the loaded bitmap.
	 */
	class BitmapCallBack extends DefaultBitmapLoadCallBack<ImageView> {
		// 加载失败调用
		@Override
		public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
			super.onLoadFailed(container, uri, drawable);

		}

		// 加载完成
		@Override
		public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
			super.onLoadCompleted(container, uri, bitmap, config, from);

			personal_pic.setImageDrawable(new CircleImageDrawable(bitmap));
		}
	}
}
