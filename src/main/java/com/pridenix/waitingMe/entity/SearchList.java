/*
 * Adds one list of TracingInformation results to SinoBaseEntity; the setter stores the given list
 * itself.
 */
package com.pridenix.waitingMe.entity;

import java.util.List;

/** 
 * @Description: 模糊搜索  返回集合实体
 */
public class SearchList extends SinoBaseEntity{
	 private List<TracingInformation> result;

	public List<TracingInformation> getResult() {
		return result;
	}

	public void setResult(List<TracingInformation> result) {
		this.result = result;
	}
}
