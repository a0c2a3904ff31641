/*
 * Edits the user's personal description. The text from the "tvDescription" extra fills the shared
 * edit layout, which is relabeled with a description title and a 30-character hint. Save refuses
 * text over 30 characters and otherwise sends it through editPersonalInformation in an
 * ItktAsyncTask. A "0000" rescode stores the text under "intro" in shared preferences and closes
 * the screen, while any other code shows the server's description. Cancel only clears the field.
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

public class Z_EditDescriptionActivity  extends AbstractActivity implements View.OnClickListener{
	private ImageButton back;
	private TextView tvTitle;
	private EditText edtDirections;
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
		edtDirections=(EditText)findViewById(R.id.edit_edit_nickName);
		// getExtras must be non-null here, so the starting intent has to carry extras, and the
		// "tvDescription" extra supplies the initial text.
		edtDirections.setText(getIntent().getExtras().getString("tvDescription"));
		btnCancel=(Button)findViewById(R.id.btn_edit_cancel);
		btnSave=(Button)findViewById(R.id.btn_edit_save);
		back=(ImageButton)findViewById(R.id.imageButton_back);
		tvTitle=(TextView)findViewById(R.id.tv_edit_title);
		tvPrompt=(TextView)findViewById(R.id.tv_edit_prompt);
		
		tvTitle.setText("个人说明");
		tvPrompt.setText("最多输入30个汉字哦！");
		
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
			intro=edtDirections.getText().toString();
			// length counts UTF-16 chars, so 30 Chinese characters or 30 Latin letters pass, while
			// 31 of either is refused before any network call.
			if(intro.length()>30){
				showShortToastMessage("最多允许输入30个汉字哦！");
			}else{
				new ItktAsyncTask<Void, Void, BaseVo>(){

					@Override
					public BaseVo before(Void... params) throws Exception {
						
						// The new text travels in the intro position, and the mail position gets
						// the literal string "null".
						return RemoteImpl.getInstance().editPersonalInformation(imei, userId, userImageUrl, phone, score, "null", address, intro, nickName, sex);
					}

					@Override
					public void after(BaseVo result) {
						if(!result.getRescode().equals("0000")){
							showShortToastMessage(result.getResdesc());
						}else{
							showShortToastMessage("编辑个人说明成功！");
							// The local copy is written only after the server reports success.
							SharedPreferenceUtil.saveString(Z_EditDescriptionActivity.this, "intro", intro);
							finish();
						}
					}

					@Override
					public void exception() {
						showShortToastMessage("编辑个人说明失败！");
					}}.execute();
				
			}
			
			break;
		case R.id.btn_edit_cancel:
			edtDirections.setText("");
			break;
			default:
				break;
		}
	}

}
