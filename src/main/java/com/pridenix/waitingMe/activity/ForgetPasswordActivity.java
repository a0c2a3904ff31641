/*
 * Runs a two-step password recovery screen: the user enters a phone number, requests an SMS code
 * and submits it for checking, and after the server accepts it the same rows are reused for a new
 * password and its confirmation. The field isWhere holds the step (1 or 2). It decides which
 * parameters loadData sends and whether checkCode or toForgetpwd handles the reply. isSendCode
 * gates the submit button and turns true only after initValidateCode sees a success code from the
 * send request. A 60-second CountDownTimer keeps the send-code button disabled until it finishes
 * or recycleCountDownTimer or onDestroy cancels it.
 */
package com.pridenix.waitingMe.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.api.RemoteImpl;
import com.pridenix.waitingMe.entity.ValidateCodeVo;
import com.pridenix.waitingMe.task.MyAsyncTask;
import com.pridenix.waitingMe.util.CustomToastUtil;
import com.pridenix.waitingMe.util.NetWorkUtil;
import com.pridenix.waitingMe.util.ValidUtil;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 忘记密码
 */
public class ForgetPasswordActivity extends SinoBaseActivity implements View.OnClickListener{
	private CountDownTimer timer;// 验证码发送倒计时
	/**
	 * Replaced with a new list before every request, so parameters from an earlier request are
	 * never sent again.
	 */
	private ArrayList<NameValuePair> list;// 请求参数集合
	private TextView tvForgetpwd;// 立即找回
	private TextView tvValidatecode;// 获取验证码
	private TextView tvPrompt;// 显示异常信息
	private EditText edPhone;// 手机号
	private EditText edValidate;// 验证码
	private EditText edOldpwd;// 新密码
	private EditText edNewpwd;// 确认密码
	private Intent mIntent;// 页面跳转
	private ImageView imgTop;// 手机号图标
	private ImageView imgBottom;// 验证码图标
	private ImageView imgDelPhone;// 手机号，新密码删除
	private ImageView imgDelPassword;// 验证码，确认密码删除
	private ImageView imgShowpwd;// 显示密码
	private String strCheckCode="/validateLoginCode";// 验证验证码Url
	private String strForgetpwd="/updateAppPwd";// 修改密码URl
	private Context mContext;// 上下文
	private String strEdTop;// 获取手机输入框的内容
	private String strEdBottom;// 获取验证码输入框的内容
	private String strPwd;// 获取新密码
	/**
	 * Set true only by initValidateCode on code "1"; cleared by recycleCountDownTimer and by
	 * checkCodeShowView(false).
	 */
	private boolean isSendCode=false;// 短信验证码是否发送
	/**
	 * 1 is the phone and code step, 2 the new password step; checkCode moves it to 2 on success
	 * and checkCodeShowView(false) moves it back to 1.
	 */
	private int isWhere=1;// 区分是第一步操作还是第二步操作
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideViewForGone(mTemplateRightImg);
		hideViewForGone(mTemplateRightText);
		setContentView(R.layout.activity_forgetpwd);
		mTemplateTitleText.setText("找回密码");
		// initView must run first, because initClick registers listeners on the views that
		// initView looks up.
		initView();
		initClick();
	}

	/** 点击事件 */
	private void initClick() {
		tvForgetpwd.setOnClickListener(this);
		tvValidatecode.setOnClickListener(this);
		imgDelPhone.setOnClickListener(this);
		imgDelPassword.setOnClickListener(this);
		imgShowpwd.setOnClickListener(this);
		// The phone and new-password fields share one clear icon, and the code and confirm fields
		// share the other; checkCodeShowView shows only one field of each pair at a time, so the
		// clear handlers in onClick pick the target field by isWhere.
		edWatcher(edPhone,imgDelPhone);// 为手机输入框添加监听
		edWatcher(edOldpwd,imgDelPhone);// 为新密码输入框添加监听
		edWatcher(edValidate,imgDelPassword);// 为验证码输入框添加监听
		edWatcher(edNewpwd,imgDelPassword);// 为确认密码输入框添加监听
	}

	/**
	 * <p>
	 * onCreate方法的变量或常量初始化
	 * <p>
	 * 在onCreate方法中初始化，通过findViewById(R.id.***)初始化
	 */
	private void initView() {
		mIntent=new Intent();
		mContext=this;
		tvForgetpwd=(TextView) findViewById(R.id.tv_act_forgetpwd_forgetpwd);
		tvValidatecode=(TextView) findViewById(R.id.tv_act_forgetpwd_validatecode);
		tvPrompt=(TextView) findViewById(R.id.tv_act_forgetpwd_prompt);
		edPhone=(EditText) findViewById(R.id.ed_act_forgetpwd_phone);
		edValidate=(EditText) findViewById(R.id.ed_act_forgetpwd_validate);
		edOldpwd=(EditText) findViewById(R.id.ed_act_forgetpwd_oldpwd);
		edNewpwd=(EditText) findViewById(R.id.ed_act_forgetpwd_newpwd);
		imgTop=(ImageView) findViewById(R.id.img_act_forgetpwd_top);
		imgBottom=(ImageView) findViewById(R.id.img_act_forgetpwd_bottom);
		imgDelPhone=(ImageView) findViewById(R.id.img_act_forgetpwd_deletephone);
		imgDelPassword=(ImageView) findViewById(R.id.img_act_forgetpwd_deletepwd);
		imgShowpwd=(ImageView) findViewById(R.id.img_act_forgetpwd_showpwd);
	}

	/**
	 * 组装请求参数并请求服务，根据返回结果更新UI
	 */
	private void loadData(String showMsg,final String httpUrl) {
		hideKeyboard();
		if (tvPrompt.getVisibility()==View.VISIBLE) {
			tvPrompt.setText("");
			tvPrompt.setVisibility(View.INVISIBLE);
		}
		// The phone number is sent in both steps; in step 2 it comes from strEdTop as set by
		// toFirstStep, because checkCodeShowView(true) has already emptied the phone field.
		list=new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("userName", strEdTop));
		// Step 1 sends the code to check plus a fixed identifier and type "2"; step 2 sends only
		// the new password alongside the phone number.
		if (isWhere==1) {
			list.add(new BasicNameValuePair("proIden","bd9ee297-69ec-46c8-9a29-1b8782d2dba9"));
			list.add(new BasicNameValuePair("vcode", strEdBottom));
			list.add(new BasicNameValuePair("type","2"));
		}else if (isWhere==2) {
			list.add(new BasicNameValuePair("pwd", strPwd));
		}
		// The request is made in before() and after() receives its reply; isWhere is read when the
		// reply arrives, not when the request was built.
		MyAsyncTask<ValidateCodeVo> myAsyncTask=new MyAsyncTask<ValidateCodeVo>(this,showMsg,true) {
			public void exception() {
				showToast("当前网络状况异常...");
			}
			public ValidateCodeVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getUserCenterResultData(list, httpUrl);
			}
			public void after(ValidateCodeVo result) {
				if (result!=null) {
					if (isWhere==1) {
						checkCode(result);
					}else if (isWhere==2) {
						toForgetpwd(result);
					}
				} else {
					showToast("服务器出现异常");
				}
			}
		};
		myAsyncTask.execute();
	}
	
	/**
	 * 重置密码
	 */
	private void toForgetpwd(ValidateCodeVo result) {
		// Code "1" opens the login screen and closes this one; every other code resets to step 1,
		// so the user has to request and check a new SMS code.
		if (result.getCode().equals("1")) {
			showToast("密码重置成功，为您跳转登录页面");
			goIntent(LogInActivity.class);
			finish();
		}else if (result.getCode().equals("0")) {
			showCustomToast("服务器繁忙\n请稍后重试");
			checkCodeShowView(false);
		}else if (result.getCode().equals("100")) {
			showCustomToast("该用户还没有注册");
			checkCodeShowView(false);
		}else {
			showCustomToast("网络状况异常");
			checkCodeShowView(false);
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_act_forgetpwd_deletephone:// 手机/新密码删除
			tvPrompt.setText("");
			tvPrompt.setVisibility(View.INVISIBLE);
			// In step 1, clearing the phone also cancels the countdown and clears isSendCode, so a
			// code requested for the old number cannot be submitted with a new one.
			if (isWhere==1) {
				edPhone.setVisibility(View.VISIBLE);
				edPhone.setText("");
				// 如果短信验证码已经发送则禁用掉验证按钮
				recycleCountDownTimer();
			}else if(isWhere==2) {
				edOldpwd.setVisibility(View.VISIBLE);
				edOldpwd.setText("");
			}
			break;
		case R.id.img_act_forgetpwd_showpwd:// 显示密码
			pwdShow(edOldpwd,imgShowpwd);
			break;
		case R.id.tv_act_forgetpwd_validatecode:// 获取验证码
			toValidateCode();
			break;
		case R.id.img_act_forgetpwd_deletepwd:// 验证码/确认密码删除
			tvPrompt.setText("");
			tvPrompt.setVisibility(View.INVISIBLE);
			if (isWhere==1) {
				edValidate.setVisibility(View.VISIBLE);
				edValidate.setText("");
			}else if(isWhere==2) {
				edNewpwd.setVisibility(View.VISIBLE);
				edNewpwd.setText("");
			}
			break;
		case R.id.tv_act_forgetpwd_forgetpwd:// 立即找回/重置
			// Taps are ignored until a code has been sent successfully; isSendCode is not cleared
			// on entering step 2, so the reset button works there as well.
			if (isSendCode) {
				if (isWhere==1) {
					toFirstStep();
				}else if (isWhere==2) {
					toSecondStep();
				}
			}
			break;
		case R.id.noData://点击加载新数据
			// loadError gets true when NetWorkUtil reports no network and false otherwise.
			if (NetWorkUtil.getNetWorkInfoType(getApplicationContext())==NetWorkUtil.NETWORK_NONE) {
				// 显示无网络界面
				loadError(true);
			} else {
				loadError(false);
			}
			break;
		}
	}
	
	/**
	 * 如果短信验证码已经发送则禁用掉验证按钮
	 */
	private void recycleCountDownTimer(){
		// Re-enables the send button, stops the countdown so onFinish and onTick no longer fire,
		// then greys out the submit button to match isSendCode being false.
		updateSendCodeTriggerState(true);// 启用发送验证码点击事件
		recycleTimer();// 回收Timer对象
		isSendCode=false;// 设置验证码未发送状态
		tvForgetpwd.setBackgroundResource(R.drawable.login_btn_button_disabled);
		tvForgetpwd.setTextColor(getResources().getColor(R.color.c5));
	}
	
	/**
	 * 请求发送短信验证码，根据返回结果更新UI
	 */
	private void loadValidateCode() {
		hideKeyboard();
		if (tvPrompt.getVisibility()==View.VISIBLE) {
			tvPrompt.setText("");
			tvPrompt.setVisibility(View.INVISIBLE);
		}
		// The send request carries only the phone number and type "2", posted to "/findCode".
		list=new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("userName", strEdTop));
		list.add(new BasicNameValuePair("type","2"));
		MyAsyncTask<ValidateCodeVo> myAsyncTask=new MyAsyncTask<ValidateCodeVo>(this,"短信验证码获取中...",true) {
			// A failed request shows a message and cancels the countdown, so the send button
			// comes back at once.
			public void exception() {
				showToast("当前网络状况异常...");
				recycleCountDownTimer();
			}
			public ValidateCodeVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getUserCenterResultData(list, "/findCode");
			}
			public void after(ValidateCodeVo result) {
				if (result!=null) {
					initValidateCode(result);
				} else {
					showToast("服务器出现异常");
				}
			}
		};
		myAsyncTask.execute();
	}
	
	/**
	 * 验证验证码发送状态
	 * 
	 * @param result
	 */
	private void initValidateCode(ValidateCodeVo result) {
		// Only code "1" enables submit; each other code shows its message and cancels the
		// countdown, e.g. "99" restores the "获取验证码" button at once instead of after 60 seconds.
		if (result.getCode().equals("1")) {
			isSendCode=true;// 已发送短信验证码
			tvForgetpwd.setBackgroundResource(R.drawable.login_btn_button_normal);
			tvForgetpwd.setTextColor(getResources().getColor(R.color.c1));
			showCustomToast("短信验证码已发送");
		} else if (result.getCode().equals("99")) {
			showCustomToast("该账号超过\n当天最大发送次数");
			recycleCountDownTimer();
		} else if (result.getCode().equals("0")) {
			showCustomToast("验证码发送失败\n请检查您的手机号码！");
			recycleCountDownTimer();
		} else if (result.getCode().equals("100")) {
			showCustomToast("该用户不存在");
			recycleCountDownTimer();
		} else {
			showCustomToast("验证码发送失败\n系统异常");
			recycleCountDownTimer();
		}
	}
	
	/**
	 * 验证验证码
	 */
	private void checkCode(ValidateCodeVo result) {
		// isWhere is set to 2 before checkCodeShowView(true) swaps the fields, so later taps on
		// the button run toSecondStep. Other codes only show a message, leaving step 1, the
		// countdown and isSendCode as they were.
		if (result.getCode().equals("1")) {// 验证校验成功
			showToast("验证校验成功，请设置新密码");
			isWhere=2;
			mTemplateTitleText.setText("重置密码");
			tvForgetpwd.setText("重置");
			tvForgetpwd.setBackgroundResource(R.drawable.login_btn_button_normal);
			tvForgetpwd.setTextColor(getResources().getColor(R.color.c1));
			checkCodeShowView(true);
		} else if (result.getCode().equals("0")) {// 验证码错误
			showCustomToast("验证码错误！\n请核对您的验证码");
		} else if (result.getCode().equals("100")) {// 用户不存在
			showCustomToast("该用户不存在");
		}else if (result.getCode().equals("2")) {// 被锁帐号
			showCustomToast("验证码校验失败\n该账号已被锁定！");
		}else{// 系统异常
			showCustomToast("验证码校验失败\n系统异常");
		}
	}
	
	/** 执行第一步操作 */
	private void toFirstStep(){
		strEdTop=edPhone.getText().toString().trim();
		if (strEdTop.equals("")) {
			tvPrompt.setVisibility(View.VISIBLE);
			tvPrompt.setText("手机号不能为空哦！");
		}else if (!ValidUtil.isMobileNO(strEdTop)) {
			tvPrompt.setVisibility(View.VISIBLE);
			tvPrompt.setText("请输入正确手机号码");
		}else{
			strEdBottom=edValidate.getText().toString().trim();
			// Any non-empty text from ValidUtil.validCheckCode is shown as the error; only when it
			// returns an empty string are the empty check and the request reached.
			if (ValidUtil.validCheckCode(strEdBottom).length()>0) {
				tvPrompt.setVisibility(View.VISIBLE);
				tvPrompt.setText(ValidUtil.validCheckCode(strEdBottom));
			}else if(strEdBottom.equals("")){
				tvPrompt.setVisibility(View.VISIBLE);
				tvPrompt.setText("验证码不能为空哦！");
			}else{
				loadData("验证中...",strCheckCode);
			}
		}
	}
	
	/** 执行第二步操作 */
	private void toSecondStep(){
		strPwd= edOldpwd.getText().toString().trim();
		if (strPwd.equals("")) {
			tvPrompt.setVisibility(View.VISIBLE);
			tvPrompt.setText("新密码不能为空哦！");
		}else if (strPwd.length()<6||strPwd.length()>20) {
			tvPrompt.setVisibility(View.VISIBLE);
			tvPrompt.setText("密码应为6-20位数字或英文字母");
		}else{
			// strEdBottom is reused here for the confirmation text, which must equal strPwd
			// exactly.
			strEdBottom=edNewpwd.getText().toString().trim();
			if (strEdBottom.equals("")) {
				tvPrompt.setVisibility(View.VISIBLE);
				tvPrompt.setText("确认密码不能为空哦！");
			}else if (!strPwd.equals(strEdBottom)) {
				tvPrompt.setVisibility(View.VISIBLE);
				tvPrompt.setText("两次输入密码不一致");
			}else{
				loadData("密码提交中...",strForgetpwd);
			}
		}
	}
	
	/**
	 * 获取验证码(第一步)
	 */
	private void toValidateCode(){
		strEdTop=edPhone.getText().toString().trim();
		if (strEdTop.equals("")) {
			tvPrompt.setVisibility(View.VISIBLE);
			tvPrompt.setText("手机号不能为空哦！");
		}else if (!ValidUtil.isMobileNO(strEdTop)) {
			tvPrompt.setVisibility(View.VISIBLE);
			tvPrompt.setText("请输入正确手机号码");
		}else{
			// The button is disabled and the timer started before the request goes out, so it
			// stays disabled during the request and repeated taps cannot send a second request.
			tvValidatecode.setBackgroundResource(R.drawable.pop_bg_selector_disabled);
			tvValidatecode.setTextColor(getResources().getColor(R.color.gray));
			updateSendCodeTriggerState(false);// 禁用发送验证码点击事件
			startTimer();// 启动验证码发送倒计时
			loadValidateCode();
		}
	}
	
	/**
	 * 为输入框添加监听事件
	 * 
	 * @param ed
	 *            输入框
	 * @param img
	 *            输入框右侧图标
	 */
	private void edWatcher(EditText ed, final ImageView img) {
		ed.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The icon stays visible only while the field holds text, and is hidden again when
				// it is emptied.
				if (s.length()>0) {// 输入框非空状态
					img.setVisibility(View.VISIBLE);
				}else{
					img.setVisibility(View.GONE);
				}
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void afterTextChanged(Editable s) {}
		});
	}
	
	/**
	 * 自定义Toast
	 * @param msg 内容
	 */
	@SuppressLint("InflateParams")
	private void showCustomToast(String msg) {
		// The popup text view gets a fixed size taken from dimension resources before
		// CustomToastUtil shows the inflated view.
		int height=getResources().getDimensionPixelSize(R.dimen.px120);
		int wight=getResources().getDimensionPixelSize(R.dimen.px360);
		View view=LayoutInflater.from(this).inflate(R.layout.login_popshow, null);
		TextView tvPop=(TextView) view.findViewById(R.id.tv_login_popshow);
		FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(wight, height);
		tvPop.setLayoutParams(params);
		tvPop.setText(msg);
		CustomToastUtil.showToast(mContext, view);
	}
	
	/**
	 * 显示密码
	 * 
	 * @param ed
	 *            输入框
	 * @param img
	 *            显示密码图标
	 */
	private void pwdShow(EditText ed,ImageView img){
		// Switches the field to a visible-password input type and marks the icon as selected.
		ed.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
		img.setImageResource(R.drawable.login_btn_show_selected);
	}
	
	/**
	 * 验证码效验成功之后将输入框全部隐藏(第二步)
	 * 
	 * @param isShow
	 */
	private void checkCodeShowView(boolean isShow){
		// true hides the phone and code rows and shows empty password fields for step 2; false
		// restores the step 1 layout, empties all four fields and sets isSendCode false and
		// isWhere to 1.
		if (isShow) {
			edPhone.setText("");
			edPhone.setVisibility(View.GONE);
			edValidate.setText("");
			edValidate.setVisibility(View.GONE);
			tvValidatecode.setVisibility(View.GONE);
			imgTop.setImageResource(R.drawable.login_ico_cipher);
			imgBottom.setImageResource(R.drawable.login_ico_cipher);
			edOldpwd.setVisibility(View.VISIBLE);
			edOldpwd.setText("");
			edNewpwd.setVisibility(View.VISIBLE);
			edNewpwd.setText("");
			imgShowpwd.setVisibility(View.GONE);
		}else{// 重置页面显示
			isSendCode=false;
			isWhere=1;
			tvForgetpwd.setText("立即找回");
			edPhone.setText("");
			edPhone.setVisibility(View.VISIBLE);
			edValidate.setText("");
			edValidate.setVisibility(View.VISIBLE);
			tvValidatecode.setVisibility(View.VISIBLE);
			imgTop.setImageResource(R.drawable.login_ico_tel);
			imgBottom.setImageResource(R.drawable.login_ico_verify);
			edOldpwd.setVisibility(View.GONE);
			edOldpwd.setText("");
			edNewpwd.setVisibility(View.GONE);
			edNewpwd.setText("");
			imgShowpwd.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 获取验证码点击事件状态
	 */
	private void updateSendCodeTriggerState(boolean enabled) {
		// Passing false only disables the button; the grey disabled look is applied by
		// toValidateCode, and the countdown text by updateTimerUI.
		tvValidatecode.setEnabled(enabled);
		if (enabled) {
			tvValidatecode.setText("获取验证码");
			tvValidatecode.setBackgroundResource(R.drawable.pop_bg_selector_nomal);
			tvValidatecode.setTextColor(getResources().getColor(R.color.c1));
		}
	}
	
	/**
	 * 开启定时器倒计时
	 */
	private void startTimer(){
		// Runs for 60000 ms with a tick every 1000 ms; onFinish re-enables the send button, and
		// onTick passes the time left to updateTimerUI.
		timer = new CountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				updateTimerUI(millisUntilFinished);
			}
			@Override
			public void onFinish() {
				updateSendCodeTriggerState(true);
			}
		};
		timer.start();
	}
	/**
	 * 更新定时器倒计时UI
	 */
	private void updateTimerUI(long millisUntilFinished) {
		// Integer division drops the fraction, e.g. 59400 ms shows as " 59 秒后重获".
		tvValidatecode.setText(String.format(" %s 秒后重获", (millisUntilFinished / 1000)));
	}
	/**
	 * 回收timer
	 */
	private void recycleTimer(){
		if (timer != null) {
			timer.cancel();
			// The field is set to null after cancelling, so a later call finds nothing to cancel
			// and does nothing.
			timer = null;
		}
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling here keeps timer callbacks from updating this screen's views after it is
		// destroyed.
		recycleTimer();
		super.onDestroy();
	}
}
