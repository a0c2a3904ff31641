/*
 * Settings screen that toggles a push service, checks the server for a newer app version, and
 * opens the password change, about and login screens. The slip switch starts or stops PushService
 * and saves its state under the preference key "ison", which is read back on creation to restore
 * the switch. Tapping the update row first builds a confirmation dialog and then runs an async
 * request whose result decides whether that dialog is shown. The download URL passes through
 * FlyApplication.versionCodeUrl from that result to the upgrade screen.
 */
package com.pridenix.waitingMe.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.newversion.VersionUpgradeActivity;
import com.pridenix.waitingMe.entity.VersionVo;
import com.pridenix.waitingMe.fragment.PushService;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.FlyUtil;
import com.pridenix.waitingMe.util.SharedPreferenceUtil;
import com.pridenix.waitingMe.widget.H_NormalDialog;

public class Z_SiteActivity extends AbstractActivity implements
		View.OnClickListener {
	private RelativeLayout layoutEditPwd;// 修改密码布局
	private RelativeLayout layoutCheckUpdate;// 检查更新布局
	private RelativeLayout layoutAbout;// 关于
	private ImageButton main;// 导航按钮

	private Z_SlipSwitch slipswitch_MSL;

	private RelativeLayout layoutHelp;// 帮助

	private H_NormalDialog versionUpdate;
	/**
	 * Shared by the password, login and about branches, each of which reassigns it before
	 * forwarding.
	 */
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		// The no-title feature is requested before setContentView, because Android accepts window
		// features only before content is added.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_site);
		findId();
		slipswitch_MSL = (Z_SlipSwitch) this.findViewById(R.id.slipSwitch);
		slipswitch_MSL.setImageResource(R.drawable.push_on, R.drawable.push_off,
				R.drawable.push_btn);
		// Restores the switch from the value the listener below saves, so it shows whether push
		// was last turned on or off.
		boolean state = SharedPreferenceUtil.getBoolean(this, "ison");
		slipswitch_MSL.setSwitchState(state);
		slipswitch_MSL
				.setOnSwitchListener(new Z_SlipSwitch.OnSwitchListener() {
					@Override
					public void onSwitched(boolean isSwitchOn) {
						// Turning the switch on shows a toast, starts PushService and saves true.
						// Turning it off stops the service and saves false, with no toast.
						if (isSwitchOn) {
							showShortToastMessage("已经开启推送");
							startService(new Intent(Z_SiteActivity.this,
									PushService.class));
							SharedPreferenceUtil.saveBoolean(
									Z_SiteActivity.this, "ison", true);
						} else {
							stopService(new Intent(Z_SiteActivity.this,
									PushService.class));
							SharedPreferenceUtil.saveBoolean(
									Z_SiteActivity.this, "ison", false);
						}
					}
				});
		// Requests a redraw so the restored state and images are painted.
		slipswitch_MSL.invalidate();

	}

	private void findId() {
		layoutEditPwd = (RelativeLayout) findViewById(R.id.layout_site_editPwd);
		layoutCheckUpdate = (RelativeLayout) findViewById(R.id.layout_site_checkForUpdate);
		layoutAbout = (RelativeLayout) findViewById(R.id.layout_site_about);
		main = (ImageButton) findViewById(R.id.imageButton_site_main);

		layoutEditPwd.setOnClickListener(this);
		layoutCheckUpdate.setOnClickListener(this);
		layoutAbout.setOnClickListener(this);
		main.setOnClickListener(this);

	}

	/**
	 * Despite its name, this returns the installed versionName string, or null when the package
	 * lookup fails. That string is sent to the server and compared with the server's version.
	 */
	public String getCurrentVersionCode() {
		PackageManager manager = this.getPackageManager();
		String versionName = null;
		try {
			PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
			versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionName;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imageButton_site_main:
			finish();
			break;
		case R.id.layout_site_editPwd:// 修改密码
			// An empty USER_ID blocks the password screen. The dialog instead offers to open the
			// login screen or to dismiss itself.
			if (FlyApplication.USER_ID.equals("")) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("您还没登录哦！");
				builder.setTitle("提示");
				builder.setPositiveButton("登录",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								intent = new Intent(Z_SiteActivity.this,
										Z_LoginActivity.class);
								FlyUtil.intentForward(Z_SiteActivity.this,
										intent);

							}
						});

				builder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
						});

				builder.create().show();
				// Returns so that the password change screen is not opened behind the dialog.
				return;
			}
			intent = new Intent(this, Z_ChangePwdActivity.class);
			FlyUtil.intentForward(this, intent);
			break;

		case R.id.layout_site_checkForUpdate:// 获取新版本
				// The dialog is built before the check starts because after() only calls show() on
				// it. Its confirm button passes the URL that after() stored on to the upgrade
				// screen.
				versionUpdate = new H_NormalDialog(Z_SiteActivity.this,
						"有最新版本，是否升级？", "确定", "取消");
				versionUpdate.setEnsureBtnListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						versionUpdate.dismiss();
						Intent intent = new Intent(Z_SiteActivity.this,
								VersionUpgradeActivity.class);
						intent.putExtra("downloadUrl",
								FlyApplication.versionCodeUrl);
						startActivity(intent);
					}
				});
				getNewVersion();
			break;
		case R.id.layout_site_about:// 关于
			intent = new Intent(this, Z_AboutActivity.class);
			FlyUtil.intentForward(this, intent);
			overridePendingTransition(R.anim.activity_on, R.anim.activity_off);
			break;
		default:
			break;
		}

	}

	/**
	 * 获取最新版本
	 */
	private void getNewVersion() {
		// before() sends the current version name and the channel metadata to the remote lookup,
		// and after() receives its result.
		new ItktOtherAsyncTask<Void, Void, VersionVo>("正在检查更新。。。", true) {

			@Override
			public VersionVo before(Void... params) throws Exception {

				return RemoteImpl.getInstance().getVersionVo(
						getCurrentVersionCode(), getMeteDate(Z_SiteActivity.this));
			}

			@Override
			public void after(VersionVo result) {
				// A null result does nothing. Only rescode "0000" with a version string that
				// differs from the installed one (installed "1.1", server "1.2") stores the
				// download URL and shows the dialog. Any differing string counts, and other
				// responses show the up-to-date toast.
				if (result != null) {
					if (result.getRescode().equals("0000")) {
						if (!getCurrentVersionCode().equals(
								result.getVersion())) {
							FlyApplication.versionCodeUrl = result
									.getVersionDownloadUrl();
							versionUpdate.show();
						} else {
							showShortToastMessage("已经是最新版本啦！");
						}
					} else {
						showShortToastMessage("已经是最新版本啦！");
					}
				}
			}

			@Override
			public void exception() {
			}
		}.execute();
	}
	/**
	 * 得到当前元数据中渠道号
	 */
	public static String getMeteDate(Context context) {
		ApplicationInfo appInfo = null;
		try {
			appInfo = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The metaData bundle is filled only because GET_META_DATA was requested. The value is
		// read under the key "pridenix".
		return appInfo.metaData.getString("pridenix");
	}
}
