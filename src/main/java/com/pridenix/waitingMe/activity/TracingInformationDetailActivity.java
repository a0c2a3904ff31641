/*
 * Shows one record, fetched by the integer id from the launching intent, with its picture pager,
 * poster avatar and name, descriptive fields, follow and blessing toggles and a paged comment
 * list. Creation wires the views and then starts three separate remote requests: the detail, the
 * current user's follow and blessing flags, and the first comment page. Each request runs in a
 * MyAsyncTask whose after callback applies the response. The fields focusOn, peopleSearch,
 * producerId, result, pictureList and mCommentData carry state between those callbacks and the
 * click handlers. Taps send further requests and patch the screen in place, and a comment tap
 * opens a reply screen whose returned result updates that row.
 */
package com.pridenix.waitingMe.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.adapter.VideoCommentAdapter;
import com.pridenix.waitingMe.api.RemoteImpl;
import com.pridenix.waitingMe.app.SinoValueManager;
import com.pridenix.waitingMe.entity.CommentListVo;
import com.pridenix.waitingMe.entity.TracingInformationDetailVo;
import com.pridenix.waitingMe.entity.TracingInformationStatus;
import com.pridenix.waitingMe.entity.TracingInformationType;
import com.pridenix.waitingMe.entity.VideoCommentVo;
import com.pridenix.waitingMe.task.MyAsyncTask;
import com.pridenix.waitingMe.util.DeviceUtils;
import com.pridenix.waitingMe.util.ScreenUtils;
import com.pridenix.waitingMe.view.CircleImageDrawable;
import com.pridenix.waitingMe.view.CommentDialog;
import com.pridenix.waitingMe.view.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 寻人信息详情
 */
