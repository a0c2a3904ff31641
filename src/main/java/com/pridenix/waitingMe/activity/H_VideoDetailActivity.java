/*
 * Shows the portrait video detail screen: it reads the videoUrl and videoId extras, prepares the
 * playback surface, wires the share, back and three-tab menu bar controls, then starts two
 * background loads. The comment-list load only toggles the menu bar indicator. The video-detail
 * load sets the title, fills the introduction fragment through its static layout, bean and
 * handler, and prepares the player when no URL arrived with the intent. The static videoId and
 * menuBar fields let the async callbacks and other classes reach this screen's state.
 */
package com.pridenix.waitingMe.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.beans.H_CommentListVo;
import com.pridenix.waitingMe.beans.H_VideoDetailVo;
import com.pridenix.waitingMe.fragment.H_FragmentAbout;
import com.pridenix.waitingMe.fragment.H_FragmentCommentList;
import com.pridenix.waitingMe.fragment.H_FragmentIntroduction;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.LogUtil;
import com.pridenix.waitingMe.util.MyAsyncTask;
import com.pridenix.waitingMe.widget.H_NormalDialog;
import com.pridenix.waitingMe.widget.H_VideoDetailMenuBar;

/**
 * @description 视频播放详情界面
 */
public class H_VideoDetailActivity extends BaseVideoPlayActivity {
	
	/**
	 * Set in initView from the intent and read by the comment-list task, so initView must run
	 * before loadData; it is also copied into FlyApplication.vedioId.
	 */
	public static String videoId = "";
	
