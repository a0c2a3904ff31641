/*
 * Shows a cancellable loading dialog as soon as the activity is created. Cancelling the dialog
 * finishes the activity, and onDestroy dismisses a dialog that is still showing so it does not
 * outlive its window.
 */
package com.pridenix.waitingMe.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import com.pridenix.waitingMe.dialog.LoadingDialog;

/**
 * 加载中演示页：显示加载对话框，取消对话框即关闭本页
 */
public class LoadActivity extends Activity {

	private LoadingDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dialog = new LoadingDialog(this, "加载中...");
		dialog.setCancelable(true);
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}
}
