/*
 * Scales and rotates bitmaps through a Matrix, and saves or loads JPEG files by path.
 */
package com.pridenix.waitingMe.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片缩放、旋转与存取。
 */
public class ImageTools {

	/** 缩放到 width x height 并旋转 degree 度；总是返回新的 Bitmap（调用方随后回收原图）。 */
	public static Bitmap zoomBitmap(Bitmap bitmap, float width, float height, int degree) {
		Matrix matrix = new Matrix();
		// Factors are target size over source size, e.g. 200x100 into 100x100 gives 0.5 and 1.0.
		// Rotation is applied after scaling, so at 90 degrees the output's width and height are
		// swapped.
		matrix.postScale(width / bitmap.getWidth(), height / bitmap.getHeight());
		matrix.postRotate(degree);
		Bitmap result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
		// createBitmap can return the input itself when nothing changes, so a copy is made and
		// recycling the original cannot affect the result.
		return result == bitmap ? bitmap.copy(bitmap.getConfig(), true) : result;
	}

	/** 以 JPEG 存到 path 目录下的 photoName（目录不存在时创建）。 */
	public static void savePhotoToSDCard(Bitmap photoBitmap, String path, String photoName, int quality) {
		File dir = new File(path);
		dir.mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(dir, photoName));
			photoBitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
			out.flush();
		} catch (IOException e) {
			// Write errors are only logged; the stream is still closed in finally.
			LogUtils.e("savePhotoToSDCard: " + e);
		} finally {
			try {
				if (out != null) out.close();
			} catch (IOException e) {
				LogUtils.e("savePhotoToSDCard: " + e);
			}
		}
	}

	/** 读取图片文件；不存在或无法解码时为 null。 */
	public static Bitmap getPhotoFromSDCard(String path) {
		return BitmapFactory.decodeFile(path);
	}
}
