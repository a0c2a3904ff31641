/*
 * Shows the static z_help_miss_pwd layout and keeps no state; its only behaviour is the back image
 * button, which finishes the activity and returns to the screen below it.
 */
package com.pridenix.waitingMe.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.pridenix.waitingMe.R;

/**
 * 帮助--忘记密码
 */
public class Z_HelpMissPwdActivity extends AbstractActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_help_miss_pwd);
		findViewById(R.id.imageButton_back).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
