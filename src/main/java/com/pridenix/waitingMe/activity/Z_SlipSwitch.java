/*
 * Draws a two-state switch from three drawables: a background chosen by the state, and a button
 * drawn at the left or right edge, or under the finger while dragging. Nothing is drawn until
 * setImageResource has been called. A tap flips the state through performClick, and a drag flips
 * it when released on the other half. Both notify the listener, while setSwitchState changes the
 * state silently.
 */
package com.pridenix.waitingMe.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 滑动开关：点击或把按钮拖到另一边切换开/关
 */
public class Z_SlipSwitch extends View {

	public interface OnSwitchListener {
		void onSwitched(boolean isSwitchOn);
	}

	private Drawable mOn, mOff, mButton;
	private boolean mSwitchOn;
	private boolean mSliding;
	/**
	 * mDownX is where the touch began and mX is the latest finger position, both in view pixels.
	 */
	private float mDownX, mX;
	private OnSwitchListener mListener;

	public Z_SlipSwitch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageResource(int onRes, int offRes, int buttonRes) {
		mOn = getResources().getDrawable(onRes);
		mOff = getResources().getDrawable(offRes);
		mButton = getResources().getDrawable(buttonRes);
		requestLayout();
	}

	public void setSwitchState(boolean on) {
		mSwitchOn = on;
		invalidate();
	}

	public void setOnSwitchListener(OnSwitchListener listener) {
		mListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		// Falls back to 60x30 dp when the on-drawable is missing or has no intrinsic size; at
		// density 2 that asks for 120x60 px, and resolveSize then applies the parent's limits.
		int w = mOn != null && mOn.getIntrinsicWidth() > 0 ? mOn.getIntrinsicWidth() : (int) (60 * density);
		int h = mOn != null && mOn.getIntrinsicHeight() > 0 ? mOn.getIntrinsicHeight() : (int) (30 * density);
		setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (mOn == null)
			return;
		int w = getWidth(), h = getHeight();
		int buttonW = mButton.getIntrinsicWidth() > 0 ? Math.min(mButton.getIntrinsicWidth(), w) : w / 2;
		// While dragging, the button is centred on the finger: w 120, buttonW 60 and mX 100 give
		// 70, which the next line clamps to 60.
		float left = mSliding ? mX - buttonW / 2f : (mSwitchOn ? w - buttonW : 0);
		left = Math.max(0, Math.min(left, w - buttonW));
		// While dragging, the background follows the half that the button's centre is on, so it
		// changes before the finger lifts.
		Drawable back = (mSliding ? left + buttonW / 2f >= w / 2f : mSwitchOn) ? mOn : mOff;
		back.setBounds(0, 0, w, h);
		back.draw(canvas);
		mButton.setBounds((int) left, 0, (int) left + buttonW, h);
		mButton.draw(canvas);
	}

	/** 点击切换 */
	@Override
	public boolean performClick() {
		super.performClick();
		switchTo(!mSwitchOn);
		return true;
	}

	private void switchTo(boolean on) {
		mSwitchOn = on;
		invalidate();
		if (mListener != null)
			mListener.onSwitched(on);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = mX = event.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			mX = event.getX();
			// Moves within 5 px of the down point don't count as a drag, so small jitter still
			// ends as a tap.
			mSliding = Math.abs(mX - mDownX) > 5;
			break;
		case MotionEvent.ACTION_UP:
			// A drag flips the state only when released on the half opposite the current state;
			// otherwise the button snaps back to its edge.
			if (!mSliding)
				performClick();
			else if ((event.getX() >= getWidth() / 2f) != mSwitchOn)
				switchTo(!mSwitchOn);
			mSliding = false;
			break;
		default:
			// Cancel and other actions end the drag without changing the state.
			mSliding = false;
			break;
		}
		invalidate();
		return true;
	}
}
