/*
 * Builds pager pages through the abstract getView and keeps detached pages in a stack, so later
 * positions can reuse one of them instead of building a new view.
 */
package com.pridenix.waitingMe.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 复用页面视图的PagerAdapter：移出的页面放进回收栈，生成新页面时交给getView重用
 */
public abstract class RecyclingPagerAdapter extends PagerAdapter {

	/**
	 * Last in, first out: destroyItem pushes a detached view and instantiateItem pops the newest
	 * one.
	 */
	private final ArrayList<View> mScrap = new ArrayList<View>();

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View convertView = mScrap.isEmpty() ? null : mScrap.remove(mScrap.size() - 1);
		View view = getView(position, convertView, container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		mScrap.add(view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/** 数据变化后已显示的页面也要重新生成 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	/**
	 * convertView is null when the stack is empty; the returned view must have no parent, because
	 * instantiateItem adds it to the container.
	 */
	public abstract View getView(int position, View convertView, ViewGroup container);
}
