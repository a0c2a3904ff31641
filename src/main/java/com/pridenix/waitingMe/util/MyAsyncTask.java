/*
 * Wraps AsyncTask so subclasses implement only before, after and exception. onPreExecute
 * optionally shows a progress dialog, and doInBackground runs before and turns any exception into
 * null. onPostExecute closes the dialog, then calls after for a result or exception for null. A
 * before that legitimately returns null therefore also lands in exception.
 */
package com.pridenix.waitingMe.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

/**
 * 异步任务: before() 在后台线程执行, after() 在主线程收到结果;
 * before() 抛出异常或返回 null 时在主线程调用 exception()。
 */
public abstract class MyAsyncTask<P, Pr, R> extends AsyncTask<P, Pr, R> {
	private Context context;
	private String msg = "正在加载数据,请稍后...";
	private boolean cancelable = true;
	private boolean showDialog = true;
	private ProgressDialog dialog;

	public MyAsyncTask(Context context) {
		this.context = context;
	}

	public MyAsyncTask(Context context, boolean showDialog) {
		this.context = context;
		this.showDialog = showDialog;
	}

	public MyAsyncTask(Context context, String msg, boolean cancelable, boolean showDialog) {
		this.context = context;
		this.msg = msg;
		this.cancelable = cancelable;
		this.showDialog = showDialog;
	}

	public abstract R before(P... params) throws Exception;

	public abstract void after(R result);

	public abstract void exception();

	public void showShortToastMessage(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	@Override
	protected void onPreExecute() {
		if (showDialog) {
			// Cancelling the dialog only closes it; the task keeps running and still reports its
			// result.
			dialog = ProgressDialog.show(context, null, msg, true, cancelable);
		}
	}

	@Override
	protected R doInBackground(P... params) {
		try {
			return before(params);
		} catch (Exception e) {
			LogUtil.e("MyAsyncTask: " + e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(R result) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		if (result == null) {
			exception();
		} else {
			after(result);
		}
	}
}
