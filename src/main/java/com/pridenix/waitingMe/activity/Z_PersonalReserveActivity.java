/*
 * Lists the programs a user has reserved, split into those still to play and those already played,
 * with a radio group switching between the two. init binds the views, attaches checkedPlay and
 * calls getPlayList, which reads userId from the launching intent and fetches reservations through
 * an ItktAsyncTask. The task's after parses each item's play time, compares it with the current
 * time to fill unPlayed or played, and shows unPlayed first. Switching tabs rebuilds the adapter
 * over the chosen list, and tapping any item opens H_VideoDetailActivity with that item's videoId.
 */
package com.pridenix.waitingMe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.adapter.Z_ReservePlayAdapter;
import com.pridenix.waitingMe.entity.VideoInfo;
import com.pridenix.waitingMe.beans.Z_PersonalReserveListVo;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.FlyUtil;
import com.pridenix.waitingMe.util.LogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 我的预约界面
 */
public class Z_PersonalReserveActivity extends AbstractActivity {

	private ImageButton back;//返回
	private RadioGroup btnReserve;//预约RadioGroup
	private RadioButton btnPlay;//待播放
	private RadioButton btnPlayed;//已播放
	private ListView listViewPlay;//待播放
	private ListView listViewPlayed;//已播放
	private List<VideoInfo> listPlay;//全部节目集合
	/**
	 * Overwritten for each item during parsing; after the loop it holds the last item's play time.
	 */
	private String time;//所有节目播放的时间 
	
	private String userId;
	/**
	 * Both lists are created only in the successful response handler, so until then they are null.
	 * Each fetch replaces them rather than appending.
	 */
	List<VideoInfo> unPlayed ;//待播放节目
	List<VideoInfo> played ;//已播放节目
	private Z_ReservePlayAdapter adapter;//节目adapter
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate=false;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_personal_reserve);
		init();
	}
	
	private void init(){
		back= (ImageButton) findViewById(R.id.imageButton_title_back);
		btnReserve=(RadioGroup)findViewById(R.id.radioGroup_personal_reserve);
		btnPlay=(RadioButton)findViewById(R.id.radioPlay);
		btnPlayed=(RadioButton)findViewById(R.id.radioPlayed);
		listViewPlay=(ListView)findViewById(R.id.listview_personal_reserve_play);
		listViewPlayed=(ListView)findViewById(R.id.listview_personal_reserve_played);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		btnReserve.setOnCheckedChangeListener(checkedPlay);
		getPlayList();
	}
	
	//待播放/已播放切换监听器
	RadioGroup.OnCheckedChangeListener	checkedPlay=new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup arg0, int checkedId) {
			// Both cases reuse listViewPlay and only swap the backing list and the highlight
			// colours, so the two tabs share one list view and one click listener.
			switch (checkedId) {
			case R.id.radioPlay:
				btnPlay.setTextColor(getResources().getColor(R.color.personal_title2_press));
				btnPlayed.setTextColor(getResources().getColor(R.color.personal_tetle2_bg));
				adapter=new Z_ReservePlayAdapter(Z_PersonalReserveActivity.this, unPlayed);
				adapter.notifyDataSetChanged();
				listViewPlay.setAdapter(adapter);
				listViewPlay.setOnItemClickListener(checkPlayIten);
				break;
			case R.id.radioPlayed:
				btnPlayed.setTextColor(getResources().getColor(R.color.personal_title2_press));
				btnPlay.setTextColor(getResources().getColor(R.color.personal_tetle2_bg));
				adapter=new Z_ReservePlayAdapter(Z_PersonalReserveActivity.this, played);
				adapter.notifyDataSetChanged();
				listViewPlay.setAdapter(adapter);
				listViewPlay.setOnItemClickListener(checkPlayIten);
				break;
			}
		}
	};
	
	//跳转至相应详情
	AdapterView.OnItemClickListener	checkPlayIten=new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			
			// The tapped item is read back from the adapter by position, so the videoId comes from
			// whichever list is currently shown.
			Intent intent = new Intent(Z_PersonalReserveActivity.this, H_VideoDetailActivity.class);
			intent.putExtra("videoId", ((VideoInfo)parent.getItemAtPosition(position)).getVideoId());
			FlyUtil.intentForward(Z_PersonalReserveActivity.this, intent);
			overridePendingTransition(R.anim.activity_on, R.anim.activity_off);
		}
	};
	
	
	//获取视频列表
	private void getPlayList(){
		// getStringExtra returns null when the launching activity supplied no "userId" extra, and
		// the request is then made with null.
		userId=getIntent().getStringExtra("userId");
		LogUtil.i("从上一个界面传过来的userId====="+userId);
		new ItktAsyncTask<Void, Void, Z_PersonalReserveListVo>() {
			@Override
			public Z_PersonalReserveListVo before(Void... params)
					throws Exception {
				return RemoteImpl.getInstance().getReserveList(userId);
			}
			@Override
			public void after(Z_PersonalReserveListVo result) {
				if(result.getRescode().equals("0000")){
					showShortToastMessage(result.getResdesc());
					unPlayed = new ArrayList<VideoInfo>();
					played = new ArrayList<VideoInfo>();
					listPlay=result.getResult();
					for (int i = 0; i < listPlay.size(); i++) {
						VideoInfo model=listPlay.get(i);
						time=model.getPlayTime();
						// Play time is expected as a date, a space, then a time, with the date
						// split on "-" and the time on ":". Only year, month, day, hour and minute
						// are used, so any seconds part is ignored.
						String[] strsA=time.split(" ");
						String[] strsDate=strsA[0].split("-");
						String[] strsTime = strsA[1].split(":");
						int year = Integer.parseInt(strsDate[0]);
						int month = Integer.parseInt(strsDate[1]);
						int day = Integer.parseInt(strsDate[2]);
						int hours = Integer.parseInt(strsTime[0]);
						int minutes =Integer.parseInt(strsTime[1]);
						Calendar calendar = Calendar.getInstance();//获得一个日历
						// Calendar months are zero-based, hence month-1; for example, a month
						// field of 06 becomes index 5, which is June.
						calendar.set(year, month-1, day, hours, minutes);
						long videoTime =calendar.getTimeInMillis();//获得距离1970.1.1 00:00的毫秒数
						long now=System.currentTimeMillis();//获得当前毫秒数
						// A program that starts at or after now counts as not yet played; for
						// example, one starting at 20:30 is unplayed at 20:29 and played at 20:31.
						if (videoTime>=now) {//未播放
							unPlayed.add(model);
						} else {//已播放
							played.add(model);
						}
					}
					// The to-play list is shown first; this step does not change which radio
					// button is checked.
					adapter=new Z_ReservePlayAdapter(Z_PersonalReserveActivity.this, unPlayed);
					listViewPlay.setAdapter(adapter);
					listViewPlay.setOnItemClickListener(checkPlayIten);
					
				}else{
					showShortToastMessage(result.getResdesc());
				}
			}
			@Override
			public void exception() {
			}
		}.execute();
	}
}
