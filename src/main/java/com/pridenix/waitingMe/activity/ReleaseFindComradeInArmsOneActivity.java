/*
 * Gathers the first page of a post searching for a comrade-in-arms into one ReleaseEntity: the
 * searched person's title, name, sex, birth date, height and last known place, plus enlistment and
 * discharge dates, garrison place and a description. onCreate either restores a draft entity from
 * the launching intent and mirrors it onto the views, or starts a fresh entity whose defaults
 * match the buttons InitView preselects. onClick writes button, picker and dialog choices straight
 * into the entity, while free-text fields are copied only when handlerView runs on "next".
 * dataValidate then checks the entity, and on success the entity, title text and search type are
 * forwarded to ReleaseFindFamilyTwoActivity.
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
 * 类描述：发布寻人，寻找战友，第一步
 * 
 */
public class ReleaseFindComradeInArmsOneActivity extends SinoBaseActivity {

	/**
	 * Created on the first successful "next" click and reused afterwards; its extras are
	 * overwritten each time, so the second page always receives the current entity.
	 */
	private Intent intent;
	/**
	 * Search type read from the launching intent, defaulting to 3 when absent; stored in new
	 * entities as a string and forwarded unchanged to the next page.
	 */
	private int position;
	private Button sexMan;
	private Button sexWoman;
	private Button dateAccuracy;
	private Button dateRough;
	private Button dateUnKnown;
	private TextView dateSelect;
	private EditText probablyEdit;
	private TextView familyUnKnow;// 时间未知的显示
	private TextView height;
	private TextView place;
	private EditText paceDetail;// 地址详细信息
	private EditText name;
	private String genre;//功能的名称
	private EditText trailDetail;// 特征描述
	private EditText title;

	private EditText troopsDetail;// 部队驻地详情

	/**
	 * One picker serves the birth, enlistment and discharge date selectors; each click replaces
	 * its listener, so a chosen date is written only to the field whose selector was tapped last.
	 */
	private DatePickerDialog datePickerDialog;// 时间
	/**
	 * Shared by the last-known-place and garrison-place selectors in the same way, with the
	 * listener swapped each time one of them is tapped.
	 */
	private MyWheelDialog lostPlaceDialog;// 地址选择框
	
	private TextView joinSelect;//入伍日期时间显示
	private EditText joinEdit;
	private Button joinAccuracy;
	private TextView joinUnKnow;//未知显示
	private Button joinRough;
	private Button joinUnknown;
	
	private TextView retireSelect;//退伍日期
	private EditText retireEdit;
	private Button retireAccuracy;
	private TextView retireUnKnow;//未知显示
	private Button retireRough;
	private Button retireUnknown;
	
	private TextView troopsPlace;//部队驻地地址选择
	private EditText troopsInfo;//部队概述

