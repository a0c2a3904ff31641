/*
 * Fetches the home screen data and builds an image carousel from it. The carousel entries are
 * sorted by their numeric sequence and copied into three parallel arrays of image URL, name and
 * link. These feed a C_ViewPager_View with auto-scroll off, whose view is added to linearlayout1.
 * A non-"0000" response shows its description as a toast.
 */
package com.pridenix.waitingMe.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.beans.CirculationVo;
import com.pridenix.waitingMe.beans.MainInitVo;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.LogUtil;
import com.pridenix.waitingMe.util.MyAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MyIssueActivityTest extends Activity {

	
	private LinearLayout linearlayout1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_title_new);
		linearlayout1 = (LinearLayout)findViewById(R.id.linearlayout1);
		findId();
		loadMainInfo();
	}

	private void findId() {

	}

	
	/**
	 * @cls 加载首页数据
	 */
	private void loadMainInfo() {
		MyAsyncTask<Void, Void, MainInitVo> myAsyncTask = new MyAsyncTask<Void, Void, MainInitVo>(
				this, true) {

			@Override
			public MainInitVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getCirculationVo(FlyApplication.USER_ID,"1.0.2");
			}

			@Override
			public void after(MainInitVo result) {
				String[] lunbotuImage = null ,strcontents = null,webUrl = null;
				List<CirculationVo> circulationResult = new ArrayList<CirculationVo>();
				int i=0,j=0,g=0;
				// A null result leaves the screen unchanged.
				if (result != null) {
					if ("0000".equals(result.getRescode())) {
						circulationResult = result.getCirculationResult();
						// Each sequence is parsed as an int, so "10" sorts after "9"; a
						// non-numeric sequence makes parseInt throw NumberFormatException.
						Collections.sort(circulationResult, new Comparator<CirculationVo>(){
							 public int compare(CirculationVo l,CirculationVo m){
								return Integer.parseInt(l.getSequence())>Integer.parseInt(m.getSequence()) ? 1:
									   Integer.parseInt(l.getSequence())<Integer.parseInt(m.getSequence()) ? -1
										: 0;
							 }
	                   });
						LogUtil.i("排序后的轮播图"+circulationResult.toString());
						// All three arrays take the list size and their indexes advance together,
						// so position k in each refers to the same entry.
						lunbotuImage = new String[circulationResult.size()];
						strcontents = new String[circulationResult.size()];
						webUrl = new String[circulationResult.size()];
						for (CirculationVo lunbotu : circulationResult) {
							lunbotuImage[i++] = lunbotu.getImageUrl();
							LogUtil.i("轮播图的顺序为======"+lunbotu.getSequence());
							LogUtil.i("轮播图的url为======"+lunbotu.getImageUrl());
							strcontents[j++] = lunbotu.getImageName();
							webUrl[g++] = lunbotu.getLinkurl();
							LogUtil.i("轮播图对应的描述为======"+lunbotu.getImageName()+lunbotu.getImageDesc());
							
						}
						C_ViewPager_View my = new C_ViewPager_View(MyIssueActivityTest.this);
						my.setImgurls(lunbotuImage);
						my.setStrcontents(strcontents);
						my.setWebUrl(webUrl);
						// Auto-scrolling is turned off before the view is built by loadView.
						my.setAuto_ViewPager(false);
						linearlayout1.addView(my.loadView());

					} else {
						Toast.makeText(MyIssueActivityTest.this, result.getResdesc(),
								Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void exception() {
			}
		};
		myAsyncTask.execute();
	}

}
