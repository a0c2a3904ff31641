/*
 * Shows a title-less dialog of invention category buttons. Tapping a category stores a numeric
 * code string ("1" to "9") in the static FlyApplication.liveInType. It then writes the category's
 * label into LiveInInventionActivity's static invention_dialog_classify_info and dismisses the
 * dialog. The activity must have set that static view before a category is tapped. The activity's
 * submit handler later reads both the label, which must differ from "类别", and the liveInType code
 * sent to the server.
 */
package com.pridenix.waitingMe.invention;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.iflytek.cloud.ui.RecognizerDialog;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.FlyApplication;

/**
 * 发明类别选择对话框
 */
public class InventionDialog extends Dialog implements View.OnClickListener{



	/**
	 * Kept so init() can open SharedPreferences; the same Context is handed to the Dialog
	 * superclass, and LiveInInventionActivity passes itself here.
	 */
	private Context context;
	private ImageView live_in_dialog_close;//关闭按钮
	
	//发明类别按钮
	private Button dialog_life;//生活
	private Button dialog_traffic;//交通
	private Button dialog_food;//美食
	private Button dialog_arg_mac;//农机
	private Button dialog_tool;//工具
	private Button dialog_weapon;//武器
	private Button dialog_building;//建筑
	private Button dialog_medical;//医疗
	/** 休闲 */
	private Button dialog_leisure;//休闲
	private Button dialog_all;//全部
	/** 语音听写UI*/
	private RecognizerDialog iatDialog;
	private SharedPreferences mSharedPreferences;
	/** 语音引擎初始化参数 */
	private String mInitParams = "appid=" + "YOUR_APP_ID" ;
	/**
	 * The Context should be the activity that shows the dialog, because the dialog writes into
	 * that activity's static label view.
	 */
	public InventionDialog(Context context) {
		super(context);
		this.context = context;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_in_classify);
		// init() needs the live_in_classify layout already inflated, since every findViewById
		// there would otherwise return null and the setOnClickListener calls would throw.
		init();
		
	}
	
	private void init(){
		// Opens the app-private preferences file named after the package.
		mSharedPreferences=context.getSharedPreferences(context.getPackageName(), 
				Context.MODE_PRIVATE);
		live_in_dialog_close = (ImageView) findViewById(R.id.live_in_dialog_close);
		live_in_dialog_close.setOnClickListener(this);
		
		dialog_life = (Button) findViewById(R.id.dialog_life);
		dialog_life.setOnClickListener(this);
		
		dialog_traffic = (Button) findViewById(R.id.dialog_traffic);
		dialog_traffic.setOnClickListener(this);
		
		dialog_food = (Button) findViewById(R.id.dialog_food);
		dialog_food.setOnClickListener(this);
		
		dialog_arg_mac = (Button) findViewById(R.id.dialog_arg_mac);
		dialog_arg_mac.setOnClickListener(this);
		
		dialog_tool = (Button) findViewById(R.id.dialog_tool);
		dialog_tool.setOnClickListener(this);
		
		dialog_weapon = (Button) findViewById(R.id.dialog_weapon);
		dialog_weapon.setOnClickListener(this);
		
		dialog_building = (Button) findViewById(R.id.dialog_building);
		dialog_building.setOnClickListener(this);
		
		dialog_medical = (Button) findViewById(R.id.dialog_medical);
		dialog_medical.setOnClickListener(this);
		
		dialog_leisure = (Button) findViewById(R.id.dialog_leisure);
		dialog_leisure.setOnClickListener(this);
		
	}
	
	/**
	 * All click listeners in the dialog route here, and dispatch is by view id.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Closing leaves FlyApplication.liveInType and the activity's label untouched, so any
		// earlier choice stays in effect.
		case R.id.live_in_dialog_close:
			this.dismiss();
			break;
		case R.id.dialog_life:
			// Each category case pairs a code with a label; for example, tapping dialog_food
			// stores "3" and shows "美食". The code is static, so it outlives this dialog and is
			// what submit() sends.
			FlyApplication.liveInType="1";
			LiveInInventionActivity.invention_dialog_classify_info.setText("生活");
			this.dismiss();;
			break;
		case R.id.dialog_traffic:
			FlyApplication.liveInType="2";
			LiveInInventionActivity.invention_dialog_classify_info.setText("交通");
			this.dismiss();;
			break;
			case R.id.dialog_food:
			FlyApplication.liveInType="3"; 
			LiveInInventionActivity.invention_dialog_classify_info.setText("美食");
			this.dismiss();;
			break;
			case R.id.dialog_arg_mac:
			FlyApplication.liveInType="4";
			LiveInInventionActivity.invention_dialog_classify_info.setText("农机");
			this.dismiss();;
			break;
			case R.id.dialog_tool:
			FlyApplication.liveInType="5";
			LiveInInventionActivity.invention_dialog_classify_info.setText("工具");
			this.dismiss();;
			break;
			case R.id.dialog_weapon:
			FlyApplication.liveInType="6";
			LiveInInventionActivity.invention_dialog_classify_info.setText("武器");
			this.dismiss();;
			break;
			case R.id.dialog_building:
			FlyApplication.liveInType="7";
			LiveInInventionActivity.invention_dialog_classify_info.setText("建筑");
			this.dismiss();;
			break;
			case R.id.dialog_medical:
			FlyApplication.liveInType="8";
			LiveInInventionActivity.invention_dialog_classify_info.setText("医疗");
			this.dismiss();;
			break;
			case R.id.dialog_leisure:
			FlyApplication.liveInType="9";
			LiveInInventionActivity.invention_dialog_classify_info.setText("休闲");
			this.dismiss();;
			break;
		// Ids not listed are ignored and the dialog stays open.
		default:
			break;
		}
	}
	
}
