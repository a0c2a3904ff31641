/*
 * Supplies the image pages of a banner pager and turns a tap on a page into navigation. getView
 * loads each page's image through BitmapUtils and binds a MyClickListener to the real list index.
 * On a tap, the item's link is parsed by JumpRules into a target, or opened as a web page when it
 * matches none. Video targets are fetched asynchronously by getVideoIdData before the details
 * screen opens. JumpRules.parse writes the parsed type and id into the shared enum constants, so
 * onClick must read them right after parsing.
 */
package com.pridenix.waitingMe.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.HomeActivity;
import com.pridenix.waitingMe.activity.HtmlActivity;
import com.pridenix.waitingMe.activity.ReleaseLegalNotice;
import com.pridenix.waitingMe.activity.ReleaseMessageActivity;
import com.pridenix.waitingMe.activity.TracingInformationDetailActivity;
import com.pridenix.waitingMe.activity.TracingInformationListActivity;
import com.pridenix.waitingMe.activity.VideoDetailsActivity;
import com.pridenix.waitingMe.api.RemoteImpl;
import com.pridenix.waitingMe.entity.ImageVo;
import com.pridenix.waitingMe.entity.VideoInfo;
import com.pridenix.waitingMe.task.MyAsyncTask;

import java.lang.ref.WeakReference;
import java.util.List;

public class ViewPagerAdapter extends RecyclingPagerAdapter {

	/**
	 * Each instance uses its own context; the public getVideoIdData(String) uses the context of
	 * the most recently constructed adapter while it is still reachable.
	 */
	private Context context;
	/**
	 * Static and weak, so the static getVideoIdData(String) can reach a context without keeping it
	 * from being collected; a later constructor call replaces it.
	 */
	private static WeakReference<Context> lastContext = new WeakReference<Context>(null);
	private List<ImageVo> imageIdList;
	
	private BitmapUtils bitmapUtils;
	private boolean isInfiniteLoop;
	private int size;
	
