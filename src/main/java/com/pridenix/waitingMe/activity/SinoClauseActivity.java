/*
 * Shows the user agreement layout titled 用户协议, with both right-side template views hidden before
 * the content view is set.
 */
package com.pridenix.waitingMe.activity;

import android.os.Bundle;

import com.pridenix.waitingMe.R;

/**
 * 协议页面
 */
public class SinoClauseActivity extends SinoBaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideViewForGone(mTemplateRightImg);
		hideViewForGone(mTemplateRightText);
		mTemplateTitleText.setText("用户协议");
		setContentView(R.layout.activity_clause);
		
	}

}
