/*
 * Shows three guide pages inflated from layouts, paged through a ViewPager. The button on the
 * third page stores the app version name and a false first_in value through SinoValueManager. It
 * then opens HomeActivity with a slide animation and closes this screen.
 */
package com.pridenix.waitingMe.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.app.SinoValueManager;
import com.pridenix.waitingMe.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends Activity {
	private List<View> list;
	private ViewPager viewpager;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.help_view);
		list = new ArrayList<View>();
		View help_1_View = LayoutInflater.from(this).inflate(
				R.layout.help_1_view, null);
		View help_2_View = LayoutInflater.from(this).inflate(
				R.layout.help_2_view, null);
		View help_3_View = LayoutInflater.from(this).inflate(
				R.layout.help_3_view, null);
		Button btn_1=(Button) help_3_View.findViewById(R.id.btn_1);
		btn_1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SinoValueManager.putValue(HelpActivity.this, "version_code", AppUtils.getVersionName(HelpActivity.this), true);
				SinoValueManager.putValue(HelpActivity.this, "first_in", false, true);
				Intent intent = new Intent(HelpActivity.this,HomeActivity.class);
				startActivity(intent);
				// 必须在startActivity之后调用才能生效
				overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
				finish();
			}
		});
		// The order of these adds is the page order shown in the pager.
		list.add(help_1_View);
		list.add(help_2_View);
		list.add(help_3_View);
		viewpager = (ViewPager) findViewById(R.id.viewpager);
		viewpager.setAdapter(new MyViewPagerAdapter());
	}

	/**
	 * Works on the same three View instances throughout: instantiateItem adds the view at a
	 * position and returns it as the page key, isViewFromObject matches keys by reference, and
	 * destroyItem removes the view at that position again.
	 */
	class MyViewPagerAdapter extends PagerAdapter {
		public int getCount() {
			return list.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(list.get(position));
			return list.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(list.get(position));
		}
	}

}
