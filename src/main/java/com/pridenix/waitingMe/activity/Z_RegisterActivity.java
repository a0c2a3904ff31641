/*
 * Registration screen. It reads phone, password, nickname and a sex choice, and checks them in a
 * fixed order, showing only the first failure in tvPrompt. When every check passes it calls
 * RemoteImpl.register in the background. On success it stores the new user's id and phone as
 * app-wide session values, saves the account fields to shared preferences, sends message 1 to
 * LeftFragment's handler, and closes. On a server failure the prompt shows the returned
 * description and the screen stays open.
 */
package com.pridenix.waitingMe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.entity.LogInVo;
import com.pridenix.waitingMe.fragment.LeftFragment;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.LogUtil;
import com.pridenix.waitingMe.util.SharedPreferenceUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Description: 注册页面
 * 
 */
public class Z_RegisterActivity extends AbstractActivity implements View.OnClickListener {
	private ImageButton back;
	private EditText edtPhone;
	private EditText edtPwd;
	private EditText edtNickName;

	private RadioGroup btnSex;
	private RadioButton btnSexMale;
	private RadioButton btnSexFemale;
	/**
	 * "" means no sex chosen yet; checkedSex sets "0" for male or "1" for female, and the register
	 * check refuses to proceed while it is still "".
	 */
	private String sex = "";
	private Button btnRegister;
	/**
	 * Shows the first validation or server error; it is hidden again on success.
	 */
	private TextView tvPrompt; // 提示textview
	private String phoneNum;
	private String nickName;
	private String password;
	private String imei;
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.isTemplate = false;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_register);
		back = (ImageButton) findViewById(R.id.imageButton_back);
		edtPhone = (EditText) findViewById(R.id.edittext_register_phone);
		edtPwd = (EditText) findViewById(R.id.edittext_register_pwd);
		edtNickName = (EditText) findViewById(R.id.edittext_register_nickName);
		btnSexMale = (RadioButton) findViewById(R.id.radioMale);
		btnSexFemale = (RadioButton) findViewById(R.id.radioFemale);
		btnRegister = (Button) findViewById(R.id.btn_register_register);
		btnSex = (RadioGroup) findViewById(R.id.radioGroup_register_sex);
		tvPrompt = (TextView) findViewById(R.id.tv_prompt);

		back.setOnClickListener(this);
		btnRegister.setOnClickListener(this);
		btnSex.setOnCheckedChangeListener(checkedSex);
		imei = FlyApplication.getUniquely(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imageButton_back:
			finish();
			break;
		case R.id.btn_register_register:// 点击注册按钮
			phoneNum = edtPhone.getText().toString();
			nickName = edtNickName.getText().toString();
			password = edtPwd.getText().toString();
			// Checks run in this order and stop at the first failure, so an empty phone is
			// reported even when every other field is also invalid.
			if (phoneNum.equals("")) {
				tvPrompt.setVisibility(View.VISIBLE);
				tvPrompt.setText("请输入手机号");
			} else if (!isMobileNO(phoneNum)) {
				tvPrompt.setVisibility(View.VISIBLE);
				tvPrompt.setText("请输入正确手机号码");
			} else if (password.equals("")) {
				tvPrompt.setVisibility(View.VISIBLE);
				tvPrompt.setText("请输入密码");
			} else if (nickName.equals("")) {
				tvPrompt.setVisibility(View.VISIBLE);
				tvPrompt.setText("请输入昵称");
			} else if (sex.equals("")) {
				tvPrompt.setVisibility(View.VISIBLE);
				tvPrompt.setText("请选择性别");
			} else if (nickName.length() < 2 || nickName.length() > 13) {
				tvPrompt.setVisibility(View.VISIBLE);
				tvPrompt.setText("昵称格式不正确");
			} else if (password.length() < 6 || password.length() > 21) {
				tvPrompt.setVisibility(View.VISIBLE);
				tvPrompt.setText("密码格式不正确");
			} else {
				new ItktAsyncTask<Void, Void, LogInVo>() {

					@Override
					public LogInVo before(Void... params) throws Exception {
						// Reads the field values that were captured when the button was tapped, on
						// the background thread.
						return RemoteImpl.getInstance()
								.register(phoneNum, nickName, password, sex);
					}

					@Override
					public void after(LogInVo result) {
						// A rescode other than "0000" is shown in the inline prompt rather than as
						// a toast.
						if (!result.getRescode().equals("0000")) {
							tvPrompt.setVisibility(View.VISIBLE);
							tvPrompt.setText(result.getResdesc());
						} else {
							// Clears any earlier error text before the success toast is shown and
							// the screen closes.
							tvPrompt.setVisibility(View.INVISIBLE);
							showShortToastMessage(result.getResdesc());
							// On success the user id and phone become the app-wide session values.
							// User id, nickname, score, phone and password are stored in shared preferences.
							// The nickname saved is the one typed, not the server's.
							FlyApplication.USER_ID = result.getUserId();
							FlyApplication.PHONE_NUMBER = phoneNum;
							LogUtil.i("注册时候 用户输入的name=======" + nickName);
							// 保存mobile，nickName,userId,score等;
							SharedPreferenceUtil.saveString(Z_RegisterActivity.this, "userId", result.getUserId());  
	  						SharedPreferenceUtil.saveString(Z_RegisterActivity.this, "nickName", nickName);
	  						SharedPreferenceUtil.saveString(Z_RegisterActivity.this, "score", result.getScore());
							SharedPreferenceUtil.saveString(Z_RegisterActivity.this, "phoneNum", phoneNum);
							SharedPreferenceUtil.saveString(Z_RegisterActivity.this, "password", password);
							LogUtil.i("注册成功后的nickName======="+SharedPreferenceUtil.getString(Z_RegisterActivity.this,"nickName"));
					
							LogUtil.i("服务器返回的nickName======="+result.getNickName());
							
							// Sends message 1 only after the preferences above have been written.
							LeftFragment.handler.sendEmptyMessage(1);//修改左侧菜单页面显示的信息
							finish();
						}
					}

					@Override
					public void exception() {
					}
				}.execute();
			}
			break;
		}
	}

	/**
	 * Swaps the pressed and normal backgrounds and text colours between the two sex buttons and
	 * records the choice in sex.
	 */
	RadioGroup.OnCheckedChangeListener checkedSex = new RadioGroup.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.radioMale:
				btnSexMale.setBackgroundResource(R.drawable.btn_sex_press);
				btnSexMale.setTextColor(getResources().getColor(
						R.color.register_sex_press_text));
				btnSexFemale.setBackgroundResource(R.drawable.btn_sex);
				btnSexFemale.setTextColor(getResources().getColor(
						R.color.register_sex_text));
				sex = "0";
				break;
			case R.id.radioFemale:
				btnSexFemale.setBackgroundResource(R.drawable.btn_sex_press);
				btnSexFemale.setTextColor(getResources().getColor(
						R.color.register_sex_press_text));
				btnSexMale.setBackgroundResource(R.drawable.btn_sex);
				btnSexMale.setTextColor(getResources().getColor(
						R.color.register_sex_text));
				sex = "1";
				break;

			default:
				break;
			}
		}

	};

	/**
	 * Matches 11 digits with no other characters. The prefix must be 13 followed by any digit, 15
	 * followed by a digit other than 4, or 18 followed by 0 or 3 to 9. For example, "13812345678"
	 * matches, while "15412345678" and "1381234567" (10 digits) do not.
	 */
	public boolean isMobileNO(String mobiles) {
		Pattern p = Pattern
				.compile("^((13[0-9])|(15[^4,\\D])|(18[0,3-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

}
