/*
 * Builds a small prompt dialog from the h_normal_dialog layout, with a message text and an ensure
 * button and a cancel button, whose labels and mode come from the chosen constructor. The two
 * setters only store the click handlers. initView attaches them when onCreate runs, so they must
 * be set before the dialog is first created. In single mode the ensure button is hidden. The
 * cancel button dismisses the dialog unless a cancel listener was supplied.
 */
package com.pridenix.waitingMe.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.util.SharedPreferenceUtil;

public class H_NormalDialog extends Dialog {

	private View.OnClickListener listener = null;
	private View.OnClickListener listening = null;
	private String message = "您好!";
	private String ensure = "确认";
	private String cancel = "取消";
	private TextView ensureBtn;
	private TextView cancelBtn;
	private TextView text;
	private Context context;
	private RelativeLayout first_text;

	private boolean single = false;// 是否为单按钮
	/**
	 * When true, initView also makes the new_first_text layout visible. Only the constructor
	 * ending in a boolean sets it.
	 */
	private boolean text_single = false;
	public H_NormalDialog(Context context) {
		super(context);
		this.context=context;
	}

	/**
	 * Single-button form: the ensure button is hidden and only the cancel label is shown.
	 */
	public H_NormalDialog(Context context, String message, String cancel) {
		super(context);
		this.single = true;
		this.context = context;
		this.message = message;
		this.cancel = cancel;
	}

	/**
	 * @param context
	 * @param message 提示内容
	 * @param ensure  确认
	 * @param cancel  取消
	 */
	public H_NormalDialog(Context context, String message, String ensure, String cancel) {
		super(context);
		this.single=false;
		this.message=message; 
		this.context=context; 
		this.ensure=ensure;
		this.cancel=cancel;
	}

	public H_NormalDialog(Context context, String message, String cancel,boolean text_single) {
		super(context);
		
		  this.single=true; 
		  this.message=message; this.context=context;
		  this.cancel=cancel;
		  this.text_single = text_single;
	}

	public H_NormalDialog(Context context, boolean single, String message) {
		super(context);
		this.context = context;
		this.single = single;
		this.message = message;
	}

	public void setEnsureBtnListener(View.OnClickListener listener) {
		this.listener = listener;
	}

	public void setCanselBtnListener(View.OnClickListener listening) {
		this.listening = listening;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android rejects window feature requests
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.h_normal_dialog);
		initView();
	}

	private void initView() {
		first_text = (RelativeLayout)findViewById(R.id.new_first_text);
		text = (TextView) findViewById(R.id.normal_dialog_text);
		text.setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams imagebtn_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The message box is sized from the integer stored under widthPixels. With 1080 it becomes
		// 1080*2/3 = 720 wide and 1080*1/3 = 360 tall, and multiplying before dividing keeps the
		// integer rounding small.
		imagebtn_params.width=SharedPreferenceUtil.getInt(context, "widthPixels")*2/3;
		imagebtn_params.height=SharedPreferenceUtil.getInt(context, "widthPixels")*1/3;
		text.setLayoutParams(imagebtn_params);
		ensureBtn = (TextView) findViewById(R.id.normal_dialog_ensure);
		cancelBtn = (TextView) findViewById(R.id.normal_dialog_cancel);
		text.setText(message);
		ensureBtn.setText(ensure);
		cancelBtn.setText(cancel);
		if(this.text_single){
			first_text.setVisibility(View.VISIBLE);
		}
		if (single) {
			ensureBtn.setVisibility(View.GONE);
		}else{
			// If setEnsureBtnListener was never called, null is attached here and tapping ensure
			// does nothing.
			ensureBtn.setOnClickListener(listener);
		}
		// A supplied cancel listener replaces the default dismiss, so that listener must close the
		// dialog itself if closing is wanted.
		if (listening != null) {
			cancelBtn.setOnClickListener(listening);
		} else {
			cancelBtn.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
			});
		}
	}

}
