/*
 * Shows the confirmation screen after a submission. It displays the code from the "successCode"
 * extra and lets the user copy that code to the clipboard. A non-empty "clue" extra switches the
 * screen to a reduced variant. The title-bar image, the back-to-main button and the hardware back
 * key all go through goHome, which opens HomeActivity with JUMP_FLAG set and finishes this screen.
 */
package com.pridenix.waitingMe.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridenix.waitingMe.R;

/**
 * 线索提交成功
 */
public class SubmitSuccessedActivity extends SinoBaseActivity {
	private TextView submit_success_text,submit_success_title,submit_clue1;
	private Button  submit_back_to_main,submit_copy_code;
	private LinearLayout  linearLayout;
	/**
	 * Key of the boolean extra that goHome passes to HomeActivity; this class only ever sets it to
	 * true.
	 */
	static final String JUMP_FLAG = "jump_flag"; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature only takes effect before content is set, so it comes ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submit_success);
		mTemplateLeftImg.setOnClickListener(this);
		mTemplateTitleText.setText("提交成功");
		
		submit_success_text = (TextView)findView(R.id.submit_success_text);
		submit_success_title = (TextView)findView(R.id.submit_success_title);
		linearLayout = (LinearLayout)findView(R.id.submit_success_detail);
		submit_copy_code = (Button) findView(R.id.submit_copy_code);
		submit_clue1 = (TextView)findView(R.id.submit_clue1);
		submit_back_to_main = (Button)findView(R.id.submit_back_to_main);
		submit_back_to_main.setOnClickListener(this);
		// If the extra is missing, string concatenation shows the literal text null after the
		// prefix.
		submit_success_text.setText("编号:"+getIntent().getStringExtra("successCode"));
		submit_copy_code.setOnClickListener(new View.OnClickListener() {
			@SuppressWarnings("deprecation")
			@Override
			public void onClick(View v) {
				ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
				// The code is read from the intent again at click time, so the clipboard gets the
				// bare code without the label prefix added above.
				cm.setText(getIntent().getExtras().getString("successCode"));
				showToast("编号已复制到剪切板，请保存!");
			}
		});
		TextView view=(TextView) findView(R.id.submit_clue1);
		String clue=this.getIntent().getStringExtra("clue");
		// A non-empty clue selects the clue variant: the detail block and copy button are hidden
		// and the clue text is shown in their place.
		if(!TextUtils.isEmpty(clue)){
			linearLayout.setVisibility(View.GONE);
			submit_success_title.setText("线索提交成功");
			submit_clue1.setVisibility(View.VISIBLE);
			submit_copy_code.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn_img:
			goHome();
			break;
		case R.id.submit_back_to_main:
			goHome();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 手机 键盘 事件
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			goHome();
			break;
		default:
			break;
		}
		// For the back key, goHome has already started HomeActivity and called finish; the event
		// is still passed on to the superclass.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * This is the single exit path for this screen. The flag bundle goes to HomeActivity, and
	 * finish removes this screen so returning does not land here again.
	 */
	private void goHome() {
		Bundle bundle = new Bundle();
		bundle.putBoolean(JUMP_FLAG, true);
		goIntent(HomeActivity.class,bundle);
		finish();
 	}
}
