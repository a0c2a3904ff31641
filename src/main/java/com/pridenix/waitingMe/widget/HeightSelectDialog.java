/*
 * Shows a dialog holding a non-looping wheel of heights and hands the chosen value to a listener
 * when its button is pressed. The list runs from 30cm to 250cm in 10cm steps, because i goes from
 * 3 to 25. The wheel's selection callback keeps mItem current. The button click passes mItem to
 * the listener and dismisses the dialog.
 */
package com.pridenix.waitingMe.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.pridenix.waitingMe.R;

import java.util.ArrayList;

public class HeightSelectDialog {

	private View view;
	private OnHeightItemSeletedListener mListener;
	private AlertDialog dialog;
	private String mItem;
	private RelativeLayout.LayoutParams layoutParams;
	public HeightSelectDialog(Context context){
		if (view == null) {
			view = View.inflate(context, R.layout.release_height_select_layout, null);
			RelativeLayout rootview=(RelativeLayout) view.findViewById(R.id.rootview);
			Button select = (Button) view.findViewById(R.id.height_select_btn);
			layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			LoopView  loopView = new LoopView(context);
			final ArrayList<String> list = new ArrayList<String>();
			for (int i = 3; i < 26; i++) {
				list.add(10*i + "cm");
			}
			// Index 5 is i = 8, so 80cm; this matches setPosition(5) below, so pressing the button
			// without scrolling returns 80cm.
			mItem = list.get(5);
			loopView.setNotLoop();//设置不可循环滚动
			loopView.setListener(new LoopListener() {
			@Override
			public void onItemSelect(int item) {

				mItem = list.get(item);
				}
			});

			select.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View paramView) {
					// setSlectedListener has to be called before the user taps the button, since
					// mListener is used here without a check.
					mListener.setItemListener(mItem);
					dialog.dismiss();
				}
			});

			loopView.setArrayList(list);//加载数据
			loopView.setPosition(5);//设置初始位置
			loopView.setTextSize(30.0F);//设置字体大小
			rootview.addView(loopView, layoutParams);
			
			// The click listener reads dialog only when clicked, by which time this assignment has
			// run.
			dialog = new AlertDialog.Builder(context).setView(view).create();
		}
	}
	/**
	 * 展示选择的Dialog
	 */
	public void showDialog(){
		// Calling it again while the dialog is open does nothing.
		if(!dialog.isShowing()){
			dialog.show();
		}
	}
	/**
	 * 选择回调接口
	 */
	public interface OnHeightItemSeletedListener{
		void setItemListener(String height);
	}
	
	public void setSlectedListener(OnHeightItemSeletedListener mlistener){
		mListener=mlistener;
	}
}
