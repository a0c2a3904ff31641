/*
 * Collects the first page of a find-old-friend form (title, name, sex, birth and last-contact
 * dates each with an exact/approximate/unknown mark, a province-city-county location, address,
 * occupation, description, and either height or, for findType "8", a classmate type) and passes it
 * to ComplexSubmitSecondActivity. onCreate reads the launching extras, binds views, routes the
 * clickable views to onClick and relabels rows by findType. The date and location pickers get the
 * static handler with codes 1, 2 and 3, and the handler copies FlyApplication's static values into
 * the views and the lost* fields. On Next, valueAssignment copies view text into fields, verify
 * checks the required ones, and the fields are sent as Intent extras.
 */
package com.pridenix.waitingMe.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.util.LogUtil;
import com.pridenix.waitingMe.util.calendar.StringUtil;
import com.pridenix.waitingMe.widget.DatePickerDialog;
import com.pridenix.waitingMe.widget.MyWheelDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SearchOldFriendActivity extends AbstractActivity implements
		View.OnClickListener {

	private String title;
	private LinearLayout gotoCompletion;
	private TextView viewTitle;
	private RelativeLayout back, studentType, statureType;
	/**
	 * findType selects the form variant: "8" swaps the height row for a classmate-type row, while
	 * "3" and "4" only change labels.
	 */
	private String type,findType;// 判别列表中哪个子项的Title是传过来的，用于传给下一个界面使用
	/**
	 * Holds the shown location text only so verify can require that a location was picked; the
	 * separate lost* fields are what get sent.
	 */
	private String contactLocation;
	private String missTitle = "";// 标题
	private String byfindName = "";// 真实姓名
	private String byfindSex = "";// 被寻人性别
	/**
	 * Marks are "1" exact, "2" approximate, "3" unknown, as set by the three date buttons in
	 * onClick.
	 */
	private String byfindDateMark = "";// 出生年月标识
	private String byfindDate = "";// 出生年月
	private String lostHeight = "";// 身高
	private String signalment = "";// 特征描述
	private String isReport = "";// 是否报案
	private String isBlood = "";// 是否有血脉
	private String byfindAccount = "";// 用户ID（账号）
	private String lostDateMark = "";// 失散时间标识
	private String lostDate = "";// 失散时间
	private String byfindProvince = "";// 被寻人所在地点 省
	private String byfindCity = "";// 市
	private String byfindArea = "";// 县
	private String byfindAddr = "";// 被寻人所在地点具体信息
	private String lostProvince = "";// 失散地点 省的字符串
	private String lostCity = "";// 市
	private String lostArea = "";// 县
	private String lostAddr = "";// 失散地点具体信息
	private String byfindJob = "";// 职业
	private String armyIntimeMark = "";// 入伍时间做标识
	private String armyIntime = "";// 入伍时间
	private String armyOuttimeMark = "";// 退伍时间做标识
	private String armyOuttime = "";// 退伍时间
	private String armyInfo = "";// 部队信息
	private String armyProvince = "";// 部队地点：长期驻守地 省
	private String armyCity = "";// 市
	private String armyArea = "";// 县
	private String armyAddr = "";// 部队地名
	private String classType = "";// 班级TYPE
	private String findReason = "";// 寻找原因
	private String lostProcess = "";// 失散过程
	private String linkmanName = "";// 联系人信息姓名
	private String linkmanSex = "";// 联系人信息性别
	private String linkmanBirthdayMark = "";// 联系人生日标识
	private String linkmanBirthday = "";// 生日
	private String linkmanCard = "";// 身份证号
	private String linkmanJob = "";// 工作
	private String linkmanProvince = "";// 联系地点 省
	private String linkmanCity = "";// 市
	private String linkmanArea = "";// 县
	private String linkmanAddr = "";// 联系人地址
	private String nexus = "";// 联系人与被寻人关系
	private String linkmanPhone = "";// 手机号码
	private String linkmanTel = "";// 住宅号码
	private String linkmanQq = "";// 联系人QQ号码
	private String linkmanEmail = "";// 联系人E-mail
	private String linkmanOtherTel = "";// 联系人其他号码
	
	
	
	private TextView student;
	
	
	private TextView sexMale,sexFemale;
	private TextView exactDate,probableDate,unKnowDate;
	private TextView contactExactDate,contactProbableDate,contactUnKnowDate;
	private TextView titleStature,contactDate,titleLocation,location;
	private TextView date;
	private TextView titleOccupation;
	
	private EditText introduceOfThis;
	private EditText name;
	private EditText stature;
	private EditText exactLocation;
	private EditText occupation,characteristic ;
	
	private Button next;
	/**
	 * The three picker dialogs are created on first click and then reused, so a second click on an
	 * open picker does not stack another one.
	 */
	private MyWheelDialog myWheelDialog;
	private DatePickerDialog datePickerDialog,datePickerDialoglast;
	
	/**
	 * Public and static so code holding no reference to this activity can post to it; the dialogs
	 * also get it as their reply target.
	 */
	public static Handler handler;
	/**
	 * Remembers which handler this instance installed, so onDestroy only clears the static field
	 * if no newer instance has replaced it.
	 */
	private Handler ownHandler;


	@Override
	protected void onCreate(Bundle savedInstanceState) {

		isTemplate = false;
		// Must run before setContentView, because Android rejects window feature requests once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complex_xzly_submit_first);

		// initView has to run first: it fills title and findType and finds the views that
		// setClickListener and the lines below dereference.
		initView();
		
		setClickListener();
		viewTitle.setText(title);

		// For "8", the classmate-type row is shown and the height row is hidden, matching
		// valueAssignment, which then reads classType instead of lostHeight.
		if ("4".equals(findType)) {
			titleLocation.setText("被寻人曾经");
			titleOccupation.setText("被寻人目前");
		}else if ("8".equals(findType)) {
			studentType.setVisibility(View.VISIBLE);
			statureType.setVisibility(View.GONE);
			titleLocation.setText("同学曾经");
			titleOccupation.setText("同学目前");
		}else if ("3".equals(findType)) {
			titleLocation.setText("被寻人曾经");
			titleOccupation.setText("被寻人");
		}
		
		
		// Created after the views exist because its cases write to date, contactDate and location;
		// the picker dialogs are only built on click, so they always receive this non-null
		// handler.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				// Code 1 is the birth-date picker; if the new date is later than the last-contact
				// date, verifyBirthday warns and the field is cleared back to empty.
				case 1:
					date.setText(FlyApplication.complextDate);
					if (!verifyBirthday(contactDate, date)) {
						date.setText(null);
					}
					break;
				// Code 2 is the last-contact picker, checked the same way with the same argument
				// order, so the comparison is always birth against last contact.
				case 2:
					contactDate.setText(FlyApplication.complextDate);
					if (!verifyBirthday(contactDate, date)) {
						contactDate.setText(null);
					}
					break;
				case 3:
					// When the picked city level is "市辖区" or contains "县", only province plus area
					// is displayed, for example "河北省" + "正定县" without the city; lostCity still
					// stores the city name for sending.
					if (FlyApplication.mCurrentCityName.contains("市辖区")||FlyApplication.mCurrentCityName.contains("县")) {
						location.setText(new StringBuilder().append(FlyApplication.mCurrentProviceName).append(FlyApplication.mCurrentAreaName));
					}else {
						location.setText(new StringBuilder().append(FlyApplication.mCurrentProviceName).append(FlyApplication.mCurrentCityName).append(FlyApplication.mCurrentAreaName));
					}

					lostProvince = FlyApplication.mCurrentProviceName;
					lostCity = FlyApplication.mCurrentCityName;
					lostArea = FlyApplication.mCurrentAreaName;
					break;
				// Code 4 closes this screen; nothing in this class posts it, so it only arrives
				// through the public static handler.
				case 4:
					finish();
					break;
				default:
					break;
				}
			};
		};
		ownHandler = handler;
	}

	@Override
	protected void onDestroy() {
		if (ownHandler != null) {
			// Drops pending messages first so a late picker reply cannot touch views of a
			// destroyed activity.
			ownHandler.removeCallbacksAndMessages(null);
		}
		// Only clear the shared field if it still points at this instance's handler; a second
		// instance created before this one is destroyed keeps its own.
		if (handler == ownHandler) {
			handler = null;
		}
		ownHandler = null;
		super.onDestroy();
	}

	private void setClickListener() {
		
		gotoCompletion.setOnClickListener(this);
		
		sexMale.setOnClickListener(this);
		sexFemale.setOnClickListener(this);
		
		exactDate.setOnClickListener(this);
		probableDate.setOnClickListener(this);
		unKnowDate.setOnClickListener(this);
		date.setOnClickListener(this);
		
		student.setOnClickListener(this);
		
		contactExactDate.setOnClickListener(this);
		contactProbableDate.setOnClickListener(this);
		contactUnKnowDate.setOnClickListener(this);
		contactDate.setOnClickListener(this);
		
		
		location.setOnClickListener(this);
		
		next.setOnClickListener(this);
		back.setOnClickListener(this);

	}

	private void initView() {
		// Assumes the launching Intent carries extras; getExtras() returning null would throw
		// here, before any view is bound.
		title = getIntent().getExtras().getString("title");
		findType = getIntent().getExtras().getString("findType");
		type = getIntent().getExtras().getString("type");
		
		gotoCompletion =  (LinearLayout) findViewById(R.id.complex_submit_xzly_change);
		back = (RelativeLayout) findViewById(R.id.complex_submit_xzly_back);
		viewTitle = (TextView) findViewById(R.id.complex_submit_xzly_title_middle_text);

		introduceOfThis = (EditText) findViewById(R.id.xzly_first_title);
		name = (EditText) findViewById(R.id.xzly_first_title_name);
		
		sexMale = (TextView) findViewById(R.id.xzly_first_sex_Male);
		sexFemale = (TextView) findViewById(R.id.xzly_first_sex_Female);

		exactDate = (TextView) findViewById(R.id.xzly_first_birthday_right_radiobutton);
		probableDate = (TextView) findViewById(R.id.xzly_first_birthday_nearly_radiobutton);
		unKnowDate = (TextView) findViewById(R.id.xzly_first_birthday_no_radiobutton);
		date = (TextView) findViewById(R.id.complex_submit_xzly_day_edit);

		titleStature = (TextView) findViewById(R.id.xzly_first_high_title_text);
		stature = (EditText) findViewById(R.id.xzly_first_high_edit);
		statureType = (RelativeLayout) findViewById(R.id.xzly_first_high); 
		studentType = (RelativeLayout) findViewById(R.id.xzly_studenttype); 
		student = (TextView) findViewById(R.id.xzly_first_once_studenttype_edit);

		contactExactDate = (TextView) findViewById(R.id.xzly_first_leave_birthday_right_radiobutton);
		contactProbableDate = (TextView) findViewById(R.id.xzly_first_leave_birthday_nearly_radiobutton);
		contactUnKnowDate = (TextView) findViewById(R.id.xzly_first_leave_birthday_no_radiobutton);
		contactDate = (TextView) findViewById(R.id.xzly_first_leave_complex_submit_xzly_day_edit);

		titleLocation = (TextView) findViewById(R.id.xzly_first_once_leave_text);
		location = (TextView) findViewById(R.id.xzly_first_once_loaction_edit);
		exactLocation = (EditText) findViewById(R.id.xzly_first_location_detail_edit);

		titleOccupation = (TextView) findViewById(R.id.xzly_first_work_now_text);
		occupation = (EditText) findViewById(R.id.xzly_first_occupation_edit);

		characteristic = (EditText) findViewById(R.id.xzly_first_discribe_edit);
		next = (Button) findViewById(R.id.xzly_first_submit_btn);
		
		// Defaults so an untouched form submits male and the exact-date mark "1" for both dates.
		byfindSex = "男";
		byfindDateMark = "1";
		lostDateMark = "1";
		
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.complex_submit_xzly_back:
			finish();
			break;
		// Switches to the free-text NewSubmitActivity, marking the mode with isComplex "1",
		// forwarding the same title, type and findType, and closing this form.
		case R.id.complex_submit_xzly_change:
			FlyApplication.isComplex = "1";
			Intent intentCompletion = new Intent(this,NewSubmitActivity.class);
			intentCompletion.putExtra("findType", findType);
			intentCompletion.putExtra("title", getIntent().getExtras().getString("title"));
			LogUtil.i("寻找老友的title===" + getIntent().getExtras().getString("title"));
			intentCompletion.putExtra("type",getIntent().getExtras().getString("type"));
			intentCompletion.putExtra("new_search_detail", "寻人描述");
			intentCompletion.putExtra("new_submit_title", "被寻人的姓名、年龄、体重、身高、体貌特征、失散地点、时间、过程描述等...");
			startActivity(intentCompletion);
			finish();
			break;
		case R.id.xzly_first_sex_Male:
			sexMale.setBackgroundResource(R.drawable.btn_sex_press);
			sexFemale.setBackgroundResource(R.drawable.btn_sex);
			sexMale.setTextColor(getResources().getColor(R.color.white));
			sexFemale.setTextColor(getResources().getColor(R.color.wenhui));
			byfindSex = "男";
			break;
		case R.id.xzly_first_sex_Female:
			sexMale.setBackgroundResource(R.drawable.btn_sex);
			sexFemale.setBackgroundResource(R.drawable.btn_sex_press);
			sexMale.setTextColor(getResources().getColor(R.color.wenhui));
			sexFemale.setTextColor(getResources().getColor(R.color.white));
			byfindSex = "女";
			break;
			
		// The three birth-date buttons act as one radio group: the chosen one gets the pressed
		// background and white text, and the others are reset.
		case R.id.xzly_first_birthday_right_radiobutton://准确日期
			exactDate.setBackgroundResource(R.drawable.btn_sex_press);
			probableDate.setBackgroundResource(R.drawable.btn_sex);
			unKnowDate.setBackgroundResource(R.drawable.btn_sex);
			exactDate.setTextColor(getResources().getColor(R.color.white));
			probableDate.setTextColor(getResources().getColor(R.color.wenhui));
			unKnowDate.setTextColor(getResources().getColor(R.color.wenhui));
			byfindDateMark = "1";
			// Clears the text so a value picked earlier, or the "不详" placeholder, is not sent
			// after switching marks.
			date.setText("");
			date.setHint("点击选择日期");
			date.setClickable(true);
			break;
		case R.id.xzly_first_birthday_nearly_radiobutton://大概日期
			probableDate.setBackgroundResource(R.drawable.btn_sex_press);
			exactDate.setBackgroundResource(R.drawable.btn_sex);
			unKnowDate.setBackgroundResource(R.drawable.btn_sex);
			probableDate.setTextColor(getResources().getColor(R.color.white));
			exactDate.setTextColor(getResources().getColor(R.color.wenhui));
			unKnowDate.setTextColor(getResources().getColor(R.color.wenhui));
			byfindDateMark = "2";
			date.setText("");
			date.setHint("点击选择日期");
			date.setClickable(true);
			break;
		case R.id.xzly_first_birthday_no_radiobutton://不详
			unKnowDate.setBackgroundResource(R.drawable.btn_sex_press);
			exactDate.setBackgroundResource(R.drawable.btn_sex);
			probableDate.setBackgroundResource(R.drawable.btn_sex);
			unKnowDate.setTextColor(getResources().getColor(R.color.white));
			exactDate.setTextColor(getResources().getColor(R.color.wenhui));
			probableDate.setTextColor(getResources().getColor(R.color.wenhui));
			byfindDateMark = "3";
			// With the unknown mark the text itself becomes "不详" and the field stops opening the
			// picker, so byfindDate is sent as "不详" rather than empty.
			date.setText("不详");
			date.setClickable(false);
			break;
			
		case R.id.complex_submit_xzly_day_edit:
			if (datePickerDialog== null) {
				// The 1 passed here selects case 1 in the handler, which fills date and checks it
				// against contactDate.
				datePickerDialog = new DatePickerDialog(SearchOldFriendActivity.this, 1,handler,"出生日期");
			}
				

			if (!datePickerDialog.isShowing()) {
				datePickerDialog.show();
			}
			break;
			
		case R.id.xzly_first_once_studenttype_edit:
			// Builds a fresh dialog on every click instead of caching it like the pickers.
			creatDialog().show();
			break;
			
		case R.id.xzly_first_leave_birthday_right_radiobutton://准确日期
			contactExactDate.setBackgroundResource(R.drawable.btn_sex_press);
			contactProbableDate.setBackgroundResource(R.drawable.btn_sex);
			contactUnKnowDate.setBackgroundResource(R.drawable.btn_sex);
			contactExactDate.setTextColor(getResources().getColor(R.color.white));
			contactProbableDate.setTextColor(getResources().getColor(R.color.wenhui));
			contactUnKnowDate.setTextColor(getResources().getColor(R.color.wenhui));
			lostDateMark = "1";
			contactDate.setText("");
			contactDate.setHint("点击选择日期");
			contactDate.setClickable(true);
			break;
		case R.id.xzly_first_leave_birthday_nearly_radiobutton://大概日期
			contactProbableDate.setBackgroundResource(R.drawable.btn_sex_press);
			contactExactDate.setBackgroundResource(R.drawable.btn_sex);
			contactUnKnowDate.setBackgroundResource(R.drawable.btn_sex);
			contactProbableDate.setTextColor(getResources().getColor(R.color.white));
			contactExactDate.setTextColor(getResources().getColor(R.color.wenhui));
			contactUnKnowDate.setTextColor(getResources().getColor(R.color.wenhui));
			lostDateMark = "2";
			contactDate.setText("");
			contactDate.setHint("点击选择日期");
			contactDate.setClickable(true);
			break;
		case R.id.xzly_first_leave_birthday_no_radiobutton://不详
			contactUnKnowDate.setBackgroundResource(R.drawable.btn_sex_press);
			contactExactDate.setBackgroundResource(R.drawable.btn_sex);
			contactProbableDate.setBackgroundResource(R.drawable.btn_sex);
			contactUnKnowDate.setTextColor(getResources().getColor(R.color.white));
			contactExactDate.setTextColor(getResources().getColor(R.color.wenhui));
			contactProbableDate.setTextColor(getResources().getColor(R.color.wenhui));
			lostDateMark = "3";
			contactDate.setText("不详");
			contactDate.setClickable(false);
			break;
		case R.id.xzly_first_leave_complex_submit_xzly_day_edit:
			if (datePickerDialoglast== null) {
				// Code 2 routes the result to contactDate through case 2 of the handler.
				datePickerDialoglast = new DatePickerDialog(SearchOldFriendActivity.this, 2,handler,"最后联系日期");
			}

			if (!datePickerDialoglast.isShowing()) {
				datePickerDialoglast.show();
			}
			break;
			
		case R.id.xzly_first_once_loaction_edit:
			if (myWheelDialog== null) {
				// Code 3 routes the chosen province, city and area through case 3 of the handler.
				myWheelDialog = new MyWheelDialog(SearchOldFriendActivity.this,3,handler);
			}

			if (!myWheelDialog.isShowing()) {
				myWheelDialog.show();
			}
			break;
			
		case R.id.xzly_first_submit_btn:
			//点击下一步的时候，将用户填写的内容根据不同的findType传给下一界面
			FlyApplication.isComplex = "0";
			valueAssignment();
			// verify returns true when a required field is missing, so the negation means "all
			// required fields present"; on failure a toast has already been shown and nothing is
			// sent.
			if (!verify()) {
				LogUtil.i("点击下一步获取的值===" + missTitle + "和" + byfindName + "和"
						+ byfindSex + "和" + byfindDateMark + "和" + byfindDate + "和"
						+ lostHeight + "和" + byfindAccount + "和" + lostDateMark
						+ "和" + lostDate + "和" + lostProvince + "和" + lostCity
						+ "和" + lostArea + "和" + lostAddr + "和" + byfindJob + "和"
						+ signalment + "和" + isReport + "和" + isBlood);
				LogUtil.i("地点信息。。。" + lostProvince + ",," + lostCity + ",,"
						+ lostArea);
				Intent intent = new Intent(SearchOldFriendActivity.this,ComplexSubmitSecondActivity.class);
				intent.putExtra("type", type);
				intent.putExtra("title", title);
				intent.putExtra("findType", findType);
				intent.putExtra("missTitle", missTitle);
				intent.putExtra("byfindName", byfindName);
				intent.putExtra("byfindSex", byfindSex);
				intent.putExtra("byfindDateMark", byfindDateMark);
				intent.putExtra("byfindDate", byfindDate);
				intent.putExtra("lostDateMark", lostDateMark);
				intent.putExtra("lostDate", lostDate);
				intent.putExtra("lostProvince", lostProvince);
				intent.putExtra("lostCity", lostCity);
				intent.putExtra("lostArea", lostArea);
				intent.putExtra("lostAddr", lostAddr);
				intent.putExtra("byfindJob", byfindJob);
				intent.putExtra("signalment", signalment);
				// Exactly one of classType or lostHeight is sent, depending on the same findType
				// check used in valueAssignment.
				if ("8".equals(findType)) {
					intent.putExtra("classType", classType);
				}else {
					intent.putExtra("lostHeight", lostHeight);
				}
				startActivity(intent);
				
			}
			break;

		default:
			break;
		}
		
	}

	/**
	 * 点击下一步时把用户填写的信息记录下来传递给下一界面
	 */
	private void valueAssignment() {
		missTitle = introduceOfThis.getText().toString();
		byfindName = name.getText().toString();
		
		contactLocation = location.getText().toString();
		signalment = characteristic.getText().toString();
		
		// Date text may be "", a picked date, or "不详" when the unknown mark is chosen.
		byfindDate = date.getText().toString();
		lostDate = contactDate.getText().toString();
		
		lostAddr = exactLocation.getText().toString();
		byfindJob = occupation.getText().toString();
		
		

		// classType is only reassigned when the label matches one of three known values; any other
		// text keeps the previous value, which starts as "".
		if ("8".equals(findType)) {
			if ("大学同学".equals(student.getText().toString())) {
				classType = "1";
			}else if ("高中同学".equals(student.getText().toString())) {
				classType = "2";
			}else if ("初中同学".equals(student.getText().toString())) {
				classType = "3";
			}
		}else {
			lostHeight = stature.getText().toString();
		}
	}
	/**
	 * 非空检查
	 * @return 有必填项为空时返回true
	 */
	private boolean verify() {
		boolean b = true;
		
		// Checks run in order and stop at the first empty field, so only one toast is shown per
		// tap. byfindSex always has a value after initView, and the dates, height and occupation
		// are not required.
		if (StringUtil.isNullOrEmpty(missTitle)) {
			showShortToastMessage("请输入标题");
		} else if (StringUtil.isNullOrEmpty(byfindName)) {
			showShortToastMessage("请输真实姓名");
		} else if (StringUtil.isNullOrEmpty(byfindSex)) {
			showShortToastMessage("请选择性别");
		} else if (StringUtil.isNullOrEmpty(contactLocation)) {
			showShortToastMessage("请选择曾经所在地");
		}else if (StringUtil.isNullOrEmpty(signalment)) {
			showShortToastMessage("请输入特征描述");
		} else {
			b = false;
		}
		return b;
	}
	
	/**
	 * 调用同学TYPE
	 */
	private Dialog creatDialog(){
		final Dialog dialog = new Dialog(this,R.style.MyDialog);
		LayoutInflater inflater = LayoutInflater.from(this);
		final View view = inflater.inflate(R.layout.mystudenttype_dialog, null);
		dialog.setContentView(view);
		dialog.setCanceledOnTouchOutside(true);
		
		ListView listView = (ListView) dialog.findViewById(R.id.mydialog_listview);
		// The adapter and the click handler both read R.array.hobby, so the position clicked
		// indexes the same label the row displayed.
		ArrayAdapter<CharSequence> adapter2 = ArrayAdapter.createFromResource(this, R.array.hobby, R.layout.mydialoglistitem);
		listView.setAdapter(adapter2);
		
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				// The label is written straight into the view; valueAssignment maps it to
				// classType later.
				student.setText(getResources().getStringArray(R.array.hobby)[arg2]);
				dialog.dismiss();
				
			}
		});
		
		return dialog;
		
	}
	/**
	 * 对比时间  
	 * 出生日期不能大于最后联系日期
	 * @param contentDate 最后联系日期
	 * @param birthdayDate 出生日期
	 */
	public boolean verifyBirthday(TextView contentDate, TextView birthdayDate) {
		boolean b = false;
		String tvDate = contentDate.getText().toString();
		String date = birthdayDate.getText().toString();

		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		Date lastTime;
		Date birthdayTime;
		try {
			// Any text that is not yyyy-MM-dd, such as "" before both dates are picked or "不详",
			// throws ParseException and is accepted, so the check applies only when both dates are
			// real.
			birthdayTime = format.parse(date);
			lastTime = format.parse(tvDate);
			// Example: birth 1990-05-01 and last contact 1985-01-01 compare greater than zero, so
			// a toast is shown and false is returned; equal dates pass.
			if (birthdayTime.compareTo(lastTime) > 0) {
				Toast.makeText(SearchOldFriendActivity.this,
						"请对比最后联系日期与出生日期", Toast.LENGTH_SHORT).show();
			}else {
				b = true;
			}
		} catch (ParseException e) {
			e.printStackTrace();
			b = true;
		}
		return b;
	}
}
