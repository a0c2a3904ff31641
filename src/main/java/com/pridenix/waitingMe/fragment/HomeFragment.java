/*
 * Builds the home screen: it inflates the layout, requests the home page data for the stored user
 * id once at creation and again on each pull-down refresh, and parseDataUpdateUI spreads the
 * response over a looping banner with indicator dots, the "my published" and "my followed"
 * sections, a video grid and a list of latest entries. arrayList holds the banner images and is
 * shared by the page listener and setIndicatorContainer. mLastPosition records the dot that is
 * currently highlighted. videoList and messageList are the same list objects the adapters hold, so
 * they are cleared and refilled in place. createView must call findView before initData and
 * initEvent, because both use the views it looks up. Every click, including clicks on rows
 * inflated at runtime, goes through onClick and is routed by view id. The lifecycle methods start
 * and stop the banner's auto scroll and cancel the pending request.
 */
package com.pridenix.waitingMe.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.HomeActivity;
import com.pridenix.waitingMe.activity.MineEyeActivity;
import com.pridenix.waitingMe.activity.MineSearchPersonInfoDetail;
import com.pridenix.waitingMe.activity.MineSearchPersonList;
import com.pridenix.waitingMe.activity.TracingInformationDetailActivity;
import com.pridenix.waitingMe.activity.TracingInformationListActivity;
import com.pridenix.waitingMe.activity.VideoDetailsActivity;
import com.pridenix.waitingMe.adapter.TracingInformationAdapter;
import com.pridenix.waitingMe.adapter.VideoGridViewAdapter;
import com.pridenix.waitingMe.adapter.ViewPagerAdapter;
import com.pridenix.waitingMe.api.RemoteImpl;
import com.pridenix.waitingMe.app.SinoValueManager;
import com.pridenix.waitingMe.entity.HomePageVo;
import com.pridenix.waitingMe.entity.ImageVo;
import com.pridenix.waitingMe.entity.TracingInformation;
import com.pridenix.waitingMe.entity.TracingInformationStatus;
import com.pridenix.waitingMe.entity.TracingInformationType;
import com.pridenix.waitingMe.entity.TracingMessage;
import com.pridenix.waitingMe.entity.VideoInfo;
import com.pridenix.waitingMe.task.MyAsyncTask;
import com.pridenix.waitingMe.util.DateUtils;
import com.pridenix.waitingMe.util.ScreenUtils;
import com.pridenix.waitingMe.view.AutoScrollViewPager;
import com.pridenix.waitingMe.view.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页fragment
 */

