/*
 * Collects the first page of a "find a schoolmate" release form into a ReleaseEntity and forwards
 * it to ReleaseFindFamilyTwoActivity. onCreate reads position, genre and an optional entity from
 * the intent; a returned entity is restored into the widgets by initInventionEntity, otherwise a
 * new one gets defaults. Choices made through buttons and dialogs in onClick are written into the
 * entity at once, while plain text fields are copied only by handlerView when "next" is pressed,
 * after which dataValidate stops at the first failing field. Each date has a mark "1", "2" or "3"
 * (exact, rough, unknown) that decides which widget is visible and where the date value comes
 * from.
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
import com.pridenix.waitingMe.dialog.SchoolmateSelectDialog;
import com.pridenix.waitingMe.entity.ReleaseEntity;
import com.pridenix.waitingMe.util.LogUtils;
import com.pridenix.waitingMe.util.ValidUtil;
import com.pridenix.waitingMe.widget.DatePickerDialog;
import com.pridenix.waitingMe.widget.MyWheelDialog;

/**
 * 发布寻亲，同学之情
 */
public class ReleaseFindSchoolmateOneActivity extends SinoBaseActivity{
	
	/**
	 * Text inputs read in handlerView; familyProbablyEdit and lostProbableEdit are only read when
	 * the matching date mark is "2".
	 */
	private EditText title,name,familyProbablyEdit,currentDetail,trailDetail,job,lostProbableEdit;
	/**
	 * Each trio or pair acts as a radio group through setSelected: every click handler selects one
	 * button and clears the others.
	 */
	private Button sexMan,sexWoman,dateAccuracy,dateRough,dateUnKnown,lastAccuracy,lastRough,lastUnknown;
	/**
	 * dateSelect, lastDate, relation and currentPlace show chosen values as hints, not text, so
	 * getText on them yields nothing useful.
	 */
	private TextView dateSelect,currentPlace,relation,lastDate,familyUnKnow,lostUnknow;
    /**
     * One picker serves both date fields; whichever field was clicked last registers the listener
     * that receives the picked date.
     */
    private DatePickerDialog datePickerDialog;
    private MyWheelDialog lostPlaceDialog;
    private SchoolmateSelectDialog schoolmateSelectDialog;
    private ReleaseEntity releaseEntity;//发布实体类
    /**
     * position becomes the entity's type as a string and is forwarded to the next screen.
     */
    private int position,tempType;
    
	/**
	 * Created once and reused, so each "next" press overwrites the same extras before starting the
	 * activity.
	 */
	private Intent intent;
	private String genre;
	
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		hideViewForGone(mTemplateRightImg);
		hideViewForGone(mTemplateRightText);
		setContentView(R.layout.activity_release_schoolmate_one);
		
		// Falls back to 3 when the caller supplies no position.
		position = getIntent().getIntExtra("position", 3);
		genre = getIntent().getStringExtra("genre");
		mTemplateTitleText.setText(genre);
		// The right title text serves as the "next" button; it was hidden just above, so it must
		// be made visible again here.
		mTemplateRightText.setText("下一步");
		mTemplateRightText.setOnClickListener(this);
		mTemplateRightText.setVisibility(View.VISIBLE);
		
