/*
 * Serializable record of one picture, holding its id, thumbnail path, full path and a selection
 * flag that starts false.
 */
package com.pridenix.waitingMe.activity.pictures;

import java.io.Serializable;

/**
 * 
 * 功能描述：封装图片实体类
 */
public class ImageItem implements Serializable {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
