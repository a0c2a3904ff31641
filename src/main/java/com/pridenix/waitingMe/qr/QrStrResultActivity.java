/*
 * Shows the text of a scanned QR code passed in the captureResult extra and offers copying,
 * sharing and, for web addresses, opening it. onCreate reads the extra before init so that init
 * can put it into the result view, and binds the views before the branch that sets the title and
 * shows or hides the visit button.
 */
package com.pridenix.waitingMe.qr;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.ShareAbstractActivity;
import com.pridenix.waitingMe.util.TextUtil;
import com.pridenix.waitingMe.util.ValidUtil;

/**
 * 其他二维码扫描结果
 */
public class QrStrResultActivity extends ShareAbstractActivity {
	private String resultStr ; 
	private TextView copy;
	private TextView result;
	private TextView visitUrl;
	private TextView share;

	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both right-hand title bar items from the base activity are hidden on this screen.
		hideViewForGone(mTemplateRightText);
		hideViewForGone(mTemplateRightImg);
		setContentView(R.layout.activity_qr_str_result);
		resultStr = getIntent().getStringExtra("captureResult");
		init();
		// The web-address branch is taken when TextUtil.stringIsNull accepts what
		// ValidUtil.validUrl returns for the scanned text.
		if(TextUtil.stringIsNull(ValidUtil.validUrl(resultStr))){
			mTemplateTitleText.setText("网址");
			visitUrl.setVisibility(View.VISIBLE);
		} else {
			mTemplateTitleText.setText("文本信息");
			visitUrl.setVisibility(View.GONE);
			// Moves the copy button's top edge to 20 pixels within its parent.
			copy.setTop(20);
		}
		setOnClick();
	}

	private void setOnClick() {
		copy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TextUtil.copy(resultStr, getApplicationContext());
				showToast("复制文本成功！");
			}
		});
		share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Shares the scanned text with the shareResult string appended, passing the
				// sharePath string alongside.
				setQRShare("",resultStr
						+ getResources().getString(R.string.shareResult),
						getResources().getString(R.string.sharePath),"");
			}
		});
		visitUrl.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The same extra key carries the text on to QrUrlResultActivity.
				Intent intent = new Intent(getApplicationContext(), QrUrlResultActivity.class);
				intent.putExtra("captureResult", resultStr);
				startActivity(intent);
			}
		});
	}

	private void init() {
		result = (TextView) findViewById(R.id.result_content);
		copy = (TextView) findViewById(R.id.copy_text_btn);
		share = (TextView) findViewById(R.id.share_btn);
		visitUrl = (TextView) findViewById(R.id.visit_url_btn);
		result.setText(resultStr);
	}
}