	public ViewPagerAdapter(Context context, List<ImageVo> imageIdList) {
		this.context = context;
		lastContext = new WeakReference<Context>(context);
		this.imageIdList = imageIdList;
		this.isInfiniteLoop = false;
		// size is the divisor used by getPosition and must be kept in step with imageIdList, as
		// addData does.
		this.size = imageIdList.size();
		bitmapUtils=new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.home_img_big);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.home_img_big);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	/**
	 * A null list is ignored, leaving the current data and count unchanged.
	 */
	public void addData(List<ImageVo> imageIdList) {
		if (imageIdList!=null) {
			this.imageIdList=imageIdList;
			this.size = imageIdList.size();
			notifyDataSetChanged();
		}
	}
	
	@Override
	public int getCount() {
		// Infinite loop
		return isInfiniteLoop ? Integer.MAX_VALUE : imageIdList.size();
	}

	/**
	 * get really position
	 */
	private int getPosition(int position) {
		// Maps a pager position onto the list, so an infinite loop can cycle through the images;
		// for example, position 7 with 3 images gives index 1.
		return  position % size;
	}

	@Override
	public View getView(int position, View view, ViewGroup container) {
		final ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			// A new page starts with the placeholder drawable, centred without cropping, until the
			// load callback replaces it.
			view = new ImageView(context);
			holder.imageView = (ImageView) view;
			holder.imageView.setAdjustViewBounds(true);
			holder.imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.home_img_big));
			holder.imageView.setBackgroundColor(context.getResources().getColor(R.color.c10));
			holder.imageView.setScaleType(ScaleType.CENTER_INSIDE);	
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final ViewHolder holder1=holder;
		// holder and holder1 refer to the same object. A loaded bitmap is cropped to fill the
		// page, while the failure drawable is centred like the placeholder.
		bitmapUtils.display(holder.imageView, imageIdList.get(getPosition(position)).getImageUrl(),new BitmapLoadCallBack<View>() {
			@Override
			public void onLoadCompleted(View loadedView, String uri, Bitmap bitmap,
					BitmapDisplayConfig config, BitmapLoadFrom from) {
					holder1.imageView.setImageBitmap(bitmap);
					holder.imageView.setScaleType(ScaleType.CENTER_CROP);
				
			}

			@Override
			public void onLoadFailed(View loadedView, String uri, Drawable drawable) {
				holder1.imageView.setImageDrawable(drawable);
				holder.imageView.setScaleType(ScaleType.CENTER_INSIDE);
			}
		});
		// The listener keeps the real index rather than the pager position, so clicks still work
		// when the pager is looping.
		holder.imageView.setOnClickListener(new MyClickListener(getPosition(position)));
		return view;
	}

	private static class ViewHolder {	
		ImageView imageView;
	}
	private class MyClickListener implements OnClickListener{
		private int position;

		public MyClickListener(int position){
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			ImageVo imageVo = imageIdList.get(position);
			if (imageVo == null) return ;
			String content = imageVo.getLinkurl();
			if(TextUtils.isEmpty(content)){
				return ;
			}
			// A null rule means the link matched no known sort and is opened as a web page, with
			// the image name as its title.
			JumpRules rule = JumpRules.parse(content);
			Intent intent = new Intent();
			if(rule == null){
				intent.setClass(context, HtmlActivity.class);
				intent.putExtra("title", imageVo.getImageName());
				intent.putExtra("url", content);
				context.startActivity(intent);
				return ;
			}
			switch (rule) {
			case VIDEO_DETAIL:
				//请求网络
				getVideoIdData(context, JumpRules.VIDEO_DETAIL.id);
				break;
			case VIDEO_LIST:
				// This only works when the adapter was built with a HomeActivity; any other
				// context makes the cast throw.
				HomeActivity activity = (HomeActivity) context;
				// Switch to the video tab as if its button was clicked
				View v1 = new View(activity);
				v1.setId(R.id.btn_tab2);
				activity.onClick(v1);
				break;
			case MISSION_LIST:
				intent.setClass(context, TracingInformationListActivity.class);
				context.startActivity(intent);
				break;
			case MISSION_TYPE_LIST:
				intent.setClass(context, TracingInformationListActivity.class);
				intent.putExtra("type", JumpRules.MISSION_TYPE_LIST.type);
				context.startActivity(intent);
				break;
			case MISSION_DETAIL:
				intent.setClass(context, TracingInformationDetailActivity.class);
				// The id comes from the most recent parse and must be numeric, or parseInt throws.
				intent.putExtra("id", Integer.parseInt(JumpRules.MISSION_DETAIL.id));
				context.startActivity(intent);
				break;
			case SEARCH:
				intent.setClass(context, ReleaseMessageActivity.class);
				context.startActivity(intent);
				break;
			case  CLUES :
				intent.putExtra("type", -1);
				intent.setClass(context, ReleaseLegalNotice.class);
				context.startActivity(intent);
				break;
			}
		}
	}
	
	public boolean isInfiniteLoop() {
		return isInfiniteLoop;
	}

	public ViewPagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
		this.isInfiniteLoop = isInfiniteLoop;
		return this;
	}

	/**
	 * Each constant holds a sort, type and id. parse overwrites the type and id of the detail
	 * constants, so their values are shared by every caller.
	 */
	public enum JumpRules{
		ACTIVITY_LIST("activity","",""),
		ACTIVITY_DETAIL("activity","1",""),
		VIDEO_LIST("video","",""),
		VIDEO_DETAIL("video","1",""),
		MISSION_LIST("mission","",""),
		MISSION_TYPE_LIST("mission","1",""),//type
		MISSION_DETAIL("mission","1","1"),//type 任务id
		SEARCH("search","",""),
		CLUES("clues","","");
		private String sort,type,id;
		JumpRules(String sort,String type,String id){
			this.sort = sort;
			this.type = type;
			this.id  = id;
		}
		/**
		 * The link has the form prefix#sort#type#id, and the part before the first '#' is ignored.
		 * For example, "x#mission#2#15" splits into four parts and yields MISSION_DETAIL with type
		 * "2" and id "15". A string with no '#' gives one part, an empty sort and null. Trailing
		 * empty parts are dropped by split, so "#video#" counts as two parts and gives VIDEO_LIST.
		 */
		public static JumpRules parse(String content){
			//  -#activity#type#id
			String[] split = content.split("#");
			int size = split.length;
			String sort = "", type="",id = "";
			if(size == 2){
				sort = split[1];
			}else if(size==3){
				sort = split[1];
				type = split[2];
			}else if(size == 4){
				sort = split[1];
				type = split[2];
				id = split[3];
			}
			if(sort.equals("activity")){//活动模块
				if(type.equals("")){
					return ACTIVITY_LIST;
				}else{
					ACTIVITY_DETAIL.type = type;
					return ACTIVITY_DETAIL;
				}
			}else if(sort.equals("video") || sort.equals("vedio")){//视频模块
				if(type.equals("")){
					return VIDEO_LIST;
				}else{
					// For videos the second field is stored as the id, so "#video#42" makes
					// VIDEO_DETAIL.id "42".
					VIDEO_DETAIL.id = type;
					return VIDEO_DETAIL;
				}
			}else if(sort.equals("mission")){//任务模块
				if(type.equals("")){
					return MISSION_LIST;
				}else{
					// Both mission constants get the type, so MISSION_DETAIL still carries it when
					// no id follows.
					MISSION_TYPE_LIST.type = type;
					MISSION_DETAIL.type = type;
					if(id.equals("")){
						return MISSION_TYPE_LIST;
					}else{
						MISSION_DETAIL.id = id;
						return MISSION_DETAIL;
					}
				}
			} else if (sort.equals("search")) {
				return SEARCH;
			} else if (sort.equals("clues")) {
				return CLUES;
			}
			return null;
		}
		@Override
		public String toString() {
			return sort;
		}
	}
	
	/**
	 * Holds the last successfully fetched video, which is also passed to the details screen.
	 */
	private static VideoInfo videoInfo;
	
	public static void getVideoIdData(String videoId)
	{
		Context context = lastContext.get();
		// Does nothing once the last adapter's context has been collected.
		if (context != null) getVideoIdData(context, videoId);
	}

	private static void getVideoIdData(final Context context, final String videoId)
	{

		MyAsyncTask<VideoInfo> task = new MyAsyncTask<VideoInfo>(context,
				true) {

			@Override
			public VideoInfo before(Void... params) throws Exception {
				// Runs the remote lookup; after() then receives its result.
				return RemoteImpl.getInstance().getVideoIdDetails(context, videoId);
			}

			public void after(VideoInfo result) {
				// The details screen opens only for a non-null result whose rescode is "0000". Any
				// other outcome shows a toast instead.
				if (result != null && result.getRescode().equals("0000")) {
					videoInfo = result;
					Intent intent = new Intent();
					intent.setClass(context, VideoDetailsActivity.class);
					Bundle b = new Bundle();
					b.putSerializable("VideoInfo",videoInfo);
					intent.putExtras(b);
					context.startActivity(intent);
				}else
				Toast.makeText(context, "查询不到视频信息", Toast.LENGTH_SHORT).show();
			}

			public void exception() {
			}
			
		};
		task.execute();
		
	}

}
