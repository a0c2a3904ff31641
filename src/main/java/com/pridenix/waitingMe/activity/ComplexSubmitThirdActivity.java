/*
 * Collects the contact person's details on the third step of a submission form, then forwards them
 * to NewSubmitActivity together with the extras received from the earlier steps. The views are
 * bound in findId before the shared static handler is created. The handler is fed by a date picker
 * dialog (message 1) and a location wheel dialog (message 2), and it reads the chosen values from
 * FlyApplication fields rather than from the message itself. On submit, getInfo copies the text
 * fields into the contact strings, verify stops at the first problem, and only then is the intent
 * built. The extras added beyond the common set depend on findType.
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
import com.pridenix.waitingMe.util.ValidUtil;
import com.pridenix.waitingMe.widget.DatePickerDialog;
import com.pridenix.waitingMe.widget.MyWheelDialog;

/**
 * @Description: 填写信息界面提交页面第3页
 */

public class ComplexSubmitThirdActivity extends AbstractActivity implements
		View.OnClickListener {

	/** 提交按钮 */
	private Button																third_submit_btn;
	/**
	 * Back area; tapping it finishes this page without submitting.
	 */
	private RelativeLayout														complex_submit_third_back;
	private TextView																	complex_submit_third_title_middle_text;		// 标题文本	
	// ===========================================================================================	
	/** 性别 */
	private TextView                    third_sex_Female; 			// 女
	/**
	 * The male and female views act as one toggle pair, and onClick keeps linkmanSex in step with
	 * the highlighted one.
	 */
	private TextView                    third_first_sex_Male;         
	/** 出生日期 */
	private TextView                    third_birthday_right_radiobutton; 			// 确切
	/**
	 * The three birthday-mark views behave like radio buttons, each writing linkmanBirthdayMark as
	 * 1, 2 or 3.
	 */
	private TextView                    third_birthday_nearly_radiobutton;          
	private TextView                    third_birthday_no_radiobutton;          
	/**
	 * Date display that opens the date picker when tapped; getInfo reads its text as the birthday,
	 * so whatever it shows is what gets submitted.
	 */
	private TextView                    third_complex_submit_zyqx_day_edit;      
	/** 所在地 */
	private TextView                    third_loaction_edit;                  
	
	/** 选择日期 */
	private DatePickerDialog            datePickerDialog;
	/** 选择所在地 */
	private MyWheelDialog               myWheelDialogLocation;
	
	// 联系人信息声明 联系人(report)
	private String                      linkmanName;                        //联系人姓名(必填)
	/**
	 * Starts as 男, so the contact counts as male until the female view is tapped.
	 */
	private String                      linkmanSex = "男";                        //联系人性别(男/女)(必填)
	/**
	 * Starts as 1, which matches the date display being clickable before any mark is chosen.
	 */
	private String                      linkmanBirthdayMark = "1";                   //联系人出生日期标记(1--确定，2--大约，3--不详)(可空)
	private String                      linkmanBirthday;                       //联系人出生日期(可空)
	private String                      linkmanCard;                        //联系人身份证号(可空)
	private String                      linkmanJob;                        //联系人职业(可空)
	private String                      linkmanProvince;                        //省份联系人户籍所在地(可空)
	private String                      linkmanCity;                        //地级市联系人户籍所在地(可空)
	/**
	 * Province, city and area are never read from a text field; they are set only by handler
	 * message 2, so they stay null if no location is picked.
	 */
	private String                      linkmanArea;                        //县级市联系人户籍所在地(可空))                  
	private String                      linkmanAddr;                        //详细地址联系人户籍所在地(可空)                  
	private String                      nexus;                        //关系(必填)
	private String                      linkmanPhone;                        //手机号码(必填)
	private String                      linkmanTel;                        //联系固话(可空)
	private String                      linkmanQq;                        //QQ号码(可空)
	private String                      linkmanEmail;                        //邮箱(可空)
	/**
	 * The empty default is overwritten by getInfo on every submit.
	 */
	private String                      linkmanOtherTel = "";                        //其他联系方式(可空)
	private EditText              		third_title_name;
	private EditText              		third_contact_title;
	private EditText              		third_complex_idcard_day_edit;
	private EditText              		third_zhiye_title;
	private EditText              		third_location_detail_edit;
	private EditText              		third_phone_title;
	private EditText              		third_telephone_title;
	private EditText              		third_qq_title;
	private EditText              		third_email_title;
	private EditText              		third_other_title;
	
	// 被寻人信息声明
	private String                      findType;                        // 寻人类别
	private String                      title;                           // 标题
  
	/**
	 * Static so the dialogs can post to it by reference; codes 1 (date), 2 (location) and 3 (close
	 * page) are handled.
	 */
	public static Handler handler;
	/** The handler created by this instance, so onDestroy only releases its own one. */
	private Handler ownHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// isTemplate is set before super.onCreate, and the window feature is requested before
		// setContentView, because Android rejects requestWindowFeature once content has been set.
		isTemplate = false;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complex_submit_third);

		// Views must be bound before the handler exists, since its cases write into them.
		findId();	
		
		//出生日期
		handler = ownHandler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case 1:
					// The date comes from the shared FlyApplication field, not from the message,
					// so the dialog must set that field before it sends code 1.
					linkmanBirthday = FlyApplication.complextDate;
					third_complex_submit_zyqx_day_edit.setText(linkmanBirthday);
					break;
				case 2:// 所在地
					// A city name containing 市辖区 or 县 is dropped from the displayed text only, so
					// province 北京市, city 市辖区 and area 朝阳区 display as 北京市朝阳区, while linkmanCity
					// still stores 市辖区.
					if(FlyApplication.mCurrentCityName.contains("市辖区") || FlyApplication.mCurrentCityName.contains("县")){
						third_loaction_edit.setText(FlyApplication.mCurrentProviceName+FlyApplication.mCurrentAreaName);
					}else {
						third_loaction_edit.setText(FlyApplication.mCurrentProviceName + FlyApplication.mCurrentCityName+FlyApplication.mCurrentAreaName);
					}
					linkmanProvince = FlyApplication.mCurrentProviceName;
					linkmanCity = FlyApplication.mCurrentCityName;
					linkmanArea = FlyApplication.mCurrentAreaName;
					break;
				case 3:
					// Lets any holder of the static handler close this page by sending code 3.
					finish();
					break;
				}
			};
		};
    }
		
	/**
	 * @Description: 绑定id
	 */
	private void findId() {
		// The title extra is also shown as the header text a few lines below.
		findType = getIntent().getExtras().getString("findType");
		title = getIntent().getExtras().getString("title");
		complex_submit_third_title_middle_text = (TextView) findViewById(R.id.complex_submit_third_title_middle_text);
		complex_submit_third_title_middle_text.setText(title);
		third_title_name = (EditText) findViewById(R.id.third_title_name);		
		
		// 领用性别
		third_first_sex_Male = (TextView) findViewById(R.id.third_first_sex_Male);
		third_sex_Female = (TextView) findViewById(R.id.third_sex_Female);
		
		// 出生日期
		third_birthday_right_radiobutton = (TextView) findViewById(R.id.third_birthday_right_radiobutton);
		third_birthday_nearly_radiobutton = (TextView) findViewById(R.id.third_birthday_nearly_radiobutton);
		third_birthday_no_radiobutton = (TextView) findViewById(R.id.third_birthday_no_radiobutton);
		third_complex_submit_zyqx_day_edit = (TextView) findViewById(R.id.third_complex_submit_zyqx_day_edit);
		third_contact_title = (EditText) findViewById(R.id.third_contact_title);	
		third_complex_idcard_day_edit = (EditText) findViewById(R.id.third_complex_idcard_day_edit);	
		
		third_zhiye_title = (EditText) findViewById(R.id.third_zhiye_title);// 职业
		third_loaction_edit = (TextView) findViewById(R.id.third_loaction_edit);// 所在地
		third_location_detail_edit = (EditText) findViewById(R.id.third_location_detail_edit);// 所在地详情
		third_phone_title = (EditText) findViewById(R.id.third_phone_title);// 手机号码
		third_telephone_title = (EditText) findViewById(R.id.third_telephone_title);// 联系固话
		third_qq_title = (EditText) findViewById(R.id.third_qq_title);// qq
		third_email_title = (EditText) findViewById(R.id.third_email_title);// 邮箱
		third_other_title = (EditText) findViewById(R.id.third_other_title);// 其他
		
		
		complex_submit_third_back = (RelativeLayout) findViewById(R.id.complex_submit_third_back);
		
		third_submit_btn = (Button) findViewById(R.id.third_submit_btn);
		// 女
		third_sex_Female.setOnClickListener(this);
		// 男
		third_first_sex_Male.setOnClickListener(this);
		// 出生日期几个单选按钮
		third_birthday_right_radiobutton.setOnClickListener(this);
		third_birthday_nearly_radiobutton.setOnClickListener(this);
		third_birthday_no_radiobutton.setOnClickListener(this);
		// The date display's click listener stays registered, but the birthday marks toggle
		// whether it is clickable.
		third_complex_submit_zyqx_day_edit.setOnClickListener(this);
		third_loaction_edit.setOnClickListener(this);
		// 返回
		complex_submit_third_back.setOnClickListener(this);
		// 提交按钮
		third_submit_btn.setOnClickListener(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending date, location or close messages so none run against a destroyed page.
		ownHandler.removeCallbacksAndMessages(null);
		// Replaced by a handler that holds no page, so existing senders keep working.
		if (handler == ownHandler) {
			handler = new Handler();
		}
	}
	
	// 监听===================================================================================
	@Override
	public void onClick(View v) {
		// Dispatches on the view id; ids not listed here fall through and do nothing.
		switch (v.getId()) {
		// 返回
		case R.id.complex_submit_third_back:
			finish();
			break;
		// 性别(男)
		case R.id.third_first_sex_Male:
			// The chosen option gets the pressed drawable and white text, and the other reverts to
			// the plain drawable and the wenhui colour.
			third_first_sex_Male.setBackgroundResource(R.drawable.btn_sex_press);
			third_sex_Female.setBackgroundResource(R.drawable.btn_sex);
			third_first_sex_Male.setTextColor(getResources().getColor(R.color.white));
			third_sex_Female.setTextColor(getResources().getColor(R.color.wenhui));
			linkmanSex = "男";
			break;
		// 性别(女)
		case R.id.third_sex_Female:
			third_sex_Female.setBackgroundResource(R.drawable.btn_sex_press);
			third_first_sex_Male.setBackgroundResource(R.drawable.btn_sex);
			third_sex_Female.setTextColor(getResources().getColor(R.color.white));
			third_first_sex_Male.setTextColor(getResources().getColor(R.color.wenhui));
			linkmanSex = "女";
			break;
			
		// 出生日期是否确定(是)
		case R.id.third_birthday_right_radiobutton:
			third_birthday_right_radiobutton.setBackgroundResource(R.drawable.btn_sex_press);
			third_birthday_nearly_radiobutton.setBackgroundResource(R.drawable.btn_sex);
			third_birthday_no_radiobutton.setBackgroundResource(R.drawable.btn_sex);
			third_birthday_right_radiobutton.setTextColor(getResources().getColor(R.color.white));
			third_birthday_nearly_radiobutton.setTextColor(getResources().getColor(R.color.wenhui));
			third_birthday_no_radiobutton.setTextColor(getResources().getColor(R.color.wenhui));
			// Marks 1 and 2 clear the date text, so a 不详 left over from mark 3 is not submitted as
			// a date, and they make the picker clickable again.
			linkmanBirthdayMark = "1";
			third_complex_submit_zyqx_day_edit.setText("");
			third_complex_submit_zyqx_day_edit.setHint("点击选择日期");
			third_complex_submit_zyqx_day_edit.setClickable(true);
			break;
			
		// 出生日期是否确定(大约)
		case R.id.third_birthday_nearly_radiobutton:
			third_birthday_nearly_radiobutton.setBackgroundResource(R.drawable.btn_sex_press);
			third_birthday_right_radiobutton.setBackgroundResource(R.drawable.btn_sex);
			third_birthday_no_radiobutton.setBackgroundResource(R.drawable.btn_sex);
			third_birthday_nearly_radiobutton.setTextColor(getResources().getColor(R.color.white));
			third_birthday_right_radiobutton.setTextColor(getResources().getColor(R.color.wenhui));
			third_birthday_no_radiobutton.setTextColor(getResources().getColor(R.color.wenhui));
			linkmanBirthdayMark = "2";
			third_complex_submit_zyqx_day_edit.setText("");
			third_complex_submit_zyqx_day_edit.setHint("点击选择日期");
			third_complex_submit_zyqx_day_edit.setClickable(true);
			break;
			
		// 出生日期是否确定(不详)
		case R.id.third_birthday_no_radiobutton:
			third_birthday_no_radiobutton.setBackgroundResource(R.drawable.btn_sex_press);
			third_birthday_nearly_radiobutton.setBackgroundResource(R.drawable.btn_sex);
			third_birthday_right_radiobutton.setBackgroundResource(R.drawable.btn_sex);
			third_birthday_no_radiobutton.setTextColor(getResources().getColor(R.color.white));
			third_birthday_nearly_radiobutton.setTextColor(getResources().getColor(R.color.wenhui));
			third_birthday_right_radiobutton.setTextColor(getResources().getColor(R.color.wenhui));
			// With mark 3 the display shows 不详 and cannot be tapped, so getInfo submits 不详 as
			// linkmanBirthday.
			linkmanBirthdayMark = "3";
			third_complex_submit_zyqx_day_edit.setText("不详");
			third_complex_submit_zyqx_day_edit.setClickable(false);
			break;
			
		// 出生日期
		case R.id.third_complex_submit_zyqx_day_edit:
			// The dialog is created once and reused, and isShowing stops a second tap from showing
			// it twice. The handler in effect at creation is passed with code 1 to match handler
			// case 1.
			if (datePickerDialog == null) {
				datePickerDialog = new DatePickerDialog(this, 1, handler,"出生日期");
			}
			if (!datePickerDialog.isShowing()) {
				datePickerDialog.show();
			}
			break;
			
		// 所在地
		case R.id.third_loaction_edit:
			if (myWheelDialogLocation == null) {
				// Code 2 ties this dialog to the location case of the handler.
				myWheelDialogLocation = new MyWheelDialog(this, 2, handler);
			}
			if (!myWheelDialogLocation.isShowing()) {
				myWheelDialogLocation.show();
			}
			break;
			
		// 提交按钮
		case R.id.third_submit_btn:
			
			// getInfo has to run first because verify checks the fields it fills.
			getInfo();
			if (!verify()) {
				
				// Sent only when verify reports no error; the contact fields go first, followed by
				// values passed through from the incoming extras.
				Intent intent = new Intent(this,NewSubmitActivity.class);
				intent.putExtra("linkmanName", linkmanName);
				intent.putExtra("linkmanSex", linkmanSex);
				intent.putExtra("linkmanBirthdayMark", linkmanBirthdayMark);
				intent.putExtra("linkmanBirthday", linkmanBirthday);
				intent.putExtra("linkmanCard", linkmanCard);
				intent.putExtra("linkmanJob", linkmanJob);
				intent.putExtra("linkmanProvince", linkmanProvince);
				intent.putExtra("linkmanCity", linkmanCity);
				intent.putExtra("linkmanArea", linkmanArea);
				intent.putExtra("linkmanAddr", linkmanAddr);
				intent.putExtra("nexus", nexus);
				intent.putExtra("linkmanPhone", linkmanPhone);
				intent.putExtra("linkmanTel", linkmanTel);
				intent.putExtra("linkmanQq", linkmanQq);
				intent.putExtra("linkmanEmail", linkmanEmail);
				intent.putExtra("linkmanOtherTel", linkmanOtherTel);
				
				// Forwarded for every findType, along with the type, title and missing-person
				// fields below.
				intent.putExtra("findReason", getIntent().getExtras().getString("findReason"));
				intent.putExtra("lostProcess", getIntent().getExtras().getString("lostProcess"));
				
				intent.putExtra("type", getIntent().getExtras().getString("type"));
				intent.putExtra("title", getIntent().getExtras().getString("title"));
				
				intent.putExtra("findType", getIntent().getExtras().getString("findType"));
				intent.putExtra("missTitle", getIntent().getExtras().getString("missTitle"));
				intent.putExtra("byfindName", getIntent().getExtras().getString("byfindName"));
				intent.putExtra("byfindSex", getIntent().getExtras().getString("byfindSex"));
				intent.putExtra("byfindDateMark", getIntent().getExtras().getString("byfindDateMark"));
				intent.putExtra("byfindDate", getIntent().getExtras().getString("byfindDate"));
				intent.putExtra("signalment", getIntent().getExtras().getString("signalment"));

				// Types 1, 2 and 5 add height, account, lost time and place, report and blood
				// flags, and the sought person's own address.
				if("1".equals(findType) || "2".equals(findType) || "5".equals(findType)){
					intent.putExtra("lostHeight", getIntent().getExtras().getString("lostHeight"));
					intent.putExtra("byfindAccount", getIntent().getExtras().getString("byfindAccount"));
					intent.putExtra("lostDateMark", getIntent().getExtras().getString("lostDateMark"));
					intent.putExtra("lostDate", getIntent().getExtras().getString("lostDate"));
					intent.putExtra("lostProvince", getIntent().getExtras().getString("lostProvince"));
					intent.putExtra("lostCity", getIntent().getExtras().getString("lostCity"));
					intent.putExtra("lostArea", getIntent().getExtras().getString("lostArea"));
					intent.putExtra("lostAddr", getIntent().getExtras().getString("lostAddr"));
					intent.putExtra("isReport", getIntent().getExtras().getString("isReport"));
					intent.putExtra("isBlood", getIntent().getExtras().getString("isBlood"));
					intent.putExtra("byfindProvince", getIntent().getExtras().getString("byfindProvince"));
					intent.putExtra("byfindCity", getIntent().getExtras().getString("byfindCity"));
					intent.putExtra("byfindArea", getIntent().getExtras().getString("byfindArea"));
					intent.putExtra("byfindAddr", getIntent().getExtras().getString("byfindAddr"));
				}
				// Type 7 adds height, lost place and the army entry and exit details.
				if("7".equals(findType)){
					intent.putExtra("lostHeight", getIntent().getExtras().getString("lostHeight"));
					intent.putExtra("lostProvince", getIntent().getExtras().getString("lostProvince"));
					intent.putExtra("lostCity", getIntent().getExtras().getString("lostCity"));
					intent.putExtra("lostArea", getIntent().getExtras().getString("lostArea"));
					intent.putExtra("lostAddr", getIntent().getExtras().getString("lostAddr"));
					intent.putExtra("armyIntimeMark", getIntent().getExtras().getString("armyIntimeMark"));
					intent.putExtra("armyIntime", getIntent().getExtras().getString("armyIntime"));
					intent.putExtra("armyInfo", getIntent().getExtras().getString("armyInfo"));
					intent.putExtra("armyOuttimeMark", getIntent().getExtras().getString("armyOuttimeMark"));
					intent.putExtra("armyOuttime", getIntent().getExtras().getString("armyOuttime"));
					intent.putExtra("armyProvince", getIntent().getExtras().getString("armyProvince"));
					intent.putExtra("armyCity", getIntent().getExtras().getString("armyCity"));
					intent.putExtra("armyArea", getIntent().getExtras().getString("armyArea"));
					intent.putExtra("armyAddr", getIntent().getExtras().getString("armyAddr"));
				}
				// Types 3, 4, 6 and 8 add lost time and place and job; type 8 sends classType in
				// place of lostHeight. Re-putting signalment writes the same key with the same
				// bundle value.
				if("3".equals(findType) || "4".equals(findType) || "6".equals(findType) || "8".equals(findType)){
					Bundle bundle = getIntent().getExtras();
					intent.putExtra("lostDateMark", bundle.getString("lostDateMark"));
					intent.putExtra("lostDate", bundle.getString("lostDate"));
					intent.putExtra("lostProvince", bundle.getString("lostProvince"));
					intent.putExtra("lostCity", bundle.getString("lostCity"));
					intent.putExtra("lostArea", bundle.getString("lostArea"));
					intent.putExtra("lostAddr", bundle.getString("lostAddr"));
					
					intent.putExtra("byfindJob", bundle.getString("byfindJob"));
					intent.putExtra("signalment", bundle.getString("signalment"));
					if("8".equals(findType)){
						intent.putExtra("classType", bundle.getString("classType"));
					}else{
						intent.putExtra("lostHeight", bundle.getString("lostHeight"));
					}
				}
				// Type 9 adds height, job and lost time and place. Any findType outside 1 to 9
				// forwards only the common extras.
				if("9".equals(findType)){
					intent.putExtra("lostHeight", getIntent().getExtras().getString("lostHeight"));
					intent.putExtra("byfindJob", getIntent().getExtras().getString("byfindJob"));
					intent.putExtra("lostDateMark", getIntent().getExtras().getString("lostDateMark"));
					intent.putExtra("lostDate", getIntent().getExtras().getString("lostDate"));
					intent.putExtra("lostProvince", getIntent().getExtras().getString("lostProvince"));
					intent.putExtra("lostCity", getIntent().getExtras().getString("lostCity"));
					intent.putExtra("lostArea", getIntent().getExtras().getString("lostArea"));
					intent.putExtra("lostAddr", getIntent().getExtras().getString("lostAddr"));
				}
				// This page is not finished here, so it stays under NewSubmitActivity until
				// something sends code 3 or the user goes back.
				startActivity(intent);
			}
			
			break;
		}
	}
	
	/**
	 * @Description: 得到文本框内容(联系人信息)
	 */
	private void getInfo(){
		// Every field is re-read on each submit, so edits made after a failed verify are picked
		// up.
		linkmanName = third_title_name.getText().toString();
		// 出生日期
		linkmanBirthday = third_complex_submit_zyqx_day_edit.getText().toString();
		linkmanCard = third_complex_idcard_day_edit.getText().toString();
		linkmanJob = third_zhiye_title.getText().toString();
		linkmanAddr = third_location_detail_edit.getText().toString();
		nexus = third_contact_title.getText().toString();
		// 手机号码
		linkmanPhone = third_phone_title.getText().toString();
		// 联系固话
		linkmanTel = third_telephone_title.getText().toString();
		// qq
		linkmanQq = third_qq_title.getText().toString();
		// 邮箱
		linkmanEmail = third_email_title.getText().toString();
		// 其他
		linkmanOtherTel = third_other_title.getText().toString();
	}
	
	/**
	 * @Description: 验证，有错误时提示并返回true
	 */
	private boolean verify(){
		// Checks run in a fixed order and only the first failure is shown. For example, an empty
		// name hides a missing phone until the name is filled.
		if ("".equals(linkmanName)) {
			showShortToastMessage("请输入联系人真实姓名");
			return true;
		} else if ("".equals(linkmanSex)) {
			showShortToastMessage("请选择性别");
			return true;
		} else if ("".equals(nexus)) {
			showShortToastMessage("请填写与被寻人关系");
			return true;
		} else if ("".equals(linkmanPhone)) {
			showShortToastMessage("请填写手机");
			return true;
		} else if(!"".equals(ValidUtil.validPhone(linkmanPhone))){
			showShortToastMessage(ValidUtil.validPhone(linkmanPhone));
			return true;
		} else if(!"".equals(linkmanEmail) && !"".equals(ValidUtil.validEmail(linkmanEmail))) {
			showShortToastMessage(ValidUtil.validEmail(linkmanEmail));
			return true;
		}
		// False lets onClick go on to build and start the intent.
		return false;
	}
}