	/**
	 * Holds the form state for the whole page; the three date mark fields use "1" for an exact
	 * picked date, "2" for a rough free-text date and "3" for unknown.
	 */
	private ReleaseEntity releaseEntity;//发布实体

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideViewForGone(mTemplateRightImg);//设置标题栏  右边图片不显示
		hideViewForGone(mTemplateRightText);//隐藏右部文字
		setContentView(R.layout.activity_release_comrade_in_arms_one);
		position = getIntent().getIntExtra("position", 3);//获得传递过来的寻找的类型
		genre = getIntent().getStringExtra("genre");//获得传递过来的标题名字
		mTemplateTitleText.setText(genre);//设置标题名字
		mTemplateRightText.setText("下一步");//设置下一步文字
		mTemplateRightText.setOnClickListener(this);//设置点击监听
		mTemplateRightText.setVisibility(View.VISIBLE);//显示右边下一步文字
		//获得上一次没有发布的草稿数据
		releaseEntity = (ReleaseEntity) getIntent().getSerializableExtra("inventionEntity");
		// Views must be looked up before the draft branch below, since initInventionEntity writes
		// into them.
		InitView();
		if (releaseEntity != null) { //如果不为空，说明上次没有发布过
			initInventionEntity();//初始化草稿数据
		} else {
			// These defaults (sex 男, every date mark "1") line up with the buttons InitView marks
			// selected, so a fresh form and its entity start in agreement.
			releaseEntity = new ReleaseEntity();
			releaseEntity.type = position + "";
			releaseEntity.byfindSex = "男";
			releaseEntity.byfindDateMark = "1";
			releaseEntity.armyIntimeMark = "1";
			releaseEntity.armyOuttimeMark = "1";
		}

	}
	/**
	 * 查找所用的控件
	 */
	private void InitView() {
		// Sets the initial selected state of the male button and the three "exact" buttons, and
		// registers this activity as click listener for every button and selector handled in
		// onClick; plain edit texts get no listener because handlerView reads them later.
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
		probablyEdit = (EditText) findViewById(R.id.family_probably_edit);
		familyUnKnow = (TextView) findViewById(R.id.family_unKnow);// 日期未知显示

		height = (TextView) findViewById(R.id.family_height_select);
		height.setOnClickListener(this);
		place = (TextView) findViewById(R.id.family_current_place);
		place.setOnClickListener(this);
		paceDetail = (EditText) findViewById(R.id.family_current_detail);
		
		joinAccuracy = (Button) findViewById(R.id.join_date_accuracy);
		joinAccuracy.setOnClickListener(this);
		joinAccuracy.setSelected(true);
		joinRough = (Button) findViewById(R.id.join_date_rough);
		joinRough.setOnClickListener(this);
		joinUnknown = (Button) findViewById(R.id.join_date_unKnown);
		joinUnknown.setOnClickListener(this);
		joinSelect = (TextView) findViewById(R.id.join_date_select);
		joinSelect.setOnClickListener(this);
		joinEdit = (EditText) findViewById(R.id.join_probably_edit);
		joinUnKnow = (TextView) findViewById(R.id.join_unKnow);//日期未知显示
		
		retireAccuracy = (Button) findViewById(R.id.retire_date_accuracy);
		retireAccuracy.setOnClickListener(this);
		retireAccuracy.setSelected(true);
		retireRough = (Button) findViewById(R.id.retire_date_rough);
		retireRough.setOnClickListener(this);
		retireUnknown = (Button) findViewById(R.id.retire_date_unKnown);
		retireUnknown.setOnClickListener(this);
		retireSelect = (TextView) findViewById(R.id.retire_date_select);
		retireSelect.setOnClickListener(this);
		retireEdit = (EditText) findViewById(R.id.retire_probably_edit);
		retireUnKnow = (TextView) findViewById(R.id.retire_unKnow);//日期未知显示
		
		troopsInfo = (EditText) findViewById(R.id.troops_info);
		troopsPlace = (TextView) findViewById(R.id.troops_place);
		troopsPlace.setOnClickListener(this);
		troopsDetail = (EditText) findViewById(R.id.troops_detail);
		
		trailDetail = (EditText) findViewById(R.id.family_trait_detail);
	}
	/**
	 * 收集控件中的值
	 */
	private void handlerView() {
		// Copies free-text edits into the entity just before validation. A rough date is read from
		// its edit box only when its mark is "2"; in exact mode the picker callback already stored
		// the date, and in unknown mode the click handler cleared it.
		releaseEntity.missTitle = title.getEditableText().toString();
		releaseEntity.byfindName = name.getEditableText().toString();
		if ("2".equals(releaseEntity.byfindDateMark)) {
			releaseEntity.byfindDate = probablyEdit.getEditableText().toString();
		} 
		releaseEntity.byfindAddr = paceDetail.getEditableText().toString();
		releaseEntity.armyInfo = troopsInfo.getEditableText().toString();
		releaseEntity.armyAddr = troopsDetail.getEditableText().toString();
		releaseEntity.signalment = trailDetail.getEditableText().toString();
		// Height normally arrives without a unit, but if it still contains cm the last two
		// characters are dropped, e.g. "170cm" becomes "170".
		if (!TextUtils.isEmpty(releaseEntity.lostHeight) && releaseEntity.lostHeight.contains("cm")) {
			releaseEntity.lostHeight = releaseEntity.lostHeight.substring(0, releaseEntity.lostHeight.length()-2);
		}
		// Enlistment and discharge dates follow the same rule as the birth date: taken from their
		// edit boxes only in mode "2".
		if ("2".equals(releaseEntity.armyIntimeMark)) {
			releaseEntity.armyIntime = joinEdit.getEditableText().toString();
		}
		if ("2".equals(releaseEntity.armyOuttimeMark)) {
			releaseEntity.armyOuttime = retireEdit.getEditableText().toString();
		}
	}

	/**
	 * One switch dispatches every registered click. The mode buttons of the three date groups
	 * share a pattern: toggle the three selected states, show exactly one of selector, edit box or
	 * unknown label, set the mark, and clear the stored date so a value entered under an earlier
	 * mode cannot satisfy validation.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right_tv:// 下一步
			// Free-text fields are collected first because dataValidate checks the entity, not the
			// views, for everything except title and name.
			handlerView();//收集控件中的发布内容
			// dataValidate returns true on failure, so the next page opens only when it returns
			// false.
			if (!dataValidate()) {// 验证通过
				if (intent == null) {
					intent = new Intent(this, ReleaseFindFamilyTwoActivity.class);
				}
				// The next page receives the entity under releaseEntity, while onCreate reads a
				// draft under inventionEntity.
				intent.putExtra("releaseEntity", releaseEntity);
				intent.putExtra("genre", genre);
				intent.putExtra("position", position);
				startActivity(intent);
			}

			break;
		case R.id.family_height_select:// 身高
			HeightSelectDialog dialog = new HeightSelectDialog(this);
			dialog.showDialog();
			dialog.setSlectedListener(new HeightSelectDialog.OnHeightItemSeletedListener() {
				@Override
				public void setItemListener(String which) {
					height.setHint(which);
					// The picked text is shown as-is but stored without its last two characters,
					// e.g. "175cm" is saved as "175"; initInventionEntity appends cm again when
					// restoring.
					releaseEntity.lostHeight = which.substring(0,which.length()-2);
				}
				
			});
			break;
		case R.id.join_date_accuracy://入伍准确
			joinAccuracy.setSelected(true);
			joinRough.setSelected(false);
			joinUnknown.setSelected(false);
			joinSelect.setClickable(true);
			joinSelect.setHint(getResources().getString(R.string.find_select_date));
			releaseEntity.armyIntimeMark = "1";
			releaseEntity.armyIntime = "";
			joinSelect.setVisibility(View.VISIBLE);
			joinEdit.setVisibility(View.INVISIBLE);
			joinUnKnow.setVisibility(View.INVISIBLE);
			break;
		case R.id.join_date_rough://入伍大略
			joinAccuracy.setSelected(false);
			joinRough.setSelected(true);
			joinUnknown.setSelected(false);
			joinSelect.setClickable(true);
			releaseEntity.armyIntimeMark = "2";
			// Rough mode leaves armyIntime empty here; handlerView fills it from joinEdit when
			// "next" is pressed.
			releaseEntity.armyIntime = "";
			joinSelect.setVisibility(View.INVISIBLE);
			joinEdit.setVisibility(View.VISIBLE);
			joinUnKnow.setVisibility(View.INVISIBLE);
			break;
		case R.id.join_date_unKnown://入伍未知
			joinAccuracy.setSelected(false);
			joinRough.setSelected(false);
			joinUnknown.setSelected(true);
			joinSelect.setHint("不详");
			// Unknown mode disables the selector as well as hiding it, and mark "3" lets
			// dataValidate skip the enlistment date.
			joinSelect.setClickable(false);
			releaseEntity.armyIntimeMark = "3";
			releaseEntity.armyIntime = "";
			joinSelect.setVisibility(View.INVISIBLE);
			joinEdit.setVisibility(View.INVISIBLE);
			joinUnKnow.setVisibility(View.VISIBLE);
			break;
		case R.id.join_date_select:// 入伍日期准确时间选择
			if (datePickerDialog == null) {
				// Created lazily and kept for the page's lifetime, shared with the other two date
				// selectors.
				datePickerDialog = new DatePickerDialog(this, 0, new Handler());
			}
			// The isShowing guard avoids calling show on an already visible dialog; the listener
			// below is replaced either way.
			if (!datePickerDialog.isShowing()) {
				datePickerDialog.show();
			}
			datePickerDialog.setDateChangeListener(new DatePickerDialog.DateChangeListener() {
				@Override
				public void dateChanged(String date) {
					// The exact date is shown as the selector's hint, the same place
					// initInventionEntity restores it to.
					joinSelect.setHint(date);
					releaseEntity.armyIntime = date;
				}
			});
			break;
		case R.id.retire_date_accuracy://退伍准确
			retireAccuracy.setSelected(true);
			retireRough.setSelected(false);
			retireUnknown.setSelected(false);
			retireSelect.setClickable(true);
			retireSelect.setHint(getResources().getString(R.string.find_select_date));
			releaseEntity.armyOuttimeMark = "1";
			releaseEntity.armyOuttime = "";
			retireSelect.setVisibility(View.VISIBLE);
			retireEdit.setVisibility(View.INVISIBLE);
			retireUnKnow.setVisibility(View.INVISIBLE);  
			break;
		case R.id.retire_date_rough://退伍大略
			retireAccuracy.setSelected(false);
			retireRough.setSelected(true);
			retireUnknown.setSelected(false);
			retireSelect.setClickable(true);
			releaseEntity.armyOuttimeMark = "2";
			releaseEntity.armyOuttime = "";
			retireSelect.setVisibility(View.INVISIBLE);
			retireEdit.setVisibility(View.VISIBLE);
			retireUnKnow.setVisibility(View.INVISIBLE);
			break;
		case R.id.retire_date_unKnown://退伍未知
			retireAccuracy.setSelected(false);
			retireRough.setSelected(false);
			retireUnknown.setSelected(true);
			retireSelect.setHint("不详");
			retireSelect.setClickable(false);
			releaseEntity.armyOuttimeMark = "3";
			releaseEntity.armyOuttime = "";
			retireSelect.setVisibility(View.INVISIBLE);
			retireEdit.setVisibility(View.INVISIBLE);
			retireUnKnow.setVisibility(View.VISIBLE);
			break;
		case R.id.retire_date_select:
			if (datePickerDialog == null) {
				datePickerDialog = new DatePickerDialog(this, 0, new Handler());
			}
			if (!datePickerDialog.isShowing()) {
				datePickerDialog.show();
			}
			datePickerDialog.setDateChangeListener(new DatePickerDialog.DateChangeListener() {
				@Override
				public void dateChanged(String date) {
					retireSelect.setHint(date);
					releaseEntity.armyOuttime = date;
				}
			});
			break;
		case R.id.troops_place://部队驻地地址选择
			if (lostPlaceDialog == null) {
				lostPlaceDialog = new MyWheelDialog(this);
			}
			if (!lostPlaceDialog.isShowing()) {
				lostPlaceDialog.show();
			}
			lostPlaceDialog.setAddrSelectListener(new MyWheelDialog.OnAddrSelectListener() {
				@Override
				public void setAddrSelectListener(String province, String city, String area) {
					// Province, city and area are joined with spaces only for display; the entity
					// keeps the three parts, and a non-empty city later makes the garrison detail
					// field mandatory.
					troopsPlace.setHint(province + " " + city + " " + area);
					releaseEntity.armyProvince = province;
					releaseEntity.armyCity = city;
					releaseEntity.armyArea = area;
				}
			});
			break;
		case R.id.family_date_accuracy:// 准确时间按钮
			dateAccuracy.setSelected(true);
			dateRough.setSelected(false);
			dateUnKnown.setSelected(false);
			dateSelect.setClickable(true);
			dateSelect.setHint(getResources().getString(R.string.find_select_date));
			releaseEntity.byfindDateMark = "1";
			releaseEntity.byfindDate = "";
			dateSelect.setVisibility(View.VISIBLE);
			probablyEdit.setVisibility(View.INVISIBLE);
			familyUnKnow.setVisibility(View.INVISIBLE);
			break;
		case R.id.family_date_rough:// 大概时间按钮
			dateAccuracy.setSelected(false);
			dateRough.setSelected(true);
			dateUnKnown.setSelected(false);
			dateSelect.setClickable(true);
			releaseEntity.byfindDateMark = "2";
			releaseEntity.byfindDate = "";
			dateSelect.setVisibility(View.INVISIBLE);
			probablyEdit.setVisibility(View.VISIBLE);
			familyUnKnow.setVisibility(View.INVISIBLE);
			break;
		case R.id.family_date_unKnown:// 时间未知按钮
			dateAccuracy.setSelected(false);
			dateRough.setSelected(false);
			dateUnKnown.setSelected(true);
			dateSelect.setHint("不详");
			dateSelect.setClickable(false);
			releaseEntity.byfindDateMark = "3";
			releaseEntity.byfindDate = "";
			dateSelect.setVisibility(View.INVISIBLE);
			probablyEdit.setVisibility(View.INVISIBLE);
			familyUnKnow.setVisibility(View.VISIBLE);
			break;
		case R.id.family_date_select:// 准确时间选择
			if (datePickerDialog == null) {
				datePickerDialog = new DatePickerDialog(this, 0, new Handler());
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
		case R.id.family_current_place:// 最后所知所在地
			if (lostPlaceDialog == null) {
				lostPlaceDialog = new MyWheelDialog(this);
			}
			if (!lostPlaceDialog.isShowing()) {
				lostPlaceDialog.show();
			}
			lostPlaceDialog.setAddrSelectListener(new MyWheelDialog.OnAddrSelectListener() {
				@Override
				public void setAddrSelectListener(String province, String city, String area) {
					// Same for the last known place: a non-empty byfindCity makes the detail
					// address required in dataValidate.
					place.setHint(province + " " + city + " " + area);
					releaseEntity.byfindProvince = province;
					releaseEntity.byfindCity = city;
					releaseEntity.byfindArea = area;
				}
			});
			break;
		case R.id.family_sex_man:// 男性选择
			// The sex buttons act as a two-way toggle; the entity stores the label itself.
			sexWoman.setSelected(false);
			sexMan.setSelected(true);
			releaseEntity.byfindSex = "男";
			break;
		case R.id.family_sex_woman:// 女性选择
			sexWoman.setSelected(true);
			sexMan.setSelected(false);
			releaseEntity.byfindSex = "女";
			break;
		default:
			break;
		}
	}
	/**
	 * 数据验证
	 * @return 验证不通过时返回true
	 */
	private boolean dataValidate() {
		// Checks run in a fixed order and stop at the first failure with a single toast: title and
		// name through ValidUtil (a non-empty return is the message), birth date unless unknown,
		// height, place detail when a city was chosen, enlistment and discharge dates unless
		// unknown, garrison detail when a garrison city was chosen, then description.
		boolean isError = true;
		String txt = ValidUtil.validTitle(title.getEditableText().toString());//标题
		if (!TextUtils.isEmpty(txt)) {
			showToast(txt);
			return isError;
		} else {
			txt = ValidUtil.validByFindName(name.getEditableText().toString());//姓名
			if (!TextUtils.isEmpty(txt)) {
				showToast(txt);
				return isError;
			} else {
				// In mode "1" the date comes from the picker and in mode "2" from probablyEdit
				// through handlerView; an empty value fails in either case, e.g. rough mode with a
				// blank edit box.
				if (TextUtils.isEmpty(releaseEntity.byfindDate) 
						&& !"3".equals(releaseEntity.byfindDateMark)) {//生日日期不合法
					showToast("请选择出生日期");
					return isError;
				} else {
					if (TextUtils.isEmpty(releaseEntity.lostHeight)) {
						showToast("请选择失散时身高");
						return isError;
					} else {
						// The detail address is required only when a place was picked; a form with
						// no chosen city passes with an empty detail.
						if (!TextUtils.isEmpty(releaseEntity.byfindCity)) {
							if (TextUtils.isEmpty(releaseEntity.byfindAddr)) { //不能为空
								showToast("被寻人曾经所在地详细信息不能为空");
								return isError;
							}
						}
						// Same rule as the birth date: an empty enlistment date fails unless its
						// mark is "3".
						if (!"3".equals(releaseEntity.armyIntimeMark) 
								&& TextUtils.isEmpty(releaseEntity.armyIntime)) { //入伍不能为空
							showToast("请选择入伍时间");
							return isError;
						} else {
							if (!"3".equals(releaseEntity.armyOuttimeMark) 
									&& TextUtils.isEmpty(releaseEntity.armyOuttime)) { //退伍不能为空
								showToast("请选择退伍时间");
								return isError;
							} else {
								if (!TextUtils.isEmpty(releaseEntity.armyCity)) {
									if (TextUtils.isEmpty(releaseEntity.armyAddr)) { //不能为空
										showToast("部队驻地详细信息不能为空");
										return isError;
									}
								}
								// The description is checked last, so its toast appears only once
								// every earlier field passes.
								if (TextUtils.isEmpty(releaseEntity.signalment)) {
									showToast("请填写特征描述");//特征
									return isError;
								}
							}
						}
						
					}
				}
			}
		}
		// Reached only when every check above passed.
		return false;
	}
	/**
	 * 初始化发布实体
	 */
	private void initInventionEntity() {
		// Mirrors a restored draft onto the views and must run after InitView. Empty text fields
		// are left as they are, and each mark value selects the same button and visibility state
		// onClick would produce for that mode.
		if (!TextUtils.isEmpty(releaseEntity.missTitle)) {//标题
			title.setText(releaseEntity.missTitle);
		}
		if (!TextUtils.isEmpty(releaseEntity.byfindName)) {//姓名
			name.setText(releaseEntity.byfindName);
		}
		if (!TextUtils.isEmpty(releaseEntity.byfindAddr)) {//详细地址
			paceDetail.setText(releaseEntity.byfindAddr);
		}
		if (!TextUtils.isEmpty(releaseEntity.armyInfo)) {//部队概述
			troopsInfo.setText(releaseEntity.armyInfo);
		}
		if (!TextUtils.isEmpty(releaseEntity.armyAddr)) {//部队驻地详情
			troopsDetail.setText(releaseEntity.armyAddr);
		}
		if (!TextUtils.isEmpty(releaseEntity.signalment)) {//特征
			trailDetail.setText(releaseEntity.signalment);
		}

		if ("男".equals(releaseEntity.byfindSex)) {//性别男
			sexWoman.setSelected(false);
			sexMan.setSelected(true);
		}
		if ("女".equals(releaseEntity.byfindSex)) {//性别女
			sexWoman.setSelected(true);
			sexMan.setSelected(false);
		}

		if ("1".equals(releaseEntity.byfindDateMark)) {//生日日期
			dateAccuracy.setSelected(true);
			dateRough.setSelected(false);
			dateUnKnown.setSelected(false);
			dateSelect.setClickable(true);
			dateSelect.setVisibility(View.VISIBLE);
			probablyEdit.setVisibility(View.INVISIBLE);
			familyUnKnow.setVisibility(View.INVISIBLE);
		}
		if ("2".equals(releaseEntity.byfindDateMark)) {//生日日期
			dateAccuracy.setSelected(false);
			dateRough.setSelected(true);
			dateUnKnown.setSelected(false);
			dateSelect.setClickable(true);
			dateSelect.setVisibility(View.INVISIBLE);
			probablyEdit.setVisibility(View.VISIBLE);
			familyUnKnow.setVisibility(View.INVISIBLE);
		}
		if ("3".equals(releaseEntity.byfindDateMark)) {//生日日期
			dateAccuracy.setSelected(false);
			dateRough.setSelected(false);
			dateUnKnown.setSelected(true);
			dateSelect.setHint("不详");
			dateSelect.setClickable(false);
			dateSelect.setVisibility(View.INVISIBLE);
			probablyEdit.setVisibility(View.INVISIBLE);
			familyUnKnow.setVisibility(View.VISIBLE);
		}
		// Where a restored date goes depends on its mark: rough dates refill the edit box so
		// handlerView can read them back, others become the selector's hint.
		if (!TextUtils.isEmpty(releaseEntity.byfindDate)) {
			if ("2".equals(releaseEntity.byfindDateMark)) {//生日日期
				probablyEdit.setText(releaseEntity.byfindDate);
			} else {
				dateSelect.setHint(releaseEntity.byfindDate);
			}
		}
		if (!TextUtils.isEmpty(releaseEntity.lostHeight)) {//身高
			// Height is kept as a bare number, so the unit is added back for display, mirroring
			// how the dialog result is stripped.
			height.setHint(releaseEntity.lostHeight + "cm");
		}
		
		if (!TextUtils.isEmpty(releaseEntity.byfindProvince)) {//曾经所在地地址
			// Restored only when a province was saved; the entity already holds the parts, so this
			// affects display only.
			place.setHint(releaseEntity.byfindProvince + " " + releaseEntity.byfindCity + " " + releaseEntity.byfindArea);
		}
		if ("1".equals(releaseEntity.armyIntimeMark)) {//入伍准确时间
			joinAccuracy.setSelected(true);
			joinRough.setSelected(false);
			joinUnknown.setSelected(false);
			joinSelect.setClickable(true);
			joinSelect.setVisibility(View.VISIBLE);
			joinEdit.setVisibility(View.INVISIBLE);
			joinUnKnow.setVisibility(View.INVISIBLE);
		}
		if ("2".equals(releaseEntity.armyIntimeMark)) {//入伍大概时间
			joinAccuracy.setSelected(false);
			joinRough.setSelected(true);
			joinUnknown.setSelected(false);
			joinSelect.setClickable(true);
			joinSelect.setVisibility(View.INVISIBLE);
			joinEdit.setVisibility(View.VISIBLE);
			joinUnKnow.setVisibility(View.INVISIBLE);
		}
		if ("3".equals(releaseEntity.armyIntimeMark)) {//入伍时间为未知
			joinAccuracy.setSelected(false);
			joinRough.setSelected(false);
			joinUnknown.setSelected(true);
			joinSelect.setHint("不详");
			joinSelect.setClickable(false);
			joinSelect.setVisibility(View.INVISIBLE);
			joinEdit.setVisibility(View.INVISIBLE);
			joinUnKnow.setVisibility(View.VISIBLE);
		}
		if (!TextUtils.isEmpty(releaseEntity.armyIntime)) {//入伍时间
			if ("2".equals(releaseEntity.armyIntimeMark)) {//入伍日期
				joinEdit.setText(releaseEntity.armyIntime);
			} else {
				joinSelect.setHint(releaseEntity.armyIntime);
			}
		}
		
		if ("1".equals(releaseEntity.armyOuttimeMark)) {//退伍准确时间
			retireAccuracy.setSelected(true);
			retireRough.setSelected(false);
			retireUnknown.setSelected(false);
			retireSelect.setClickable(true);
			retireSelect.setVisibility(View.VISIBLE);
			retireEdit.setVisibility(View.INVISIBLE);
			retireUnKnow.setVisibility(View.INVISIBLE);
		}
		if ("2".equals(releaseEntity.armyOuttimeMark)) {//退伍大概时间
			retireAccuracy.setSelected(false);
			retireRough.setSelected(true);
			retireUnknown.setSelected(false);
			retireSelect.setClickable(true);
			retireSelect.setVisibility(View.INVISIBLE);
			retireEdit.setVisibility(View.VISIBLE);
			retireUnKnow.setVisibility(View.INVISIBLE);
		}
		if ("3".equals(releaseEntity.armyOuttimeMark)) {//退伍时间未知
			retireAccuracy.setSelected(false);
			retireRough.setSelected(false);
			retireUnknown.setSelected(true);
			retireSelect.setHint("不详");
			retireSelect.setClickable(false);
			retireSelect.setVisibility(View.INVISIBLE);
			retireEdit.setVisibility(View.INVISIBLE);
			retireUnKnow.setVisibility(View.VISIBLE);
		}
		
		// Same split as the birth date: rough discharge dates go back into retireEdit, others
		// become the selector hint.
		if (!TextUtils.isEmpty(releaseEntity.armyOuttime)) {//退伍时间
			if ("2".equals(releaseEntity.armyOuttimeMark)) {
				retireEdit.setText(releaseEntity.armyOuttime);
			} else {
				retireSelect.setHint(releaseEntity.armyOuttime);
			}
		}
		
		// The garrison place is restored for display only, gated on the province like the last
		// known place.
		if (!TextUtils.isEmpty(releaseEntity.armyProvince)) {//部队驻地
			troopsPlace.setHint(releaseEntity.armyProvince + " " + releaseEntity.armyCity + " " + releaseEntity.armyArea);
		}
		
	}
}
