/*
 * Adds pull-down refresh and pull-up load-more to a ListView. It uses a header view whose layout
 * height grows with the drag and a footer whose bottom margin grows. onTouchEvent resizes them
 * while dragging. On release, it decides whether to call onRefresh or onLoadMore and animates both
 * back with ValueAnimator. mPullRefreshing and mPullLoading stay true until the caller ends them
 * with stopRefresh or stopLoadMore. A tap on the footer also starts loading.
 */
package com.pridenix.waitingMe.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pridenix.waitingMe.R;

/**
 * 下拉刷新、上拉(或点击底部)加载更多的ListView
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	/**
	 * Drag is damped: a 90 px finger move changes the header height or footer margin by 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;// 拖动距离与显示高度之比
	private static final int PULL_LOAD_MORE_DELTA = 50;// 底部上拉超过此距离松开即加载

	private IXListViewListener mListener;
	/**
	 * -1 means no previous point. ACTION_MOVE then takes its first point as the start, in case
	 * ACTION_DOWN went elsewhere.
	 */
	private float mLastY = -1;

	private View mHeaderView;
	private int mHeaderHeight;
	private ProgressBar mHeaderProgress;
	private TextView mHeaderHint, mHeaderTime;
	private boolean mPullRefreshing;

	private View mFooterContent;
	private ProgressBar mFooterProgress;
	private TextView mFooterHint;
	private boolean mEnablePullLoad, mPullLoading;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater inflater = LayoutInflater.from(context);
		mHeaderView = inflater.inflate(R.layout.xlistview_header, null);
		// The header starts collapsed at height 0. mHeaderHeight is the full height of the content
		// inside it, read from the layout.
		mHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		mHeaderHeight = mHeaderView.findViewById(R.id.xlistview_header_content).getLayoutParams().height;
		mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) mHeaderView.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) mHeaderView.findViewById(R.id.xlistview_header_time);
		// Header and footer are added as non-selectable rows, so the adapter is wrapped and
		// getCount() includes them.
		addHeaderView(mHeaderView, null, false);

		View footer = inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = footer.findViewById(R.id.xlistview_footer_content);
		mFooterProgress = (ProgressBar) footer.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint_textview);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(footer, null, false);
		// Load-more is off by default, and the footer content stays hidden until it is enabled.
		setPullLoadEnable(false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		mFooterContent.setVisibility(enable ? VISIBLE : GONE);
		if (enable && !mPullLoading)
			setFooterState(false);
	}

	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			setHeaderState(false);
			// With mPullRefreshing now false, resetHeaderHeight collapses the header to 0.
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterProgress.setVisibility(GONE);
			setFooterState(false);
		}
	}

	public void setRefreshTime(String time) {
		mHeaderTime.setText(getContext().getString(R.string.xlistview_header_last_time) + time);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1)
				mLastY = ev.getRawY();
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header takes the drag only at the top of the list, and only while it is open or
			// the finger moves down. Otherwise the list scrolls normally.
			if (getFirstVisiblePosition() == 0 && (headerHeight() > 0 || deltaY > 0)) {
				setHeaderHeight((int) (headerHeight() + deltaY / OFFSET_RADIO));
				if (!mPullRefreshing)
					setHeaderState(headerHeight() > mHeaderHeight);
				// Keeps the list pinned at its first row while the header grows.
				setSelection(0);
			} else if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1
					&& (footerMargin() > 0 || deltaY < 0)) {
				setFooterMargin((int) (footerMargin() - deltaY / OFFSET_RADIO));
				if (!mPullLoading)
					setFooterState(footerMargin() > PULL_LOAD_MORE_DELTA);
			}
			break;
		default:
			// Every action other than down or move, including up and cancel, ends the gesture
			// here.
			mLastY = -1;
			// Releasing beyond full height starts a refresh once; later releases during a refresh
			// do not call onRefresh again.
			if (getFirstVisiblePosition() == 0 && headerHeight() > mHeaderHeight && !mPullRefreshing) {
				mPullRefreshing = true;
				mHeaderProgress.setVisibility(VISIBLE);
				mHeaderHint.setText(R.string.xlistview_header_hint_loading);
				if (mListener != null)
					mListener.onRefresh();
			}
			resetHeaderHeight();
			// Pulling the footer more than 50 px starts loading, subject to the guards in
			// startLoadMore.
			if (footerMargin() > PULL_LOAD_MORE_DELTA)
				startLoadMore();
			// The footer margin always animates back to 0 on release, even when loading started.
			animate(false, footerMargin(), 0);
			break;
		}
		// The event always reaches ListView, so normal scrolling and clicks keep working.
		return super.onTouchEvent(ev);
	}

	private void startLoadMore() {
		// Ignores repeats while a load is running and taps when load-more is disabled.
		if (!mEnablePullLoad || mPullLoading)
			return;
		mPullLoading = true;
		mFooterProgress.setVisibility(VISIBLE);
		mFooterHint.setText(R.string.xlistview_header_hint_loading);
		if (mListener != null)
			mListener.onLoadMore();
	}

	private void setHeaderState(boolean ready) {
		mHeaderProgress.setVisibility(INVISIBLE);
		mHeaderHint.setText(ready ? R.string.xlistview_header_hint_ready : R.string.xlistview_header_hint_normal);
	}

	private void setFooterState(boolean ready) {
		mFooterHint.setText(ready ? R.string.xlistview_footer_hint_ready : R.string.xlistview_footer_hint_normal);
	}

	/** 刷新中停在头部高度，否则收起 */
	private void resetHeaderHeight() {
		int height = headerHeight();
		// During a refresh, a header at or below full height stays where it is.
		if (mPullRefreshing && height <= mHeaderHeight)
			return;
		// While refreshing, a header pulled to 150 px with a 100 px full height animates back to
		// 100; otherwise to 0.
		animate(true, height, mPullRefreshing ? mHeaderHeight : 0);
	}

	private void animate(final boolean header, int from, int to) {
		// Skips creating an animator when nothing would change, for example a footer margin
		// already at 0.
		if (from == to)
			return;
		ValueAnimator animator = ValueAnimator.ofInt(from, to).setDuration(300);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				int value = (Integer) animation.getAnimatedValue();
				if (header)
					setHeaderHeight(value);
				else
					setFooterMargin(value);
			}
		});
		animator.start();
	}

	private int headerHeight() {
		return mHeaderView.getLayoutParams().height;
	}

	private void setHeaderHeight(int height) {
		// Clamped at 0, because upward drags can make the computed height negative.
		mHeaderView.getLayoutParams().height = Math.max(0, height);
		mHeaderView.requestLayout();
	}

	private int footerMargin() {
		// Assumes the footer content's parent is a LinearLayout. Its bottom margin is what
		// stretches the footer.
		return ((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin;
	}

	private void setFooterMargin(int margin) {
		((LinearLayout.LayoutParams) mFooterContent.getLayoutParams()).bottomMargin = Math.max(0, margin);
		mFooterContent.requestLayout();
	}
}
