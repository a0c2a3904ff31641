/*
 * Collects the first page of a missing-person request: title, name, sex, a birthday and a lost
 * date, each with a precision mark, height, job, last location, address and a description. The
 * paired option views are styled by hand to act like radio groups, and each one sets a mark field.
 * The date and location pickers are dialogs that send numbered messages to the static handler,
 * which copies shared values from FlyApplication into the views and the location fields. On
 * submit, getStringInfo reads the text inputs and verify checks the required ones. Valid values
 * then go as extras to ComplexSubmitSecondActivity, while the switch view opens NewSubmitActivity
 * and closes this page.
 */
package com.pridenix.waitingMe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.util.LogUtil;
import com.pridenix.waitingMe.widget.DatePickerDialog;
import com.pridenix.waitingMe.widget.MyWheelDialog;

/**
 * A single listener serves every clickable view, and onClick dispatches on the view id.
 */
public class ComplexSubmitOtherActivity extends AbstractActivity implements
		View.OnClickListener {
	private TextView complex_submit_other_title_middle_text;
	private TextView qtxr_first_sex_Male;
	private TextView qtxr_first_sex_Female;
	private TextView qtxr_first_birthday_right_radiobutton;
	private TextView qtxr_first_birthday_nearly_radiobutton;
	private TextView qtxr_first_birthday_no_radiobutton;
	private TextView complex_submit_other_day_edit;
	private EditText qtxr_first_high_edit;
	private EditText qtxr_first_home_edit;
	private TextView qtxr_first_leave_birthday_right_radiobutton;
	private TextView qtxr_first_leave_birthday_nearly_radiobutton;
	private TextView qtxr_first_leave_birthday_no_radiobutton;
	private TextView qtxr_first_leave_complex_submit_other_day_edit;
	private TextView qtxr_first_loaction_edit;
	private EditText qtxr_first_location_detail_edit;
	private Button qtxr_first_submit_btn_other;
	private RelativeLayout complex_submit_other_back;
	private DatePickerDialog datePickerDialog;
	private DatePickerDialog datePickerDialogLast;
	private MyWheelDialog myWheelDialogLocation;
	/**
	 * Static so the date and location dialogs can post results back by message code. 1 is the
	 * birthday, 2 is the lost date, 3 is the location, and 4 closes this page. It is replaced each
	 * time onCreate runs, and with an empty handler when that page is destroyed.
	 */
	public static Handler handler;
	/**
	 * Keeps the handler that this instance created, so onDestroy can tell whether the static field
	 * still points at it or a newer instance has replaced it.
	 */
	private Handler ownHandler;
	private EditText qtxr_first_discribe_edit;
	private String type;
	private String title;
	private String findType;
	private EditText qtxr_first_title;
	private EditText qtxr_first_title_name;

	// 第一个页面的字段数据
	private String missTitle = ""; // 标题
	private String byfindName = ""; // 被寻人姓名
	/**
	 * Starts as "男" because the male option is the default; only the two sex options change it, to
	 * "男" or "女".
	 */
	private String byfindSex = "男"; // 被寻人性别
	/**
	 * "1", "2" and "3" are set by the right, nearly and no birthday options; "3" also writes 不详
	 * into the date view.
	 */
	private String byfindDateMark = "1"; // 被寻人生日标识
	private String byfindDate = ""; // 被寻人生日日期
	private String lostHeight = ""; // 走失时身高
	private String signalment = ""; // 特征描述
	private String isReport = ""; // 是否报警
	private String isBlood = "";
	private String byfindAccount = ""; // 被寻人户籍地

	/**
	 * Uses the same "1"/"2"/"3" scheme as byfindDateMark, driven by the three lost-date options.
	 */
	private String lostDateMark = "1"; // 走失时间日期标识
	private String lostDate = ""; // 走失时间
	private String byfindProvince = ""; // 被寻人现所在地(省)
	private String byfindCity = ""; // 被寻人现所在地(市)
	private String byfindArea = ""; // 被寻人现所在地(县区)
	private String byfindAddr = ""; // 被寻人现所在具体地址
	private String lostProvince = ""; // 被寻人曾经所在地(省)
	private String lostCity = ""; // 被寻人曾经所在地(市)
	private String lostArea = ""; // 被寻人曾经所在地
	private String lostAddr = ""; // 被寻人曾经所在地具体地址
	private String byfindJob = ""; // 被寻人职业
	private String armyIntimeMark = ""; // 服兵役时间
	private String armyIntime = "";
	private String armyOuttimeMark = "";
	private String armyOuttime = "";
	private String armyInfo = ""; // 所属部队及职务
	private String armyProvince = ""; // 服兵役地点
	private String armyCity = "";
	private String armyArea = "";
	private String armyAddr = "";
	private String classType = ""; // 学校
	private String findReason = ""; // 寻人原因
	private String lostProcess = ""; // 过程描述

	// 第二个页面的字段数据
	private String linkmanName = ""; // 联系人姓名
	private String linkmanSex = ""; // 联系人性别
	private String linkmanBirthdayMark = ""; // 联系人生日标识
	private String linkmanBirthday = ""; // 联系人生日日期
	private String linkmanCard = ""; // 联系人身份证号码
	private String linkmanJob = ""; // 联系人职业
	private String linkmanProvince = ""; // 联系人所在地
	private String linkmanCity = "";
	private String linkmanArea = "";
	private String linkmanAddr = ""; // 联系人地址
	private String nexus = ""; // 与被寻人的关系
	private String linkmanPhone = ""; // 手机号码
	private String linkmanTel = ""; // 固话
	private String linkmanQq = ""; // QQ号码
	private String linkmanEmail = ""; // 邮箱
	private String linkmanOtherTel = ""; // 其他联系方式

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the value is already in place when the base class's
		// onCreate runs.
		isTemplate = false;
		// Android requires window features to be requested before content is added, so this has to
		// come before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complex_other_submit_first);
		// findViewById only works once the layout is inflated. The handler is created after this,
		// but dialogs are built lazily in onClick, so they always receive the new handler.
		findId();
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					// Shows FlyApplication.complextDate as it stands when the message is handled,
					// not when it was sent. Code 2 reads the same shared field.
					complex_submit_other_day_edit
							.setText(FlyApplication.complextDate);
					break;
				case 2:
					qtxr_first_leave_complex_submit_other_day_edit
							.setText(FlyApplication.complextDate);
					break;
				case 3:
					// For a city name containing 市辖区 or 县, the city is left out of the display.
					// For example, 北京市 + 市辖区 + 东城区 shows as 北京市东城区, while other cities show
					// province, city and area joined.
					if (FlyApplication.mCurrentCityName.contains("市辖区")
							|| FlyApplication.mCurrentCityName.contains("县")) {
						qtxr_first_loaction_edit
								.setText(FlyApplication.mCurrentProviceName
										+ FlyApplication.mCurrentAreaName);
					} else {
						qtxr_first_loaction_edit
								.setText(FlyApplication.mCurrentProviceName
										+ FlyApplication.mCurrentCityName
										+ FlyApplication.mCurrentAreaName);
					}
					// These three fields are filled only here, and lostCity keeps the raw city
					// name even when the display skips it. verify requires lostProvince, so a
					// location must be picked through this message.
					lostProvince = FlyApplication.mCurrentProviceName;
					lostCity = FlyApplication.mCurrentCityName;
					lostArea = FlyApplication.mCurrentAreaName;
					break;
				case 4:
					// Code 4 lets other screens close this page through the static handler.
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
		// Passing null removes every pending message and callback on this handler, so a late
		// picker result cannot touch views after destruction.
		ownHandler.removeCallbacksAndMessages(null);
		// The field is reset only if it still holds this instance's handler, so a newer instance
		// that already replaced it keeps receiving its messages. The replacement plain Handler
		// ignores anything sent to it.
		if (handler == ownHandler) {
			handler = new Handler();
		}
		super.onDestroy();
	}

	private void findId() {
		// The starting intent must carry extras. getExtras() returns null otherwise, and these
		// calls would throw.
		findType = getIntent().getExtras().getString("findType");
		title = getIntent().getExtras().getString("title");
		type = getIntent().getExtras().getString("type");
		// 标题
		complex_submit_other_title_middle_text = (TextView) findViewById(R.id.complex_submit_other_title_middle_text);
		complex_submit_other_title_middle_text.setText(title);
		qtxr_first_title = (EditText) findViewById(R.id.qtxr_first_title);
		qtxr_first_title_name = (EditText) findViewById(R.id.qtxr_first_title_name);
		// 文字标题输入
		qtxr_first_sex_Male = (TextView) findViewById(R.id.qtxr_first_sex_Male);
		// 男
		qtxr_first_sex_Female = (TextView) findViewById(R.id.qtxr_first_sex_Female);
		// 女
		qtxr_first_birthday_right_radiobutton = (TextView) findViewById(R.id.qtxr_first_birthday_right_radiobutton);
		// 出生日期精确
		qtxr_first_birthday_nearly_radiobutton = (TextView) findViewById(R.id.qtxr_first_birthday_nearly_radiobutton);
		// 出生日期大概
		qtxr_first_birthday_no_radiobutton = (TextView) findViewById(R.id.qtxr_first_birthday_no_radiobutton);
		// 出生日期不详
		complex_submit_other_day_edit = (TextView) findViewById(R.id.complex_submit_other_day_edit);
		// 点击日期选择框
		qtxr_first_high_edit = (EditText) findViewById(R.id.qtxr_first_high_edit);
		// 身高输入框
		qtxr_first_home_edit = (EditText) findViewById(R.id.qtxr_first_home_edit);
		// 职业输入框
		qtxr_first_leave_birthday_right_radiobutton = (TextView) findViewById(R.id.qtxr_first_leave_birthday_right_radiobutton);
		// 走失日期精确
		qtxr_first_leave_birthday_nearly_radiobutton = (TextView) findViewById(R.id.qtxr_first_leave_birthday_nearly_radiobutton);
		// 走失日期大概
		qtxr_first_leave_birthday_no_radiobutton = (TextView) findViewById(R.id.qtxr_first_leave_birthday_no_radiobutton);
		// 走失日期不详
		qtxr_first_leave_complex_submit_other_day_edit = (TextView) findViewById(R.id.qtxr_first_leave_complex_submit_other_day_edit);
		// 点击走失时间选择框
		qtxr_first_loaction_edit = (TextView) findViewById(R.id.qtxr_first_loaction_edit);
		// 所在地的选择
		qtxr_first_location_detail_edit = (EditText) findViewById(R.id.qtxr_first_location_detail_edit);
		// 详细地址输入框
		qtxr_first_submit_btn_other = (Button) findViewById(R.id.qtxr_first_submit_btn_other);
		// 提交按钮
		complex_submit_other_back = (RelativeLayout) findViewById(R.id.complex_submit_other_back);
		// 返回按钮
		qtxr_first_discribe_edit = (EditText) findViewById(R.id.qtxr_first_discribe_edit);
		// Only these views dispatch to onClick. The title, name, height, job, address and
		// description inputs are read only at submit.
		qtxr_first_sex_Male.setOnClickListener(this);
		qtxr_first_sex_Female.setOnClickListener(this);
		qtxr_first_birthday_right_radiobutton.setOnClickListener(this);
		qtxr_first_birthday_nearly_radiobutton.setOnClickListener(this);
		qtxr_first_birthday_no_radiobutton.setOnClickListener(this);
		complex_submit_other_day_edit.setOnClickListener(this);
		qtxr_first_leave_birthday_right_radiobutton.setOnClickListener(this);
		qtxr_first_leave_birthday_nearly_radiobutton.setOnClickListener(this);
		qtxr_first_leave_birthday_no_radiobutton.setOnClickListener(this);
		qtxr_first_leave_complex_submit_other_day_edit.setOnClickListener(this);
		qtxr_first_loaction_edit.setOnClickListener(this);
		complex_submit_other_back.setOnClickListener(this);
		qtxr_first_submit_btn_other.setOnClickListener(this);
		// No field is kept for this view, so it is looked up inline just to attach the listener.
		findViewById(R.id.other_change_to_complex).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.complex_submit_other_back:
			finish();
			break;
		case R.id.other_change_to_complex:
			// The FlyApplication.isComplex flag is "1" on this path and "0" on the submit path.
			FlyApplication.isComplex = "1";
			Intent i = new Intent(this, NewSubmitActivity.class);
			i.putExtra("findType", findType);
			i.putExtra("title", getIntent().getExtras().getString("title"));
			i.putExtra("type", getIntent().getExtras().getString("type"));
			i.putExtra("new_search_detail", "寻人描述");
			i.putExtra("new_submit_title",
					"被寻人的姓名、年龄、体重、身高、体貌特征、失散地点、时间、过程描述等...");
			startActivity(i);
			// Finishing means back navigation from the new screen skips this page.
			finish();
			break;
		case R.id.qtxr_first_sex_Male:
			// The chosen option gets the pressed background and white text, and the other gets the
			// plain background and the wenhui colour.
			qtxr_first_sex_Male.setBackgroundResource(R.drawable.btn_sex_press);
			qtxr_first_sex_Female.setBackgroundResource(R.drawable.btn_sex);
			qtxr_first_sex_Male
					.setTextColor(getResources().getColor(R.color.white));
			qtxr_first_sex_Female.setTextColor(getResources().getColor(
					R.color.wenhui));
			byfindSex = "男";
			break;
		case R.id.qtxr_first_sex_Female:
			qtxr_first_sex_Male.setBackgroundResource(R.drawable.btn_sex);
			qtxr_first_sex_Female
					.setBackgroundResource(R.drawable.btn_sex_press);
			qtxr_first_sex_Female.setTextColor(getResources().getColor(
					R.color.white));
			qtxr_first_sex_Male.setTextColor(getResources().getColor(
					R.color.wenhui));
			byfindSex = "女";
			break;
		// The three birthday options act as a radio group. Right and nearly clear the date and
		// re-enable the picker.
		case R.id.qtxr_first_birthday_right_radiobutton:
			qtxr_first_birthday_right_radiobutton
					.setBackgroundResource(R.drawable.btn_sex_press);
			qtxr_first_birthday_nearly_radiobutton
					.setBackgroundResource(R.drawable.btn_sex);
			qtxr_first_birthday_no_radiobutton
					.setBackgroundResource(R.drawable.btn_sex);
			qtxr_first_birthday_right_radiobutton.setTextColor(getResources()
					.getColor(R.color.white));
			qtxr_first_birthday_nearly_radiobutton.setTextColor(getResources()
					.getColor(R.color.wenhui));
			qtxr_first_birthday_no_radiobutton.setTextColor(getResources()
					.getColor(R.color.wenhui));
			byfindDateMark = "1";
			complex_submit_other_day_edit.setText("");
			complex_submit_other_day_edit.setHint("点击选择日期");
			complex_submit_other_day_edit.setClickable(true);
			break;
		case R.id.qtxr_first_birthday_nearly_radiobutton:
			qtxr_first_birthday_nearly_radiobutton
					.setBackgroundResource(R.drawable.btn_sex_press);
			qtxr_first_birthday_right_radiobutton
					.setBackgroundResource(R.drawable.btn_sex);
			qtxr_first_birthday_no_radiobutton
					.setBackgroundResource(R.drawable.btn_sex);
			qtxr_first_birthday_nearly_radiobutton.setTextColor(getResources()
					.getColor(R.color.white));
			qtxr_first_birthday_right_radiobutton.setTextColor(getResources()
					.getColor(R.color.wenhui));
			qtxr_first_birthday_no_radiobutton.setTextColor(getResources()
					.getColor(R.color.wenhui));
			// Approximate keeps the picker available, so the user still picks a date and only the
			// mark differs.
			byfindDateMark = "2";
			complex_submit_other_day_edit.setText("");
			complex_submit_other_day_edit.setHint("点击选择日期");
			complex_submit_other_day_edit.setClickable(true);
			break;
		case R.id.qtxr_first_birthday_no_radiobutton:
			qtxr_first_birthday_no_radiobutton
					.setBackgroundResource(R.drawable.btn_sex_press);
			qtxr_first_birthday_nearly_radiobutton
					.setBackgroundResource(R.drawable.btn_sex);
			qtxr_first_birthday_right_radiobutton
					.setBackgroundResource(R.drawable.btn_sex);
			qtxr_first_birthday_no_radiobutton.setTextColor(getResources()
					.getColor(R.color.white));
			qtxr_first_birthday_nearly_radiobutton.setTextColor(getResources()
					.getColor(R.color.wenhui));
			qtxr_first_birthday_right_radiobutton.setTextColor(getResources()
					.getColor(R.color.wenhui));
			// getStringInfo reads the view's text, so with mark "3" byfindDate is sent as 不详
			// rather than empty.
			byfindDateMark = "3";
			complex_submit_other_day_edit.setText("不详");
			// Turning clicks off keeps the picker from opening while the date is marked unknown.
			// Choosing option 1 or 2 turns it back on.
			complex_submit_other_day_edit.setClickable(false);
			break;
		case R.id.complex_submit_other_day_edit:
			// The dialog is built once and reused. Code 1 routes its result to case 1 of the
			// handler, using the handler that was current at construction.
			if (datePickerDialog == null) {
				datePickerDialog = new DatePickerDialog(this, 1, handler, "出生日期");
			}
			// The isShowing check keeps a second tap from showing an open dialog again.
			if (!datePickerDialog.isShowing()) {
				datePickerDialog.show();
			}
			break;
		case R.id.qtxr_first_leave_birthday_right_radiobutton:
			qtxr_first_leave_birthday_right_radiobutton
					.setBackgroundResource(R.drawable.btn_sex_press);
			qtxr_first_leave_birthday_nearly_radiobutton
					.setBackgroundResource(R.drawable.btn_sex);
			qtxr_first_leave_birthday_no_radiobutton
					.setBackgroundResource(R.drawable.btn_sex);
			qtxr_first_leave_birthday_right_radiobutton
					.setTextColor(getResources().getColor(R.color.white));
			qtxr_first_leave_birthday_nearly_radiobutton
					.setTextColor(getResources().getColor(R.color.wenhui));
			qtxr_first_leave_birthday_no_radiobutton.setTextColor(getResources()
					.getColor(R.color.wenhui));
			// Lost-date options mirror the birthday options but write lostDateMark and the
			// lost-date view.
			lostDateMark = "1";
			qtxr_first_leave_complex_submit_other_day_edit.setText("");
			qtxr_first_leave_complex_submit_other_day_edit.setHint("点击选择日期");
			qtxr_first_leave_complex_submit_other_day_edit.setClickable(true);
			break;
		case R.id.qtxr_first_leave_birthday_nearly_radiobutton:
			qtxr_first_leave_birthday_nearly_radiobutton
					.setBackgroundResource(R.drawable.btn_sex_press);
			qtxr_first_leave_birthday_right_radiobutton
					.setBackgroundResource(R.drawable.btn_sex);
			qtxr_first_leave_birthday_no_radiobutton
					.setBackgroundResource(R.drawable.btn_sex);
			qtxr_first_leave_birthday_nearly_radiobutton
					.setTextColor(getResources().getColor(R.color.white));
			qtxr_first_leave_birthday_right_radiobutton
					.setTextColor(getResources().getColor(R.color.wenhui));
			qtxr_first_leave_birthday_no_radiobutton.setTextColor(getResources()
					.getColor(R.color.wenhui));
			lostDateMark = "2";
			qtxr_first_leave_complex_submit_other_day_edit.setText("");
			qtxr_first_leave_complex_submit_other_day_edit.setHint("点击选择日期");
			qtxr_first_leave_complex_submit_other_day_edit.setClickable(true);
			break;
		case R.id.qtxr_first_leave_birthday_no_radiobutton:
			qtxr_first_leave_birthday_no_radiobutton
					.setBackgroundResource(R.drawable.btn_sex_press);
			qtxr_first_leave_birthday_right_radiobutton
					.setBackgroundResource(R.drawable.btn_sex);
			qtxr_first_leave_birthday_nearly_radiobutton
					.setBackgroundResource(R.drawable.btn_sex);
			qtxr_first_leave_birthday_no_radiobutton.setTextColor(getResources()
					.getColor(R.color.white));
			qtxr_first_leave_birthday_right_radiobutton
					.setTextColor(getResources().getColor(R.color.wenhui));
			qtxr_first_leave_birthday_nearly_radiobutton
					.setTextColor(getResources().getColor(R.color.wenhui));
			// As with the birthday, lostDate will then be read back as 不详.
			lostDateMark = "3";
			qtxr_first_leave_complex_submit_other_day_edit.setText("不详");
			qtxr_first_leave_complex_submit_other_day_edit.setClickable(false);
			break;
		case R.id.qtxr_first_leave_complex_submit_other_day_edit:
			if (datePickerDialogLast == null) {
				// Code 2 routes this picker's result to the lost-date view through case 2.
				datePickerDialogLast = new DatePickerDialog(this, 2, handler,
						"最后联系日期");
			}
			if (!datePickerDialogLast.isShowing()) {
				datePickerDialogLast.show();
			}

			break;
		case R.id.qtxr_first_loaction_edit:
			if (myWheelDialogLocation == null) {
				// Code 3 makes the result fill the location view and the lost location fields.
				// Unlike the date pickers, tapping while it is open dismisses it.
				myWheelDialogLocation = new MyWheelDialog(this, 3, handler);
			}
			if (!myWheelDialogLocation.isShowing()) {
				myWheelDialogLocation.show();
			} else {
				myWheelDialogLocation.dismiss();
			}

			break;
		case R.id.qtxr_first_submit_btn_other:
			// The flag is set before validation and stays "0" even when verify fails.
			FlyApplication.isComplex = "0";
			// This must run before verify, which checks the fields refreshed here. The location
			// fields are set only by handler message 3.
			getStringInfo();
			LogUtil.i("点击下一步获取的值===" + missTitle + "和" + byfindName + "和"
					+ byfindSex + "和" + byfindDateMark + "和" + byfindDate + "和"
					+ lostHeight + "和" + byfindJob + "和" + lostDateMark + "和"
					+ lostDate + "和" + lostProvince + "和" + lostCity + "和"
					+ lostArea + "和" + lostAddr + "和" + signalment);
			// verify returns true when a required value is missing. It has already shown a toast,
			// so the break leaves the user on this page.
			if (verify()) {
				LogUtil.i("点击了下一步");
				break;
			}
			// Each extra's key matches its field name. Only the first-page values below, plus
			// type, title and findType, are sent.
			Intent intent = new Intent(this, ComplexSubmitSecondActivity.class);
			intent.putExtra("type", type);
			intent.putExtra("title", title);
			intent.putExtra("findType", findType);
			intent.putExtra("missTitle", missTitle); // 标题
			intent.putExtra("byfindName", byfindName); // 被寻人姓名
			intent.putExtra("byfindSex", byfindSex); // 被寻人性别
			intent.putExtra("byfindDateMark", byfindDateMark); // 被寻人生日标识
			intent.putExtra("byfindDate", byfindDate); // 被寻人生日日期
			intent.putExtra("lostHeight", lostHeight); // 走失时身高
			intent.putExtra("byfindJob", byfindJob); // 被寻人职业
			intent.putExtra("lostDateMark", lostDateMark); // 走失时间日期标识
			intent.putExtra("lostDate", lostDate); // 走失时间
			intent.putExtra("lostProvince", lostProvince); // 被寻人曾经所在地(省)
			intent.putExtra("lostCity", lostCity); // 被寻人曾经所在地(市)
			intent.putExtra("lostArea", lostArea); // 被寻人曾经所在地
			intent.putExtra("lostAddr", lostAddr); // 被寻人曾经所在地具体地址
			intent.putExtra("signalment", signalment); // 特征描述
			// This page is not finished here, so back navigation returns to it with the input
			// intact. Handler code 4 can close it later.
			startActivity(intent);
			break;
		}
	}

	/**
	 * 获取提交信息值
	 */
	private void getStringInfo() {
		// 第一个页面字段
		missTitle = qtxr_first_title.getText().toString(); // 标题
		byfindName = qtxr_first_title_name.getText().toString(); // 被寻人姓名
		byfindDate = complex_submit_other_day_edit.getText().toString(); // 被寻人生日日期
		lostHeight = qtxr_first_high_edit.getText().toString(); // 走失时身高
		byfindJob = qtxr_first_home_edit.getText().toString(); // 被寻人职业
		lostAddr = qtxr_first_location_detail_edit.getText().toString(); // 被寻人曾经所在地具体地址
		lostDate = qtxr_first_leave_complex_submit_other_day_edit.getText()
				.toString(); // 走失时间
		signalment = qtxr_first_discribe_edit.getText().toString(); // 特征描述

	}

	/**
	 * Checks title, name, sex, lost province and description in that order, and shows a toast only
	 * for the first one missing. For example, with a title but no name it asks for the real name
	 * and returns true, and true means invalid.
	 */
	private boolean verify() {
		boolean bool = false;
		// Only the exact empty string is rejected, so a title of only spaces passes.
		if ("".equals(missTitle)) {
			bool = true;
			showShortToastMessage("请输入标题");
		} else if ("".equals(byfindName)) {
			bool = true;
			showShortToastMessage("请输入被寻人真实姓名");
		} else if ("".equals(byfindSex)) {
			bool = true;
			showShortToastMessage("请选择性别");
		} else if ("".equals(lostProvince)) {
			bool = true;
			showShortToastMessage("请选择被寻人曾经所在地");
		} else if ("".equals(signalment)) {
			bool = true;
			showShortToastMessage("请填写特征描述");
		}
		return bool;
	}

}
