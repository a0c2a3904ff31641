/*
 * Draws a bitmap as a circle. A clamped BitmapShader paints a circle inscribed in the bounds, and
 * onBoundsChange rebuilds the shader matrix so the bitmap's shorter side spans the diameter and
 * the image is centred. The intrinsic width and height are both the bitmap's shorter side, so the
 * drawable reports a square.
 */
package com.pridenix.waitingMe.view;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * 圆形头像：把位图居中裁成圆形画出
 */
public class CircleImageDrawable extends Drawable {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Bitmap mBitmap;
	private final BitmapShader mShader;

	public CircleImageDrawable(Bitmap bitmap) {
		mBitmap = bitmap;
		mShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		mPaint.setShader(mShader);
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		// 按短边缩放位图并居中，让圆填满
		float size = Math.min(bounds.width(), bounds.height());
		// Example: bounds of 100x100 and a 200x400 bitmap give scale 0.5, so the bitmap becomes
		// 100x200 and is translated by (0, -50) to centre it.
		float scale = size / Math.min(mBitmap.getWidth(), mBitmap.getHeight());
		Matrix matrix = new Matrix();
		matrix.setScale(scale, scale);
		matrix.postTranslate(bounds.centerX() - mBitmap.getWidth() * scale / 2, bounds.centerY() - mBitmap.getHeight() * scale / 2);
		mShader.setLocalMatrix(matrix);
	}

	@Override
	public void draw(Canvas canvas) {
		Rect b = getBounds();
		canvas.drawCircle(b.exactCenterX(), b.exactCenterY(), Math.min(b.width(), b.height()) / 2f, mPaint);
	}

	@Override
	public int getIntrinsicWidth() {
		return Math.min(mBitmap.getWidth(), mBitmap.getHeight());
	}

	@Override
	public int getIntrinsicHeight() {
		return getIntrinsicWidth();
	}

	@Override
	public void setAlpha(int alpha) {
		mPaint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		mPaint.setColorFilter(cf);
	}

	@Override
	public int getOpacity() {
		// Reported as translucent because the corners outside the circle are not painted.
		return PixelFormat.TRANSLUCENT;
	}
}
