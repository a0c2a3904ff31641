/*
 * A ViewPager that advances one page every interval milliseconds through a Handler, wrapping from
 * the last page back to the first. startAutoScroll arms a task that reposts itself, and
 * stopAutoScroll cancels it. While auto-scroll is on, any touch cancels the pending step, and only
 * an up or cancel event arms it again, so the pager holds still under the finger.
 */
package com.pridenix.waitingMe.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 自动轮播的ViewPager：每隔interval毫秒翻到下一页，手指按住时暂停
 */
public class AutoScrollViewPager extends ViewPager {

	private long interval = 1500;
	private boolean isAutoScroll;
	private final Handler handler = new Handler();
	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			// Needs at least two pages to move. The task still reposts itself, so scrolling starts
			// once the adapter fills.
			if (getAdapter() != null && getAdapter().getCount() > 1) {
				int next = getCurrentItem() + 1;
				setCurrentItem(next < getAdapter().getCount() ? next : 0, true);
			}
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void startAutoScroll() {
		isAutoScroll = true;
		// Removing first keeps repeated starts from queuing duplicate tasks, which would step
		// through pages faster than interval.
		handler.removeCallbacks(scrollTask);
		handler.postDelayed(scrollTask, interval);
	}

	public void stopAutoScroll() {
		isAutoScroll = false;
		handler.removeCallbacks(scrollTask);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (isAutoScroll) {
			int action = ev.getAction() & MotionEvent.ACTION_MASK;
			handler.removeCallbacks(scrollTask);
			if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
				handler.postDelayed(scrollTask, interval);
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
