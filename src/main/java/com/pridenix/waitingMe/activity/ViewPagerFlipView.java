/*
 * Builds an image banner carousel, with one ImageView per image URL loaded through FinalBitmap, a
 * caption, a row of dot indicators and optional auto-scrolling. Callers set the fields through a
 * constructor or the setters, then call loadView, which inflates the layout, finds the views,
 * builds the pages and starts the timer; the fields are read at that moment. When auto-scrolling
 * is on, a background timer advances currentItem and posts to a Handler, which moves the
 * ViewPager. The page listener also writes currentItem, so a swipe changes where the timer goes
 * next. Clicking a page reads the matching webUrl entry, splits it on '#', and the resulting tag
 * chooses which screen to open; a video tag first fetches the video address. Several results are
 * passed through static FlyApplication fields rather than intent extras.
 */
package com.pridenix.waitingMe.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.action.ActionWebViewActivity;
import com.pridenix.waitingMe.action.AllActivity;
import com.pridenix.waitingMe.action.TopicActivity;
import com.pridenix.waitingMe.action.VoteActivity;
import com.pridenix.waitingMe.beans.H_VideoDetailVo;
import com.pridenix.waitingMe.fragment.AdvertisementActivity;
import com.pridenix.waitingMe.invention.ClassifyInventionActivity;
import com.pridenix.waitingMe.invention.InventionActivity;
import com.pridenix.waitingMe.invention.InventionDetailActivity;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.FlyUtil;
import com.pridenix.waitingMe.util.LogUtil;
import com.pridenix.waitingMe.util.MyAsyncTask;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.tsz.afinal.FinalBitmap;

public class ViewPagerFlipView {

	private Context context;
	private String[] imgurls;
	private ArrayList<ImageView> imageviews;
	private LinearLayout linearlayout;
	private ViewPager viewpager;
	private String[] webUrl;
	private String[] vedioUrl;// 视频播放地址
	private String[] vedioId;// 视频id
	private String[] strcontents;
	private TextView text10;
	/**
	 * When false, init hides the caption view, so it must be set before loadView.
	 */
	private boolean isstr = true;

	public String[] getVedioUrl() {
		return vedioUrl;
	}

	public void setVedioUrl(String[] vedioUrl) {
		this.vedioUrl = vedioUrl;
	}

	public String[] getVedioId() {
		return vedioId;
	}

	public void setVedioId(String[] vedioId) {
		this.vedioId = vedioId;
	}

	public String[] getWebUrl() {
		return webUrl;
	}

	public void setWebUrl(String[] webUrl) {
		this.webUrl = webUrl;
	}

	public String[] getStrcontents() {
		return strcontents;
	}

	public void setStrcontents(String[] strcontents) {
		this.strcontents = strcontents;
	}

	private View viewPager_view;
	private RelativeLayout point_rel;
	/**
	 * Read only inside loadView, so changing it afterwards neither starts nor stops scrolling.
	 */
	private boolean auto_ViewPager = false;// 是否是自动滚动
	/**
	 * Shared by the timer thread and the page listener; the next automatic step starts from the
	 * page the user last landed on.
	 */
	private int currentItem = 0;
	private ScheduledExecutorService scheduledExecutorService;

	public boolean isIsstr() {
		return isstr;
	}

	public void setIsstr(boolean isstr) {
		this.isstr = isstr;
	}

	public ViewPagerFlipView(Context context, String[] imgurls, String[] contents, String[] webUrl) {
		this.context = context;
		this.imgurls = imgurls;
		this.strcontents = contents;
		this.webUrl = webUrl;

	}

	public ViewPagerFlipView(Context context, String[] imgurls, boolean auto_ViewPager) {
		this.context = context;
		this.imgurls = imgurls;
		this.auto_ViewPager = auto_ViewPager;
	}

	public ViewPagerFlipView(Context context) {
		this.context = context;
		auto_ViewPager = auto_ViewPager;
	}

	/**
	 * The order matters: init finds the views that setcontent and the timer use. Each call
	 * inflates a new view and, when auto-scrolling is on, starts another executor.
	 */
	public View loadView() {
		viewPager_view = LayoutInflater.from(context).inflate(R.layout.my_viewpager_view, null);
		init();
		setcontent();
		setAutoViewPager();
		return viewPager_view;
	}

