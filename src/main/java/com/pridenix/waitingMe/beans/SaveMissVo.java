package com.pridenix.waitingMe.beans;

public class SaveMissVo extends BaseVo {

	private static final long serialVersionUID = 1L;
	private String code;
	private String messageCode;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessageCode() {
		return messageCode;
	}

	public void setMessageCode(String messageCode) {
		this.messageCode = messageCode;
	}
}
