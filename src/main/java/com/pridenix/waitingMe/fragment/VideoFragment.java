/*
 * A tab screen that shows a large featured video above a grid of more videos, with pull-to-refresh
 * and load-more. createView first shows the list and featured video cached through
 * SinoValueManager, then always asks the server for page 1. getVideoData sends pageNo and Num to
 * RemoteImpl. Its callback replaces the list on page 1 and appends on later pages, then advances
 * pageNo. The refresh listeners only reset pageNo, Num and the cache before calling it, so these
 * three fields are the state shared between the listeners and the loader.
 */
package com.pridenix.waitingMe.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.VideoDetailsActivity;
import com.pridenix.waitingMe.adapter.VideoGridViewAdapter;
import com.pridenix.waitingMe.api.RemoteImpl;
import com.pridenix.waitingMe.app.SinoValueManager;
import com.pridenix.waitingMe.entity.VideoInfo;
import com.pridenix.waitingMe.entity.VideoListVo;
import com.pridenix.waitingMe.task.MyAsyncTask;
import com.pridenix.waitingMe.util.NetWorkUtil;
import com.pridenix.waitingMe.util.ScreenUtils;
import com.pridenix.waitingMe.view.InnerGridView;
import com.pridenix.waitingMe.view.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;

public class VideoFragment extends SinoBaseFragment {
	private PullToRefreshView mPullToRefreshView;
	private LinearLayout video_list_layout;
	private RelativeLayout video_top_layout;
	private VideoGridViewAdapter mGridViewAdapter; // 加载视频数据的适配器
	private InnerGridView vGridView;
	/**
	 * The grid's data. On page 1 it is swapped for the server list minus its first item, and later
	 * pages are appended to it.
	 */
	private ArrayList<VideoInfo> videoList = new ArrayList<VideoInfo>();
	private ArrayList<VideoInfo> videoListTwo;
	private View view;
	private VideoInfo topVideo = new VideoInfo();
	private VideoInfo topVideo2;
	/**
	 * The next page to request. It is bumped only after a non-empty successful response and reset
	 * to 1 by header refresh or a failed request.
	 */
	private int pageNo = 1;
	private TextView video_top_title;
	private ImageView video_top_image;
	private BitmapUtils bitmapUtils;
	/**
	 * Stays 0 until a page loads successfully. The footer listener reads 0 as "not yet known" and
	 * keeps allowing loads.
	 */
	private int totalpages;
	private Boolean flag = false;
	private boolean isShowProgressDialog = true;
	/**
	 * Items requested per page: 11 on page 1, because the first item becomes the featured video
	 * and 10 are left for the grid, and 10 on later pages.
	 */
	private int Num = 11;

	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_video_home, null);
		initView();
		Object objvelist = SinoValueManager.getValue(getActivity(),
				"videolist", new ArrayList<VideoInfo>());// 节目列表
		// The cached values are used only if both have the expected types. Header refresh and
		// failures overwrite them with an empty string, which fails these checks and forces a
		// fresh load without cached content.
		if (objvelist instanceof ArrayList) {
			videoListTwo = (ArrayList<VideoInfo>) SinoValueManager.getValue(
					getActivity(), "videolist",
					new ArrayList<VideoInfo>());
		}

		Object objtotal = SinoValueManager.getValue(getActivity(), "topimage",
				null);// 节目列表头部放的节目
		if (objtotal instanceof VideoInfo) {
			topVideo2 = (VideoInfo) SinoValueManager.getValue(getActivity(),
					"topimage", null);
		} else {
			video_top_image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Even when the cache is used, page 1 is refetched below, so the cached data is only shown
		// until the server answers.
		if (videoListTwo == null || topVideo2 == null) {
			getVideoData();
		} else {
			videoList = videoListTwo;
			topVideo = topVideo2;
			video_top_title.setText(topVideo2.getVideoTitle());
			video_top_image.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			bitmapUtils.display(video_top_image, topVideo2.getImageUrl(),
					new BitmapCallBack());

			mGridViewAdapter.setListData(videoList);
			pageNo = 1;
			Num = 11;
			isShowProgressDialog = true;
			getVideoData();
		}
		addListener();
		return view;
	}

	private void initView() {
		mPullToRefreshView = (PullToRefreshView) view
				.findViewById(R.id.video_pull_to_refreshView);
		video_list_layout = (LinearLayout) view
				.findViewById(R.id.video_list_layout);
		video_top_layout = (RelativeLayout) view
				.findViewById(R.id.video_top_layout);
		vGridView = (InnerGridView) view.findViewById(R.id.vf_video);
		video_top_title = (TextView) view.findViewById(R.id.video_top_title);
		video_top_image = (ImageView) view.findViewById(R.id.video_top_image);
		mGridViewAdapter = new VideoGridViewAdapter(getActivity());
		vGridView.setAdapter(mGridViewAdapter); // 将适配器关联到gridview上面
		// 顶部图片按 16:9 铺满屏幕宽度
		int width = ScreenUtils.getScreenWidth(getActivity());
		// Height is 9/16 of the screen width, so a 1080-pixel-wide screen gives (int) 607.5 = 607.
		int height = (int) (width * 1f / 16 * 9);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		params.setMargins(0, 0, 0, 0);
		video_top_image.setLayoutParams(params);

		bitmapUtils = new BitmapUtils(getActivity());
		bitmapUtils.configDefaultLoadingImage(R.drawable.home_img_big);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.home_img_big);
	}

	@Override
	public void findView(View view) {
	}

	private void addListener() {
		mPullToRefreshView
				.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {

					@Override
					public void onHeaderRefresh(PullToRefreshView view) {
						Log.v("TAG", "onHeaderRefresh");
						isShowProgressDialog = false;
						pageNo = 1;
						mPullToRefreshView.setEnablePullLoadMoreDataStatus(true);
						SinoValueManager.putValue(getActivity(), "videolist",
								"", false);
						SinoValueManager.putValue(getActivity(), "topimage",
								"", false);
						// pageNo was just set to 1, so this always gives 11.
						Num = (pageNo == 1 ? 11 : 10);
						getVideoData();
					}
				});

		mPullToRefreshView
				.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
					@Override
					public void onFooterRefresh(PullToRefreshView view) {
						isShowProgressDialog = false;
						if (NetWorkUtil.getNetWorkInfoType(getActivity()) == NetWorkUtil.NETWORK_NONE) { // 没有网络
							getVideoData();
						} else {
							Num = (pageNo == 1 ? 11 : 10);
							// Example: with totalpages = 3, loading page 3 moves pageNo to 4, so
							// the next pull shows the toast and turns off load-more until a header
							// refresh turns it back on.
							if (pageNo > totalpages && totalpages != 0) {
								Toast.makeText(getActivity(), "没有更多数据了", Toast.LENGTH_SHORT)
										.show();
								// The footer spinner must be stopped here because no request runs
								// on this branch.
								mPullToRefreshView.onFooterRefreshComplete();
								mPullToRefreshView
										.setEnablePullLoadMoreDataStatus(false);
							} else {
								getVideoData();
							}
						}
					}
				});

		vGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(getActivity(),
						VideoDetailsActivity.class);
				Bundle b = new Bundle();
				// Grid positions match videoList indexes because the adapter is given this same
				// list.
				b.putSerializable("VideoInfo", videoList.get(position));
				b.putInt("type", 2);
				intent.putExtras(b);
				startActivity(intent);
				// Bumps the view count of the local copy only. onResume then redraws the grid so
				// the new count shows after returning from the details screen.
				String str = videoList.get(position).getVideoCount();
				// This expects the count to be a decimal string.
				int i = Integer.valueOf(str).intValue();
				videoList.get(position).setVideoCount((i + 1) + "");
			}
		});

		video_top_layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (NetWorkUtil.getNetWorkInfoType(getActivity()) == NetWorkUtil.NETWORK_NONE) {
					Toast.makeText(getActivity(), "连接失败,未获取到数据", Toast.LENGTH_SHORT).show();
				} else {
					Intent intent = new Intent(getActivity(),
							VideoDetailsActivity.class);
					// The featured video is attached only once a list has loaded. Otherwise the
					// details screen opens without it.
					if (videoList.size() > 0) {
						intent.putExtra("VideoInfo", topVideo);
					}
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Redraws the grid so that changes made while the fragment was hidden show up, such as the
		// view count bumped on item click.
		mGridViewAdapter.notifyDataSetChanged();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 加载视频列表数据
	 */
	private void getVideoData() {
		// Takes a snapshot of isShowProgressDialog when the task is built. The refresh listeners
		// set it to false, so pull gestures rely on the pull view's own indicator.
		MyAsyncTask<VideoListVo> versionTask = new MyAsyncTask<VideoListVo>(
				isShowProgressDialog, getActivity(), true) {
			@Override
			public VideoListVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getVideoList(getActivity(),
						pageNo + "", Num + "");
			}

			@Override
			public void after(VideoListVo result) {
				if (result != null) {
					// Only a "0000" rescode with a non-empty result changes any data. Every other
					// outcome just ends both refresh indicators.
					if (result.getRescode().equals("0000")) {
						if (result.getResult().size() == 0) {
							Toast.makeText(getActivity(), "数据加载失败，请重试", Toast.LENGTH_SHORT)
									.show();
							mPullToRefreshView.onFooterRefreshComplete();
							mPullToRefreshView.onHeaderRefreshComplete();
						} else {
							if (pageNo == 1) {
								videoList = (ArrayList<VideoInfo>) result
										.getResult();
								// The first item is saved as the featured video and cached before
								// it is removed from the grid list below.
								topVideo = videoList.get(0);
								SinoValueManager.putValue(getActivity(),
										"topimage", topVideo, false);
								SinoValueManager.putValue(getActivity(),
										"videolist", videoList, false);
								video_top_title.setText(videoList.get(0)
										.getVideoTitle());
								// Removing the first of the 11 page-1 items leaves 10 for the
								// grid.
								videoList.remove(videoList.get(0));
							} else {
								videoList.addAll(result.getResult());
							}
							mGridViewAdapter.setListData(videoList);
							// The featured image is redisplayed on every successful page, not just
							// page 1.
							bitmapUtils.display(video_top_image,
									topVideo.getImageUrl(),
									new BitmapCallBack());

							totalpages = Integer
									.parseInt(result.getTotalPages());
							// pageNo now names the next page, which the footer listener compares
							// against totalpages.
							pageNo++;
							mPullToRefreshView.onFooterRefreshComplete();
							mPullToRefreshView.onHeaderRefreshComplete();
						}

					} else {
						mPullToRefreshView.onFooterRefreshComplete();
						mPullToRefreshView.onHeaderRefreshComplete();
					}
				} else {
					mPullToRefreshView.onFooterRefreshComplete();
					mPullToRefreshView.onHeaderRefreshComplete();
				}
			}

			@Override
			public void exception() {
				// Resets paging and clears both cache keys, so the next load starts again from
				// page 1 with 11 items.
				pageNo = 1;
				Num = 11;
				SinoValueManager.putValue(getActivity(), "videolist", "", false);
				SinoValueManager.putValue(getActivity(), "topimage", "", false);
				mPullToRefreshView.onFooterRefreshComplete();
				mPullToRefreshView.onHeaderRefreshComplete();
			}
		};
		versionTask.execute();
	}

	// 加载图片的回调函数
	class BitmapCallBack extends DefaultBitmapLoadCallBack<ImageView> {
		/**
		 * Loading and failure both show the same placeholder drawable, set in initView. Centering
		 * keeps it from being stretched.
		 */
		public void onLoadFailed(ImageView container, String uri,
				Drawable drawable) {
			super.onLoadFailed(container, uri, drawable);
			container.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		/**
		 * A loaded image is stretched to fill the 16:9 frame that initView sized.
		 */
		public void onLoadCompleted(ImageView container, String uri,
				Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
			super.onLoadCompleted(container, uri, bitmap, config, from);
			container.setScaleType(ImageView.ScaleType.FIT_XY);
		}
	}

}
