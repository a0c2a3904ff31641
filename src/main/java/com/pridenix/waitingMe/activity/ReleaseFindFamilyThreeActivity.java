/*
 * Collects a family contact's details on the third step of a release form and hands them to the
 * next step. onCreate reads the ReleaseEntity and the genre from the launching intent. InitView
 * binds the widgets, and initInventionEntity refills them from the entity so values entered
 * earlier reappear. Clicks on the sex, birthday-mode, date and place controls write straight into
 * the entity. On Next, handlerView copies the text fields into the entity, dataValidate checks
 * them, and only when it returns false is the entity sent to ReleaseFindFamilyFourActivity. The
 * birthday mark "1", "2" or "3" decides which birthday widget is visible and where the birthday
 * value comes from.
 */
package com.pridenix.waitingMe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.entity.ReleaseEntity;
import com.pridenix.waitingMe.util.ValidUtil;
import com.pridenix.waitingMe.widget.DatePickerDialog;
import com.pridenix.waitingMe.widget.MyWheelDialog;

/**
 * 家人信息页面
 * 
 */
public class ReleaseFindFamilyThreeActivity extends SinoBaseActivity {

	private TextView lostPlace;
	private EditText telephone, email, name;
	private MyWheelDialog lostPlaceDialog;
	private EditText qq, phone, idNum, otherWay, lostDetail,familyProbablyEdit, job, relation;
	private ReleaseEntity releaseEntity;
	/**
	 * Created on the first successful Next and reused afterwards; its extras are replaced on each
	 * launch.
	 */
	private Intent intent;
	private Button man, woman, dateAccuracy, dateRough, dateUnknown;
	private TextView dateSelect,familyUnKnow;
	private DatePickerDialog datePickerDialog;
	/**
	 * Read from the intent, used as the screen title and passed unchanged to the next step.
	 */
	private String genre;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideViewForGone(mTemplateRightImg);
		hideViewForGone(mTemplateRightText);
		setContentView(R.layout.activity_release_family_three);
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
	@SuppressWarnings("deprecation")
	private void InitView() {
		// The entity must be present in the intent, because every later method dereferences it
		// without a null check.
		releaseEntity = (ReleaseEntity) getIntent().getSerializableExtra("releaseEntity");
		
		name = (EditText) findViewById(R.id.family_name);
		man = (Button) findViewById(R.id.family_sex_man);
		// Preselecting man matches handlerView's default of "男" when no sex was chosen.
		// initInventionEntity may later switch the selection to woman.
		man.setSelected(true);
		man.setOnClickListener(this);
		woman = (Button) findViewById(R.id.family_sex_woman);
		woman.setOnClickListener(this);
		dateAccuracy = (Button) findViewById(R.id.family_date_accuracy);
		// The preselected button stands for mark 1 when the entity has no mark yet.
		dateAccuracy.setSelected(true);
		if (TextUtils.isEmpty(releaseEntity.linkmanBirthdayMark)) releaseEntity.linkmanBirthdayMark = "1";
		dateAccuracy.setOnClickListener(this);
		dateRough = (Button) findViewById(R.id.family_date_rough);
		dateRough.setOnClickListener(this);
		dateUnknown = (Button) findViewById(R.id.family_date_unKnown);
		dateUnknown.setOnClickListener(this);
		dateSelect = (TextView) findViewById(R.id.family_date_select);
		dateSelect.setOnClickListener(this);
		familyProbablyEdit = (EditText) findViewById(R.id.family_probably_edit);
		familyUnKnow=(TextView) findViewById(R.id.family_unKnow);
		
		relation = (EditText) findViewById(R.id.family_relation);
		idNum = (EditText) findViewById(R.id.family_id_numr);
		
		job = (EditText) findViewById(R.id.family_job);
		lostPlace = (TextView) findViewById(R.id.family_lost_place);
		lostPlace.setOnClickListener(this);	
		lostDetail = (EditText) findViewById(R.id.family_lost_detail);
		telephone = (EditText) findViewById(R.id.family_telephone);
		qq = (EditText) findViewById(R.id.family_qq);
		phone = (EditText) findViewById(R.id.family_phone);
		email = (EditText) findViewById(R.id.family_email);
		otherWay = (EditText) findViewById(R.id.family_other_way);	
		
		((TextView)findViewById(R.id.find_lost_place_text)).setText("地址");
	}
	/**
	 * Overwrites every text field of the entity, so a cleared field becomes "". The telephone
	 * field feeds linkmanPhone and the phone field feeds linkmanTel, and initInventionEntity
	 * restores them the same way.
	 */
	private void handlerView() {
		releaseEntity.linkmanName = name.getEditableText().toString();
		releaseEntity.nexus = relation.getEditableText().toString();
		releaseEntity.linkmanCard = idNum.getEditableText().toString();
		releaseEntity.linkmanJob = job.getEditableText().toString();
		releaseEntity.linkmanAddr = lostDetail.getEditableText().toString();
		releaseEntity.linkmanPhone = telephone.getEditableText().toString();
		releaseEntity.linkmanQq = qq.getEditableText().toString();
		releaseEntity.linkmanTel = phone.getEditableText().toString();
		releaseEntity.linkmanEmail = email.getEditableText().toString();
		releaseEntity.linkmanOtherTel = otherWay.getEditableText().toString();
		if (TextUtils.isEmpty(releaseEntity.linkmanSex)) {
			releaseEntity.linkmanSex = "男";
		}
		// Only rough mode takes the birthday from free text. Mark "1" gets it from the date dialog
		// listener, and mark "3" leaves it empty.
		if("2".equals(releaseEntity.linkmanBirthdayMark)){
			releaseEntity.linkmanBirthday=familyProbablyEdit.getEditableText().toString();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right_tv: // 下一步
			// Runs before dataValidate because the id card, phone and email checks read the
			// entity, not the fields.
			handlerView();
			// dataValidate returns false when every check passes, so the next step starts only in
			// that case.
			if (!dataValidate()) {
				if (intent == null) {
					intent = new Intent(this, ReleaseFindFamilyFourActivity.class);
				}
				handlerView();
				Bundle bundle = new Bundle();
				bundle.putSerializable("releaseEntity", releaseEntity);
				intent.putExtras(bundle);
				intent.putExtra("genre", genre);
				startActivity(intent);
			}
			break;
		case R.id.family_sex_man: // 性别
			woman.setSelected(false);
			man.setSelected(true);
			releaseEntity.linkmanSex = "男";
			break;
		case R.id.family_sex_woman: // 性别
			woman.setSelected(true);
			man.setSelected(false);
			releaseEntity.linkmanSex = "女";
			break;
		case R.id.family_date_accuracy: // 出生日期
			dateAccuracy.setSelected(true);
			dateRough.setSelected(false);
			dateUnknown.setSelected(false);
			dateSelect.setClickable(true);
			dateSelect.setHint(getResources().getString(R.string.find_select_date));
			releaseEntity.linkmanBirthdayMark = "1";
			// Clearing the birthday means text left over from rough mode cannot satisfy the
			// required-date check in dataValidate.
			releaseEntity.linkmanBirthday = "";
			dateSelect.setVisibility(View.VISIBLE);
			familyProbablyEdit.setVisibility(View.INVISIBLE);
			familyUnKnow.setVisibility(View.INVISIBLE);
			break;
		case R.id.family_date_rough: // 出生日期
			dateAccuracy.setSelected(false);
			dateRough.setSelected(true);
			dateUnknown.setSelected(false);	
			dateSelect.setClickable(true);			
			// The birthday is not cleared here; the next call to handlerView overwrites it with
			// the text in familyProbablyEdit.
			releaseEntity.linkmanBirthdayMark = "2";
			dateSelect.setVisibility(View.INVISIBLE);
			familyProbablyEdit.setVisibility(View.VISIBLE);
			familyUnKnow.setVisibility(View.INVISIBLE);
			break;
		case R.id.family_date_unKnown: // 出生日期	
			dateAccuracy.setSelected(false);
			dateRough.setSelected(false);
			dateUnknown.setSelected(true);
			dateSelect.setHint("不详");
			// Making the view unclickable stops the date dialog from opening, and mark "3" exempts
			// the birthday from validation.
			dateSelect.setClickable(false);
			releaseEntity.linkmanBirthdayMark = "3";
			releaseEntity.linkmanBirthday = "";
			dateSelect.setVisibility(View.INVISIBLE);
			familyProbablyEdit.setVisibility(View.INVISIBLE);
			familyUnKnow.setVisibility(View.VISIBLE);
			break;
		case R.id.family_date_select: // 出生日期
			if (datePickerDialog == null) {
				// The dialog is created once and reused on later clicks.
				datePickerDialog = new DatePickerDialog(this, 0, new Handler());
			}
			if (!datePickerDialog.isShowing()) {
				datePickerDialog.show();
			}
			// The listener is set on every click and replaces the previous one. The picked date is
			// shown as the view's hint and stored in the entity.
			datePickerDialog.setDateChangeListener(new DatePickerDialog.DateChangeListener() {

				@Override
				public void dateChanged(String date) {
					dateSelect.setHint(date);
					releaseEntity.linkmanBirthday = date;
				}
			});
			break;
		case R.id.family_lost_place: // 失踪地
			if (lostPlaceDialog == null) {
				lostPlaceDialog = new MyWheelDialog(this);
			}
			if (!lostPlaceDialog.isShowing()) {
				lostPlaceDialog.show();
			}
			lostPlaceDialog.setAddrSelectListener(new MyWheelDialog.OnAddrSelectListener() {
				@Override
				public void setAddrSelectListener(String province, String city, String area) {
					// For example, province "A", city "B" and area "C" give the hint "A B C";
					// initInventionEntity rebuilds the same string.
					lostPlace.setHint(province + " " + city + " " + area);
					releaseEntity.linkmanProvince = province;
					releaseEntity.linkmanCity = city;
					releaseEntity.linkmanArea = area;
				}
			});
			break;
		default:
			break;
		}
	}
	/**
	 * Runs the checks in order and stops at the first failure after showing its message as a
	 * toast. Returns true on any failure and false only when all checks pass. For example, a valid
	 * name, mark "2" and an empty rough text fail at the birthday check.
	 */
	private boolean dataValidate() {
		boolean flag = true;
		String str = ValidUtil.validName(name.getEditableText().toString());
		if (!TextUtils.isEmpty(str)) {
			showToast(str);
		} else if (!"3".equals(releaseEntity.linkmanBirthdayMark)&&TextUtils.isEmpty(releaseEntity.linkmanBirthday) ) {
			showToast("请选择出生日期");
		}
		else{
			// The id card is optional and is checked only when it is non-empty.
			if(!TextUtils.isEmpty(releaseEntity.linkmanCard)){
				str = ValidUtil.validUserIdCode(releaseEntity.linkmanCard);
				if(!TextUtils.isEmpty(str)){
					showToast(str);
					return flag;
				}
			}
			// The phone is passed to validPhone even when empty, so that method alone decides
			// whether an empty value is accepted.
			str= ValidUtil.validPhone(releaseEntity.linkmanPhone);
			if(!TextUtils.isEmpty(str)){
				showToast(str);
			}
			else{
				if(!TextUtils.isEmpty(releaseEntity.linkmanEmail)){
					str= ValidUtil.validEmail(releaseEntity.linkmanEmail);
					if(!TextUtils.isEmpty(str)){
						showToast(str);
						return flag;
					}
					}
				// Reached only when the name, birthday, id card, phone and email checks have all
				// passed.
				flag = false;
		}
		}
		return flag;
	}

