/*
 * About screen that shows the app's version name and links each row to a follow-up screen. A click
 * is routed by view id: back closes the screen, most rows open another activity through
 * FlyUtil.intentForward, and the phone row first asks for confirmation in a dialog before opening
 * the dialer.
 */
package com.pridenix.waitingMe.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.qr.ShareQrActivity;
import com.pridenix.waitingMe.util.FlyUtil;
import com.pridenix.waitingMe.widget.H_NormalDialog;

/**
 * 关于界面
 */
public class Z_AboutActivity extends AbstractActivity implements View.OnClickListener {
	private RelativeLayout layoutShow, layoutWeiBo, layoutWeiXin, layoutPhone,layoutPhoneOther,shareQr;
	private ImageButton back;
	Intent intent;
	private TextView tv_about_version;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both lines run before super.onCreate. requestWindowFeature must be called before any
		// content is set, otherwise Android throws.
		isTemplate = false;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_about);
		back = (ImageButton) findViewById(R.id.imageButton_back);
		layoutShow = (RelativeLayout) findViewById(R.id.layout_about_item1);
		layoutWeiBo = (RelativeLayout) findViewById(R.id.layout_about_item2);
		layoutWeiXin = (RelativeLayout) findViewById(R.id.layout_about_item3);
		layoutPhone = (RelativeLayout) findViewById(R.id.layout_about_item4);
		shareQr=(RelativeLayout) findViewById(R.id.layout_share_qr);
		layoutPhoneOther = (RelativeLayout) findViewById(R.id.layout_about_item5);
		tv_about_version=(TextView) findViewById(R.id.tv_about_version);
		// Shows the version name, which is null if the package lookup fails.
		tv_about_version.setText(getCurrentVersionCode());

		layoutShow.setOnClickListener(this);
		layoutWeiBo.setOnClickListener(this);
		layoutWeiXin.setOnClickListener(this);
		layoutPhone.setOnClickListener(this);
		back.setOnClickListener(this);
		layoutPhoneOther.setOnClickListener(this);
		shareQr.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_back:
			finish();
			break;
		case R.id.layout_about_item1:
			intent = new Intent(Z_AboutActivity.this, Z_AboutShowActivity.class);
			FlyUtil.intentForward(Z_AboutActivity.this, intent);
			break;
		case R.id.layout_about_item2:// 官方微博地址
			intent = new Intent(Z_AboutActivity.this, Z_AboutWeiBoActivity.class);
			// The target screen receives the page address and its title as extras.
			intent.putExtra("aboutWebViewUrl", "http://weibo.example/official");
			intent.putExtra("webviewTitle", "官方微博");
			FlyUtil.intentForward(Z_AboutActivity.this, intent);
			break;
		case R.id.layout_about_item4:
			// The dialer opens only when the user confirms. ACTION_DIAL fills in the number
			// without placing the call, so no call permission is used, and the dialog is then
			// cancelled.
			final H_NormalDialog normalDialog = new H_NormalDialog(this, "是否拨打：400-555-0100?", "确定", "取消");
			normalDialog.setEnsureBtnListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:" + "4005550100"));
					startActivity(intent);
					normalDialog.cancel();
                }
            });
			normalDialog.show();
			break;
		case R.id.layout_about_item5:
			intent = new Intent(Z_AboutActivity.this, OtherContacts.class);
			FlyUtil.intentForward(Z_AboutActivity.this, intent);
			break;
		case R.id.layout_share_qr:
			intent = new Intent(Z_AboutActivity.this, ShareQrActivity.class);
			FlyUtil.intentForward(Z_AboutActivity.this, intent);
			break;
		}
	}
  
	/**
	 * Despite its name, returns the versionName string from PackageInfo, not a numeric code. It
	 * returns null when the package lookup throws NameNotFoundException.
	 */
	public String getCurrentVersionCode() {
		PackageManager manager = this.getPackageManager();
		String versionName;
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			versionName = null;
		}
		return versionName;
	}
}
