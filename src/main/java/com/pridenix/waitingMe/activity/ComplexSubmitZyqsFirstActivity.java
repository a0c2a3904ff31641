/*
 * Collects the first page of a detailed search form for a person who served in the army: title,
 * name, sex, birth date, height, last location, enlistment and discharge dates, unit, discharge
 * address and a description. Every tap goes through onClick. It toggles the sex and three-way
 * date-mark buttons, opens date and region dialogs built on first use, or moves to another screen.
 * Those dialogs receive the shared static handler plus a code from 1 to 5, and handleMessage
 * copies values from FlyApplication fields into the matching view or location fields for that
 * code. On submit, getStringInfo runs before verify so the checks see the current text, and only
 * when verify returns false are all values forwarded as extras to ComplexSubmitSecondActivity.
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
 * Activity that is also its own click listener, so every view registered in findId reaches
 * onClick, which switches on the view id.
 */
public class ComplexSubmitZyqsFirstActivity extends AbstractActivity implements View.OnClickListener {

	private  RelativeLayout complex_submit_zyqx_back;
	private TextView complex_submit_zyqx_title_middle_text;
	
	/**
	 * Free-text inputs whose contents are read only when getStringInfo runs on submit.
	 */
	private EditText zyqs_first_title,//标题
						zyqs_first_title_name;//走失人姓名
	/**
	 * Two TextViews acting as a toggle pair: onClick swaps their backgrounds and text colours and
	 * sets byfindSex.
	 */
	private TextView zyqs_first_sex_Male,//男
						zyqs_first_sex_Female;//女
	/**
	 * Three TextViews acting as one radio group for how certain the birth date is; the chosen one
	 * gets the pressed background.
	 */
	private TextView zyqs_first_birthday_right_radiobutton,//是
						zyqs_first_birthday_nearly_radiobutton,//大约
						zyqs_first_birthday_no_radiobutton;//无
	/**
	 * Not typed into: it shows a date from the picker, or 不详 when the third mark is chosen, and
	 * getStringInfo reads that text as byfindDate.
	 */
	private TextView zyqs_first_complex_submit_zyqx_day_edit;//出生日期
	private EditText zyqs_first_high_edit;//身高
	/**
	 * Filled by handler case 4 after the region wheel, not by typing.
	 */
	private TextView zyqs_first_loaction_edit;//所在地
	private EditText zyqs_first_location_detail_edit;//详细地址
	private TextView zyqs_first_in_arm_right_radiobutton,//入伍日期 是
						zyqs_first_in_arm_nearly_radiobutton,//大约
						zyqs_first_in_arm_no_radiobutton;//无
	private TextView zyqs_first_in_arm_day_edit;//入伍日期
	private EditText zyqs_first_arm_info_edit;//部队番号
	private TextView zyqs_first_leave_arm_right_radiobutton,//退伍日期 是
						zyqs_first_leave_arm_nearly_radiobutton,//大约
						zyqs_first_leave_arm_no_radiobutton;//无
	private TextView zyqs_first_leave_arm_submit_day_edit;//退伍日期
	/**
	 * Filled by handler case 5 after the second region wheel.
	 */
	private TextView zyqs_first_arm_loaction_edit;//退伍地址
	private EditText zyqs_first_arm_location_detail_edit;//详细地址
	private EditText zyqs_first_discribe_edit;//特征描述
	private Button zyqs_first_submit_btn;//提交
	
	/**
	 * Created on the first tap and reused on later taps rather than rebuilt.
	 */
	private MyWheelDialog myWheelDialogLocation;//走失地址的选择
	
	private MyWheelDialog myWheelDialogLocationArm;//退伍地址的选择
	/**
	 * One picker per date field, each built with its own message code (1 birth, 2 enlistment, 3
	 * discharge) so the handler knows which view to fill.
	 */
	private DatePickerDialog datePickerDialog;
	private DatePickerDialog datePickerDialogIn;
	private DatePickerDialog datePickerDialogOut;
	/**
	 * Static so it can be reached from outside this instance; each onCreate replaces it, and
	 * onDestroy swaps it for an empty Handler only if it still belongs to this instance.
	 */
	public static Handler handler;
	/**
	 * This instance's own handler, kept so onDestroy can clear its queue and tell whether the
	 * static field was replaced by a newer instance.
	 */
	private Handler ownHandler;
	
