package com.pridenix.waitingMe.app;

/** 应用程序状态 */
public enum SinoAppState {
	/** 开发版 */
	DEVELOP,
	/** 测试版本 */
	TEST,
	/** 发布版本 可发到应用市场以及对外发布的版本 */
	PUBLISH
}
