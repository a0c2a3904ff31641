/*
 * Holds the scan history as one list property named json, so a bean-based JSON mapper writes it as
 * an object whose json field is the record array.
 */
package com.pridenix.waitingMe.qr;

import java.util.List;

/**
 * 扫码历史（存于 historyListStr）
 */
public class HistoryListVo {

	private List<HistoryMessageVo> json;

	public List<HistoryMessageVo> getJson() {
		return json;
	}

	public void setJson(List<HistoryMessageVo> json) {
		this.json = json;
	}
}
