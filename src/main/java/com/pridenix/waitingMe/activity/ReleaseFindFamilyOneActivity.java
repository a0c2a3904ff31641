/*
 * Runs the first page of a multi-step form about a person being searched for, and keeps every
 * answer in one ReleaseEntity. onCreate either takes an entity passed in under "inventionEntity"
 * and shows it through initInventionEntity, or builds a new entity whose defaults match the
 * buttons InitView preselects. Choice buttons, date pickers, the height picker and the place
 * picker write into the entity as soon as they are used. Free-text fields are copied in only by
 * handlerView when the title bar's right text is tapped. If dataValidate finds no problem, the
 * entity, genre and position go to ReleaseFindFamilyTwoActivity.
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
import com.pridenix.waitingMe.widget.HeightSelectDialog;
import com.pridenix.waitingMe.widget.MyWheelDialog;

/**
 * The title bar views (mTemplateTitleText, mTemplateRightText, mTemplateRightImg) and showToast
 * come from SinoBaseActivity, and every listener is this activity, so one onClick switch handles
 * both the title bar and the form.
 */
public class ReleaseFindFamilyOneActivity extends SinoBaseActivity {

	private EditText title;
	private EditText name;
	private Button sexMan;
	private Button sexWoman;
	/**
	 * The three birth-date mode buttons act as one exclusive choice, stored as byfindDateMark "1"
	 * (exact), "2" (rough) or "3" (unknown).
	 */
	private Button dateAccuracy;
	private Button dateRough;
	private Button dateUnKnown;
	/**
	 * A date picked for the birth date is shown as this view's hint, not its text.
	 */
	private TextView dateSelect;
	/**
	 * In rough mode the birth date is typed here and copied into byfindDate only by handlerView.
	 */
	private EditText familyProbablyEdit;
	private TextView familyUnKnow;
	/**
	 * Shows the picked height, with its unit, as a hint.
	 */
	private TextView height;
	private EditText familyNative;
	/**
	 * Same three-way pattern as the birth date, stored in lostDateMark.
	 */
	private Button lostDateAccuracy;
	private Button lostDateRough;
	private Button lostDateUnKnown;
	private TextView lostDate;
	private EditText lostProbableEdit;
	private TextView lostUnknow;
	private TextView lostPlace;
	private EditText lostDetail;

	private Button reported;
	private Button unreported;
	private Button sampling;
	private Button unsampling;
	private EditText trailDetail;

	/**
	 * One picker serves both the birth date and the lost date; each tap installs a new listener,
	 * so only the field tapped last receives the picked date.
	 */
	private DatePickerDialog datePickerDialog;
	/**
	 * Created on first use and reused afterwards.
	 */
	private MyWheelDialog lostPlaceDialog;
	/**
	 * The single model every handler writes to, and the object passed to the next page.
	 */
	private ReleaseEntity releaseEntity;

	/**
	 * genre becomes the page title and, with position, is forwarded unchanged to the next page.
	 */
	private String genre;
	private int position;
	/**
	 * Created once and reused; its extras are overwritten on each forward.
	 */
	private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideViewForGone(mTemplateRightImg);
		hideViewForGone(mTemplateRightText);
		setContentView(R.layout.activity_release_family_one);
		// Falls back to 3 when no position was passed; position becomes the entity type only when
		// a new entity is built.
		position = getIntent().getIntExtra("position", 3);
		genre = getIntent().getStringExtra("genre");
		releaseEntity = (ReleaseEntity) getIntent().getSerializableExtra(
				"inventionEntity");
		mTemplateTitleText.setText(genre);
		mTemplateRightText.setText("下一步");
		mTemplateRightText.setOnClickListener(this);
		// Shows the right text again after it was hidden above.
		mTemplateRightText.setVisibility(View.VISIBLE);
		// Must run before initInventionEntity, which uses the widget fields assigned here.
		InitView();

