/*
 * Shows the current user's month-star votes and a countdown to the voting end date. onResume
 * fetches the user's picks through loadMyMonthStar and starts timer1, which rewrites the countdown
 * from endDate once a second. onPause stops both timers. With three or fewer picks, their ids go
 * into H_MyMonthStarRankListCurrentAdapter.selectedIds and rows can be tapped. With more than
 * three, the list ignores touches and timer2 scrolls it three rows every three seconds through the
 * static H_MyMonthStarAdapter.currentShow. Those static adapter fields outlive the screen, so
 * stopTimer2 and onDestroy reset them.
 */
package com.pridenix.waitingMe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.adapter.H_MyMonthStarAdapter;
import com.pridenix.waitingMe.adapter.H_MyMonthStarRankListCurrentAdapter;
import com.pridenix.waitingMe.beans.H_MonthStarVo;
import com.pridenix.waitingMe.beans.H_MyMonthStarVo;
import com.pridenix.waitingMe.beans.H_MyTime;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.FlyUtil;
import com.pridenix.waitingMe.util.SharedPreferenceUtil;
import com.pridenix.waitingMe.widget.H_NormalDialog;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class H_MonthStarActivity extends AbstractActivity
{
	private TextView endTime;
	/**
	 * Countdown target until loadMyMonthStar receives a non-empty end date from the server.
	 */
	private String endDate="2014-1-30 00:00:00";
	private ArrayList<H_MyMonthStarVo> list = new ArrayList<H_MyMonthStarVo>();
	private ListView listView;
	private TextView lessSelection;
	public H_MyMonthStarAdapter adapter;
	/**
	 * Cap on picks. loadMyMonthStar uses it to choose between the voted layout and the rotating
	 * layout, and to work out how many picks are left.
	 */
	public static final int MAX_SELECTABLE_NUM = 3;
	/**
	 * 更新数据信息
	 */
	private Handler mmHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Passed to every H_MyMonthStarAdapter built in loadMyMonthStar; any message it
			// receives refetches the whole list.
			loadMyMonthStar();
			super.handleMessage(msg);
		}
	};
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Scrolls the list so the row at the shared currentShow offset is at the top after
			// each rotation step.
			listView.setSelection(H_MyMonthStarAdapter.currentShow);
			super.handleMessage(msg);
		}
	};
	private Timer timer1;
	TimerTask task1;
	private View notice;
	private Timer timer2;
	private TimerTask task2;
	private TextView timeNotice;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		isTemplate = false;
		// requestWindowFeature must run before any content view exists, so it precedes
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h_my_month_star);
		initView();
		
		
	}
	@Override
	protected void onResume()
	{
		// The list is refetched every time the screen returns to the foreground, and timer1
		// restarts here because onPause cancels it.
		loadMyMonthStar();
		startTimer1();
		super.onResume();
	}
	private void initView()
	{
		timeNotice = (TextView) findViewById(R.id.time_notice);
		notice = findViewById(R.id.selected_invention_less_notice);
		lessSelection = (TextView) findViewById(R.id.selected_invention_less);
		endTime = (TextView) findViewById(R.id.month_star_time);
		listView = (ListView) findViewById(R.id.month_star_my_monthstar_list);
		
		findViewById(R.id.month_star_back).setOnClickListener(
				new android.view.View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						finish();
					}
				});
		findViewById(R.id.month_star_showlist).setOnClickListener(
				new android.view.View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// stopTimer2 also sets currentShow to -1, so the rotation does not carry
						// over to the next screen.
						stopTimer2(); // 停止轮播
						Intent intent = new Intent(H_MonthStarActivity.this, H_RanklistCurrentActivity.class);
						FlyUtil.intentForwardNetWork(H_MonthStarActivity.this, intent );
					}
				});
		findViewById(R.id.month_star_rules).setOnClickListener(
				new android.view.View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						stopTimer2(); // 停止轮播
						Intent intent = new Intent(H_MonthStarActivity.this, H_MonthStarRulesActivity.class);
						FlyUtil.intentForwardNetWork(H_MonthStarActivity.this, intent );
					}
				});

	}
	
	public void loadMyMonthStar()
	{
		new ItktAsyncTask<Void, Void, H_MonthStarVo>()
		{
			@Override
			public H_MonthStarVo before(Void... params) throws Exception
			{
				
				return RemoteImpl.getInstance().getMyMonthStar(FlyApplication.USER_ID);
			}

			@Override
			public void after(H_MonthStarVo result)
			{
				// Only response code "0000" takes the data path; any other code shows the server's
				// description in a dialog.
				if(result.getRescode().equals("0000")){
					list.clear();
					list = result.getResult();
					// Cleared on every successful load so no ids from an earlier load remain; in
					// the more-than-three branch it stays empty.
					H_MyMonthStarRankListCurrentAdapter.selectedIds.clear();
					if(list.size()<=MAX_SELECTABLE_NUM){
						stopTimer2();
						int selectedNum = list.size();
						// The other branch stores 0 under the same "selectedNum" key.
						SharedPreferenceUtil.saveInt(H_MonthStarActivity.this,"selectedNum", selectedNum);
						for (int i = 0; i < selectedNum; i++)
						{
							H_MyMonthStarRankListCurrentAdapter.selectedIds.add(list.get(i).getInventionId());
						}
						if (selectedNum < MAX_SELECTABLE_NUM)
						{
							notice.setVisibility(View.VISIBLE);
							// For example, one vote gives 3 - 1 = 2 picks left in the notice;
							// exactly three votes hide the notice instead.
							int selectable = MAX_SELECTABLE_NUM-selectedNum;
							lessSelection.setText("您已经投票了"+selectedNum+"项发明,还可以选"+selectable+"项");
						}else{
							notice.setVisibility(View.GONE);
						}
						adapter = new H_MyMonthStarAdapter(list,H_MonthStarActivity.this,mmHandler);
						listView.setAdapter(adapter);
						listView.setOnItemClickListener(listener);
						// Removes the touch blocker that an earlier load in the rotating branch
						// may have installed.
						listView.setOnTouchListener(null);
						if (!"".equals(result.getEndDate()))
						{
							endDate = result.getEndDate();
						}
					}else{
						notice.setVisibility(View.VISIBLE);
						lessSelection.setText("您还没支持发明项目,赶快去投票,获得丰厚奖品");
						SharedPreferenceUtil.saveInt(H_MonthStarActivity.this,"selectedNum", 0);
						adapter = new H_MyMonthStarAdapter(list,H_MonthStarActivity.this,mmHandler);
						listView.setAdapter(adapter);
						// Rotation starts from row 0, and each timer2 tick adds 3.
						H_MyMonthStarAdapter.currentShow = 0;
						listView.setSelection(H_MyMonthStarAdapter.currentShow);
						startTimer();
						// Returning true consumes every touch, so the user cannot scroll or tap
						// the rotating list.
						listView.setOnTouchListener(new View.OnTouchListener()
						{
							
							@Override
							public boolean onTouch(View v, MotionEvent event)
							{
								return true;
							}
						});
						if (!"".equals(result.getEndDate()))
						{
							endDate = result.getEndDate();
						}
					}
					
				}else{
					new H_NormalDialog(H_MonthStarActivity.this, result.getResdesc(), "知道了").show();
				}
			}
			@Override
			public void exception()
			{
			}
		}.execute();
	}
	 AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
		 
	    	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	    		// selectedId is static, so it outlives this activity. onDestroy resets it to -1.
	    		// A second tap on the selected row clears it.
	    		H_MyMonthStarAdapter.selectedId = position == H_MyMonthStarAdapter.selectedId ? -1 : position;
	    		adapter.notifyDataSetChanged();
        	}
    };
    @Override
	protected void onPause()
	{
		// Both timers stop here; onResume restarts timer1, and the next load restarts timer2 if it
		// needs it.
		stopTimer2();
		stopTimer1();
		super.onPause();
	}
    /**
     * Sets the height to the measured heights of the first three rows plus one divider between
     * each adapter item. For example, rows of 60px, a 1px divider and 5 items give 180 + 4 = 184.
     * The adapter must supply at least three views.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) 
    { 
        //获取ListView对应的Adapter 
        ListAdapter listAdapter = listView.getAdapter();  
        if (listAdapter != null) 
        { 
    
            int totalHeight = 0; 
            for (int i = 0; i < 3; i++) 
            { 
                View listItem = listAdapter.getView(i, null, listView); 
                // 计算子项View 的宽高 
                listItem.measure(0, 0); 
                // 统计所有子项的总高度 
                totalHeight += listItem.getMeasuredHeight();  
            } 
    
            ViewGroup.LayoutParams params = listView.getLayoutParams(); 
            params.height = totalHeight 
                    + (listView.getDividerHeight() * (listAdapter.getCount() - 1)); 
            //listView.getDividerHeight()获取子项间分隔符占用的高度 
            //params.height最后得到整个ListView完整显示需要的高度 
            listView.setLayoutParams(params); 
        } 
    }
    private void startTimer()
	{
		// 每3秒轮播一次列表
		if (task2 == null)
		{
			task2 = new TimerTask()
			{

				@Override
				public void run()
				{
					// The TimerTask runs on the Timer's own thread; runOnUiThread moves the
					// adapter and view work onto the main thread.
					runOnUiThread(new Runnable() {

					@Override
					public void run() {
						H_MyMonthStarAdapter.currentShow+=3;
						adapter.notifyDataSetChanged();
						// Posting the scroll as a separate message makes it run after this
						// runnable has returned.
						handler.sendEmptyMessage(0);
					}
					
					});
				}
			};
		}
		if (timer2 == null)
		{
			timer2 = new Timer();
			timer2.schedule(task2, 3000, 3000);

		}
	}
    
    private void startTimer1()
	{
		if (task1 == null)
		{
			task1 = new TimerTask()
			{

				@Override
				public void run()
				{
					runOnUiThread(new Runnable() {

					@Override
					public void run() {
						
						// When the H_MyTime text is longer than ten characters, timeNotice is
						// hidden; otherwise it is shown.
						if(new H_MyTime(endDate).toString().length()>10){
							timeNotice.setVisibility(View.GONE);
						}else{
							timeNotice.setVisibility(View.VISIBLE);
						}
						endTime.setText(new H_MyTime(endDate).toString());
					}
					
					});
				}
			};
		}
		if (timer1 == null)
		{
			timer1 = new Timer();
			// Ticks every second after a one-second delay; stopTimer1 cancels it and clears both
			// fields.
			timer1.schedule(task1, 1000, 1000);

		}
	}
    public void stopTimer2(){
    	//停止定时器
   		if(timer2 != null){
   			timer2.cancel();
   			timer2 = null;
   		}
   		if(task2 != null){
   			task2.cancel();
   			task2 = null;
   		}
   		H_MyMonthStarAdapter.currentShow=-1;
    }
    public void stopTimer1(){
    	//停止定时器
   		if(timer1 != null){
   			timer1.cancel();
   			timer1 = null;
   		}
   		if(task1 != null){
   			task1.cancel();
   			task1 = null;
   		}
    }
    @Override
    protected void onDestroy()
    {
    	H_MyMonthStarAdapter.selectedId=-1;
    	super.onDestroy();
    }
    
}
