/*
 * A vertical container that hides a header above the content with a negative top margin equal to
 * its measured height, and adds a footer below. Interception starts a pull when a move of more
 * than 5 pixels goes down with the content at its top, or up with the content at its bottom. Each
 * later move shifts the header's top margin by half the finger travel, which moves the whole
 * column. Releasing past the threshold pins the header or footer in view and calls the listener.
 * The caller must then call the matching complete method to collapse it.
 */
package com.pridenix.waitingMe.view.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridenix.waitingMe.R;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 下拉刷新、上拉加载更多的容器：包住一个列表或ScrollView，头部和尾部藏在可见区域之外，
 * 拉出后松手回调监听，加载完成后由调用方收起
 */
public class PullToRefreshView extends LinearLayout {

	/**
	 * PULL shows the pull hint and RELEASE shows the release hint. REFRESHING blocks new pulls in
	 * onInterceptTouchEvent until the matching complete call.
	 */
	private static final int PULL = 0, RELEASE = 1, REFRESHING = 2;
	private View mHeaderView, mFooterView;
	private ImageView mHeaderImage, mFooterImage;
	private TextView mHeaderText, mFooterText, mHeaderUpdated;
	private ProgressBar mHeaderProgress, mFooterProgress;
	private int mHeaderHeight, mFooterHeight;
	private int mHeaderState = PULL, mFooterState = PULL;
	/** 1 下拉，-1 上拉，0 未拖动 */
	private int mPullDirection;
	/**
	 * Holds the raw screen Y of the previous event, so offsets are not affected by this view
	 * moving under the finger.
	 */
	private int mLastY;
	private boolean enablePullTorefresh = true;
	private boolean enablePullLoadMoreDataStatus = true;
	private OnHeaderRefreshListener mOnHeaderRefreshListener;
	private OnFooterRefreshListener mOnFooterRefreshListener;

	public PullToRefreshView(Context context) {
		super(context);
		init();
	}