public class TracingInformationDetailActivity extends ShareAbstractActivity implements View.OnClickListener,
		TextWatcher, AdapterView.OnItemClickListener, CommentDialog.AddComment {

	private TextView tvAddress, tvProgress, tvTitle, tvMessage, tvReadNums, tvName, tvSchoolMate;
	private TextView tvMissLocation, tvFeatureDesc, tvFamilyInformation, tvSerialNumber;
	private ImageView ivAttention, ivBlessing, ivAvater;
	private ViewPager mViewPager;
	private LinearLayout dotLayout;
	/**
	 * Pages shown by ViewPagerAdapter; the adapter reads this list directly, so its size is the
	 * pager's page count. It is cleared and refilled when the detail arrives.
	 */
	private ArrayList<View> imageViews = new ArrayList<View>();
	private ViewPagerAdapter mViewPagerAdapter;
	/**
	 * Comment page number sent to the comment query; it starts at 1 and each footer pull
	 * increments it before the next request.
	 */
	private int currentPage = 1;// 当前页面
	private boolean focusOn; // 是否为当前用户关注
	private boolean peopleSearch; // 是否为当前用户祝福
	/**
	 * Record id from the launching intent; it defaults to 0 when the extra is missing and is sent
	 * as a string in every request.
	 */
	private int id;
	/**
	 * Poster's user id from the loaded detail; it stays null until the detail arrives, and the
	 * follow click handler checks it against the current user.
	 */
	private String producerId;
	/**
	 * Index of the highlighted dot. It is only updated while there are two or more pictures, so
	 * with one picture it stays 0 and the picture browser opens at the first image.
	 */
	private int mLastPosition;

	private VideoCommentAdapter mAdapter;
	/**
	 * Comments in display order. Query pages are appended to the end and a freshly posted comment
	 * is inserted at index 0; row positions index into this list.
	 */
	private List<VideoCommentVo> mCommentData;
	private TextView commentSend, tvBlessNums, tvComment;
	private ListView mListView;
	private PullToRefreshView mPullToRefreshView;
	/**
	 * When true, the next successful comment page replaces the list instead of being appended; the
	 * footer pull sets it to false.
	 */
	private boolean isRefresh;
	private TextView tvPublishTime, tvFollowUp;
	/**
	 * Values of the "state" field in a follow or blessing response, matched in
	 * attentionOrBlossing.
	 */
	private static final int SUCCESS = 0;
	private static final int FAILURE = 1;
	/**
	 * Request types passed to attentionOrBlossing. BLESSING and FAILURE share the value 1 but are
	 * matched in different switches, so they never collide.
	 */
	private static final int BLESSING = 1;
	private static final int CANCEL_BLESSING = 2;
	private static final int ATTENTION = 3;
	private static final int CANCEL_ATTENTION = 4;
	private TextView tvEnlistmentTime, tvVeteransTime, tvForceInformation, tvGarrison, tvJoint;
	private TextView tv_attention;
	/**
	 * Fixed id given to every picture view built from the detail, so onClick can tell picture taps
	 * from other controls.
	 */
	private static final int VIEW_ID = 0x00222222;
	/**
	 * Picture URLs from the detail in response order; created on first use and passed whole to the
	 * picture browser.
	 */
	private ArrayList<String> pictureList;
	private ArrayList<String> pictureDescList;
	/**
	 * First picture's bitmap, fetched for sharing; while it is null the share call is made without
	 * a bitmap.
	 */
	private Bitmap shareBitmap;
	private CommentDialog commentDialog;
	/**
	 * Last loaded detail; the share handler reads it and does nothing while it is null.
	 */
	TracingInformationDetailVo result;
	private TextView tvAfterSeparated;
	// 请求码
	public static final int REQUEST_CODE = 1111;
	// 响应码
	public static final int RESULT_CODE = 2222;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initView must run before initEvent because listeners are attached to views it looks up.
		// initData runs last because its request callbacks write into those views.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tracing_information_detail);
		initView();
		initEvent();
		initData();
	}

	private void initView() {

		// The dialog reports submitted text back through onAddComment, which posts the comment.
		commentDialog = new CommentDialog(this);
		commentDialog.setAddComment(this);

		mTemplateTitleText.setVisibility(View.GONE);
		mTemplateRightImg.setVisibility(View.VISIBLE);

		mRightLayout.setVisibility(View.VISIBLE);
		mRightLayout.setOnClickListener(this);
		mRightLeftLayout.setVisibility(View.VISIBLE);
		mTemplateTitleText.setText("寻人信息详情");
		mTemplateTitleText.setVisibility(View.VISIBLE);
		mTemplateRightImg.setImageBitmap(null);
		mTemplateRightImg.setOnClickListener(this);
		mTemplateRightImg.setBackgroundResource(R.drawable.share_selector);
		this.dotLayout = (LinearLayout) this.findViewById(R.id.dot_layout);

		ivAvater = (ImageView) findViewById(R.id.iv_avatar);
		tvName = (TextView) findViewById(R.id.tv_name);
		tvPublishTime = (TextView) findViewById(R.id.tv_time);
		tvProgress = (TextView) findViewById(R.id.tv_progress);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		mViewPager = (ViewPager) findViewById(R.id.banner_viewpager);
		// The pager width is the screen width minus two px20 margins, and its height keeps a
		// 598:424 ratio.
		int screenWidth = ScreenUtils.getScreenWidth(this);
		ScreenUtils.getScreenHeight(this);
		int margins = getResources().getDimensionPixelSize(R.dimen.px20) * 2;

		int width = screenWidth - margins;

		// Example: a 1080 px screen with px20 = 20 px gives width 1040 and height 1040 / 598 * 424
		// = 737.39, truncated to 737.
		int height = (int) (width * 1f / 598f * 424f);
		FrameLayout.LayoutParams ll = new FrameLayout.LayoutParams(width, height);
		mViewPager.setLayoutParams(ll);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Dots are only built when there are two or more pictures, so with zero or one
				// picture nothing is repainted.
				if (dotLayout.getChildCount() > 0 && pictureList.size() > 1) {

					// Dots are found by the "image_" + index tag set in parseDataUpdateUI, so a
					// tag format change must be made in both places.
					ImageView preSel = (ImageView) dotLayout.findViewWithTag("image_" + mLastPosition);
					if (preSel != null) {
						preSel.setBackgroundResource(R.drawable.home_gallery_spot_normal);
					}
					ImageView curSel = (ImageView) dotLayout.findViewWithTag("image_" + position);
					if (preSel != null) {
						curSel.setBackgroundResource(R.drawable.home_gallery_spot_selected);
					}
					mLastPosition = position;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}
		});

		// Each label gets its caption here. parseDataUpdateUI appends the value after it, so the
		// caption must be set before the detail arrives.
		tvMessage = (TextView) findViewById(R.id.tv_message);
		tvMessage.setText(getString(R.string.person_message));
		tvMissLocation = (TextView) findViewById(R.id.tv_miss_location);
		tvMissLocation.setText(getString(R.string.miss_location));
		tvFeatureDesc = (TextView) findViewById(R.id.tv_feature_desc);
		tvFeatureDesc.setText(getString(R.string.feature_desc));

		tvFamilyInformation = (TextView) findViewById(R.id.tv_family_information);
		tvAfterSeparated = (TextView) findViewById(R.id.tv_after_separated);

		tvFollowUp = (TextView) findViewById(R.id.tv_follow_up);
		tvFollowUp.setText(getString(R.string.follow_up));

		tvReadNums = (TextView) findViewById(R.id.tv_read_num);
		tvBlessNums = (TextView) findViewById(R.id.tv_bless_nums);
		tvSerialNumber = (TextView) findViewById(R.id.tv_serial_number);
		tvComment = (TextView) findViewById(R.id.tv_comment);

		ivAttention = (ImageView) findViewById(R.id.iv_attention);
		ivBlessing = (ImageView) findViewById(R.id.iv_blessing);
		tvAddress = (TextView) findViewById(R.id.tv_address);

		tv_attention = (TextView) findViewById(R.id.tv_attention);

		tvSchoolMate = (TextView) findViewById(R.id.tv_schoolmate_type);
		// This caption comes from an HTML string resource, so it is rendered through Html.fromHtml
		// rather than set as plain text.
		tvSchoolMate.setText(Html.fromHtml(getString(R.string.schoolmate_type)));
		tvEnlistmentTime = (TextView) findViewById(R.id.tv_enlistment_time);
		tvEnlistmentTime.setText(getString(R.string.enlistment_time));
		tvVeteransTime = (TextView) findViewById(R.id.tv_veterans_time);
		tvVeteransTime.setText(getString(R.string.veterans_time));
		tvForceInformation = (TextView) findViewById(R.id.tv_force_information);
		tvForceInformation.setText(getString(R.string.force_information));
		tvGarrison = (TextView) findViewById(R.id.tv_garrison);
		tvGarrison.setText(getString(R.string.garrison));
		tvJoint = (TextView) findViewById(R.id.tv_joint);
		tvJoint.setText(getString(R.string.common_experience) + "：");

		mListView = (ListView) findViewById(R.id.listView);
		mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
		// Only pull-down is disabled; the footer pull still loads further comment pages through
		// the listener set in initEvent.
		mPullToRefreshView.setEnablePullTorefresh(false);
	}

	private void initEvent() {
		this.tvComment.setOnClickListener(this);
		this.findViewById(R.id.tv_issue).setOnClickListener(this);
		ivAttention.setOnClickListener(this);
		ivBlessing.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		findViewById(R.id.iv_contact).setOnClickListener(this);

		this.mRightLayout.setOnClickListener(this);
		this.mRightLeftLayout.setOnClickListener(this);

		mPullToRefreshView.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {

			@Override
			public void onFooterRefresh(PullToRefreshView view) {
				// A footer pull asks for the next page and appends it. The footer is marked
				// complete at once and again in the query's callback.
				isRefresh = false;
				currentPage++;
				queryTracingInformationCommentList();
				mPullToRefreshView.onFooterRefreshComplete();
			}
		});
	}

	private void initData() {
		// initData runs after initView, so the requests started below write into views that
		// already exist.
		id = getIntent().getIntExtra("id", 0);
		getTracingInformationDetail();
		queryAttentionAndBlossInfo();
		queryTracingInformationCommentList();
		// The comment list and adapter are bound to the ListView here; the comment callback adds
		// to this same list instance.
		mCommentData = new ArrayList<VideoCommentVo>();
		mAdapter = new VideoCommentAdapter(this);
		mAdapter.setListData(mCommentData);
		mListView.setAdapter(mAdapter);

		// A single placeholder page so the pager has something to show before the detail loads;
		// the detail callback clears it.
		ImageView imageView = new ImageView(this);
		imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.home_img_big));
		imageViews.add(imageView);
		mViewPagerAdapter = new ViewPagerAdapter();
		mViewPager.setAdapter(mViewPagerAdapter);

	}

	/**
	 * 获取寻人信息详情
	 */
	private void getTracingInformationDetail() {
		// Fetches the full record for id. On success its callback replaces the pager pages and
		// fills every field through parseDataUpdateUI.
		MyAsyncTask<TracingInformationDetailVo> task = new MyAsyncTask<TracingInformationDetailVo>(this, true) {

			@Override
			public TracingInformationDetailVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance()
						.getTracingInformationDetail(String.valueOf(id));
			}

			@Override
			public void after(TracingInformationDetailVo result) {
				// Only the "0000" rescode updates the screen; any other code shows the server's
				// resdesc in a toast and keeps the placeholder page.
				if (result.getRescode().equals("0000")) {
					// Clearing first drops the placeholder page, so parseDataUpdateUI's pages are
					// the only ones the new adapter sees.
					imageViews.clear();
					parseDataUpdateUI(result);
				} else {
					Toast.makeText(TracingInformationDetailActivity.this, result.getResdesc(), Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void exception() {
			}
		};
		task.execute();
	}

	/**
	 * 查询关注和祝福情况
	 */
	private void queryAttentionAndBlossInfo() {
		MyAsyncTask<String> task = new MyAsyncTask<String>(this, true) {

			@Override
			public String before(Void... params) throws Exception {
				// Reads the follow and blessing flags for this user and record, so the buttons
				// show the user's current choices.
				String userId = SinoValueManager.getUserId(TracingInformationDetailActivity.this);
				return RemoteImpl.getInstance().queryAttentionAndBlossInfo(userId, String.valueOf(id));
			}

			@Override
			public void after(String result) {
				JSONObject json;
				try {
					json = new JSONObject(result);
					// When the rescode is not "0000" the flags keep their earlier values, and the
					// buttons are still repainted from them.
					if (json.getString("rescode").equals("0000")) {
						focusOn = json.getBoolean("focusOn");
						peopleSearch = json.getBoolean("peopleSearch");
					}
					// A malformed response throws JSONException before this call, so the buttons
					// then keep whatever state they had.
					setAttentionAndBloss();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void exception() {

			}
		};
		task.execute();
	}

	/**
	 * 查询信息评论列表
	 */
	private void queryTracingInformationCommentList() {
		MyAsyncTask<CommentListVo> task = new MyAsyncTask<CommentListVo>(this, true) {

			@Override
			public CommentListVo before(Void... params) throws Exception {
				String imei = DeviceUtils.getIMEI(TracingInformationDetailActivity.this);
				String userId = SinoValueManager.getUserId(TracingInformationDetailActivity.this);
				// The current page number is sent as a string, so each footer pull fetches the
				// page after the one last requested.
				return RemoteImpl.getInstance().queryTracingInformationCommentList(imei, userId, "", 1,
						"", String.valueOf(id), "", "1", String.valueOf(currentPage));
			}

			@Override
			public void after(CommentListVo result) {
				// A non-"0000" rescode leaves the list unchanged, and the footer is still
				// completed below.
				if (result.getRescode().equals("0000")) {
					ArrayList<VideoCommentVo> resultList = result.getResult1();
					// An empty page hides the comment section only while no comment is shown.
					if (resultList != null && resultList.size() > 0) {
						// The clear happens only when a non-empty page arrives, so a refresh that
						// returns nothing keeps the old rows.
						if (isRefresh) {
							mCommentData.clear();
						}
						mCommentData.addAll(resultList);
						mAdapter.notifyDataSetChanged();
					} else if (mCommentData.isEmpty()) {
						findViewById(R.id.comment_layout).setVisibility(View.GONE);
					}
				}
				// Completing the footer here as well ends the loading indicator once the response
				// has arrived.
				mPullToRefreshView.onFooterRefreshComplete();
			}

			@Override
			public void exception() {

			}
		};
		task.execute();
	}

	/**
	 * 关注或祝福
	 * 
	 * @param type
	 */
	private void attentionOrBlossing(final int type) {
		// Sends one of the four request types and, if the response state is SUCCESS, updates the
		// matching flag, button and counter. Any response it can parse ends in
		// setAttentionAndBloss, which repaints both buttons from the flags.
		MyAsyncTask<String> task = new MyAsyncTask<String>(this, true) {

			@Override
			public String before(Void... params) throws Exception {
				String userId = SinoValueManager.getUserId(TracingInformationDetailActivity.this);
				return RemoteImpl.getInstance().attentionOrBlossing(userId, id, type);
			}

			@Override
			public void after(String result) {
				JSONObject json;
				try {
					json = new JSONObject(result);
					// Only the "0000" rescode reaches the state switch. A state other than SUCCESS
					// or FAILURE shows nothing but still reaches the repaint.
					if (json.getString("rescode").equals("0000")) {
						int state = json.getInt("state");
						switch (state) {
						case SUCCESS:
							switch (type) {
							case BLESSING:
								peopleSearch = true;
								Toast.makeText(TracingInformationDetailActivity.this, "已祝福", Toast.LENGTH_SHORT).show();
								ivBlessing.setBackgroundResource(R.drawable.tracing_information_content_btn_selectedt_middle2);
								// The counter is parsed back from its own text, so it must hold a
								// plain integer; parseDataUpdateUI writes "0" or the raw count
								// there. Example: "12" becomes "13" after blessing and "11" after
								// a cancel.
								tvBlessNums.setText(String.valueOf(Integer.parseInt(tvBlessNums.getText().toString())
										+ 1));
								break;
							case CANCEL_BLESSING:
								peopleSearch = false;
								Toast.makeText(TracingInformationDetailActivity.this, "已取消祝福", Toast.LENGTH_SHORT).show();
								ivBlessing.setBackgroundResource(R.drawable.tracing_information_content_btn_default_middle2);
								tvBlessNums.setText(String.valueOf(Integer.parseInt(tvBlessNums.getText().toString())
										- 1));
								break;
							case ATTENTION:
								focusOn = true;
								Toast.makeText(TracingInformationDetailActivity.this, "已关注", Toast.LENGTH_SHORT).show();
								ivAttention.setBackgroundResource(R.drawable.tracing_information_content_btn_selectedt_middle3);
								tv_attention.setText("已关注");
								break;
							case CANCEL_ATTENTION:
								focusOn = false;
								Toast.makeText(TracingInformationDetailActivity.this, "已取消关注", Toast.LENGTH_SHORT).show();
								// This background is overwritten straight after by
								// setAttentionAndBloss, which picks it from focusOn; only the
								// label and toast from this branch remain.
								ivAttention.setBackgroundResource(R.drawable.tracing_information_content_btn_selectedt_middle3);
								tv_attention.setText("关注");
								break;
							}
							break;
						// A failure only shows a toast per type; the flags are unchanged, so the
						// repaint below restores the previous look.
						case FAILURE:
							switch (type) {
							case BLESSING:
								Toast.makeText(TracingInformationDetailActivity.this, "祝福失败", Toast.LENGTH_SHORT).show();
								break;
							case CANCEL_BLESSING:
								Toast.makeText(TracingInformationDetailActivity.this, "取消祝福失败", Toast.LENGTH_SHORT).show();
								break;
							case ATTENTION:
								Toast.makeText(TracingInformationDetailActivity.this, "关注失败", Toast.LENGTH_SHORT).show();
								break;
							case CANCEL_ATTENTION:
								Toast.makeText(TracingInformationDetailActivity.this, "取消关注失败", Toast.LENGTH_SHORT).show();
								break;
							}
							break;
						}
					}
					// Repainting from the flags keeps both buttons consistent with focusOn and
					// peopleSearch whichever branch ran.
					setAttentionAndBloss();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void exception() {
				// Runs when the task reports an exception, so none of the flags or counters
				// change.
				Toast.makeText(TracingInformationDetailActivity.this, "获取信息详情失败", Toast.LENGTH_SHORT).show();
			}
		};
		task.execute();
	}

	/**
	 * 评论
	 */
	private void commentTracingInformation(final String content) {
		MyAsyncTask<String> task = new MyAsyncTask<String>(this, true) {

			@Override
			public String before(Void... params) throws Exception {
				String imei = DeviceUtils.getIMEI(TracingInformationDetailActivity.this);
				String userId = SinoValueManager.getUserId(TracingInformationDetailActivity.this);
				// Posts the comment text for this record with the device IMEI and current user id.
				return RemoteImpl.getInstance().commentTracingInformation(imei, userId, "", content, "1", "",
						String.valueOf(id), "");
			}

			@Override
			public void after(String result) {
				try {
					JSONObject json = new JSONObject(result);
					if (json.getString("rescode").equals("0000")) {
						String result1 = json.getString("result1");
						// The response's "result1" field is parsed as a list, and only its first
						// element is used as the new comment.
						List<VideoCommentVo> resultList = JSON.parseArray(result1, VideoCommentVo.class);
						if (resultList != null && resultList.size() > 0) {
							VideoCommentVo videoCommentVo = resultList.get(0);
							// The new comment goes to the top of the list, ahead of any loaded
							// pages.
							mCommentData.add(0, videoCommentVo);
							mAdapter.notifyDataSetChanged();
							// Shows the comment section again, since an empty first query page
							// hides it.
							findViewById(R.id.comment_layout).setVisibility(View.VISIBLE);
							// Scrolls the list to position 1, just after the newly inserted
							// comment.
							mListView.setSelection(1);
						}
					} else {
						Toast.makeText(TracingInformationDetailActivity.this, "评论失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void exception() {
			}
		};
		task.execute();
	}

	/**
	 * 解析数据更新UI
	 */
	protected void parseDataUpdateUI(TracingInformationDetailVo result) {
		// Stores the detail so the share handler can read it later, and reads the poster's id,
		// avatar URL and nickname from the producer object.
		this.result = result;
		producerId = result.getProducer().producerId;
		String avaterUrl = result.getProducer().portraitPath;
		String name = result.getProducer().nikeName;

		String submitTime = result.getSubmitTime();
		String title = result.getMissTitle();

		List<TracingInformationDetailVo.Result> resultList = result.getResult();
		// The picture lists are created only when null and are not cleared, so each call appends
		// the response's pictures to them.
		if (pictureList == null) {
			pictureList = new ArrayList<String>();
		}
		if (pictureDescList == null) {
			pictureDescList = new ArrayList<String>();
		}
		// URLs and descriptions are collected in the same order, so index i refers to the same
		// picture in both lists.
		for (TracingInformationDetailVo.Result r : resultList) {
			pictureList.add(r.inventionImageUrl);
			pictureDescList.add(r.inventionImageDesc);
		}

		int size = pictureList.size();
		if (size > 0) {

			// Only the first picture is fetched for sharing. The listener stores it when it
			// arrives, and until then sharing falls back to the call without a bitmap.
			getBitmapFromNet(pictureList.get(0), new ShareAbstractActivity.BitmapListener() {
				@Override
				public void onResult(Bitmap bitmap) {
					shareBitmap = bitmap;
				}
			});
		}

		// With no pictures one placeholder page is added, centered instead of centered-inside as
		// in initData.
		if (size == 0) {
			ImageView imageView = new ImageView(this);
			imageView.setScaleType(ImageView.ScaleType.CENTER);
			imageView.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.home_img_big));
			imageViews.add(imageView);
		} else if (size > 1) {
			// Dots are built only for two or more pictures, one per picture, with the first shown
			// selected to match pager page 0.
			this.dotLayout.removeAllViews();
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.gravity = Gravity.END | Gravity.BOTTOM;
			// Converts 5 dip to pixels for the gap between dots; on a screen of density 3.0 that
			// is 15 px.
			int dd = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources()
					.getDisplayMetrics());
			params.setMargins(dd, 0, 0, 0);
			ImageView imageView;
			for (int i = 0; i < size; i++) {
				imageView = new ImageView(TracingInformationDetailActivity.this);
				imageView.setLayoutParams(params);
				// The tag must match the "image_" + position lookup in onPageSelected.
				imageView.setTag("image_" + i);
				if (i == 0) {
					imageView.setBackgroundResource(R.drawable.home_gallery_spot_selected);
				} else {
					imageView.setBackgroundResource(R.drawable.home_gallery_spot_normal);
				}
				this.dotLayout.addView(imageView);
			}
		}

		// One pager page per picture URL, loaded by bitmapUtils. A page only becomes clickable
		// after its image loads, and a failed load shows the drawable the library supplies.
		for (int i = 0; i < size; i++) {
			final ImageView iv = new ImageView(TracingInformationDetailActivity.this);
			ViewGroup.LayoutParams ll = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			iv.setLayoutParams(ll);
			iv.setScaleType(ImageView.ScaleType.CENTER);
			// All picture views share VIEW_ID, so onClick handles them in one case and uses
			// mLastPosition to know which picture was shown.
			iv.setId(VIEW_ID);
			bitmapUtils.display(iv, pictureList.get(i), new BitmapLoadCallBack<View>() {
				@Override
				public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
						BitmapLoadFrom from) {
					iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
					iv.setImageBitmap(bitmap);
					iv.setOnClickListener(TracingInformationDetailActivity.this);
				}

				@Override
				public void onLoadFailed(View container, String uri, Drawable drawable) {
					iv.setImageDrawable(drawable);
				}
			});
			imageViews.add(iv);
		}
		// A new adapter is set rather than notifying the old one, so the pager rereads imageViews'
		// new count from scratch.
		mViewPagerAdapter = new ViewPagerAdapter();
		mViewPager.setAdapter(mViewPagerAdapter);

		// A null status is treated as empty text before parsing.
		String status = result.getStatus() == null ? "" : result.getStatus();

		try {
			// A numeric status is turned into text through TracingInformationStatus.valueOf. Any
			// exception, such as an empty or non-numeric status, shows the raw string instead; for
			// example "abc" shows "abc".
			int i = Integer.parseInt(status);
			tvProgress.setText(TracingInformationStatus.valueOf(i).toString());
		} catch (Exception e) {
			tvProgress.setText(status);
		}

		String signalment = result.getSignalment();// 失踪特征
		String findReason = result.getFindReason();// 寻找理由
		String lostProcess = result.getLostProcess();// 失踪经过
		String followUp = result.getFollowUp();
		String byFindAddr = result.getByfindAddr();// 捡拾地点
		String lostAddr = result.getLostAddr(); // 失踪地点
		String armyIntime = result.getArmyIntime(); // 参军时间
		String armyOuttime = result.getArmyOuttime(); // 退役时间
		String armyInfo = result.getArmyInfo(); // 部队信息
		String armyAddr = result.getArmyAddr(); // 驻地信息
		String missRead = result.getMissRead();
		// The avatar is drawn as a circle. If the load fails, the bundled default profile image is
		// used in the same circular drawable.
		bitmapUtils.display(ivAvater, avaterUrl, new BitmapLoadCallBack<View>() {
			@Override
			public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
					BitmapLoadFrom from) {
				ivAvater.setImageDrawable(new CircleImageDrawable(bitmap));
			}

			@Override
			public void onLoadFailed(View container, String uri, Drawable drawable) {
				Bitmap bm = BitmapFactory.decodeResource(getResources(), R.drawable.missing_information_ico_profile);
				ivAvater.setImageDrawable(new CircleImageDrawable(bm));
			}
		});
		// An empty nickname is shown as the guest label "游客".
		this.tvName.setText(TextUtils.isEmpty(name) ? "游客" : name);
		this.tvTitle.setText(title);
		this.tvPublishTime.setText(submitTime);
		// The value is appended after the caption set in initView, with "暂无" when empty.
		this.tvFollowUp.append(TextUtils.isEmpty(followUp) ? "暂无" : Html
				.fromHtml("<font color='#4d4d4d' size='h8' >" + followUp + "</font>"));
		// An empty read count shows a bare "0" with no suffix; otherwise the count is followed by
		// "  阅读".
		this.tvReadNums.setText(TextUtils.isEmpty(missRead) ? "0" : String.valueOf(missRead) + "  阅读");
		// This text must stay a plain integer because attentionOrBlossing parses it to add or
		// subtract one.
		this.tvBlessNums.setText(TextUtils.isEmpty(result.getMissCareb()) ? "0" : result.getMissCareb());
		this.tvSerialNumber.setText("编号：  " + (TextUtils.isEmpty(result.getCode()) ? "" : result.getCode()));

		// The section number selects both which parts go into the summary line and which labels
		// the switch below shows or hides.
		int type = result.getSection();
		StringBuffer sb = new StringBuffer();

		// Parts are joined with "，  ". Example for section 2 with name "A", sex "男" and height
		// "170": "A，  男，  失散时身高170cm". Without a name, the next part starts with the separator.
		if (!TextUtils.isEmpty(result.getByfindName())) {
			sb.append(result.getByfindName()).append("，  ");
		}
		if (!TextUtils.isEmpty(result.getByfindSex())) {
			sb.append(result.getByfindSex());
		}
		// The account part is included only for sections 1, 2, 10 and 11.
		if (type == 1 || type == 2 || type == 10 || type == 11) {
			if (!TextUtils.isEmpty(result.getByfindAccount())) {
				sb.append("，  ").append(result.getByfindAccount());
			}
		}

		if (!TextUtils.isEmpty(result.getByfindDate())) {
			sb.append("，  出生日期").append(result.getByfindDate());
		}

		if (type == 4 || type == 3) {
			if (!TextUtils.isEmpty(result.getByfindJob())) {
				sb.append("，  ").append(result.getByfindJob());
			}
		}
		// Sections 5 and 8 never show a height. Sections 1, 3, 4 and 10 use the "失踪时身高" wording
		// and the others "失散时身高".
		if (type != 5 && type != 8) {
			if (!TextUtils.isEmpty(result.getLostHeight())) {
				if (type == 1 || type == 3 || type == 4 || type == 10) {
					sb.append("，  失踪时身高");
				} else {
					sb.append("，  失散时身高");
				}
				sb.append(result.getLostHeight()).append("cm");
			}
		}

		// The date prefix depends on the section. Sections 7 and 5 match none of these prefixes,
		// so the date is appended with no label.
		if (!TextUtils.isEmpty(result.getLostDate())) {

			if (type == 1 || type == 10) {
				sb.append("，  失踪日期");
			}

			if (type == 2 || type == 9 || type == 11) {
				sb.append("，  失散日期");
			}

			if (type == 4 || type == 3 || type == 8 || type == 6) {
				sb.append("，  最后联系日期");
			}
			sb.append(result.getLostDate());
		}
		// The summary is appended after the caption in gray HTML, and nothing is appended when
		// every part was empty.
		this.tvMessage.append(TextUtils.isEmpty(sb.toString()) ? "" : Html.fromHtml("<font color='#4d4d4d' size='h8'>"
				+ sb.toString() + "</font>"));

		// Each case chooses which labels are visible, which captions replace the defaults and
		// which fields fill them, using "不详" for empty values. A section with no case keeps the
		// captions from initView with no values appended.
		switch (type) {
		case 1:
			tvMissLocation.append(TextUtils.isEmpty(lostAddr) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + lostAddr + "</font>"));
			tvFeatureDesc.append(TextUtils.isEmpty(signalment) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + signalment + "</font>"));
			tvFamilyInformation.setText(getString(R.string.family_information));
			tvAfterSeparated.setText(getString(R.string.after_separated));
			tvAfterSeparated.append(TextUtils.isEmpty(lostProcess) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + lostProcess + "</font>"));
			tvFamilyInformation.append(TextUtils.isEmpty(findReason) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + findReason + "</font>"));
			break;
		case 2:
			tvMissLocation.append(TextUtils.isEmpty(lostAddr) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + lostAddr + "</font>"));
			tvFeatureDesc.append(TextUtils.isEmpty(signalment) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + signalment + "</font>"));
			tvFamilyInformation.setText(getString(R.string.family_info_in_memory));
			tvAfterSeparated.setText(getString(R.string.place_info_in_memory));
			tvAfterSeparated.append(TextUtils.isEmpty(lostProcess) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + lostProcess + "</font>"));
			tvFamilyInformation.append(TextUtils.isEmpty(findReason) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + findReason + "</font>"));
			break;
		// Section 3 shows the address row filled from byFindAddr, while sections 4, 6 and 8 fill
		// the same row from lostAddr.
		case 3:
			this.tvAddress.setVisibility(View.VISIBLE);
			this.tvAddress.setText(getString(R.string.find_schoolmate_place) + "：");
			this.tvAddress.append(TextUtils.isEmpty(byFindAddr) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + byFindAddr + "</font>"));
			this.tvMissLocation.setVisibility(View.GONE);
			this.tvFeatureDesc.append(TextUtils.isEmpty(signalment) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + signalment + "</font>"));
			this.tvFamilyInformation.setText(getString(R.string.look_for_reason) + "：");
			this.tvFamilyInformation.append(TextUtils.isEmpty(findReason) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + findReason + "</font>"));
			this.tvAfterSeparated.setVisibility(View.GONE);
			this.tvJoint.setVisibility(View.VISIBLE);
			this.tvJoint.append(TextUtils.isEmpty(lostProcess) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + lostProcess + "</font>"));
			break;
		case 4:
			this.tvAddress.setVisibility(View.VISIBLE);
			this.tvAddress.setText(getString(R.string.find_schoolmate_place) + "：");
			this.tvAddress.append(TextUtils.isEmpty(lostAddr) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + lostAddr + "</font>"));
			this.tvMissLocation.setVisibility(View.GONE);
			this.tvFeatureDesc.append(TextUtils.isEmpty(signalment) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + signalment + "</font>"));
			this.tvAfterSeparated.setVisibility(View.GONE);
			this.tvFamilyInformation.setText(getString(R.string.look_for_reason) + "：");
			this.tvFamilyInformation.append(TextUtils.isEmpty(findReason) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + findReason + "</font>"));
			this.tvJoint.setVisibility(View.VISIBLE);
			this.tvJoint.append(TextUtils.isEmpty(lostProcess) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + lostProcess + "</font>"));
			break;
		// Section 8 puts the find reason in the after-separated row and hides the family row,
		// unlike sections 4 and 6.
		case 8:
			this.tvAddress.setVisibility(View.VISIBLE);
			this.tvAddress.setText(getString(R.string.find_schoolmate_place) + "：");
			this.tvAddress.append(TextUtils.isEmpty(lostAddr) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + lostAddr + "</font>"));
			this.tvMissLocation.setVisibility(View.GONE);
			this.tvFeatureDesc.append(TextUtils.isEmpty(signalment) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + signalment + "</font>"));
			this.tvAfterSeparated.setText(getString(R.string.look_for_reason) + "：");
			this.tvAfterSeparated.append(TextUtils.isEmpty(findReason) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + findReason + "</font>"));
			this.tvJoint.setVisibility(View.VISIBLE);
			this.tvJoint.append(TextUtils.isEmpty(lostProcess) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + lostProcess + "</font>"));
			tvFamilyInformation.setVisibility(View.GONE);

			break;
		case 6:
			this.tvAddress.setVisibility(View.VISIBLE);
			this.tvAddress.setText(getString(R.string.find_schoolmate_place) + "：");
			this.tvAddress.append(TextUtils.isEmpty(lostAddr) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + lostAddr + "</font>"));
			this.tvMissLocation.setVisibility(View.GONE);
			this.tvFeatureDesc.append(TextUtils.isEmpty(signalment) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + signalment + "</font>"));
			this.tvAfterSeparated.setVisibility(View.GONE);
			this.tvFamilyInformation.setText(getString(R.string.look_for_reason) + "：");
			this.tvFamilyInformation.append(TextUtils.isEmpty(findReason) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + findReason + "</font>"));
			this.tvJoint.setVisibility(View.VISIBLE);
			this.tvJoint.append(TextUtils.isEmpty(lostProcess) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + lostProcess + "</font>"));
			break;
		// Section 7 hides both location rows and shows the four army rows filled from the army
		// fields.
		case 7:
			// 部队
			this.tvAddress.setVisibility(View.GONE);
			this.tvMissLocation.setVisibility(View.GONE);
			this.tvEnlistmentTime.setVisibility(View.VISIBLE);
			this.tvVeteransTime.setVisibility(View.VISIBLE);
			this.tvForceInformation.setVisibility(View.VISIBLE);
			this.tvGarrison.setVisibility(View.VISIBLE);
			this.tvEnlistmentTime.append(TextUtils.isEmpty(armyIntime) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + armyIntime + "</font>"));
			this.tvVeteransTime.append(TextUtils.isEmpty(armyOuttime) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + armyOuttime + "</font>"));
			this.tvForceInformation.append(TextUtils.isEmpty(armyInfo) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + armyInfo + "</font>"));
			this.tvGarrison.append(TextUtils.isEmpty(armyAddr) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + armyAddr + "</font>"));
			this.tvAfterSeparated.setVisibility(View.GONE);
			this.tvFamilyInformation.setText(getString(R.string.look_for_reason) + "：");
			this.tvFeatureDesc.append(TextUtils.isEmpty(signalment) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + signalment + "</font>"));
			this.tvAfterSeparated.append(TextUtils.isEmpty(lostProcess) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + lostProcess + "</font>"));
			this.tvFamilyInformation.append(TextUtils.isEmpty(findReason) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + findReason + "</font>"));
			break;
		// Section 5 relabels the location row, puts the find reason under the after-separated
		// caption and puts the lost process under the other-explanation caption.
		case 5:
			// 寻物
			this.tvMissLocation.setText(getString(R.string.find_lost_place) + "：");

			this.tvMissLocation.append(TextUtils.isEmpty(lostAddr) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + lostAddr + "</font>"));
			this.tvFeatureDesc.append(TextUtils.isEmpty(signalment) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + signalment + "</font>"));
			this.tvAfterSeparated.setText(getString(R.string.after_separated));
			this.tvAfterSeparated.append(TextUtils.isEmpty(findReason) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + findReason + "</font>"));
			this.tvFamilyInformation.setVisibility(View.GONE);
			this.tvJoint.setVisibility(View.VISIBLE);
			this.tvJoint.setText(getString(R.string.other_explanation));
			this.tvJoint.append(TextUtils.isEmpty(lostProcess) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + lostProcess + "</font>"));
			break;
		// Section 9 relabels the location row and uses the look-for-reason caption for the family
		// row.
		case 9:
			// 寻亲
			this.tvMissLocation.setText(getString(R.string.find_lost_place) + "：");
			this.tvMissLocation.append(TextUtils.isEmpty(lostAddr) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + lostAddr + "</font>"));
			this.tvFamilyInformation.setText(getString(R.string.look_for_reason) + "：");

			this.tvAfterSeparated.setText(getString(R.string.after_separated));
			this.tvFeatureDesc.append(TextUtils.isEmpty(signalment) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + signalment + "</font>"));
			this.tvAfterSeparated.append(TextUtils.isEmpty(lostProcess) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + lostProcess + "</font>"));
			this.tvFamilyInformation.append(TextUtils.isEmpty(findReason) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + findReason + "</font>"));

			break;
		// Sections 10 and 11 differ only in captions: 10 uses the family-information pair, and 11
		// uses the in-memory pair with a colon added.
		case 10:
			this.tvMissLocation.append(TextUtils.isEmpty(lostAddr) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + lostAddr + "</font>"));
			this.tvFamilyInformation.setText(getString(R.string.family_information));
			this.tvAfterSeparated.setText(getString(R.string.after_separated));
			this.tvFeatureDesc.append(TextUtils.isEmpty(signalment) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + signalment + "</font>"));
			this.tvAfterSeparated.append(TextUtils.isEmpty(lostProcess) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + lostProcess + "</font>"));
			this.tvFamilyInformation.append(TextUtils.isEmpty(findReason) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + findReason + "</font>"));
			break;
		case 11: {
			this.tvMissLocation.append(TextUtils.isEmpty(lostAddr) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + lostAddr + "</font>"));
			this.tvFamilyInformation.setText(getString(R.string.family_info_in_memory) + "：");
			this.tvAfterSeparated.setText(getString(R.string.place_info_in_memory) + "：");
			this.tvFeatureDesc.append(TextUtils.isEmpty(signalment) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + signalment + "</font>"));
			this.tvAfterSeparated.append(TextUtils.isEmpty(lostProcess) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + lostProcess + "</font>"));
			this.tvFamilyInformation.append(TextUtils.isEmpty(findReason) ? "不详" : Html
					.fromHtml("<font color='#4d4d4d' size='h8' >" + findReason + "</font>"));
		}
			break;
		}
	}

	/**
	 * 设置关注与祝福
	 */
	protected void setAttentionAndBloss() {
		// Maps the two flags straight to the selected or default button backgrounds and the follow label.
		tv_attention.setText(focusOn ? "已关注" : "关注");
		if (focusOn) {
			ivAttention.setBackgroundResource(R.drawable.tracing_information_content_btn_selectedt_middle3);
		} else {
			ivAttention.setBackgroundResource(R.drawable.tracing_information_content_btn_default_middle3);
		}

		if (peopleSearch) {
			ivBlessing.setBackgroundResource(R.drawable.tracing_information_content_btn_selectedt_middle2);
		} else {
			ivBlessing.setBackgroundResource(R.drawable.tracing_information_content_btn_default_middle2);
		}
	}

	class ViewPagerAdapter extends PagerAdapter {

		/**
		 * The adapter holds no data of its own and always reads the activity's imageViews.
		 */
		@Override
		public int getCount() {
			return imageViews.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the page object itself: imageViews may already hold the next adapter's pages.
			container.removeView((View) object);
		}

		/**
		 * The same View instance is added to the container and returned as the page key, which is
		 * what isViewFromObject compares.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(imageViews.get(position));
			return imageViews.get(position);
		}

	}

	@Override
	public void onClick(View v) {
		// The user id is read once per click and checked by the follow and blessing branches.
		String userId = SinoValueManager.getUserId(this);
		switch (v.getId()) {
		// Any loaded picture opens the browser with the full URL list, starting at the dot-tracked
		// position.
		case VIEW_ID: {

			if (pictureList != null) {
				Intent intent = new Intent(this, PictureBrowseActivity.class);
				intent.putExtra("position", mLastPosition);
				intent.putStringArrayListExtra("pictureList", pictureList);
				startActivity(intent);
			}
			break;
		}
		// The share title image and the right layout share one handler, which does nothing until
		// the detail has loaded.
		case R.id.title_right_btn_img:
		case R.id.right_layout:
			if (result == null) {
				break;
			}
			// The shared text uses the section name from TracingInformationType and several detail
			// fields, and the link is the shareTracingPath resource followed by the id.
			if (shareBitmap != null) {
				setShareTracingInformation(TracingInformationType.valueOf(result.getSection()).toString(),
						result.getMissTitle(), result.getByfindName(), result.getByfindSex(),
						result.getByfindDate(), result.getLostAddr(), result.getSignalment(), shareBitmap,
						getResources().getString(R.string.shareTracingPath) + id);
			} else {
				// Without the first picture's bitmap, the literal "2" is passed in its place.
				setShareTracingInformation(TracingInformationType.valueOf(result.getSection()).toString(),
						result.getMissTitle(), result.getByfindName(), result.getByfindSex(),
						result.getByfindDate(), result.getLostAddr(), result.getSignalment(), "2",
						getResources().getString(R.string.shareTracingPath) + id);
			}
			break;
		// A missing user id opens the login screen; otherwise the tap toggles follow according to
		// focusOn.
		case R.id.iv_attention:
			if (TextUtils.isEmpty(userId)) {
				Intent loginIntent = new Intent(this, LogInActivity.class);
				startActivity(loginIntent);
			} else {
				// producerId comes from the loaded detail, so the producer cannot follow their own
				// post. Until the detail has loaded, the tap does nothing.
				if (producerId == null) {
					break;
				}
				if (producerId.equals(userId)) {
					Toast.makeText(this, "无法关注自己发布的信息", Toast.LENGTH_SHORT).show();
				} else {
					if (focusOn) {
						attentionOrBlossing(CANCEL_ATTENTION);
					} else {
						attentionOrBlossing(ATTENTION);
					}
				}
			}

			break;
		// Blessing has no owner check; it only needs a user id and toggles according to
		// peopleSearch.
		case R.id.iv_blessing:
			if (TextUtils.isEmpty(userId)) {
				Intent loginIntent = new Intent(this, LogInActivity.class);
				startActivity(loginIntent);
			} else {
				if (peopleSearch) {
					attentionOrBlossing(CANCEL_BLESSING);
				} else {
					attentionOrBlossing(BLESSING);
				}
			}

			break;
		case R.id.iv_contact: {
			// ACTION_DIAL opens the dialer with the number filled in and does not place the call.
			Uri uri = Uri.parse("tel:" + "000-000-0000");
			Intent it = new Intent(Intent.ACTION_DIAL, uri);
			it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(it);
		}
			break;
		// Only a null user id opens login here, whereas the follow and blessing branches also
		// treat an empty id as logged out.
		case R.id.tv_comment:
		case R.id.tv_issue: {
			if (SinoValueManager.getUserId(this) == null) {
				Intent intent = new Intent(this, LogInActivity.class);
				startActivity(intent);
				break;
			}

			commentDialog.show();
		}
			break;
		// Opens the QR code screen with the record id passed as a string.
		case R.id.right_left_layout: {
			Intent intent = new Intent(this, QRCodeActivity.class);
			intent.putExtra("id", String.valueOf(id));
			startActivity(intent);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Sets the send text color by whether the typed text is empty.
		if (s.length() > 0) {
			commentSend.setTextColor(getResources().getColor(R.color.c2));
		} else {
			commentSend.setTextColor(getResources().getColor(R.color.c4));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Opens the reply screen for the tapped comment. The position is sent along so the
		// returned result can be applied to the same row.
		Intent intent = new Intent(this, TracingInformationCommentReplyActivity.class);
		intent.putExtra("position", position);
		intent.putExtra("VideoCommentVo", mCommentData.get(position));
		startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requsetCode, int responseCode, Intent data) {
		// 调用父类方法
		super.onActivityResult(requsetCode, responseCode, data);
		// 判断请求码和响应码
		if (data != null && requsetCode == REQUEST_CODE && responseCode == RESULT_CODE) {
			// The result is applied only for REQUEST_CODE with RESULT_CODE, and the position
			// indexes back into mCommentData.
			int position = data.getIntExtra("position", 0);
			boolean isPraise = data.getBooleanExtra("isPraise", false);
			int commentNum = data.getIntExtra("commentNum", 0);
			VideoCommentVo videoCommentVo = mCommentData.get(position);
			if (isPraise) {
				// Counts are stored as strings and must parse as integers; for example a praise
				// count of "4" becomes "5".
				videoCommentVo.setPraiseNum(String.valueOf(Integer.parseInt(videoCommentVo.getPraiseNum()) + 1));
			}
			// Replies made on the reply screen are added to the stored count; for example "2" plus
			// a commentNum of 3 gives "5".
			videoCommentVo.setReplyNum(String.valueOf(Integer.parseInt(videoCommentVo.getReplyNum()) + commentNum));
			mAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onAddComment(String content) {
		// Called by the comment dialog with the submitted text, which is posted and, on success,
		// shown at the top of the list.
		commentTracingInformation(content);
	}

}
