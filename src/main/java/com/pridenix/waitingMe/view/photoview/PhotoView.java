/*
 * Shows a zoomable image using three matrices. A base matrix fits the drawable centred in the
 * view, a supplementary matrix holds the user's zoom and pan, and their product is what gets
 * drawn. Pinch and double-tap change the supplementary scale, and dragging translates it only when
 * zoomed. apply recomputes the draw matrix and pulls edges back so no gap appears. Replacing the
 * drawable or resizing the view resets the zoom and rebuilds the base matrix.
 */
package com.pridenix.waitingMe.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：双指缩放、双击放大/还原、放大后拖动；未放大时把横向滑动交给外层ViewPager
 */
public class PhotoView extends ImageView {

	private static final float MAX_SCALE = 3f;
	private final Matrix mBaseMatrix = new Matrix();
	private final Matrix mSuppMatrix = new Matrix();
	private final Matrix mDrawMatrix = new Matrix();
	private final ScaleGestureDetector mScaleDetector;
	private final GestureDetector mGestureDetector;

	public PhotoView(Context context) {
		super(context);
		super.setScaleType(ScaleType.MATRIX);
		mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoom(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Treats scales up to 1.01 as unzoomed, absorbing float rounding after zooming
				// back to the minimum.
				if (getScale() > 1.01f) {
					mSuppMatrix.reset();
					apply();
				} else {
					zoom(2f, e.getX(), e.getY());
				}
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (getScale() > 1.01f) {
					// Scroll distances are the previous position minus the current one, so
					// negating them moves the image with the finger.
					mSuppMatrix.postTranslate(-dx, -dy);
					apply();
				}
				return true;
			}
		});
	}

	public float getScale() {
		float[] values = new float[9];
		mSuppMatrix.getValues(values);
		// Reads only the supplementary matrix, so 1 means "as fitted" whatever the base scale is.
		// No rotation is ever applied, so MSCALE_X equals the zoom.
		return values[Matrix.MSCALE_X];
	}

	private void zoom(float factor, float x, float y) {
		float scale = getScale();
		// Clamps the factor so the resulting zoom stays within 1..3. For example, at zoom 2 a
		// pinch factor of 2 is cut to 1.5, giving 3.
		factor = Math.max(1f / scale, Math.min(factor, MAX_SCALE / scale));
		mSuppMatrix.postScale(factor, factor, x, y);
		apply();
	}

	/** 缩放平移后把图片边缘拉回，不留空白 */
	private void apply() {
		Drawable d = getDrawable();
		if (d != null) {
			mDrawMatrix.set(mBaseMatrix);
			mDrawMatrix.postConcat(mSuppMatrix);
			RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			mDrawMatrix.mapRect(rect);
			// The correction is computed from the drawn bounds and added to the supplementary
			// matrix. The draw matrix is then rebuilt so it includes the correction.
			mSuppMatrix.postTranslate(fix(rect.left, rect.right, getWidth()), fix(rect.top, rect.bottom, getHeight()));
			mDrawMatrix.set(mBaseMatrix);
			mDrawMatrix.postConcat(mSuppMatrix);
		}
		setImageMatrix(mDrawMatrix);
	}

	private static float fix(float start, float end, int viewSize) {
		if (end - start <= viewSize) {
			// When the image fits, it is centred. A width of 200 in a 300 view starting at 20
			// shifts by (300-200)/2-20 = 30.
			return (viewSize - (end - start)) / 2 - start;
		}
		// Otherwise the edge that leaves a gap is pulled back. A left edge at 10 shifts by -10,
		// and a right edge at 280 in a 300 view shifts by 20.
		return start > 0 ? -start : end < viewSize ? viewSize - end : 0;
	}

	/** 按FIT_CENTER的方式算出基础矩阵 */
	private void updateBaseMatrix() {
		Drawable d = getDrawable();
		mBaseMatrix.reset();
		mSuppMatrix.reset();
		// Without a drawable that has a width, or before the view is sized, the base matrix stays
		// the identity.
		if (d != null && d.getIntrinsicWidth() > 0 && getWidth() > 0) {
			mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		}
		apply();
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		updateBaseMatrix();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		updateBaseMatrix();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 放大时自己处理拖动，不让ViewPager翻页
		if (getParent() != null) {
			// Also blocks interception during multi-touch, so a pinch that starts unzoomed is not
			// taken as a page swipe.
			getParent().requestDisallowInterceptTouchEvent(getScale() > 1.01f || event.getPointerCount() > 1);
		}
		mScaleDetector.onTouchEvent(event);
		mGestureDetector.onTouchEvent(event);
		return true;
	}
}
