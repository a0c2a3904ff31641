package com.pridenix.waitingMe.beans;

import com.pridenix.waitingMe.entity.SinoBaseEntity;

/**
 * 版本 B 的返回公共部分：与 entity.SinoBaseEntity 同一物（rescode / resdesc）。
 */
public class BaseVo extends SinoBaseEntity {

	private static final long serialVersionUID = 1L;
}
