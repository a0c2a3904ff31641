/*
 * Writes timestamped text lines to a log file on external storage through a static PrintWriter
 * that all the static methods share. setInstance creates the single LogFile. Its constructor picks
 * the directory, creates it if needed, opens a file named after the current time in append mode
 * and writes a start marker. Until that succeeds writeHandler stays null, and logWrite and
 * logWriteBeforeBL then do nothing. logClose writes an end marker, closes the writer and stream,
 * and clears mInstance so that setInstance can open a new file.
 */
package com.pridenix.waitingMe.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.pridenix.waitingMe.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 
 * 日志文件
 * 
 * 
 */
public class LogFile {
	private final static String TAG = LogFile.class.getSimpleName();
	private static FileOutputStream fos; // 写文件流
	private static PrintWriter writeHandler; // 写文件处理器
	/**
	 * Set by setInstance and cleared by logClose; the open streams live in the static fields, not
	 * in the instance.
	 */
	private static LogFile mInstance;

	/**
	 * Used for the file name; the time part uses hyphens instead of colons, so the name contains
	 * no colons.
	 */
	private final static String FORMAT_TEMPLATE = "yyyy-MM-dd HH-mm-ss";
	private final static String FORMAT_TEMPLATE1 = "yyyy-MM-dd HH:mm:ss ";

	/**
	 * Passed to FileOutputStream, so a file reopened within the same second keeps its earlier
	 * lines.
	 */
	private final static boolean AppendFlag = true; // 向日志文件结尾追加信息

	public static void setInstance(Context context) {
		if (mInstance == null) {
			mInstance = new LogFile(context);
		}
	}

	/**
	 * Constructor of LogFile. Initialize and prepare to write log to file.
	 */
	public LogFile(Context context) {
		String path = initDir(context);
		// 当SD卡不存在时，Log不会被记录下来
		if (TextUtils.isEmpty(path)) {
			showToast(context, "没有找到SD卡，系统不能运行日志！");
			return;
		}

		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		}

		SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_TEMPLATE, Locale.getDefault());
		String time = formatter.format(new Date());

		// path already ends with a separator, so the name is "<root>/<app name>/yyyy-MM-dd
		// HH-mm-ss.txt".
		String fileName = path + time + ".txt";

		File f = new File(fileName);

		try {
			fos = new FileOutputStream(fileName, AppendFlag);
			writeHandler = new PrintWriter(fos);
			String str = "<--- Strat --->";
			logWrite(str);

		} catch (FileNotFoundException e) {
			String str = "为在SD卡写日志，打开文件失败！";
			showToast(context, str);
			Log.d(TAG, str);
			e.printStackTrace();
		}
	}

	private void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * Get log directory for storage the log file.
	 */
	private String initDir(Context context) {
		String folder = null;
		String sDStateString = Environment.getExternalStorageState();

		if (sDStateString.equals(Environment.MEDIA_MOUNTED)) {
			// 路径: SD卡根目录 / 应用名 /
			folder = Environment.getExternalStorageDirectory()
					+ File.separator +
					context.getString(R.string.app_name) + File.separator;
		}
		return folder;
	}

	public static void logWriteBeforeBL(String str) {
		if (writeHandler != null) {
			// Surrounds the entry with line breaks and uses getCurrentTime, whose fields are not
			// zero-padded, so hour 9 and minute 5 show as 9:5.
			str = "\r\n" + getCurrentTime() + str + "\r\n";
			writeHandler.println(str);
			writeHandler.flush();
		}
	}

	/**
	 * Write the log to file: write line by line
	 */
	public static void logWrite(String str) {
		if (writeHandler != null) {
			// println adds a line separator after the trailing "\r\n", so each entry is followed
			// by an empty line.
			str = getFormatterTime() + str + "\r\n";
			writeHandler.println(str);
			writeHandler.flush();
		}
	}

	/**
	 * Get the formate time
	 */
	private static String getFormatterTime() {
		SimpleDateFormat formatter = new SimpleDateFormat(FORMAT_TEMPLATE1, Locale.getDefault());
		return formatter.format(new Date());
	}

	private static String getCurrentTime() {
		Calendar calen = Calendar.getInstance();
		return (calen.get(Calendar.YEAR)) + "-" + (calen.get(Calendar.MONTH) + 1) + "-"
				+ calen.get(Calendar.DAY_OF_MONTH) + " " + calen.get(Calendar.HOUR_OF_DAY) + ":"
				+ calen.get(Calendar.MINUTE) + ":" + calen.get(Calendar.SECOND) + " ";
	}

	/**
	 * Close log file: two steps-- first PrintWriter then FileOutputStream
	 */
	public static void logClose() {
		logWrite("<-- End --!>");
		Log.d(TAG, "before writeHandler:" + writeHandler + ",fos:" + fos);
		// If the file was never opened, only the no-op logWrite runs and mInstance is left as it
		// is.
		if (fos != null && writeHandler != null) {
			// Closes the writer before the stream it wraps, then closes the stream explicitly as
			// well.
			writeHandler.close();
			writeHandler = null;
			Log.d(TAG, "after writeHandler:" + writeHandler);
			try {
				fos.close();
				fos = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
			mInstance = null;
		}
	}

}
