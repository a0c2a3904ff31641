/*
 * Runs before() on AsyncTask's worker thread and hands the outcome to the main thread.
 * onPostExecute first closes the optional ProgressDialog, then calls exception() if before()
 * threw, and after(result) otherwise. A thrown exception is logged and kept in error, and that
 * field alone tells the two outcomes apart, since a successful before() may itself return null.
 * Cancelling the task dismisses the dialog and skips both callbacks.
 */
package com.pridenix.waitingMe.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.pridenix.waitingMe.util.LogUtils;

/**
 * 后台任务：before() 在子线程执行，after(result) 在主线程执行（result 可为 null），
 * before() 抛出异常时在主线程调用 exception()。可选的进度框在任务开始时显示、结束时关闭。
 */
public abstract class MyAsyncTask<T> extends AsyncTask<Void, Void, T> {

	private Context context;
	private ProgressDialog dialog;
	private boolean showDialog;
	private boolean cancelable = true;
	private String message = "加载中...";
	/**
	 * Written on the worker thread and read in onPostExecute; AsyncTask orders those two steps, so
	 * no extra synchronisation is needed.
	 */
	private Exception error;

	public MyAsyncTask(Context context) {
		this(context, false);
	}

	public MyAsyncTask(Context context, boolean showDialog) {
		this.context = context;
		this.showDialog = showDialog;
	}

	public MyAsyncTask(Context context, String message, boolean showDialog) {
		this(context, showDialog);
		this.message = message;
	}

	public MyAsyncTask(Context context, boolean cancelable, boolean showDialog) {
		this(context, showDialog);
		this.cancelable = cancelable;
	}

	/**
	 * Same as (context, showDialog), with the arguments in swapped order.
	 */
	public MyAsyncTask(boolean showDialog, Context context) {
		this(context, showDialog);
	}

	public MyAsyncTask(boolean showDialog, Context context, boolean cancelable) {
		this(context, cancelable, showDialog);
	}

	public abstract T before(Void... params) throws Exception;

	public abstract void after(T result);

	public abstract void exception();

	@Override
	protected void onPreExecute() {
		if (showDialog) {
			dialog = new ProgressDialog(context);
			dialog.setMessage(message);
			// A user-cancelled dialog only closes; the task keeps running, so after() or
			// exception() still fires.
			dialog.setCancelable(cancelable);
			dialog.show();
		}
	}

	@Override
	protected T doInBackground(Void... params) {
		try {
			return before(params);
		} catch (Exception e) {
			LogUtils.e("MyAsyncTask: " + e);
			error = e;
			return null;
		}
	}

	@Override
	protected void onPostExecute(T result) {
		dismissDialog();
		if (error != null) {
			exception();
		} else {
			after(result);
		}
	}

	@Override
	protected void onCancelled() {
		dismissDialog();
	}

	public void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public void showShortToastMessage(String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
