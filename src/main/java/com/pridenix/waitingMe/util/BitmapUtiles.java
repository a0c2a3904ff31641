/*
 * Image helpers: a blocking HTTP download that returns null instead of throwing, a centred
 * circular crop drawn with a BitmapShader, and reading a file into unwrapped Base64 text for
 * upload. None of them keep state, so each call stands alone.
 */
package com.pridenix.waitingMe.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片的下载、圆形裁剪与 Base64 编码。
 */
public class BitmapUtiles {

	/** 下载图片（阻塞，须在子线程调用）；失败时为 null。 */
	public static Bitmap getBitmapFromNetWork(String url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Ten-second connect and read limits, so a stalled server ends in null instead of
			// blocking the thread indefinitely.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			try {
				// decodeStream returns null for data it cannot decode, so callers get the same
				// null as for a network error.
				return BitmapFactory.decodeStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			LogUtils.e("getBitmapFromNetWork " + url + ": " + e);
			return null;
		} finally {
			if (conn != null) conn.disconnect();
		}
	}

	public static Bitmap getNetBitmap(String url, Context context) {
		return getBitmapFromNetWork(url);
	}

	/** 以短边为直径从中间裁出圆形。 */
	public static Bitmap toRoundBitmap(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
		Matrix m = new Matrix();
		// Shifts the shader so the square sits in the middle: a 200×100 bitmap gives size 100 and
		// offset (-50, 0), showing columns 50 to 149.
		m.setTranslate(-(bitmap.getWidth() - size) / 2f, -(bitmap.getHeight() - size) / 2f);
		shader.setLocalMatrix(m);
		paint.setShader(shader);
		// ARGB_8888 leaves everything outside the circle transparent.
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		return output;
	}

	/** 图片文件内容的 Base64 文本。 */
	public static String uploadImgForBase64(String path) throws IOException {
		FileInputStream in = new FileInputStream(path);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[8192];
			int len;
			// Copies in 8 KB chunks until read returns -1, so the whole file ends up in memory.
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			in.close();
		}
		// NO_WRAP leaves out line breaks, e.g. 3 bytes give exactly 4 characters.
		return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
	}
}
