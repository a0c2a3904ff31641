/*
 * Keeps two shared path lists for picked images and an in-memory cache of downscaled drawables
 * keyed by path. Entries stay until clearCahe, which empties the cache and drr but leaves
 * picPathTemp.
 */
package com.pridenix.waitingMe.util.bitmapUtil;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 相册选图: 选中的图片路径与缩略图缓存
 */
public class BitmapUtiles {
	/** 相册刚选中、还未加入列表的图片路径 */
	public static List<String> picPathTemp = new ArrayList<String>();
	/** 已加入列表的图片路径, 与图片列表按下标对应 */
	public static List<String> drr = new ArrayList<String>();
	private static final int MAX_SIZE = 400;
	private static Map<String, Drawable> cache = new HashMap<String, Drawable>();

	/** 按路径读出缩小后的图片, 读不出时返回 null */
	public static Drawable scaleBitmap2(String path) {
		Drawable drawable = cache.get(path);
		if (drawable != null) {
			return drawable;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int scale = 1;
		// The sample size doubles until both sides are within 400 px, e.g. 1600x1200 uses 4 and
		// decodes to 400x300.
		while (options.outWidth / scale > MAX_SIZE || options.outHeight / scale > MAX_SIZE) {
			scale *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = scale;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			// Failed decodes are not cached, so the file is read again on the next call.
			return null;
		}
		drawable = new BitmapDrawable(bitmap);
		cache.put(path, drawable);
		return drawable;
	}

	public static void clearCahe() {
		cache.clear();
		drr.clear();
	}
}
