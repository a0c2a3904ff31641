/*
 * Builds a three-tab menu bar from an inflated layout and recolours the chosen tab. Taps are
 * turned into tab indexes and passed to one optional listener. A separate dot view is shown or
 * hidden on request. Each tab's index is stored as its tag, and onClick reads it back to call
 * setSelectedState.
 */
package com.pridenix.waitingMe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridenix.waitingMe.R;

/**
 * 视频详情的菜单栏：简介(0)、评论(1)、相关视频(2)，评论上的小红点表示有评论
 */
public class H_VideoDetailMenuBar extends LinearLayout implements View.OnClickListener {

	public interface OnItemChangedListener {
		void onItemChanged(int index);
	}

	private final TextView[] mItems;
	private final View mIndicate;
	private OnItemChangedListener mListener;
	/**
	 * Starts at -1, so the first tap on any tab, including tab 0, counts as a change.
	 */
	private int mSelected = -1;

	public H_VideoDetailMenuBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
		LayoutInflater.from(context).inflate(R.layout.h_video_detail_menu_bar, this);
		mItems = new TextView[] { (TextView) findViewById(R.id.menu_bar_introduction),
				(TextView) findViewById(R.id.menu_bar_comment), (TextView) findViewById(R.id.menu_bar_about) };
		for (int i = 0; i < mItems.length; i++) {
			// onClick reads this index back and casts it to Integer, so tags on these views must
			// stay Integer.
			mItems[i].setTag(i);
			mItems[i].setOnClickListener(this);
		}
		mIndicate = findViewById(R.id.menu_bar_indicate);
	}

	public void setOnItemChangedListener(OnItemChangedListener listener) {
		mListener = listener;
	}

	/** 选中第index项并通知监听者 */
	public void setSelectedState(int index) {
		// Unlike onClick, this notifies the listener even when index is already selected. An index
		// outside 0..2 leaves every tab in the normal colour but is still passed on.
		mSelected = index;
		for (int i = 0; i < mItems.length; i++)
			mItems[i].setTextColor(getResources().getColor(
					i == index ? R.color.h_menu_bar_selected : R.color.h_menu_bar_normal));
		if (mListener != null)
			mListener.onItemChanged(index);
	}

	@Override
	public void onClick(View v) {
		int index = (Integer) v.getTag();
		// Repeated taps on the current tab are ignored, so the listener hears only real changes.
		if (index != mSelected)
			setSelectedState(index);
	}

	public void showIndicate() {
		mIndicate.setVisibility(VISIBLE);
	}

	public void hideIndicate() {
		mIndicate.setVisibility(GONE);
	}
}
