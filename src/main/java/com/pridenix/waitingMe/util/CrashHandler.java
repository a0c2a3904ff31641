/*
 * Records crashes. init remembers the previous default handler and installs this one for the whole
 * process. On an uncaught exception it builds a report with the thread name, version name and
 * stack trace, writes it to logcat and LogFile, then hands the exception on.
 */
package com.pridenix.waitingMe.util;

import android.content.Context;
import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * 未捕获异常处理：把异常堆栈和版本写入日志文件，再交给系统原来的处理器。
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";
	private static final CrashHandler INSTANCE = new CrashHandler();

	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private Context mContext;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		return INSTANCE;
	}

	public void init(Context context) {
		mContext = context;
		mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		StringWriter writer = new StringWriter();
		ex.printStackTrace(new PrintWriter(writer));
		String info = "crash in " + thread.getName() + ", version " + AppUtils.getVersionName(mContext) + "\n" + writer;
		Log.e(TAG, info);
		LogFile.logWrite(info);
		// The previous handler runs last so the report is written before normal crash handling
		// takes over.
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}
}
