/*
 * Help index screen. Each of the three rows opens one help activity (Z_HelpMissPwdActivity,
 * Z_HelpGetScoresActivity or Z_HelpPlayStarActivity) through FlyUtil.intentForward, using the same
 * custom transition, and the back button closes this screen. The intent field is reused for
 * whichever row was tapped last.
 */
package com.pridenix.waitingMe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.util.FlyUtil;

/**
 * 帮助概要页面
 * 
 */
public class Z_HelpActivity extends AbstractActivity implements OnClickListener{
	Intent intent;
	private ImageButton back;
	private RelativeLayout layoutMissPwd,layoutScores,layoutStar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_help);
		layoutMissPwd = (RelativeLayout)findViewById(R.id.layout_help_item1);
		layoutScores = (RelativeLayout)findViewById(R.id.layout_help_item2);
		layoutStar = (RelativeLayout)findViewById(R.id.layout_help_item3);
		back = (ImageButton)findViewById(R.id.imageButton_back);
		layoutMissPwd.setOnClickListener(this);
		layoutScores.setOnClickListener(this);
		layoutStar.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_back:
			finish();
			break;
		case R.id.layout_help_item1:
			intent = new Intent(Z_HelpActivity.this,Z_HelpMissPwdActivity.class);
			FlyUtil.intentForward(Z_HelpActivity.this, intent);
			// Called right after the new activity is started, so the activity_on and activity_off
			// animations replace the default transition for this switch.
			overridePendingTransition(R.anim.activity_on, R.anim.activity_off);
			break;
		case R.id.layout_help_item2:
			intent = new Intent(Z_HelpActivity.this,Z_HelpGetScoresActivity.class);
			FlyUtil.intentForward(Z_HelpActivity.this, intent);
			overridePendingTransition(R.anim.activity_on, R.anim.activity_off);
			break;
		case R.id.layout_help_item3:
			intent = new Intent(Z_HelpActivity.this,Z_HelpPlayStarActivity.class);
			FlyUtil.intentForward(Z_HelpActivity.this, intent);
			overridePendingTransition(R.anim.activity_on, R.anim.activity_off);
			break;
		default:
			break;
		}
		
	}

}
