/*
 * Makes a ListView take the full height of all its rows, so it never scrolls on its own.
 */
package com.pridenix.waitingMe.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 放在ScrollView中的ListView：不自己滚动，高度展开到全部行
 */
public class H_MyListView extends ListView {

	public H_MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MAX_VALUE >> 2 is the largest size a MeasureSpec can hold next to its two mode bits.
		// Under AT_MOST with that bound, ListView measures all rows and reports their summed
		// height.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
