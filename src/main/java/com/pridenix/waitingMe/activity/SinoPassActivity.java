/*
 * Shows the account notes layout titled 账号说明, with both right-side template views hidden before
 * the content view is set.
 */
package com.pridenix.waitingMe.activity;

import android.os.Bundle;

import com.pridenix.waitingMe.R;

/**
 * (账号说明)
 */
public class SinoPassActivity extends SinoBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideViewForGone(mTemplateRightImg);
		hideViewForGone(mTemplateRightText);
		mTemplateTitleText.setText("账号说明");
		setContentView(R.layout.activity_pass);
	}

}
