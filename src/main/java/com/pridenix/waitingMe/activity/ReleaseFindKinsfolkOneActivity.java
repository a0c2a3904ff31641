/*
 * Collects the first page of a missing-relative posting into a ReleaseEntity and hands it on to
 * ReleaseFindFamilyTwoActivity. onCreate reads the genre, the step position and any entity filled
 * in earlier from the launching intent, binds the views in InitView, then either replays that
 * entity onto the views or seeds defaults that match the default button selections. Toggle clicks
 * and dialog callbacks write straight into the entity, but typed text is copied in only by
 * handlerView when the right title text ("下一步") is tapped. dataValidate then checks the entity and
 * stops at the first failure. Both date fields use mark "1" for an exact picked date, "2" for
 * typed rough text and "3" for unknown.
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
 * 发布寻亲信息第一步
 */
public class ReleaseFindKinsfolkOneActivity extends SinoBaseActivity {

	private EditText title;//标题
	private EditText name;//姓名

	/**
	 * Mutually exclusive sex toggles whose selected state mirrors releaseEntity.byfindSex, either
	 * "男" or "女".
	 */
	private Button sexMan;
	private Button sexWoman;
	/**
	 * Birth date mode toggles; only one of dateSelect, familyProbablyEdit and familyUnKnow is
	 * visible at a time, matching byfindDateMark "1", "2" or "3".
	 */
	private Button dateAccuracy;
	private Button dateRough;
	private Button dateUnKnown;
	private TextView dateSelect;
	private EditText familyProbablyEdit;//大概日期编辑框
	private TextView familyUnKnow;//不详日期展示
	private TextView height;
	
	private TextView currentPlace;
	private EditText currentDetail;
	
	/**
	 * Lost date mode toggles, kept in step with lostDateMark in the same way as the birth date
	 * group.
	 */
	private Button lostDateAccuracy;
	private Button lostDateRough;
	private Button lostDateUnKnown;
	private TextView lostDate;//精确日期展示
	private EditText lostProbableEdit;//大概日期编辑框
	private TextView lostUnknow;//不详日期展示
	private TextView lostPlace;
	private EditText lostDetail;
	
	/**
	 * Two toggle pairs mapped to isReport and isBlood, where the first button of each pair means
	 * "1" and the second "0".
	 */
	private Button reported;
	private Button unreported;
	private Button sampling;
	private Button unsampling;
	
	private EditText trailDetail;
	/**
	 * Genre string from the intent; it becomes the page title, and the value "孤儿寻家" makes the
	 * height a required field.
	 */
	private String genre;
	
