/*
 * Holds a file together with the name, form field name and content type it is uploaded under. The
 * values are set once in the constructor and have getters but no setters.
 */
package com.pridenix.waitingMe.util.upload;

import java.io.File;

/**
 * 上传的文件: 文件名, 文件, 表单字段名, 内容类型
 */
public class FormFile {
	private String filname;
	private File file;
	private String parameterName;
	private String contentType;

	public FormFile(String filname, File file, String parameterName, String contentType) {
		this.filname = filname;
		this.file = file;
		this.parameterName = parameterName;
		this.contentType = contentType;
	}

	public String getFilname() {
		return filname;
	}

	public File getFile() {
		return file;
	}

	public String getParameterName() {
		return parameterName;
	}

	public String getContentType() {
		return contentType;
	}
}
