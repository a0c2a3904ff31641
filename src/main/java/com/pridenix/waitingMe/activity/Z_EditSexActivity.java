/*
 * Lets the user pick one of two sex options and submit the choice to the server. onCreate reads
 * the current value from the "sexChange" intent extra, shows the matching check image and stores
 * the value in sex. Tapping either row swaps which check image is visible and rewrites sex. The
 * save button sends sex through RemoteImpl in an ItktAsyncTask; on a "0000" result code it caches
 * the value under "sex" in shared preferences and closes. The sex field is the state shared
 * between the click handlers and the task.
 */
package com.pridenix.waitingMe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.beans.BaseVo;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.LogUtil;
import com.pridenix.waitingMe.util.SharedPreferenceUtil;

/**
 * 编辑性别
 *
 */
public class Z_EditSexActivity extends AbstractActivity implements OnClickListener{
	Intent intent;
	private Button btnSave;
	private ImageButton back,imgbtnMale,imgbtnFemale;
	private RelativeLayout layoutMale,layoutFemale;
	private String userId;
	private String imei;
	private String phone;
	private String score;
	private String address;
	private String nickName, sex;
	private String intro;
	private String userImageUrl,mail;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		// requestWindowFeature has to run before setContentView, because Android rejects a window
		// feature requested after content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_edit_sex);
		btnSave = (Button)findViewById(R.id.btn_edit_save);
		back = (ImageButton)findViewById(R.id.imageButton_back);
		imgbtnMale = (ImageButton)findViewById(R.id.imgbtn_edit_sex_male);
		imgbtnFemale = (ImageButton)findViewById(R.id.imgbtn_edit_sex_female);
		layoutMale = (RelativeLayout)findViewById(R.id.layout_edit_sex_male);
		layoutFemale = (RelativeLayout)findViewById(R.id.layout_edit_sex_female);
		
		btnSave.setOnClickListener(this);
		back.setOnClickListener(this);
		layoutMale.setOnClickListener(this);
		layoutFemale.setOnClickListener(this);
		// The extra must be present, or the chained calls throw a NullPointerException. Only "0"
		// selects the male row; any other value, such as "1", selects the female row.
		if(getIntent().getExtras().getString("sexChange").equals("0")){
			imgbtnMale.setVisibility(ImageView.VISIBLE);
			imgbtnFemale.setVisibility(ImageButton.INVISIBLE);
			sex = "0";
		}else{
			imgbtnMale.setVisibility(ImageButton.INVISIBLE);
			imgbtnFemale.setVisibility(ImageView.VISIBLE);
			sex = "1";
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_back:
			finish();
			break;
		case R.id.btn_edit_save://提交修改的信息
			LogUtil.i("------userId----"+FlyApplication.USER_ID);
			new ItktAsyncTask<Void, Void, BaseVo>(){
				@Override
				public BaseVo before(Void... params) throws Exception {
					return RemoteImpl.getInstance().editPersonalInformation(Z_EditSexActivity.this.imei, Z_EditSexActivity.this.userId, Z_EditSexActivity.this.userImageUrl, Z_EditSexActivity.this.phone, Z_EditSexActivity.this.score, "null", Z_EditSexActivity.this.address, Z_EditSexActivity.this.intro, Z_EditSexActivity.this.nickName, sex);
				}
				@Override
				public void after(BaseVo result) {
					// "0000" is the success code. Any other code shows the server's own
					// description and keeps the screen open so the user can try again.
					if(!result.getRescode().equals("0000")){
						showShortToastMessage(result.getResdesc());
					}else{
						showShortToastMessage("编辑性别成功！");
						// The local copy is written only after the server accepts the change, so
						// the stored preference follows the server.
						SharedPreferenceUtil.saveString(Z_EditSexActivity.this, "sex", sex);
						finish();
					}
				}

				@Override
				public void exception() {
					showShortToastMessage("编辑性别失败！");
				}
			}.execute();
			break;
		// Row taps only change the local selection and the visible check image; nothing is sent
		// until save is pressed.
		case R.id.layout_edit_sex_male:
			imgbtnMale.setVisibility(ImageView.VISIBLE);
			imgbtnFemale.setVisibility(ImageButton.INVISIBLE);
			sex = "0";
			break;
		case R.id.layout_edit_sex_female:
			imgbtnMale.setVisibility(ImageView.INVISIBLE);
			imgbtnFemale.setVisibility(ImageButton.VISIBLE);
			sex = "1";
			break;
		default:
			break;
		}
	}

}
