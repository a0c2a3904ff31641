/*
 * Dialog that shows a loading layout with a message passed in.
 */
package com.pridenix.waitingMe.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.pridenix.waitingMe.R;

/**
 * 带文字的加载中对话框
 */
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, String msg) {
		super(context);
		// Must come before setContentView; requesting a feature after the content is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_tips_loading);
		((TextView) findViewById(R.id.tips_loading_msg)).setText(msg);
		// Outside taps no longer dismiss it; cancelable stays at its default.
		setCanceledOnTouchOutside(false);
	}
}
