// Stand-in for xUtils 2 (com.lidroid.xutils) BitmapUtils: loads an image from an http(s) URL or a file off the main
// thread, decodes it and shows it on the view (or hands it to the callback), with the loading and failure images.
package com.lidroid.xutils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

public class BitmapUtils {
	/** The last uri asked for each view: a late result for an older uri (a recycled row) is dropped. */
	private static final Map<View, String> PENDING = new WeakHashMap<View, String>();
	private final Context context;
	private final BitmapDisplayConfig defaultDisplayConfig = new BitmapDisplayConfig();

	public BitmapUtils(Context context) {
		this.context = context.getApplicationContext();
	}

	@SuppressWarnings("deprecation")
	public BitmapUtils configDefaultLoadingImage(int resId) {
		defaultDisplayConfig.setLoadingDrawable(context.getResources().getDrawable(resId));
		return this;
	}

	@SuppressWarnings("deprecation")
	public BitmapUtils configDefaultLoadFailedImage(int resId) {
		defaultDisplayConfig.setLoadFailedDrawable(context.getResources().getDrawable(resId));
		return this;
	}

	public BitmapUtils configDefaultBitmapConfig(Bitmap.Config config) {
		defaultDisplayConfig.setBitmapConfig(config);
		return this;
	}

	public <T extends View> void display(T container, String uri) {
		display(container, uri, defaultDisplayConfig, new DefaultBitmapLoadCallBack<T>());
	}

	public <T extends View> void display(T container, String uri, BitmapLoadCallBack<T> callBack) {
		display(container, uri, defaultDisplayConfig, callBack);
	}

	public <T extends View> void display(final T container, final String uri, final BitmapDisplayConfig config,
			final BitmapLoadCallBack<T> callBack) {
		if (TextUtils.isEmpty(uri)) {
			PENDING.remove(container);
			callBack.onLoadFailed(container, uri, config.getLoadFailedDrawable());
			return;
		}
		PENDING.put(container, uri);
		callBack.setDrawable(container, config.getLoadingDrawable());
		// Each call downloads and decodes the image again: this stub keeps no memory or disk
		// cache, unlike xUtils BitmapUtils, which serves repeated URIs from its caches.
		new AsyncTask<Void, Void, Bitmap>() {
			@Override
			protected Bitmap doInBackground(Void... params) {
				return load(uri, config);
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				if (!uri.equals(PENDING.get(container))) {
					return;
				}
				PENDING.remove(container);
				if (bitmap != null) {
					callBack.onLoadCompleted(container, uri, bitmap, config, BitmapLoadFrom.URI);
				} else {
					callBack.onLoadFailed(container, uri, config.getLoadFailedDrawable());
				}
			}
		}.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	private static Bitmap load(String uri, BitmapDisplayConfig config) {
		try {
			InputStream in;
			if (uri.startsWith("http://") || uri.startsWith("https://")) {
				HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
				conn.setConnectTimeout(15000);
				conn.setReadTimeout(15000);
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					conn.disconnect();
					return null;
				}
				in = conn.getInputStream();
			} else {
				in = new FileInputStream(uri.startsWith("file://") ? uri.substring(7) : uri);
			}
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) != -1;) {
				out.write(buf, 0, n);
			}
			in.close();
			byte[] data = out.toByteArray();
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeByteArray(data, 0, data.length, options);
			options.inSampleSize = 1;
			while (config.getMaxWidth() > 0 && config.getMaxHeight() > 0 && options.outWidth / (options.inSampleSize * 2) >= config.getMaxWidth()
					&& options.outHeight / (options.inSampleSize * 2) >= config.getMaxHeight()) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			options.inPreferredConfig = config.getBitmapConfig();
			return BitmapFactory.decodeByteArray(data, 0, data.length, options);
		} catch (Exception e) {
			return null;
		}
	}
}
