/*
 * Hosts the app's main screen: a bottom bar of five buttons, where four swap a fragment into the
 * content area and the center one opens a separate release screen. The shared header (title text
 * or image, and the right-hand icon) is reconfigured to match each tab. Each tab's fragment is
 * created lazily and kept in a field, and transactionFragement replaces the content only when that
 * fragment is not already attached. onCreate must find the buttons in initView before initData and
 * the tab styling use them. It also starts a version check, registers a connectivity receiver that
 * onDestroy unregisters, and adds an observer that refreshes home data after login.
 */
package com.pridenix.waitingMe.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.api.RemoteImpl;
import com.pridenix.waitingMe.app.SinoApplication;
import com.pridenix.waitingMe.app.SinoValueManager;
import com.pridenix.waitingMe.dialog.SinoVersionUpdate;
import com.pridenix.waitingMe.entity.VersionVo;
import com.pridenix.waitingMe.fragment.DiscoveryFragment;
import com.pridenix.waitingMe.fragment.HomeFragment;
import com.pridenix.waitingMe.fragment.MineFragment;
import com.pridenix.waitingMe.fragment.VideoFragment;
import com.pridenix.waitingMe.receiver.NetworkStatusReceiver;
import com.pridenix.waitingMe.task.MyAsyncTask;
import com.pridenix.waitingMe.util.NetWorkUtil;
import com.pridenix.waitingMe.util.TimeUtils;

import java.util.List;

public class HomeActivity extends SinoBaseActivity {
	private static final String	TAG	= HomeActivity.class.getSimpleName();

	private Button btn_home, btn_video, btn_issue, btn_discovery, btn_mine;
	private int colorSelected, colorNoselected;
	/**
	 * Time of the first back press in a double-press-to-exit sequence; 0 means no press is
	 * pending.
	 */
	private long lastScrollTime;

