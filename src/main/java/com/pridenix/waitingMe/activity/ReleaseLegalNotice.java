/*
 * Shows a legal notice and, when its button is tapped, sends a logged-in user on to the release
 * form that matches an integer type; a user who is not logged in goes to login instead. The type
 * comes from the starting intent and defaults to 0. When an inventionId extra is present, a
 * background request loads that record, replaces the type with the record's own type and stores
 * the record as JSON in shared preferences. The button then passes the loaded entity under
 * "inventionEntity" to the chosen form, or null if no record was loaded.
 */
package com.pridenix.waitingMe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSON;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.api.RemoteImpl;
import com.pridenix.waitingMe.app.SinoValueManager;
import com.pridenix.waitingMe.entity.ReleaseEntity;
import com.pridenix.waitingMe.task.MyAsyncTask;
import com.pridenix.waitingMe.util.LogUtils;
import com.pridenix.waitingMe.util.SharedPreferenceUtil;

//发布法律声明页面
public class ReleaseLegalNotice extends SinoBaseActivity{

	/**
	 * Record loaded by requestFindInfo; it stays null when no inventionId was given, and onClick
	 * passes it on as it is.
	 */
	private ReleaseEntity inventionEntity;
	/**
	 * Selects the target form in onClick: -1 opens personal info, and 1 to 11 open the release
	 * forms.
	 */
	private int type;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_release_legal_notice);
		mTemplateTitleText.setText("法律声明");
		mTemplateRightText.setVisibility(View.GONE);
		Button next = (Button) findViewById(R.id.legal_notice_btn);
		next.setOnClickListener(this);
		type = getIntent().getIntExtra("type", 0);
		String inventionId = getIntent().getStringExtra("inventionId");
		LogUtils.e(""+inventionId);
		// Only an edit of an existing record carries an inventionId; otherwise the type from the
		// intent is kept unchanged.
		if (!TextUtils.isEmpty(inventionId)) {
			requestFindInfo(inventionId);
		}
	}
	private void requestFindInfo(final String inventionId) {
		new MyAsyncTask<ReleaseEntity>(this) {
			@Override
			public ReleaseEntity before(Void... params) throws Exception {
				return RemoteImpl.getInstance().requestFindInfo(ReleaseLegalNotice.this,inventionId);
			}

			@Override
			public void after(ReleaseEntity result) {
				// Only rescode "0000" accepts the result; any other code, like an exception, shows
				// the error page and leaves the entity null.
				if ("0000".equals(result.getRescode())) {
					inventionEntity = result;
					// The record's type string overrides the intent's type, so an edit opens the
					// form of the stored category.
					type = Integer.valueOf(inventionEntity.type);
					// linkmanName is filled from inventerName before the entity is saved and
					// passed on.
					inventionEntity.linkmanName = result.inventerName;
					saveImgList();
				}else {
					loadError(true);
				}
			}
			private void saveImgList() {
				// The whole entity is saved as JSON under "ModifyImageList", also without images,
				// so the images of a record edited before are not shown.
				String imgs = JSON.toJSONString(inventionEntity);
				SharedPreferenceUtil.saveString(getApplicationContext(), "ModifyImageList", imgs);
			}

			
			@Override
			public void exception() {
				ReleaseLegalNotice.this.loadError(true);
			}
		}.execute();

	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		//判断用户是否登录
		if(getUserId_2()){
			goIntent(LogInActivity.class);
		}else{
			// Each case passes the type again as "position" along with a genre label; some forms
			// serve several types, e.g. 3, 4, 6 and 9 all open ReleaseFindThankOneActivity with
			// different genres.
			switch (type) {
			case -1:
				//个人信息
				intent.setClass(ReleaseLegalNotice.this, PublishPersonInfo.class);
				break;
			case 1:
				intent.putExtra("position", 1);
				intent.putExtra("genre", "家寻亲人");
				intent.setClass(ReleaseLegalNotice.this, ReleaseFindFamilyOneActivity.class);
				break;
			case 2:
				intent.putExtra("position", 2);
				intent.putExtra("genre", "亲人寻家");
				intent.setClass(ReleaseLegalNotice.this, ReleaseFindKinsfolkOneActivity.class);
				break;
			case 3:
				intent.putExtra("position", 3);
				intent.putExtra("genre", "道歉寻人");
				intent.setClass(ReleaseLegalNotice.this, ReleaseFindThankOneActivity.class);
				break;
			case 4:
				intent.putExtra("position", 4);
				intent.putExtra("genre", "感恩寻人");
				intent.setClass(ReleaseLegalNotice.this, ReleaseFindThankOneActivity.class);
				break;
			case 5:
				intent.putExtra("position", 5);
				intent.putExtra("genre", "台海寻亲");
				intent.setClass(ReleaseLegalNotice.this, ReleaseFindCrossStraitsOneActivity.class);
				break;
			case 6:
				intent.putExtra("position", 6);
				intent.putExtra("genre", "寻找老友");
				intent.setClass(ReleaseLegalNotice.this, ReleaseFindThankOneActivity.class);
				break;
			case 7:
				intent.putExtra("position", 7);
				intent.putExtra("genre", "战友情深");
				intent.setClass(ReleaseLegalNotice.this, ReleaseFindComradeInArmsOneActivity.class);
				break;
			case 8:
				intent.putExtra("position", 8);
				intent.putExtra("genre", "同学之情");
				intent.setClass(ReleaseLegalNotice.this, ReleaseFindSchoolmateOneActivity.class);
				break;
			case 9:
				intent.putExtra("position", 9);
				intent.putExtra("genre", "其他寻人");
				intent.setClass(ReleaseLegalNotice.this, ReleaseFindThankOneActivity.class);
				break;
			case 10:
				intent.putExtra("position", 10);
				intent.putExtra("genre", "家寻孤儿");
				intent.setClass(ReleaseLegalNotice.this, ReleaseFindFamilyOneActivity.class);
				break;
			case 11:
				intent.putExtra("position", 11);
				intent.putExtra("genre", "孤儿寻家");
				intent.setClass(ReleaseLegalNotice.this, ReleaseFindKinsfolkOneActivity.class);
				break;

			default:
				break;
			}
			// The entity is attached in every case, including -1, so a form opened for editing
			// receives the record loaded above.
			intent.putExtra("inventionEntity", inventionEntity);
			
			startActivity(intent);
		}
	}
	
	/** 验证是否登录 */
	private boolean getUserId_2() {
		return TextUtils.isEmpty(SinoValueManager.getUserId(this));
	}
	
}