	/**
	 * 通过intent传递值，初始化界面
	 */
	private void initInventionEntity() {
		// Writes only non-empty values, so the layout defaults stay in place for anything not yet
		// entered.
		if (!TextUtils.isEmpty(releaseEntity.linkmanName)) {
			name.setText(releaseEntity.linkmanName);
		}
		if (!TextUtils.isEmpty(releaseEntity.nexus)) {
			relation.setText(releaseEntity.nexus);
		}
		if (!TextUtils.isEmpty(releaseEntity.linkmanCard)) {
			idNum.setText(releaseEntity.linkmanCard);
		}
		if (!TextUtils.isEmpty(releaseEntity.linkmanJob)) {
			job.setText(releaseEntity.linkmanJob);
		}
		if (!TextUtils.isEmpty(releaseEntity.linkmanAddr)) {
			lostDetail.setText(releaseEntity.linkmanAddr);
		}
		if (!TextUtils.isEmpty(releaseEntity.linkmanTel)) {
			phone.setText(releaseEntity.linkmanTel);
		}
		if (!TextUtils.isEmpty(releaseEntity.linkmanQq)) {
			qq.setText(releaseEntity.linkmanQq);
		}
		if (!TextUtils.isEmpty(releaseEntity.linkmanPhone)) {
			telephone.setText(releaseEntity.linkmanPhone);
		}
		if (!TextUtils.isEmpty(releaseEntity.linkmanEmail)) {
			email.setText(releaseEntity.linkmanEmail);
		}
		if (!TextUtils.isEmpty(releaseEntity.linkmanOtherTel)) {
			otherWay.setText(releaseEntity.linkmanOtherTel);
		}
		if("男".equals(releaseEntity.linkmanSex)){
			woman.setSelected(false);
			man.setSelected(true);
		}
		if("女".equals(releaseEntity.linkmanSex)){
			woman.setSelected(true);
			man.setSelected(false);
		}
		// A rough birthday goes back into the editable field; an exact date is shown as the hint
		// of dateSelect.
		if(!TextUtils.isEmpty(releaseEntity.linkmanBirthday)){
			if("2".equals(releaseEntity.linkmanBirthdayMark)){
				familyProbablyEdit.setText(releaseEntity.linkmanBirthday);
			}else{
				dateSelect.setHint(releaseEntity.linkmanBirthday);
			}
			
		}
		// These three blocks set the same widget state as the matching onClick branches, but
		// unlike those branches they leave the stored birthday untouched.
		if("1".equals(releaseEntity.linkmanBirthdayMark)){
			dateAccuracy.setSelected(true);
			dateRough.setSelected(false);
			dateUnknown.setSelected(false);
			dateSelect.setClickable(true);
			dateSelect.setVisibility(View.VISIBLE);
			familyProbablyEdit.setVisibility(View.INVISIBLE);
			familyUnKnow.setVisibility(View.INVISIBLE);
		}
		if("2".equals(releaseEntity.linkmanBirthdayMark)){
			dateAccuracy.setSelected(false);
			dateRough.setSelected(true);
			dateUnknown.setSelected(false);
			dateSelect.setClickable(true);
			dateSelect.setVisibility(View.INVISIBLE);
			familyProbablyEdit.setVisibility(View.VISIBLE);
			familyUnKnow.setVisibility(View.INVISIBLE);
		}
		if("3".equals(releaseEntity.linkmanBirthdayMark)){
			dateAccuracy.setSelected(false);
			dateRough.setSelected(false);
			dateUnknown.setSelected(true);
			dateSelect.setHint("不详");
			dateSelect.setClickable(false);
			dateSelect.setVisibility(View.INVISIBLE);
			familyProbablyEdit.setVisibility(View.INVISIBLE);
			familyUnKnow.setVisibility(View.VISIBLE);
		}
		// The place is restored only when a province is set; city and area are joined with spaces
		// in the same way as in the listener.
		if(!TextUtils.isEmpty(releaseEntity.linkmanProvince)){
			lostPlace.setHint(releaseEntity.linkmanProvince+" "+releaseEntity.linkmanCity+" "+releaseEntity.linkmanArea);
		}
		
		
	}
}
