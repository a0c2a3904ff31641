/*
 * Builds the first page of a detailed search request, shows or hides form rows according to the
 * findType extra, and hands the entered values to ComplexSubmitSecondActivity as intent extras.
 * onCreate inflates the layout, findId reads the extras and wires every clickable view to onClick,
 * and then a Handler is created and published in the static field handler. That handler is passed
 * to the date and region picker dialogs with the codes 1, 2, 3 and 5, and handleMessage reads the
 * picked value from shared FlyApplication fields when the message arrives. Pressing next runs
 * getStringInfo, then verify, and starts the second page only when verify reports nothing missing.
 */
package com.pridenix.waitingMe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.util.LogUtil;
import com.pridenix.waitingMe.widget.DatePickerDialog;
import com.pridenix.waitingMe.widget.MyWheelDialog;

/**
 *  复杂的求助信息第一页
 *  （目前所住地点存放在byfindProvince、byfindCity、byfindArea，详细地址存放在byfindAddr）
 */
public class ComplexSubmitFirstActivity extends AbstractActivity implements
		OnClickListener {
	/** 寻人类型 1.13种人,2.寻亲寻家 4.失散人员 ,5.涉外寻人 **/
	private String findType;
	/** 走失标题 **/
	private String missTitle = "";
	/** 被寻人真实姓名 **/
	private String byfindName = "";
	/** 被寻人性别 **/
	private String byfindSex = "男";
	/** 出生日期标识 1.详细，2.大概 ,3.不详 **/
	private String byfindDateMark = "1";
	/** 被寻人的出生日期 **/
	private String byfindDate = "";
	/** 身高 **/
	private String lostHeight = "";
	/** 体貌特征 **/
	private String signalment = "";
	/** 是否报案 0.未知，1.已报案 **/
	private String isReport = "0";
	/** 是否采血 0.未知，1.已采血 **/
	private String isBlood = "0";
	/** 籍贯 **/
	private String byfindAccount = "";
	/** 走失日期标识 **/
	private String lostDateMark = "1";
	/**
	 * 走失日期
	 * 
	 * **/
	private String lostDate = "";
	/** 目前所住地点-省 **/
	private String byfindProvince = "";
	/** 目前所住地点-市 **/
	private String byfindCity = "";
	/** 目前所住地点-区县 **/
	private String byfindArea = "";
	/** 目前所住地点的详细地址 **/
	private String byfindAddr = "";
	/** 大体走失地点-省 **/
	private String lostProvince = "";
	/** 大体走失地点-市 **/
	private String lostCity = "";
	/** 大体走失地点-区县 **/
	private String lostArea = "";
	/** 详细走失地点 **/
	private String lostAddr = "";

	/** 职业 **/
	private String byfindJob = "";
	/** 从军年份标识 **/
	private String armyIntimeMark = "";
	/** 从军年份 **/
	private String armyIntime = "";
	/** 退伍年份标识 **/
	private String armyOuttimeMark = "";
	/** 退伍年份 **/
	private String armyOuttime = "";
	/** 所属部队 **/
	private String armyInfo = "";
	/** 从军时籍贯-省 **/
	private String armyProvince = "";
	/** 从军时籍贯-市 **/
	private String armyCity = "";
	/** 从军时籍贯-区县 **/
	private String armyArea = "";
	/** 从军时籍贯详细住址 **/
	private String armyAddr = "";

	/** 出生年：1:50后，2:60后，3:70后，9:30、40后 **/
	private String classType = "";
	/** 离乡原因 **/
	private String findReason = "";
	/** 走失过程描述 **/
	private String lostProcess = "";

	private String linkmanName = "";
	private String linkmanSex = "";
	private String linkmanBirthdayMark = "";
	private String linkmanBirthday = "";
	private String linkmanCard = "";
	private String linkmanJob = "";
	private String linkmanProvince = "";
	private String linkmanCity = "";
	private String linkmanArea = "";
	private String linkmanAddr = "";
	private String nexus = "";
	private String linkmanPhone = "";
	private String linkmanTel = "";
	private String linkmanQq = "";
	private String linkmanEmail = "";
	private String linkmanOtherTel = "";

	/**
	 * 标题
	 */
	private String title;
	/**
	 * 传值
	 */
	private String type;
	
	/**
	 * Shows the title extra read in findId.
	 */
	private TextView complex_submit_title_middle_text;

	/** 初始化布局 **/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate runs, so the base class already holds this value during
		// its own onCreate.
		isTemplate = false;
		// Android requires window features to be requested before content is set, so this must
		// stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complex_submit_first);
		// findId calls findViewById, so it must run after setContentView; the handler below is
		// created only after all views are bound.
		findId();
		// The same instance goes into the static slot and into ownHandler, so that onDestroy can
		// tell whether the static slot still belongs to this page. The no-argument Handler binds
		// to the looper of the creating thread, which here is the main thread.
		handler = ownHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The what codes match the codes given to the dialogs in onClick: 1 birth date, 2
				// lost date, 3 lost place, 5 current residence, and 4 closes the page.
				switch (msg.what) {
				case 1:// 设置出生日期
					// The date is read from the shared FlyApplication field at the moment the
					// message is handled; getStringInfo later copies this text into byfindDate.
					complex_submit_day_edit.setText(FlyApplication.complextDate);
					break;

				case 2:// 设置失散日期
					first_leave_complex_submit_day_edit.setText(FlyApplication.complextDate);
					break;

				case 3:// 设置离失散地点
					LogUtil.i("失散地点===");

					// When the city name contains "市辖区" or "县", only province and area are shown;
					// for example province "北京市", city "市辖区", area "东城区" displays "北京市东城区".
					if (FlyApplication.mCurrentCityName.contains("市辖区")
							|| FlyApplication.mCurrentCityName.contains("县")) {
						first_loaction_edit.setText(FlyApplication.mCurrentProviceName + FlyApplication.mCurrentAreaName);
					} else {
						first_loaction_edit.setText(FlyApplication.mCurrentProviceName + FlyApplication.mCurrentCityName + FlyApplication.mCurrentAreaName);
					}
					// The three parts are stored whichever display branch ran, so lostCity can
					// still hold a name such as "市辖区" that was left off screen.
					lostProvince = FlyApplication.mCurrentProviceName;
					lostCity = FlyApplication.mCurrentCityName;
					lostArea = FlyApplication.mCurrentAreaName;

					break;

				case 4:// 回退上个页面
					ComplexSubmitFirstActivity.this.finish();
					break;
				// Same display rule as code 3, but it fills the current residence row and the
				// byfind region fields.
				case 5:// 设置目前所住地点
					LogUtil.i("目前所在地===");

					if (FlyApplication.mCurrentCityName.contains("市辖区")
							|| FlyApplication.mCurrentCityName.contains("县")) {
						qrxj_first_loaction_edit.setText(FlyApplication.mCurrentProviceName + FlyApplication.mCurrentAreaName);
					}else {
						qrxj_first_loaction_edit.setText(FlyApplication.mCurrentProviceName + FlyApplication.mCurrentCityName + FlyApplication.mCurrentAreaName);
					}
					byfindProvince = FlyApplication.mCurrentProviceName;
					byfindCity = FlyApplication.mCurrentCityName;
					byfindArea = FlyApplication.mCurrentAreaName;
					break;
				default:
					break;
				}
			}

		};

	}
	
	/**
	 * Their visibility is set per findType in findId.
	 */
	private ImageView first_home_star_location_icon,first_high_title_star_icon;

	private void findId() {
		// getExtras is dereferenced directly, so the starting intent must carry extras; with none,
		// getExtras returns null and this line throws.
		findType = getIntent().getExtras().getString("findType");
		title=getIntent().getExtras().getString("title");
		type=getIntent().getExtras().getString("type");
		complex_submit_title_middle_text=(TextView) findViewById(R.id.complex_submit_title_middle_text);
		complex_submit_title_middle_text.setText(title);
		first_title = (EditText) findViewById(R.id.first_title);
		first_home_star_location_icon=(ImageView) findViewById(R.id.first_home_star_location_icon);
		first_high_title_star_icon=(ImageView) findViewById(R.id.first_high_title_star_icon);
		first_title_name = (EditText) findViewById(R.id.first_title_name);
		complex_submit_day_edit = (TextView) findViewById(R.id.complex_submit_day_edit);
		first_high_edit = (EditText) findViewById(R.id.first_high_edit);
		first_home_edit = (EditText) findViewById(R.id.first_home_edit);
		first_loaction_edit = (TextView) findViewById(R.id.first_loaction_edit);
		first_location_detail_edit = (EditText) findViewById(R.id.first_location_detail_edit);
		qrxj_first_location_detail_edit=(EditText) findViewById(R.id.qrxj_first_location_detail_edit);
		first_discribe_edit = (EditText) findViewById(R.id.first_discribe_edit);
		first_leave_complex_submit_day_edit = (TextView) findViewById(R.id.first_leave_complex_submit_day_edit);
		first_sex_Male = (TextView) findViewById(R.id.first_sex_Male);
		first_sex_Female = (TextView) findViewById(R.id.first_sex_Female);
		first_birthday_right_radiobutton = (TextView) findViewById(R.id.first_birthday_right_radiobutton);
		first_birthday_nearly_radiobutton = (TextView) findViewById(R.id.first_birthday_nearly_radiobutton);
		first_birthday_no_radiobutton = (TextView) findViewById(R.id.first_birthday_no_radiobutton);
		first_leave_birthday_right_radiobutton = (TextView) findViewById(R.id.first_leave_birthday_right_radiobutton);
		first_leave_birthday_nearly_radiobutton = (TextView) findViewById(R.id.first_leave_birthday_nearly_radiobutton);
		first_leave_birthday_no_radiobutton = (TextView) findViewById(R.id.first_leave_birthday_no_radiobutton);
		first_submit_btn = (Button) findViewById(R.id.first_submit_btn);
		first_police_yes = (TextView) findViewById(R.id.first_police_yes);
		first_police_no = (TextView) findViewById(R.id.first_police_no);
		first_blood_yes = (TextView) findViewById(R.id.first_blood_yes);
		first_blood_no = (TextView) findViewById(R.id.first_blood_no);
		qrxj_first_now_location_rel=(RelativeLayout) findViewById(R.id.qrxj_first_now_location_rel);
		first_shisanren_rel=(RelativeLayout) findViewById(R.id.first_shisanren_rel);
		first_police_rel=(RelativeLayout) findViewById(R.id.first_police_rel);
		first_blood_rel=(RelativeLayout) findViewById(R.id.first_blood_rel);
		qrxj_first_loaction_edit = (TextView) findViewById(R.id.qrxj_first_loaction_edit);
		complex_submit_back = (RelativeLayout) findViewById(R.id.complex_submit_back);

		// Only findType "1", "2" and "5" change visibility; any other value, such as "4", keeps
		// the layout defaults. Each test compares a single value, so at most one block runs.
		if ("1".equals(findType)) {// 十三种
			first_shisanren_rel.setVisibility(View.VISIBLE);
			first_home_edit.setVisibility(View.VISIBLE);
			qrxj_first_now_location_rel.setVisibility(View.GONE);
			qrxj_first_location_detail_edit.setVisibility(View.GONE);
			first_home_star_location_icon.setVisibility(View.GONE);
			first_high_title_star_icon.setVisibility(View.GONE);
		}
		if ("2".equals(findType)) {// 寻亲寻家
			first_shisanren_rel.setVisibility(View.GONE);
			first_home_edit.setVisibility(View.GONE);
			first_high_title_star_icon.setVisibility(View.VISIBLE);
			qrxj_first_now_location_rel.setVisibility(View.VISIBLE);
			first_home_star_location_icon.setVisibility(View.GONE);
			qrxj_first_location_detail_edit.setVisibility(View.VISIBLE);
		}
		// Hiding the report and blood rows leaves isReport and isBlood at their default "0", and
		// both are still sent on next.
		if ("5".equals(findType)) {// 涉外寻人
			first_police_rel.setVisibility(View.GONE);
			first_blood_rel.setVisibility(View.GONE);
			first_shisanren_rel.setVisibility(View.VISIBLE);
			first_home_edit.setVisibility(View.VISIBLE);
			first_high_title_star_icon.setVisibility(View.GONE);
			first_home_star_location_icon.setVisibility(View.VISIBLE);
			qrxj_first_now_location_rel.setVisibility(View.GONE);
			qrxj_first_location_detail_edit.setVisibility(View.GONE);
		}
		
		first_sex_Male.setOnClickListener(this);
		first_sex_Female.setOnClickListener(this);
		first_birthday_right_radiobutton.setOnClickListener(this);
		first_birthday_nearly_radiobutton.setOnClickListener(this);
		first_birthday_no_radiobutton.setOnClickListener(this);
		first_leave_birthday_right_radiobutton.setOnClickListener(this);
		first_leave_birthday_nearly_radiobutton.setOnClickListener(this);
		first_leave_birthday_no_radiobutton.setOnClickListener(this);
		first_police_yes.setOnClickListener(this);
		first_police_no.setOnClickListener(this);
		first_blood_yes.setOnClickListener(this);
		first_blood_no.setOnClickListener(this);
		first_submit_btn.setOnClickListener(this);
		first_submit_btn.setOnClickListener(this);
		first_leave_complex_submit_day_edit.setOnClickListener(this);
		complex_submit_day_edit.setOnClickListener(this);
		first_loaction_edit.setOnClickListener(this);
		qrxj_first_loaction_edit.setOnClickListener(this);
		complex_submit_back.setOnClickListener(this);
		
		// This view has no field; it is only needed as a click source for switching to
		// NewSubmitActivity.
		findViewById(R.id.change_to_complex).setOnClickListener(this);
	}

	private boolean isShowDate = true;
	/** 标题 **/
	private EditText first_title;
	/** 被寻找人姓名 **/
	private EditText first_title_name;
	/** 出生日期 **/
	private TextView complex_submit_day_edit;
	/** 体貌特征 身高 **/
	private EditText first_high_edit;
	/** 籍贯 **/
	private EditText first_home_edit;
	/** 目前所住地点 **/
	private TextView qrxj_first_loaction_edit;
	/** 目前所住地点的详细地址 **/
	private EditText qrxj_first_location_detail_edit;
	/** 离失散地点 **/
	private TextView first_loaction_edit;
	/** 离失散地点的详细地址 **/
	private EditText first_location_detail_edit;
	/** 体貌特征描述 **/
	private EditText first_discribe_edit;
	/** 失散日期 **/
	private TextView first_leave_complex_submit_day_edit;
	/** 性别男 **/
	private TextView first_sex_Male;
	/** 性别女 **/
	private TextView first_sex_Female;
	/** 出生日期：准确 **/
	private TextView first_birthday_right_radiobutton;
	/** 出生日期：大概 **/
	private TextView first_birthday_nearly_radiobutton;
	/** 出生日期：不详 **/
	private TextView first_birthday_no_radiobutton;
	/** 失散日期：准确 **/
	private TextView first_leave_birthday_right_radiobutton;
	/** 失散日期：大概 **/
	private TextView first_leave_birthday_nearly_radiobutton;
	/** 失散日期：不详 **/
	private TextView first_leave_birthday_no_radiobutton;
	private Button first_submit_btn;
	private TextView first_police_yes, first_police_no, first_blood_yes,
			first_blood_no;

	/**** 是否报案 ****/
	private RelativeLayout first_police_rel;
	/**** 是否采血 ****/
	private RelativeLayout first_blood_rel;
	/**** 目前所住地点布局 ****/
	private RelativeLayout qrxj_first_now_location_rel;
	/**** 籍贯布局 ****/
	private RelativeLayout first_shisanren_rel;
	/**** 返回 ****/
	private RelativeLayout complex_submit_back;

	/**
	 * The dialogs are created lazily on first click and then reused, so each picker keeps one
	 * instance for the life of the page.
	 */
	private DatePickerDialog datePickerDialog = null;
	private DatePickerDialog datePickerDialogLeave = null;
	private MyWheelDialog myWheelDialogLeave = null;
	private MyWheelDialog myWheelDialogNow = null;
	/**
	 * Being static, this slot is shared by every instance of the page; the most recently created
	 * one overwrites it in onCreate.
	 */
	public static Handler handler = null;
	/** The handler built by this instance's onCreate. **/
	private Handler ownHandler = null;

	/**
	 * Releases this page's handler without disturbing a newer instance that may have taken over
	 * the static slot.
	 */
	@Override
	protected void onDestroy() {
		// The static slot is replaced only while it still points to this page's handler. A plain
		// Handler goes in rather than null, so code that posts to handler gets a handler with no
		// message handling instead of null.
		if (handler == ownHandler) {
			handler = new Handler();
		}
		if (ownHandler != null) {
			// Passing null removes every pending message and callback for this handler, so a
			// queued picker result cannot update the views of a destroyed page.
			ownHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the id of the clicked view; ids with no case are ignored.
		switch (v.getId()) {
		case R.id.complex_submit_back:
			finish();
			break;
		case R.id.change_to_complex:// 切换复杂模板
			// Set to "1" when switching to the other form; the next-step path sets it to "0".
			FlyApplication.isComplex = "1";
			Intent newSearchIntent=new Intent(this,NewSubmitActivity.class);
			newSearchIntent.putExtra("findType", findType);
			// title and type are read again from the intent; they equal the values findId stored
			// in the fields.
			newSearchIntent.putExtra("title", getIntent().getExtras().getString("title"));
			newSearchIntent.putExtra("type",getIntent().getExtras().getString("type"));
			newSearchIntent.putExtra("new_search_detail", "寻人描述");
			newSearchIntent.putExtra("new_submit_title", "被寻人的姓名、年龄、体重、身高、体貌特征、失散地点、时间、过程描述等...");
			startActivity(newSearchIntent);
			// Finishing replaces this page with the new one, so back does not return here.
			finish();
			
			break;
		// Each choice pair follows one pattern: the chosen view gets the pressed background and
		// white text, the other gets the normal background and wenhui text, and the backing field
		// is set.
		case R.id.first_sex_Male: // 性别男
			first_sex_Male.setBackgroundResource(R.drawable.btn_sex_press);
			first_sex_Female.setBackgroundResource(R.drawable.btn_sex);
			first_sex_Male
					.setTextColor(getResources().getColor(R.color.white));
			first_sex_Female.setTextColor(getResources().getColor(
					R.color.wenhui));

			byfindSex = "男";
			break;
		case R.id.first_sex_Female:// 性别女
			first_sex_Male.setBackgroundResource(R.drawable.btn_sex);
			first_sex_Female.setBackgroundResource(R.drawable.btn_sex_press);

			first_sex_Female.setTextColor(getResources().getColor(R.color.white));
			first_sex_Male.setTextColor(getResources()
					.getColor(R.color.wenhui));

			byfindSex = "女";
			break;
		// Birth date precision: marks "1" and "2" clear the date text and make the date view
		// clickable again; mark "3" writes "不详" and disables it.
		case R.id.first_birthday_right_radiobutton:// 出生日期-准确
			first_birthday_right_radiobutton
					.setBackgroundResource(R.drawable.btn_sex_press);
			first_birthday_nearly_radiobutton
					.setBackgroundResource(R.drawable.btn_sex);
			first_birthday_no_radiobutton
					.setBackgroundResource(R.drawable.btn_sex);
			first_birthday_right_radiobutton.setTextColor(getResources()
					.getColor(R.color.white));
			first_birthday_nearly_radiobutton.setTextColor(getResources()
					.getColor(R.color.wenhui));
			first_birthday_no_radiobutton.setTextColor(getResources().getColor(
					R.color.wenhui));
			byfindDateMark = "1";
			// Clearing the text drops a date picked earlier, so switching between exact and
			// approximate requires picking again.
			complex_submit_day_edit.setText("");
			complex_submit_day_edit.setHint("点击选择日期");
			complex_submit_day_edit.setClickable(true);
			break;
		case R.id.first_birthday_nearly_radiobutton:// 出生日期-大概
			first_birthday_nearly_radiobutton
					.setBackgroundResource(R.drawable.btn_sex_press);
			first_birthday_right_radiobutton
					.setBackgroundResource(R.drawable.btn_sex);
			first_birthday_no_radiobutton
					.setBackgroundResource(R.drawable.btn_sex);
			first_birthday_nearly_radiobutton.setTextColor(getResources()
					.getColor(R.color.white));
			first_birthday_right_radiobutton.setTextColor(getResources()
					.getColor(R.color.wenhui));
			first_birthday_no_radiobutton.setTextColor(getResources().getColor(
					R.color.wenhui));
			byfindDateMark = "2";
			complex_submit_day_edit.setText("");
			complex_submit_day_edit.setHint("点击选择日期");
			complex_submit_day_edit.setClickable(true);
			break;
		case R.id.first_birthday_no_radiobutton:// 出生日期-不详
			first_birthday_no_radiobutton
					.setBackgroundResource(R.drawable.btn_sex_press);
			first_birthday_nearly_radiobutton
					.setBackgroundResource(R.drawable.btn_sex);
			first_birthday_right_radiobutton
					.setBackgroundResource(R.drawable.btn_sex);
			first_birthday_no_radiobutton.setTextColor(getResources().getColor(
					R.color.white));
			first_birthday_nearly_radiobutton.setTextColor(getResources()
					.getColor(R.color.wenhui));
			first_birthday_right_radiobutton.setTextColor(getResources()
					.getColor(R.color.wenhui));
			byfindDateMark = "3";
			complex_submit_day_edit.setText("不详");
			// A non-clickable view does not fire its click listener from touch, so the picker
			// stays closed until mark 1 or 2 is chosen. The "不详" text is what getStringInfo then
			// reads as byfindDate.
			complex_submit_day_edit.setClickable(false);
			break;
		case R.id.complex_submit_day_edit:// 出生时间
			// Created once with code 1 and the handler current at that moment.
			if (datePickerDialog == null) {
				datePickerDialog = new DatePickerDialog(this, 1, handler,
						"出生日期");
			}
			// Unlike the region wheels, a second click while this picker is open does nothing
			// rather than closing it.
			if (!datePickerDialog.isShowing()) {
				datePickerDialog.show();
			}
			break;
		case R.id.qrxj_first_loaction_edit://目前所住地点
			// The region wheel for the current residence uses code 5; clicking again while it is
			// open dismisses it.
			if (myWheelDialogNow == null) {
				myWheelDialogNow = new MyWheelDialog(this, 5, handler);
			}
			if (!myWheelDialogNow.isShowing()) {
				myWheelDialogNow.show();
			} else {
				myWheelDialogNow.dismiss();
			}
			break;
		// Lost-date precision mirrors the birth-date buttons, driving lostDateMark and the
		// lost-date view in the same way.
		case R.id.first_leave_birthday_right_radiobutton:// 失散日期-准确
			first_leave_birthday_right_radiobutton
					.setBackgroundResource(R.drawable.btn_sex_press);
			first_leave_birthday_nearly_radiobutton
					.setBackgroundResource(R.drawable.btn_sex);
			first_leave_birthday_no_radiobutton
					.setBackgroundResource(R.drawable.btn_sex);
			first_leave_birthday_right_radiobutton.setTextColor(getResources()
					.getColor(R.color.white));
			first_leave_birthday_nearly_radiobutton.setTextColor(getResources()
					.getColor(R.color.wenhui));
			first_leave_birthday_no_radiobutton.setTextColor(getResources()
					.getColor(R.color.wenhui));

			lostDateMark = "1";
			first_leave_complex_submit_day_edit.setText("");
			first_leave_complex_submit_day_edit.setHint("点击选择日期");
			first_leave_complex_submit_day_edit.setClickable(true);
			break;
		case R.id.first_leave_birthday_nearly_radiobutton:// 失散日期-大概
			first_leave_birthday_nearly_radiobutton
					.setBackgroundResource(R.drawable.btn_sex_press);
			first_leave_birthday_right_radiobutton
					.setBackgroundResource(R.drawable.btn_sex);
			first_leave_birthday_no_radiobutton
					.setBackgroundResource(R.drawable.btn_sex);
			first_leave_birthday_nearly_radiobutton.setTextColor(getResources()
					.getColor(R.color.white));
			first_leave_birthday_right_radiobutton.setTextColor(getResources()
					.getColor(R.color.wenhui));
			first_leave_birthday_no_radiobutton.setTextColor(getResources()
					.getColor(R.color.wenhui));
			lostDateMark = "2";
			first_leave_complex_submit_day_edit.setText("");
			first_leave_complex_submit_day_edit.setHint("点击选择日期");
			first_leave_complex_submit_day_edit.setClickable(true);
			break;
		case R.id.first_leave_birthday_no_radiobutton:// 失散日期-不详
			first_leave_birthday_no_radiobutton
					.setBackgroundResource(R.drawable.btn_sex_press);
			first_leave_birthday_nearly_radiobutton
					.setBackgroundResource(R.drawable.btn_sex);
			first_leave_birthday_right_radiobutton
					.setBackgroundResource(R.drawable.btn_sex);
			first_leave_birthday_no_radiobutton.setTextColor(getResources()
					.getColor(R.color.white));
			first_leave_birthday_nearly_radiobutton.setTextColor(getResources()
					.getColor(R.color.wenhui));
			first_leave_birthday_right_radiobutton.setTextColor(getResources()
					.getColor(R.color.wenhui));
			lostDateMark = "3";
			// With mark "3", lostDate will be read as "不详" on next.
			first_leave_complex_submit_day_edit.setText("不详");
			first_leave_complex_submit_day_edit.setClickable(false);
			break;
		case R.id.first_leave_complex_submit_day_edit:// 失散时间
			// Code 2 makes handleMessage write the result into the lost-date view.
			if (datePickerDialogLeave == null) {
				datePickerDialogLeave = new DatePickerDialog(this, 2, handler,
						"失散日期");
			}
			if (!datePickerDialogLeave.isShowing()) {
				datePickerDialogLeave.show();
			}
			break;
		case R.id.first_loaction_edit:// 离走失地点
			// Code 3 makes handleMessage fill the lost place and the lostProvince, lostCity and
			// lostArea fields.
			if (myWheelDialogLeave == null) {
				myWheelDialogLeave = new MyWheelDialog(this, 3, handler);
			}
			if (!myWheelDialogLeave.isShowing()) {
				myWheelDialogLeave.show();
			} else {
				myWheelDialogLeave.dismiss();
			}
			break;
		// isReport takes "1" for yes and "0" for no.
		case R.id.first_police_yes:// 是否报案是
			first_police_yes.setBackgroundResource(R.drawable.btn_sex_press);
			first_police_no.setBackgroundResource(R.drawable.btn_sex);
			first_police_yes.setTextColor(getResources()
					.getColor(R.color.white));
			first_police_no
					.setTextColor(getResources().getColor(R.color.wenhui));
			isReport = "1";
			break;
		case R.id.first_police_no:// 是否报案否
			first_police_no.setBackgroundResource(R.drawable.btn_sex_press);
			first_police_yes.setBackgroundResource(R.drawable.btn_sex);
			first_police_no.setTextColor(getResources().getColor(R.color.white));
			first_police_yes
					.setTextColor(getResources().getColor(R.color.wenhui));
			isReport = "0";
			break;
		// isBlood takes "1" for yes and "0" for no.
		case R.id.first_blood_yes:// 是否采血是
			first_blood_yes.setBackgroundResource(R.drawable.btn_sex_press);
			first_blood_no.setBackgroundResource(R.drawable.btn_sex);
			first_blood_yes.setTextColor(getResources().getColor(R.color.white));
			first_blood_no
					.setTextColor(getResources().getColor(R.color.wenhui));
			isBlood = "1";
			break;
		case R.id.first_blood_no:// 是否采血否
			first_blood_no.setBackgroundResource(R.drawable.btn_sex_press);
			first_blood_yes.setBackgroundResource(R.drawable.btn_sex);
			first_blood_no.setTextColor(getResources().getColor(R.color.white));
			first_blood_yes
					.setTextColor(getResources().getColor(R.color.wenhui));
			isBlood = "0";
			break;
		case R.id.first_submit_btn:// 下一步
			// Logged before getStringInfo refreshes the fields, so the text values shown are those
			// from the previous press, which are empty on the first press.
			LogUtil.i("点击下一步获取的值===" + missTitle + "和" + byfindName + "和"
					+ byfindSex + "和" + byfindDateMark + "和" + byfindDate
					+ "和" + lostHeight + "和" + byfindAccount + "和" + lostDateMark
					+ "和" + lostDate + "和" + lostProvince + "和" + lostCity
					+ "和" + lostArea + "和" + lostAddr + "和" + signalment + "和"
					+ isReport + "和" + isBlood);
			// Must run before verify, which checks the fields this fills rather than the views.
			getStringInfo();
			// verify returns true when something is missing, so the negation continues only when
			// every required value is present.
			if (!verify()) {
				FlyApplication.isComplex = "0";
				Intent intent = new Intent(ComplexSubmitFirstActivity.this,
						ComplexSubmitSecondActivity.class);
				// This page is not finished, so pressing back on the second page returns here with
				// the input still in place.
				intent.putExtra("type", type);
				intent.putExtra("title", title);
				intent.putExtra("findType", findType);
				intent.putExtra("missTitle", missTitle);
				intent.putExtra("byfindName", byfindName);
				intent.putExtra("byfindSex", byfindSex);
				intent.putExtra("byfindDateMark", byfindDateMark);
				intent.putExtra("byfindDate", byfindDate);
				intent.putExtra("lostHeight", lostHeight);
				intent.putExtra("byfindAccount", byfindAccount);
				intent.putExtra("lostDateMark", lostDateMark);
				intent.putExtra("lostDate", lostDate);
				intent.putExtra("lostProvince", lostProvince);
				intent.putExtra("lostCity", lostCity);
				intent.putExtra("lostArea", lostArea);
				intent.putExtra("lostAddr", lostAddr);
				intent.putExtra("signalment", signalment);
				intent.putExtra("isReport", isReport);
				intent.putExtra("isBlood", isBlood);
				// The byfind region fields stay empty unless a code 5 result arrived; findType
				// other than "2" hides that row.
				intent.putExtra("byfindProvince", byfindProvince);
				intent.putExtra("byfindCity", byfindCity);
				intent.putExtra("byfindArea", byfindArea);
				intent.putExtra("byfindAddr", byfindAddr);

				startActivity(intent);

			}
			break;
		}
	}

	/**
	 * 读取输入内容
	 */
	private void getStringInfo() {
		// Copies the current text of each input into its field. Views hidden with GONE are still
		// read, so for findType "2" byfindAccount is taken from the hidden native-place input.
		missTitle = first_title.getText().toString();
		byfindName = first_title_name.getText().toString();
		// Holds "不详" when the birth date mark is "3", otherwise the picked date or an empty
		// string.
		byfindDate = complex_submit_day_edit.getText().toString();
		lostHeight = first_high_edit.getText().toString();
		byfindAccount = first_home_edit.getText().toString();
		byfindAddr=qrxj_first_location_detail_edit.getText().toString();//目前所住地点详细
		lostDate = first_leave_complex_submit_day_edit.getText().toString();
		lostAddr = first_location_detail_edit.getText().toString();
		signalment = first_discribe_edit.getText().toString();

	}

	/**
	 * 校验
	 * 
	 * @return 有未填写的必填项时返回true
	 */
	private boolean verify() {
		// The checks form an else-if chain, so only the first missing value gets a toast. Only
		// exact "" counts as empty, so input made only of spaces passes.
		boolean flag = false;
		if ("".equals(missTitle)) {
			this.showShortToastMessage("请输入标题");
			flag = true;
		} else if ("".equals(byfindName)) {
			this.showShortToastMessage("请输入被寻人真实姓名");
			flag = true;
		} else if ("".equals(byfindSex)) {
			this.showShortToastMessage("请选择性别");
			flag = true;
		} else if ("".equals(isReport)) {
			this.showShortToastMessage("请选择是否报案");
			flag = true;
		} else if ("".equals(isBlood)) {
			this.showShortToastMessage("请选择是否采血");
			flag = true;
		} else if ("".equals(signalment)) {
			this.showShortToastMessage("请填写特征描述");
			flag = true;
		} else if (("1".equals(findType) || "5".equals(findType))
				&& "".equals(byfindAccount)) {
			// Native place is required only for findType "1" or "5", the types that show its
			// input.
			this.showShortToastMessage("请输入籍贯");
			flag = true;
		} else if ("2".equals(findType) && "".equals(lostHeight)) {
			// Height is required only for findType "2". For example, with findType "2" and title,
			// name and description filled but height empty, the user sees "请输入身高", true is
			// returned, and no page is started.
			this.showShortToastMessage("请输入身高");
			flag = true;
		}
		// true means a required value was missing and a toast has been shown; false lets onClick
		// start the second page.
		return flag;
	}
}
