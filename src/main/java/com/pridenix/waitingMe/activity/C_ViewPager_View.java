/*
 * Builds an image banner: loadView inflates a layout and fills a ViewPager with one ImageView per
 * entry of imgurls, plus a row of dot indicators and a caption taken from strcontents. Constructor
 * arguments and setters must be in place before loadView, because init, setcontent and
 * setAutoViewPager read isstr, strcontents, imgurls and auto_ViewPager only at that time. Tapping
 * a page splits webUrl[position] on "#" and opens a web page, a screen chosen by the parts, or a
 * video found through a background request. The timer task, the page listener and the handler
 * share currentItem: the task advances it off the main thread and the handler applies it to the
 * pager.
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

public class C_ViewPager_View {
	private View viewPager_view;
	private LinearLayout linearlayout;
	private RelativeLayout point_rel;
	private ViewPager viewpager;
	private TextView text10;
	private String imgurls[];
	private String strcontents[];	
	private String webUrl[];
	private Context context;
	
	
	
	private String vedioUrl[];
	private String vedioId[];


	/**
	 * Read only in init, so changing it after loadView does not show or hide the caption.
	 */
	private boolean isstr = true;

	/**
	 * Built in setcontent from imgurls, so index i holds the page for imgurls[i] and for adapter
	 * position i.
	 */
	private ArrayList<ImageView> imageviews;
	private ScheduledExecutorService scheduledExecutorService;  
	
	public C_ViewPager_View(Context context){
		this.context = context;
	}
	
	public C_ViewPager_View(Context context,String[] imgurls,String[] strcontents,String[] webUrl){
		this.context = context;
		this.imgurls = imgurls;
		this.strcontents = strcontents;
		this.webUrl = webUrl;
	}
	
	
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

	/** isAuto_ViewPager true为自动播放,false为停止   默认为false*/
	public C_ViewPager_View(Context context,String[] imgurls,boolean isAuto_ViewPager){
		// strcontents and webUrl stay null here, so no caption is set and taps on pages do
		// nothing.
		this.context = context;
		this.imgurls = imgurls;
		auto_ViewPager = isAuto_ViewPager;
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
	public boolean isIsstr() {
		return isstr;
	}
	public void setIsstr(boolean isstr) {
		this.isstr = isstr;
	}

	/**
	 * Each call inflates a new view and rebuilds the pages. init must run first because setcontent
	 * uses the views it finds.
	 */
	public View loadView(){
		viewPager_view =  LayoutInflater.from(context).inflate(R.layout.my_viewpager_view, null);
		init();
		setcontent();
		setAutoViewPager();
		return viewPager_view;
	}
	
	private void setAutoViewPager() {
		if(auto_ViewPager){
		// The ticks run while the banner is in a window and stop when it leaves it.
		viewPager_view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			@Override
			public void onViewAttachedToWindow(View v) {
				scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
				// The first advance comes 2 seconds after attach, then one every 3 seconds, each
				// run on the executor's own thread.
				scheduledExecutorService.scheduleAtFixedRate(new ViewPageTask(), 2, 3, TimeUnit.SECONDS);
			}

			@Override
			public void onViewDetachedFromWindow(View v) {
				// Stops further ticks; the next attach creates a new executor, so the banner can
				// be detached and reattached.
				scheduledExecutorService.shutdown();
			}
		});
		}
	}

	private void init(){
		linearlayout = (LinearLayout) viewPager_view.findViewById(R.id.linearlayout);
		point_rel = (RelativeLayout) viewPager_view.findViewById(R.id.point_rel);
		viewpager = (ViewPager) viewPager_view.findViewById(R.id.viewpager);
		text10 = (TextView) viewPager_view.findViewById(R.id.text10);
		// Only hides the caption; its text is still set below and on page changes.
		if(!isstr){
			text10.setVisibility(View.GONE);
		}
		if(strcontents==null||strcontents.length==0){
			
		}else{
			// The shown caption is also kept in FlyApplication.adTitleInfo and is updated again in
			// onPageSelected.
			FlyApplication.adTitleInfo = strcontents[0];
		    text10.setText(strcontents[0]);
		}
	}
	
	
	private void setcontent(){
		// One placeholder bitmap serves as the loading and failure image for every page, and its
		// drawable is the fallback background when there are no URLs.
		Bitmap bitmap =  BitmapFactory.decodeResource(context.getResources(), R.drawable.unload_action2);;
		imageviews = new ArrayList<ImageView>();
		LogUtil.i("传进来的url的长度不为0");
		// imgurls must be non-null. When it is empty no adapter or listener is set and point_rel
		// shows the placeholder instead.
		if(imgurls.length!=0){
			LogUtil.i("传进来的url===="+"的长度不为0");
		for(int i = 0 ; i <  imgurls.length ; i++){
			ImageView iv = new ImageView(context);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
			FinalBitmap.create(context).display(iv, imgurls[i], bitmap, bitmap);
			
			imageviews.add(iv);
		}
		setLinearLayoutImg(0);
		MyAdapter adapter = new MyAdapter();
		viewpager.setAdapter(adapter);
		viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			int oldposition = 0;
			@Override
			public void onPageSelected(int position) {
				// strcontents may be null or shorter than imgurls; then the caption keeps its
				// previous text.
				if(strcontents!=null&&strcontents.length>position){
				FlyApplication.adTitleInfo = strcontents[position];
				text10.setText(strcontents[position]);
				}
				
				setLinearLayoutImg(position);
				oldposition = position;
				
				// Keeps the timer in step with manual swipes: after a swipe to page 3 of 5, the
				// next tick shows page 4.
				currentItem = position;
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});		
		}else {
		point_rel.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.unload_action2));
		}
	}
	

	/**
	 * Rebuilds the dot row on each call. For 4 images and position 2 the dots are gray, gray,
	 * white, gray. With one image the first pass breaks before adding its view, so no dot is
	 * shown.
	 */
	private void setLinearLayoutImg(int position) {
		linearlayout.removeAllViews();
		LogUtil.i("图片的长度======"+imageviews.size());
		
		for (int i = 0; i < imageviews.size(); i++) {
			ImageView img = new ImageView(context);
			img.setPadding(8, 8, 8, 8);
			if(imageviews.size()==1){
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
	
	public class MyAdapter extends PagerAdapter{

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page object is the ImageView itself, as returned by instantiateItem.
			return arg0 == arg1;
		}
		
		@Override
		public int getCount() {
			// Matches imageviews.size(), since setcontent builds one view per URL.
			return imgurls.length;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position,
				Object object) {
			// Only detaches the view; it stays in imageviews and is added again when the page is
			// recreated.
			container.removeView(imageviews.get(position));
		}
		
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Reuses the prebuilt view, and setting the listener again replaces the one from an
			// earlier instantiation.
			ImageView iv = imageviews.get(position);
			iv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(webUrl==null){
						
					}else{
					// A link without "#" is a plain web page: it is stored in
					// FlyApplication.webView_url and opened in ActionWebViewActivity, unless it is
					// empty or a single space.
					if(!webUrl[position].contains("#")){
						if("".equals(webUrl[position])||" ".equals(webUrl[position])){
							
						}else{
						FlyApplication.webView_url = webUrl[position];
						
						Intent intent6 = new Intent(context, ActionWebViewActivity.class);
						FlyUtil.intentForwardNetWork(context, intent6);
						}
					}else{
						FlyApplication.webView_url = webUrl[position];
						LogUtil.i("点击的weburl=============="+webUrl[position]);
						String shoneurls[] = new String[webUrl.length];
						// split drops trailing empty parts, so "x#mission#" gives two parts, while
						// "x#mission#a#42" gives four.
						String murl[] = webUrl[position].split("#");
						LogUtil.i(murl+"从服务器那边拿到的=============");
						// With four or more parts only "mission" is handled, with the id taken
						// from murl[3]: "x#mission#a#42" opens InventionDetailActivity with
						// inventionId 42.
						if(murl.length>3){
							LogUtil.i("第一个#后面的值="+murl[1]+"第二个#后面的值="+murl[2]+"第三个#后面的值="+murl[3]);	
							
							if(murl[1].equals("mission")){
								FlyApplication.inventionId = murl[3];
								Intent intent = new Intent(context, InventionDetailActivity.class);
								intent.putExtra("inventionId", murl[3]);
								
								intent.putExtra("detailtype", "1");
								FlyUtil.intentForwardNetWork(context, intent);
							}
							
						}else if(murl.length>2&&murl.length<=3){
							
							
							// With exactly three parts, murl[2] is an id or code for the section
							// in murl[1]; "p#activity#7" sets webView_url to "p" and opens topic
							// 7.
							LogUtil.i("第一个#后面的值="+murl[1]+"第二个#后面的值="+murl[2]);	
							
							if(murl[1].equals("activity")){
								FlyApplication.webView_url = murl[0];
								FlyApplication.all_activity_id = murl[2];
								Intent intent = new Intent(context, TopicActivity.class);
								intent.putExtra("topicId", murl[2]);
								intent.putExtra("topic_title_name", "专题互动");
								FlyUtil.intentForwardNetWork(context, intent);
							}
							
							
							if(murl[1].equals("mission")){
								// Codes "1" to "10" each set a matching label in
								// FlyApplication.classifyType and the same code as the extra; any
								// other code leaves both unset but the screen still opens.
								Intent intent = new Intent(context, ClassifyInventionActivity.class);
								if(murl[2].equals("1")){
									
									FlyApplication.classifyType = "家寻亲人";
									intent.putExtra("classifytype", "1");
								}
								
								if(murl[2].equals("2")){
									FlyApplication.classifyType = "亲人寻家";
									intent.putExtra("classifytype", "2");
								}
								
								if(murl[2].equals("3")){
									FlyApplication.classifyType = "道歉寻人";
									intent.putExtra("classifytype", "3");
								}
								
								if(murl[2].equals("4")){
									FlyApplication.classifyType = "感恩寻人";
									intent.putExtra("classifytype", "4");
								}
								
								if(murl[2].equals("5")){
									FlyApplication.classifyType = "台海寻亲";
									intent.putExtra("classifytype", "5");
								}
								
								if(murl[2].equals("6")){
									FlyApplication.classifyType = "寻找老友";
									intent.putExtra("classifytype", "6");
								}
								
								if(murl[2].equals("7")){
									FlyApplication.classifyType = "战友情深";
									intent.putExtra("classifytype", "7");
								}
								
								if(murl[2].equals("8")){
									FlyApplication.classifyType = "同学之情";
									intent.putExtra("classifytype", "8");
								}
								
								if(murl[2].equals("9")){
									FlyApplication.classifyType = "其他寻人";
									intent.putExtra("classifytype", "9");
								}
								if(murl[2].equals("10")){
									FlyApplication.classifyType = "全部";
									intent.putExtra("classifytype", "10");
								}
								intent.putExtra("detailtype", "1");
								context.startActivity(intent);
							}
							
							if(murl[1].equals("vedio")){

								// murl[2] is the video id; the detail screen opens only after the
								// lookup returns.
								getVedioUrlData(murl[2]);
							}
							
						}else if(murl.length>1){
							// Two parts: murl[1] names a section. "bm" and "cj" do nothing; any
							// unlisted name is passed on as an advertisement URL. A link ending in
							// a bare "#" splits into one part and does nothing.
							if(murl[1].equals("bm")){	

							}else{
							
							if(murl[1].equals("sk")){
								Intent intent = new Intent(context, VoteActivity.class);
								FlyApplication.all_activity_id = "15";
								context.startActivity(intent);
							}else if(murl[1].equals("vedio")){
								Intent intent = new Intent(context, H_OldTimeyActivity.class);
								context.startActivity(intent);
							}else if(murl[1].equals("activity")){
								Intent intent = new Intent(context, AllActivity.class);
								FlyUtil.intentForwardNetWork(context, intent);
							}else if(murl[1].equals("mission")){
								Intent intent = new Intent(context, InventionActivity.class);
								FlyUtil.intentForwardNetWork(context, intent);
							}else if(murl[1].equals("search")){
								Intent intent = new Intent(context, H_FindTypeActivity.class);
								intent.putExtra("isFind", true);
								FlyUtil.intentForwardNetWork(context, intent);
							}else if(murl[1].equals("clues")){
								Intent intent = new Intent(context, H_IFindActivity.class);
								intent.putExtra("isFind", false);
								FlyUtil.intentForwardNetWork(context, intent);
							}else if(!murl[1].equals("cj")){
								// The section name itself is passed on as the webUrl extra.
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
			container.addView(iv);
			// Returns the same view that was added, which isViewFromObject relies on.
			return imageviews.get(position);
		}
	}
	
	private int currentItem = 0;
	/**
	 * Field initializers run before any constructor body, so the value set by the three-argument
	 * constructor is kept.
	 */
	private boolean auto_ViewPager = false;
	/**
	 * Created with the Looper of the thread that builds this object, so setCurrentItem runs there
	 * and not on the executor thread.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			viewpager.setCurrentItem(currentItem);   
		}
	};
	public String[] getImgurls() {
		return imgurls;
	}
	public void setImgurls(String[] imgurls) {
		this.imgurls = imgurls;
	}
	 /** 
     * 换图任务 
     */  
    public class ViewPageTask implements Runnable{  
    	
        @Override  
        public void run() {  
            // Wraps after the last page: with 3 images 0, 1, 2, 0. Needs a non-empty imgurls,
            // since the length is the divisor.
            currentItem = (currentItem + 1)%imgurls.length;  
            handler.sendEmptyMessage(0);  
        }  
    }
	/**true自动播放,false停止*/
	public boolean isAuto_ViewPager() {
		return auto_ViewPager;
	}
	/**true自动播放,false停止*/
	public void setAuto_ViewPager(boolean auto_ViewPager) {
		// Takes effect only when set before loadView, where setAutoViewPager reads it.
		this.auto_ViewPager = auto_ViewPager;
	}
	
	
	/**
	 * Fetches video details through RemoteImpl in MyAsyncTask's before step and handles the result
	 * in after. A failed request reaches the empty exception handler, so nothing happens.
	 */
	public void getVedioUrlData(final String vedioId) {
		MyAsyncTask<Void, Void, H_VideoDetailVo> myAsyncTask = new MyAsyncTask<Void, Void, H_VideoDetailVo>(context,
				false) {

			@Override
			public H_VideoDetailVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getVideo(vedioId);
			}

			@Override
			public void exception() {
				
			}

			@Override
			public void after(H_VideoDetailVo result) {

				// The detail screen opens only for a non-null reply whose rescode equals "0000",
				// receiving the returned URL and the requested id.
				if (result != null && "0000".equals(result.getRescode())) {
					
					Intent intent = new Intent(context, H_VideoDetailActivity.class);
					intent.putExtra("videoUrl", result.getVideoUrl());
					intent.putExtra("videoId", vedioId);
					context.startActivity(intent);
				}
			}
		};
		myAsyncTask.execute();
	}
}