	private String missTitle = "";//标题
	private String byfindName = "";//被寻人姓名
	/**
	 * Starts as 男 and is only ever changed to 男 or 女 by the sex toggle, so it is never empty.
	 */
	private String byfindSex = "男";//被寻人性别
	private String byfindDateMark = "1";//被寻人出生日期  1，右   2大约   3 无
	private String byfindDate = "";//被寻人出生日期
	private String lostHeight = "";//失踪身高
	private String signalment = "";//失踪特征描述
	private String isReport = "";//是否有照片--无用
	private String isBlood = "";//是否暂缓--无用
	private String byfindAccount = "";//--无用
	private String lostDateMark = "";//失踪日期--无用
	private String lostDate = "";//被寻人失踪日期
	private String findType;
	private String type;
	private String title;

	private String byfindProvince = "";//所属省--无用
	private String byfindCity = "";//所属市--无用
	private String byfindArea = "";//所属县--无用
	private String byfindAddr = "";//详细地址--无用
	/**
	 * Set only by handler case 4, so these three stay empty if that case never runs.
	 */
	private String lostProvince = "";//失踪省
	private String lostCity = "";//失踪市
	private String lostArea = "";//失踪县
	private String lostAddr = "";//失踪详细地址
	private String byfindJob = "";//被寻人的文化水平--无用
	/**
	 * Both army marks start at 1 and the matching buttons set 1, 2 or 3; with 3 the date view
	 * shows 不详.
	 */
	private String armyIntimeMark = "1";//入伍时间  1  有    2 大约   3  无
	private String armyIntime = "";//入伍时间
	private String armyOuttimeMark = "1";//退伍时间  1  有    2 大约   3  无
	private String armyOuttime = "";//退伍时间
	private String armyInfo = "";//部队信息
	/**
	 * Set only by handler case 5, so these three stay empty if that case never runs.
	 */
	private String armyProvince = "";//省
	private String armyCity = "";//市
	private String armyArea = "";//区/县
	private String armyAddr = "";//详细地址
	private String classType = "";//所在班级--无用
	private String findReason = "";//失踪原因--无用
	private String lostProcess = "";//寻找过程--无用
	private String linkmanName = "";//联系人姓名--无用
	private String linkmanSex = "";//联系人性别--无用
	private String linkmanBirthdayMark = "";//联系人出生日期--无用
	private String linkmanBirthday = "";//联系人出生日期--无用
	private String linkmanCard = "";//联系人身份证号--无用
	private String linkmanJob = "";//联系人职业--无用
	private String linkmanProvince = "";//联系人所在省--无用
	private String linkmanCity = "";//联系人所在市--无用
	private String linkmanArea = "";//联系人所在区--无用
	private String linkmanAddr = "";//联系人详细地址--无用
	private String nexus = "";//与被寻人关系--无用
	private String linkmanPhone = "";//联系人电话--无用
	private String linkmanTel = "";//联系人手机 --无用
	private String linkmanQq = "";//联系人qq--无用
	private String linkmanEmail = "";//联系人邮箱--无用
	private String linkmanOtherTel = "";//其他联系方式--无用
	
