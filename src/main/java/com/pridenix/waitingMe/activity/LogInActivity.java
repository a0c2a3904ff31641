package com.pridenix.waitingMe.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.api.RemoteImpl;
import com.pridenix.waitingMe.app.SinoValueManager;
import com.pridenix.waitingMe.entity.LogInVo;
import com.pridenix.waitingMe.task.MyAsyncTask;
import com.pridenix.waitingMe.util.CustomToastUtil;
import com.pridenix.waitingMe.util.NetWorkUtil;
import com.pridenix.waitingMe.util.ValidUtil;

public class LogInActivity extends SinoBaseActivity implements
		View.OnClickListener {

	private Context mContext;
	private LinearLayout llLayout;
	private EditText edPhone;// 用户手机号
	private EditText edPassword;// 用户密码
	private TextView tvLogin;// 点击登录
	private TextView tvForgetpwd;// 忘记密码
	private TextView tvValidateCode;// 输入验证码
	private TextView tvPrompt;// 提示界面中间提示文字
	private ImageView imgLogTop;// 手机登录时上面图片
	private ImageView imgLogBottom;// 手机登录时下面图片
	private ImageView imgDelPhone;// 清除手机号码
	private ImageView imgDelPassword;// 清除密码
	private String strPhone;// 手机号码
	private String strPassword;// 密码
	private boolean isWatcher = false;// 判断点击按钮是否可用

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideViewForGone(mTemplateRightImg);
		showView(mTemplateRightText);
		setContentView(R.layout.activity_login);
		
		mTemplateRightText.setText(getResources().getString(R.string.register));
		mTemplateTitleText.setText(getResources().getString(R.string.log_in));
		// initView must run before initClick, because initClick dereferences the fields that
		// initView assigns.
		initView();
		initClick();
	}

	/**
	 * 给相应按钮添加点击事件
	 */
	private void initClick() {
		this.findViewById(R.id.tv_act_login_know).setOnClickListener(this);
		tvLogin.setOnClickListener(this);
		tvForgetpwd.setOnClickListener(this);
		tvValidateCode.setOnClickListener(this);
		imgDelPhone.setOnClickListener(this);
		imgDelPassword.setOnClickListener(this);
		mTemplateRightText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goIntent(RegisterActivity.class);
			}
		});
		// 进行初始化时判断edittext的值，如果为空则使图片消失
		edWatcher(edPhone, imgDelPhone);
		edWatcher(edPassword, imgDelPassword);
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		mContext = LogInActivity.this;
		llLayout = (LinearLayout) this.findViewById(R.id.ll_act_login_layout);
		edPhone = (EditText) this.findViewById(R.id.ed_act_login_phone);
		edPassword = (EditText) this.findViewById(R.id.ed_act_login_pwd);
		tvLogin = (TextView) this.findViewById(R.id.tv_act_login_login);
		tvForgetpwd = (TextView) this
				.findViewById(R.id.tv_act_login_forgetpwd);
		tvValidateCode = (TextView) this
				.findViewById(R.id.tv_act_login_validatecode);
		tvPrompt = (TextView) this.findViewById(R.id.tv_act_login_prompt);
		imgLogTop = (ImageView) this.findViewById(R.id.img_act_login_top);
		imgLogBottom = (ImageView) this.findViewById(R.id.img_act_login_bottom);
		imgDelPhone = (ImageView)this.findViewById(R.id.img_act_login_deletephone);
		imgDelPassword = (ImageView)this.findViewById(R.id.img_act_login_deletepwd);
	}

	/**
	 * 加载数据
	 */
	private void loadData() {
		hideKeyboard();
		// A leftover validation message is cleared before the request starts, so it does not sit
		// beside the result toast.
		if (tvPrompt.getVisibility() == View.VISIBLE) {
			tvPrompt.setText("");
			tvPrompt.setVisibility(View.INVISIBLE);
		}
		MyAsyncTask<LogInVo> myAsyncTask = new MyAsyncTask<LogInVo>(
				LogInActivity.this, "登录中...", true) {

			@Override
			public void exception() {
				showToast("网络出现异常");
			}

			@Override
			public LogInVo before(Void... params) throws Exception {

				return RemoteImpl.getInstance().getLogInData(strPhone,
						strPassword);
			}

			@Override
			public void after(LogInVo result) {
				// A null result is reported as a server error. Request failures arrive in
				// exception() instead.
				if (result != null) {
					resultLogIn(result);
				}else {
					showToast("服务器出现异常");
				}

			}

		};
		myAsyncTask.execute();
	}

	/**
	 * 处理接口返回结果
	 * @param result 网络请求返回数据
	 */
	private void resultLogIn(LogInVo result) {
		String rescode = result.getRescode();
		// Only "0000" counts as success. "1001" and "1000" get their own messages, and every other
		// code shares the generic one.
		if (rescode.equals("0000")) {
			// 存储用户id
			SinoValueManager.removeLogIn(LogInActivity.this);
			SinoValueManager.putValue(LogInActivity.this,
					"user_phone", strPhone, true);
			if (result.getUserId() != null) {
				SinoValueManager.putValue(LogInActivity.this,
						"user_id", result.getUserId(), true);
			}
			// 存储用户头像
			if (result.getUrl() != null) {
				SinoValueManager.putValue(LogInActivity.this,
						"user_img", result.getUrl(), true);
			}
			// 存储用户昵称
			if (result.getNickName() != null) {
				SinoValueManager.putValue(LogInActivity.this,
						"user_nickname", result.getNickName(),
						true);
			}
			if (result.getScore() != null) {
				SinoValueManager.putValue(LogInActivity.this,
						"user_score", result.getScore(), true);
			}// 存储用户消息数量
			if (result.getMessageNum() != null) {
				SinoValueManager.putValue(LogInActivity.this,
						"user_messagenum",
						result.getMessageNum(), true);
			}// 存储用户中心id
			if (result.getUserCenterId() != null) {
				SinoValueManager.putValue(LogInActivity.this,
						"user_centerid",
						result.getUserCenterId(), true);
			}
			// Observers are notified before the dialog opens, so other screens update whichever
			// dialog button is chosen.
			notifyLoginSuccess();
			showLogDiaLog();
		} else if (rescode.equals("1001")) {
			showCustomToast("账号不存在");
		} else if (rescode.equals("1000")) {
			showCustomToast("密码错误");
		} else {
			showCustomToast("账号存在异常");
		}
	}

	/**
	 * 登录成功要通知其他页面
	 */
	private void notifyLoginSuccess() {
		for (ObServer os : observerList) {
			os.onLoginSuccess();
		}
	}

	/**
	 * 自定义toast 显示登录结果提示
	 */
	private void showCustomToast(String msg) {
		int height = getResources().getDimensionPixelSize(R.dimen.px120);
		int wight = getResources().getDimensionPixelSize(R.dimen.px360);
		View view = LayoutInflater.from(LogInActivity.this).inflate(
				R.layout.login_popshow, null);
		TextView tvPop = (TextView) view.findViewById(R.id.tv_login_popshow);
		// The toast text is sized to px360 by px120. FrameLayout params are set, so the inflated
		// layout's root is expected to be a FrameLayout.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(wight,
				height);
		tvPop.setLayoutParams(params);
		tvPop.setText(msg);
		CustomToastUtil.showToast(mContext, view);
	}

	/**
	 * 登录成功对话框
	 */
	private void showLogDiaLog() {

		showDialog(LogInActivity.this,"登录成功！\n\n一个账号可以做的更多！", "了解一下", R.color.blue1,
				"跳过", R.color.blue1, new DialogOnClickListener() {

			@Override
			public void onSure(View v) {
				goIntent(SinoPassActivity.class);
				finish();
			}

			@Override
			public void onCancle(View v) {
				finish();
			}
		}, false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Clearing either field also clears the prompt and sets the text to empty, which fires the
		// watcher and disables the login button again.
		case R.id.img_act_login_deletephone:// 清除号码
			tvPrompt.setText("");
			tvPrompt.setVisibility(View.INVISIBLE);
			edPhone.setText("");
			break;
		case R.id.img_act_login_deletepwd:// 清除密码
			tvPrompt.setText("");
			tvPrompt.setVisibility(View.INVISIBLE);
			edPassword.setText("");
			break;
		case R.id.tv_act_login_forgetpwd:// 点击跳到“忘记密码”页面
			goIntent(ForgetPasswordActivity.class);
			// This screen finishes here, so leaving for the forgot-password page does not keep it
			// on the back stack.
			finish();
			break;
		case R.id.tv_act_login_login:// 完成登录
			if (isWatcher) {
				toSetPrompt();
			}
			break;
		case R.id.tv_act_login_know:// 了解更多
			goIntent(SinoPassActivity.class);
			break;
			
		case R.id.tv_login_dialog_left://左点击对话框（跳过）
			
			finish();
			break;
		case R.id.tv_login_dialog_right://右点击 对话框（了解一下）
			
			goIntent(SinoPassActivity.class);
			finish();
			break;
		case R.id.noData://断网刷新
			if (NetWorkUtil.getNetWorkInfoType(getApplicationContext()) == NetWorkUtil.NETWORK_NONE) {
				loadError(true);
			} else {
				loadError(false);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 完成登录（判断手机号、密码是否为空显示提示信息）
	 */
	private void toSetPrompt() {
		// The trimmed input is stored in fields that the background task reads in loadData, so
		// whitespace-only input counts as empty. The password is read only after the phone number
		// passes.
		strPhone = edPhone.getText().toString().trim();
		if (strPhone.equals("")) {// 判断手机号码是否为空
			tvPrompt.setVisibility(View.VISIBLE);
			tvPrompt.setText("手机号不能为空哦！");
		} else if (!ValidUtil.isMobileNO(strPhone)) {// 判断手机格式
			tvPrompt.setVisibility(View.VISIBLE);
			tvPrompt.setText("请输入正确手机号码");
		} else {
			strPassword = edPassword.getText().toString().trim();
			// 判断密码是否为空
			if (strPassword.equals("")) {
				tvPrompt.setVisibility(View.VISIBLE);
				tvPrompt.setText("密码不能为空哦！");
			} else if (strPassword.length() < 6
					|| strPassword.length() > 20) {// 密码位数 判断
				tvPrompt.setVisibility(View.VISIBLE);
				tvPrompt.setText("密码应为6-20位数字或英文字母");
			} else {
				loadData();
			}
		}
	}

	/**
	 * 判断输入框状态显示
	 * @param ed 输入框
	 * @param img 输入框删除键
	 */
	private void edWatcher(final EditText ed, final ImageView img) {
		ed.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Emptying a field hides its clear icon with GONE and also clears any prompt,
				// because the prompt may refer to that field.
				if (s.length() > 0) {
					img.setVisibility(View.VISIBLE);
				} else {
					tvPrompt.setText("");
					tvPrompt.setVisibility(View.INVISIBLE);
					img.setVisibility(View.GONE);
				}
				// Both fields are checked on every change to either one, so the login button is
				// enabled only when the password is non-empty and the phone field holds at least
				// 11 characters.
				if (edPassword.getText().length() > 0
						&& edPhone.getText().length() > 10) {
					tvLogin.setBackgroundResource(R.drawable.login_btn_button_normal);
					tvLogin.setTextColor(getResources().getColor(R.color.c1));
					// isWatcher is the only gate on the login tap, so the button stays clickable
					// while styled as disabled, and onClick ignores it until this is true.
					isWatcher = true;
				} else {
					tvLogin.setBackgroundResource(R.drawable.login_btn_button_disabled);
					tvLogin.setTextColor(getResources().getColor(R.color.c5));
					isWatcher = false;
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

}
