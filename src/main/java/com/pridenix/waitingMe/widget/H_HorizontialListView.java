/*
 * A horizontal adapter view that, on each layout, discards its children and asks the adapter for
 * every item without recycling. It lays the items out left to right at full height and then
 * reapplies the saved horizontal offset. Scrolling shifts the children with offsetLeftAndRight,
 * and the offset is clamped between 0 and the overflow width. All touches go to a GestureDetector,
 * which drives scrolling and maps a tap to the child under it. A registered observer requests a
 * new layout when the adapter's data changes.
 */
package com.pridenix.waitingMe.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：子项从左到右排开，可左右拖动，点击子项回调OnItemClickListener
 */
public class H_HorizontialListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/**
	 * mScrollX is the current offset into the row. mMaxScrollX is the total width of the children
	 * minus the view width, and is never negative.
	 */
	private int mScrollX, mMaxScrollX;
	private final GestureDetector mGesture;
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			requestLayout();
		}
	};

	public H_HorizontialListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// Returning true on down lets the detector report the later scroll and tap events.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				scrollChildren((int) distanceX);
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				for (int i = 0; i < getChildCount(); i++) {
					View child = getChildAt(i);
					// Child bounds already include the scroll offset, so the hit test matches what
					// is on screen. The child index equals the adapter position because every item
					// is laid out.
					if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
						performItemClick(child, i, mAdapter.getItemId(i));
						break;
					}
				}
				return true;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null)
			mAdapter.unregisterDataSetObserver(mObserver);
		mAdapter = adapter;
		if (adapter != null)
			adapter.registerDataSetObserver(mObserver);
		// A new adapter starts at the left edge.
		mScrollX = 0;
		requestLayout();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	/** 横向列表不维护选中项，选中状态由adapter自己显示 */
	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// When the height is not exact, the first item is measured and its height is used, capped
		// by an AT_MOST limit.
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mAdapter != null && mAdapter.getCount() > 0) {
			View child = mAdapter.getView(0, null, this);
			child.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
			height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(height,
					child.getMeasuredHeight()) : child.getMeasuredHeight();
		}
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	/** 每次布局时按adapter当前的数据重建子项 */
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		removeAllViewsInLayout();
		if (mAdapter == null)
			return;
		int height = bottom - top;
		int x = 0;
		for (int i = 0; i < mAdapter.getCount(); i++) {
			View child = mAdapter.getView(i, null, this);
			LayoutParams params = child.getLayoutParams();
			if (params == null)
				params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			addViewInLayout(child, -1, params, true);
			// Fixed widths are honoured exactly, and other items get their natural width.
			child.measure(params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
					: MeasureSpec.UNSPECIFIED, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			child.layout(x, 0, x + child.getMeasuredWidth(), height);
			x += child.getMeasuredWidth();
		}
		// Example: five items 100 pixels wide in a view 300 wide give a maximum scroll of 200.
		mMaxScrollX = Math.max(0, x - (right - left));
		int scrollX = Math.min(mScrollX, mMaxScrollX);
		// Children were just placed at offset 0, so mScrollX is reset and the saved offset is
		// reapplied through scrollChildren.
		mScrollX = 0;
		scrollChildren(scrollX);
	}

	private void scrollChildren(int dx) {
		// Example: at offset 150 with a maximum of 200, a drag of 80 clamps to 200 and shifts the
		// children by -50.
		int scrollX = Math.max(0, Math.min(mScrollX + dx, mMaxScrollX));
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).offsetLeftAndRight(mScrollX - scrollX);
		mScrollX = scrollX;
		invalidate();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Bypasses normal dispatch, so child views never receive touches themselves.
		return mGesture.onTouchEvent(ev);
	}
}
