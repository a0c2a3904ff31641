/*
 * Picks a gallery image and turns it into a scaled JPEG plus a thumbnail. setIntent stores the
 * target directory and a timestamped name in path, name and fileName, and returns the pick intent.
 * The getAlbus and getAlbuEntity handlers must run after it, because every save writes to path +
 * name and path + "thumb_" + name. Each handler first subsamples the image with revitionImageSize
 * to at most 1000 pixels wide, then scales it to a fixed width and saves it. Failures are printed
 * and give null.
 */
package com.pridenix.waitingMe.entity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import com.pridenix.waitingMe.util.ActivityUtil;
import com.pridenix.waitingMe.util.ImageTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class Albu {
	Bitmap newBitmap;
	Bitmap bitmap;
	AttachmentEntity attachment;
	Bitmap myBitmap;
	private File destination;
	private String fileName;
	private String path;
	private String name;
	private int size;
	private int REQUEST_CODE;
	
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	
	public Albu(int requestCode) {
		this.REQUEST_CODE = requestCode;
	}
	
	/**
	 * path is joined to name with no separator, so it must already end in one. Two calls within
	 * the same millisecond produce the same name.
	 */
	public Intent setIntent(String path) {
		this.path = path;
		// 用当前时间给取得的图片命名
		name = Long.toString(System.currentTimeMillis()) + ".jpg";
		// 存放照片的文件路径
		fileName = path + name;
		Intent intent = new Intent("android.intent.action.PICK");
		return intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		
	}

	/**
	 * Resolves the picked URI to a file path through the MediaStore DATA column. A path containing
	 * "teamtone" is saved at quality 100 and returned with no thumbnail. Any other image is scaled
	 * to 800 wide and saved at quality 90, and its 3/8-size thumbnail is saved at quality 50.
	 * Returns null for a missing file, a failed decode or an exception.
	 */
	public Bitmap getAlbus(Context context, Intent data) {
		ContentResolver cr = context.getContentResolver();
		Uri originalUri = data.getData();// 得到图片URI
		Cursor cursor = null;
		try {
			cursor = cr.query(originalUri, null, null, null, null);
			cursor.moveToFirst();
			int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			String selectedPath = cursor.getString(column_index);
			if (!new File(selectedPath).exists()) {
				return null;
			}
			Bitmap bitmap = revitionImageSize(selectedPath, 1000);
			if(selectedPath.contains("teamtone")){
				ImageTools.savePhotoToSDCard(bitmap,path,name,100);
				return bitmap;
			}else if (bitmap != null) {
				float rate;
				// For example, a 1000x750 decode gives rate 1.25 and an 800x600 target. An image
				// narrower than 800 gives a rate below 1, so it is enlarged.
				rate = (float) bitmap.getWidth() / 800;
				Bitmap newBitmap = ImageTools.zoomBitmap(bitmap, bitmap.getWidth() / rate, bitmap.getHeight() / rate,0);
				// zoomBitmap may return its input, and recycling that object would free the bitmap
				// that is then saved and returned.
				if (bitmap != newBitmap) {
					bitmap.recycle();
				}
				ImageTools.savePhotoToSDCard(newBitmap, path, name, 90);
				// 3/8 of an 800-pixel width gives a thumbnail 300 pixels wide; the integer
				// division drops any fraction.
				Bitmap thumbBmp = ImageTools.zoomBitmap(newBitmap, newBitmap.getWidth() * 3/8 , newBitmap.getHeight() * 3/8 , 0);
				ImageTools.savePhotoToSDCard(thumbBmp, path,"thumb_" + name, 50);
				if (newBitmap != thumbBmp) {
					thumbBmp.recycle();
				}
				 return newBitmap;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

    /**
     * Same pipeline, but it reads the file at fileName instead of a picked image, and scales to
     * values pixels wide.
     */
    public Bitmap getAlbus(Context context,float values) {
		try {
			Bitmap bitmap = revitionImageSize(fileName, 1000);
			if (bitmap != null) {
				float rate;
				rate = (float) bitmap.getWidth() / values;
				Bitmap newBitmap = ImageTools.zoomBitmap(bitmap, bitmap.getWidth() / rate, bitmap.getHeight() / rate,0);
				if (bitmap != newBitmap) {
					bitmap.recycle();
				}
				ImageTools.savePhotoToSDCard(newBitmap, path, name, 90);
				Bitmap thumbBmp = ImageTools.zoomBitmap(newBitmap, newBitmap.getWidth() * 3/8 , newBitmap.getHeight() * 3/8 , 0);
				ImageTools.savePhotoToSDCard(thumbBmp, path,"thumb_" + name, 50);
				if (newBitmap != thumbBmp) {
					thumbBmp.recycle();
				}
				 return newBitmap;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * 图片内存缩小处理
	 * @param path 图片路径
	 * @param size 采样后图片宽度的上限
	 */
	public Bitmap revitionImageSize(String path, int size) throws IOException {
		InputStream in = new FileInputStream(new File(path));
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first decode only fills in the bounds and uses up the stream, so a fresh stream is
		// opened for the real decode.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int i = 0;
		// Finds the smallest power of two that brings the width to size or below. For example,
		// width 3000 with size 1000 goes 1500, then 750, so i = 2 and inSampleSize = 4.
		while ((options.outWidth >> i) > size) {
			i += 1;
		}
		in = new FileInputStream(new File(path));
		options.inSampleSize = (int) Math.pow(2.0, i);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return bitmap;
	}
	
	/**
	 * Works from a file path and returns an AttachmentEntity naming both saved files. Both bitmaps
	 * are recycled before it returns.
	 */
	public AttachmentEntity getAlbus(Context context, String selectedPath) {

		AttachmentEntity attachment = new AttachmentEntity();
		try {
			if (!new File(selectedPath).exists()) {
				return null;
			}
			Bitmap bitmap = revitionImageSize(selectedPath, 1000);
			if (bitmap != null) {
				float rate;
				rate = (float) bitmap.getWidth() / 800;
				Bitmap newBitmap = ImageTools.zoomBitmap(bitmap, bitmap.getWidth()
						/ rate, bitmap.getHeight() / rate, 0);
				if (bitmap != newBitmap) {
					bitmap.recycle();
				}
				ImageTools.savePhotoToSDCard(newBitmap, path, name, 90);
				// Centre-crops to a fixed 300x300 square, unlike the proportional 3/8 thumbnails
				// of the bitmap-returning methods.
				Bitmap thumbBmp = ThumbnailUtils.extractThumbnail(newBitmap,
						300, 300);
				ImageTools.savePhotoToSDCard(thumbBmp, path, "thumb_" + name,
						50);
				thumbBmp.recycle();
				newBitmap.recycle();
				attachment.setName(name);
				attachment.setUrl(path + name);
				attachment.setUrlPre(path + "thumb_" + name);
				return attachment;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Intent form of the path method that queries only the DATA column. Any exception inside shows
	 * a toast and then gives null. A null URI or a null cursor gives null with no toast.
	 */
	public AttachmentEntity getAlbuEntity(Context context, Intent data) {
		AttachmentEntity attachment = new AttachmentEntity();
		ContentResolver cr = context.getContentResolver();
		Uri originalUri = data.getData();// 得到图片URI
		if(originalUri != null){
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = cr.query(originalUri, proj, null, null, null);
			if (cursor != null) {
				try {
					cursor.moveToFirst();
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					
					String selectedPath = cursor.getString(column_index);
			
					if (!new File(selectedPath).exists()) {
						return null;
					}
					Bitmap bitmap = revitionImageSize(selectedPath, 1000);
					if (bitmap != null) {
						float rate;
						rate = (float) bitmap.getWidth() / 800;
						Bitmap newBitmap = ImageTools.zoomBitmap(bitmap,
								bitmap.getWidth() / rate, bitmap.getHeight()
										/ rate, 0);
						if (bitmap != newBitmap) {
							bitmap.recycle();
						}
						ImageTools.savePhotoToSDCard(newBitmap, path, name, 90);
						Bitmap thumbBmp = ThumbnailUtils.extractThumbnail(
								newBitmap, 300, 300);
						ImageTools.savePhotoToSDCard(thumbBmp, path, "thumb_"
								+ name, 50);
						thumbBmp.recycle();
						newBitmap.recycle();
						attachment.setName(name);
						attachment.setUrl(path + name);
						attachment.setUrlPre(path + "thumb_" + name);
						return attachment;
					}
				} catch (Exception e ) {
					ActivityUtil.showToast(context, "无权限访问选定的图片");
					e.printStackTrace();
				} finally {
					cursor.close();
				}
			}
		}
		return null;
	}
}
