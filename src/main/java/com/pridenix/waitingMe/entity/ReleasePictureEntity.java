package com.pridenix.waitingMe.entity;

import java.io.Serializable;

/**
 * 发布图像实体类
 */
public class ReleasePictureEntity implements Serializable  {

	/**
	 * Every field is a public String, and that includes the image in img.
	 */
	public String type;//发送那个类型的参数
	public String messageCode;//报案号
	public String userId;//用户id
	public String imei;//手机信息 唯一标识
	public String img;//图像编码
	public String imgType;//图像类型
	public String description;//图像描述
	
}
