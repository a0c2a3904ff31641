/*
 * Walks a directory tree to total its file sizes or to delete entries older than a cut-off time,
 * and formats byte counts with binary units.
 */
package com.pridenix.waitingMe.util;

import java.io.File;
import java.text.DecimalFormat;

/**
 * 缓存目录的大小与清理。
 */
public class ChangeUtil {

	/** 删除 dir 下（含子目录）最后修改不晚于 curTime 的文件，返回删除的文件数。 */
	public static int clearCacheFolder(File dir, long curTime) {
		int deleted = 0;
		File[] files = dir == null ? null : dir.listFiles();
		// listFiles gives null for a non-directory or a read error, which counts as nothing found.
		if (files == null) return 0;
		for (File child : files) {
			if (child.isDirectory()) {
				// Children go first, so a directory emptied here can then be deleted and counted
				// as well.
				deleted += clearCacheFolder(child, curTime);
			}
			if (child.lastModified() <= curTime && child.delete()) {
				deleted++;
			}
		}
		return deleted;
	}

	/** 目录（含子目录）中文件的总字节数。 */
	public static long getDirSize(File dir) {
		long size = 0;
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) return 0;
		for (File file : files) {
			size += file.isDirectory() ? getDirSize(file) : file.length();
		}
		return size;
	}

	/** 如 1.50KB、2.00MB；0 为 ".00B"。 */
	public static String formatFileSize(long fileS) {
		DecimalFormat df = new DecimalFormat("#.00");
		if (fileS < 1024) {
			// Thresholds are powers of 1024: 1536 gives "1.50KB", and 1048575 rounds up to
			// "1024.00KB".
			return df.format((double) fileS) + "B";
		} else if (fileS < 1048576) {
			return df.format((double) fileS / 1024) + "KB";
		} else if (fileS < 1073741824) {
			return df.format((double) fileS / 1048576) + "MB";
		}
		return df.format((double) fileS / 1073741824) + "GB";
	}
}
