/*
 * Shows the share-QR layout and, when the share_title text view is tapped, starts a share through
 * setQRShare with only the fourth argument, "isTwoCode", set.
 */
package com.pridenix.waitingMe.qr;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.ShareAbstractActivity;

/**
 * 分享二维码
 */
public class ShareQrActivity extends ShareAbstractActivity implements View.OnClickListener {

	private TextView share;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_qr);
		init();
		// The listener is attached after init, because init is what assigns share.
		share.setOnClickListener(this);
	}
	
	private void init(){
		share = (TextView)findViewById(R.id.share_title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_title:
			setQRShare("", "", "", "isTwoCode");
			break;

		default:
			break;
		}
	}
}