	/**
	 * Fragments are kept once created, so switching back to a tab reuses the same instance.
	 */
	private HomeFragment mHomeFragment;
	private VideoFragment mVideoFragment;
	private DiscoveryFragment mDiscoveryFragment;
	private MineFragment mMineFragment;
	private BroadcastReceiver netStatusReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home2);
		showView(mRightLayout);
		// 设置头部信息,默认显示是首页
		mTemplateRightImg.setImageResource(R.drawable.home_nav_news_normal);
		// 设置消息图标的上下左右的内边距，扩大响应点击的部位
		int px28 = getResources().getDimensionPixelSize(R.dimen.px28);
		mTemplateRightImg.setPadding(px28, px28, px28, px28);
		hideViewForGone(mTemplateRightText);
		// 加载视图
		initView();
		// 加载数据
		initData();
		// 加载监听事件
		registerListener();
		// Resets all tab labels to the unselected color before marking the home tab, the same
		// reset-then-select pattern that every tab switch uses.
		setTextColor();
		btn_home.setTextColor(colorSelected);
		// Icons follow the same pattern: all five drop to normal, then home is set selected.
		setDefaultDrawableTop();
		setHomeDrawableTop(true);
		UpgradeVersion();
		monitorNetworkStatus();
		// observerList comes from the base class; the observer added here reacts to a successful
		// login.
		observerList.add(obServer);
	}

	/**
	 * 监听网络状态改变
	 */
	private void monitorNetworkStatus() {
		IntentFilter filter = new IntentFilter();
		// Listens for the platform connectivity-change broadcast; the receiver registered here is
		// released in onDestroy, so the two must stay paired.
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		// 实例化BroadcastReceiver子类 &注册netStatusReceiver
		netStatusReceiver = new NetworkStatusReceiver();
		registerReceiver(netStatusReceiver, filter);
	}

	/**
	 * 版本升级
	 */
	private void UpgradeVersion() {
		// The anonymous task records the start time in before and computes the elapsed time in
		// after, so the logged duration covers the whole server request.
		MyAsyncTask<VersionVo> versionTask = new MyAsyncTask<VersionVo>(this,
				false, false) {
			private long upgradeTiemAfter;
			private long upgradeDuration;
			private long upgradeTimeBefore;
			private String version;

			@Override
			public VersionVo before(Void... params) throws Exception {
				upgradeTimeBefore = System.currentTimeMillis();
				// Both the current app version and the channel name are sent, and the version
				// string is kept for the comparison in after.
				version = SinoApplication.getCurrentVersion();
				String channelName = SinoApplication.getMeteDate();
				return RemoteImpl.getInstance().getVersionVo(version,
						channelName);
			}

			@Override
			public void after(VersionVo t) {
				upgradeTiemAfter = System.currentTimeMillis();
				upgradeDuration = upgradeTiemAfter - upgradeTimeBefore;
				Log.e(TAG, "加载首页需要时间" + TimeUtils.commentTime(upgradeDuration + ""));
				// Only a rescode of "0000" leads to the version comparison; any other code stores
				// the download URL straight away.
				if (t.getRescode().equals("0000")) {
					Log.d(TAG, "当前版本:" + version + ",后台版本名:" + t.getVersion());
					// 版本号不同则弹出升级提示
					if (!version.equals(t.getVersion())) {
						// Versions are compared as plain strings, so any difference, not just a
						// newer server version, shows the dialog.
						String appName = "等着我新版本";
						SinoVersionUpdate updateDialog = new SinoVersionUpdate(
								HomeActivity.this, appName);
						updateDialog.showDialog(t);
					} else {
						// When the versions match, no dialog is shown and only the download URL is
						// saved on the application class.
						SinoApplication.versionCodeUrl = t
								.getVersionDownloadUrl();
					}
				} else {
					// 接口请求报错
					SinoApplication.versionCodeUrl = t.getVersionDownloadUrl();
				}
			}

			@Override
			public void exception() {
			}
		};
		versionTask.execute();
	}

	/**
	 * Must run after initView, because it colors btn_home; it also shows the title image in place
	 * of the text and loads the home fragment as the starting tab.
	 */
	private void initData() {
		colorSelected = this.getResources().getColor(R.color.c1);
		colorNoselected = this.getResources().getColor(R.color.c4);
		btn_home.setTextColor(colorSelected);
		// 既定义文字，又加载图片，则显示图片
		mTemplateTitleText.setText("首页");
		// The title text is still set to "首页" while hidden, because the right icon's click handler
		// picks its target from this text.
		hideView(mTemplateTitleText);
		showView(mTemplateTitleImg);
		clickBtnTab1();
	}

	private void initView() {
		btn_home = (Button) findViewById(R.id.btn_tab1);
		btn_video = (Button) findViewById(R.id.btn_tab2);
		btn_issue = (Button) findViewById(R.id.btn_center);
		btn_discovery = (Button) findViewById(R.id.btn_tab4);
		btn_mine = (Button) findViewById(R.id.btn_tab5);
		hideViewForGone(mTemplateLeftImg);
	}

	private void registerListener() {
		mRightLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (getLoginState()) {
					goIntent(MessageActivity.class);
				} else {
					goIntent(LogInActivity.class);
				}
			}
		});
		mTemplateRightImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The action depends on the title text set by the current tab: the video tab opens
				// search, and the home and personal tabs open messages or login. The discovery tab
				// hides this area and matches no branch.
				if ("节目视频".equals(mTemplateTitleText.getText().toString())) {
					goIntent(SearchVideoActivity.class);
				} else if ("首页".equals(mTemplateTitleText.getText().toString())
						|| "个人中心".equals(mTemplateTitleText.getText()
								.toString())) {
					if (getLoginState()) {
						goIntent(MessageActivity.class);
					} else {
						goIntent(LogInActivity.class);
					}
				}
			}
		});
	}

	/**
	 * Handles the bottom bar buttons plus the noData view; each tab case sets the header, resets
	 * colors and icons, highlights its own button, then swaps in its fragment.
	 */
	@Override
	public void onClick(View view) {
		// The video tab uses the smaller px24 padding for its icon; the home and personal tabs use
		// px28.
		int padding = getResources().getDimensionPixelSize(R.dimen.px24);
		int px28 = getResources().getDimensionPixelSize(R.dimen.px28);
		switch (view.getId()) {
		case R.id.btn_tab1:
			// 设置标题
			mTemplateTitleText.setText("首页");
			hideView(mTemplateTitleText);
			showView(mTemplateTitleImg);
			setTextColor();
			showView(mRightLayout);
			showView(mTemplateRightImg);
			mTemplateRightImg
					.setImageResource(R.drawable.home_nav_news_normal);
			mTemplateRightImg.setPadding(px28, px28, px28, px28);
			hideViewForGone(mTemplateRightText);
			btn_home.setTextColor(colorSelected);
			setDefaultDrawableTop();
			setHomeDrawableTop(true);
			clickBtnTab1();
			break;
		case R.id.btn_tab2:
			showView(mTemplateTitleText);
			hideView(mTemplateTitleImg);
			mTemplateTitleText.setText("节目视频");
			showView(mRightLayout);
			showView(mTemplateRightImg);
			mTemplateRightImg
					.setImageResource(R.drawable.video_nav_scck_selected);
			mTemplateRightImg.setPadding(padding, padding, padding, padding);
			hideViewForGone(mTemplateRightText);
			setTextColor();
			btn_video.setTextColor(colorSelected);
			setDefaultDrawableTop();
			setVideoDrawableTop(true);
			clickBtnTab2();
			break;
		case R.id.btn_tab4:
			showView(mTemplateTitleText);
			hideView(mTemplateTitleImg);
			mTemplateTitleText.setText("发现");
			setTextColor();
			hideViewForGone(mTemplateRightText);
			// Discovery has no right-hand action, so the whole right area is removed from the
			// layout.
			hideViewForGone(mRightLayout);
			btn_discovery.setTextColor(colorSelected);
			setDefaultDrawableTop();
			setDiscoveryDrawableTop(true);
			clickBtnTab4();
			break;
		case R.id.btn_tab5:
			showView(mTemplateTitleText);
			hideView(mTemplateTitleImg);
			mTemplateTitleText.setText("个人中心");
			setTextColor();
			showView(mRightLayout);
			showView(mTemplateRightImg);
			mTemplateRightImg
					.setImageResource(R.drawable.home_nav_news_normal);
			mTemplateRightImg.setPadding(px28, px28, px28, px28);
			hideViewForGone(mTemplateRightText);
			btn_mine.setTextColor(colorSelected);
			setDefaultDrawableTop();
			setMyDrawableTop(true);
			clickBtnTab5();
			break;
		// The center button swaps no fragment; it launches ReleaseActivity with a custom slide
		// animation and marks itself selected in the bar.
		case R.id.btn_center:
			setTextColor();
			btn_issue.setTextColor(colorSelected);
			Intent intent = new Intent(this, ReleaseActivity.class);
			startActivity(intent);
			this.overridePendingTransition(R.anim.release_bottom_in,
					R.anim.push_left_out);
			setDefaultDrawableTop();
			setIssueDrawableTop(true);
			break;
		case R.id.noData:
			// loadError receives true when no network is detected and false otherwise.
			if (NetWorkUtil.getNetWorkInfoType(getApplicationContext()) == NetWorkUtil.NETWORK_NONE) {
				loadError(true);
			} else {
				loadError(false);
				List<Fragment> fragmentList = java.util.Collections.singletonList(getSupportFragmentManager()
						.findFragmentById(R.id.flayout_content));
				for (Fragment f : fragmentList) {
					System.out.println(f.getClass().getSimpleName());
				}
			}

			break;

		default:
			break;
		}
	}

	/**
	 * Sets every tab label, including the center one, to the unselected color.
	 */
	private void setTextColor() {
		btn_home.setTextColor(colorNoselected);
		btn_video.setTextColor(colorNoselected);
		btn_issue.setTextColor(colorNoselected);
		btn_discovery.setTextColor(colorNoselected);
		btn_mine.setTextColor(colorNoselected);
	}

	/**
	 * Puts all five icons back in their normal state; callers then select one.
	 */
	private void setDefaultDrawableTop() {
		setHomeDrawableTop(false);
		setVideoDrawableTop(false);
		setDiscoveryDrawableTop(false);
		setMyDrawableTop(false);
		setIssueDrawableTop(false);
	}

	private void setHomeDrawableTop(boolean flag) {
		Drawable drawable;
		if (flag) {
			drawable = getResources().getDrawable(
					R.drawable.home_bottom_home_selected);
		} else {
			drawable = getResources().getDrawable(
					R.drawable.home_bottom_home_normal);
		}
		// setCompoundDrawables draws a drawable at its own bounds, so they are set explicitly; the
		// minimum size keeps the image at its natural size.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		btn_home.setCompoundDrawables(null, drawable, null, null);
	}

	private void setVideoDrawableTop(boolean flag) {
		Drawable drawable;
		if (flag) {
			drawable = getResources().getDrawable(
					R.drawable.home_bottom_video_selected);
		} else {
			drawable = getResources().getDrawable(
					R.drawable.home_bottom_video_normal);
		}
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		btn_video.setCompoundDrawables(null, drawable, null, null);
	}

	/**
	 * Unlike the other tabs, the center button changes its background rather than a top compound
	 * drawable.
	 */
	private void setIssueDrawableTop(boolean flag) {
		if (flag) {
			btn_issue.setBackgroundResource(R.drawable.home_bottom_issue_selected);
		} else {
			btn_issue.setBackgroundResource(R.drawable.home_bottom_issue_normal);
		}
	}

	private void setDiscoveryDrawableTop(boolean flag) {
		Drawable drawable;
		if (flag) {
			drawable = getResources().getDrawable(
					R.drawable.home_bottom_find_selected);
		} else {
			drawable = getResources().getDrawable(
					R.drawable.home_bottom_find_normal);
		}
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		btn_discovery.setCompoundDrawables(null, drawable, null, null);
	}

	private void setMyDrawableTop(boolean flag) {
		Drawable drawable;
		if (flag) {
			drawable = getResources().getDrawable(
					R.drawable.home_bottom_me_selected);
		} else {
			drawable = getResources().getDrawable(
					R.drawable.home_bottom_me_normal);
		}
		drawable.setBounds(0, 0, drawable.getMinimumWidth(),
				drawable.getMinimumHeight());
		btn_mine.setCompoundDrawables(null, drawable, null, null);
	}

	/**
	 * Creates the fragment on first use, then reuses it.
	 */
	private void clickBtnTab1() {
		if (mHomeFragment == null) {
			mHomeFragment = new HomeFragment();
		}
		transactionFragement(mHomeFragment);
	}

	private void clickBtnTab2() {
		if (mVideoFragment == null) {
			mVideoFragment = new VideoFragment();
		}
		transactionFragement(mVideoFragment);
	}

	private void clickBtnTab4() {
		if (mDiscoveryFragment == null) {
			mDiscoveryFragment = new DiscoveryFragment();
		}
		transactionFragement(mDiscoveryFragment);
	}

	private void clickBtnTab5() {
		if (mMineFragment == null) {
			mMineFragment = new MineFragment();
		}
		transactionFragement(mMineFragment);
	}

	/**
	 * Skips the transaction when the fragment is already added, so tapping the current tab again
	 * does nothing; otherwise replace removes whatever fragment is in flayout_content.
	 */
	private void transactionFragement(Fragment f) {
		if (!f.isAdded()) {
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			transaction.replace(R.id.flayout_content, f);
			transaction.commit();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back needs two presses within 3000 ms to finish. The first press, or one arriving later
		// than that, shows a toast, stores the time and consumes the key. Example: presses at t=0
		// ms and t=1500 ms finish; a second press at t=4000 ms restarts the wait.
		boolean flag = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (lastScrollTime == 0) { // 第一次点击返回
				showToast("再按一次退出程序");
				lastScrollTime = System.currentTimeMillis();
				return flag;
			} else if (System.currentTimeMillis() - lastScrollTime < 3000) {
				// Resetting to 0 makes the next back sequence start fresh.
				lastScrollTime = 0;
				finish();// 退出
			} else if (System.currentTimeMillis() - lastScrollTime > 3000) {
				showToast("再按一次退出程序");
				lastScrollTime = System.currentTimeMillis();
				return flag;
			}
			break;
		default:
			break;
		}
		// Other keys, and the back press that finished the activity, go to the base class.
		flag = super.onKeyDown(keyCode, event);
		return flag;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		boolean jumpFlag = intent.getBooleanExtra("jump_flag", false);
		boolean videoFlag = intent.getBooleanExtra("messageList", false);
		Log.d(TAG, "onNewIntent jumpFlag:" + jumpFlag);
		if (jumpFlag) {
			// 设置标题
			mTemplateTitleText.setText("首页");
			hideView(mTemplateTitleText);
			showView(mTemplateTitleImg);
			setTextColor();
			showView(mRightLayout);
			mTemplateRightImg
					.setImageResource(R.drawable.home_nav_news_normal);
			hideViewForGone(mTemplateRightText);
			btn_home.setTextColor(colorSelected);
			setDefaultDrawableTop();
			setHomeDrawableTop(true);
			clickBtnTab1();
			// mHomeFragment is not null here, because clickBtnTab1 has just ensured it exists.
			mHomeFragment.getHomePageData(this, true);
		}
		if (videoFlag) {
			showView(mTemplateTitleText);
			hideView(mTemplateTitleImg);
			mTemplateTitleText.setText("节目视频");
			showView(mRightLayout);
			mTemplateRightImg
					.setImageResource(R.drawable.video_nav_scck_selected);
			hideViewForGone(mTemplateRightText);
			setTextColor();
			btn_video.setTextColor(colorSelected);
			setDefaultDrawableTop();
			setVideoDrawableTop(true);
			clickBtnTab2();

		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d(TAG, "onStart");
	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d(TAG, "onResume");
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.d(TAG, "onPause");
	}

	@Override
	protected void onStop() {
		super.onStop();
		Log.d(TAG, "onStop");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.d(TAG, "onRestart");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "onDestroy");
		// Pairs with registerReceiver in monitorNetworkStatus.
		unregisterReceiver(netStatusReceiver);
	}

	/**
	 * After a login, reloads home data only if a user id is stored and the home fragment is
	 * currently added and visible, so a hidden tab is not reloaded.
	 */
	private ObServer obServer = new ObServer(HomeActivity.class.getName()) {
		@Override
		public void onLoginSuccess() {
			// 如果登录成功，首页请求一次更新首页数据
			String userId = SinoValueManager.getUserId(HomeActivity.this);
			if (!TextUtils.isEmpty(userId)) {
				if (mHomeFragment.isAdded() && mHomeFragment.isVisible()) {
					mHomeFragment.getHomePageData(HomeActivity.this, true);
				}
			}
		}
	};

}
