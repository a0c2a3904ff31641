/*
 * Shows the app's QR-code sharing screen with the title bar's right image and text hidden; tapping
 * the text view calls the inherited setShare with the share string resource, null as second
 * argument, a share link and the code "2".
 */
package com.pridenix.waitingMe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pridenix.waitingMe.R;

/**
 * 应用二维码分享
 */
public class MineShareActivity extends ShareAbstractActivity {
	private TextView mine_share_textview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideViewForGone(mTemplateRightImg);
		hideViewForGone(mTemplateRightText);
		setContentView(R.layout.mine_share);
		mTemplateTitleText.setText("应用二维码");
		mine_share_textview = (TextView) findViewById(R.id.mine_share_textview);

		mine_share_textview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setShare(getResources().getString(R.string.share), null,
						"http://share.example", "2");
			}
		});
	}

}