	/**
	 * Order matters here: the flag and window feature come before super.onCreate and the layout,
	 * and views are looked up before the handler that writes to them is created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate so the value is already in place while the base class's
		// onCreate runs.
		isTemplate = false;
		// Window features must be requested before any content is added, hence before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complex_zyqs_submit_first);
		// Runs after setContentView because findViewById needs the inflated layout.
		findId();
		
		// Each code in this switch matches one passed to a dialog in onClick: 1 to 3 for the date
		// pickers, 4 and 5 for the region wheels.
		handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case 1:
					// The picked date is read from the shared FlyApplication.complextDate field,
					// not from the message itself.
					zyqs_first_complex_submit_zyqx_day_edit.setText(FlyApplication.complextDate);
					break;
				case 2:
					zyqs_first_in_arm_day_edit.setText(FlyApplication.complextDate);
					break;	
				case 3:
					zyqs_first_leave_arm_submit_day_edit.setText(FlyApplication.complextDate);
					break;	
				case 4://走失地址
					// When the city name contains 市辖区 or 县, the displayed text leaves it out:
					// province + city 市辖区 + area X shows as the province followed by X, while an
					// ordinary city shows all three parts.
					if(!FlyApplication.mCurrentCityName.contains("市辖区")&&!FlyApplication.mCurrentCityName.contains("县")){
						zyqs_first_loaction_edit.setText(FlyApplication.mCurrentProviceName+FlyApplication.mCurrentCityName+FlyApplication.mCurrentAreaName);
					}else{
						zyqs_first_loaction_edit.setText(FlyApplication.mCurrentProviceName+FlyApplication.mCurrentAreaName);
					}
					
					// The three parts are stored separately whatever was displayed, so the next
					// screen receives the city name even when it was hidden.
					lostProvince = FlyApplication.mCurrentProviceName;
					lostCity = FlyApplication.mCurrentCityName;
					lostArea =FlyApplication.mCurrentAreaName ;
					break;
				// Same display rule as case 4, written to the discharge address view and the army
				// location fields.
				case 5://退伍地址
					if(!FlyApplication.mCurrentCityName.contains("市辖区")&&!FlyApplication.mCurrentCityName.contains("县")){
						zyqs_first_arm_loaction_edit.setText(FlyApplication.mCurrentProviceName+FlyApplication.mCurrentCityName+FlyApplication.mCurrentAreaName);
					}else{
						zyqs_first_arm_loaction_edit.setText(FlyApplication.mCurrentProviceName+FlyApplication.mCurrentAreaName);
					}
					
					armyProvince = FlyApplication.mCurrentProviceName;
					armyCity = FlyApplication.mCurrentCityName;
					armyArea = FlyApplication.mCurrentAreaName;
					break;
				// Closes this screen; this class itself never sends code 6, so it comes from a
				// holder of the handler, which includes the dialogs built here and any code
				// reading the static field.
				case 6:
					finish();
					break;
				
				default:
					break;
				}
			}
			
		};
		// Kept so onDestroy can still find this instance's handler after another instance has
		// overwritten the static field.
		ownHandler = handler;
	}

	@Override
	protected void onDestroy() {
		// Drops pending messages so none reach handleMessage after this activity is gone, where
		// they would touch its views or call finish.
		ownHandler.removeCallbacksAndMessages(null);
		// Replace the static field only if it still points here, so a newer instance's handler is
		// not lost; a plain Handler has an empty handleMessage, so messages sent to it do nothing.
		if (handler == ownHandler) {
			handler = new Handler();
		}
		super.onDestroy();
	}

	/**
	 * Expects the launching Intent to carry an extras bundle, since getExtras() is dereferenced
	 * directly for findType, title and type.
	 */
	private void findId() {
		findType = getIntent().getExtras().getString("findType");
		title = getIntent().getExtras().getString("title");
		type = getIntent().getExtras().getString("type");
		//中间文字
		complex_submit_zyqx_title_middle_text = (TextView) findViewById(R.id.complex_submit_zyqx_title_middle_text);
		complex_submit_zyqx_title_middle_text.setText(title);
		//标题
		zyqs_first_title = (EditText) findViewById(R.id.zyqs_first_title);
		zyqs_first_title_name = (EditText) findViewById(R.id.zyqs_first_title_name);
		zyqs_first_sex_Male = (TextView) findViewById(R.id.zyqs_first_sex_Male);
		zyqs_first_sex_Female = (TextView) findViewById(R.id.zyqs_first_sex_Female);
		zyqs_first_birthday_right_radiobutton = (TextView) findViewById(R.id.zyqs_first_birthday_right_radiobutton);
		zyqs_first_birthday_nearly_radiobutton = (TextView) findViewById(R.id.zyqs_first_birthday_nearly_radiobutton);
		zyqs_first_birthday_no_radiobutton = (TextView) findViewById(R.id.zyqs_first_birthday_no_radiobutton);
		zyqs_first_complex_submit_zyqx_day_edit = (TextView) findViewById(R.id.zyqs_first_complex_submit_zyqx_day_edit);
		zyqs_first_high_edit = (EditText) findViewById(R.id.zyqs_first_high_edit);
		zyqs_first_loaction_edit = (TextView) findViewById(R.id.zyqs_first_loaction_edit);
		zyqs_first_location_detail_edit = (EditText) findViewById(R.id.zyqs_first_location_detail_edit);
		zyqs_first_in_arm_right_radiobutton = (TextView) findViewById(R.id.zyqs_first_in_arm_right_radiobutton);
		zyqs_first_in_arm_nearly_radiobutton = (TextView) findViewById(R.id.zyqs_first_in_arm_nearly_radiobutton);
		zyqs_first_in_arm_no_radiobutton = (TextView) findViewById(R.id.zyqs_first_in_arm_no_radiobutton);
		zyqs_first_in_arm_day_edit = (TextView) findViewById(R.id.zyqs_first_in_arm_day_edit);
		zyqs_first_arm_info_edit = (EditText) findViewById(R.id.zyqs_first_arm_info_edit);
		zyqs_first_leave_arm_right_radiobutton = (TextView) findViewById(R.id.zyqs_first_leave_arm_right_radiobutton);
		zyqs_first_leave_arm_nearly_radiobutton = (TextView) findViewById(R.id.zyqs_first_leave_arm_nearly_radiobutton);
		zyqs_first_leave_arm_no_radiobutton = (TextView) findViewById(R.id.zyqs_first_leave_arm_no_radiobutton);
		zyqs_first_leave_arm_submit_day_edit = (TextView) findViewById(R.id.zyqs_first_leave_arm_submit_day_edit);
		zyqs_first_arm_loaction_edit = (TextView) findViewById(R.id.zyqs_first_arm_loaction_edit);
		zyqs_first_arm_location_detail_edit = (EditText) findViewById(R.id.zyqs_first_arm_location_detail_edit);
		zyqs_first_discribe_edit = (EditText) findViewById(R.id.zyqs_first_discribe_edit);
		zyqs_first_submit_btn = (Button) findViewById(R.id.zyqs_first_submit_btn);
		//title返回按钮
		complex_submit_zyqx_back = (RelativeLayout) findViewById(R.id.complex_submit_zyqx_back);
		
		// Every clickable view, including the switch link looked up below, sends its click to
		// onClick.
		zyqs_first_sex_Male.setOnClickListener(this);
		zyqs_first_sex_Female.setOnClickListener(this);
		zyqs_first_birthday_right_radiobutton.setOnClickListener(this);
		zyqs_first_birthday_nearly_radiobutton.setOnClickListener(this);
		zyqs_first_birthday_no_radiobutton.setOnClickListener(this);
		zyqs_first_complex_submit_zyqx_day_edit.setOnClickListener(this);
		zyqs_first_loaction_edit.setOnClickListener(this);
		zyqs_first_in_arm_right_radiobutton.setOnClickListener(this);
		zyqs_first_in_arm_nearly_radiobutton.setOnClickListener(this);
		zyqs_first_in_arm_no_radiobutton.setOnClickListener(this);
		zyqs_first_in_arm_day_edit.setOnClickListener(this);
		zyqs_first_leave_arm_right_radiobutton.setOnClickListener(this);
		zyqs_first_leave_arm_nearly_radiobutton.setOnClickListener(this);
		zyqs_first_leave_arm_no_radiobutton.setOnClickListener(this);
		zyqs_first_leave_arm_submit_day_edit.setOnClickListener(this);
		zyqs_first_arm_loaction_edit.setOnClickListener(this);
		zyqs_first_submit_btn.setOnClickListener(this);
		complex_submit_zyqx_back.setOnClickListener(this);
		// No field is kept for this view because only its click id is needed.
		findViewById(R.id.zyqs_change_to_complex).setOnClickListener(this);
	}

