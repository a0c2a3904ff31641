/*
 * Title-less dialog showing a message, a progress bar and a percentage label. Its views are looked
 * up only in onCreate, so they exist only after the dialog has been created. setProgress checks
 * for this and does nothing before then. setMax and getMax have no such check and need the dialog
 * created first.
 */
package com.pridenix.waitingMe.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pridenix.waitingMe.R;

public class MyProgressDialog extends Dialog {

	private String message = "您好!";
	private TextView progress_text;
	private ProgressBar progress;
	private TextView text;
	public MyProgressDialog(Context context) {
		super(context);
	}

	public MyProgressDialog(Context context, String msg) {
		super(context);
		// The given message replaces the default text in the title view.
		this.message = msg;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.progress_dialog);
		initView();
	}

	private void initView() {
		text = (TextView) findViewById(R.id.progress_tittle);
		progress_text = (TextView) findViewById(R.id.progress_text);
		progress_text.setText("0%          ");
		text.setText(message);
		progress = (ProgressBar) findViewById(R.id.Button0002);
	}

	public void setProgress(int prog) {
		if (progress != null) {
			progress.setProgress(prog);
			// Integer percent from the bar's max: prog 37 with max 200 gives 3700 / 200 = 18; max
			// must be nonzero.
			int p = (prog * 100) / progress.getMax();
			progress_text.setText(p + "%          ");
			progress.invalidate();
			progress_text.invalidate();
		}
	}
	
	public void setMax(int max){
		progress.setMax(max);
	}
	
	public int getMax(){
		return progress.getMax();
	}
}
