/*
 * Lets a logged-in user change their password with three fields: old password, new password and
 * confirmation. Each field has a clear image that shows only while it has text, and the old
 * password field also restyles the save button. A save tap validates the inputs locally, then
 * posts the user id and both passwords to /updatePwd in a MyAsyncTask. On success the stored login
 * is removed, other screens are notified through their static handlers, and the user is sent to
 * the login screen.
 */
package com.pridenix.waitingMe.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.api.RemoteImpl;
import com.pridenix.waitingMe.app.SinoValueManager;
import com.pridenix.waitingMe.entity.ValidateCodeVo;
import com.pridenix.waitingMe.fragment.MineFragment;
import com.pridenix.waitingMe.task.MyAsyncTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 修改密码
 */
@SuppressLint("ResourceAsColor")
public class ChangePassWordActivity extends SinoBaseActivity implements
		View.OnClickListener {
	/** 原始密码 */
	private EditText pass_oldPass_et;
	/** 新密码 */
	private EditText pass_newPass_et;
	/** 新密码(确认) */
	private EditText pass_newPassOK_et;
	/** 保存 */
	private TextView pass_OK;
	/** 三个删除图片 */
	private ImageView pass_deleteImg1, pass_deleteImg2, pass_deleteImg3;

	/**
	 * Captured from the fields on each save tap and read later by getUpdatePass when it builds the
	 * request.
	 */
	private String oldPass, newPass, newPassOK;
	/**
	 * Request parameters are built on the UI thread and read by the background call in the async
	 * task.
	 */
	private ArrayList<NameValuePair> list;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Hides the right-hand image and text of the template title bar before the layout is set.
		hideViewForGone(mTemplateRightImg);
		hideViewForGone(mTemplateRightText);
		setContentView(R.layout.personal_change_password);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		mTemplateTitleText.setText("修改密码");
		pass_oldPass_et = (EditText) findViewById(R.id.pass_oldPass_et);
		pass_newPass_et = (EditText) findViewById(R.id.pass_newPass_et);
		pass_newPassOK_et = (EditText) findViewById(R.id.pass_newPassOK_et);
		pass_OK = (TextView) findViewById(R.id.pass_OK);
		pass_OK.setOnClickListener(this);
		pass_deleteImg1 = (ImageView) findViewById(R.id.pass_deleteImg1);
		pass_deleteImg2 = (ImageView) findViewById(R.id.pass_deleteImg2);
		pass_deleteImg3 = (ImageView) findViewById(R.id.pass_deleteImg3);
		pass_deleteImg1.setOnClickListener(this);
		pass_deleteImg2.setOnClickListener(this);
		pass_deleteImg3.setOnClickListener(this);
		
		// 三个密码输入框
		edWatcher(pass_oldPass_et, pass_deleteImg1);
		edWatcher(pass_newPass_et, pass_deleteImg2);
		edWatcher(pass_newPassOK_et, pass_deleteImg3);
	}

	/**
	 * Toggles the clear image on every text change; for the old password field it also switches
	 * the save button between its normal and disabled look, though the click listener stays
	 * attached in both cases.
	 */
	private void edWatcher(final EditText ed, final ImageView img) {
		ed.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(s.length()>0) {
					img.setVisibility(View.VISIBLE);
				} else {
					img.setVisibility(View.GONE);
				}
				
					if(ed==pass_oldPass_et) {//更改保存按钮样式
						if(s.length()>0) {
							pass_OK.setBackgroundResource(R.drawable.login_btn_button_normal);
							pass_OK.setTextColor(getResources().getColor(R.color.c1));
						} else {
							pass_OK.setBackgroundResource(R.drawable.login_btn_button_disabled);
							pass_OK.setTextColor(getResources().getColor(R.color.c5));
						}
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
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// 旧密码删除
		case R.id.pass_deleteImg1:
			pass_oldPass_et.setText("");
			break;

		// 新密码删除
		case R.id.pass_deleteImg2:
			pass_newPass_et.setText("");
			break;
		// 确认新密码删除
		case R.id.pass_deleteImg3:
			pass_newPassOK_et.setText("");
			break;

		// Checks run in order and stop at the first failure: each field must be non-empty, the
		// confirmation must equal the new password, then the new password must be 6 to 20
		// characters; for example, matching inputs abc fail with the minimum-length message.
		case R.id.pass_OK:
			oldPass = pass_oldPass_et.getText().toString();
			newPass = pass_newPass_et.getText().toString();
			newPassOK = pass_newPassOK_et.getText().toString();
			if (oldPass.equals("")) {
				showToast("请填写旧密码！");
				break;
			}else if (newPass.equals("")) {
				showToast("请填写新密码！");
				break;
			}else if (newPassOK.equals("")) {
				showToast("请填写确认新密码！");
				break;
			}else if (!newPassOK.equals(newPass)) {
				showToast("新密码输入不一致！");
				break;
			}else if (newPass.length()<6) {
				showToast("密码长度最少6位!");
				break;
			}else if (newPass.length()>20) {
				showToast("密码长度最多20位!");
				break;
			}

			getUpdatePass();
			break;
		}
	}


	/**
	 * Sends the user id, old and new password to /updatePwd off the UI thread; after() then runs
	 * with the parsed result.
	 */
	private void getUpdatePass() {
		this.list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("id",
				SinoValueManager.getUserCenterId(this)));
		list.add(new BasicNameValuePair("oldPwd", oldPass));
		list.add(new BasicNameValuePair("newPwd", newPass));
		
		
		MyAsyncTask<ValidateCodeVo> versionTask = new MyAsyncTask<ValidateCodeVo>(
				ChangePassWordActivity.this, true) {

			@Override
			public ValidateCodeVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getUpdatePass(list,"/updatePwd");
			}

			@Override
			public void after(ValidateCodeVo result) {
				if (result != null) {
					// On code 1 the MineFragment handler gets message 4 and the
					// MineSettingActivity handler gets message 10, each only if it is non-null;
					// codes other than those listed here show nothing.
					if (result.getCode().equals("1")) {
						showToast("密码修改成功！");
						SinoValueManager.removeLogIn(ChangePassWordActivity.this);
						if (MineFragment.handler != null) {
							MineFragment.handler.sendEmptyMessage(4);
						}
						if(MineSettingActivity.handler!=null){
							MineSettingActivity.handler.sendEmptyMessage(10);
						}
						goIntent(LogInActivity.class);
						
						finish();
					} else if (result.getCode().equals("0")) {
						showToast("密码修改失败！");
					}else if (result.getCode().equals("9")) {
						showToast("输入有误， 请重新输入！");
					}else if (result.getCode().equals("102")) {
						showToast("旧密码输入错误！");
					}else if (result.getCode().equals("203")) {
						showToast("系统异常！");
					}
				} else {
					showToast("数据为空！");
				}
			}

			// Left empty, so a failed request shows no message from this activity.
			@Override
			public void exception() {
			}
		};
		versionTask.execute();
	}

}
