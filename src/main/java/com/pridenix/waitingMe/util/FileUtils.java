/*
 * Deletes files and writes a downscaled JPEG copy of an image whose sides are reduced to roughly
 * 800 px or less.
 */
package com.pridenix.waitingMe.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件工具类
 */
public class FileUtils {
	private static final int MAX_SIZE = 800;

	public static void delFile(String path) {
		File file = new File(path);
		if (file.exists()) {
			file.delete();
		}
	}

	/** 把图片缩小并按 JPEG 写到 dst */
	public static File compressFile(String src, String dst) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(src, options);
		int scale = 1;
		// Doubles the sample size until both sides fit, e.g. 3000x2000 needs 4 and decodes to
		// 750x500. An unreadable file leaves outWidth at -1, so scale stays 1 and the second
		// decode returns null.
		while (options.outWidth / scale > MAX_SIZE || options.outHeight / scale > MAX_SIZE) {
			scale *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = scale;
		Bitmap bitmap = BitmapFactory.decodeFile(src, options);
		if (bitmap == null) {
			return null;
		}
		File file = new File(dst);
		try {
			FileOutputStream out = new FileOutputStream(file);
			// Quality is 80; any write error makes the method return null.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
			out.close();
		} catch (IOException e) {
			LogUtil.e("压缩图片失败: " + e);
			return null;
		}
		return file;
	}
}
