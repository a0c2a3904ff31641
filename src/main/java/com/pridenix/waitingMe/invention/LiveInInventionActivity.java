/*
 * Form screen for registering an invention. Text watchers on name, phone and email rerun a regex
 * on each change, setting isName/isPhone/isEmail and the prompt in tishixinxi. The radio groups
 * set sex and choose to "0" or "1" and restyle their buttons. The category comes back from
 * InventionDialog through the static invention_dialog_classify_info and FlyApplication.liveInType.
 * The submit button checks the fields in a fixed order and shows the first failure; otherwise
 * submit() sends everything through RemoteImpl and, on rescode "0000", opens InventionActivity and
 * finishes.
 */
package com.pridenix.waitingMe.invention;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.AbstractActivity;
import com.pridenix.waitingMe.activity.FlyApplication;
import com.pridenix.waitingMe.beans.BaseVo;
import com.pridenix.waitingMe.service.imp.RemoteImpl;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LiveInInventionActivity extends  AbstractActivity {
	/** 姓名 */
	private EditText live_in_true_name;
	/** 发明名字 */
	private EditText live_in_invention_name;
	/** 发明信息 */
	private EditText live_in_invention_info;
	/** 发明类别按钮 */
	public static TextView invention_dialog_classify_info;
	private RelativeLayout invention_dialog_classify;
	
	/** 手机号码 */
	private EditText live_in_invention_phone;
	/** 座机号码 */
	private EditText live_in_invention_zuoji;
	
	private EditText live_in_invention_email;
	
	private LinearLayout live_in_submit;

	private RadioGroup sex_radiogroup;
	
	private RadioGroup cooperation_radiogroup;
	
	private RadioButton  sex_Male;//性别男
	private RadioButton self_invention;//自主发明
	private RadioButton  sex_Female;//性别女
	private RadioButton coorperation_invetion;//合作发明
	
	
	
	private CheckBox is_read;
	
	/**
	 * An empty string means not chosen yet, and the submit handler checks for exactly that. The
	 * radio listeners replace it with "0" or "1".
	 */
	private String sex = "";
	private String choose = "";

	/** 正则表达式判断 */
	private boolean isName = false;
	/**
	 * These flags change only in the text watchers, so a field the user never edits stays false;
	 * the phone therefore must be typed to pass submit.
	 */
	private boolean isPhone = false;
	private boolean isEmail = false;
	private boolean isZuoji = false;
	
	/** 标题栏 */
	private Button extend_title_back;
	/** 提示输入发明信息 */
	private TextView tishixinxi;
	
		@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		// Must come before setContentView, as for any window feature.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_in_inventino);
		initView();
		// Runs after initView because the listeners attach to the views initView looks up.
		addListenner();
	}

	@Override
	protected void onDestroy() {
		// Cleared only when the static view belongs to this instance, so destroying an older
		// instance cannot wipe the label of a newer one.
		if (invention_dialog_classify_info != null && invention_dialog_classify_info.getContext() == this) {
			invention_dialog_classify_info = null;
		}
		super.onDestroy();
	}
	
		/**
		 * 初始化按钮方法
		 */
		private void initView() {
			tishixinxi = (TextView) findViewById(R.id.tishixinxi);
			// Published in the static field so InventionDialog can write the chosen label without
			// holding a reference to this activity.
			invention_dialog_classify_info = (TextView) findViewById(R.id.invention_dialog_classify_info);
			live_in_true_name = (EditText) findViewById(R.id.live_in_true_name);
			live_in_invention_name = (EditText) findViewById(R.id.live_in_invention_name);
			live_in_invention_info = (EditText) findViewById(R.id.live_in_invention_info);
			live_in_invention_phone = (EditText) findViewById(R.id.live_in_invention_phone);
			live_in_invention_zuoji = (EditText) findViewById(R.id.live_in_invention_zuoji);
			live_in_invention_email = (EditText) findViewById(R.id.live_in_invention_email);
			sex_radiogroup = (RadioGroup) findViewById(R.id.sex_radiogroup);
			cooperation_radiogroup = (RadioGroup) findViewById(R.id.cooperation_radiogroup);
			sex_Male = (RadioButton) findViewById(R.id.sex_Male);
			self_invention = (RadioButton) findViewById(R.id.self_invention);
			sex_Female = (RadioButton) findViewById(R.id.sex_Female);
			coorperation_invetion = (RadioButton) findViewById(R.id.coorperation_invetion);
			is_read = (CheckBox) findViewById(R.id.is_read);
			live_in_submit = (LinearLayout) findViewById(R.id.live_in_submit);
			extend_title_back = (Button) findViewById(R.id.extend_title_back);
			invention_dialog_classify = (RelativeLayout) findViewById(R.id.invention_dialog_classify);
			
		}
		
		/**
		 * 按钮添加监听
		 */
		private void addListenner() {
			
			//手机号码正则表达式
			this.live_in_invention_phone.addTextChangedListener(new TextWatcher() {
				
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					String phone = live_in_invention_phone.getText().toString();
					// The pattern requires exactly 11 digits starting 13x, 14x, 15x or 18x, and in
					// 15x the third digit may be any digit but 4. For example, "13812345678"
					// passes and "15412345678" fails. It runs on every keystroke, so a partly
					// typed number shows the warning.
					String regEx = "^((14[0-9])|(13[0-9])|(15[^4,\\D])|(18[0-9]))\\d{8}$";
					if(editRequest(phone, regEx)){
						isPhone = true;;
						tishixinxi.setText("");
					}else{
						tishixinxi.setText("请输入正确的手机号码！！！");
						isPhone = false;
					}
				}
				
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				
				public void afterTextChanged(Editable s) {}
			});
			
			//邮箱的正则表达式
			this.live_in_invention_email.addTextChangedListener(new TextWatcher() {
				
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					String email = live_in_invention_email.getText().toString();
					String regEx = "^\\w+@\\w+\\.\\w+$";
					if(editRequest(email, regEx)){
						isEmail = true;
						tishixinxi.setText("");
					}else{
						tishixinxi.setText("请输正确的邮箱！！！");
						isEmail = false;
					}
				}
				
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				
				public void afterTextChanged(Editable s) {}
			});
			
			//姓名的正则表达式
			this.live_in_true_name.addTextChangedListener(new TextWatcher() {
				
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					String name = live_in_true_name.getText().toString();
					// Because find() is used and the alternatives are anchored differently, the
					// whole string need not match. The first branch accepts anything beginning
					// with two CJK ideographs, such as "张三abc". The second needs the whole string
					// to be two or more Latin letters, such as "Li". The unanchored third accepts
					// any ideograph directly followed by a letter anywhere, such as "x张a".
					String regEx = "^[\u4e00-\u9fa5]{2,}|^[A-Za-z]{2,}$|[\u4e00-\u9fa5]{1,}[A-Za-z]$";
					if(editRequest(name, regEx)){
						isName = true;
						tishixinxi.setText("");
					}else{
						// Unlike phone and email, a failing name writes no message; the error
						// appears only when submit is pressed.
						isName = false;
					}
				}
				
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
				
				public void afterTextChanged(Editable s) {}
			});
			
			
			//标题栏返回按钮
			extend_title_back.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					LiveInInventionActivity.this.finish();		
				}
			});
			
			//类别的dialog
			invention_dialog_classify.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					// A new dialog is built on each tap, and its result arrives through the static
					// fields rather than a return value.
					Dialog dialog = new InventionDialog(LiveInInventionActivity.this);
					dialog.show();		
				}
			});
			
			/** 性别选择*/
			sex_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch (checkedId) {
					case R.id.sex_Male://男性
						
						// The checked button gets the pressed drawable and colour and the other is
						// reset. Male stores "0" and female stores "1".
						sex_Male.setBackgroundResource(R.drawable.btn_sex_press);
						sex_Male.setTextColor(getResources()
								.getColor(R.color.register_sex_press_text));
						
						sex_Female.setBackgroundResource(R.drawable.btn_sex);
						sex_Female.setTextColor(getResources().getColor(
								R.color.wenzishenhui));
						
						sex = "0";
						break;
					case R.id.sex_Female://女性
						
						sex_Female.setBackgroundResource(R.drawable.btn_sex_press);
						sex_Female.setTextColor(getResources()
								.getColor(R.color.register_sex_press_text));
						
						sex_Male.setBackgroundResource(R.drawable.btn_sex);
						sex_Male.setTextColor(getResources().getColor(
								R.color.wenzishenhui));
						
						sex = "1";
						break;

					}
				}
			});
	
			/** 合作发明*/
			cooperation_radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					switch (checkedId) {
					case R.id.self_invention://自主发明
						
						self_invention.setBackgroundResource(R.drawable.btn_sex_press);
						self_invention.setTextColor(getResources()
								.getColor(R.color.register_sex_press_text));
						
						coorperation_invetion.setBackgroundResource(R.drawable.btn_sex);
						coorperation_invetion.setTextColor(getResources().getColor(
								R.color.wenzishenhui));
						// "0" means self invention; the cooperation branch below stores "1".
						choose = "0";
						break;
					case R.id.coorperation_invetion://合作发明
						
						coorperation_invetion.setBackgroundResource(R.drawable.btn_sex_press);
						coorperation_invetion.setTextColor(getResources()
								.getColor(R.color.register_sex_press_text));
						
						self_invention.setBackgroundResource(R.drawable.btn_sex);
						self_invention.setTextColor(getResources().getColor(
								R.color.wenzishenhui));
						choose = "1";
						break;

					}
				}
			});
			 
			
			//提交点击事件
			live_in_submit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Checks run in order: name, sex, self/cooperation choice, category, invention
					// name, info, phone, email, then the agreement. Only the first failure's
					// message is shown; for example, a valid name with no sex shows the sex
					// prompt. The landline field is not checked.
					if(isName){
						if(!sex.equals("")){
							if(!choose.equals("")){
								// The layout's initial label "类别" counts as no category; any label
								// written by InventionDialog passes.
								if(!invention_dialog_classify_info.getText().toString().equals("类别")){
									if(!live_in_invention_name.getText().toString().equals("")){
										if(!live_in_invention_info.getText().toString().equals("")){
											
												if(isPhone){
													
													// Email is optional: an empty field passes even
													// though its watcher left isEmail false.
													if(isEmail || live_in_invention_email.getText().toString().equals("")){
														if(is_read.isChecked()){
															submit();
														}else{
															tishixinxi.setText("请同意入驻发明库协议");
														}
													}else{
														tishixinxi.setText("请输入正确的邮箱账号！！！");
													}
												}else{
													tishixinxi.setText("请输入手机号码！！！");
												}
			
										}else{
											tishixinxi.setText("请简要描述发明项目的信息！！！");
										}
									}else{
										tishixinxi.setText("请输入发明项目的名字！！！");
									}
								}else{
									tishixinxi.setText("请选择发明类型！！！");
								}
							}else{
								tishixinxi.setText("请选择是自主发明还是合作发明！");
							}
						}else{
							tishixinxi.setText("请选择性别！！！");
						}
					}else{
						tishixinxi.setText("请输入正确的名字！！！");
					}
				}
			});
			
			
			
		}
		
	/**
	 * 入驻发明
	 */
	public void submit(){
		tishixinxi.setText(""); 
		new ItktAsyncTask<Void, Void, BaseVo>(){
			@Override
			public BaseVo before(Void... params) throws Exception {
				
				// Sends the nine form values in a fixed order, including the category code that
				// InventionDialog last stored.
				return RemoteImpl.getInstance().liveInInvention(live_in_true_name.getText().toString(), sex, live_in_invention_name.getText().toString(), live_in_invention_info.getText().toString(), FlyApplication.liveInType, choose, live_in_invention_phone.getText().toString(), live_in_invention_zuoji.getText().toString(), live_in_invention_email.getText().toString());
			}
			@Override
			public void after(BaseVo result) {
				if (result != null) {
					// "0000" is success. Both branches toast resdesc, but only success opens
					// InventionActivity and closes this form; a null result does nothing.
					if(!"0000".equals(result.getRescode())){
						Toast.makeText(LiveInInventionActivity.this, result.getResdesc(), Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(LiveInInventionActivity.this, result.getResdesc(), Toast.LENGTH_SHORT).show();
						Intent intent = new Intent(LiveInInventionActivity.this,InventionActivity.class);
						startActivity(intent);
						LiveInInventionActivity.this.finish();
					}
				} 
			}
			
			@Override
			public void exception() {
				
			}
		}.execute();
	}
	
		
		/**
		 * 正则表达式验证
		 * @param string
		 * @param regEx
		 * @return boolean
		 */
		public static boolean editRequest(String string,String regEx){
			
			// The pattern is compiled on each call. find() succeeds on a match anywhere in the
			// input, so only the pattern's own ^ and $ anchors force a whole-string match.
			Pattern pattern = Pattern.compile(regEx);	
			
			Matcher matcher = pattern.matcher(string);
			
			return matcher.find();
			
		}

	
}
