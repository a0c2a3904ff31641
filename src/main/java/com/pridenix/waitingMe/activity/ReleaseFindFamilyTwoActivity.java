/*
 * Second step of the release form. It collects two free-text descriptions whose labels, hints and
 * target entity fields depend on the position extra, then sends the ReleaseEntity on to
 * ReleaseFindFamilyThreeActivity. onCreate reads the entity, position and genre; InitView relabels
 * the widgets for the position; and initInventionEntity refills the fields from the entity. A
 * click saves the text with handlerView, validates it, and starts the next step when dataValidate
 * returns false.
 */
package com.pridenix.waitingMe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.entity.ReleaseEntity;

/**
 * 案发经过页面
 * 
 */
public class ReleaseFindFamilyTwoActivity extends SinoBaseActivity {
	private ReleaseEntity releaseEntity;
	private Intent intent;
	private EditText processDetail, infoDetail;
	private String genre;
	private int position;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideViewForGone(mTemplateRightImg);
		hideViewForGone(mTemplateRightText);
		setContentView(R.layout.activity_release_family_two);
		releaseEntity = (ReleaseEntity) getIntent().getSerializableExtra("releaseEntity");
		// When the extra is missing, position defaults to 3, which takes the default branch in
		// both InitView and handlerView.
		position = getIntent().getIntExtra("position", 3);
		genre = getIntent().getStringExtra("genre");
		mTemplateTitleText.setText(genre);
		mTemplateRightText.setText("下一步");
		mTemplateRightText.setOnClickListener(this);
		mTemplateRightText.setVisibility(View.VISIBLE);		
		InitView();
		initInventionEntity();
	}
	/**
	 * 初始化控件
	 */
	private void InitView() {
		TextView process = (TextView) findViewById(R.id.separated_process);
		TextView info = (TextView) findViewById(R.id.family_info);
		processDetail = (EditText) findViewById(R.id.family_lost_detail);
		infoDetail = (EditText) findViewById(R.id.family_info_detail);
		// Positions 1 and 10 keep the layout labels and only set hints. Positions 2 and 11 use the
		// memory texts, 5 and 9 use the reason and description labels, and every other value uses
		// the reason and experience labels with empty hints.
		switch (position) {
		case 1:// 认识的人
		case 10:
			infoDetail.setHint(getResources().getString(R.string.find_family_detail));
			processDetail.setHint(getResources().getString(R.string.find_description_detail));
			break;
		case 2://有记忆
		case 11:
			process.setText(getResources().getString(R.string.family_info_in_memory));
			info.setText(getResources().getString(R.string.place_info_in_memory));
			processDetail.setHint(getResources().getString(R.string.family_info_in_memory_hint));
			infoDetail.setHint(getResources().getString(R.string.place_info_in_memory_hint));
			break;
		case 5://诈骗案
		case 9://网络诈骗
			process.setText(getResources().getString(R.string.look_for_reason));
			info.setText(getResources().getString(R.string.find_lost_description));
			processDetail.setHint("");
			infoDetail.setHint("");
			break;
		default:
			process.setText(getResources().getString(R.string.look_for_reason));
			info.setText(getResources().getString(R.string.common_experience));
			processDetail.setHint("");
			infoDetail.setHint("");
		}
		
	}

	/**
	 * 传递信息
	 */
	private void handlerView() {
		// Positions 1 and 10 store infoDetail as findReason and processDetail as lostProcess.
		// All other positions swap the two. initInventionEntity must keep the same pairing.
		switch (position) {
		case 1:// 认识的人
		case 10:
			releaseEntity.findReason = infoDetail.getEditableText().toString();
			releaseEntity.lostProcess = processDetail.getEditableText().toString();
			break;
		default:
			releaseEntity.findReason = processDetail.getEditableText().toString();
			releaseEntity.lostProcess = infoDetail.getEditableText().toString();
			break;
		}
		
	}

	@Override
	public void onClick(View v) {
		// Every click on this activity first copies both fields into the entity, so the length
		// check below sees the current text.
		handlerView();
		if (!dataValidate()) {
			if (intent == null) {
				intent = new Intent(this, ReleaseFindFamilyThreeActivity.class);
			}
			// Reuses the cached intent; putExtra overwrites the entity and genre from any earlier
			// launch.
			intent.putExtra("releaseEntity", releaseEntity);
			intent.putExtra("genre", genre);
			startActivity(intent);
		}
		
	}
	private boolean dataValidate() {
		boolean flag=true;
		// Only positions 1 and 10 are checked. A lostProcess of 1 to 9 characters is rejected: for
		// example "abc" shows the toast and returns true, so no navigation happens. Empty text or
		// 10 or more characters pass.
		if((position == 1||position==10)&&releaseEntity.lostProcess.length()>0 && releaseEntity.lostProcess.length() < 10){
			showToast("输入内容过短");
			flag=true;
			
		}
		else{
			flag=false;
		}
			
		return flag;
	}

	/**
	 * 通过intent传递值，初始化界面
	 */
	private void initInventionEntity() {
		// Picks the field pairing from the entity's type parsed as an int, and for types 1 and 10
		// uses the same pairing as handlerView. Integer.parseInt throws NumberFormatException if
		// the type is null or not numeric.
		switch (Integer.parseInt(releaseEntity.type)) {
		case 1:// 认识的人
		case 10:
			if(!TextUtils.isEmpty(releaseEntity.findReason)){
				infoDetail.setText(releaseEntity.findReason);
			}
			if(!TextUtils.isEmpty(releaseEntity.lostProcess)){
				processDetail.setText(releaseEntity.lostProcess);
			}	
			break;
		default:
			if(!TextUtils.isEmpty(releaseEntity.findReason)){
				processDetail.setText(releaseEntity.findReason);
			}
			if(!TextUtils.isEmpty(releaseEntity.lostProcess)){
				infoDetail.setText(releaseEntity.lostProcess);
			}	
			break;
		}
	}
}
