/*
 * Shows a dialog with three linked non-looping wheels for province, city and district. Data comes
 * from assets/region.txt and is cached in a static map shared by all instances. Choosing a
 * province refills the city wheel and selects its first city. Choosing a city refills the district
 * wheel and selects its first district. The confirm button writes the three names to
 * FlyApplication's static fields, calls the listener, and posts what to handler. Both buttons
 * dismiss the dialog.
 */
package com.pridenix.waitingMe.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.FlyApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;

/**
 * 省、市、区三级滚轮的地址选择框，数据读自assets/region.txt（每行：省|市|区,区…）。
 * 确定后把三级名称交给监听器，并向handler发送what
 */
public class MyWheelDialog extends Dialog implements View.OnClickListener {

	/** 省 → 市 → 区县 */
	private static LinkedHashMap<String, LinkedHashMap<String, ArrayList<String>>> regions;
	/**
	 * Used with handler, which is null when the one-argument constructor is used, so no message is
	 * sent in that case.
	 */
	private final int what;
	private final Handler handler;
	private final LoopView wheelProvince, wheelCity, wheelArea;
	private String province, city, area;
	private OnAddrSelectListener addrSelectListener;

	public MyWheelDialog(Context context) {
		this(context, 0, null);
	}

	public MyWheelDialog(Context context, int what, Handler handler) {
		super(context);
		this.what = what;
		this.handler = handler;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.citys);
		loadRegions(context);
		wheelProvince = (LoopView) findViewById(R.id.id_province);
		wheelCity = (LoopView) findViewById(R.id.id_city);
		wheelArea = (LoopView) findViewById(R.id.id_area);
		wheelProvince.setNotLoop();
		wheelCity.setNotLoop();
		wheelArea.setNotLoop();
		// Follows the file's line order, because the maps are LinkedHashMaps.
		final ArrayList<String> provinces = new ArrayList<String>(regions.keySet());
		wheelProvince.setArrayList(provinces);
		wheelProvince.setListener(new LoopListener() {
			@Override
			public void onItemSelect(int item) {
				selectProvince(provinces.get(item));
			}
		});
		wheelCity.setListener(new LoopListener() {
			@Override
			public void onItemSelect(int item) {
				// Rebuilds the same key order that selectProvince gave the city wheel, so item
				// indexes line up.
				selectCity(new ArrayList<String>(regions.get(province).keySet()).get(item));
			}
		});
		wheelArea.setListener(new LoopListener() {
			@Override
			public void onItemSelect(int item) {
				area = regions.get(province).get(city).get(item);
			}
		});
		findViewById(R.id.wheel_cancel_btn).setOnClickListener(this);
		findViewById(R.id.wheel_ensure_btn).setOnClickListener(this);
		// Seeds the whole chain: first province, its first city, and that city's first district.
		selectProvince(provinces.get(0));
	}

	/**
	 * Synchronized with an early return, so the file is parsed at most once per process, whichever
	 * dialog comes first.
	 */
	private static synchronized void loadRegions(Context context) {
		if (regions != null) {
			return;
		}
		regions = new LinkedHashMap<String, LinkedHashMap<String, ArrayList<String>>>();
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("region.txt"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				// Lines starting with # are skipped.
				if (line.startsWith("#")) {
					continue;
				}
				// The -1 limit keeps trailing empty fields, so a line whose district column is
				// empty still has parts[2]. A line without two | separators would fail on the
				// index.
				String[] parts = line.split("\\|", -1);
				// Lines for the same province are merged under one entry. A repeated city replaces
				// its earlier district list.
				if (!regions.containsKey(parts[0])) {
					regions.put(parts[0], new LinkedHashMap<String, ArrayList<String>>());
				}
				// 没有下级区县的市，区县一栏为空
				regions.get(parts[0]).put(parts[1], new ArrayList<String>(Arrays.asList(parts[2].split(","))));
			}
			reader.close();
		} catch (IOException e) {
			// regions is assigned before reading, so after this exception later calls see a
			// non-null map and do not read the file again.
			throw new IllegalStateException("region.txt", e);
		}
	}

	private void selectProvince(String name) {
		province = name;
		ArrayList<String> cities = new ArrayList<String>(regions.get(name).keySet());
		wheelCity.setArrayList(cities);
		// setArrayList and setPosition both reset the scroll, so the wheel shows item 0, matching
		// the city chosen next.
		wheelCity.setPosition(0);
		selectCity(cities.get(0));
	}

	private void selectCity(String name) {
		city = name;
		ArrayList<String> areas = regions.get(province).get(name);
		wheelArea.setArrayList(areas);
		wheelArea.setPosition(0);
		// area always tracks the shown district, even if the user never touches that wheel.
		area = areas.get(0);
	}

	public void setAddrSelectListener(OnAddrSelectListener addrSelectListener) {
		this.addrSelectListener = addrSelectListener;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.wheel_ensure_btn) {
			// Only the confirm button stores and reports the choice. Any click still dismisses the
			// dialog.
			FlyApplication.mCurrentProviceName = province;
			FlyApplication.mCurrentCityName = city;
			FlyApplication.mCurrentAreaName = area;
			if (addrSelectListener != null) {
				addrSelectListener.setAddrSelectListener(province, city, area);
			}
			if (handler != null) {
				handler.sendEmptyMessage(what);
			}
		}
		dismiss();
	}

	public interface OnAddrSelectListener {
		void setAddrSelectListener(String province, String city, String area);
	}
}