	/**
	 * Dispatches by view id; ids not listed fall to default and are ignored.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.complex_submit_zyqx_back://返回按钮
			finish();
			break;
		// Switching to the simple form sets isComplex to 1, forwards findType, title and type plus
		// two fixed prompt strings, then finishes so this form does not remain behind the new one.
		case R.id.zyqs_change_to_complex://普通寻人 <-> 复杂寻人切换
			FlyApplication.isComplex = "1";
			Intent intent = new Intent(this,NewSubmitActivity.class);
			intent.putExtra("findType", findType);
			intent.putExtra("title", getIntent().getExtras().getString("title"));
			intent.putExtra("type", getIntent().getExtras().getString("type"));
			intent.putExtra("new_search_detail", "寻人描述");
			intent.putExtra("new_submit_title", "被寻人的姓名、年龄、体重、身高、体貌特征、失散地点、时间、过程描述等...");
			startActivity(intent);
			finish();
			break;	
		// Each toggle restyles both views so exactly one looks pressed, then records the value.
		case R.id.zyqs_first_sex_Male://男
			zyqs_first_sex_Male.setBackgroundResource(R.drawable.btn_sex_press);
			zyqs_first_sex_Female.setBackgroundResource(R.drawable.btn_sex);
			zyqs_first_sex_Male.setTextColor(getResources().getColor(R.color.white));
			zyqs_first_sex_Female.setTextColor(getResources().getColor(R.color.wenhui));
			byfindSex = "男";
			break;
		case R.id.zyqs_first_sex_Female://女
			zyqs_first_sex_Male.setBackgroundResource(R.drawable.btn_sex);
			zyqs_first_sex_Female.setBackgroundResource(R.drawable.btn_sex_press);
			zyqs_first_sex_Female.setTextColor(getResources().getColor(R.color.white));
			zyqs_first_sex_Male.setTextColor(getResources().getColor(R.color.wenhui));
			byfindSex = "女";
			break;
		// Marks 1 and 2 clear any earlier date or 不详 text and re-enable the picker, so a date must
		// be picked again or verify will stop on the empty birth date.
		case R.id.zyqs_first_birthday_right_radiobutton://被寻人出生日期  1，右   2大约   3 无
			zyqs_first_birthday_right_radiobutton.setBackgroundResource(R.drawable.btn_sex_press);
			zyqs_first_birthday_nearly_radiobutton.setBackgroundResource(R.drawable.btn_sex);
			zyqs_first_birthday_no_radiobutton.setBackgroundResource(R.drawable.btn_sex);
			zyqs_first_birthday_right_radiobutton.setTextColor(getResources().getColor(R.color.white));
			zyqs_first_birthday_nearly_radiobutton.setTextColor(getResources().getColor(R.color.wenhui));
			zyqs_first_birthday_no_radiobutton.setTextColor(getResources().getColor(R.color.wenhui));
			byfindDateMark = "1";
			zyqs_first_complex_submit_zyqx_day_edit.setText("");
			zyqs_first_complex_submit_zyqx_day_edit.setHint("点击选择日期");
			zyqs_first_complex_submit_zyqx_day_edit.setClickable(true);
			break;
		case R.id.zyqs_first_birthday_nearly_radiobutton://大约
			zyqs_first_birthday_nearly_radiobutton.setBackgroundResource(R.drawable.btn_sex_press);
			zyqs_first_birthday_right_radiobutton.setBackgroundResource(R.drawable.btn_sex);
			zyqs_first_birthday_no_radiobutton.setBackgroundResource(R.drawable.btn_sex);
			zyqs_first_birthday_nearly_radiobutton.setTextColor(getResources().getColor(R.color.white));
			zyqs_first_birthday_right_radiobutton.setTextColor(getResources().getColor(R.color.wenhui));
			zyqs_first_birthday_no_radiobutton.setTextColor(getResources().getColor(R.color.wenhui));
			byfindDateMark = "2";
			zyqs_first_complex_submit_zyqx_day_edit.setText("");
			zyqs_first_complex_submit_zyqx_day_edit.setHint("点击选择日期");
			zyqs_first_complex_submit_zyqx_day_edit.setClickable(true);
			break;
		// Mark 3 writes 不详 into the date view and disables clicks on it; getStringInfo then reads
		// 不详 as byfindDate, which passes the empty check in verify.
		case R.id.zyqs_first_birthday_no_radiobutton://不详
			zyqs_first_birthday_no_radiobutton.setBackgroundResource(R.drawable.btn_sex_press);
			zyqs_first_birthday_nearly_radiobutton.setBackgroundResource(R.drawable.btn_sex);
			zyqs_first_birthday_right_radiobutton.setBackgroundResource(R.drawable.btn_sex);
			zyqs_first_birthday_no_radiobutton.setTextColor(getResources().getColor(R.color.white));
			zyqs_first_birthday_nearly_radiobutton.setTextColor(getResources().getColor(R.color.wenhui));
			zyqs_first_birthday_right_radiobutton.setTextColor(getResources().getColor(R.color.wenhui));
			byfindDateMark = "3";
			zyqs_first_complex_submit_zyqx_day_edit.setText("不详");
			zyqs_first_complex_submit_zyqx_day_edit.setClickable(false);
			break;
		// The picker is built once with code 1 and the shared handler; the isShowing check stops a
		// repeated tap from showing it twice.
		case R.id.zyqs_first_complex_submit_zyqx_day_edit://点击时间
			if(datePickerDialog == null){
				datePickerDialog = new DatePickerDialog(this, 1, handler, "出生日期");
			}
			if(!datePickerDialog.isShowing()){
				datePickerDialog.show();
			}
			break;
		// Region wheel with code 4, so the handler fills the lost location view and fields.
		case R.id.zyqs_first_loaction_edit://所在地
			if(myWheelDialogLocation==null){
				myWheelDialogLocation=new MyWheelDialog(this,4,handler);
			}
			if(!myWheelDialogLocation.isShowing()){
				myWheelDialogLocation.show();
			}
			break;
		// Same three-way logic as the birth date, applied to the enlistment date view and
		// armyIntimeMark.
		case R.id.zyqs_first_in_arm_right_radiobutton://1，右   2大约   3 无--入伍日期 
			zyqs_first_in_arm_right_radiobutton.setBackgroundResource(R.drawable.btn_sex_press);
			zyqs_first_in_arm_nearly_radiobutton.setBackgroundResource(R.drawable.btn_sex);
			zyqs_first_in_arm_no_radiobutton.setBackgroundResource(R.drawable.btn_sex);
			zyqs_first_in_arm_right_radiobutton.setTextColor(getResources().getColor(R.color.white));
			zyqs_first_in_arm_nearly_radiobutton.setTextColor(getResources().getColor(R.color.wenhui));
			zyqs_first_in_arm_no_radiobutton.setTextColor(getResources().getColor(R.color.wenhui));
			armyIntimeMark = "1";
			zyqs_first_in_arm_day_edit.setText("");
			zyqs_first_in_arm_day_edit.setHint("点击选择日期");
			zyqs_first_in_arm_day_edit.setClickable(true);
			break;
		case R.id.zyqs_first_in_arm_nearly_radiobutton://大约--入伍日期
			zyqs_first_in_arm_nearly_radiobutton.setBackgroundResource(R.drawable.btn_sex_press);
			zyqs_first_in_arm_right_radiobutton.setBackgroundResource(R.drawable.btn_sex);
			zyqs_first_in_arm_no_radiobutton.setBackgroundResource(R.drawable.btn_sex);
			zyqs_first_in_arm_nearly_radiobutton.setTextColor(getResources().getColor(R.color.white));
			zyqs_first_in_arm_right_radiobutton.setTextColor(getResources().getColor(R.color.wenhui));
			zyqs_first_in_arm_no_radiobutton.setTextColor(getResources().getColor(R.color.wenhui));
			armyIntimeMark = "2";
			zyqs_first_in_arm_day_edit.setText("");
			zyqs_first_in_arm_day_edit.setHint("点击选择日期");
			zyqs_first_in_arm_day_edit.setClickable(true);
			break;
		case R.id.zyqs_first_in_arm_no_radiobutton://无--入伍日期
			zyqs_first_in_arm_no_radiobutton.setBackgroundResource(R.drawable.btn_sex_press);
			zyqs_first_in_arm_nearly_radiobutton.setBackgroundResource(R.drawable.btn_sex);
			zyqs_first_in_arm_right_radiobutton.setBackgroundResource(R.drawable.btn_sex);
			zyqs_first_in_arm_no_radiobutton.setTextColor(getResources().getColor(R.color.white));
			zyqs_first_in_arm_nearly_radiobutton.setTextColor(getResources().getColor(R.color.wenhui));
			zyqs_first_in_arm_right_radiobutton.setTextColor(getResources().getColor(R.color.wenhui));
			armyIntimeMark = "3";
			zyqs_first_in_arm_day_edit.setText("不详");
			zyqs_first_in_arm_day_edit.setClickable(false);
			break;
		case R.id.zyqs_first_in_arm_day_edit://入伍日期
			if(datePickerDialogIn == null){
				datePickerDialogIn = new DatePickerDialog(this, 2, handler, "入伍日期");
			}
			if(!datePickerDialogIn.isShowing()){
				datePickerDialogIn.show();
			}
			break;
		// Same again for the discharge date; mark 3 here makes armyOuttime 不详, which satisfies
		// verify.
		case R.id.zyqs_first_leave_arm_right_radiobutton://1，右   2大约   3 无--退伍日期 
			zyqs_first_leave_arm_right_radiobutton.setBackgroundResource(R.drawable.btn_sex_press);
			zyqs_first_leave_arm_nearly_radiobutton.setBackgroundResource(R.drawable.btn_sex);
			zyqs_first_leave_arm_no_radiobutton.setBackgroundResource(R.drawable.btn_sex);
			zyqs_first_leave_arm_right_radiobutton.setTextColor(getResources().getColor(R.color.white));
			zyqs_first_leave_arm_nearly_radiobutton.setTextColor(getResources().getColor(R.color.wenhui));
			zyqs_first_leave_arm_no_radiobutton.setTextColor(getResources().getColor(R.color.wenhui));
			armyOuttimeMark = "1";
			zyqs_first_leave_arm_submit_day_edit.setText("");
			zyqs_first_leave_arm_submit_day_edit.setHint("点击选择日期");
			zyqs_first_leave_arm_submit_day_edit.setClickable(true);
			break;
		case R.id.zyqs_first_leave_arm_nearly_radiobutton://大约--退伍日期
			zyqs_first_leave_arm_nearly_radiobutton.setBackgroundResource(R.drawable.btn_sex_press);
			zyqs_first_leave_arm_right_radiobutton.setBackgroundResource(R.drawable.btn_sex);
			zyqs_first_leave_arm_no_radiobutton.setBackgroundResource(R.drawable.btn_sex);
			zyqs_first_leave_arm_nearly_radiobutton.setTextColor(getResources().getColor(R.color.white));
			zyqs_first_leave_arm_right_radiobutton.setTextColor(getResources().getColor(R.color.wenhui));
			zyqs_first_leave_arm_no_radiobutton.setTextColor(getResources().getColor(R.color.wenhui));
			armyOuttimeMark = "2";
			zyqs_first_leave_arm_submit_day_edit.setText("");
			zyqs_first_leave_arm_submit_day_edit.setHint("点击选择日期");
			zyqs_first_leave_arm_submit_day_edit.setClickable(true);
			break;
		case R.id.zyqs_first_leave_arm_no_radiobutton://无--退伍日期
			zyqs_first_leave_arm_no_radiobutton.setBackgroundResource(R.drawable.btn_sex_press);
			zyqs_first_leave_arm_nearly_radiobutton.setBackgroundResource(R.drawable.btn_sex);
			zyqs_first_leave_arm_right_radiobutton.setBackgroundResource(R.drawable.btn_sex);
			zyqs_first_leave_arm_no_radiobutton.setTextColor(getResources().getColor(R.color.white));
			zyqs_first_leave_arm_nearly_radiobutton.setTextColor(getResources().getColor(R.color.wenhui));
			zyqs_first_leave_arm_right_radiobutton.setTextColor(getResources().getColor(R.color.wenhui));
			armyOuttimeMark = "3";
			zyqs_first_leave_arm_submit_day_edit.setText("不详");
			zyqs_first_leave_arm_submit_day_edit.setClickable(false);
			break;
		// Code 3 routes the picked date to the discharge date view.
		case R.id.zyqs_first_leave_arm_submit_day_edit://退伍日期
			if(datePickerDialogOut == null){
				datePickerDialogOut = new DatePickerDialog(this, 3, handler, "退伍日期");
			}
			if(!datePickerDialogOut.isShowing()){
				datePickerDialogOut.show();
			}
			break;
		// Code 5 routes the chosen region to the discharge address view and army fields.
		case R.id.zyqs_first_arm_loaction_edit://退伍地址
			if(myWheelDialogLocationArm==null){
				myWheelDialogLocationArm=new MyWheelDialog(this,5,handler);
			}
			if(!myWheelDialogLocationArm.isShowing()){
				myWheelDialogLocationArm.show();
			}
			break;
		// Sets isComplex to 0 before leaving for the second page.
		case R.id.zyqs_first_submit_btn://点击下一步
			FlyApplication.isComplex = "0";
			// Must run before verify, which checks the string fields, not the views.
			getStringInfo();
			// Logs the collected values before validation, so each tap is logged even when verify
			// then stops it.
			LogUtil.i("点击下一步获取的值===" + missTitle+"和"+byfindName+"和"+byfindSex+"和"+byfindDateMark+"和"+byfindDate+"和"+lostHeight+"和"+byfindProvince+byfindCity+byfindArea+"和"+byfindAddr+"和"+armyIntimeMark+"和"+armyIntime+"和"+armyInfo+"和"+armyOuttimeMark+"和"+armyOuttime+"和"+armyProvince+armyCity+armyArea+"和"+armyAddr+"和"+signalment);
			// verify returns true when something is missing and has already shown a toast, so the
			// next page opens only on false.
			if(!verify()){
			// Carries the launch extras forward with every collected value; this activity is not
			// finished here, unlike in the switch branch, so it stays underneath.
			Intent secondIntent= new Intent(this,ComplexSubmitSecondActivity.class);
			secondIntent.putExtra("type", type);
			secondIntent.putExtra("title",title);
			secondIntent.putExtra("findType", findType);
			
			secondIntent.putExtra("missTitle", missTitle);
			secondIntent.putExtra("byfindName", byfindName);
			secondIntent.putExtra("byfindSex", byfindSex);
			secondIntent.putExtra("byfindDateMark", byfindDateMark);
			secondIntent.putExtra("byfindDate", byfindDate);
			secondIntent.putExtra("lostHeight", lostHeight);
			secondIntent.putExtra("lostProvince", lostProvince);
			secondIntent.putExtra("lostCity", lostCity);
			secondIntent.putExtra("lostArea", lostArea);
			secondIntent.putExtra("lostAddr", lostAddr);
			secondIntent.putExtra("armyIntimeMark", armyIntimeMark);
			secondIntent.putExtra("armyIntime", armyIntime);
			secondIntent.putExtra("armyInfo", armyInfo);
			secondIntent.putExtra("armyOuttimeMark", armyOuttimeMark);
			secondIntent.putExtra("armyOuttime", armyOuttime);
			secondIntent.putExtra("armyProvince", armyProvince);
			secondIntent.putExtra("armyCity", armyCity);
			secondIntent.putExtra("armyArea", armyArea);
			secondIntent.putExtra("armyAddr", armyAddr);
			secondIntent.putExtra("signalment", signalment);
			
			startActivity(secondIntent);
			}

			break;
		default:
			break;
		}
	}
	
	
	
	/**
	 * Copies the current text of each input view into its field; sex, marks and region parts are
	 * not read here because onClick and the handler already keep them current.
	 */
	private void getStringInfo(){
		missTitle = zyqs_first_title.getText().toString();
		byfindName = zyqs_first_title_name.getText().toString();

		// Holds a picked date, 不详 for mark 3, or empty after marks 1 and 2 until a date is picked.
		byfindDate = zyqs_first_complex_submit_zyqx_day_edit.getText().toString();
		
		lostHeight = zyqs_first_high_edit.getText().toString();


		lostAddr = zyqs_first_location_detail_edit.getText().toString();
		armyInfo = zyqs_first_arm_info_edit.getText().toString();
		armyIntime = zyqs_first_in_arm_day_edit.getText().toString();
		armyAddr = zyqs_first_arm_location_detail_edit.getText().toString();
		
		armyOuttime = zyqs_first_leave_arm_submit_day_edit.getText().toString();
		
		signalment = zyqs_first_discribe_edit.getText().toString();
	}
	
	/**
	 * Checks title, name, sex, birth date, discharge date and description in that order; the first
	 * empty one shows a toast and ends the chain, so one message appears per tap. Returns true
	 * when a check failed and false when all pass; with a title but no name it shows 请输入被寻人真实姓名
	 * and returns true.
	 */
	private boolean verify(){
		boolean flag = true;
		if ("".equals(missTitle)) {
			showShortToastMessage("请输入标题");
		} else if ("".equals(byfindName)) {
			showShortToastMessage("请输入被寻人真实姓名");
		} else if ("".equals(byfindSex)) {
			showShortToastMessage("请选择性别");
		} else if("".equals(byfindDate)){
			showShortToastMessage("请选择出生日期");
		} else if ("".equals(armyOuttime)) {
			showShortToastMessage("请选择退伍日期");
		} else if ("".equals(signalment)) {
			showShortToastMessage("请填写特征描述");
		} else {
			// Reached only when every checked field is non-empty.
			flag = false;
		}
		return flag;
	
	}

}
