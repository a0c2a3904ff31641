// Stand-in for afinal's FinalBitmap (net.tsz.afinal): loads an http(s) URL or a file into a view off the main thread,
// through the xUtils BitmapUtils stand-in; the given bitmaps show while loading and on failure.
package net.tsz.afinal;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

public class FinalBitmap {
	private final Context context;
	private final BitmapUtils bitmapUtils;

	private FinalBitmap(Context context) {
		this.context = context.getApplicationContext();
		bitmapUtils = new BitmapUtils(context);
	}

	public static FinalBitmap create(Context context) {
		return new FinalBitmap(context);
	}

	public void display(View imageView, String uri) {
		display(imageView, uri, 0, 0, null, null);
	}

	public void display(View imageView, String uri, Bitmap loadingBitmap, Bitmap loadFailBitmap) {
		display(imageView, uri, 0, 0, loadingBitmap, loadFailBitmap);
	}

	public void display(View imageView, String uri, int imageWidth, int imageHeight, Bitmap loadingBitmap, Bitmap loadFailBitmap) {
		BitmapDisplayConfig config = new BitmapDisplayConfig();
		config.setBitmapMaxSize(imageWidth, imageHeight);
		config.setLoadingDrawable(loadingBitmap == null ? null : new BitmapDrawable(context.getResources(), loadingBitmap));
		config.setLoadFailedDrawable(loadFailBitmap == null ? null : new BitmapDrawable(context.getResources(), loadFailBitmap));
		bitmapUtils.display(imageView, uri, config, new DefaultBitmapLoadCallBack<View>());
	}
}
