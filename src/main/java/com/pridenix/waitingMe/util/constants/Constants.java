package com.pridenix.waitingMe.util.constants;

/**
 * 常量
 */
public class Constants {
	/** 服务器接口地址(无结尾的/) */
	public static final String NORMAL_URL = "http://api.appserver.example/waitfm-api/api/v10";
}
