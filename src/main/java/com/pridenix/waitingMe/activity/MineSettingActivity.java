/*
 * Runs the settings screen: it wires each row to a click handler, shows the size of the external
 * cache folder, applies the stored push preference to the JPush service and the switch icon, and
 * asks the server whether a newer version exists. onCreate builds the static handler, inflates the
 * layout, then calls init, initClick and setCache in that order, because the later two use views
 * that init looks up. onResume runs a quiet version check that only updates the version row.
 * Tapping the version row runs a fuller check that can open an update dialog and stores the
 * download URL in SinoApplication. Logging out clears stored login state, posts to MineFragment's
 * handler and closes the screen.
 */
package com.pridenix.waitingMe.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.api.RemoteImpl;
import com.pridenix.waitingMe.app.SinoApplication;
import com.pridenix.waitingMe.app.SinoValueManager;
import com.pridenix.waitingMe.dialog.SinoVersionUpdate;
import com.pridenix.waitingMe.entity.VersionVo;
import com.pridenix.waitingMe.fragment.MineFragment;
import com.pridenix.waitingMe.task.MyAsyncTask;
import com.pridenix.waitingMe.util.ChangeUtil;
import com.pridenix.waitingMe.util.TimeUtils;

import java.io.File;

/**
 * @desc:个人设置
 */
