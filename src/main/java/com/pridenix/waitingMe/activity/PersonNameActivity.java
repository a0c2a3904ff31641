/*
 * Lets the user edit the nickname. init fills the field from the "mName" extra and turns the title
 * bar's right text into a save button, and the clear icon empties the field. Saving checks the
 * length before sending the profile edit to the server. On success the nickname is stored locally,
 * MineFragment and MineInfoActivity are told through their static handlers, and the screen closes.
 */
package com.pridenix.waitingMe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.api.RemoteImpl;
import com.pridenix.waitingMe.app.SinoApplication;
import com.pridenix.waitingMe.app.SinoValueManager;
import com.pridenix.waitingMe.entity.SinoBaseEntity;
import com.pridenix.waitingMe.fragment.MineFragment;
import com.pridenix.waitingMe.task.MyAsyncTask;

/**
 * @desc:  编辑昵称界面
 */
public class PersonNameActivity extends SinoBaseActivity implements View.OnClickListener{

	private String sex;

	private String intro;

	private String nickName;

	private String mail;

	private String phone;

	private String score;

	private String address;

	private String userImageUrl;
	private EditText person_name_ed;
	private ImageView person_name_clear;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_name);
		init();
		initClick();
	}
	/**
	 * 
	 * @desc:初始化
	 */
	private void init() {
		person_name_clear=(ImageView) findViewById(R.id.person_name_clear);
		person_name_ed=(EditText) findViewById(R.id.person_name_ed);
		mTemplateTitleText.setText("编辑昵称");
		mTemplateRightText.setVisibility(View.VISIBLE);
		mTemplateRightText.setText("保存");
		person_name_ed.setText(getIntent().getStringExtra("mName"));
	}

	/**
	 * 
	 * @desc:点击事件的监听
	 */
	private void initClick() {
		person_name_clear.setOnClickListener(this);
		mTemplateRightText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.person_name_clear:
			person_name_ed.setText("");
			break;
		// The save text in the title bar, which initClick registers with this listener.
		case R.id.title_right_tv:
			// Length counts UTF-16 units: empty text and 16 or more are refused, 1 to 15 is
			// submitted; a 15-character name passes, a 16-character one gets the too-long toast.
			nickName=person_name_ed.getText().toString();
			//如果为空查看
			if (nickName.length() == 0) {
				showToast("请填写昵称");
			} else if(nickName.length()>15){
				showToast("长度过长，请重新编写");
			}else{
				getUpdateInfo();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * @desc:提交修改的昵称信息
	 */
	private void getUpdateInfo() {

		MyAsyncTask<SinoBaseEntity> versionTask = new MyAsyncTask<SinoBaseEntity>(
				this, true) {

			@Override
			public SinoBaseEntity before(Void... params) throws Exception {
				// Sends the SinoApplication code, the stored user id and the profile fields;
				// nickName is the only one of these fields this class sets before the call.
				return RemoteImpl.getInstance().editPersonalInformation(
						SinoApplication.sUniquelyCode,SinoValueManager.getUserId(PersonNameActivity.this),
						userImageUrl, phone, score, mail, address, intro,
						nickName, sex);
			}

			@Override
			public void after(SinoBaseEntity result) {
				if (result.getRescode().equals("0000")) {
					if (!result.getRescode()
							.equals("0000")) {
						showToast(result.getResdesc());
					} else {
						showToast("编辑昵称成功！");
						//更新本地昵称
						SinoValueManager.putValue(PersonNameActivity.this, "user_nickname", nickName, true);
						if(MineFragment.handler!=null){
							MineFragment.handler.sendEmptyMessage(1);
						}
						if(MineInfoActivity.handler!=null){
							MineInfoActivity.handler.sendEmptyMessage(1);
						}
						finish();
					}
				} else {
					// Any rescode other than "0000" shows the server's resdesc text.
					showToast(result.getResdesc());
				}

			}

			@Override
			public void exception() {

			}
		};
		versionTask.execute();

	}

}
