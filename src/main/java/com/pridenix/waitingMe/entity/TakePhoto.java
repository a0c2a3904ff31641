/*
 * Captures a camera photo and turns the saved file into a scaled JPEG and a thumbnail. setIntent
 * picks a timestamped file under path and returns a capture intent that writes there. getPhotos
 * must run after the camera returns, because it reads fileName and saves to path + name and path +
 * "thumb_" + name. readPictureDegree gives the EXIF turn, which is passed to zoomBitmap. Each call
 * overwrites the bitmap and newBitmap fields.
 */
package com.pridenix.waitingMe.entity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;

import com.pridenix.waitingMe.util.ImageTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/** 
 * @Description: 拍照获取
 */
public class TakePhoto {
	AttachmentEntity attachment;
	Bitmap newBitmap;
	Bitmap bitmap;
	private File destination;
	private String fileName;
	private String path;
	private String name;
	private int size;
	
	

	public AttachmentEntity getAttachment() {
		return attachment;
	}
	private int REQUEST_CODE;

	public TakePhoto(int requestCode) {
		this.REQUEST_CODE = requestCode;
	}

	public int getSize() {
		return size;
	}

	public String getName() {
		return name;
	}

	public String getFileName() {
		return fileName;
	}

	//拍照需要和上传的文件路径
	public Intent setIntent(String path) {
		this.path = path;
		// 用当前时间给取得的图片命名
		name = Long.toString(System.currentTimeMillis()) + ".jpg";
		// 存放照片的文件路径
		fileName = path + name;
		// 文件夹不存在时创建
		if(!new File(path).exists()){
			// mkdirs also creates any missing parent directories, so the capture has a directory
			// to write into.
			new File(path).mkdirs();
		}
		destination = new File(fileName);
		Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(destination));
		return intent;
	}

	/**
	 * 将高清图片保存至SD卡，返回附件信息
	 */
	public AttachmentEntity getPhotos() {
		try {
			bitmap = revitionImageSize(fileName, 1000);
			int degree = readPictureDegree(fileName);
			float rate;
			// A 90 or 270 turn swaps the sides, so the height is scaled to 800 instead of the
			// width. For example, a 1000x750 decode with degree 90 gives rate 0.9375 and a
			// 1066x800 target.
			if (degree == 90 || degree == 270) {
				rate = (float) bitmap.getHeight() / 800;
			} else {
				rate = (float) bitmap.getWidth() / 800;
			}
			newBitmap = ImageTools.zoomBitmap(bitmap, bitmap.getWidth() / rate, bitmap.getHeight() / rate, degree);
			bitmap.recycle();
			ImageTools.savePhotoToSDCard(newBitmap, path, name, 90);
			// Makes a square thumbnail whose side is 3/8 of the scaled width, for example 300x300
			// from an 800-wide bitmap. Both bitmaps are recycled afterwards, so only the
			// attachment is returned.
			Bitmap thumbBmp = ThumbnailUtils.extractThumbnail(newBitmap, newBitmap.getWidth() * 3/8 , newBitmap.getWidth()*3/8);
			
			ImageTools.savePhotoToSDCard(thumbBmp, path, "thumb_" + name, 50);
			thumbBmp.recycle();
			newBitmap.recycle();
			AttachmentEntity entity = new AttachmentEntity();
			entity.setName(name);
			entity.setUrl(fileName);
			entity.setUrlPre(path+"thumb_"+name);
			return entity;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
	/**
	 * 将高清图片保存至SD卡，返回缩放后的图
	 */
	public Bitmap getPhotos(int values) {
		// Unlike getPhotos, the target side is values pixels and the thumbnail keeps its aspect
		// ratio. newBitmap is returned unrecycled, so the caller owns it.
		try {
			bitmap = revitionImageSize(fileName, 1000);
			int degree = readPictureDegree(fileName);
			float rate;
			if (degree == 90 || degree == 270) {
				rate = (float) bitmap.getHeight() / values;
			} else {
				rate = (float) bitmap.getWidth() / values;
			}
			newBitmap = ImageTools.zoomBitmap(bitmap, bitmap.getWidth() / rate, bitmap.getHeight() / rate, degree);
			bitmap.recycle();
			ImageTools.savePhotoToSDCard(newBitmap, path, name, 90);
			
			Bitmap thumbBmp = ImageTools.zoomBitmap(newBitmap, newBitmap.getWidth() * 3/8 , newBitmap.getHeight() * 3/8 , 0);
			ImageTools.savePhotoToSDCard(thumbBmp, path,"thumb_" + name, 50);
			
			thumbBmp.recycle();
			return newBitmap;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 获取小图
	 */
	public Bitmap getThumbPhoto(String path, String name) {
		// Decodes the whole file with no subsampling. If the image is wider than 300 it is scaled
		// to 300 wide; for example, 800x600 gives rate 2.67 and 300x225. It is saved back under
		// the same path and name, and getAttachment returns the attachment built here.
		bitmap = BitmapFactory.decodeFile(path+name);
		float rate;
		if (bitmap.getWidth() > 300) {
			rate = (float) bitmap.getWidth() / 300;
			newBitmap = ImageTools.zoomBitmap(bitmap, bitmap.getWidth() / rate, bitmap.getHeight() / rate, 0);
		}else{
			newBitmap = bitmap;
		}
		ImageTools.savePhotoToSDCard(newBitmap, path, name, 100);
		attachment = new AttachmentEntity();
		attachment.setName(name);
		attachment.setUrl(path + name);
		return newBitmap;
	}

	/**
	 * 读取照片旋转角度
	 * @param path 照片路径
	 * @return 角度
	 */
	public static int readPictureDegree(String path) {
		// Maps the EXIF orientation to 0, 90, 180 or 270; any other orientation, including
		// mirrored ones, gives 0, as does a read error.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}
	
	/**
	 * 图片内存缩小处理
	 * @param path 图片路径
	 * @param size 采样后图片宽度的上限
	 */
	public Bitmap revitionImageSize(String path, int size) throws IOException {
		InputStream in = new FileInputStream(new File(path));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int i = 0;
		// Halves the width until it is at most size; for example, 4000 wide with size 1000 gives i
		// = 2 and inSampleSize 4.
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
}
