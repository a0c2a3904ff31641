/*
 * Shows the platform introduction layout under the shared title bar, hiding that bar's right image
 * and text and setting the title.
 */
package com.pridenix.waitingMe.activity;

import android.os.Bundle;

import com.pridenix.waitingMe.R;

public class Z_AboutShowActivity extends SinoBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideViewForGone(mTemplateRightImg);
		hideViewForGone(mTemplateRightText);
		setContentView(R.layout.z_about_show);
		mTemplateTitleText.setText("平台介绍");
	}
}
