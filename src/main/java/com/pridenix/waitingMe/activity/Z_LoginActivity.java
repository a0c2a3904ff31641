/*
 * Validates a phone number and password entered on the login screen and sends them to the remote
 * login call. On success it stores the returned user data in FlyApplication's static fields and in
 * shared preferences, then closes. init wires the four clickable views to onClick, which routes by
 * view id to closing, registering, password recovery or login. The login path checks inputs in a
 * fixed order and shows only the first failing message in tvPrompt, and the LogInVo returned by
 * the task's before is handled in after.
 */
package com.pridenix.waitingMe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.entity.LogInVo;
import com.pridenix.waitingMe.fragment.LeftFragment;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.FlyUtil;
import com.pridenix.waitingMe.util.LogUtil;
import com.pridenix.waitingMe.util.SharedPreferenceUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 
 * 登录 
 */
public class Z_LoginActivity extends AbstractActivity implements View.OnClickListener{

	private ImageButton back;//返回
	private Button register;//注册
	private Button login;//登陆
	private TextView missPwd;//忘记密码
	private EditText edtPhone;//编辑手机号
	private EditText edtPwd;//编辑密码
	private TextView tvPrompt;//提示文本框
	/**
	 * Trimmed copies of the inputs, captured on each login click and read later by the task's
	 * before and after, so the values saved are the same ones that were sent.
	 */
	private String phoneNum;
	private String password;
	/**
	 * Shared by the register and forgot-password branches; each branch builds a fresh Intent here.
	 */
	Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate=false;
		// The window feature is requested before setContentView, which Android requires for
		// requestWindowFeature to take effect.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_login);
		init();
	}
	
	private void init(){
		back =(ImageButton)findViewById(R.id.imageButton_title_back);
		register=(Button)findViewById(R.id.btn_login_register);
		login=(Button)findViewById(R.id.btn_login_login);
		edtPhone=(EditText)findViewById(R.id.edittext_login_phone);
		edtPwd=(EditText)findViewById(R.id.edittext_login_pwd);
		missPwd=(TextView)findViewById(R.id.textview_login_missPwd);
		tvPrompt=(TextView)findViewById(R.id.tv_prompt);
		back.setOnClickListener(this);
		missPwd.setOnClickListener(this);
		register.setOnClickListener(this);
		login.setOnClickListener(this);
	}

	public void onClick(View v) {
		switch(v.getId()){
		case R.id.imageButton_title_back:
			this.finish();
			break;
		case R.id.btn_login_register:
			// Registration finishes this screen, so going back from registration does not land on
			// login; the forgot-password branch below keeps this screen in the back stack.
			intent=new Intent(this,Z_RegisterActivity.class);
			FlyUtil.intentForward(this, intent);
			overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			finish();
			break;
		case R.id.btn_login_login://登陆
			phoneNum= edtPhone.getText().toString().trim();
			password = edtPwd.getText().toString().trim();
			// Checks stop at the first failure: empty phone, phone format, empty password, then
			// length. For example, phone 13812345678 with password abc fails only at the length
			// check and shows the 6-20 message.
			if (phoneNum.equals("")) {
				tvPrompt.setVisibility(View.VISIBLE);
				tvPrompt.setText("手机号不能为空哦！");
			}else if(!isMobileNO(phoneNum)){
				tvPrompt.setVisibility(View.VISIBLE);
				tvPrompt.setText("请输入正确手机号码");
			}else if(password.equals("")){
				tvPrompt.setVisibility(View.VISIBLE);
				tvPrompt.setText("密码不能为空哦！");
			}else if(password.length()<6||password.length()>20){
				tvPrompt.setVisibility(View.VISIBLE);
				tvPrompt.setText("密码应为6-20位数字或英文字母");
			}else{
			new ItktAsyncTask<Void, Void, LogInVo>() {
				@Override
				public LogInVo before(Void... params) throws Exception {
					return RemoteImpl.getInstance().login(phoneNum, password);
				}
				@Override
				public void after(LogInVo result) {
					// Any rescode other than "0000" is treated as failure, and the server's
					// description is shown in the prompt while the screen stays open for another
					// attempt.
					if(!result.getRescode().equals("0000")){
						tvPrompt.setVisibility(View.VISIBLE);
						tvPrompt.setText(result.getResdesc());
					}else{
						showShortToastMessage(result.getResdesc());
						// The FlyApplication fields hold the session for the running process,
						// while the preference values below keep it across restarts.
						FlyApplication.USER_ID=result.getUserId();
						FlyApplication.PHONE_NUMBER=phoneNum;
						
						SharedPreferenceUtil.saveString(Z_LoginActivity.this, "userId", result.getUserId());
						SharedPreferenceUtil.saveString(Z_LoginActivity.this, "nickName", result.getNickName());
						SharedPreferenceUtil.saveString(Z_LoginActivity.this, "score", result.getScore());
						SharedPreferenceUtil.saveString(Z_LoginActivity.this, "phoneNum", phoneNum);
						SharedPreferenceUtil.saveString(Z_LoginActivity.this, "password", password);
						SharedPreferenceUtil.saveString(Z_LoginActivity.this, "messageNum", result.getMessageNum());
						SharedPreferenceUtil.saveString(Z_LoginActivity.this, "userImageUrl", result.getUrl());
						
						LogUtil.i("登陆后保存的nickname=========="+result.getNickName());
						// The left fragment's static handler may not exist yet, so the message is
						// sent only when it is non-null.
						if(LeftFragment.handler != null){
						 LeftFragment.handler.sendEmptyMessage(1);
						}
						Z_LoginActivity.this.finish();
					}
				}

				@Override
				public void exception() {
				}
			}.execute();
			}
			break;
		case R.id.textview_login_missPwd:
			intent=new Intent(this,Z_ForgotPwdActivity.class);
			FlyUtil.intentForward(this, intent);
			overridePendingTransition(R.anim.activity_on, R.anim.activity_off);
			
			break;
		}
	}
	// 手机号判断
		public boolean isMobileNO(String mobiles) {
			// Requires exactly 11 digits with a 13, 15 or 18 prefix, where a 15 prefix must not be
			// followed by 4. For example, 13812345678 matches, while 15412345678 and the ten-digit
			// 1381234567 do not.
			Pattern p = Pattern
					.compile("^((13[0-9])|(15[^4,\\D])|(18[0,0-9]))\\d{8}$");
			Matcher m = p.matcher(mobiles);
			return m.matches();
		}
	
	
	
	
}
