/*
 * A SeekBar that paints its own rounded track, a gray secondary bar, a red progress bar and, when
 * full-screen mode is set, round marks at given positions, then lets the base class draw the thumb
 * on top. Callers set the painted values through setPosition and setSecondaryPosition, add marks
 * with addMark after setMax (setMax clears them), and install a Handler before touches arrive.
 * onDraw stores each mark's hit bounds, and onTouchEvent tests the ACTION_DOWN x against those
 * bounds to post a Message describing the tapped mark.
 */
package com.dradatro.wplayer.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.dradatro.wplayer.model.Mark;
import com.dradatro.wplayer.util.MResource;
import com.pridenix.waitingMe.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 带有标签的SeekBar
 * 
 */
@SuppressLint("ClickableViewAccessibility")
public class MarkSeekBar extends SeekBar {
	private static final String TAG = MarkSeekBar.class.getSimpleName();

	/**
	 * Mark circle radius in pixels, not dp; it is also half the width of each mark's stored hit
	 * bounds before the touch slop is added.
	 */
	private static final int DEFAULT_POINT_RADIUS = 10;

	// The height of the bar
	private static final int SEEKBAR_HEIGHT = 3;

	// Rounded corners
	private static final float ROUND_COENERS = 3.0f;

	/**
	 * Divisor for every fraction in onDraw; read once in init and kept in step by setMax.
	 */
	private int progressMax;

	private Paint whitePaint, grayPaint, redPaint;
	/**
	 * Painted values in the same units as progressMax; they are separate from SeekBar's own
	 * progress and only affect the custom bars.
	 */
	private int secondaryProgress;
	private int position;
	private boolean fullFlag;
	public int mImageOffsetLeft;
	public int mImageOffsetTop;

	private ArrayList<Mark> mMarks = new ArrayList<Mark>();
	private float mPointRadius = DEFAULT_POINT_RADIUS;

	private int mMarksOffsetTop;
	private Handler handler;

	private boolean isLibrary = true;
	private Context context;

	public MarkSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public MarkSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public MarkSeekBar(Context context) {
		super(context);
		this.context = context;
		init();
	}

	private void init() {
		Log.d(TAG, "init");
		Resources res = getResources();

		whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		whitePaint.setColor(Color.WHITE);

		grayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		grayPaint.setColor(Color.GRAY);

		redPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		redPaint.setColor(Color.RED);

		Drawable thumb;
		// The thumb is picked once here, while isLibrary still holds its field default, so calling
		// setIsLibrary after construction does not change the thumb.
		if (isLibrary) {
			thumb = res.getDrawable(parseResLoc("R.drawable.mplayer_thumb"));
		} else {
			thumb = res.getDrawable(R.drawable.bg_item_unselected);
		}
		
		setThumb(thumb);

		progressMax = getMax();
	}
	/**
	 * Turns a string like R.drawable.mplayer_thumb into a resource id by looking up type drawable
	 * and name mplayer_thumb through MResource; a string that does not split into exactly three
	 * dot-separated parts gives -1.
	 */
	private int parseResLoc(String resStr) {
		int id = -1;
		String[] split = resStr.split("\\.");
		if(split.length == 3) {
			id = MResource.getIdByName(context, split[1], split[2]);
		}
		return id;
	}
	@Override
	public synchronized void setMax(int max) {
		super.setMax(max);
		progressMax = max;
		// Marks are positioned in units of the old max, so they are dropped; the null check covers
		// a call made during superclass construction, before mMarks is assigned.
		if (mMarks != null && mMarks.size() > 0) {
			mMarks.clear();
		}
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		Log.d(TAG, "w=" + w + ",h=" + h + ",oldw=" + oldw + ",oldh=" + oldh);
		super.onSizeChanged(w, h, oldw, oldh);
	}

