/*
 * Copies a file through an 8 KB buffer, creating the target's parent directories. Errors are only
 * logged, so callers cannot tell a failed copy from a skipped one.
 */
package com.pridenix.waitingMe.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件复制。
 */
public class FileOperate {

	/** 把 fromFile 复制到 toFile（目录不存在时创建）；toFile 已存在且 rewrite 为 false 时不复制。 */
	public static void copyfile(String fromFile, String toFile, boolean rewrite) {
		File from = new File(fromFile);
		File to = new File(toFile);
		if (!from.isFile() || (to.exists() && !rewrite)) {
			return;
		}
		if (to.getParentFile() != null) {
			to.getParentFile().mkdirs();
		}
		try {
			InputStream in = new FileInputStream(from);
			OutputStream out;
			try {
				out = new FileOutputStream(to);
			} catch (IOException e) {
				// The input is closed before rethrowing when the target cannot be opened, so
				// neither stream is left open.
				in.close();
				throw e;
			}
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = in.read(buffer)) > 0) {
					out.write(buffer, 0, len);
				}
			} finally {
				in.close();
				out.close();
			}
		} catch (IOException e) {
			LogUtils.e("copyfile: " + e);
		}
	}
}
