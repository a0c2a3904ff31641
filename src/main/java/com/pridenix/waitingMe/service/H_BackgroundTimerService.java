/*
 * Runs a background service that wakes once a minute and sends a broadcast for a stored order when
 * its reminder minute, thirty minutes before its play time, comes up. onStart loads the stored
 * H_OrderVo records into the shared list and starts one MyThread if none is running. onStart and
 * the thread read and change list, flag and thread only while holding the service's lock. The
 * thread drops orders from the in-memory list and clears thread before it exits.
 */
package com.pridenix.waitingMe.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.SystemClock;

import com.pridenix.waitingMe.beans.H_OrderVo;
import com.pridenix.waitingMe.broadcastReciever.H_OrderVideoBroadcastReciver;
import com.pridenix.waitingMe.util.LogUtil;
import com.pridenix.waitingMe.util.TimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalDb;

public class H_BackgroundTimerService extends Service {
	private List<H_OrderVo> list=new ArrayList<H_OrderVo>();
	private MyThread thread;
	 /**
	  * Guards the polling loop in MyThread. It is cleared when no orders are stored, or once every
	  * loaded order has been reminded or its reminder minute has passed (each is taken out of the
	  * list after its match or once its minute is over).
	  */
	 private boolean flag=true;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

    @Override
    public void onStart(Intent intent, int startId) {
    	LogUtil.i("--------------------------onStart");
    	FinalDb db=FinalDb.create(this);
    	synchronized (this) {
    	// Each start replaces the list with a fresh database read. Orders dropped in memory by
    	// earlier polls come back if still stored, because the removals below never touch the
    	// database.
    	list=db.findAll(H_OrderVo.class);
    	
    	flag=true;
    	if (list.isEmpty()) {
    		LogUtil.i("--------------------------list isEmpty");
    		flag=false;
    		stopSelf();
    	}else if(thread==null){
    		thread=new MyThread();
    		thread.start();
    	}
    	}
    	
    	
    	super.onStart(intent, startId);
    }
    
    class MyThread extends Thread{

		@Override
		public void run() {
			while(true){
				synchronized (H_BackgroundTimerService.this) {
					if(!flag){
						thread=null;
						return;
					}
				}
				// The flag is checked before the sleep, so a start that sets flag true again
				// during the sleep keeps this thread running.
				SystemClock.sleep(60*1000);//每隔1分钟轮询一次
				synchronized (H_BackgroundTimerService.this) {
				String now=TimeUtil.parseDateToString(TimeUtil.df2, new Date());
				LogUtil.i("3333333333333333333"+now);
				// m is now, cut to the start of its minute; reminder times before it count as
				// missed.
				Calendar m=Calendar.getInstance();
				m.set(Calendar.SECOND, 0);
				m.set(Calendar.MILLISECOND, 0);
				for(int i=0;i<list.size();i++){
					LogUtil.i("3333333333333333333"+list.get(i).getPlayTime());
					Calendar c=Calendar.getInstance();
					c.setTime(parseDate(list.get(i).getPlayTime()));
					c.add(Calendar.MINUTE, -30);
					LogUtil.i("--------------------------------------"+c.toString());
					if(now.equals(TimeUtil.parseDateToString(TimeUtil.df2, c.getTime()))){
						sendBroadcast(i);
						list.remove(i);
						if(list.isEmpty()){
							flag=false;
						}
						// The break sends at most one reminder per poll.
						break;
					}
					c.set(Calendar.SECOND, 0);
					c.set(Calendar.MILLISECOND, 0);
					// Example: a play time of 20:45:10 gives a reminder of 20:15:10, cut to
					// 20:15:00. A poll at 20:16 has m of 20:16:00, so the order is dropped. The
					// i-- keeps the next order, shifted into slot i, from being skipped.
					if(c.getTime().before(m.getTime())){
						list.remove(i);
						i--;
						if(list.isEmpty()){
							flag=false;
						}
					}
					
				}
				}
			}
			
		}
    	
    }

	private void sendBroadcast(int positon) {
		Intent i=new Intent(this,H_OrderVideoBroadcastReciver.class);
		// Reads the order by position, so it must run before list.remove(i) in the loop.
		i.putExtra( "video",list.get(positon));
		sendBroadcast(i);
	}
	
	    /**
	     * Returns null when str does not match the pattern.
	     */
	    public static Date parseDate(String str) {
	        Date date = null;
	        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	        try {
	            date = sdf.parse(str);
	        } catch (ParseException e) {
	            e.printStackTrace();
	        }
	        return date;
	    }
	
	
}
