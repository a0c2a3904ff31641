/*
 * Builds a SlidingMenu in onCreate so that subclasses can call setBehindContentView right after
 * super.onCreate. In onPostCreate it moves the content view already set, or the whole window, into
 * the menu's upper layer. For that reason setSlidingActionBarEnabled only takes effect if it is
 * called before onPostCreate. The open, close and toggle calls all pass on to the menu with
 * animation.
 */
package com.pridenix.waitingMe.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * 带侧滑菜单的FragmentActivity：onCreate中设置菜单(behind)视图，onPostCreate时把内容视图放进侧滑菜单
 */
public class BaseSlidingFragmentActivity extends FragmentActivity implements SlidingActivityBase {

	private SlidingMenu mSlidingMenu;
	private boolean mSlidingActionBar = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSlidingMenu = new SlidingMenu(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		mSlidingMenu.attachToActivity(this, mSlidingActionBar);
	}

	/** 菜单视图还未进入窗口时(如onCreate中提交的Fragment)也能找到其中的View */
	@Override
	public <T extends View> T findViewById(int id) {
		T v = super.findViewById(id);
		// Falls back to the menu only when the window lookup misses; the null check covers calls
		// made before onCreate has created the menu.
		return v != null || mSlidingMenu == null ? v : (T) mSlidingMenu.findViewById(id);
	}

	@Override
	public void setBehindContentView(int id) {
		// The layout is inflated without a parent, so its root layout attributes are dropped and
		// replaced by MATCH_PARENT below.
		setBehindContentView(LayoutInflater.from(this).inflate(id, null));
	}

	@Override
	public void setBehindContentView(View view) {
		setBehindContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setBehindContentView(View view, ViewGroup.LayoutParams layoutParams) {
		view.setLayoutParams(layoutParams);
		// Needs onCreate to have run, because mSlidingMenu is null before then.
		mSlidingMenu.setMenu(view);
	}

	@Override
	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}

	@Override
	public void toggle() {
		mSlidingMenu.toggle();
	}

	@Override
	public void showContent() {
		mSlidingMenu.showContent(true);
	}

	@Override
	public void showMenu() {
		mSlidingMenu.showMenu(true);
	}

	/** 只有左侧菜单，没有右侧菜单可显示 */
	@Override
	public void showSecondaryMenu() {
		mSlidingMenu.showContent(true);
	}

	/** true：整个窗口(含标题栏)随内容滑动；false：只滑动内容区 */
	@Override
	public void setSlidingActionBarEnabled(boolean enabled) {
		mSlidingActionBar = enabled;
	}

	public void showShortToastMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
}