	/**
	 * Static so the async callbacks in loadData can toggle the comment indicator; it is only valid
	 * after initView has run.
	 */
	public static H_VideoDetailMenuBar menuBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		// The no-title feature must be requested before any content view is added, which is why it
		// comes before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h_video_detail);
		url=this.getIntent().getStringExtra("videoUrl");
		LogUtil.i("传递过来的视频播放地址====="+url);
		findVideoId(true, false, 0);
		initSurfaceView();
		initView();
		loadData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// For every key, back included, the method returns false, so no key event is reported as
		// consumed here; back additionally clears the player and finishes.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			clear();
			this.finish();
		}
		return false;
	}
	
	private void initView(){
		videoId = getIntent().getStringExtra("videoId");//视频ID
		FlyApplication.vedioId = videoId;
		
		findViewById(R.id.title_but_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setShare(null,true);
			}
		});
		
		//退出按钮
		findViewById(R.id.video_detail_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clear();
				H_VideoDetailActivity.this.finish();
			}
		});
		
		menuBar = (H_VideoDetailMenuBar)findViewById(R.id.video_detail_menu_bar);
		menuBar.setOnItemChangedListener(new H_VideoDetailMenuBar.OnItemChangedListener() {
			@Override
			public void onItemChanged(int index) {
				showDetails(index);
			}
		});
		// Index 0 is the introduction tab in showDetails, so this starts the screen on the
		// introduction.
		menuBar.setSelectedState(0);
	}
	
	/**
	 * @description  加载数据
	 */
	private void loadData(){
		new MyAsyncTask<Void, Void, H_CommentListVo>(this){
			@Override
			public H_CommentListVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getVideoCommentList(videoId,"0");
			}
			@Override
			public void after(H_CommentListVo result) {
				// The indicator changes only on a non-null "0000" response: an empty list hides it
				// and any entries show it; on other codes or null it keeps its current state.
				if(result != null && result.getRescode().equals("0000")){
					if(result.getResult().size() == 0){
						menuBar.hideIndicate();
					}else{
						menuBar.showIndicate();
					}
				}
			}
			
			@Override
			public void exception() {
			}
		}.execute();
		
		new ItktAsyncTask<Void, Void, H_VideoDetailVo>(){
			@Override
			public H_VideoDetailVo before(Void... params)
					throws Exception {
				// This reads the id from the intent again instead of the static field, so it gets
				// the same extra that initView stored.
				String videoId = getIntent().getStringExtra("videoId");//视频ID
				return RemoteImpl.getInstance().getVideo(videoId);
			}
			@Override
			public void after(H_VideoDetailVo result) {
				if(result.getRescode().equals("0000")){
					String types = "";
					String isShowed = result.getType();
					if(isShowed.equals("1")){
						types="[整片]";
					}else if(isShowed.equals("2")){
						types="[花絮]";
					}else if(isShowed.equals("3")){
						types="[预告]";
					}
					((TextView)findViewById(R.id.title_text)).setText(types+result.getVideoName());
					// This is the only place where the player is prepared from the response URL;
					// when the intent already carried a URL this step is skipped.
					if(url==null){// 从预约提醒或我的预约打开时只带videoId
						url=result.getVideoUrl();
						preMediaplayer();
					}
					 // The bean is set and the views are filled before message 1 is sent, so the
					 // fragment's handler already sees the new data when it handles the message.
					 H_FragmentIntroduction.bean=result;
					fullFragment(result);
				    H_FragmentIntroduction.mhandler.sendEmptyMessage(1);
				}else{
					new H_NormalDialog(H_VideoDetailActivity.this, result.getResdesc(), "知道了").show();
				}
			}
		    private void fullFragment(H_VideoDetailVo result){
		    	TextView title=(TextView)H_FragmentIntroduction.layout.findViewById(R.id.video_detail_introduction_title);
				title.setText(result.getVideoName());
				TextView time=(TextView)H_FragmentIntroduction.layout.findViewById(R.id.video_detail_introduction_time_content);
				time.setText(result.getPlayTimeLength());
				TextView date=(TextView)H_FragmentIntroduction.layout.findViewById(R.id.video_detail_introduction_show_date_content);
				// Only the text before the first space is shown, so a "date time" value keeps its
				// date part, and a value without a space is shown whole.
				date.setText(result.getPlayTime().split(" ")[0]);
				TextView categary=(TextView)H_FragmentIntroduction.layout.findViewById(R.id.video_detail_introduction_category_content);
					// Type codes other than "1", "2" and "3" leave the category and type views
					// unchanged, and the title gets no prefix.
					if(result.getType().equals("1")){
						categary.setText("整片");
					}
					if(result.getType().equals("2")){
						categary.setText("花絮");
					}
					if(result.getType().equals("3")){
						categary.setText("预告");
					}
				TextView information=(TextView)H_FragmentIntroduction.layout.findViewById(R.id.video_detail_introduction_detail);
				information.setText(result.getVideoDescription());
				
				TextView type = (TextView)H_FragmentIntroduction.layout.findViewById(R.id.video_detail_introduction_type);
				String isShowed = result.getType();
				if(isShowed.equals("1")){
					type.setText("[整片]");
				}else if(isShowed.equals("2")){
					type.setText("[花絮]");
				}else if(isShowed.equals("3")){
					type.setText("[预告]");
				}
		    }
			
			@Override
			public void exception() {
			}
		}.execute();
	}
	
	/**
	 * @description 显示介绍，评论，和更多
	 * @param index
	 */
	private void showDetails(int index) {
		// The lookup result is overwritten for indexes 0 to 2; for any other index the current
		// fragment in details is committed again.
		Fragment details = getSupportFragmentManager().findFragmentById(R.id.details);
		switch (index) {
			case 0:
				details = new H_FragmentIntroduction();
				break;
			case 1:
				details = new H_FragmentCommentList(H_VideoDetailActivity.this);
				break;
			case 2:
				details = new H_FragmentAbout();
				break;
		}
		fragmentForward(this, details);
	}

	
	/**
	 * 用给定的Fragment替换details区域的内容
	 */
	public static void fragmentForward(FragmentActivity activity,Fragment fragment){
		// The replace removes whatever fragment is in the details container and adds the given one
		// with a fade; commit schedules the transaction rather than running it at once.
		FragmentTransaction ts = activity.getSupportFragmentManager().beginTransaction();
		ts.replace(R.id.details, fragment);// 替换掉details对应的Fragment
		Log.i("text", R.id.details+"");
		ts.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ts.commit();
	}

}
