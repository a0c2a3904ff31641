/*
 * Lets a logged-in user change their password. On submit, the typed old password is checked
 * against the one kept in shared preferences, then the two new entries must match and be 6 to 21
 * characters long before the remote changePwd call runs in an ItktAsyncTask. A rescode of "0000"
 * counts as success: the new password replaces the stored one, the login screen opens,
 * LeftFragment's handler gets message 3 and this activity closes. Any other code shows the
 * server's description in the prompt view. The back button only finishes.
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
import com.pridenix.waitingMe.fragment.LeftFragment;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.FlyUtil;
import com.pridenix.waitingMe.util.SharedPreferenceUtil;

public class Z_ChangePwdActivity extends AbstractActivity implements
		View.OnClickListener {
	private ImageButton back;
	private EditText edtNewPwd;
	private EditText edtOldPwd;
	private EditText edtNewPwdAgain;
	private Button btnSubmit;
	private TextView tvPrompt;
	private String imei;
	private String password;
	private String pwd2;
	private String userId;
	private String oldPwds;
	Intent intent;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		// Window features have to be requested before setContentView, so this call comes ahead of
		// the layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_changepwd);
		back = (ImageButton) findViewById(R.id.imageButton_back);
		edtOldPwd = (EditText) findViewById(R.id.edit_changePwd_oldPwd);
		edtNewPwd = (EditText) findViewById(R.id.edit_changePwd_newPwd);
		edtNewPwdAgain = (EditText) findViewById(R.id.edit_changePwd_pwdAgain);
		btnSubmit = (Button) findViewById(R.id.btn_changePwd_submit);
		tvPrompt = (TextView) findViewById(R.id.tv_prompt);

		back.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_back:
			finish();
			break;

		case R.id.btn_changePwd_submit:
			// The inputs are read into fields at click time, and the anonymous task below reads
			// them from there when it sends and saves the new password.
			password = edtNewPwd.getText().toString();
			pwd2 = edtNewPwdAgain.getText().toString();
			oldPwds = edtOldPwd.getText().toString();
			userId = FlyApplication.USER_ID;
			imei = FlyApplication.getUniquely(Z_ChangePwdActivity.this);
			// The old password is checked only locally, against the value saved under the
			// "password" key, and a mismatch stops here without any network call.
			if (!oldPwds.equals(SharedPreferenceUtil.getString(
					Z_ChangePwdActivity.this, "password"))) {
				tvPrompt.setVisibility(View.VISIBLE);
				tvPrompt.setText("原密码输入错误，请重新输入！");

			} else {
				if (!(password.equals(pwd2))) {
					tvPrompt.setVisibility(View.VISIBLE);
					tvPrompt.setText("两次密码不一样哦，请重新输入！");
				} else if (password.length() < 6 || pwd2.length() > 21) {
					tvPrompt.setVisibility(View.VISIBLE);
					tvPrompt.setText("密码格式不正确");
				} else {
					if (!(password.equals("")) && !(pwd2.equals(""))) {
						new ItktAsyncTask<Void, Void, BaseVo>() {
							@Override
							public BaseVo before(Void... params)
									throws Exception {
								return RemoteImpl.getInstance().changePwd(
										password);
							}

							@Override
							public void after(BaseVo result) {
								if (!result.getRescode().equals("0000")) {
									tvPrompt.setVisibility(View.VISIBLE);
									tvPrompt.setText(result.getResdesc());
								} else {
									tvPrompt.setVisibility(View.INVISIBLE);
									showShortToastMessage(result.getResdesc());
									// The stored password changes only after the server accepts
									// the change, so the next local old-password check compares
									// against the new value.
									SharedPreferenceUtil.saveString(
											Z_ChangePwdActivity.this,
											"password", password);
									intent = new Intent(
											Z_ChangePwdActivity.this,
											Z_LoginActivity.class);
									FlyUtil.intentForward(
											Z_ChangePwdActivity.this, intent);
									overridePendingTransition(
											R.anim.activity_on,
											R.anim.activity_off);
									LeftFragment.handler.sendEmptyMessage(3);
									finish();
								}
							}

							@Override
							public void exception() {

							}
						}.execute();
					} else {
						tvPrompt.setVisibility(View.VISIBLE);
						tvPrompt.setText("不能为空哦！");
					}
				}
			}

			break;

		default:
			break;
		}

	}
}
