/*
 * Stacks two full-height children, the menu underneath at index 0 and the content on top, and
 * moves them with translationX instead of relaying them out. mOffset is how far the content is
 * shifted right, clamped to 0 through behindWidth(), and setOffset derives the menu's parallax
 * shift, visibility, fade and shadow from it. Opening and closing animate mOffset with a
 * ValueAnimator; the touch handlers drag it directly and, on release, snap to open or closed at
 * the halfway point. mOpened records the intended end state so that onLayout can restore the
 * offset after a size change.
 */
package com.pridenix.waitingMe.activity;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 侧滑菜单：菜单(behind)在下，内容(above)在上，内容向右滑开露出菜单
 */
public class SlidingMenu extends ViewGroup {

	public static final int LEFT = 0;
	public static final int TOUCHMODE_MARGIN = 0;
	public static final int TOUCHMODE_FULLSCREEN = 1;
	public static final int TOUCHMODE_NONE = 2;

	public interface OnOpenListener {
		void onOpen();
	}

	private View mBehind;
	private View mContent;
	/**
	 * How much content width stays visible when the menu is open, which makes the menu getWidth()
	 * - mBehindOffset wide.
	 */
	private int mBehindOffset;
	private int mShadowWidth;
	private Drawable mShadow;
	private float mFadeDegree;
	private boolean mFadeEnabled;
	/**
	 * 0 keeps the menu still while the content slides; 1 moves the menu fully along with the
	 * content.
	 */
	private float mScrollScale;
	private int mTouchMode = TOUCHMODE_MARGIN;
	private OnOpenListener mOpenListener;
	private final Paint mFadePaint = new Paint();
	private ValueAnimator mAnimator;

	/** 内容当前右移的距离 */
	private float mOffset;
	private boolean mOpened;
	private float mDownX, mDownY, mDownOffset;
	private boolean mDragging, mCanDrag;
	private final int mTouchSlop;
	/**
	 * Width in pixels of the 48 dp left edge strip where TOUCHMODE_MARGIN accepts an opening drag.
	 */
	private final int mMargin;

	public SlidingMenu(Context context) {
		super(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mMargin = (int) (48 * getResources().getDisplayMetrics().density);
		mFadePaint.setColor(Color.BLACK);
	}

	/** 把activity的内容视图(或整个窗口)移入菜单的上层 */
	public void attachToActivity(Activity activity, boolean slidingWindow) {
		ViewGroup parent = slidingWindow ? (ViewGroup) activity.getWindow().getDecorView()
				: (ViewGroup) activity.findViewById(android.R.id.content);
		// Takes the first child as the content; when attached to the whole window that child is
		// the decor's root, so the title area moves together with the content.
		View content = parent.getChildAt(0);
		parent.removeView(content);
		// This view takes the content's place in the parent before adopting it, so the content
		// ends up in the menu's upper layer.
		parent.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setContent(content);
	}

	public void setContent(View view) {
		if (mContent != null)
			removeView(mContent);
		mContent = view;
		addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(View view) {
		if (mBehind != null)
			removeView(mBehind);
		mBehind = view;
		// Index 0 keeps the menu drawn below the content whatever order setMenu and setContent are
		// called in.
		addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMode(int mode) {
		// Only LEFT is accepted; any other mode throws.
		if (mode != LEFT)
			throw new IllegalArgumentException("只支持左侧菜单");
	}

	public void setShadowWidth(int width) {
		mShadowWidth = width;
		invalidate();
	}

	public void setBehindOffset(int offset) {
		mBehindOffset = offset;
		requestLayout();
	}

	public void setFadeDegree(float degree) {
		mFadeDegree = degree;
	}

	public void setFadeEnabled(boolean enabled) {
		mFadeEnabled = enabled;
	}

	public void setTouchModeAbove(int mode) {
		mTouchMode = mode;
	}

	public void setShadowDrawable(int resId) {
		mShadow = getResources().getDrawable(resId);
		invalidate();
	}

	/** 右侧菜单的阴影：只有左侧菜单(LEFT)时没有右侧菜单，无需绘制 */
	public void setSecondaryShadowDrawable(int resId) {
	}

	public void setBehindScrollScale(float scale) {
		mScrollScale = scale;
	}

	public void setOnOpenListener(OnOpenListener listener) {
		mOpenListener = listener;
	}

	public void toggle() {
		if (mOpened)
			showContent(true);
		else
			showMenu(true);
	}

	public void showMenu(boolean animate) {
		// The listener fires only on a change from closed to open, so repeated showMenu calls
		// notify once.
		if (!mOpened && mOpenListener != null)
			mOpenListener.onOpen();
		mOpened = true;
		// The open target is the full menu width: a 1080 px view with offset 240 slides the
		// content 840 px.
		scrollTo(behindWidth(), animate);
	}

	public void showContent(boolean animate) {
		mOpened = false;
		scrollTo(0, animate);
	}

	private int behindWidth() {
		return getWidth() - mBehindOffset;
	}

	private void scrollTo(float target, boolean animate) {
		// Any running animation is cancelled first so that two animators never compete over
		// mOffset.
		if (mAnimator != null)
			mAnimator.cancel();
		// Before the first layout the width is 0, so the offset is set at once, and onLayout later
		// reapplies it from mOpened.
		if (!animate || getWidth() == 0) {
			setOffset(target);
			return;
		}
		mAnimator = ValueAnimator.ofFloat(mOffset, target).setDuration(250);
		mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setOffset((Float) animation.getAnimatedValue());
			}
		});
		mAnimator.start();
	}

