/*
 * Serializable holder for one image's id, URL, description and type, all as public strings.
 */
package com.pridenix.waitingMe.entity;

import java.io.Serializable;

/**
 * 发明人图像对象
 */
public class InventionImage implements Serializable{
	public String inventionImageId;
	public String inventionImageUrl;
	public String inventionImageDesc;
	public String imgType;
}