		// An entity coming back for editing arrives under "inventionEntity"; null means a new
		// release.
		releaseEntity = (ReleaseEntity)getIntent().getSerializableExtra("inventionEntity");
		// Views must be bound before initInventionEntity runs, because the restore writes into
		// them.
		InitView();
		if (releaseEntity!=null) {//编辑重新带入的实体类
			initInventionEntity();
		} else {
			// These defaults match the buttons InitView preselects: man, exact birth date and
			// exact last-seen date.
			releaseEntity = new ReleaseEntity();
			releaseEntity.type = position+"";
			releaseEntity.byfindSex = "男";
			releaseEntity.byfindDateMark = "1";
			releaseEntity.lostDateMark = "1";
		} 
	}


	private void InitView() {
		title = (EditText)findViewById(R.id.family_title);
		name = (EditText)findViewById(R.id.family_name);
		
		sexMan = (Button)findViewById(R.id.family_sex_man);
		sexMan.setSelected(true);
		sexMan.setOnClickListener(this);
		sexWoman = (Button)findViewById(R.id.family_sex_woman);
		sexWoman.setOnClickListener(this);
		
		dateAccuracy = (Button)findViewById(R.id.family_date_accuracy);
		dateAccuracy.setSelected(true);
		dateAccuracy.setOnClickListener(this);
		dateRough = (Button)findViewById(R.id.family_date_rough);
		dateRough.setOnClickListener(this);
		dateUnKnown = (Button)findViewById(R.id.family_date_unKnown);
		dateUnKnown.setOnClickListener(this);
		dateSelect = (TextView)findViewById(R.id.family_date_select);
		dateSelect.setOnClickListener(this);
		familyProbablyEdit = (EditText)findViewById(R.id.family_probably_edit);
		familyUnKnow = (TextView)findViewById(R.id.family_unKnow);
		
		relation = (TextView)findViewById(R.id.schoolmate_relation);
		relation.setOnClickListener(this);
		
		currentPlace = (TextView)findViewById(R.id.family_current_place);
		currentPlace.setOnClickListener(this);
		currentDetail = (EditText)findViewById(R.id.family_current_detail);
		
		lastAccuracy = (Button)findViewById(R.id.last_date_accuracy);
		lastAccuracy.setSelected(true);
		lastAccuracy.setOnClickListener(this);
		lastRough = (Button)findViewById(R.id.last_date_rough);
		lastRough.setOnClickListener(this);
		lastUnknown = (Button)findViewById(R.id.last_date_unKnown);
		lastUnknown.setOnClickListener(this);
		lastDate = (TextView)findViewById(R.id.last_date_select);
		lastDate.setOnClickListener(this);
		lostProbableEdit = (EditText)findViewById(R.id.family_lost_probably_edit);
		lostUnknow = (TextView)findViewById(R.id.family_lost_unKnow);
		
		job = (EditText)findViewById(R.id.family_job);
		trailDetail = (EditText)findViewById(R.id.family_trait_detail);
		
		TextView placeText = (TextView)findViewById(R.id.find_name_place);
		TextView jobText = (TextView)findViewById(R.id.find_job_text);
		//同学之情
		if ("同学之情".equals(genre)) {
			placeText.setText("同学曾经所\n在地");
			currentDetail.setHint("（必填）在此填写更详细的地址信息...");
			jobText.setText("同学目前职业");
		}
	}
	
	
	/** 处理界面信息 **/
	private void handlerView() {
		// Text fields reach the entity only here, so validation of lostAddr and signalment sees
		// what was typed at the moment "next" is pressed.
		releaseEntity.missTitle = title.getEditableText().toString();//标题
		releaseEntity.byfindName = name.getEditableText().toString();//姓名
		releaseEntity.lostAddr = currentDetail.getEditableText().toString();//所在地详细信息
		releaseEntity.signalment = trailDetail.getEditableText().toString();//特征描述
		releaseEntity.byfindJob = job.getEditableText().toString();//工作
		
		// Drops the last two characters when "cm" occurs, e.g. "170cm" becomes "170".
		if (!TextUtils.isEmpty(releaseEntity.lostHeight)&&releaseEntity.lostHeight.contains("cm")) {
			releaseEntity.lostHeight = releaseEntity.lostHeight.substring(0, releaseEntity.lostHeight.length()-2);
		}
		//出生时间
		if ("2".equals(releaseEntity.byfindDateMark)) {
			releaseEntity.byfindDate = familyProbablyEdit.getEditableText().toString();
		}
		//最后见到时间
		if ("2".equals(releaseEntity.lostDateMark)) {
			releaseEntity.lostDate = lostProbableEdit.getEditableText().toString();
		} 
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// handlerView must run first so dataValidate checks the current field values; dataValidate
		// returns true on error, so the negation means "proceed".
		case R.id.title_right_tv://下一步
			handlerView();
			if (!dataValidate()) {
				if (intent==null) {
					intent = new Intent(this,ReleaseFindFamilyTwoActivity.class);
				}
				intent.putExtra("releaseEntity", releaseEntity);
				intent.putExtra("genre", genre);
				intent.putExtra("position", position);
				startActivity(intent);
			}
			break;
		case R.id.schoolmate_relation://同学关系
			if (schoolmateSelectDialog==null) {
				schoolmateSelectDialog = new SchoolmateSelectDialog(this);
			}
			// The dialog passes back a position string stored as classType, which
			// initInventionEntity later parses as 1, 2 or 3.
			schoolmateSelectDialog.show(new SchoolmateSelectDialog.PictureStateListener() {
				@Override
				public void setPictureStateListener(String position,String select) {
					relation.setHint(select);
					releaseEntity.classType = position;
				}
			});
			break;
		// Every date-mode case clears byfindDate so a value entered under the previous mode is not
		// carried into the new one.
		case R.id.family_date_accuracy://出生时间精确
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
		case R.id.family_date_rough://出生时间大概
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
		// Unknown mode makes the picker unclickable and shows the "不详" label; dataValidate skips
		// the birth-date check when the mark is "3".
		case R.id.family_date_unKnown://出生时间不详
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
		case R.id.family_date_select://选择出生时间
			if (datePickerDialog==null) {
				// The picker is built lazily and reused; the listener is replaced on every click,
				// so the date goes to whichever field opened it.
				datePickerDialog= new DatePickerDialog(this,0, new Handler());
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
		case R.id.family_current_place://所在地
			if (lostPlaceDialog==null) {
				lostPlaceDialog = new MyWheelDialog(this);
			}
			if (!lostPlaceDialog.isShowing()) {
				lostPlaceDialog.show();
			}
			
			// The listener is set on each click; the city stored here is the value dataValidate
			// requires.
			lostPlaceDialog.setAddrSelectListener(new MyWheelDialog.OnAddrSelectListener() {
				
				@Override
				public void setAddrSelectListener(String province, String city, String area) {
					currentPlace.setHint(province+" "+city+" "+area);
					releaseEntity.lostProvince = province;//所在省份
					releaseEntity.lostCity = city;//所在城市
					releaseEntity.lostArea = area;//所在区县
				}
			});
			break;
		case R.id.last_date_accuracy://最后见到时间精确
			lastAccuracy.setSelected(true);
			lastRough.setSelected(false);
			lastUnknown.setSelected(false);
			
			lastDate.setClickable(true);
			lastDate.setHint(getResources().getString(R.string.click_select_date));
			releaseEntity.lostDateMark = "1";
			releaseEntity.lostDate = "";
			lastDate.setVisibility(View.VISIBLE);
			lostProbableEdit.setVisibility(View.INVISIBLE);
			lostUnknow.setVisibility(View.INVISIBLE);
			break;
		// Rough mode hides the picker and shows the free-text field, whose text handlerView copies
		// into lostDate.
		case R.id.last_date_rough://最后见到时间大概
			lastAccuracy.setSelected(false);
			lastRough.setSelected(true);
			lastUnknown.setSelected(false);
			
			lastDate.setClickable(true);
			lastDate.setHint(getResources().getString(R.string.click_select_date));
			releaseEntity.lostDateMark = "2";
			releaseEntity.lostDate = "";
			
			lastDate.setVisibility(View.INVISIBLE);
			lostProbableEdit.setVisibility(View.VISIBLE);
			lostUnknow.setVisibility(View.INVISIBLE);
			break;
		case R.id.last_date_unKnown://最后见到时间不详
			lastAccuracy.setSelected(false);
			lastRough.setSelected(false);
			lastUnknown.setSelected(true);
			
			// Unknown mode disables the last-seen picker; lostDate is left empty and is not
			// validated.
			lastDate.setHint("不详");
			lastDate.setClickable(false);
			releaseEntity.lostDateMark = "3";
			releaseEntity.lostDate = "";
			
			lastDate.setVisibility(View.INVISIBLE);
			lostProbableEdit.setVisibility(View.INVISIBLE);
			lostUnknow.setVisibility(View.VISIBLE);
			break;
		case R.id.last_date_select://选择最后见到时间
			if (datePickerDialog==null) {
				datePickerDialog= new DatePickerDialog(this,0, new Handler());
			}
			if (!datePickerDialog.isShowing()) {
				datePickerDialog.show();
			}
			datePickerDialog.setDateChangeListener(new DatePickerDialog.DateChangeListener() {
				@Override
				public void dateChanged(String date) {
					lastDate.setHint(date);
					releaseEntity.lostDate = date;
				}
			});
			break;
		// Sex toggles only the two buttons and the entity field; its default is "男" for a new
		// entity.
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
	
	
	//验证发布项数据，有错误时返回true
	private boolean dataValidate() {
		String vaildString = null;
		//标题
		vaildString = ValidUtil.validTitle(title.getEditableText().toString());
		if (!TextUtils.isEmpty(vaildString)) {// 标题
			showToast(vaildString);
			return true;
		}
		vaildString = ValidUtil.validByFindName(name.getEditableText().toString());
		if (!TextUtils.isEmpty(vaildString)) {// 姓名
			showToast(vaildString);
			return true;
		}
		// Example: mark "2" with the rough field left blank gives byfindDate "" from handlerView,
		// so the toast appears; mark "3" skips the check.
		if (TextUtils.isEmpty(releaseEntity.byfindDate) && !"3".equals(releaseEntity.byfindDateMark)) {// 出生日期
			showToast("请选择出生日期");
			return true;
		}
		LogUtils.e("releaseEntity.byfindCity==="+releaseEntity.lostCity);
		// Only the city is required; province and area are not checked separately.
		if (TextUtils.isEmpty(releaseEntity.lostCity)) {// 所在城市不能为空
			showToast("请选择同学曾经所在地");
			return true;
		}
		if (TextUtils.isEmpty(releaseEntity.lostAddr)) {// 所在地详细信息
			showToast("同学曾经所在地详细信息不能为空");
			return true;
		}
		if (TextUtils.isEmpty(releaseEntity.signalment)) {// 特征描述
			showToast("请填写特征描述");
			return true;
		}
		
		return false;
	}
	
	//还原界面
	private void initInventionEntity() {
		// Only non-empty values are restored, so the empty fields keep their layout hints.
		if (!TextUtils.isEmpty(releaseEntity.missTitle)) 
			title.setText(releaseEntity.missTitle);//标题
		if (!TextUtils.isEmpty(releaseEntity.byfindName)) 
			name.setText(releaseEntity.byfindName);//姓名
		if (!TextUtils.isEmpty(releaseEntity.lostAddr)) 
			currentDetail.setText(releaseEntity.lostAddr);//所在地详细信息
		if (!TextUtils.isEmpty(releaseEntity.signalment))
			trailDetail.setText(releaseEntity.signalment);//特征描述
		if (!TextUtils.isEmpty(releaseEntity.byfindJob)) 
			job.setText(releaseEntity.byfindJob);//工作
		
		//同学关系
		if (!TextUtils.isEmpty(releaseEntity.classType)) 
			switch (Integer.parseInt(releaseEntity.classType)) {
			case 1:
				relation.setHint("大学同学");
				break;
			case 2:
				relation.setHint("高中同学");
				break;
			case 3:
				relation.setHint("初中同学");
				break;
			default:
				break;
			}
		//性别
		if ("男".equals(releaseEntity.byfindSex)) {
			sexWoman.setSelected(false);
			sexMan.setSelected(true);
		}
		if ("女".equals(releaseEntity.byfindSex)) {
			sexWoman.setSelected(true);
			sexMan.setSelected(false);
		}
		//出生时间
		if (!TextUtils.isEmpty(releaseEntity.byfindDate)) 
			if ("2".equals(releaseEntity.byfindDateMark)) {//大概时间
				familyProbablyEdit.setText(releaseEntity.byfindDate);
			} else {
				dateSelect.setHint(releaseEntity.byfindDate);
			}
		// Visibility and selection follow the mark; a mark other than "1" to "3" keeps the state
		// InitView set up.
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
		//最后见到时间
		if (!TextUtils.isEmpty(releaseEntity.lostDate)) 
			if ("2".equals(releaseEntity.lostDateMark)) {//大概时间
				lostProbableEdit.setText(releaseEntity.lostDate);
			} else {
				lastDate.setHint(releaseEntity.lostDate);
			}
		if ("1".equals(releaseEntity.lostDateMark)) {
			lastAccuracy.setSelected(true);
			lastRough.setSelected(false);
			lastUnknown.setSelected(false);
			
			lastDate.setClickable(true);
			lastDate.setVisibility(View.VISIBLE);
			lostProbableEdit.setVisibility(View.INVISIBLE);
			lostUnknow.setVisibility(View.INVISIBLE);
		}
		if ("2".equals(releaseEntity.lostDateMark)) {
			lastAccuracy.setSelected(false);
			lastRough.setSelected(true);
			lastUnknown.setSelected(false);
			
			lastDate.setClickable(true);
			lastDate.setVisibility(View.INVISIBLE);
			lostProbableEdit.setVisibility(View.VISIBLE);
			lostUnknow.setVisibility(View.INVISIBLE);
		}
		if ("3".equals(releaseEntity.lostDateMark)) {
			lastAccuracy.setSelected(false);
			lastRough.setSelected(false);
			lastUnknown.setSelected(true);
			
			lastDate.setClickable(false);
			lastDate.setHint("不详");
			lastDate.setVisibility(View.INVISIBLE);
			lostProbableEdit.setVisibility(View.INVISIBLE);
			lostUnknow.setVisibility(View.VISIBLE);
		}
		//所在地
		if (!TextUtils.isEmpty(releaseEntity.lostProvince)) 
			currentPlace.setHint(releaseEntity.lostProvince+" "+releaseEntity.lostCity+" "+releaseEntity.lostArea);
		
	}
	
}