	/**
	 * Holds every answer on this page; handlers and dialog callbacks write into it directly, so
	 * the chosen values live here and the views only show them as hints.
	 */
	private ReleaseEntity releaseEntity;
	/**
	 * Created on the first passing "next" tap and reused afterwards, with its extras overwritten
	 * each time.
	 */
	private Intent intent;
	/**
	 * Step position from the intent, default 3; stored as text in the entity's type and forwarded
	 * to the next step.
	 */
	private int position;
	/**
	 * One date picker shared by both date fields; each tap replaces its listener, so a picked date
	 * goes to whichever field opened it last.
	 */
	private DatePickerDialog datePickerDialog;
	/**
	 * One region wheel shared by the current place and the lost place, rebound on each tap just
	 * like datePickerDialog.
	 */
	private MyWheelDialog lostPlaceDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideViewForGone(mTemplateRightImg);
		hideViewForGone(mTemplateRightText);
		setContentView(R.layout.activity_release_kinsfolk_one);
		position = getIntent().getIntExtra("position", 3);//获取此步骤对应的position
		genre = getIntent().getStringExtra("genre");//根据类别进行处理
		mTemplateTitleText.setText(genre);//设置标题
		mTemplateRightText.setText("下一步");
		mTemplateRightText.setOnClickListener(this);
		mTemplateRightText.setVisibility(View.VISIBLE);
		// The earlier entity arrives under the key "inventionEntity" but is forwarded under
		// "releaseEntity".
		releaseEntity = (ReleaseEntity) getIntent().getSerializableExtra("inventionEntity");//获取上次已填数据
		// Views must be bound before initInventionEntity runs, because it writes into them.
		InitView();
		if (null != releaseEntity) {//如果数据不为空，则填充
			initInventionEntity();	
		}else{//如果数据为空，则添加默认值
			// These defaults mirror the selections InitView sets: sex "男", exact mode for both
			// dates, not reported and not sampled.
			releaseEntity = new ReleaseEntity();
			// For example position 3 gives type "3".
			releaseEntity.type = "" + position ;
			releaseEntity.byfindSex = "男";
			releaseEntity.byfindDateMark = "1";
			releaseEntity.lostDateMark = "1";
			releaseEntity.isReport = "0";
			releaseEntity.isBlood = "0";
		}
	}
	
	/**
	 * 初始化控件
	 */
	private void InitView() {
		title = (EditText) findViewById(R.id.family_title);
		name  = (EditText) findViewById(R.id.family_name);
		sexMan = (Button) findViewById(R.id.family_sex_man);
		// The default selected states set here must stay in line with the defaults seeded in
		// onCreate; initInventionEntity overrides them when an entity was passed in.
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
		currentPlace = (TextView) findViewById(R.id.family_current_place);
		currentPlace.setOnClickListener(this);
		currentDetail = (EditText) findViewById(R.id.family_current_detail);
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
		unreported.setSelected(true);
		unreported.setOnClickListener(this);
		sampling = (Button) findViewById(R.id.family_sampling);
		sampling.setOnClickListener(this);
		unsampling = (Button) findViewById(R.id.family_unsampling);
		unsampling.setSelected(true);
		unsampling.setOnClickListener(this);
		trailDetail = (EditText) findViewById(R.id.family_trait_detail);
		// For this genre the height hint is swapped to the required-field text, matching the
		// height check in dataValidate.
		if ("孤儿寻家".equals(genre)) {
			height.setHint(getResources().getString(R.string.must_click_heigh));
		}
	}
	
	/**
	 * 将输入框数据赋值进实体类
	 */
	private void handlerView() {
		// Typed fields are read only here, so edits reach the entity only when "next" is tapped.
		releaseEntity.missTitle = title.getEditableText().toString();
		releaseEntity.byfindName = name.getEditableText().toString();
		releaseEntity.byfindAddr = currentDetail.getEditableText().toString();
		releaseEntity.lostAddr = lostDetail.getEditableText().toString();
		releaseEntity.signalment = trailDetail.getEditableText().toString();
		// Drops the last two characters, e.g. "170cm" becomes "170"; the height callback already
		// strips them, so this only catches a value still ending in "cm".
		if (!TextUtils.isEmpty(releaseEntity.lostHeight) && releaseEntity.lostHeight.contains("cm")) {
			releaseEntity.lostHeight = releaseEntity.lostHeight.substring(0, releaseEntity.lostHeight.length()-2);
		}
		// In rough mode the date is free text from the edit box; in exact mode the picker callback
		// has already set it, and unknown mode leaves it empty.
		if ("2".equals(releaseEntity.byfindDateMark)) {
			releaseEntity.byfindDate = familyProbablyEdit.getEditableText().toString();
		}
		if ("2".equals(releaseEntity.lostDateMark)) {
			releaseEntity.lostDate = lostProbableEdit.getEditableText().toString();
		}
	}
	
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_right_tv://点击下一步
			// handlerView must run first, since dataValidate reads the entity fields it fills.
			handlerView();
			// dataValidate returns true on failure, so the next step starts only when it returns
			// false.
			if (!dataValidate()) {
				if (null == intent) {
					intent = new Intent(ReleaseFindKinsfolkOneActivity.this, ReleaseFindFamilyTwoActivity.class);
				}
				// The whole entity goes forward, so the next step sees every answer from this
				// page.
				intent.putExtra("releaseEntity", releaseEntity);
				intent.putExtra("genre", genre);
				intent.putExtra("position", position);
				startActivity(intent);
			}
			break;
		case R.id.family_height_select://身高选择
			HeightSelectDialog dialog = new HeightSelectDialog(this);
			dialog.showDialog();
			dialog.setSlectedListener(new HeightSelectDialog.OnHeightItemSeletedListener() {
				
				@Override
				public void setItemListener(String addr) {
					height.setHint(addr);
					// Keeps the full text as the hint but stores it without the trailing "cm",
					// e.g. "165cm" is shown and "165" is stored.
					releaseEntity.lostHeight = addr.substring(0, addr.length()-2);//截除cm后赋值
				}
			});
			break;
		case R.id.family_lost_date_accuracy://精确日期(失散日期),顺便把后面两项去掉
			lostDateAccuracy.setSelected(true);
			lostDateRough.setSelected(false);
			lostDateUnKnown.setSelected(false);
			lostDate.setClickable(true);
			lostDate.setHint(getResources().getString(R.string.find_select_date));
			releaseEntity.lostDateMark = "1";
			// Switching mode discards any earlier lost date, so a picked date never carries into
			// rough or unknown mode.
			releaseEntity.lostDate = "";
			lostDate.setVisibility(View.VISIBLE);
			lostProbableEdit.setVisibility(View.INVISIBLE);
			lostUnknow.setVisibility(View.INVISIBLE);
			break;
		case R.id.family_lost_date_rough://大概日期(失散日期),顺便把后面两项去掉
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
		case R.id.family_lost_date_unKnown://不详日期(失散日期),顺便把后面两项去掉
			lostDateAccuracy.setSelected(false);
			lostDateRough.setSelected(false);
			lostDateUnKnown.setSelected(true);
			lostDate.setHint("不详");
			// In unknown mode the picker text can't be tapped and lostDate stays empty, which
			// dataValidate accepts only for mark "3".
			lostDate.setClickable(false);
			releaseEntity.lostDateMark = "3";
			releaseEntity.lostDate = "";
			lostDate.setVisibility(View.INVISIBLE);
			lostProbableEdit.setVisibility(View.INVISIBLE);
			lostUnknow.setVisibility(View.VISIBLE);
			break;
		case R.id.family_lost_date_select://失散精确日期点击
			// The dialog is built once on first use and shown only if it is not already showing.
			if (null == datePickerDialog) {
				datePickerDialog = new DatePickerDialog(this, 0, new Handler());
			}
			if (!datePickerDialog.isShowing()) {
				datePickerDialog.show();
			}
			// Rebinding here makes the shared picker write into lostDate and
			// releaseEntity.lostDate rather than the birth date.
			datePickerDialog.setDateChangeListener(new DatePickerDialog.DateChangeListener() {
				
				@Override
				public void dateChanged(String date) {
					lostDate.setHint(date);
					releaseEntity.lostDate = date;
				}
			});
			break;
		case R.id.family_reported://已上报失踪儿童信息网
			reported.setSelected(true);
			unreported.setSelected(false);
			releaseEntity.isReport = "1";
			break;
		case R.id.family_unreported://未上报失踪儿童信息网
			reported.setSelected(false);
			unreported.setSelected(true);
			releaseEntity.isReport = "0";
			break;
		case R.id.family_sampling://已采血
			sampling.setSelected(true);
			unsampling.setSelected(false);
			releaseEntity.isBlood = "1";
			break;
		case R.id.family_unsampling://未采血
			sampling.setSelected(false);
			unsampling.setSelected(true);
			releaseEntity.isBlood = "0";
			break;
		// Same pattern as the lost date group, acting on byfindDateMark and byfindDate.
		case R.id.family_date_accuracy://出生日期精确日期
			dateAccuracy.setSelected(true);
			dateRough.setSelected(false);
			dateUnKnown.setSelected(false);
			dateSelect.setClickable(true);
			dateSelect.setHint(getResources().getString(R.string.find_select_date));
			releaseEntity.byfindDateMark = "1";
			releaseEntity.byfindDate = "";
			dateSelect.setVisibility(View.VISIBLE);
			familyProbablyEdit.setVisibility(View.INVISIBLE);
			familyUnKnow.setVisibility(View.INVISIBLE);
			break;
		case R.id.family_date_rough://出生日期大概日期
			dateAccuracy.setSelected(false);
			dateRough.setSelected(true);
			dateUnKnown.setSelected(false);
			dateSelect.setClickable(true);
			dateSelect.setHint(getResources().getString(R.string.find_select_date));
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
		case R.id.family_date_select://出生精确日期点击
			if (null == datePickerDialog) {
				datePickerDialog = new DatePickerDialog(this, 0, new Handler());
			}
			if (!datePickerDialog.isShowing()) {
				datePickerDialog.show();
			}
			// Rebinding here points the shared picker back at the birth date fields.
			datePickerDialog.setDateChangeListener(new DatePickerDialog.DateChangeListener() {
				
				@Override
				public void dateChanged(String date) {
					dateSelect.setHint(date);
					releaseEntity.byfindDate = date;
				}
			});
			break;
		case R.id.family_current_place://目前所在地
			if (null == lostPlaceDialog) {
				lostPlaceDialog = new MyWheelDialog(this);
			}
			if (!lostPlaceDialog.isShowing()) {
				lostPlaceDialog.show();
			}
			// The hint joins province, city and area with spaces; a non-empty city later makes the
			// detailed current address required.
			lostPlaceDialog.setAddrSelectListener(new MyWheelDialog.OnAddrSelectListener() {
				
				@Override
				public void setAddrSelectListener(String province, String city, String area) {
					currentPlace.setHint(province + " " +city+ " " + area);
					releaseEntity.byfindProvince = province;
					releaseEntity.byfindCity = city;
					releaseEntity.byfindArea = area;
				}
			});
			break;
		case R.id.family_lost_place://失散地点
			if (null == lostPlaceDialog) {
				lostPlaceDialog = new MyWheelDialog(this);
			}
			if (!lostPlaceDialog.isShowing()) {
				lostPlaceDialog.show();
			}
			// Rebinding the shared wheel sends the choice into the lost place fields instead of
			// the current place.
			lostPlaceDialog.setAddrSelectListener(new MyWheelDialog.OnAddrSelectListener() {
				
				@Override
				public void setAddrSelectListener(String province, String city, String area) {
					lostPlace.setHint(province + " " +city+ " " + area);
					releaseEntity.lostProvince = province;
					releaseEntity.lostCity = city;
					releaseEntity.lostArea = area;
				}
			});
			break;
		// Selecting one sex always clears the other so exactly one toggle stays selected.
		case R.id.family_sex_man://男
			sexWoman.setSelected(false);
			sexMan.setSelected(true);
			releaseEntity.byfindSex = "男";
			break;
		case R.id.family_sex_woman://女
			sexWoman.setSelected(true);
			sexMan.setSelected(false);
			releaseEntity.byfindSex = "女";
			break;
		}
	}
	
	/**
	 * 数据验证 
	 *@return true未通过，false通过
	 */
	private boolean dataValidate() {
		// Checks run in a fixed order and return at the first failure after showing its message;
		// ValidUtil reports a failure as a non-empty message.
		String message = ValidUtil.validTitle(title.getEditableText().toString());
		if (!TextUtils.isEmpty(message)) {
			showToast(message);
			return true;
		}
		message = ValidUtil.validByFindName(name.getEditableText().toString());
		if (!TextUtils.isEmpty(message)) {
			showToast(message);
			return true;
		}
		// An empty birth date fails unless the mode is "3"; in rough mode this means the edit box
		// was left empty.
		if (TextUtils.isEmpty(releaseEntity.byfindDate) && !"3".equals(releaseEntity.byfindDateMark)) {
			showToast("请选择出生日期");
			return true;
		}
		// Height is checked only for the "孤儿寻家" genre; other genres may leave it empty.
		if ("孤儿寻家".equals(genre) && TextUtils.isEmpty(releaseEntity.lostHeight)) {
			showToast("请选择失散时身高");
			return true;
		}
		// The detailed address is required only after a region with a city has been picked; with
		// no city both may stay empty.
		if  (!TextUtils.isEmpty(releaseEntity.byfindCity) && TextUtils.isEmpty(releaseEntity.byfindAddr)) {
			showToast("目前所在地详细信息不能为空");
			return true;
		}
		// Same rule as the birth date: empty passes only in unknown mode "3".
		if (TextUtils.isEmpty(releaseEntity.lostDate) && !"3".equals(releaseEntity.lostDateMark)) {
			showToast("请选择失散日期");
			return true;
		}
		if (!TextUtils.isEmpty(releaseEntity.lostCity) && TextUtils.isEmpty(releaseEntity.lostAddr)) {
			showToast("失散地详细信息不能为空");
			return true;
		}
		// The trait description is always required, whatever the genre.
		if (TextUtils.isEmpty(releaseEntity.signalment)) {
			showToast("请填写特征描述");
			return true;
		}
		// Reaching here means every check passed.
		return false;
	}
	/**将已填数据初始化*/
	private void initInventionEntity() {
		// Typed fields are filled only from non-empty values, so otherwise the layout's own
		// content stays in place.
		if (!TextUtils.isEmpty(releaseEntity.missTitle)) {
			title.setText(releaseEntity.missTitle);
		}
		if (!TextUtils.isEmpty(releaseEntity.byfindName)) {
			name.setText(releaseEntity.byfindName);
		}
		if (!TextUtils.isEmpty(releaseEntity.lostAddr)) {
			lostDetail.setText(releaseEntity.lostAddr);
		}
		if (!TextUtils.isEmpty(releaseEntity.signalment)) {
			trailDetail.setText(releaseEntity.signalment);
		}
		
		// Any sex value other than "男" or "女" leaves the InitView default.
		if ("男".equals(releaseEntity.byfindSex)) {
			sexWoman.setSelected(false);
			sexMan.setSelected(true);
		}
		if ("女".equals(releaseEntity.byfindSex)) {
			sexWoman.setSelected(true);
			sexMan.setSelected(false);
		}
		// Rough dates go back into the edit box; exact ones are shown as the picker hint.
		if (!TextUtils.isEmpty(releaseEntity.byfindDate)) {
			if ("2".equals(releaseEntity.byfindDateMark)) {//大概
				familyProbablyEdit.setText(releaseEntity.byfindDate);
			} else {
				dateSelect.setHint(releaseEntity.byfindDate);
			}
		}
		// These mode blocks repeat the switching done in onClick but keep the stored date instead
		// of clearing it.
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
		// For mark "3" the hint "不详" replaces any date hint set just above.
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
		// Adds back the "cm" stripped on entry, e.g. a stored "170" is shown as "170cm".
		if (!TextUtils.isEmpty(releaseEntity.lostHeight)) {
			height.setHint(releaseEntity.lostHeight + "cm");
		}
		// The hint is rebuilt only when a province was stored, joined in the same way as the wheel
		// callback.
		if (!TextUtils.isEmpty(releaseEntity.byfindProvince)) {
			currentPlace.setHint(releaseEntity.byfindProvince+" "+releaseEntity.byfindCity+" "+releaseEntity.byfindArea);
		}
		if (!TextUtils.isEmpty(releaseEntity.byfindAddr)) {
			currentDetail.setText(releaseEntity.byfindAddr);
		}
		if (!TextUtils.isEmpty(releaseEntity.lostDate)) {
			if ("2".equals(releaseEntity.lostDateMark)) {//大概
				lostProbableEdit.setText(releaseEntity.lostDate);
			} else {
				lostDate.setHint(releaseEntity.lostDate);
			}
		}
		// Lost date modes are restored the same way as the birth date modes, after the date text
		// itself.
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
		// Values other than "1" or "0" leave the InitView defaults in place.
		if ("1".equals(releaseEntity.isReport)) {
			reported.setSelected(true);
			unreported.setSelected(false);
		}
		if ("0".equals(releaseEntity.isReport)) {
			reported.setSelected(false);
			unreported.setSelected(true);
		}
		if ("1".equals(releaseEntity.isBlood)) {
			sampling.setSelected(true);
			unsampling.setSelected(false);
		}
		if ("0".equals(releaseEntity.isBlood)) {
			sampling.setSelected(false);
			unsampling.setSelected(true);
		}
		// Restores the lost region hint only when a province was stored.
		if (!TextUtils.isEmpty(releaseEntity.lostProvince)) {
			lostPlace.setHint(releaseEntity.lostProvince+" "+releaseEntity.lostCity+" "+releaseEntity.lostArea);
		}
	}
}
