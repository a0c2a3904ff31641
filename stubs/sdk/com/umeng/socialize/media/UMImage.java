// Stand-in for the Umeng social SDK (com.umeng.socialize): share board and share contents, no network.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class UMImage {
	private final Context context;
	private final int resId;
	private final Bitmap bitmap;

	public UMImage(Context context, int resId) {
		this.context = context;
		this.resId = resId;
		this.bitmap = null;
	}

	public UMImage(Context context, Bitmap bitmap) {
		this.context = context;
		this.resId = 0;
		this.bitmap = bitmap;
	}

	public Bitmap toBitmap() {
		return bitmap != null ? bitmap : BitmapFactory.decodeResource(context.getResources(), resId);
	}
}