	private void setOffset(float offset) {
		// Clamping keeps drags and animations between 0 and the menu width; with an 840 px menu, a
		// drag to 900 stays at 840.
		mOffset = Math.max(0, Math.min(offset, behindWidth()));
		if (mContent != null)
			mContent.setTranslationX(mOffset);
		if (mBehind != null) {
			// When closed, the menu sits mScrollScale times its width to the left and reaches 0
			// when fully open. With scale 0.25 and an 840 px menu, it is at -210 closed and -105
			// half open.
			mBehind.setTranslationX((mOffset - behindWidth()) * mScrollScale);
			// Hidden while closed so that it neither draws nor receives touches under the content.
			mBehind.setVisibility(mOffset > 0 ? VISIBLE : INVISIBLE);
		}
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = getDefaultSize(0, widthMeasureSpec);
		int height = getDefaultSize(0, heightMeasureSpec);
		setMeasuredDimension(width, height);
		int h = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		if (mBehind != null)
			mBehind.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - mBehindOffset), MeasureSpec.EXACTLY), h);
		if (mContent != null)
			mContent.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), h);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (mBehind != null)
			mBehind.layout(0, 0, mBehind.getMeasuredWidth(), b - t);
		if (mContent != null)
			mContent.layout(0, 0, r - l, b - t);
		// Layout snaps the offset to open or closed only when no drag or animation controls it, so
		// a resize keeps the intended state without jumping in the middle of a gesture.
		if (!mDragging && (mAnimator == null || !mAnimator.isRunning()))
			setOffset(mOpened ? behindWidth() : 0);
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		boolean result = super.drawChild(canvas, child, drawingTime);
		if (child == mBehind && mFadeEnabled && mOffset > 0) {
			// Dims the menu from mFadeDegree when it first opens down to nothing when fully open;
			// degree 0.4 at half open gives alpha 51.
			mFadePaint.setAlpha((int) (mFadeDegree * 255 * (1 - mOffset / behindWidth())));
			canvas.drawRect(0, 0, mOffset, getHeight(), mFadePaint);
		} else if (child == mContent && mShadow != null && mOffset > 0) {
			// The shadow is drawn mShadowWidth wide just left of the content's shifted edge.
			mShadow.setBounds((int) mOffset - mShadowWidth, 0, (int) mOffset, getHeight());
			mShadow.draw(canvas);
		}
		return result;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mDownOffset = mOffset;
			mDragging = false;
			// When the menu is open, only touches on the shifted content (x >= mOffset) can drag.
			// When closed, FULLSCREEN accepts a start anywhere, MARGIN only in the left 48 dp
			// strip, and NONE nowhere.
			if (mOffset > 0)
				mCanDrag = mDownX >= mOffset;
			else
				mCanDrag = mTouchMode == TOUCHMODE_FULLSCREEN
						|| (mTouchMode == TOUCHMODE_MARGIN && mDownX <= mMargin);
			// 菜单打开时，点在内容上的触摸都由菜单处理(点一下收起)
			return mOffset > 0 && mCanDrag;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - mDownX;
			// A drag starts only after the move passes touch slop and is more horizontal than
			// vertical, so vertical scrolling in children keeps working.
			if (mCanDrag && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY))
				mDragging = true;
			return mDragging;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Without mCanDrag from the last down event, events pass through; returning true on down
		// keeps the event stream when no child consumed it.
		if (!mCanDrag)
			return false;
		float dx = ev.getX() - mDownX;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			// Here only horizontal slop is checked, with no vertical comparison.
			if (!mDragging && Math.abs(dx) > mTouchSlop)
				mDragging = true;
			if (mDragging) {
				if (mAnimator != null)
					mAnimator.cancel();
				// The offset follows the finger from its value at the down event and is clamped in
				// setOffset.
				setOffset(mDownOffset + dx);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Release snaps by position, not velocity: past half the menu width the menu opens,
			// otherwise it closes. A tap on open content without dragging therefore closes the
			// menu.
			if (mDragging && mOffset > behindWidth() / 2)
				showMenu(true);
			else
				showContent(true);
			mDragging = false;
			return true;
		}
		return true;
	}
}
