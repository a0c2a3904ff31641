/*
 * Shows two buttons that open either the clue-posting flow (through ReleaseLegalNotice with type
 * -1) or ReleaseMessageActivity, and finishes this screen after starting the chosen one.
 */
package com.pridenix.waitingMe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pridenix.waitingMe.R;

/**
 * @ClassName: ReleaseActivity
 * @Description: 发布线索/发布站内信--主页面
 */
public class ReleaseActivity extends SinoBaseActivity implements View.OnClickListener {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release);
		Button button1 = (Button) findViewById(R.id.submit_btn_clue); // 发布线索
		Button button2 = (Button) findViewById(R.id.submit_btn_message);// 发布站内信
		button1.setOnClickListener(ReleaseActivity.this);
		button2.setOnClickListener(ReleaseActivity.this);

	}

	/**
	 * @Title: onClick 
	 * @Description: 按钮点击事件
	 * @param @param v
	 * @return void
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.submit_btn_clue:// 发布线索-经过法律法规介绍
			intent.putExtra("type", -1); //-1不是编辑操作
			intent.setClass(ReleaseActivity.this, ReleaseLegalNotice.class);
			break;
		case R.id.submit_btn_message:// 发布站内信
			intent.setClass(ReleaseActivity.this, ReleaseMessageActivity.class);
			break;

		}
		// This screen is finished after either button, so Back from the next screen does not
		// return here.
		startActivity(intent);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
