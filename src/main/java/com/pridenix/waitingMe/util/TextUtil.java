/*
 * Static string helpers with no shared state; each method works on its own arguments only.
 */
package com.pridenix.waitingMe.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文本工具。
 */
public class TextUtil {

	/** null 或只有空白时为 true。 */
	public static boolean stringIsNull(String str) {
		return str == null || str.trim().length() == 0;
	}

	public static boolean stringIsNotNull(String str) {
		return !stringIsNull(str);
	}

	/** 字符个数（null 为 0）。 */
	public static int getTextLengthes(String str) {
		// Counts UTF-16 units, so a character outside the Basic Multilingual Plane, such as most
		// emoji, counts as 2.
		return str == null ? 0 : str.length();
	}

	/** 读出整个流（UTF-8）并关闭它。 */
	public static String InputStreamToString(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		try {
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
		} finally {
			in.close();
		}
		// Bytes are collected first and decoded once at the end, so a multibyte character split
		// between two reads still decodes correctly.
		return out.toString("UTF-8");
	}

	/** 复制到剪贴板。 */
	public static void copy(String content, Context context) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip carries no label.
		cm.setPrimaryClip(ClipData.newPlainText(null, content));
	}
}