	private void setAutoViewPager() {
		if (auto_ViewPager) {// 自动滚动
			scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
			// 延迟两秒后，每三秒钟切换一次图片显示
			scheduledExecutorService.scheduleAtFixedRate(new ViewPageTask(), 2, 3, TimeUnit.SECONDS);

		}
	}

	/**
	 * 图片轮播任务
	 */
	public class ViewPageTask implements Runnable {
		@Override
		public void run() {

			// Wraps back to the first page: with 3 images the sequence is 0, 1, 2, 0.
			currentItem = (currentItem + 1) % imgurls.length;

			// The timer thread must not touch views, so it only posts a message. The Handler is
			// bound to the looper of the thread that constructed this object and switches the page
			// there.
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * 接收子线程的消息，将ViewPager切换到当前页
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			// A change of page fires onPageSelected, which updates the caption and the dots.
			viewpager.setCurrentItem(currentItem);
		};
	};

	/**
	 * 初始化视图
	 */
	private void init() {
		linearlayout = (LinearLayout) viewPager_view.findViewById(R.id.linearlayout);
		point_rel = (RelativeLayout) viewPager_view.findViewById(R.id.point_rel);
		viewpager = (ViewPager) viewPager_view.findViewById(R.id.viewpager);
		text10 = (TextView) viewPager_view.findViewById(R.id.text10);
		if (!isstr) {
			text10.setVisibility(View.GONE);
		}
		// The first caption is set here because onPageSelected does not fire for the initial page.
		// It is also copied into the shared FlyApplication.adTitleInfo.
		if (strcontents != null && strcontents.length != 0) {
			FlyApplication.adTitleInfo = strcontents[0];
			text10.setText(strcontents[0]);
		}

	}

