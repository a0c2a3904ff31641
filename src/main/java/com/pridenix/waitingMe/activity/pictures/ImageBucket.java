/*
 * Plain holder for one album: a count, a bucket name and its list of ImageItem entries.
 */
package com.pridenix.waitingMe.activity.pictures;

import java.util.List;

/**
 * 
 * 功能描述：封装相册类
 */
public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
