/*
 * Pages a ViewPager through a caller-supplied list of ready-made views. Each position shows one
 * view, which is attached when the pager asks for it and detached when the pager drops it.
 */
package com.pridenix.waitingMe.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 图片浏览：每页显示一个已建好的图片视图
 */
public class PictureBrowseAdapter extends PagerAdapter {

	/**
	 * Held by reference, so changes to the caller's list show up in getCount.
	 */
	private List<View> mViews;

	public PictureBrowseAdapter(Context context, List<View> views) {
		mViews = views;
	}

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = mViews.get(position);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