	/**
	 * Creates the page views once; the adapter reuses these same instances for every page. The
	 * bitmap b serves as both the loading image and the failure image.
	 */
	private void setcontent() {
		Bitmap b;
		b = BitmapFactory.decodeResource(context.getResources(), 0);
		imageviews = new ArrayList<ImageView>();
		LogUtil.i("传进来的url的长度不为0");
		// With an empty URL array no adapter is set, and the dot area shows a fallback background
		// instead.
		if (imgurls.length != 0) {
			LogUtil.i("传进来的url====的长度不为0");
			for (int i = 0; i < imgurls.length; i++) {

				ImageView iv = new ImageView(context);
				iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				FinalBitmap.create(context).display(iv, imgurls[i], b, b);
				imageviews.add(iv);
			}
			// Draws the first dot row with page 0 highlighted.
			setLinearLayoutImg(0);

			MyAdapter adapter = new MyAdapter();
			viewpager.setAdapter(adapter);
			viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				int oldposition = 0;

				@Override
				public void onPageSelected(final int position) {
					// Captions are indexed by page, so strcontents needs an entry for every image
					// by the time a page is selected.
					FlyApplication.adTitleInfo = strcontents[position];

					text10.setText(strcontents[position]);
					setLinearLayoutImg(position);
					oldposition = position;
					currentItem = position;
				}

				@Override
				public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {

				}
			});
		} else {
			point_rel.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.unload_action2));
		}
	}

	/**
	 * Rebuilds the whole dot row on each call. For example, with 3 images and position 1 the row
	 * is gray, white, gray. With a single image the loop breaks before adding anything, so the row
	 * stays empty.
	 */
	private void setLinearLayoutImg(int position) {

		linearlayout.removeAllViews();
		for (int i = 0; i < imageviews.size(); i++) {

			ImageView img = new ImageView(context);
			img.setPadding(8, 8, 8, 8);
			if (imageviews.size() == 1) {
				img.setVisibility(View.GONE);
				break;
			}
			if (i == position) {
				img.setImageResource(R.drawable.point_white);
			} else {
				img.setImageResource(R.drawable.point_gray);
			}

			img.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			linearlayout.addView(img);
		}
	}

	public String[] getImgurls() {
		return imgurls;
	}

	public void setImgurls(String[] imgurls) {
		this.imgurls = imgurls;
	}

	public boolean isAuto_ViewPager() {
		return auto_ViewPager;
	}

	public void setAuto_ViewPager(boolean auto_ViewPager) {
		this.auto_ViewPager = auto_ViewPager;
	}

	/**
	 * Each page object is the cached ImageView itself, so isViewFromObject can compare by
	 * identity.
	 */
	public class MyAdapter extends PagerAdapter {

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			return imgurls.length;
		}

		@Override
		public void destroyItem(ViewGroup view, int position, Object object) {
			// Removes the cached view so that instantiateItem can add the same instance to the
			// container again later.
			view.removeView(imageviews.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup view, final int position) {
			ImageView iv = imageviews.get(position);
			// The listener is replaced whenever the page is instantiated; it captures this page's
			// position to pick its webUrl entry.
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// If webUrl is null, clicks do nothing.
					if (webUrl != null) {
						String[] ss = new String[webUrl.length];
						// An entry without '#' is a plain link. It opens in the web view screen
						// unless it is empty or a single space, and the URL travels through the
						// static FlyApplication.webView_url.
						if (!webUrl[position].contains("#")) {
							if (!"".equals(webUrl[position]) && !" ".equals(webUrl[position])) {
								FlyApplication.webView_url = webUrl[position];
								Intent webIntent = new Intent(context, ActionWebViewActivity.class);
								FlyUtil.intentForwardNetWork(context, webIntent);
							}
						} else {
							FlyApplication.webView_url = webUrl[position];
							LogUtil.i("点击的weburl==============" + webUrl[position]);

							// String.split drops trailing empty strings, so "a#b#" gives 2 parts.
							// For example, "x#mission#a#42" gives 4 parts, and murl[3] = "42"
							// becomes the invention id.
							String[] murl = webUrl[position].split("#");
							LogUtil.i(murl + "从服务器那边拿到的=============");
							// With more than three parts, only the "mission" tag is acted on.
							if (murl.length > 3) {
								LogUtil.i("第一个#后面的值=" + murl[1] + "第二个#后面的值=" + murl[2] + "第三个#后面的值=" + murl[3]);
								if (murl[1].equals("mission")) {
									FlyApplication.inventionId = murl[3];
									Intent detailIntent = new Intent(context, InventionDetailActivity.class);
									detailIntent.putExtra("inventionId", murl[3]);
									detailIntent.putExtra("detailtype", "1");
									FlyUtil.intentForwardNetWork(context, detailIntent);
								}
							} else if (murl.length > 2 && murl.length <= 3) {
								LogUtil.i("第一个#后面的值=" + murl[1] + "第二个#后面的值=" + murl[2]);
								if (murl[1].equals("activity")) {
									FlyApplication.webView_url = murl[0];
									FlyApplication.all_activity_id = murl[2];
									Intent topicIntent = new Intent(context, TopicActivity.class);
									topicIntent.putExtra("topicId", murl[2]);
									topicIntent.putExtra("topic_title_name", "专题互动");
									FlyUtil.intentForwardNetWork(context, topicIntent);
								}
								if (murl[1].equals("mission")) {
									Intent intent = new Intent(context, ClassifyInventionActivity.class);

									// Codes "1" to "10" each set a category label and a matching
									// extra. Any other code still starts the list screen, with
									// only detailtype set.
									if (murl[2].equals("1")) {
										FlyApplication.classifyType = "家寻亲人";
										intent.putExtra("classifytype", "1");
									}
									if (murl[2].equals("2")) {
										FlyApplication.classifyType = "亲人寻家";
										intent.putExtra("classifytype", "2");
									}
									if (murl[2].equals("3")) {
										FlyApplication.classifyType = "道歉寻人";
										intent.putExtra("classifytype", "3");
									}
									if (murl[2].equals("4")) {
										FlyApplication.classifyType = "感恩寻人";
										intent.putExtra("classifytype", "4");
									}
									if (murl[2].equals("5")) {
										FlyApplication.classifyType = "台海寻亲";
										intent.putExtra("classifytype", "5");
									}
									if (murl[2].equals("6")) {
										FlyApplication.classifyType = "寻找老友";
										intent.putExtra("classifytype", "6");
									}
									if (murl[2].equals("7")) {
										FlyApplication.classifyType = "战友情深";
										intent.putExtra("classifytype", "7");
									}
									if (murl[2].equals("8")) {
										FlyApplication.classifyType = "同学之情";
										intent.putExtra("classifytype", "8");
									}
									if (murl[2].equals("9")) {
										FlyApplication.classifyType = "其他寻人";
										intent.putExtra("classifytype", "9");
									}
									if (murl[2].equals("10")) {
										FlyApplication.classifyType = "全部";
										intent.putExtra("classifytype", "10");
									}
									intent.putExtra("detailtype", "1");
									context.startActivity(intent);

								}
								// Video entries do not open a screen directly; the player opens
								// only after the asynchronous lookup succeeds.
								if (murl[1].equals("vedio")) {
									getVedioUrlData(murl[2]);
								}
							} else {
								// With one or two parts, the tag alone opens a list screen and a
								// "bm" tag is ignored. Any other tag is passed as the webUrl extra
								// to AdvertisementActivity. For example, "x#sk" opens VoteActivity
								// after setting all_activity_id to "15".
								if (murl[1].equals("bm")) {

								} else {
									if (murl[1].equals("sk") || murl[1].equals("cj") || murl[1].equals("vedio")
											|| murl[1].equals("search") || murl[1].equals("clues")
											|| murl[1].equals("activity") || murl[1].equals("mission")) {
										if (murl[1].equals("sk")) {
											Intent intent = new Intent(context, VoteActivity.class);
											FlyApplication.all_activity_id = "15";
											context.startActivity(intent);
										} else if (murl[1].equals("vedio")) {
											Intent intent = new Intent(context, H_OldTimeyActivity.class);
											context.startActivity(intent);
										} else if (murl[1].equals("activity")) {
											Intent intent = new Intent(context, AllActivity.class);
											FlyUtil.intentForwardNetWork(context, intent);
										} else if (murl[1].equals("mission")) {
											Intent intent = new Intent(context, InventionActivity.class);
											FlyUtil.intentForwardNetWork(context, intent);
										} else if (murl[1].equals("search")) {
											Intent intent = new Intent(context, H_FindTypeActivity.class);
											intent.putExtra("isFind", true);
											FlyUtil.intentForwardNetWork(context, intent);
										} else if (murl[1].equals("clues")) {
											Intent intent = new Intent(context, H_IFindActivity.class);
											intent.putExtra("isFind", false);
											FlyUtil.intentForwardNetWork(context, intent);
										}
									} else {
										Intent intent = new Intent(context, AdvertisementActivity.class);
										intent.putExtra("webUrl", murl[1]);
										context.startActivity(intent);
									}
								}
							}
						}
					}
				}

			});

			// Adds the cached instance back to the container. This relies on destroyItem having
			// removed it from its previous parent.
			view.addView(iv);
			return imageviews.get(position);
		}
	}

	/**
	 * Looks up the video through RemoteImpl in before. In after, the player screen opens only when
	 * the result is non-null and its rescode equals "0000". The exception callback is empty, so a
	 * failed lookup changes nothing on screen.
	 */
	public void getVedioUrlData(final String vedioId) {
		MyAsyncTask<Void, Void, H_VideoDetailVo> myAsyncTask = new MyAsyncTask<Void, Void, H_VideoDetailVo>(context,
				false) {

			@Override
			public H_VideoDetailVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getVideo(vedioId);
			}

			@Override
			public void after(H_VideoDetailVo result) {
				if (result != null) {
					if ("0000".equals(result.getRescode())) {
						Intent intent = new Intent(context, H_VideoDetailActivity.class);
						intent.putExtra("videoUrl", result.getVideoUrl());
						intent.putExtra("videoId", vedioId);
						context.startActivity(intent);
					}
				}
			}

			@Override
			public void exception() {

			}
		};
		myAsyncTask.execute();
	}
}
