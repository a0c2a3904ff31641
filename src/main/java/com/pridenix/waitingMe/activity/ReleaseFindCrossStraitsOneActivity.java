/*
 * Collects the first page of a cross-strait family-search release (title, name, sex, birth date,
 * height, date and place of separation, and free-text details) into a ReleaseEntity, which is then
 * passed to ReleaseFindFamilyTwoActivity. onCreate either restores an entity handed in through the
 * intent, pushing its values back into the views with initInventionEntity, or builds a fresh one
 * with default marks. Button and dialog clicks write choices straight into the shared entity.
 * Plain text fields are copied in only by handlerView when the title-bar forward text is tapped.
 * dataValidate then checks the result, and the next page starts only when it returns false.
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

public class ReleaseFindCrossStraitsOneActivity extends SinoBaseActivity {
	private EditText title, name, familyNative;
	private TextView height, familyUnKnow, lostUnknow;
	private TextView dateSelect, lostDate, lostPlace;
	private EditText familyProbablyEdit, lostProbableEdit;
	/**
	 * Screen title read from the intent, shown in the title bar and forwarded unchanged to the
	 * next page.
	 */
	private String genre;
	/**
	 * Created on the first date tap and shared by both date fields; the field tapped last owns its
	 * listener.
	 */
	private DatePickerDialog datePickerDialog;
	private MyWheelDialog lostPlaceDialog;
	private Button sexMan, sexWoman, dateAccuracy, dateRough, dateUnKnown;
	private Button lostDateAccuracy, lostDateRough, lostDateUnKnown;
	private EditText lostDetail, trailDetail;
	/**
	 * Built on the first successful forward tap and reused afterwards, with its extras overwritten
	 * on each tap.
	 */
	private Intent intent;
	/**
	 * Release type index; it defaults to 3 when the intent lacks it and becomes the entity's type
	 * as a string.
	 */
	private int position;
	/**
	 * Single model written by every click handler and dialog listener; it is the object serialized
	 * to the next page.
	 */
	private ReleaseEntity releaseEntity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideViewForGone(mTemplateRightImg);
		hideViewForGone(mTemplateRightText);
		setContentView(R.layout.activity_release_cross_straits_one);
		position = getIntent().getIntExtra("position", 3);
		genre = getIntent().getStringExtra("genre");
		mTemplateTitleText.setText(genre);
		mTemplateRightText.setText("下一步");
		mTemplateRightText.setOnClickListener(this);
		// Undoes the earlier hiding of the right text so it can serve as the forward button, after
		// its label and listener are set.
		mTemplateRightText.setVisibility(View.VISIBLE);
		// An entity from an earlier visit arrives under the key "inventionEntity", but the next
		// page receives it under "releaseEntity".
		releaseEntity = (ReleaseEntity) getIntent().getSerializableExtra(
				"inventionEntity");
		// Views must be bound before initInventionEntity writes into them, so InitView runs first.
		InitView();
		if (releaseEntity != null)
			initInventionEntity();
		else {
			// Defaults mirror the buttons preselected in InitView: male sex and the exact mode
			// ("1") for both dates.
			releaseEntity = new ReleaseEntity();
			releaseEntity.type = position + "";
			releaseEntity.byfindSex = "男";
			releaseEntity.byfindDateMark = "1";
			releaseEntity.lostDateMark = "1";
			releaseEntity.isReport = "1";
			releaseEntity.isBlood = "1";
		}

	}

	/**
	 * Binds every view and registers this activity as the click listener for the buttons and
	 * selectors. The preselected male and exact-date buttons match the defaults of a fresh entity.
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
		trailDetail = (EditText) findViewById(R.id.family_trait_detail);
	}

	/**
	 * Runs only on the forward tap, so text typed into the edit fields reaches the entity only
	 * then; picker and button choices are already stored.
	 */
	private void handlerView() {
		releaseEntity.missTitle = title.getEditableText().toString();
		releaseEntity.byfindName = name.getEditableText().toString();
		releaseEntity.byfindAccount = familyNative.getEditableText().toString();
		releaseEntity.lostAddr = lostDetail.getEditableText().toString();
		releaseEntity.signalment = trailDetail.getEditableText().toString();
		// Strips a trailing two-character unit, so a restored "170cm" becomes "170"; values
		// without "cm" are left untouched.
		if (!TextUtils.isEmpty(releaseEntity.lostHeight)
				&& releaseEntity.lostHeight.contains("cm"))
			releaseEntity.lostHeight = releaseEntity.lostHeight
					.substring(0, releaseEntity.lostHeight.length() - 2);
		// In rough mode ("2") no picker is used, so the date is whatever free text was typed into
		// the probable-date field.
		if ("2".equals(releaseEntity.byfindDateMark))
			releaseEntity.byfindDate = familyProbablyEdit.getEditableText()
					.toString();
		if ("2".equals(releaseEntity.lostDateMark))
			releaseEntity.lostDate = lostProbableEdit.getEditableText()
					.toString();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right_tv:
			handlerView();
			// dataValidate returns true when a check failed and a toast was shown, so navigation
			// happens only on false.
			if (!dataValidate()) {
				if (intent == null)
					intent = new Intent(this,
							ReleaseFindFamilyTwoActivity.class);
				intent.putExtra("releaseEntity", releaseEntity);
				intent.putExtra("genre", genre);
				intent.putExtra("position", position);
				startActivity(intent);
			}
			break;
		case R.id.family_height_select:
			HeightSelectDialog heightSelectDialog = new HeightSelectDialog(this);
			heightSelectDialog.showDialog();
			heightSelectDialog
					.setSlectedListener(new HeightSelectDialog.OnHeightItemSeletedListener() {
						@Override
						public void setItemListener(String item) {
							// The hint shows the full item, such as "165cm". The entity keeps it
							// without the last two characters ("165"), and initInventionEntity
							// appends "cm" again.
							height.setHint(item);
							releaseEntity.lostHeight = item.substring(0,
									item.length() - 2);
						}
					});
			break;
		// The three lost-date buttons act as one radio group. Each sets the mark, clears any
		// stored date so a value from another mode cannot linger, and shows only the matching
		// input: picker, free text or the unknown label.
		case R.id.family_lost_date_accuracy:
			lostDateAccuracy.setSelected(true);
			lostDateRough.setSelected(false);
			lostDateUnKnown.setSelected(false);
			lostDate.setClickable(true);
			lostDate.setHint(getResources().getString(R.string.find_select_date));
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
		case R.id.family_lost_date_unKnown:
			lostDateAccuracy.setSelected(false);
			lostDateRough.setSelected(false);
			lostDateUnKnown.setSelected(true);
			// In unknown mode ("3") the picker is disabled and hidden, and dataValidate skips the
			// lost-date check.
			lostDate.setHint("不详");
			lostDate.setClickable(false);
			releaseEntity.lostDateMark = "3";
			releaseEntity.lostDate = "";
			lostDate.setVisibility(View.INVISIBLE);
			lostProbableEdit.setVisibility(View.INVISIBLE);
			lostUnknow.setVisibility(View.VISIBLE);
			break;
		case R.id.family_lost_date_select:
			// The same dialog instance serves the birth date too; show is skipped if it is already
			// on screen.
			if (datePickerDialog == null) {
				datePickerDialog = new DatePickerDialog(this, 0, new Handler());
			}
			if (!datePickerDialog.isShowing()) {
				datePickerDialog.show();
			}
			// The listener is replaced after every tap, so the chosen date lands in whichever
			// field opened the dialog last.
			datePickerDialog
					.setDateChangeListener(new DatePickerDialog.DateChangeListener() {
						@Override
						public void dateChanged(String date) {
							lostDate.setHint(date);
							releaseEntity.lostDate = date;
						}
					});
			break;
		// Birth-date buttons mirror the lost-date group, writing the byfind mark and date instead.
		case R.id.family_date_accuracy:
			dateAccuracy.setSelected(true);
			dateRough.setSelected(false);
			dateUnKnown.setSelected(false);
			dateSelect.setClickable(true);
			dateSelect
					.setHint(getResources().getString(R.string.find_select_date));
			releaseEntity.byfindDateMark = "1";
			releaseEntity.byfindDate = "";
			dateSelect.setVisibility(View.VISIBLE);
			familyProbablyEdit.setVisibility(View.INVISIBLE);
			familyUnKnow.setVisibility(View.INVISIBLE);
			break;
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
			if (datePickerDialog == null) {
				datePickerDialog = new DatePickerDialog(this, 0, new Handler());
			}
			if (!datePickerDialog.isShowing()) {
				datePickerDialog.show();
			}
			datePickerDialog
					.setDateChangeListener(new DatePickerDialog.DateChangeListener() {
						@Override
						public void dateChanged(String date) {
							dateSelect.setHint(date);
							releaseEntity.byfindDate = date;
						}
					});
			break;
		case R.id.family_lost_place:
			// Province, city and area come back together. The hint joins them with spaces, e.g. "A
			// B C", while the entity stores each part separately.
			if (lostPlaceDialog == null) {
				lostPlaceDialog = new MyWheelDialog(this);
			}
			if (!lostPlaceDialog.isShowing()) {
				lostPlaceDialog.show();
			}
			lostPlaceDialog.setAddrSelectListener(new MyWheelDialog.OnAddrSelectListener() {

				@Override
				public void setAddrSelectListener(String province,
						String city, String area) {
					lostPlace.setHint(new StringBuilder().append(province)
							.append(" ").append(city).append(" ").append(area)
							.toString());
					releaseEntity.lostProvince = province;
					releaseEntity.lostCity = city;
					releaseEntity.lostArea = area;
				}
			});
			break;
		// Sex buttons are a two-way toggle; the entity stores the same labels that
		// initInventionEntity compares against.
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

		}
	}

	/**
	 * Returns true when invalid and false when every check passes. Only the first failing check
	 * shows a toast, so the user fixes problems one at a time.
	 */
	private boolean dataValidate() {
		// Starts as failed; only the final else branch clears it.
		boolean result = true;
		// ValidUtil returns an empty or null message when the text is acceptable, otherwise the
		// text to show.
		String titleMessage = ValidUtil.validTitle(title.getEditableText()
				.toString());
		if (!TextUtils.isEmpty(titleMessage)) {
			showToast(titleMessage);
		} else {
			String nameMessage = ValidUtil.validByFindName(name
					.getEditableText().toString());
			if (!TextUtils.isEmpty(nameMessage)) {
				showToast(nameMessage);
			} else {
				// Checks run in this order: birth date (unless mark "3"), height, lost date
				// (unless mark "3"), the detailed lost address (required only once a city was
				// picked), then the trait description. Title and name are read from the views, but
				// the rest come from the entity, which handlerView filled just before.
				if (TextUtils.isEmpty(releaseEntity.byfindDate)
						&& !"3".equals(releaseEntity.byfindDateMark))
					showToast("请选择出生日期");
				else if (TextUtils.isEmpty(releaseEntity.lostHeight))
					showToast("请选择失散时身高");
				else if (TextUtils.isEmpty(releaseEntity.lostDate)
						&& !"3".equals(releaseEntity.lostDateMark))
					showToast("请选择失散日期");
				else if (!TextUtils.isEmpty(releaseEntity.lostCity)
						&& TextUtils.isEmpty(releaseEntity.lostAddr))
					showToast("失散地详细信息不能为空");
				else if (TextUtils.isEmpty(releaseEntity.signalment))
					showToast("请填写特征描述");
				else
					result = false;
			}
		}
		return result;
	}

	/**
	 * Pushes a restored entity back into the views. Empty text fields are skipped so the layout
	 * hints stay visible.
	 */
	private void initInventionEntity() {
		if (!TextUtils.isEmpty(releaseEntity.missTitle))
			title.setText(releaseEntity.missTitle);
		if (!TextUtils.isEmpty(releaseEntity.byfindName))
			name.setText(releaseEntity.byfindName);
		if (!TextUtils.isEmpty(releaseEntity.byfindAccount))
			familyNative.setText(releaseEntity.byfindAccount);
		if (!TextUtils.isEmpty(releaseEntity.lostAddr))
			lostDetail.setText(releaseEntity.lostAddr);
		if (!TextUtils.isEmpty(releaseEntity.signalment))
			trailDetail.setText(releaseEntity.signalment);
		// A sex value other than the two known labels leaves InitView's male preselection in
		// place.
		if ("男".equals(releaseEntity.byfindSex)) {
			sexWoman.setSelected(false);
			sexMan.setSelected(true);
		}
		if ("女".equals(releaseEntity.byfindSex)) {
			sexWoman.setSelected(true);
			sexMan.setSelected(false);
		}
		// Where a stored date shows depends on its mark: rough dates go into the editable text,
		// and others into the picker hint.
		if (!TextUtils.isEmpty(releaseEntity.byfindDate)) {
			if ("2".equals(releaseEntity.byfindDateMark))
				familyProbablyEdit.setText(releaseEntity.byfindDate);
			else
				dateSelect.setHint(releaseEntity.byfindDate);
		}
		// The three mark blocks are mutually exclusive. A mark outside "1" to "3" keeps the
		// exact-date layout set up in InitView.
		if ("1".equals(releaseEntity.byfindDateMark)) {
			dateAccuracy.setSelected(true);
			dateRough.setSelected(false);
			dateUnKnown.setSelected(false);
			dateSelect.setClickable(true);
			dateSelect.setVisibility(View.VISIBLE);
			familyProbablyEdit.setVisibility(View.INVISIBLE);
			familyUnKnow.setVisibility(View.INVISIBLE);
		}
		if ("2".equals(releaseEntity.byfindDateMark)) {
			dateAccuracy.setSelected(false);
			dateRough.setSelected(true);
			dateUnKnown.setSelected(false);
			dateSelect.setClickable(true);
			dateSelect.setVisibility(View.INVISIBLE);
			familyProbablyEdit.setVisibility(View.VISIBLE);
			familyUnKnow.setVisibility(View.INVISIBLE);
		}
		if ("3".equals(releaseEntity.byfindDateMark)) {
			dateAccuracy.setSelected(false);
			dateRough.setSelected(false);
			dateUnKnown.setSelected(true);
			dateSelect.setClickable(false);
			dateSelect.setHint("不详");
			dateSelect.setVisibility(View.INVISIBLE);
			familyProbablyEdit.setVisibility(View.INVISIBLE);
			familyUnKnow.setVisibility(View.VISIBLE);
		}
		// Height is stored without its unit, so "cm" is appended again for display.
		if (!TextUtils.isEmpty(releaseEntity.lostHeight))
			height.setHint(releaseEntity.lostHeight + "cm");
		if (!TextUtils.isEmpty(releaseEntity.lostDate)) {
			if ("2".equals(releaseEntity.lostDateMark))
				lostProbableEdit.setText(releaseEntity.lostDate);
			else
				lostDate.setHint(releaseEntity.lostDate);
		}
		if ("1".equals(releaseEntity.lostDateMark)) {
			lostDateAccuracy.setSelected(true);
			lostDateRough.setSelected(false);
			lostDateUnKnown.setSelected(false);
			lostDate.setClickable(true);
			lostDate.setVisibility(View.VISIBLE);
			lostProbableEdit.setVisibility(View.INVISIBLE);
			lostUnknow.setVisibility(View.INVISIBLE);
		}
		if ("2".equals(releaseEntity.lostDateMark)) {
			lostDateAccuracy.setSelected(false);
			lostDateRough.setSelected(true);
			lostDateUnKnown.setSelected(false);
			lostDate.setClickable(true);
			lostDate.setVisibility(View.INVISIBLE);
			lostProbableEdit.setVisibility(View.VISIBLE);
			lostUnknow.setVisibility(View.INVISIBLE);
		}
		if ("3".equals(releaseEntity.lostDateMark)) {
			lostDateAccuracy.setSelected(false);
			lostDateRough.setSelected(false);
			lostDateUnKnown.setSelected(true);
			lostDate.setClickable(false);
			lostDate.setHint("不详");
			lostDate.setVisibility(View.INVISIBLE);
			lostProbableEdit.setVisibility(View.INVISIBLE);
			lostUnknow.setVisibility(View.VISIBLE);
		}
		// Only the province is tested, so the city and area are appended as they are stored.
		if (!TextUtils.isEmpty(releaseEntity.lostProvince)) {
			lostPlace.setHint(releaseEntity.lostProvince + " "
					+ releaseEntity.lostCity + " " + releaseEntity.lostArea);
		}
	}
}
