/*
 * Collects the first page of a person-search posting, keeps the entered values in one
 * ReleaseEntity, and forwards that entity to ReleaseFindFamilyTwoActivity. onCreate builds the
 * views, then either restores a passed-in entity into them or starts a fresh one with default
 * marks. onClick updates the entity straight away for dialog choices, sex and the three-way date
 * marks. Free-text fields are copied into it only by handlerView when the next-step button is
 * pressed. dataValidate then checks the title and name fields and the entity in a fixed order, and
 * the next page opens only when every check passes.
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
 * 发布界面-寻人-2-1页
 */
public class ReleaseFindThankOneActivity extends SinoBaseActivity {

	/**
	 * Created lazily on the first next-step click that passes validation and reused afterwards;
	 * its extras are overwritten on each reuse, so the next page gets the current entity, position
	 * and genre.
	 */
	private Intent intent;
	/**
	 * Holds the form's values; dialog listeners, handlerView and validation read or write this
	 * object, and it is the object sent to the next page.
	 */
	private ReleaseEntity releaseEntity;
	
	private TextView lastDate;//失散日期
	private TextView currentPlace;//曾经所在地
	private TextView height;//身高
	private EditText currentDetail;//曾经所在地详细地址
	private EditText job;//职业
	private EditText trailDetail;//特征描述
	private EditText name;//名字
	private EditText title;
	/**
	 * Read from the launching intent and stored into the entity's type as a string when a new
	 * entity is created.
	 */
	private int position;//本条目是第几个条目
	/**
	 * Taken from the intent; it is shown as the screen title and also picks hints, labels and
	 * which missing-place message validation shows.
	 */
	private String genre;//条目名字
	private TextView dateSelect;//出生日期
	private Button dateAccuracy;//准确
	private Button dateUnKnown;//不详
	private Button dateRough;//大概
	private EditText lostProbableEdit;//大概情况下可编辑编辑框
	private TextView lostUnknow;//不详情况下，编辑框不显示不可编辑的显示不详
	private EditText familyProbablyEdit;//大概
	private TextView familyUnKnow;//不详显示不详
	private Button sexMan;//用户性别
	private Button sexWoman;
	private Button lastAccuracy;//准确、大概、不详
	private Button lastRough;
	private Button lastUnknown;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		hideViewForGone(mTemplateRightImg);
		hideViewForGone(mTemplateRightText);
		setContentView(R.layout.activity_release_thank_one);
		// When the caller sets no "position" extra, the value falls back to 3, so a new entity
		// gets type "3".
		position = getIntent().getIntExtra("position", 3);
		genre = getIntent().getStringExtra("genre");
		mTemplateTitleText.setText(genre);
		mTemplateRightText.setText("下一步");
		mTemplateRightText.setOnClickListener(this);
		mTemplateRightText.setVisibility(View.VISIBLE);
		
		// The incoming key differs from the "releaseEntity" key used when starting the next page.
		releaseEntity = (ReleaseEntity) getIntent().getSerializableExtra("inventionEntity");
		// The views must exist before initInventionEntity runs, because it writes stored values
		// into them.
		InitView();
		
