/*
 * Edits the user's email address using the same edit layout as the nickname screen, with the
 * prompt hidden. The starting intent's "tvMail" extra pre-fills the field. On save, an empty
 * address is sent as is, and anything else must first pass isEmail. The profile update runs in an
 * ItktAsyncTask. A "0000" rescode saves the address under "mail" in shared preferences and closes
 * the screen; other codes show the server's description.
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
import com.pridenix.waitingMe.util.SharedPreferenceUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Z_EditEmailActivity extends AbstractActivity implements View.OnClickListener{
	private ImageButton back;
	private TextView tvTitle;
	private EditText edtEmail;
	private TextView tvPrompt;
	private String imei;
	private String userId;
	private String userImageUrl;
	private String phone;
	private String score;
	private String address;
	private String nickName;
	private String mail;
	private String intro;
	private String sex;
	private Button btnCancel;
	private Button btnSave;
	Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_edit_nickname);
		edtEmail=(EditText)findViewById(R.id.edit_edit_nickName);
		edtEmail.setText(getIntent().getExtras().getString("tvMail"));
		btnCancel=(Button)findViewById(R.id.btn_edit_cancel);
		btnSave=(Button)findViewById(R.id.btn_edit_save);
		back=(ImageButton)findViewById(R.id.imageButton_back);
		tvTitle=(TextView)findViewById(R.id.tv_edit_title);
		tvPrompt=(TextView)findViewById(R.id.tv_edit_prompt);
		
		tvTitle.setText("邮箱");
		tvPrompt.setVisibility(View.INVISIBLE);
		
		btnCancel.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		back.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.imageButton_back:
			finish();
			break;
			
		case R.id.btn_edit_save:
			mail=edtEmail.getText().toString();
			
			// An empty field skips the format check, so an empty address is submitted and, on
			// success, saved as empty.
			if(!"".equals(mail)&&!isEmail(mail)){
				showShortToastMessage("邮箱格式不正确哦！");
			}else{
				new ItktAsyncTask<Void, Void, BaseVo>(){

					@Override
					public BaseVo before(Void... params) throws Exception {
						
						// The typed address goes in the mail position, and the other arguments are
						// this activity's fields as they stand.
						return RemoteImpl.getInstance().editPersonalInformation(imei, userId, userImageUrl, phone, score, mail, address, intro, nickName, sex);
					}

					@Override
					public void after(BaseVo result) {
						if(!result.getRescode().equals("0000")){
							showShortToastMessage(result.getResdesc());
						}else{
							showShortToastMessage("编辑邮箱成功！");
							SharedPreferenceUtil.saveString(Z_EditEmailActivity.this, "mail", mail);
							finish();
						}
						
					}

					@Override
					public void exception() {
						showShortToastMessage("编辑邮箱失败！");
					}}.execute();
			}
			
			break;
		case R.id.btn_edit_cancel:
			edtEmail.setText("");
			break;
			default:
				break;
		}
		
	}
	
	public boolean isEmail(String strEmail) {
		String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
		 Pattern p = Pattern.compile(strPattern);
		 Matcher m = p.matcher(strEmail);
	     return m.matches();
	}

}