public class MineSettingActivity extends SinoBaseActivity implements
		View.OnClickListener {
	private static final String TAG = MineSettingActivity.class
			.getSimpleName();
	/** 修改密码 */
	private RelativeLayout person_setting_changePassWord;
	/** 常见问题 */
	private RelativeLayout person_setting_question;
	/** 版本 */
	private RelativeLayout person_setting_version;
	/** 用户协议 */
	private RelativeLayout person_userAgreement;
	private RelativeLayout person_clear_layout;
	private TextView tvRam;
	private TextView edit_login;
	private File cacheDir;
	/**
	 * 缓存大小
	 */
	private String size;
	/**
	 * 版本信息-图片
	 */
	private ImageView person_setting_versionImage;
	/**
	 * 版本信息-文字
	 */
	private TextView person_setting_versionTV;
	private ImageView setting_push_img;
	/**
	 * True while push is off. False means push is on, so the next tap turns it off. onCreate and
	 * both toggle branches keep it opposite to the stored preference.
	 */
	private boolean pushStopped;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideViewForGone(mTemplateRightImg);
		hideViewForGone(mTemplateRightText);
		// Assigned to the public static field so other classes can post message 10 to hide the
		// logout text; it is created on the main thread, so its messages run after onCreate
		// returns, when init has already set edit_login.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 10:
					// 隐藏退出登录按钮
					edit_login.setVisibility(View.GONE);
					break;

				default:
					break;
				}
			};
		};
		setContentView(R.layout.personal_setting);
		init();
		initClick();
		setCache();
		// 通过sharepreference得到用户关闭或者开始消息推送
		if (SinoValueManager.getSharedPush(this)) {
			JPushInterface.resumePush(this);
			setting_push_img.setImageResource(R.drawable.me_set_list_btn_open);
			pushStopped = false;
		} else {
			JPushInterface.stopPush(this);
			setting_push_img.setImageResource(R.drawable.me_set_list_btn_off);
			pushStopped = true;
		}

	}

	private void init() {
		mTemplateTitleText.setText("设置");
		person_setting_changePassWord = (RelativeLayout) findViewById(R.id.person_setting_changePassWord);
		person_setting_question = (RelativeLayout) findViewById(R.id.person_setting_question);
		person_setting_version = (RelativeLayout) findViewById(R.id.person_setting_version);
		person_userAgreement = (RelativeLayout) findViewById(R.id.person_userAgreement);
		person_clear_layout = (RelativeLayout) findViewById(R.id.person_clear_layout);
		tvRam = (TextView) findViewById(R.id.tvRam);
		edit_login = (TextView) findViewById(R.id.edit_login);
		edit_login.setOnClickListener(this);
		person_setting_versionImage = (ImageView) findViewById(R.id.person_setting_versionImage);
		person_setting_versionTV = (TextView) findViewById(R.id.person_setting_versionTV);
		setting_push_img = (ImageView) findViewById(R.id.setting_push_img);
		setting_push_img.setOnClickListener(this);
		// A non-null user id means someone is logged in, so the logout text is shown; otherwise it
		// is hidden.
		if (SinoValueManager.getUserId(MineSettingActivity.this) != null) {
			// 用来改变退出登录的含隐藏
			edit_login.setVisibility(View.VISIBLE);
		} else {
			edit_login.setVisibility(View.GONE);
		}
	}

	/**
	 * @desc:点击事件的监听
	 */
	private void initClick() {
		person_setting_changePassWord.setOnClickListener(this);
		person_setting_question.setOnClickListener(this);
		person_setting_version.setOnClickListener(this);
		person_userAgreement.setOnClickListener(this);
		person_clear_layout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 修改密码
		case R.id.person_setting_changePassWord:
			// With no stored user id the tap opens the login screen instead of the password form.
			if (SinoValueManager.getUserId(MineSettingActivity.this) == null) {

				goIntent(LogInActivity.class);
			} else {
				goIntent(ChangePassWordActivity.class);
			}
			break;
		// 推送消息的开启和关闭
		case R.id.setting_push_img:
			// 通过标记来判断操作的设置
			if (!pushStopped) {
				// The service is stopped first, then the icon changes, false is saved and the flag
				// flips, so the next tap and the next onCreate both see the new state.
				JPushInterface.stopPush(this);
                setting_push_img.setImageResource(R.drawable.me_set_list_btn_off);
				SinoValueManager.putSharedPush(false, this);
				pushStopped=true;
				showToast("已关闭推送消息");
			} else {
				JPushInterface.resumePush(this);
                setting_push_img.setImageResource(R.drawable.me_set_list_btn_open);
				// 将选择状态保存到sharepreference
				SinoValueManager.putSharedPush(true, this);
				pushStopped=false;
				showToast("已打开推送消息");

			}
			break;
		// 版本升级，更新版本信息
		case R.id.person_setting_version:
			UpgradeVersion();
			break;

		// 用户使用协议
		case R.id.person_userAgreement:
			goIntent(PersonUserAgreeActivity.class);
			break;

		// 常见问题
		case R.id.person_setting_question:
			goIntent(PersonQuestionActivity.class);
			break;
		// 清除缓存里面的东西的监听
		case R.id.person_clear_layout:
			// The clearing is done in the dialog listener; dialogClick does not look at actFlag.
			SinoVersionUpdate updateDialog = new SinoVersionUpdate(this, "提示");
			updateDialog.showDialog("是否要清除缓存?", null, 2);
			updateDialog.setDialogListener(new SinoVersionUpdate.DialogListener() {

				@Override
				public void dialogClick(int actFlag) {
					long cacheSizes=0;
					// Passes the current time to ChangeUtil.clearCacheFolder and then measures
					// cacheDir again, so the label shows what is left after clearing rather than a
					// fixed zero.
					ChangeUtil.clearCacheFolder(cacheDir, System.currentTimeMillis());
					cacheSizes+=ChangeUtil.getDirSize(cacheDir);
					//转换文件大小
					String formatFileSize = ChangeUtil
							.formatFileSize(cacheSizes);
					if(formatFileSize.equals(".00B")){
						tvRam.setText("0KB");
					}else{
						tvRam.setText(formatFileSize);
					}
					
				}

				
			});
			break;
		case R.id.edit_login:
			// 清除所有登录状态
			SinoValueManager.removeLogIn(this);
			// 通知MineFragment退出登录
			if (MineFragment.handler != null) {
				// Message 4 is posted only when MineFragment has a handler; finish closes this
				// screen either way.
				MineFragment.handler.sendEmptyMessage(4);
			}
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * 获取应用程序缓存文件夹下的所有文件大小.格式化(.00B)
	 */
	private void setCache() {
		// Kept in cacheDir so the clear-cache listener works on the same folder that is measured
		// here.
		cacheDir = getExternalCacheDir();
		long cacheSize = 0;
		cacheSize += ChangeUtil.getDirSize(cacheDir);
		//转换文件大小
		size = ChangeUtil
				.formatFileSize(cacheSize);
		// The exact string ".00B" is shown as "0KB"; any other formatted size is shown as
		// returned.
		if(size.equals(".00B")){
			tvRam.setText("0KB");
		}else{
			tvRam.setText(size);
		}
	}

	/**
	 * 
	 * 「更新版本」
	 */
	private void UpgradeVersion() {

		MyAsyncTask<VersionVo> versionTask = new MyAsyncTask<VersionVo>(this,
				true) {
			private String version;

			private long upgradeTimeBefore;
			private long upgradeTiemAfter;
			private long upgradeDuration;

			@Override
			public VersionVo before(Void... params) throws Exception {
				// The start time is taken inside before, so the logged duration covers the server
				// request and the wait until after runs.
				upgradeTimeBefore =System.currentTimeMillis();
				// 版本名
				version = SinoApplication.getCurrentVersion();
				// 渠道号
				String channelName = SinoApplication.getMeteDate();
				return RemoteImpl.getInstance().getVersionVo(version,
						channelName);
			}

			@Override
			public void after(VersionVo result) {
				upgradeTiemAfter =System.currentTimeMillis();
				// Example: a start at 1000 ms and an end at 1350 ms give 350, passed to
				// TimeUtils.commentTime as the string "350".
				upgradeDuration = upgradeTiemAfter - upgradeTimeBefore;
				Log.e(TAG, "加载首页需要时间" + TimeUtils.commentTime(upgradeDuration + ""));
				// Only a rescode of "0000" leads to the version comparison; any other code shows a
				// toast and still stores the returned download URL.
				if (result.getRescode().equals("0000")) {

					Log.d(TAG, "当前版本:" + version + ",后台版本名:" + result.getVersion());
					// Plain string equality, so "1.2" and "1.2.0" count as different and bring up
					// the new-version badge and the update dialog.
					if (!version.equals(result.getVersion())) {
						person_setting_versionImage.setVisibility(View.VISIBLE);
						person_setting_versionTV.setVisibility(View.GONE);
						String appName = "等着我新版本";
						SinoVersionUpdate updateDialog = new SinoVersionUpdate(
								MineSettingActivity.this, appName);
						updateDialog.showDialog(result);

					} else {
						person_setting_versionImage.setVisibility(View.GONE);
						person_setting_versionTV.setVisibility(View.VISIBLE);
						person_setting_versionTV.setText(SinoApplication
								.getCurrentVersion());
						// When the versions match, the download URL is still saved in the shared
						// SinoApplication field.
						SinoApplication.versionCodeUrl = result
								.getVersionDownloadUrl();
					}

				} else {
					showToast("当前为最新版本");
					SinoApplication.versionCodeUrl = result
							.getVersionDownloadUrl();
				}

			}

			@Override
			public void exception() {

			}

		};

		versionTask.execute();
	}

	
	/**
	 * Same request as UpgradeVersion but with no dialog, toast, log or URL storage: it only
	 * switches the version row between the badge image and the current version text.
	 */
	private void UpgradeVersion1() {

		MyAsyncTask<VersionVo> versionTask = new MyAsyncTask<VersionVo>(this,
				true) {
			private String version;

			private long upgradeTimeBefore;
			private long upgradeTiemAfter;
			private long upgradeDuration;

			@Override
			public VersionVo before(Void... params) throws Exception {
				upgradeTimeBefore =System.currentTimeMillis();
				// 版本名
				version = SinoApplication.getCurrentVersion();
				// 渠道号
				String channelName = SinoApplication.getMeteDate();
				return RemoteImpl.getInstance().getVersionVo(version,
						channelName);
			}

			@Override
			public void after(VersionVo result) {
				upgradeTiemAfter =System.currentTimeMillis();
				upgradeDuration = upgradeTiemAfter - upgradeTimeBefore;
				if (result.getRescode().equals("0000")) {

					if (!version.equals(result.getVersion())) {
						person_setting_versionImage.setVisibility(View.VISIBLE);
						person_setting_versionTV.setVisibility(View.GONE);
					

					} else {
						person_setting_versionImage.setVisibility(View.GONE);
						person_setting_versionTV.setVisibility(View.VISIBLE);
						person_setting_versionTV.setText(SinoApplication
								.getCurrentVersion());
					
					}

				}
			}

			@Override
			public void exception() {

			}

		};

		versionTask.execute();
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each resume, so coming back to this screen refreshes the version row.
		UpgradeVersion1();
	
	}
	@Override
	protected void onDestroy() {
		// A null token removes every pending message, and nulling the field makes the null checks
		// in other classes skip posting.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		super.onDestroy();
	}
	/**
	 * Set in onCreate and cleared in onDestroy, so callers have to check it for null before
	 * sending.
	 */
	public static Handler handler;

}
