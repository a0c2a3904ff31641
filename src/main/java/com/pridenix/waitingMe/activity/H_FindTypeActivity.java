/*
 * Offers nine search categories. A tap opens H_IFindActivity with isFind true, plus the category's
 * title, a type code from "1" to "9" and a page address. The public static handler lets other code
 * close this screen by sending message what 1. onDestroy clears that handler only while it still
 * points to this instance's own handler, so destroying an older instance cannot wipe a newer one's
 * handler.
 */
package com.pridenix.waitingMe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.pridenix.waitingMe.R;

public class H_FindTypeActivity extends AbstractActivity implements OnClickListener {
	
	/**
	 * Each new instance replaces this in onCreate; it is null after the instance that installed it
	 * is destroyed.
	 */
	public static Handler handler;
	
	/**
	 * Records which handler this instance installed, so onDestroy can tell whether the static
	 * field still belongs to it.
	 */
	private Handler ownHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h_i_find_types);
		initView();
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Only what 1 is acted on; any other value is ignored.
				case 1:
					finish();
					break;
				}
			}
		};
		ownHandler = handler;
	}
	
	@Override
	protected void onDestroy() {
		// Drops pending messages so none is delivered after the screen is gone.
		if (ownHandler != null) {
			ownHandler.removeCallbacksAndMessages(null);
		}
		if (handler == ownHandler) {
			handler = null;
		}
		ownHandler = null;
		super.onDestroy();
	}
	
	private void initView() {
		findViewById(R.id.find_types_back).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		findViewById(R.id.type1).setOnClickListener(this);
		findViewById(R.id.type2).setOnClickListener(this);
		findViewById(R.id.type3).setOnClickListener(this);
		findViewById(R.id.type4).setOnClickListener(this);
		findViewById(R.id.type5).setOnClickListener(this);
		findViewById(R.id.type6).setOnClickListener(this);
		findViewById(R.id.type7).setOnClickListener(this);
		findViewById(R.id.type8).setOnClickListener(this);
		findViewById(R.id.type9).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only type1 to type9 register this listener, so exactly one branch below fills the
		// extras.
		Intent intent = new Intent(this, H_IFindActivity.class);
		intent.putExtra("isFind", true);
		// findType1 is the code H_IFindActivity uses to choose the next screen; for example, type7
		// sends "7".
		if (v.getId() == R.id.type1) {
			intent.putExtra("title", "家寻亲人");
			intent.putExtra("findType1", "1");
			intent.putExtra("webUrl", "http://api.findpeople.example/pages/familysearch_first.jsp");
		} else if (v.getId() == R.id.type2) {
			intent.putExtra("title", "亲人寻家");
			intent.putExtra("findType1", "2");
			intent.putExtra("webUrl", "http://api.findpeople.example/pages/searchfamily_first.jsp");
		} else if (v.getId() == R.id.type3) {
			intent.putExtra("title", "道歉寻人");
			intent.putExtra("findType1", "3");
			intent.putExtra("webUrl", "http://api.findpeople.example/pages/apologizesearch_first.jsp");
		} else if (v.getId() == R.id.type4) {
			intent.putExtra("title", "感恩寻人");
			intent.putExtra("findType1", "4");
			intent.putExtra("webUrl", "http://api.findpeople.example/pages/gratefulsearch_first.jsp");
		} else if (v.getId() == R.id.type5) {
			intent.putExtra("title", "台海寻亲");
			intent.putExtra("findType1", "5");
			intent.putExtra("webUrl", "http://api.findpeople.example/pages/overseassearch_first.jsp");
		} else if (v.getId() == R.id.type6) {
			intent.putExtra("title", "寻找老友");
			intent.putExtra("findType1", "6");
			intent.putExtra("webUrl", "http://api.findpeople.example/pages/searchfriend_first.jsp");
		} else if (v.getId() == R.id.type7) {
			intent.putExtra("title", "战友情深");
			intent.putExtra("findType1", "7");
			intent.putExtra("webUrl", "http://api.findpeople.example/pages/comradesearch_first.jsp");
		} else if (v.getId() == R.id.type8) {
			intent.putExtra("title", "同学之情");
			intent.putExtra("findType1", "8");
			intent.putExtra("webUrl", "http://api.findpeople.example/pages/classmatesearch_first.jsp");
		} else if (v.getId() == R.id.type9) {
			intent.putExtra("title", "其他寻人");
			intent.putExtra("findType1", "9");
			intent.putExtra("webUrl", "http://api.findpeople.example/pages/othersearch_first.jsp");
		}
		startActivity(intent);
	}
}
