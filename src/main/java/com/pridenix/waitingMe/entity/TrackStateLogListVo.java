/*
 * Wraps a list of TrackStateVo entries together with a status string; both setters store the given
 * references as they are, and both fields stay null until set.
 */
package com.pridenix.waitingMe.entity;

import java.util.List;

/**
 * 跟进记录日志表
 */
@SuppressWarnings("unused")
public class TrackStateLogListVo extends SinoBaseEntity {
	private String missStatus;
	private List<TrackStateVo> result;

	public String getMissStatus() {
		return missStatus;
	}

	public void setMissStatus(String missStatus) {
		this.missStatus = missStatus;
	}

	public List<TrackStateVo> getResult() {
		return result;
	}

	public void setResult(List<TrackStateVo> result) {
		this.result = result;
	}

}
