/*
 * A discovery tab whose only action is the scan row: createView inflates the layout, findView
 * binds that row, and a tap opens CaptureActivity through an explicit intent.
 */
package com.pridenix.waitingMe.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.qr.CaptureActivity;

@SuppressLint("InflateParams")
public class DiscoveryFragment extends SinoBaseFragment implements View.OnClickListener {
	private View view;
	Context context;
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_discovery, null);
		context = getActivity();
		findView(view);
		return view;
	}

	@Override
	public void findView(View contentView) {
		// Reads the view field rather than contentView, so it relies on createView having assigned
		// view first; the base onCreateView calls this again, which only sets the same listener.
		view.findViewById(R.id.ll_fra_discovery_qr).setOnClickListener(this);
	}
	@Override
	public void onClick(View arg0) {
		
		switch (arg0.getId()) {

		case R.id.ll_fra_discovery_qr://这里是点击了 扫码  控件
			Intent intent2 = new Intent();
            intent2.setClass(context, CaptureActivity.class);
            startActivity(intent2);
			break;

		default:
			break;
		}
		
	}
}
