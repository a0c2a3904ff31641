/*
 * Shows the other-contact-methods layout with a fixed title and hides the template's right-hand
 * image and text.
 */
package com.pridenix.waitingMe.activity;

import android.os.Bundle;

import com.pridenix.waitingMe.R;

public class MineOtherPhoneActivity extends SinoBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideViewForGone(mTemplateRightImg);
		hideViewForGone(mTemplateRightText);
		setContentView(R.layout.personal_other_contact);
		mTemplateTitleText.setText("其他联系方式");
	}

}
