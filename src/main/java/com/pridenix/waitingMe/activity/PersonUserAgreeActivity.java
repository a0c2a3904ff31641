/*
 * Shows the user agreement screen: hides the template's right-hand image and text, loads the
 * agreement layout and sets its title.
 */
package com.pridenix.waitingMe.activity;

import android.os.Bundle;

import com.pridenix.waitingMe.R;

public class PersonUserAgreeActivity extends SinoBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		hideViewForGone(mTemplateRightImg);
		hideViewForGone(mTemplateRightText);
		setContentView(R.layout.person_user_agree);
		mTemplateTitleText.setText("用户协议");
	}
}