public class HomeFragment extends SinoBaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Latest entries list; an item click opens the detail page for the entry at that position in
	 * messageList.
	 */
	private ListView mListView;

	/**
	 * Video grid backed by videoList; an item click opens the video detail page.
	 */
	private GridView mGridView;

	/**
	 * Root view returned by createView; the other methods look up children through this field, so
	 * it must be set before findView runs.
	 */
	private View view;

	/**
	 * Loads the person photos in the inflated rows, showing the same placeholder while loading and
	 * after a failure.
	 */
	private BitmapUtils bitmapUtils;

	private TracingInformationAdapter mListViewAdapter;

	private VideoGridViewAdapter mGridViewAdapter;

	/**
	 * Banner images currently shown. It starts empty, so onPageSelected returns early until a load
	 * brings at least two images.
	 */
	private ArrayList<ImageVo> arrayList = new ArrayList<ImageVo>();

	private LinearLayout mMyPublishInformation, mMyAttentionInformation;

	// 轮播控件
	private AutoScrollViewPager mViewPager;
	/**
	 * Created on the first non-empty banner load; later loads pass their images to addData instead
	 * of replacing the adapter.
	 */
	private ViewPagerAdapter mViewPagerAdapter;
	// 焦点轮播指示器图片容器
	private LinearLayout llFocusIndicatorContainer;

	// 用来记录上次选中位置
	private int mLastPosition;

	/**
	 * Cleared and refilled by parseDataUpdateUI, then the grid adapter is notified; the list
	 * object itself is never replaced.
	 */
	private List<VideoInfo> videoList;

	/**
	 * Kept as a single list object for the same reason as videoList; onItemClick indexes it by the
	 * clicked position.
	 */
	private List<TracingInformation> messageList;

	private TextView tvMsg, tvPictureTitle;

	/**
	 * Only pull-down refresh is used; load-more is turned off in findView.
	 */
	private PullToRefreshView mPullToRefreshView;
	
	/**
	 * Most recent request; each call to getHomePageData replaces it, and onDestroy and onDetach
	 * cancel it.
	 */
	private MyAsyncTask<HomePageVo> homePageTask;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_home, null);
		// findView must run first: initData sets adapters on mGridView and mListView, and
		// initEvent attaches listeners to views looked up there.
		findView(view);
		initData();
		initEvent();
		return view;
	}

	@Override
	public void findView(View contentView) {
		// Reads from the field view rather than the contentView parameter; this works because
		// createView assigns the field before calling findView.
		mPullToRefreshView = (PullToRefreshView) view.findViewById(R.id.pulltorefreshview);
		mPullToRefreshView.setEnablePullLoadMoreDataStatus(false);
		// 获取寻人我发布的所有信息
		mMyPublishInformation = (LinearLayout) view.findViewById(R.id.ll_has_publish_msg);
		// 我关注的所有信息
		mMyAttentionInformation = (LinearLayout) view.findViewById(R.id.ll_attention_msg);
		// 没有发布寻人信息，给予提示信息
		tvMsg = (TextView) view.findViewById(R.id.tv_msg);
		// 初始化bitmapUtils
		bitmapUtils = new BitmapUtils(getActivity());
		// 设置默认加载的图片
		bitmapUtils.configDefaultLoadingImage(R.drawable.home_img_little);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.home_img_little);

		mListView = (ListView) view.findViewById(R.id.lv_new_msg);
		mGridView = (GridView) view.findViewById(R.id.gv_video);
		tvPictureTitle = (TextView) view.findViewById(R.id.tv_picture_title);
		mViewPager = (AutoScrollViewPager) view.findViewById(R.id.banner_viewpager);
		int screentWidth = ScreenUtils.getScreenWidth(getActivity());
		// Keeps the banner at a 640:360 aspect ratio. For example, a screen 1080 px wide gives
		// 1080 / 640 * 360 = 607.5, which is truncated to 607 px high.
		int height = (int) (1.0f * screentWidth / 640 * 360);
		mViewPager.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
		// llFocusIndicatorContainer-轮播指示点容器
		llFocusIndicatorContainer = (LinearLayout) view.findViewById(R.id.ll_focus_indicator_container);
		// 设置可获取焦点
		mViewPager.setFocusable(true);
		// 设置可触摸获取焦点
		mViewPager.setFocusableInTouchMode(true);
		// 请求焦点
		mViewPager.requestFocus();
		// 设置轮播间隔
		mViewPager.setInterval(3000);
		// 设置页面切换监听事件
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int position) {
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageSelected(int position) {
				// The listener can fire while the fragment is not attached; returning here keeps
				// it away from resources and views.
				if (!isAdded()) {
					return;
				}
				// setIndicatorContainer builds dots only for two or more images, so there are no
				// dots to update otherwise.
				if (llFocusIndicatorContainer.getChildCount() <= 0 || arrayList.size() <= 1) {
					return;
				}
				// The adapter is set to loop, so pager positions can exceed the image count; the
				// modulo maps them back. With 3 images, position 7 becomes dot 1.
				int newPosition = position % arrayList.size();
				// 获取上个页面，并设定焦点图片
				ImageView preSelImg = (ImageView) llFocusIndicatorContainer.findViewWithTag("image_" + mLastPosition);
				if (preSelImg != null) {
					// 切换为普通点图片
					preSelImg.setBackgroundResource(R.drawable.home_gallery_spot_normal);
				}
				// 获取当前页面，并设定焦点图片
				ImageView curSelImg = (ImageView) llFocusIndicatorContainer.findViewWithTag("image_" + newPosition);
				if (curSelImg != null) {
					// 切换为选中点图片
					curSelImg.setBackgroundResource(R.drawable.home_gallery_spot_selected);
				}
				// Remembered so the next page change can reset this dot to the normal image.
				mLastPosition = newPosition;
				tvPictureTitle.setText(arrayList.get(newPosition).getImageName());
			}
		});

	}

	/**
	 * 更新轮播条目
	 * 
	 * @param result
	 */
	private void initCategoryViewPager(ArrayList<ImageVo> result) {
		// Nothing is done while detached or when there is no data; the banner keeps what it shows.
		if (getActivity() == null || result == null) {
			return;
		}
		if (mViewPagerAdapter == null) {
			mViewPagerAdapter = new ViewPagerAdapter(getActivity(), result);
			// Looping is switched on once, when the adapter is created; later calls reach the else
			// branch and add images to this adapter.
			mViewPager.setAdapter(mViewPagerAdapter.setInfiniteLoop(true));
		} else {
			mViewPagerAdapter.addData(result);
		}
		// Restarted after each data change, so auto scroll also runs after a refresh.
		mViewPager.startAutoScroll();
	};

	private void initEvent() {
		// All header rows share onClick, which tells them apart by view id.
		view.findViewById(R.id.rl_see_msgs).setOnClickListener(this);
		view.findViewById(R.id.rl_see_all_videos).setOnClickListener(this);
		view.findViewById(R.id.rl_see_all_msgs).setOnClickListener(this);
		view.findViewById(R.id.rl_see_my_publish_all_msg).setOnClickListener(this);
		view.findViewById(R.id.rl_see_my_attention_all_msg).setOnClickListener(this);
		view.findViewById(R.id.rl_attention_tracing_information).setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		mGridView.setOnItemClickListener(this);
		
		mPullToRefreshView.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
			
			@Override
			public void onHeaderRefresh(PullToRefreshView view) {
				// A pull refresh reloads without a progress dialog; both after and exception end
				// the refresh animation.
				getHomePageData(getActivity(), false);
			}
		});

	}

	private void initData() {
		// 一次性获取首页接口的数据
		getHomePageData(getActivity(), true);
		// 视频
		videoList = new ArrayList<VideoInfo>();
		mGridViewAdapter = new VideoGridViewAdapter(getActivity());
		// The adapter receives the list object itself, which later loads clear and refill.
		mGridViewAdapter.setListData(videoList);
		mGridView.setAdapter(mGridViewAdapter);
		// 最新信息
		messageList = new ArrayList<TracingInformation>();
		mListViewAdapter = new TracingInformationAdapter(getActivity());
		mListViewAdapter.setListData(messageList);
		mListView.setAdapter(mListViewAdapter);

	}

	/**
	 * 从服务器获取首页数据
	 * 
	 * @param context 上下文
	 * @param isShowProgressDialog 是否显示加载框
	 */
	public void getHomePageData(final Context context, boolean isShowProgressDialog) {
		homePageTask = new MyAsyncTask<HomePageVo>(context, true, isShowProgressDialog) {
			@Override
			public HomePageVo before(Void... params) throws Exception {
				// The request is keyed by the user id stored in SinoValueManager.
				String userId = SinoValueManager.getUserId(context);
				return RemoteImpl.getInstance().getHomePageData(userId);
			}

			@Override
			public void after(HomePageVo result) {
				// The refresh header is closed on every completion, success or exception, so the
				// spinner never stays open after a response.
				mPullToRefreshView.onHeaderRefreshComplete();
				// Only response code "0000" updates the screen; any other code leaves the current
				// content as it is.
				if (result.getRescode().equals("0000")) {
					parseDataUpdateUI(result);
				}
			}
			
			@Override
			public void exception() {
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		};
		// The task is kept in homePageTask so the lifecycle methods can cancel it; a second call
		// drops the reference to the first task.
		homePageTask.execute();
	}

	/**
	 * 解析数据并更新UI
	 * 
	 * @param result 解析后的数据对象
	 */
	protected void parseDataUpdateUI(HomePageVo result) {
		// 获得轮播的图片数据并且进行初始化
		ArrayList<ImageVo> circulationResult = result.getCirculationResult();
		// This field is replaced on every load that returns images, and the page listener uses it
		// to map positions and titles.
		if (circulationResult != null && circulationResult.size() > 0) {
			// Must be assigned before setIndicatorContainer, which reads the field's size. A null
			// or empty result keeps the previous banner and dots.
			arrayList = circulationResult;
			initCategoryViewPager(arrayList);
			// 动态设置焦点图片
			setIndicatorContainer();
		}
		// 获取我发布的跟我关注的所有信息
		ArrayList<TracingMessage> myMissResult = result.getMyMissResult();
		ArrayList<TracingMessage> myFocusOncluesResult = result.getMyFocusOncluesResult();
		// 更新我的发布的信息列表以及我关注的信息列表
		if ((myMissResult == null || myMissResult.isEmpty())&&(myFocusOncluesResult==null || myFocusOncluesResult.isEmpty())) {
			// Both personal sections are empty, so both are hidden and the placeholder showing the
			// platform's totals takes their place.
			mMyPublishInformation.setVisibility(View.GONE);
			mMyAttentionInformation.setVisibility(View.GONE);
			view.findViewById(R.id.ll_no_has_msg).setVisibility(View.VISIBLE);
			// 设置平台现有寻人信息以及线索的条数
			initFindPersonMsg(result.getPeopleSearchCount(), result.getCluesCount());
		} else {
			// 更新我发布的跟我关注的信息
			if (myMissResult != null && myMissResult.size() > 0) {
				mMyPublishInformation.setVisibility(View.VISIBLE);
				// Either non-empty section hides the placeholder; if only the other section has
				// data, it hides it in the same way.
				view.findViewById(R.id.ll_no_has_msg).setVisibility(View.GONE);
				initMyPublishMsg(result.getCountPeopleSearch(), myMissResult);
			}else{
				mMyPublishInformation.setVisibility(View.GONE);
			}
			if(myFocusOncluesResult!=null&&myFocusOncluesResult.size()>0){
				mMyAttentionInformation.setVisibility(View.VISIBLE);
				view.findViewById(R.id.ll_no_has_msg).setVisibility(View.GONE);
				initAttentionMsg(result.getCountFocusOn(), myFocusOncluesResult);
			}else{
				mMyAttentionInformation.setVisibility(View.GONE);
			}
		}
		// 更新视频信息列表
		videoList.clear();
		// videoList was cleared just above, so a null or empty result leaves the grid empty
		// instead of showing the previous videos.
		ArrayList<VideoInfo> videoResult = result.getVideoResult();
		if (videoResult != null && videoResult.size() > 0) {
			videoList.addAll(videoResult);
		}
		// Needed because the list was changed in place behind the adapter.
		mGridViewAdapter.notifyDataSetChanged();
		// 更新寻人信息列表
		messageList.clear();
		// Same clear-then-refill rule as the videos: a missing result empties the list.
		ArrayList<TracingInformation> missinfoResult = result.getMissinfoResult();
		if (missinfoResult != null && missinfoResult.size() > 0) {
			messageList.addAll(missinfoResult);
		}
		mListViewAdapter.notifyDataSetChanged();

	}

	// 设置指示点
	private void setIndicatorContainer() {
		// One dot per banner image.
		int count = arrayList.size();
		// With a single image no dots are built, and onPageSelected also returns early because
		// arrayList.size() is at most 1.
		if (!isAdded() || count <= 1) {
			return;
		}
		// Dots are rebuilt from scratch on every load that brings images.
		llFocusIndicatorContainer.removeAllViews();
		// The highlighted dot follows the pager's current item; with 3 images and current item 5
		// it is dot 2. mLastPosition is synced so the listener resets the right dot.
		int selected = mViewPager.getCurrentItem() % count;
		mLastPosition = selected;
		// 生成布局参数
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// 设置参数
		layoutParams.gravity = 8388693;
		// 设置左边距为5dp
		layoutParams.setMargins((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics()), 0, 0, 0);
		// 按照数量生成焦点
		for (int i = 0; i < count; i++) {
			// The same layoutParams instance, with its 5dp left margin, is shared by every dot.
			ImageView image = new ImageView(getActivity());
			image.setLayoutParams(layoutParams);
			// This tag is the key onPageSelected uses to find the dot.
			image.setTag("image_" + i);
			if (i == selected) {
				// 选中当前页对应的点
				image.setBackgroundResource(R.drawable.home_gallery_spot_selected);
			} else {
				image.setBackgroundResource(R.drawable.home_gallery_spot_normal);
			}
			llFocusIndicatorContainer.addView(image);
		}
	}
	
	/**
	 * 没有信息所要做的事情
	 * @param peopleSearchCount 寻人信息的条数
	 * @param cluesCount 线索的条数
	 */
	private void initFindPersonMsg(String peopleSearchCount,String cluesCount){
		// The text is built piece by piece so that only the two counts, passed through
		// Html.fromHtml with a font color, appear in the highlight color.
		tvMsg.setText("为缘寻找，为爱坚守。\n等着我平台现有");
		tvMsg.append(Html.fromHtml("<font color=\"#c23421\">"+peopleSearchCount+"</font>"));
		tvMsg.append(Html.fromHtml("条寻人信息等着您去关注，同时，我们已经收集了"));
		tvMsg.append(Html.fromHtml("<font color=\"#c23421\">"+cluesCount+"</font>"));
		tvMsg.append("条线索。");
	}

	/**
	 * 初始化我的发布信息
	 * @param publishInformationNums 我的发布信息的 条数
	 * @param informationList 我发布的信息的集合
	 */
	private void initMyPublishMsg(int publishInformationNums, List<TracingMessage> informationList) {
		// The container is assumed to have two leading and three trailing children from the
		// layout; rows and spacers from the previous load sit from index 2 on. For example, two
		// rows and a divider give 8 children, and three removals at index 2 bring it back to 5.
		while (true) {
			if (mMyPublishInformation.getChildCount() <= 5) {// 最多保留5个子View
				break;
			}
			mMyPublishInformation.removeViewAt(2);// 移除上次添加的信息条目
		}
		// At most two rows are shown inline, so the see-all row appears only when the total count
		// is above 2.
		if (publishInformationNums > 2) {// 发布的信息超过两条，显示查看所有的按钮
			view.findViewById(R.id.rl_see_my_publish_all_msg).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.rl_see_my_publish_all_msg).setVisibility(View.GONE);
		}
		// This guard comes after the trim and the button toggle, so a detached fragment still gets
		// its old rows removed.
		if (getActivity() == null || !isAdded()) {
			return;
		}
		// 循环添加数据
		for (int i = 0; i < informationList.size(); i++) {
			final TracingMessage msg = informationList.get(i);
			// Only the first two messages are rendered; the loop still walks the rest without
			// adding anything.
			if (i < 2) {
				View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.home_adapter_information, null);
				// The fixed id routes the click to the VIEW_ID_PUBLISH case in onClick, which
				// reads the whole TracingMessage back from the tag.
				convertView.setId(VIEW_ID_PUBLISH);
				convertView.setTag(msg);
				convertView.setClickable(true);
				// The 8dp side padding frames the placeholder. It is removed when the photo loads,
				// so the photo fills the view with FIT_XY, and put back if loading fails.
				int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
				final ImageView ivPersonImage = (ImageView) convertView.findViewById(R.id.iv_person_image);
				ivPersonImage.setPadding(padding, 0, padding, 0);
				TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
				TextView tvType = (TextView) convertView.findViewById(R.id.tv_type);
				TextView tvPersonName = (TextView) convertView.findViewById(R.id.tv_person_name);
				TextView tvPersonGender = (TextView) convertView.findViewById(R.id.tv_person_gender);
				TextView tvPersonHometown = (TextView) convertView.findViewById(R.id.tv_person_hometown);
				TextView tvPublishTime = (TextView) convertView.findViewById(R.id.tv_publish_time);
				TextView tvStatus = (TextView) convertView.findViewById(R.id.tv_status);

				bitmapUtils.display(ivPersonImage, msg.getAccessUrl(), new BitmapLoadCallBack<View>() {

					@Override
					public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
						ivPersonImage.setPadding(0, 0, 0, 0);
						ivPersonImage.setImageBitmap(bitmap);
						ivPersonImage.setScaleType(ImageView.ScaleType.FIT_XY);
					}

					@Override
					public void onLoadFailed(View container, String uri, Drawable drawable) {
						ivPersonImage.setPadding(padding, 0, padding, 0);
					}
				});
				tvTitle.setText(msg.getMissTitle());
				tvType.setText(TracingInformationType.valueOf(msg.getSection()).toString());
				tvPersonName.setText(msg.getByfindName());
				tvPersonGender.setText(msg.getByfindSex());
				// An empty hometown is shown as "不详".
				tvPersonHometown.setText(TextUtils.isEmpty(msg.getByfindAccount()) ? "不详" : msg.getByfindAccount());
				tvPublishTime.setText(DateUtils.parseTimeStampToDateString2(msg.getCreateDate()));
				tvStatus.setText(TracingInformationStatus.valueOf(msg.getStatus()).toString());
				// Inserting before the three trailing layout children keeps the rows in order
				// above them: row 0, its divider, then row 1.
				mMyPublishInformation.addView(convertView, mMyPublishInformation.getChildCount() - 3);
				// Must follow the insertion: addView counts from the container's current child
				// count to place the divider or spacer.
				addView(mMyPublishInformation, informationList, i, publishInformationNums);
				// 设置点击事件监听器
				convertView.setOnClickListener(this);
			}
		}
	}
	/**
	 * 在信息条目后添加分隔线或间隔视图
	 * @param parent 添加的Viewgroup
	 * @param informationList 信息集合
	 * @param i 当前信息View所坐标
	 * @param nums 信息的条数
	 */
	private void addView(ViewGroup parent, List<TracingMessage> informationList, int i, int nums) {
		// The local view hides the field of the same name. Cases: two messages and i == 0 add a
		// 1px divider after row 0. One message adds a px10 spacer after its row. i == 1 with a
		// total of at most 2 appends a px20 spacer inside row 1. Any other case adds nothing.
		View view = new View(getActivity());
		if (i == 0 && informationList.size() == 2) {
			view.setBackgroundColor(getResources().getColor(R.color.c10));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
			view.setLayoutParams(params);
			// Inserted at childCount - 3, directly after the row just added.
			parent.addView(view, parent.getChildCount() - 3);
		} else if (i == 0 && informationList.size() == 1) {
			view.setBackground(getResources().getDrawable(R.drawable.list_item_selector));
			int height = getResources().getDimensionPixelSize(R.dimen.px10);
			// The spacer takes its drawable state from the container, so its selector background
			// follows the container's pressed state.
			view.setDuplicateParentStateEnabled(true);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
			view.setLayoutParams(params);
			parent.addView(view, parent.getChildCount() - 3);
		} else if (i == 1 && nums <= 2) {
			view.setBackground(getResources().getDrawable(R.drawable.list_item_selector));
			int height = getResources().getDimensionPixelSize(R.dimen.px20);
			view.setDuplicateParentStateEnabled(true);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
			view.setLayoutParams(params);
			// Row 1 was just inserted at childCount - 3 and has since moved to childCount - 4:
			// with N children before insertion, it sits at N - 3 = (N + 1) - 4. The spacer
			// therefore goes inside that row's own ViewGroup.
			ViewGroup viewGroup = (ViewGroup) parent.getChildAt(parent.getChildCount() - 4);
			viewGroup.addView(view);
		}
	}

	/**
	 * Works like initMyPublishMsg: the same trim to five children, the same see-all rule and the
	 * same two-row limit. Here the tag holds only the message id, and clickability depends on
	 * status.
	 */
	private void initAttentionMsg(int attentionInformationNums, List<TracingMessage> informationList) {
		while (true) {
			if (mMyAttentionInformation.getChildCount() <= 5) {// 最多保留5个子View
				break;
			}
			mMyAttentionInformation.removeViewAt(2);// 移除上次添加的信息条目
		}
		if (attentionInformationNums > 2) {// 关注的信息超过两条，显示查看所有的按钮
			view.findViewById(R.id.rl_see_my_attention_all_msg).setVisibility(View.VISIBLE);
		} else {
			view.findViewById(R.id.rl_see_my_attention_all_msg).setVisibility(View.GONE);
		}
		for (int i = 0; i < informationList.size(); i++) {
			final TracingMessage msg = informationList.get(i);
			if (i < 2) {
				View convertView = LayoutInflater.from(getActivity()).inflate(R.layout.home_adapter_information, null);
				convertView.setId(VIEW_ID_ATTENTION);
				// onClick casts this tag back to Integer for the detail intent.
				convertView.setTag(msg.getId());
				convertView.setClickable(true);
				final LinearLayout contentLayout = (LinearLayout) convertView.findViewById(R.id.content_layout);
				final RelativeLayout transparentLayout = (RelativeLayout) convertView.findViewById(R.id.transparent_layout);
				int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
				final ImageView ivPersonImage = (ImageView) convertView.findViewById(R.id.iv_person_image);
				ivPersonImage.setPadding(padding, 0, padding, 0);
				TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
				TextView tvType = (TextView) convertView.findViewById(R.id.tv_type);
				TextView tvPersonName = (TextView) convertView.findViewById(R.id.tv_person_name);
				TextView tvPersonGender = (TextView) convertView.findViewById(R.id.tv_person_gender);
				TextView tvPersonHometown = (TextView) convertView.findViewById(R.id.tv_person_hometown);
				TextView tvPublishTime = (TextView) convertView.findViewById(R.id.tv_publish_time);
				TextView tvStatus = (TextView) convertView.findViewById(R.id.tv_status);
				TextView tvPrompt = (TextView) convertView.findViewById(R.id.tv_status_prompt);
				bitmapUtils.display(ivPersonImage, msg.getAccessUrl(), new BitmapLoadCallBack<View>() {

					@Override
					public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
						ivPersonImage.setPadding(0, 0, 0, 0);
						ivPersonImage.setImageBitmap(bitmap);
						ivPersonImage.setScaleType(ImageView.ScaleType.FIT_XY);
					}

					@Override
					public void onLoadFailed(View container, String uri, Drawable drawable) {
						ivPersonImage.setPadding(padding, 0, padding, 0);
					}
				});
				tvTitle.setText(msg.getMissTitle());
				tvType.setText(TracingInformationType.valueOf(msg.getSection()).toString());
				tvPersonName.setText(msg.getByfindName());
				tvPersonGender.setText(msg.getByfindSex());
				tvPersonHometown.setText(TextUtils.isEmpty(msg.getByfindAccount()) ? "不详" : msg.getByfindAccount());
				tvPublishTime.setText(DateUtils.parseTimeStampToDateString2(msg.getCreateDate()));
				final int status = msg.getStatus();
				// Posted because contentLayout has no height until the row is laid out. For
				// statuses 0 and 1 the overlay is then sized to match the content.
				contentLayout.post(new Runnable() {
					@Override
					public void run() {
						if (status == 0 || status == 1) {
							RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, contentLayout.getHeight());
							transparentLayout.setLayoutParams(params);
						}
					}
				});
				// Statuses 0 and 1 show the overlay with a prompt and get no click listener.
				// Statuses 2 to 4 get the listener. Any other status gets neither.
				switch (status) {
					case 0:// 已关闭
						tvPrompt.setText("已关闭，信息已被关闭");
						transparentLayout.setVisibility(View.VISIBLE);
						break;
					case 1:// 审核中
						tvPrompt.setText("审核中，暂时无法查看");
						transparentLayout.setVisibility(View.VISIBLE);
						break;
					case 2:
					case 3:
					case 4:
						convertView.setOnClickListener(this);
						break;
					default:
						break;
				}
				tvStatus.setText(TracingInformationStatus.valueOf(status).toString());
				// Same placement as in the published section: before the last three layout
				// children, then a divider or spacer from addView.
				mMyAttentionInformation.addView(convertView, mMyAttentionInformation.getChildCount() - 3);
				addView(mMyAttentionInformation, informationList, i, attentionInformationNums);
			}
		}
	}

	/**
	 * Ids given to inflated rows so onClick can tell published rows from followed rows; the layout
	 * ids share the same switch.
	 */
	private static final int VIEW_ID_PUBLISH = 1118481;
	
	private static final int VIEW_ID_ATTENTION = 2236962;

	// 页面点击事件
	@Override
	public void onClick(View v) {
		// Cases that end in break share the startActivity call at the bottom; cases that handle
		// navigation themselves return.
		Intent intent = new Intent();
		switch (v.getId()) {
			case R.id.rl_see_my_publish_all_msg:
				intent.setClass(getActivity(), MineSearchPersonList.class);
				break;
			case R.id.rl_see_my_attention_all_msg:
				intent.setClass(getActivity(), MineEyeActivity.class);
				break;
			// No break here, so this row falls through and opens the same list as rl_see_all_msgs.
			case R.id.rl_see_msgs:

			case R.id.rl_see_all_msgs:
				intent.setClass(getActivity(), TracingInformationListActivity.class);
				break;
			case R.id.rl_see_all_videos:
				// Switches to the second tab by passing HomeActivity.onClick a view that carries
				// the tab button's id. The cast requires the host to be HomeActivity.
				HomeActivity activity = (HomeActivity) getActivity();
				View view = new View(activity);
				view.setId(R.id.btn_tab2);
				activity.onClick(view);
				return;
			case VIEW_ID_PUBLISH:
				// The tag is the TracingMessage set in initMyPublishMsg; its fields are copied
				// into the bundle as strings.
				TracingMessage msg = (TracingMessage) v.getTag();
				Bundle bundle = new Bundle();
				bundle.putString("name", msg.getByfindName());
				bundle.putString("sex", msg.getByfindSex());
				bundle.putString("address", msg.getByfindAccount());
				bundle.putString("imageUrl", msg.getAccessUrl());
				bundle.putString("title", msg.getMissTitle());
				bundle.putString("type", String.valueOf(msg.getSection()));
				bundle.putString("missId", String.valueOf(msg.getId()));
				goIntent(MineSearchPersonInfoDetail.class, bundle);
				return;
			case VIEW_ID_ATTENTION:
				intent.setClass(getActivity(), TracingInformationDetailActivity.class);
				// The tag holds the id set in initAttentionMsg.
				intent.putExtra("id", (Integer) (v.getTag()));
				break;
			case R.id.rl_attention_tracing_information:
				intent.setClass(getActivity(), TracingInformationListActivity.class);
				break;

		}

		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		// The list and the grid share this listener, so the parent's id decides which backing list
		// the position indexes.
		switch (parent.getId()) {
			case R.id.lv_new_msg:
				Intent intent = new Intent(getActivity(), TracingInformationDetailActivity.class);
				// The position indexes messageList, the same list the list adapter displays.
				intent.putExtra("id", messageList.get(position).getInventionId());
				startActivity(intent);
				break;

			case R.id.gv_video:
				Intent intent2 = new Intent(getActivity(), VideoDetailsActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("type", 2);
				// When the conversion returns a date, it overwrites playTime on the VideoInfo in
				// videoList itself, not on a copy.
				String date = DateUtils.defaultToFormat1(videoList.get(position).getPlayTime());
				if (date != null) videoList.get(position).setPlayTime(date);
				bundle.putSerializable("VideoInfo", videoList.get(position));
				intent2.putExtras(bundle);
				startActivity(intent2);

				break;
		}

	}

	@Override
	public void onStop() {
		super.onStop();
		// Auto scroll is paused while the fragment is not visible and resumed in onStart.
		mViewPager.stopAutoScroll();
	}

	@Override
	public void onStart() {
		super.onStart();
		mViewPager.startAutoScroll();
	}

	/**
	 * 释放资源
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		// Cancels a request still in flight, then drops the pager references and resets the dot
		// position.
		if(homePageTask != null){
			homePageTask.cancel(true);
		}
		mViewPager.setOnPageChangeListener(null);
		mViewPager = null;
		mViewPagerAdapter = null;
		mLastPosition = 0;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// In the fragment lifecycle onDestroy runs before onDetach, so the task is cancelled here
		// first and again in onDetach.
		homePageTask.cancel(true);
	}
}
