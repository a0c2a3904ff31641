/*
 * Draws a copy of a header layout over the top of a ListView, acting as a pinned group title. It
 * is measured, laid out and drawn by hand, because it is never added as a real child. On every
 * scroll, its text is copied from the title view (mTextViewId) in the first visible row. When the
 * next row shows its own title, the header is pushed up by the overlap. setPinnedHeaderView must
 * be called first; until then the scroll and draw paths do nothing.
 */
package com.pridenix.waitingMe.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 顶部固定分组标题的ListView：每行带一个与标题同id的分组TextView(组内首行显示)，
 * 固定标题显示最上面一行所在的分组，下一组的标题上来时把它顶上去
 */
public class MyListView extends ListView implements AbsListView.OnScrollListener {

	private View mHeaderView;
	private TextView mHeaderText;
	private int mTextViewId;
	private boolean mHeaderViewVisible;
	/**
	 * Vertical offset for drawing the header; 0 or negative while the next group's title pushes it
	 * up.
	 */
	private int mHeaderTop;

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnScrollListener(this);
	}

	public void setPinnedHeaderView(Context context, int layoutId, int textViewId) {
		mHeaderView = LayoutInflater.from(context).inflate(layoutId, this, false);
		mHeaderText = (TextView) mHeaderView.findViewById(textViewId);
		mTextViewId = textViewId;
		requestLayout();
	}

	public void setmHeaderViewVisible(boolean visible) {
		mHeaderViewVisible = visible;
		invalidate();
	}

	public void setmHeaderViewText(String text) {
		mHeaderText.setText(text);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// The header isn't a child of the list, so it gets measured here with the list's own
		// specs.
		if (mHeaderView != null)
			measureChild(mHeaderView, widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (mHeaderView != null)
			mHeaderView.layout(0, 0, mHeaderView.getMeasuredWidth(), mHeaderView.getMeasuredHeight());
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Drawn after the rows so the header covers the top of the list.
		super.dispatchDraw(canvas);
		if (mHeaderViewVisible && mHeaderView != null && getChildCount() > 0) {
			canvas.save();
			canvas.translate(0, mHeaderTop);
			drawChild(canvas, mHeaderView, getDrawingTime());
			canvas.restore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mHeaderView == null || getChildCount() == 0)
			return;
		// Row views are expected to contain a TextView with the same id as the header's title.
		TextView first = (TextView) getChildAt(0).findViewById(mTextViewId);
		if (first != null)
			mHeaderText.setText(first.getText());
		mHeaderTop = 0;
		if (getChildCount() > 1) {
			View next = getChildAt(1);
			TextView nextTitle = (TextView) next.findViewById(mTextViewId);
			int height = mHeaderView.getHeight();
			// Only a visible title in the second row, meaning the first row of a new group, pushes
			// the header. With a 40 px header and that row's top at 25, mHeaderTop becomes -15.
			if (nextTitle != null && nextTitle.getVisibility() == VISIBLE && next.getTop() < height)
				mHeaderTop = next.getTop() - height;
		}
		invalidate();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}
