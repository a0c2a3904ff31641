/*
 * Draws the section labels of the attached list's adapter as an evenly spaced column. A touch
 * picks a section from its height and jumps the list there. The adapter is looked up again on each
 * draw and touch, unwrapping HeaderViewListAdapter. Only a SectionIndexer adapter has any effect.
 * Nothing is drawn or handled until setListView is given a list with such an adapter. setTextView
 * must also be called before touches arrive, because mDialogText is used without a null check.
 */
package com.pridenix.waitingMe.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * 列表右侧的索引条：显示列表adapter(SectionIndexer)的分组，按住某组时列表跳到该组并在浮层中显示组名
 */
public class SideBar extends View {

	private MyListView mList;
	private TextView mDialogText;
	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.parseColor("#565656"));
		// 12 sp, converted to pixels with the device's font scale.
		mPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
		mPaint.setTextAlign(Paint.Align.CENTER);
	}

	public void setListView(MyListView list) {
		mList = list;
		// 列表换了数据后重画索引
		list.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				// Any global layout of the list, such as after new data, redraws the labels.
				invalidate();
			}
		});
	}

	public void setTextView(TextView dialogText) {
		mDialogText = dialogText;
	}

	private SectionIndexer indexer() {
		ListAdapter adapter = mList == null ? null : mList.getAdapter();
		if (adapter instanceof HeaderViewListAdapter)
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		return adapter instanceof SectionIndexer ? (SectionIndexer) adapter : null;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		SectionIndexer indexer = indexer();
		if (indexer == null || indexer.getSections().length == 0)
			return false;
		Object[] sections = indexer.getSections();
		// Splits the height evenly among sections. With height 520, 26 sections and y=130, the
		// index is 6. The clamp covers touches dragged above or below the view.
		int index = (int) (event.getY() * sections.length / getHeight());
		index = Math.max(0, Math.min(index, sections.length - 1));
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			// Releasing or cancelling hides the overlay. Every other action shows the section and
			// jumps the list.
			mDialogText.setVisibility(INVISIBLE);
		} else {
			mDialogText.setVisibility(VISIBLE);
			mDialogText.setText(sections[index].toString());
			mList.setSelection(indexer.getPositionForSection(index));
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		SectionIndexer indexer = indexer();
		if (indexer == null)
			return;
		Object[] sections = indexer.getSections();
		// Math.max keeps the division defined when there are no sections. Each label is centred in
		// its slot, with the baseline pushed down by half the text size.
		float item = (float) getHeight() / Math.max(1, sections.length);
		for (int i = 0; i < sections.length; i++)
			canvas.drawText(sections[i].toString(), getWidth() / 2f, item * i + item / 2 + mPaint.getTextSize() / 2, mPaint);
	}
}