		if (releaseEntity != null) {
			initInventionEntity();
		} else {
			// These defaults mirror InitView's preselected buttons: man, exact birth and lost
			// dates, not reported, not sampled. The entity and the screen therefore agree before
			// any click.
			releaseEntity = new ReleaseEntity();
			releaseEntity.type = position + "";
			releaseEntity.byfindSex = "男";
			releaseEntity.byfindDateMark = "1";
			releaseEntity.lostDateMark = "1";
			releaseEntity.isReport = "0";
			releaseEntity.isBlood = "0";
		}
	}

	/**
	 * Looks up every widget, registers this activity for clicks and preselects the default choice
	 * in each button group.
	 */
	private void InitView() {
		title = (EditText) findViewById(R.id.family_title);
		name = (EditText) findViewById(R.id.family_name);
		sexMan = (Button) findViewById(R.id.family_sex_man);
		sexMan.setSelected(true);
		sexMan.setOnClickListener(this);
		sexWoman = (Button) findViewById(R.id.family_sex_woman);
		sexWoman.setOnClickListener(this);
		dateAccuracy = (Button) findViewById(R.id.family_date_accuracy);
		dateAccuracy.setSelected(true);
		dateAccuracy.setOnClickListener(this);
		dateRough = (Button) findViewById(R.id.family_date_rough);
		dateRough.setOnClickListener(this);
		dateUnKnown = (Button) findViewById(R.id.family_date_unKnown);
		dateUnKnown.setOnClickListener(this);
		dateSelect = (TextView) findViewById(R.id.family_date_select);
		dateSelect.setOnClickListener(this);
		familyProbablyEdit = (EditText) findViewById(R.id.family_probably_edit);
		familyUnKnow = (TextView) findViewById(R.id.family_unKnow);
		height = (TextView) findViewById(R.id.family_height_select);
		height.setOnClickListener(this);
		familyNative = (EditText) findViewById(R.id.family_native);
		lostDateAccuracy = (Button) findViewById(R.id.family_lost_date_accuracy);
		lostDateAccuracy.setSelected(true);
		lostDateAccuracy.setOnClickListener(this);
		lostDateRough = (Button) findViewById(R.id.family_lost_date_rough);
		lostDateRough.setOnClickListener(this);
		lostDateUnKnown = (Button) findViewById(R.id.family_lost_date_unKnown);
		lostDateUnKnown.setOnClickListener(this);
		lostDate = (TextView) findViewById(R.id.family_lost_date_select);
		lostDate.setOnClickListener(this);
		lostProbableEdit = (EditText) findViewById(R.id.family_lost_probably_edit);
		lostUnknow = (TextView) findViewById(R.id.family_lost_unKnow);
		lostPlace = (TextView) findViewById(R.id.family_lost_place);
		lostPlace.setOnClickListener(this);
		lostDetail = (EditText) findViewById(R.id.family_lost_detail);
		reported = (Button) findViewById(R.id.family_reported);
		reported.setOnClickListener(this);
		unreported = (Button) findViewById(R.id.family_unreported);
		unreported.setOnClickListener(this);
		unreported.setSelected(true);
		sampling = (Button) findViewById(R.id.family_sampling);
		sampling.setOnClickListener(this);
		unsampling = (Button) findViewById(R.id.family_unsampling);
		unsampling.setSelected(true);
		unsampling.setOnClickListener(this);
		trailDetail = (EditText) findViewById(R.id.family_trait_detail);
	}

	/**
	 * Copies the free-text fields into the entity just before validation, so the check sees what
	 * is currently typed.
	 */
	private void handlerView() {
		releaseEntity.missTitle = title.getEditableText().toString();
		releaseEntity.byfindName = name.getEditableText().toString();
		releaseEntity.byfindAccount = familyNative.getEditableText().toString();
		releaseEntity.lostAddr = lostDetail.getEditableText().toString();
		releaseEntity.signalment = trailDetail.getEditableText().toString();
		// Strips the last two characters when the height contains "cm", so "170cm" becomes "170"
		// and the stored value is a bare number.
		if (!TextUtils.isEmpty(releaseEntity.lostHeight)
				&& releaseEntity.lostHeight.contains("cm")) {
			releaseEntity.lostHeight = releaseEntity.lostHeight.substring(0,
					releaseEntity.lostHeight.length() - 2);
		}
		// Only rough mode takes the typed text. In exact mode byfindDate already holds the picker
		// value, and in unknown mode it was cleared on the click.
		if ("2".equals(releaseEntity.byfindDateMark)) {
			releaseEntity.byfindDate = familyProbablyEdit.getEditableText().toString();
		}
		if ("2".equals(releaseEntity.lostDateMark)) {
			releaseEntity.lostDate = lostProbableEdit.getEditableText().toString();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// handlerView must run first. dataValidate returns true on failure, so the page advances
		// only when it returns false.
		case R.id.title_right_tv:
			handlerView();
			if (!dataValidate()) {
				if (intent == null) {
					intent = new Intent(ReleaseFindFamilyOneActivity.this,
							ReleaseFindFamilyTwoActivity.class);
				}
				intent.putExtra("releaseEntity", releaseEntity);
				intent.putExtra("genre", genre);
				intent.putExtra("position", position);
				startActivity(intent);
			}
			break;
		case R.id.family_sex_man:
			sexWoman.setSelected(false);
			sexMan.setSelected(true);
			releaseEntity.byfindSex = "男";
			break;
		case R.id.family_sex_woman:
			sexWoman.setSelected(true);
			sexMan.setSelected(false);
			releaseEntity.byfindSex = "女";
			break;
		// Each mode switch clears the stored date, so a value from the previous mode cannot pass
		// validation. Only exact mode restores the placeholder hint.
		case R.id.family_date_accuracy:
			dateAccuracy.setSelected(true);
			dateRough.setSelected(false);
			dateUnKnown.setSelected(false);
			dateSelect.setClickable(true);
			dateSelect.setHint(getResources().getString(
					R.string.find_select_date));
			releaseEntity.byfindDateMark = "1";
			releaseEntity.byfindDate = "";
			dateSelect.setVisibility(View.VISIBLE);
			familyProbablyEdit.setVisibility(View.INVISIBLE);
			familyUnKnow.setVisibility(View.INVISIBLE);
			break;
		// Rough mode hides the picker and shows the edit field; its text is read later in
		// handlerView.
		case R.id.family_date_rough:
			dateAccuracy.setSelected(false);
			dateRough.setSelected(true);
			dateUnKnown.setSelected(false);
			dateSelect.setClickable(true);
			releaseEntity.byfindDateMark = "2";
			releaseEntity.byfindDate = "";
			dateSelect.setVisibility(View.INVISIBLE);
			familyProbablyEdit.setVisibility(View.VISIBLE);
			familyUnKnow.setVisibility(View.INVISIBLE);
			break;
		// Mark "3" makes dataValidate skip the birth-date check. The picker is made unclickable
		// and "不详" is shown instead.
		case R.id.family_date_unKnown:
			dateAccuracy.setSelected(false);
			dateRough.setSelected(false);
			dateUnKnown.setSelected(true);
			dateSelect.setHint("不详");
			dateSelect.setClickable(false);
			releaseEntity.byfindDateMark = "3";
			releaseEntity.byfindDate = "";
			dateSelect.setVisibility(View.INVISIBLE);
			familyProbablyEdit.setVisibility(View.INVISIBLE);
			familyUnKnow.setVisibility(View.VISIBLE);
			break;
		case R.id.family_date_select:
			// Created lazily and shown only if not already open. The listener is reset every time,
			// so the picked date goes to byfindDate.
			if (datePickerDialog == null) {
				datePickerDialog = new DatePickerDialog(this, 0,
						new Handler());
			}
			if (!datePickerDialog.isShowing()) {
				datePickerDialog.show();
			}
			datePickerDialog.setDateChangeListener(new DatePickerDialog.DateChangeListener() {
				@Override
				public void dateChanged(String date) {
					dateSelect.setHint(date);
					releaseEntity.byfindDate = date;
				}
			});
			break;
		case R.id.family_height_select:
			// A new dialog is built on each tap. The listener keeps the full item as the hint but
			// stores it minus its last two characters: "165cm" shows as "165cm" and stores "165".
			// initInventionEntity appends "cm" again when restoring.
			HeightSelectDialog dialog = new HeightSelectDialog(this);
			dialog.showDialog();
			dialog.setSlectedListener(new HeightSelectDialog.OnHeightItemSeletedListener() {
				@Override
				public void setItemListener(String item) {
					height.setHint(item);
					releaseEntity.lostHeight = item.substring(0,
							item.length() - 2);
				}
			});
			break;
		// Mirrors the birth-date exact case for lostDate and lostDateMark.
		case R.id.family_lost_date_accuracy:
			lostDateAccuracy.setSelected(true);
			lostDateRough.setSelected(false);
			lostDateUnKnown.setSelected(false);
			lostDate.setClickable(true);
			lostDate.setHint(getResources().getString(
					R.string.find_select_date));
			releaseEntity.lostDateMark = "1";
			releaseEntity.lostDate = "";
			lostDate.setVisibility(View.VISIBLE);
			lostProbableEdit.setVisibility(View.INVISIBLE);
			lostUnknow.setVisibility(View.INVISIBLE);
			break;
		case R.id.family_lost_date_rough:
			lostDateAccuracy.setSelected(false);
			lostDateRough.setSelected(true);
			lostDateUnKnown.setSelected(false);
			lostDate.setClickable(true);
			releaseEntity.lostDateMark = "2";
			releaseEntity.lostDate = "";
			lostDate.setVisibility(View.INVISIBLE);
			lostProbableEdit.setVisibility(View.VISIBLE);
			lostUnknow.setVisibility(View.INVISIBLE);
			break;
		// Mark "3" lets dataValidate skip the lost-date check.
		case R.id.family_lost_date_unKnown:
			lostDateAccuracy.setSelected(false);
			lostDateRough.setSelected(false);
			lostDateUnKnown.setSelected(true);
			lostDate.setHint("不详");
			lostDate.setClickable(false);
			releaseEntity.lostDateMark = "3";
			releaseEntity.lostDate = "";
			lostDate.setVisibility(View.INVISIBLE);
			lostProbableEdit.setVisibility(View.INVISIBLE);
			lostUnknow.setVisibility(View.VISIBLE);
			break;
		// Reuses the shared picker but replaces its listener, so the picked date now goes to
		// lostDate.
		case R.id.family_lost_date_select:
			if (datePickerDialog == null) {
				datePickerDialog = new DatePickerDialog(this, 0,
						new Handler());
			}
			if (!datePickerDialog.isShowing()) {
				datePickerDialog.show();
			}
			datePickerDialog.setDateChangeListener(new DatePickerDialog.DateChangeListener() {
				@Override
				public void dateChanged(String date) {
					lostDate.setHint(date);
					releaseEntity.lostDate = date;
				}
			});
			break;
		// The selection is shown as province, city and area joined by spaces. The three parts are
		// stored separately, and initInventionEntity joins them the same way.
		case R.id.family_lost_place:
			if (lostPlaceDialog == null) {
				lostPlaceDialog = new MyWheelDialog(this);
			}
			if (!lostPlaceDialog.isShowing()) {
				lostPlaceDialog.show();
			}
			lostPlaceDialog
					.setAddrSelectListener(new MyWheelDialog.OnAddrSelectListener() {
						@Override
						public void setAddrSelectListener(String province,
								String city, String area) {
							lostPlace.setHint(province + " " + city + " "
									+ area);
							releaseEntity.lostProvince = province;
							releaseEntity.lostCity = city;
							releaseEntity.lostArea = area;
						}
					});
			break;
		// Report and blood-sample choices are "1"/"0" flags, each an exclusive pair of buttons.
		case R.id.family_reported:
			reported.setSelected(true);
			unreported.setSelected(false);
			releaseEntity.isReport = "1";
			break;
		case R.id.family_unreported:
			reported.setSelected(false);
			unreported.setSelected(true);
			releaseEntity.isReport = "0";
			break;
		case R.id.family_sampling:
			sampling.setSelected(true);
			unsampling.setSelected(false);
			releaseEntity.isBlood = "1";
			break;
		case R.id.family_unsampling:
			sampling.setSelected(false);
			unsampling.setSelected(true);
			releaseEntity.isBlood = "0";
			break;
		default:
			break;
		}
	}

	// 验证数据
	private boolean dataValidate() {
		// Returns true when something is wrong, after showing a toast for the first failing check
		// only. The order is title, name, birth date (skipped in mode "3"), native place, lost
		// date (skipped in mode "3"), then trait description. Title and name go through ValidUtil,
		// where a non-empty message means invalid. Height, lost place and lost address are not
		// checked.
		boolean flag = true;
		String message=ValidUtil.validTitle(title.getEditableText().toString());
		if(!TextUtils.isEmpty(message)){
			showToast(message);
			return true;
		}
		message= ValidUtil.validByFindName(name.getEditableText().toString());
		if(!TextUtils.isEmpty(message)){
			showToast(message);
			return true;
		}else if (TextUtils.isEmpty(releaseEntity.byfindDate)
				&& !"3".equals(releaseEntity.byfindDateMark)) {
			showToast("请选择出生日期");
		} else if (TextUtils.isEmpty(releaseEntity.byfindAccount)) {
			showToast("请填写失散人籍贯");
		} else if (TextUtils.isEmpty(releaseEntity.lostDate)
				&& !"3".equals(releaseEntity.lostDateMark)) {
			showToast("请选择失散日期");
		} else if (TextUtils.isEmpty(releaseEntity.signalment)) {
			showToast("请填写特征描述");
		} else {
			flag =  false;
		}
		return flag;
	}

	// 初始化填写页面
	private void initInventionEntity() {
		// Fills the form from an incoming entity. Text fields and dates are set only when their
		// strings are non-empty, so blank values leave the layout defaults in place.
		if (!TextUtils.isEmpty(releaseEntity.missTitle)) {
			title.setText(releaseEntity.missTitle);
		}
		if (!TextUtils.isEmpty(releaseEntity.byfindName)) {
			name.setText(releaseEntity.byfindName);
		}
		if (!TextUtils.isEmpty(releaseEntity.byfindAccount)) {
			familyNative.setText(releaseEntity.byfindAccount);
		}
		if (!TextUtils.isEmpty(releaseEntity.lostAddr)) {
			lostDetail.setText(releaseEntity.lostAddr);
		}
		if (!TextUtils.isEmpty(releaseEntity.signalment)) {
			trailDetail.setText(releaseEntity.signalment);

		}
		// Any sex value other than the two shown leaves InitView's default, man, selected.
		if ("男".equals(releaseEntity.byfindSex)) {
			sexWoman.setSelected(false);
			sexMan.setSelected(true);
		}
		if ("女".equals(releaseEntity.byfindSex)) {
			sexWoman.setSelected(true);
			sexMan.setSelected(false);
		}
		// A rough-mode date came from the edit field and goes back into it. An exact date came
		// from the picker and is restored as the hint.
		if (!TextUtils.isEmpty(releaseEntity.byfindDate)) {
			if ("2".equals(releaseEntity.byfindDateMark)) {
				familyProbablyEdit.setText(releaseEntity.byfindDate);
			} else {
				dateSelect.setHint(releaseEntity.byfindDate);
			}
		}
		// Each mark value redoes the same button states and visibility as the matching click case,
		// without clearing the date.
		if ("1".equals(releaseEntity.byfindDateMark)) {// 准确
			dateAccuracy.setSelected(true);
			dateRough.setSelected(false);
			dateUnKnown.setSelected(false);
			dateSelect.setClickable(true);
			dateSelect.setVisibility(View.VISIBLE);
			familyProbablyEdit.setVisibility(View.INVISIBLE);
			familyUnKnow.setVisibility(View.INVISIBLE);
		}
		if ("2".equals(releaseEntity.byfindDateMark)) {// 大致
			dateAccuracy.setSelected(false);
			dateRough.setSelected(true);
			dateUnKnown.setSelected(false);
			dateSelect.setClickable(true);
			dateSelect.setVisibility(View.INVISIBLE);
			familyProbablyEdit.setVisibility(View.VISIBLE);
			familyUnKnow.setVisibility(View.INVISIBLE);
		}
		if ("3".equals(releaseEntity.byfindDateMark)) {// 不详
			dateAccuracy.setSelected(false);
			dateRough.setSelected(false);
			dateUnKnown.setSelected(true);
			dateSelect.setHint("不详");
			dateSelect.setClickable(false);
			dateSelect.setVisibility(View.INVISIBLE);
			familyProbablyEdit.setVisibility(View.INVISIBLE);
			familyUnKnow.setVisibility(View.VISIBLE);
		}
		// Appends "cm" to undo the stripping done when the height was stored.
		if (!TextUtils.isEmpty(releaseEntity.lostHeight)) {
			height.setHint(releaseEntity.lostHeight + "cm");
		}
		// Same split as the birth date: rough dates go back into the edit field, others into the
		// hint.
		if (!TextUtils.isEmpty(releaseEntity.lostDate)) {
			if ("2".equals(releaseEntity.lostDateMark)) {
				lostProbableEdit.setText(releaseEntity.lostDate);
			} else {
				lostDate.setHint(releaseEntity.lostDate);
			}
		}
		if ("1".equals(releaseEntity.lostDateMark)) {// 准确
			lostDateAccuracy.setSelected(true);
			lostDateRough.setSelected(false);
			lostDateUnKnown.setSelected(false);
			lostDate.setClickable(true);
			lostDate.setVisibility(View.VISIBLE);
			lostProbableEdit.setVisibility(View.INVISIBLE);
			lostUnknow.setVisibility(View.INVISIBLE);
		}
		if ("2".equals(releaseEntity.lostDateMark)) {// 大致
			lostDateAccuracy.setSelected(false);
			lostDateRough.setSelected(true);
			lostDateUnKnown.setSelected(false);
			lostDate.setClickable(true);
			lostDate.setVisibility(View.INVISIBLE);
			lostProbableEdit.setVisibility(View.VISIBLE);
			lostUnknow.setVisibility(View.INVISIBLE);
		}
		if ("3".equals(releaseEntity.lostDateMark)) {// 不详
			lostDateAccuracy.setSelected(false);
			lostDateRough.setSelected(false);
			lostDateUnKnown.setSelected(true);
			lostDate.setClickable(false);
			lostDate.setHint("不详");
			lostDate.setVisibility(View.INVISIBLE);
			lostProbableEdit.setVisibility(View.INVISIBLE);
			lostUnknow.setVisibility(View.VISIBLE);
		}
		// Values other than "1" or "0" keep InitView's default of not reported.
		if ("1".equals(releaseEntity.isReport)) {
			reported.setSelected(true);
			unreported.setSelected(false);
		}
		if ("0".equals(releaseEntity.isReport)) {
			reported.setSelected(false);
			unreported.setSelected(true);
		}
		// Same rule for the blood-sample flag.
		if ("1".equals(releaseEntity.isBlood)) {
			sampling.setSelected(true);
			unsampling.setSelected(false);
		}
		if ("0".equals(releaseEntity.isBlood)) {
			sampling.setSelected(false);
			unsampling.setSelected(true);
		}
		// Only the province is checked before the three parts are joined into the hint.
		if (!TextUtils.isEmpty(releaseEntity.lostProvince)) {
			lostPlace.setHint(releaseEntity.lostProvince + " "
					+ releaseEntity.lostCity + " " + releaseEntity.lostArea);
		}
	}
}
