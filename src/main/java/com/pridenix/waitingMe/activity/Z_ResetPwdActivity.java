/*
 * Sets a new password for the phone number passed in the "phoneReset" extra. When submit is
 * tapped, both fields must be filled, must match, and must be 6 to 21 characters long; the first
 * failing rule is shown in tvPrompt. When all three hold, resetPwd runs in the background. A
 * success code shows a toast and closes the screen, while a failure code shows the server
 * description inline.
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
import com.pridenix.waitingMe.beans.BaseVo;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.LogUtil;

/**
 * @desc 重置密码
 *
 */
public class Z_ResetPwdActivity extends AbstractActivity implements View.OnClickListener{
	private ImageButton back;
	private EditText edtNewPwd;
	private EditText edtPwdAgain;
	private Button btnSubmit;
	private TextView tvPrompt;
	Intent intent;
	private String password;
	private String password2;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		this.isTemplate = false;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_reset_pwd);
		back=(ImageButton) findViewById(R.id.imageButton_back);
		edtNewPwd=(EditText) findViewById(R.id.edit_resetPwd_newPwd);
		edtPwdAgain=(EditText) findViewById(R.id.edit_resetPwd_pwdAgain);
		btnSubmit=(Button) findViewById(R.id.btn_resetPwd_submit);
		tvPrompt=(TextView)findViewById(R.id.tv_prompt);

		back.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_back:
			finish();
			break;

		case R.id.btn_resetPwd_submit:
			password=edtNewPwd.getText().toString();
			password2=edtPwdAgain.getText().toString();
			// Either field being empty stops here before the equality check.
			if(password.equals("")||password2.equals("")){
				tvPrompt.setVisibility(View.VISIBLE);
				tvPrompt.setText("不能为空哦！");
			}else if(!password.equals(password2)){
				tvPrompt.setVisibility(View.VISIBLE);
				tvPrompt.setText("两次密码不一样哦，请重新输入！");
			}else if(password.length()<6||password.length()>21){
				tvPrompt.setVisibility(View.VISIBLE);
				tvPrompt.setText("密码格式不正确");
			}else{
				//请求服务器，实现重置密码
				new ItktAsyncTask<Void, Void, BaseVo>() {

					@Override
					public BaseVo before(Void... params) throws Exception {
						LogUtil.i("重置密码的的手机号码"+getIntent().getExtras().getString("phone"));
						// getExtras is dereferenced directly, so this screen must be started with
						// extras that include "phoneReset".
						return RemoteImpl.getInstance().resetPwd(getIntent().getExtras().getString("phoneReset"), password);
					}

					@Override
					public void after(BaseVo result) {
						// "0000" is the success code; any other value keeps the screen open with
						// the server's message shown.
						if (!result.getRescode().equals("0000")) {
							tvPrompt.setVisibility(View.VISIBLE);
							tvPrompt.setText(result.getResdesc());
						} else {
							tvPrompt.setVisibility(View.INVISIBLE);
							showShortToastMessage(result.getResdesc());//重置密码成功
							finish();
						}
					}

					@Override
					public void exception() {//密码重置失败
					}
				}.execute();

			}
			break;

		default:
			break;
		}

	}
}
