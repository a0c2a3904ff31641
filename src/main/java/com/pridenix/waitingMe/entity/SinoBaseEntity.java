/*
 * Base for the response wrappers in this package. Subclasses inherit rescode and resdesc with
 * their accessors, and take on its Serializable contract.
 */
package com.pridenix.waitingMe.entity;

import java.io.Serializable;

/**
 * 服务器返回的公共部分：rescode（"0000" 为成功）和 resdesc。
 */
public class SinoBaseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String rescode;
	private String resdesc;

	public String getRescode() {
		return rescode;
	}

	public void setRescode(String rescode) {
		this.rescode = rescode;
	}

	public String getResdesc() {
		return resdesc;
	}

	public void setResdesc(String resdesc) {
		this.resdesc = resdesc;
	}
}
