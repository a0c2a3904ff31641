/*
 * Runs the first half of a phone-based password reset: request an SMS code, then verify it before
 * handing off to Z_ResetPwdActivity. The code button checks the network and the phone format and
 * asks RemoteImpl for a captcha. On a "0000" reply it reveals the code field and starts a
 * 60-second MyCount that locks the button. The reset button validates the phone and the code,
 * calls ckeckCode and, on success, forwards the number in the "phoneReset" extra and closes.
 * tvPrompt carries the validation messages for both paths, and onDestroy cancels any running
 * countdown.
 */
package com.pridenix.waitingMe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.beans.BaseVo;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.FlyUtil;
import com.pridenix.waitingMe.util.LogUtil;
import com.pridenix.waitingMe.util.NetWorkUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 忘记密码
 *
 */
public class Z_ForgotPwdActivity extends AbstractActivity implements OnClickListener{
	Intent intent; 
	private EditText edtPhone,edtCode;
	private ImageButton back;
	private Button btnCode,btnResetPwd;
	private String phoneNum;
	private MyCount mc;
	private String imei;
	private String verify;
	private TextView tvPrompt;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_forgot_password);
		back = (ImageButton)findViewById(R.id.imageButton_title_back);
		btnCode = (Button)findViewById(R.id.btn_forgotPwd_code);
		btnResetPwd = (Button)findViewById(R.id.btn_forgotPwd_resetPwd);
		edtPhone = (EditText)findViewById(R.id.edittext_forgotPwd_phone);
		edtCode = (EditText)findViewById(R.id.edit_forgotPwd_code);
		tvPrompt = (TextView)findViewById(R.id.tv_Prompt);
		
		// The code field stays hidden until a captcha request succeeds.
		edtCode.setVisibility(View.INVISIBLE);
		back.setOnClickListener(this);
		btnCode.setOnClickListener(this);
		btnResetPwd.setOnClickListener(this);
		imei = FlyApplication.getUniquely(this);
	}

	@Override
	protected void onDestroy() {
		// mc is only created after a successful captcha request, so it can be null here.
		// Cancelling it stops onTick and onFinish from touching the buttons of a destroyed screen.
		if(mc != null){
			mc.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_title_back:
			finish();
			break;
		case R.id.btn_forgotPwd_code://获取验证码
			if(!NetWorkUtil.isNetWork(this)){
				showShortToastMessage("请检查您的网络连接！");
				return;
			}
			phoneNum = edtPhone.getText().toString();
			// The number is published to FlyApplication.PHONE_NUMBER before any validation, so the
			// shared field holds whatever was typed, even an empty or malformed number.
			FlyApplication.PHONE_NUMBER = phoneNum;
			if(phoneNum.equals("")){
				tvPrompt.setVisibility(View.VISIBLE);
				tvPrompt.setText("请输入手机号码");
				return;
			}else if(!isMobileNO(phoneNum)){
				tvPrompt.setVisibility(View.VISIBLE);
				tvPrompt.setText("请输入正确手机号码");
				return;
			}else{
				new ItktOtherAsyncTask<Void, Void, BaseVo>(true, "正在获取验证码，请稍后...") {
					@Override
					public BaseVo before(Void... params) throws Exception {
						return RemoteImpl.getInstance().getCaptcha(phoneNum);
					}
					@Override
					public void after(BaseVo result) {
						// A null result is reported as the system being busy. A non-"0000" code
						// hides the prompt and shows the server's description instead.
						if(result!=null){
							if(result.getRescode().equals("0000")){
								// 60000 ms in total with 1000 ms ticks: the button shows a falling
								// seconds count and becomes clickable again when the count ends.
								mc = new MyCount(60000, 1000);
								mc.start();
								tvPrompt.setVisibility(View.VISIBLE);
								tvPrompt.setText("请输入验证码");
								edtCode.setVisibility(View.VISIBLE);
							}else{
								tvPrompt.setVisibility(View.INVISIBLE);
								showShortToastMessage(result.getResdesc());
							}
						}else{
							showShortToastMessage("系统忙！请稍后再试！");
						}
					}
					@Override
					public void exception() {
					}}.execute();
			}
			break;
		case R.id.btn_forgotPwd_resetPwd://重置密码
			// Both fields are read again here, so the number in the field now, not the one the
			// code was sent to, is what gets checked.
			phoneNum = edtPhone.getText().toString();
			verify = edtCode.getText().toString();
			if(phoneNum.equals("")){
				tvPrompt.setVisibility(View.VISIBLE);
				tvPrompt.setText("请输入手机号码");
				return;
			}else if(!isMobileNO(phoneNum)){
				tvPrompt.setVisibility(View.VISIBLE);
				tvPrompt.setText("请输入正确手机号码");
				return;
			}else if(verify.equals("")){
				tvPrompt.setVisibility(View.VISIBLE);
				tvPrompt.setText("请输入验证码");
				return;
			}else{
				new ItktAsyncTask<Void, Void, BaseVo>(){
					@Override
					public BaseVo before(Void... params) throws Exception {
						return RemoteImpl.getInstance().ckeckCode(phoneNum,verify);
					}
					@Override
					public void after(BaseVo result) {
						if(result!=null){
							if(!result.getRescode().equals("0000")){
								tvPrompt.setVisibility(View.VISIBLE);
								tvPrompt.setText(result.getResdesc());
								showShortToastMessage(result.getResdesc());
								LogUtil.i("重置密码出现错误===========");
							}else{
								tvPrompt.setVisibility(View.INVISIBLE);
								showShortToastMessage(result.getResdesc());
								// On success the verified number goes to the reset screen as
								// "phoneReset", and finish() removes this screen from the back
								// stack.
								intent = new Intent(Z_ForgotPwdActivity.this,Z_ResetPwdActivity.class);
								intent.putExtra("phoneReset", phoneNum);
								FlyUtil.intentForward(Z_ForgotPwdActivity.this, intent);
							finish();
							}
						}else{
							showShortToastMessage("发送失败！请稍后再试！");
						}
					}
					@Override
					public void exception() {
					}
				}.execute();
			}
			break;
		default:
			break;
		}
	}
	
	//验证手机格式 
	public boolean isMobileNO(String mobiles){
		// Accepts exactly 11 characters: 13 followed by any digit, 15 followed by any digit except
		// 4, or 18 followed by a digit, then 8 more digits. "13812345678" matches, while
		// "15412345678" and the 10-digit "1381234567" do not, because matches() requires the whole
		// string to fit.
		Pattern p = Pattern.compile("^((13[0-9])|(15[^4,\\D])|(18[0,0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}
		
	/**
	 * Countdown that keeps btnCode locked and labelled with the remaining seconds while it runs,
	 * then restores it when it ends.
	 */
	class MyCount extends CountDownTimer {   
        public MyCount(long millisInFuture, long countDownInterval) {   
            super(millisInFuture, countDownInterval);   
        }   
        @Override   
        public void onFinish() {   
            btnCode.setText("重新获取验证码");   
            btnCode.setClickable(true);
        }   
        @Override   
        public void onTick(long millisUntilFinished) {   
            btnCode.setClickable(false);   
            // Integer division truncates, so 59400 ms remaining shows as "59s".
            btnCode.setText(millisUntilFinished/1000+"s");   
        }   
    }   

}
