/*
 * Shows the About screen: it hides the template's right-side controls, sets the title and the
 * version label from SinoApplication.getCurrentVersion, and routes taps on four rows. Three rows
 * open other activities, and the phone row opens a SinoVersionUpdate confirmation dialog.
 */
package com.pridenix.waitingMe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.app.SinoApplication;
import com.pridenix.waitingMe.dialog.SinoVersionUpdate;

/**
 * 关于
 *
 */
public class MineAboutActivity extends SinoBaseActivity implements OnClickListener{
	
	private RelativeLayout person_about_otherPhone;//其他渠道Phone
	private RelativeLayout person_about_share;//分享
	private RelativeLayout person_about_About;//关于
	private RelativeLayout person_about_phone;
	private TextView person_about_version;//版本信息
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideViewForGone(mTemplateRightImg);
		hideViewForGone(mTemplateRightText);
		setContentView(R.layout.personal_about);
		// init has to run first, because it assigns the row views that initClick attaches
		// listeners to.
		init();
		initClick();
	}
	
	private void init(){
		mTemplateTitleText.setText("关于");
		person_about_otherPhone = (RelativeLayout) this.findViewById(R.id.person_about_otherPhone);
		person_about_share = (RelativeLayout) this.findViewById(R.id.person_about_share);
		person_about_About = (RelativeLayout)this.findViewById(R.id.person_about_About);
		person_about_phone = (RelativeLayout)this.findViewById(R.id.person_about_phone);
		person_about_version = (TextView) this.findViewById(R.id.person_about_version);
		// The label reads "等着我 v" followed by the current version.
		person_about_version.setText("等着我 v"+SinoApplication.getCurrentVersion());
	}
	
	private void initClick(){
		person_about_otherPhone.setOnClickListener(this);
		person_about_share.setOnClickListener(this);
		person_about_About.setOnClickListener(this);
		person_about_phone.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each row is matched by its view id; any other id is ignored.
		switch (v.getId()) {
		case R.id.person_about_otherPhone:
			Intent intent_other = new Intent(this,MineOtherPhoneActivity.class);
			startActivity(intent_other);
			break;
		case R.id.person_about_share:
			Intent intent_share = new Intent(this,MineShareActivity.class);
			startActivity(intent_share);
			break;
		case R.id.person_about_About:
			Intent intent_about = new Intent(this,Z_AboutShowActivity.class);
			startActivity(intent_about);
			break;
		case R.id.person_about_phone:
			String appName = "拨打电话";
			// SinoVersionUpdate serves as a confirmation dialog before calling, with appName as
			// its title.
			new SinoVersionUpdate(this, appName).showDialog("您确定拨打电话吗？", null, 1);
			break;
		default:
			break;
		}
	}
}
