/*
 * Edits the user's nickname, pre-filled from the "tvNickName" extra. Save accepts 2 to 12
 * characters and sends the name through editPersonalInformation in an ItktAsyncTask, with the
 * literal "null" in the mail position. On a "0000" rescode it stores the name under "nickName" in
 * shared preferences, sends message 1 to LeftFragment's handler when that handler is set, and
 * finishes. Other codes show the server's description. Cancel clears the field.
 */
package com.pridenix.waitingMe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.beans.BaseVo;
import com.pridenix.waitingMe.fragment.LeftFragment;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.SharedPreferenceUtil;

public class Z_EditNickNameActivity extends AbstractActivity implements View.OnClickListener{
	
	private EditText edtNickName;
	
	private ImageButton back;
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
		edtNickName=(EditText)findViewById(R.id.edit_edit_nickName);
		edtNickName.setText(getIntent().getExtras().getString("tvNickName"));
		back=(ImageButton)findViewById(R.id.imageButton_back);
		btnCancel=(Button)findViewById(R.id.btn_edit_cancel);
		btnSave=(Button) findViewById(R.id.btn_edit_save);
		back.setOnClickListener(this);
		btnCancel.setOnClickListener(this);
		btnSave.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.imageButton_back:
			finish();
			break;

		case R.id.btn_edit_save:
			nickName=edtNickName.getText().toString();
			
			// Both bounds are inclusive: "ab" (2) and any 12-character name pass, while "a" or a
			// 13-character name is refused with no network call.
			if(nickName.length()<2||nickName.length()>12){
				showShortToastMessage("昵称长度不正确！");
				
			}else{
				new ItktAsyncTask<Void, Void, BaseVo>(){

					@Override
					public BaseVo before(Void... params) throws Exception {
						
						return RemoteImpl.getInstance().editPersonalInformation(imei, userId, userImageUrl, phone, score, "null", address, intro, nickName, sex);
					}

					@Override
					public void after(BaseVo result) {
						if(!result.getRescode().equals("0000")){
							showShortToastMessage(result.getResdesc());
						}else{
							
							showShortToastMessage("编辑昵称成功！");
							SharedPreferenceUtil.saveString(Z_EditNickNameActivity.this, "nickName", nickName);
							// The static handler may still be null, and the check lets the save
							// finish normally in that case.
							if(LeftFragment.handler!=null)
								LeftFragment.handler.sendEmptyMessage(1);
							finish();
						}
						
					}

					@Override
					public void exception() {
						showShortToastMessage("编辑昵称失败！");
					}}.execute();
			}
						
			break;
		case R.id.btn_edit_cancel:
			edtNickName.setText("");
			break;
			default:
				break;
		}
	}

}