		if(releaseEntity!=null){
			initInventionEntity();
		}else{
			// These defaults match the buttons InitView preselects: male and exact dates.
			releaseEntity = new ReleaseEntity();
			// Concatenation turns the int into its string form, e.g. position 2 becomes type "2".
			releaseEntity.type = ""+position;
			releaseEntity.byfindSex ="男";//默认是男
			releaseEntity.byfindDateMark = "1";
			releaseEntity.lostDateMark = "1";
		}
		
	}
	/**
	 * 初始化控件
	 */
	private void InitView() {
		title = (EditText) findViewById(R.id.family_title);
		name = (EditText) findViewById(R.id.family_name);
		
		sexMan = (Button) findViewById(R.id.family_sex_man);
		sexMan.setSelected(true);
		sexMan.setOnClickListener(this);
		sexWoman = (Button) findViewById(R.id.family_sex_woman);
		sexWoman.setOnClickListener(this);
		
		dateAccuracy =  (Button) findViewById(R.id.family_date_accuracy);//准确
		dateAccuracy.setSelected(true);
		dateAccuracy.setOnClickListener(this);
		dateRough = (Button) findViewById(R.id.family_date_rough);//大概
		dateRough.setOnClickListener(this);
		dateUnKnown = (Button) findViewById(R.id.family_date_unKnown);//不详
		dateUnKnown.setOnClickListener(this);
		dateSelect = (TextView) findViewById(R.id.family_date_select);
		dateSelect.setOnClickListener(this);
		familyProbablyEdit = (EditText) findViewById(R.id.family_probably_edit);
		familyUnKnow = (TextView) findViewById(R.id.family_unKnow);
		
		height = (TextView) findViewById(R.id.family_height_select);
		height.setOnClickListener(this);
		currentPlace = (TextView) findViewById(R.id.family_current_place);
		// Only these two genres get the required-field hint on the place selector; other genres
		// keep the layout's hint.
		if("道歉寻人".equals(genre)||"感恩寻人".equals(genre)){
			currentPlace.setHint("(必填)点击选择城市");
		}
		currentPlace.setOnClickListener(this);
		currentDetail = (EditText) findViewById(R.id.family_current_detail);
		
		lastAccuracy = (Button) findViewById(R.id.last_date_accuracy);
		lastAccuracy.setSelected(true);
		lastAccuracy.setOnClickListener(this);
		lastRough = (Button) findViewById(R.id.last_date_rough);
		lastRough.setOnClickListener(this);
		lastUnknown = (Button) findViewById(R.id.last_date_unKnown);
		lastUnknown.setOnClickListener(this);
		lastDate = (TextView) findViewById(R.id.last_date_select);
		lastDate.setOnClickListener(this);
		lostProbableEdit = (EditText) findViewById(R.id.family_lost_probably_edit);
		lostUnknow = (TextView) findViewById(R.id.family_lost_unKnow);
		job = (EditText) findViewById(R.id.family_job);
		trailDetail = (EditText) findViewById(R.id.family_trait_detail);
		
		TextView place = (TextView) findViewById(R.id.find_name_place);
		TextView jobText = (TextView) findViewById(R.id.find_job_text);
		if("寻找老友".equals(genre)){
			place.setText("朋友曾经所\n在地");
			jobText.setText("朋友目前职业");
		}
		//详细地址提示
		currentDetail.setHint("（必填）在此填写更详细的地址信息...");
	}

	/**
	 * Copies the free-text fields into the entity; it must run before dataValidate, which checks
	 * lostAddr and signalment from the entity rather than from the views.
	 */
	private void handlerView(){
		releaseEntity.missTitle = title.getEditableText().toString();
		releaseEntity.byfindName = name.getEditableText().toString();
		releaseEntity.lostAddr = currentDetail.getEditableText().toString();
		releaseEntity.signalment = trailDetail.getEditableText().toString();
		releaseEntity.byfindJob = job.getEditableText().toString();
		
		// A height that still ends in "cm" is cut down to the number, e.g. "170cm" loses its last
		// two characters and becomes "170"; a value without "cm" is left as it is.
		if(!TextUtils.isEmpty(releaseEntity.lostHeight)&&releaseEntity.lostHeight.contains("cm")){//去掉CM
			releaseEntity.lostHeight = releaseEntity.lostHeight.substring(0, releaseEntity.lostHeight.length()-2);
		}
		// With mark "2" (rough) the date is free text, so it is read from the edit box here; marks
		// "1" and "3" keep whatever the date picker or the mark buttons stored.
		if("2".equals(releaseEntity.byfindDateMark)){
			releaseEntity.byfindDate = familyProbablyEdit.getEditableText().toString();
		}
		if("2".equals(releaseEntity.lostDateMark)){
			releaseEntity.lostDate =lostProbableEdit.getEditableText().toString();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right_tv://下一步
			handlerView();//赋值给实体类
			// dataValidate returns true on failure, so the negation means all checks passed; on
			// failure a toast has already been shown and the page stays open.
			if(!dataValidate()){//验证通过则进入下一页面
				if(intent == null) {
					intent = new Intent(this,ReleaseFindFamilyTwoActivity.class);
				}
				// The entity is put again on each click, so edits made after an earlier trip to
				// the next page are carried along.
				intent.putExtra("releaseEntity", releaseEntity);
				intent.putExtra("position", position);
				intent.putExtra("genre", genre);
				startActivity(intent);
			}
			break;
		case R.id.family_height_select://身高
			// A new height dialog is built on each click; its listener only updates the hint and
			// the entity.
			HeightSelectDialog dialog = new HeightSelectDialog(this);
			dialog.showDialog();
			dialog.setSlectedListener(new HeightSelectDialog.OnHeightItemSeletedListener() {
				
				@Override
				public void setItemListener(String name) {
					height.setHint(name);
					// Drops the last two characters of the chosen label, and initInventionEntity
					// adds "cm" back for display; e.g. "165cm" is stored as "165".
					releaseEntity.lostHeight = name.substring(0,name.length()-2);
				}
			});
			break;
		// Each of the three birth-date buttons selects itself, deselects the others, records mark
		// "1", "2" or "3", clears any stored date and shows only the matching input: picker text,
		// free-text box or the unknown label.
		case R.id.family_date_accuracy://出生日期--准确
			dateAccuracy.setSelected(true);
			dateRough.setSelected(false);
			dateUnKnown.setSelected(false);
			dateSelect.setClickable(true);
			dateSelect.setHint(getResources().getString(R.string.find_select_date));
			releaseEntity.byfindDateMark = "1";
			// Clearing here keeps a date from an earlier mark from surviving a mark change; with
			// mark "1" the user must pick a date again.
			releaseEntity.byfindDate ="";//已知日期清空文字
			dateSelect.setVisibility(View.VISIBLE);
			familyProbablyEdit.setVisibility(View.INVISIBLE);
			familyUnKnow.setVisibility(View.INVISIBLE);
			break;
		case R.id.family_date_rough://大概
			dateAccuracy.setSelected(false);
			dateRough.setSelected(true);
			dateUnKnown.setSelected(false);
			dateSelect.setClickable(true);
			releaseEntity.byfindDateMark = "2";
			releaseEntity.byfindDate="";//文字清空
			dateSelect.setVisibility(View.INVISIBLE);
			familyProbablyEdit.setVisibility(View.VISIBLE);
			familyUnKnow.setVisibility(View.INVISIBLE);
			break;
		case R.id.family_date_unKnown://不详
			dateAccuracy.setSelected(false);
			dateRough.setSelected(false);
			dateUnKnown.setSelected(true);
			dateSelect.setHint("不详");
			dateSelect.setClickable(false);
			// With mark "3" the empty date is accepted, because dataValidate skips the birth-date
			// check for this mark.
			releaseEntity.byfindDateMark = "3";
			releaseEntity.byfindDate ="";
			dateSelect.setVisibility(View.INVISIBLE);
			familyProbablyEdit.setVisibility(View.INVISIBLE);
			familyUnKnow.setVisibility(View.VISIBLE);
			break;
		// The date dialog is shared by the birth-date and lost-date pickers; the listener is set
		// again on each click, so the chosen date goes to whichever field opened the dialog last.
		case R.id.family_date_select://点击选择日期
			if(datePickerDialog == null) {
				datePickerDialog =new DatePickerDialog(this, 0, new Handler());
			}
			if(!datePickerDialog.isShowing()) {
				datePickerDialog.show();
				}
			datePickerDialog.setDateChangeListener(new DatePickerDialog.DateChangeListener() {
				
				@Override
				public void dateChanged(String date) {
					dateSelect.setHint(date);
					releaseEntity.byfindDate = date;
				}
			});;
			break;
		case R.id.family_current_place://曾经所在地
			// The place dialog is created once and kept, while its listener is replaced each time
			// the selector is clicked.
			if(lostPlaceDialog == null){
				lostPlaceDialog = new MyWheelDialog(this);
			}
			if(!lostPlaceDialog.isShowing()) {
				lostPlaceDialog.show();
			}
			lostPlaceDialog.setAddrSelectListener(new MyWheelDialog.OnAddrSelectListener() {
				
				@Override
				public void setAddrSelectListener(String provinceName, String cityName,
						String areaName) {
					// The hint shows the three parts joined by spaces, and initInventionEntity
					// rebuilds the same format from the entity.
					currentPlace.setHint(provinceName +" "+cityName+" "+areaName);
					releaseEntity.lostProvince = provinceName;
					releaseEntity.lostCity = cityName;
					releaseEntity.lostArea = areaName;
				}
			});
			
			break;
		// The lost-date buttons mirror the birth-date ones but write lostDateMark and lostDate;
		// text entered under mark "2" is copied later by handlerView.
		case R.id.last_date_accuracy://失散日期--准确
			lastAccuracy.setSelected(true);
			lastRough.setSelected(false);
			lastUnknown.setSelected(false);
			lastDate.setClickable(true);
			lastDate.setHint(getResources().getString(R.string.click_select_date));
			releaseEntity.lostDateMark = "1";
			releaseEntity.lostDate = "";//将原来的数据清空
			lastDate.setVisibility(View.VISIBLE);
			lostProbableEdit.setVisibility(View.INVISIBLE);
			lostUnknow.setVisibility(View.INVISIBLE);
			break;
		case R.id.last_date_rough://大概
			lastAccuracy.setSelected(false);
			lastRough.setSelected(true);
			lastUnknown.setSelected(false);
			lastDate.setClickable(true);
			releaseEntity.lostDateMark = "2";
			releaseEntity.lostDate ="";
			lastDate.setVisibility(View.INVISIBLE);
			lostProbableEdit.setVisibility(View.VISIBLE);
			lostUnknow.setVisibility(View.INVISIBLE);
			break;
		case R.id.last_date_unKnown://不详
			lastAccuracy.setSelected(false);
			lastRough.setSelected(false);
			lastUnknown.setSelected(true);
			lastDate.setHint("不详");
			lastDate.setClickable(false);//不让选择
			releaseEntity.lostDateMark = "3";
			releaseEntity.lostDate = "";
			lastDate.setVisibility(View.INVISIBLE);
			lostProbableEdit.setVisibility(View.INVISIBLE);
			lostUnknow.setVisibility(View.VISIBLE);
			break;
		case R.id.last_date_select://点击选择日期
			if(datePickerDialog == null) {
				datePickerDialog =new DatePickerDialog(this, 0, new Handler());
			}
			if(!datePickerDialog.isShowing()) {
				datePickerDialog.show();
				}
			datePickerDialog.setDateChangeListener(new DatePickerDialog.DateChangeListener() {
				@Override
				public void dateChanged(String date) {
					lastDate.setHint(date);
					releaseEntity.lostDate = date;
					}
			});;
			break;
		// Only the two sex buttons' selected state and the entity change; exactly one of the two
		// ends up selected.
		case R.id.family_sex_man://被寻人的性别
			sexWoman.setSelected(false);
			sexMan.setSelected(true);
			releaseEntity.byfindSex="男";
			break;
		case R.id.family_sex_woman:
			sexWoman.setSelected(true);
			sexMan.setSelected(false);
			releaseEntity.byfindSex ="女";
			break;
		default:
			break;
		}
	}
	private MyWheelDialog lostPlaceDialog;//走失地点dialog
	private DatePickerDialog datePickerDialog;

	/**
	 * 数据验证
	 * @return 验证不通过时返回true
	 */
	private boolean dataValidate() {
		// Starts as failed and becomes false only in the last branch, after every check has
		// passed.
		boolean isValidate =true;
		String message = null;
		// Title and name are checked straight from the views; ValidUtil returns a non-empty
		// message when the input is rejected, and that message becomes the toast.
		message = ValidUtil.validTitle(title.getEditableText().toString());
		if (!TextUtils.isEmpty(message)) {
			showToast(message);
		} else {
			message = ValidUtil.validByFindName(name.getEditableText().toString());
			if (!TextUtils.isEmpty(message)) {
				showToast(message);
			} else {
				// Checks stop at the first failure, so each press shows at most one toast; the
				// birth date is required unless its mark is "3", e.g. mark "2" with an empty
				// free-text box fails here.
				if (TextUtils.isEmpty(releaseEntity.byfindDate) && !"3".equals(releaseEntity.byfindDateMark)) {
					showToast("请选择出生日期");
				}  else if (TextUtils.isEmpty(releaseEntity.lostHeight)) {
					showToast("请选择失散时身高");
				} else if (("感恩寻人".equals(genre) || "其他寻人".endsWith(genre) || "道歉寻人".equals(genre))
					&& TextUtils.isEmpty(releaseEntity.lostCity)) {
					showToast("请选择被寻人曾经所在地");
				}else if("寻找老友".endsWith(genre)&&TextUtils.isEmpty(releaseEntity.lostCity)){
					showToast("请选择朋友曾经所在地");
				}else if (TextUtils.isEmpty(releaseEntity.lostAddr)) {
					showToast("曾经所在地详细信息不能为空");
				}  else if (TextUtils.isEmpty(releaseEntity.signalment)) {
					showToast("请填写特征描述");
				} else {
					isValidate =false;
				}
			}
		}
		return isValidate;
	}
	
	/**
	 * Writes a passed-in entity back into the views; text fields are set only when non-empty, so
	 * the layout's hints stay in place otherwise.
	 */
	private void initInventionEntity(){
		if(!TextUtils.isEmpty(releaseEntity.missTitle)){
			title.setText(releaseEntity.missTitle);
		}
		if(!TextUtils.isEmpty(releaseEntity.byfindName)){
			name.setText(releaseEntity.byfindName);
		}
		if(!TextUtils.isEmpty(releaseEntity.lostAddr)){
			currentDetail.setText(releaseEntity.lostAddr);
		}
		if(!TextUtils.isEmpty(releaseEntity.signalment)){
			trailDetail.setText(releaseEntity.signalment);
		}
		if(!TextUtils.isEmpty(releaseEntity.byfindJob)){
			job.setText(releaseEntity.byfindJob);
		}
		if("男".equals(releaseEntity.byfindSex)){
			sexWoman.setSelected(false);
			sexMan.setSelected(true);
		}
		if("女".equals(releaseEntity.byfindSex)){
			sexWoman.setSelected(true);
			sexMan.setSelected(false);
		}
		// A mark "2" date goes into the free-text box; any other mark shows it as the picker hint.
		if(!TextUtils.isEmpty(releaseEntity.byfindDate)){
			if("2".equals(releaseEntity.byfindDateMark)){//大概的
				familyProbablyEdit.setText(releaseEntity.byfindDate);
			}else{
			dateSelect.setHint(releaseEntity.byfindDate);
			}
		}
		// These branches repeat the button, clickability and visibility states that the matching
		// onClick cases set; a mark outside "1" to "3" leaves the defaults from InitView.
		if("1".equals(releaseEntity.byfindDateMark)){//如果是准确
			dateAccuracy.setSelected(true);
			dateRough.setSelected(false);
			dateUnKnown.setSelected(false);
			dateSelect.setClickable(true);
			dateSelect.setVisibility(View.VISIBLE);
			familyProbablyEdit.setVisibility(View.INVISIBLE);
			familyUnKnow.setVisibility(View.INVISIBLE);
		}
		if("2".equals(releaseEntity.byfindDateMark)){//如果大概
			dateAccuracy.setSelected(false);
			dateRough.setSelected(true);
			dateUnKnown.setSelected(false);
			dateSelect.setClickable(true);
			dateSelect.setVisibility(View.INVISIBLE);
			familyProbablyEdit.setVisibility(View.VISIBLE);
			familyUnKnow.setVisibility(View.INVISIBLE);
		}
		if("3".equals(releaseEntity.byfindDateMark)){//如果不详
			dateAccuracy.setSelected(false);
			dateRough.setSelected(false);
			dateUnKnown.setSelected(true);
			dateSelect.setClickable(false);
			dateSelect.setHint("不详");
			dateSelect.setVisibility(View.INVISIBLE);
			familyProbablyEdit.setVisibility(View.INVISIBLE);
			familyUnKnow.setVisibility(View.VISIBLE);
		}
		// Height is stored without its unit, so "cm" is added back for display, e.g. "170" shows
		// as "170cm".
		if(!TextUtils.isEmpty(releaseEntity.lostHeight)){
			height.setHint(releaseEntity.lostHeight+"cm");
		}
		// Whether the place is shown depends only on the province being set; city and area are
		// joined in as stored.
		if(!TextUtils.isEmpty(releaseEntity.lostProvince)){
			currentPlace.setHint(releaseEntity.lostProvince+" "+releaseEntity.lostCity+" "+releaseEntity.lostArea);
		}
		// Same split as for the birth date: a rough lost date fills the edit box, and any other
		// mark puts it in the picker hint.
		if(!TextUtils.isEmpty(releaseEntity.lostDate)){
			if("2".equals(releaseEntity.lostDateMark)){
				lostProbableEdit.setText(releaseEntity.lostDate);
			}else{
			lastDate.setHint(releaseEntity.lostDate);
			}
		}
		if("1".equals(releaseEntity.lostDateMark)){
			lastAccuracy.setSelected(true);
			lastRough.setSelected(false);
			lastUnknown.setSelected(false);
			lastDate.setClickable(true);
			lastDate.setVisibility(View.VISIBLE);
			lostProbableEdit.setVisibility(View.INVISIBLE);
			lostUnknow.setVisibility(View.INVISIBLE);
		}
		if("2".equals(releaseEntity.lostDateMark)){//大概
			lastAccuracy.setSelected(false);
			lastRough.setSelected(true);
			lastUnknown.setSelected(false);
			lastDate.setClickable(true);
			lastDate.setVisibility(View.INVISIBLE);
			lostProbableEdit.setVisibility(View.VISIBLE);
			lostUnknow.setVisibility(View.INVISIBLE);
		}
		if("3".equals(releaseEntity.lostDateMark)){//不详
			lastAccuracy.setSelected(false);
			lastRough.setSelected(false);
			lastUnknown.setSelected(true);
			lastDate.setClickable(false);
			lastDate.setHint("不详");
			lastDate.setVisibility(View.INVISIBLE);
			lostProbableEdit.setVisibility(View.INVISIBLE);
			lostUnknow.setVisibility(View.VISIBLE);
		}
	}

}
