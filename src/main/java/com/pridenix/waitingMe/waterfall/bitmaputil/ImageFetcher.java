/*
 * Loads images into ImageViews. A process-wide LRU memory cache, sized at an eighth of the maximum
 * heap, is checked first. On a miss, the placeholder is shown and a three-thread pool downloads
 * the URL into the cache directory if it is not already there, decodes it downsampled toward
 * imageSize, and posts it to the main thread. Each ImageView is tagged with its URL, so a late
 * result is dropped if the view has since been given another URL.
 */
package com.pridenix.waitingMe.waterfall.bitmaputil;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载网络图片：内存缓存 + 磁盘缓存(应用缓存目录)，按imageSize缩小解码，加载中显示占位图
 */
public class ImageFetcher {

	private static final LruCache<String, Bitmap> MEMORY = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			// Sizes entries in bytes, so the cache limit is a byte budget.
			return value.getByteCount();
		}
	};
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3);

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final File mCacheDir;
	private final int mImageSize;
	private int mLoadingImage;

	public ImageFetcher(Context context, int imageSize) {
		mCacheDir = new File(context.getCacheDir(), "images");
		mCacheDir.mkdirs();
		mImageSize = imageSize;
	}

	public void setLoadingImage(int resId) {
		mLoadingImage = resId;
	}

	public void loadImage(final String url, final ImageView imageView) {
		// The tag is set before any early return, so even a null URL supersedes a pending load for
		// this view.
		imageView.setTag(url);
		Bitmap cached = url == null ? null : MEMORY.get(url);
		if (cached != null) {
			imageView.setImageBitmap(cached);
			return;
		}
		imageView.setImageResource(mLoadingImage);
		if (url == null || url.length() == 0)
			return;
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = fetch(url);
				if (bitmap == null)
					return;
				MEMORY.put(url, bitmap);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// 行已被复用给别的图片时不再设置
						if (url.equals(imageView.getTag()))
							imageView.setImageBitmap(bitmap);
					}
				});
			}
		});
	}

	private Bitmap fetch(String url) {
		// The cache file name is the decimal String.hashCode of the URL, so the same URL always
		// maps to the same file.
		File file = new File(mCacheDir, String.valueOf(url.hashCode()));
		try {
			if (!file.exists()) {
				HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(10000);
				conn.setReadTimeout(10000);
				// Downloads to a temp file and renames it only after a complete copy, so an
				// interrupted download never leaves data under the final name.
				File tmp = new File(file.getPath() + ".tmp");
				try {
					InputStream in = conn.getInputStream();
					try {
						OutputStream out = new FileOutputStream(tmp);
						try {
							byte[] buffer = new byte[8192];
							for (int n; (n = in.read(buffer)) != -1;)
								out.write(buffer, 0, n);
						} finally {
							out.close();
						}
					} finally {
						in.close();
					}
				} finally {
					conn.disconnect();
				}
				tmp.renameTo(file);
			}
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file.getPath(), options);
			options.inSampleSize = 1;
			// Doubles the sample size while the longest side divided by twice the current sample
			// size still reaches imageSize. Example: 1600 px with imageSize 300 gives 800 and 400,
			// which pass, then 200, which stops, so inSampleSize is 4 and the image decodes at
			// about 400 px.
			while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= mImageSize)
				options.inSampleSize *= 2;
			options.inJustDecodeBounds = false;
			return BitmapFactory.decodeFile(file.getPath(), options);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure returns null, and loadImage then leaves the placeholder in place.
			return null;
		}
	}
}