	public void addMark(int postion, int type) {
		mMarks.add(new Mark(postion, type));
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void fullScreenFlag(boolean fullFlag) {

		this.fullFlag = fullFlag;

	}

	public void setPosition(int position) {
		this.position = position;
		invalidate();
	}

	public void setSecondaryPosition(int secondaryProcess) {
		this.secondaryProgress = secondaryProcess;
		invalidate();
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected synchronized void onDraw(Canvas canvas) {
		int thumbOffset = getThumbOffset();

		float mBarDstWidth;

		// The track top sits thumbOffset minus one pixel below the top padding, and the track is
		// SEEKBAR_HEIGHT pixels tall.
		int top = thumbOffset - 1;
		// draw background
		RectF d = new RectF();
		d.left = getPaddingLeft();
		d.top = getPaddingTop() + top;
		d.right = getWidth() - thumbOffset;
		d.bottom = getPaddingTop() + SEEKBAR_HEIGHT + top;
		mBarDstWidth = d.width();
		canvas.drawRoundRect(d, ROUND_COENERS, ROUND_COENERS, whitePaint);

		// draw seconds
		int width = getWidth() - thumbOffset * 2;
		// Example: secondaryProgress 50 of max 100 on a 240 px view with thumbOffset 20 gives
		// width 200, so the gray bar ends 100 px right of the left padding.
		float percent = (float) secondaryProgress / (float) progressMax;
		d.right = getPaddingLeft() + (int) (width * percent);
		canvas.drawRoundRect(d, ROUND_COENERS, ROUND_COENERS, grayPaint);

		// draw progress
		percent = (float) position / (float) progressMax;
		// Unlike the gray bar, the red bar's end is measured from thumbOffset rather than from the
		// left padding.
		d.right = thumbOffset + (int) (width * percent);
		canvas.drawRoundRect(d, 3, 3, redPaint);

		// draw points
		if (fullFlag && mMarks.size() > 0) {
			// d.top still holds the track top, so mark centres sit one pixel below it plus
			// mMarksOffsetTop.
			float mBarDstTop = d.top + 1 + mMarksOffsetTop;

			// draw all points
			for (int i = 0; i < mMarks.size(); i++) {
				// Mark x scales the position by the background width mBarDstWidth rather than the
				// narrower width used for the bars; the square around it is stored on the Mark for
				// hit-testing in onTouchEvent.
				float tmpX = d.left + (float) mMarks.get(i)
						.getPostion() / progressMax * mBarDstWidth;
				mMarks.get(i).left = tmpX - mPointRadius;
				mMarks.get(i).top = mBarDstTop - mPointRadius;
				mMarks.get(i).right = tmpX + mPointRadius;
				mMarks.get(i).bottom = mBarDstTop + mPointRadius;
				// Type 2 marks are red; every other type is white.
				if (mMarks.get(i).getType() == 2) {
					canvas.drawCircle(tmpX,
							mBarDstTop, mPointRadius,
							redPaint);
				} else {
					canvas.drawCircle(tmpX,
							mBarDstTop, mPointRadius,
							whitePaint);
				}
			}
		}

		// Called last so the thumb is drawn over the custom bars and marks.
		super.onDraw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		boolean touchHit = false;

		if (!isEnabled()) {
			return false;
		}

		switch (event.getAction()) {
		// Up is passed on to SeekBar.
		case MotionEvent.ACTION_UP:
			break;
		case MotionEvent.ACTION_DOWN:
			// ACTION_DOWN always returns from this case, so the base class never sees it; other
			// actions still reach SeekBar.
			int progress = getProgress();
			int x = (int) event.getX();
			// Each mark's stored bounds are widened by 6 dp on both sides, and the loop stops at
			// the first match, so overlapping marks report the lower index.
			for (int i = 0; i < mMarks.size(); i++) {
				if (x < mMarks.get(i).right + dip2px(context, 6)
						&& x > mMarks.get(i).left - dip2px(context, 6)) {

					// The message carries the current progress in arg1, the mark index in arg2,
					// and a map with the mark centre x and its type converted to float, since the
					// map holds only Float values.
					Message msg = handler.obtainMessage();
					msg.arg1 = progress;
					Map<String, Float> map = new HashMap<String, Float>();
					map.put("x", mMarks.get(i).centerX());
					int type = mMarks.get(i).getType();
					Log.v("TAG", "type"+type);
					float type2 = type;
					Log.v("TAG", "type2"+type2);
					map.put("type", type2);
					msg.obj = map;
					msg.arg2 = i;
					handler.sendMessage(msg);
					touchHit = true;
					break;
				}
			}
			// a hit mark leaves the event unconsumed
			return !touchHit;
		default:
			break;
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Converts dp to pixels and adds 0.5; for example, 6 dp at density 2.0 gives 12.5, which is
	 * compared as a float without truncation.
	 */
	private static float dip2px(Context mContext, int dipValue) {
		float scale = mContext.getResources().getDisplayMetrics().density;
		return dipValue * scale + 0.5f;
	}

	public void setIsLibrary(boolean isLibrary) {
		this.isLibrary = isLibrary;
	}
}