	public PullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_header, this, false);
		mHeaderImage = (ImageView) mHeaderView.findViewById(R.id.pull_to_refresh_image);
		mHeaderText = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_text);
		mHeaderUpdated = (TextView) mHeaderView.findViewById(R.id.pull_to_refresh_updated_at);
		mHeaderProgress = (ProgressBar) mHeaderView.findViewById(R.id.pull_to_refresh_progress);
		mHeaderHeight = measure(mHeaderView);
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight);
		// A negative margin equal to the header height places the header just above the visible
		// area.
		params.topMargin = -mHeaderHeight;
		addView(mHeaderView, params);
	}

	private int measure(View view) {
		// Measures with no constraints, so the height is the view's natural height before any
		// layout pass.
		view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		return view.getMeasuredHeight();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The footer is added after the children from XML, so it lands below the content. The
		// header added in init stays at index 0.
		mFooterView = LayoutInflater.from(getContext()).inflate(R.layout.refresh_footer, this, false);
		mFooterImage = (ImageView) mFooterView.findViewById(R.id.pull_to_load_image);
		mFooterText = (TextView) mFooterView.findViewById(R.id.pull_to_load_text);
		mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.pull_to_load_progress);
		mFooterHeight = measure(mFooterView);
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight));
	}

	/** 内容区：头部之后的第一个子视图 */
	private View getContent() {
		// Index 0 is always the header, so child 1 is the first child from XML.
		return getChildCount() > 1 ? getChildAt(1) : null;
	}

	private boolean contentAtTop() {
		View c = getContent();
		if (c instanceof AdapterView) {
			AdapterView<?> a = (AdapterView<?>) c;
			// An empty list counts as at the top. Otherwise the first item must be visible and its
			// top must not be above the top padding.
			return a.getChildCount() == 0 || (a.getFirstVisiblePosition() == 0 && a.getChildAt(0).getTop() >= a.getPaddingTop());
		}
		// Other views count as at the top when not scrolled, and null content also counts as at
		// the top.
		return c == null || c.getScrollY() <= 0;
	}

	private boolean contentAtBottom() {
		View c = getContent();
		if (c instanceof AdapterView) {
			AdapterView<?> a = (AdapterView<?>) c;
			int n = a.getChildCount();
			// An empty list never counts as at the bottom. The last item must be visible and its
			// bottom must lie within the bottom padding.
			return n > 0 && a.getLastVisiblePosition() == a.getCount() - 1 && a.getChildAt(n - 1).getBottom() <= a.getHeight() - a.getPaddingBottom();
		}
		if (c instanceof ScrollView) {
			View inner = ((ScrollView) c).getChildAt(0);
			// A ScrollView is at the bottom when the scroll offset plus the viewport height
			// reaches its child's height. Other view types never allow loading more.
			return inner != null && c.getScrollY() + c.getHeight() >= inner.getHeight();
		}
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		if (e.getAction() == MotionEvent.ACTION_DOWN) {
			mLastY = y;
		} else if (e.getAction() == MotionEvent.ACTION_MOVE && mHeaderState != REFRESHING && mFooterState != REFRESHING) {
			int dy = y - mLastY;
			// The 5-pixel slop leaves taps and small jitters to the content.
			if (dy > 5 && enablePullTorefresh && contentAtTop()) {
				mPullDirection = 1;
				// Returning true takes the gesture. mLastY still holds the down position, so the
				// first move in onTouchEvent includes the travel so far.
				return true;
			}
			if (dy < -5 && enablePullLoadMoreDataStatus && contentAtBottom()) {
				mPullDirection = -1;
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int y = (int) e.getRawY();
		switch (e.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Halving the travel adds resistance: a 120-pixel drag moves the header 60.
			int dy = y - mLastY;
			mLastY = y;
			if (mPullDirection == 1) {
				int top = setHeaderTopMargin(dy / 2);
				// Switches to release once the margin reaches 0, which means the header is fully
				// shown.
				setHeaderState(top >= 0 ? RELEASE : PULL);
			} else if (mPullDirection == -1) {
				int top = setHeaderTopMargin(dy / 2);
				// Example: with a header of 80 and a footer of 60, the margin must reach -140,
				// which takes a 120-pixel upward drag at half rate.
				setFooterState(Math.abs(top) >= mHeaderHeight + mFooterHeight ? RELEASE : PULL);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mPullDirection == 1 && mHeaderState == RELEASE) {
				headerRefreshing();
			} else if (mPullDirection == -1 && mFooterState == RELEASE) {
				footerRefreshing();
			} else {
				// Below the threshold, the view snaps back to the resting margin, hiding both the
				// header and the footer.
				setHeaderTopMarginTo(-mHeaderHeight);
			}
			// Clearing the direction ends the gesture, so the clamping in setHeaderTopMargin no
			// longer applies.
			mPullDirection = 0;
			return true;
		}
		return super.onTouchEvent(e);
	}

	private int setHeaderTopMargin(int delta) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		int top = params.topMargin + delta;
		// 下拉时不往回越过收起位置，上拉时同理
		if (mPullDirection == 1) {
			// Example: with a header of 80, a margin of -80 and a move of -10 stays at -80 instead
			// of going to -90.
			top = Math.max(top, -mHeaderHeight);
		} else if (mPullDirection == -1) {
			top = Math.min(top, -mHeaderHeight);
		}
		setHeaderTopMarginTo(top);
		return top;
	}

	private void setHeaderTopMarginTo(int top) {
		LayoutParams params = (LayoutParams) mHeaderView.getLayoutParams();
		params.topMargin = top;
		mHeaderView.setLayoutParams(params);
	}

	private void setHeaderState(int state) {
		// The arrow and text are updated only on a real change, so repeated moves in the same
		// state do not reset them.
		if (mHeaderState != state) {
			mHeaderState = state;
			mHeaderImage.setRotation(state == RELEASE ? 180 : 0);
			mHeaderText.setText(state == RELEASE ? R.string.pull_to_refresh_release_label : R.string.pull_to_refresh_pull_label);
		}
	}

	private void setFooterState(int state) {
		if (mFooterState != state) {
			mFooterState = state;
			mFooterImage.setRotation(state == RELEASE ? 180 : 0);
			mFooterText.setText(state == RELEASE ? R.string.pull_to_refresh_footer_release_label : R.string.pull_to_refresh_footer_pull_label);
		}
	}

	private void headerRefreshing() {
		mHeaderState = REFRESHING;
		// A margin of 0 keeps the header fully visible while loading.
		setHeaderTopMarginTo(0);
		mHeaderImage.setVisibility(View.GONE);
		mHeaderProgress.setVisibility(View.VISIBLE);
		mHeaderText.setText(R.string.pull_to_refresh_refreshing_label);
		if (mOnHeaderRefreshListener != null) {
			mOnHeaderRefreshListener.onHeaderRefresh(this);
		}
	}

	private void footerRefreshing() {
		mFooterState = REFRESHING;
		// Keeps the column shifted up by the footer height, so the footer stays visible while
		// loading.
		setHeaderTopMarginTo(-(mHeaderHeight + mFooterHeight));
		mFooterImage.setVisibility(View.GONE);
		mFooterProgress.setVisibility(View.VISIBLE);
		mFooterText.setText(R.string.pull_to_refresh_footer_refreshing_label);
		if (mOnFooterRefreshListener != null) {
			mOnFooterRefreshListener.onFooterRefresh(this);
		}
	}

	/** 刷新结束：收起头部，记下更新时间 */
	public void onHeaderRefreshComplete() {
		setHeaderTopMarginTo(-mHeaderHeight);
		mHeaderImage.setVisibility(View.VISIBLE);
		mHeaderProgress.setVisibility(View.GONE);
		// Forces a state different from PULL so that setHeaderState actually resets the arrow and
		// text.
		mHeaderState = REFRESHING;
		setHeaderState(PULL);
		// Uses the device's default locale and time zone.
		mHeaderUpdated.setText("最近更新：" + new SimpleDateFormat("MM-dd HH:mm").format(new Date()));
	}

	/** 加载更多结束：收起尾部 */
	public void onFooterRefreshComplete() {
		setHeaderTopMarginTo(-mHeaderHeight);
		mFooterImage.setVisibility(View.VISIBLE);
		mFooterProgress.setVisibility(View.GONE);
		// Same trick as for the header: the state must differ from PULL for setFooterState to
		// reset the footer.
		mFooterState = REFRESHING;
		setFooterState(PULL);
	}

	public void setEnablePullTorefresh(boolean enable) {
		enablePullTorefresh = enable;
	}

	/** 没有更多数据时关闭上拉加载，尾部也不再显示 */
	public void setEnablePullLoadMoreDataStatus(boolean enable) {
		enablePullLoadMoreDataStatus = enable;
		if (mFooterView != null) {
			// Before onFinishInflate the footer does not exist yet, so only the flag is stored.
			mFooterView.setVisibility(enable ? View.VISIBLE : View.GONE);
		}
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		mOnHeaderRefreshListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		mOnFooterRefreshListener = listener;
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullToRefreshView view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullToRefreshView view);
	}
}
