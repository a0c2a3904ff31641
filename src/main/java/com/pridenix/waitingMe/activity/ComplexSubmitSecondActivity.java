/*
 * Second step of a multi-page registration form. It reads a find type and the earlier pages'
 * values from the launching intent's extras, and relabels its two text boxes to suit that type. On
 * the Next button it copies the typed text plus a type-specific set of the earlier values into an
 * intent for ComplexSubmitThirdActivity. A public static Handler lets other pages close this page
 * by sending what=1, and onDestroy clears that handler only if it still belongs to this instance.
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

/**复杂信息登记的第二页：填写两段文字信息后，点击“下一步”进入第三页
 */
public class ComplexSubmitSecondActivity extends AbstractActivity {
	private RelativeLayout complex_submit_second_back ;//返回
	private TextView complex_submit_second_title_middle_text;//中间标题text   
	private TextView complex_submit_second_up_text;
	private EditText complex_submit_second_up;
	private TextView complex_submit_second_down_text;
	private EditText complex_submit_second_down;
	private Button second_submit_btn;
	
	/**
	 * Compared as the strings "1" to "9". The same value picks both the labels set in typeChange
	 * and the keys the submit handler forwards, so a new type has to be added in both places.
	 */
	private String findType = "";//寻找类型，由上一页传递
	//第一个页面传递下来的参数
	private String missTitle="";//寻人标题
	private String byfindName="";//被寻者名字
	private String byfindSex="";//性别
	private String byfindDateMark = "";//年龄或者出生年月 
	private String byfindDate = "";
	private String lostHeight="";//失散时身高
	private String signalment="";//体貌特征及随身物
	private String isReport="";//是否报警
	private String isBlood="";//血型
	//失散时间、地点
	private String byfindAccount="";
	private String lostDateMark = "";
	private String lostDate = "";
	private String byfindProvince = "";
	private String byfindCity = "";
	private String byfindArea = "";
	private String byfindAddr = "";
	private String lostProvince = "";
	private String lostCity = "";
	private String lostArea = "";
	private String lostAddr = "";
	
	private String byfindJob="";//被寻者身份 失散前工作
	//部队信息
	private String armyIntimeMark = "";//绑定标识
	private String armyIntime="";//入伍时间，由两部分组成 固定日期 armyIntimeMark 或者 字符串 armyIntime
	private String armyOuttimeMark = "";//绑定标识
	private String armyOuttime="";//在役时间，由两部分组成 固定日期 armyOuttimeMark 或者 字符串 armyOuttime	
	private String armyInfo="";//服役部队及距离
	private String armyProvince="";
	private String armyCity="";
	private String armyArea="";
	private String armyAddr="";
	
	private String classType="";//年级
	
	/**
	 * Filled only when Next is pressed. Which of the two boxes feeds findReason or lostProcess
	 * depends on findType, as traced in the submit handler.
	 */
	private String findReason = "";//寻找原因
	private String  lostProcess= "";//失散经过
	
	//联系人信息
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
	 * Static so another page can post a what=1 message to close this page without holding a
	 * reference to it. It always points at the handler of the most recently created instance.
	 */
	public static Handler handler;
	/**
	 * Keeps this instance's own handler so onDestroy can tell whether the static field has since
	 * been replaced by a newer instance.
	 */
	private Handler ownHandler;//本页创建的handler
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set before super.onCreate runs, so the value is already in place for anything the base
		// class does there.
		super.isTemplate = false;
		// A window feature must be requested before any content is added, which is why this
		// precedes setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complex_submit_second);		
		//上一页传递过来的寻找类型 注：返回传递的type是第一页传递过来的
        findType = getIntent().getExtras().getString("findType");
        
        complex_submit_second_title_middle_text=(TextView) findViewById(R.id.complex_submit_second_title_middle_text);
        // The page title comes from the "title" extra and is forwarded unchanged to the third
        // page.
        complex_submit_second_title_middle_text.setText(getIntent().getExtras().getString("title"));
        complex_submit_second_up=(EditText) findViewById(R.id.complex_submit_second_up);
		complex_submit_second_down=(EditText) findViewById(R.id.complex_submit_second_down);
		second_submit_btn  = (Button) findViewById(R.id.second_submit_btn);
		
        // Must come after setContentView, because typeChange looks up the two label views in the
        // inflated layout.
        typeChange();//布局的局部改变
		 		
		findViewById(R.id.complex_submit_second_back).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only finishes this page. Nothing typed here is handed back to the previous
					// page.
					finish();
				}
			});
		//收到 what=1 时关闭本页
		handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Only what=1 is acted on; any other message is ignored.
				switch (msg.what) {
				case 1:
					finish();
					break;

				}
			}
		
		};
		// Recorded right after creation, so this instance's handler is known even if a later
		// instance overwrites the static field.
		ownHandler = handler;
		second_submit_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				LogUtil.i("用户输入的信息===="+findReason+"和"+lostProcess);
				// Every forwarded value is re-read from this page's launching intent. A key
				// missing there makes getString return null, and that null is forwarded as the
				// extra.
				Intent  intent = new Intent(ComplexSubmitSecondActivity.this,ComplexSubmitThirdActivity.class);
				intent.putExtra("type", ComplexSubmitSecondActivity.this
						.getIntent().getExtras().getString("type"));
				intent.putExtra("title", ComplexSubmitSecondActivity.this
						.getIntent().getExtras().getString("title"));
				intent.putExtra("findType", ComplexSubmitSecondActivity.this
						.getIntent().getExtras().getString("findType"));

				//标题
				intent.putExtra("missTitle", ComplexSubmitSecondActivity.this
						.getIntent().getExtras().getString("missTitle"));
				intent.putExtra("byfindName", ComplexSubmitSecondActivity.this
						.getIntent().getExtras().getString("byfindName"));
				intent.putExtra("byfindSex", ComplexSubmitSecondActivity.this
						.getIntent().getExtras().getString("byfindSex"));
				intent.putExtra("byfindDateMark", ComplexSubmitSecondActivity.this
						.getIntent().getExtras().getString("byfindDateMark"));
				intent.putExtra("byfindDate", ComplexSubmitSecondActivity.this
						.getIntent().getExtras().getString("byfindDate"));
				
				// For types 1 and 5 the upper box is stored as lostProcess and the lower box as
				// findReason. This is the reverse of the other types below, and it matches the
				// 失散经过 / 家庭信息 labels that typeChange sets for these two types.
				if ("1".equals(findType)||"5".equals(findType)) {
					//失散经过
					lostProcess = complex_submit_second_up.getText().toString();
					//家庭信息
					findReason = complex_submit_second_down.getText().toString();
					intent.putExtra("findReason", findReason);
					intent.putExtra("lostProcess", lostProcess);	
				}		
				
				// Types 1, 2 and 5 forward the height, account, loss date, loss address,
				// appearance, report flag and blood type, plus the four parts of the sought
				// person's own address.
				if ("1".equals(findType)||"2".equals(findType)||"5".equals(findType)) {
					intent.putExtra("lostHeight", ComplexSubmitSecondActivity.this
							.getIntent().getExtras().getString("lostHeight"));
					
					intent.putExtra("byfindAccount", ComplexSubmitSecondActivity.this
							.getIntent().getExtras().getString("byfindAccount"));


					intent.putExtra("lostDateMark", ComplexSubmitSecondActivity.this
							.getIntent().getExtras().getString("lostDateMark"));
					intent.putExtra("lostDate", ComplexSubmitSecondActivity.this
							.getIntent().getExtras().getString("lostDate"));

					intent.putExtra("lostProvince", ComplexSubmitSecondActivity.this
							.getIntent().getExtras().getString("lostProvince"));
					intent.putExtra("lostCity", ComplexSubmitSecondActivity.this
							.getIntent().getExtras().getString("lostCity"));
					intent.putExtra("lostArea", ComplexSubmitSecondActivity.this
							.getIntent().getExtras().getString("lostArea"));
					intent.putExtra("lostAddr", ComplexSubmitSecondActivity.this
							.getIntent().getExtras().getString("lostAddr"));

					intent.putExtra("signalment", ComplexSubmitSecondActivity.this
							.getIntent().getExtras().getString("signalment"));//体貌特征
					intent.putExtra("isReport", ComplexSubmitSecondActivity.this
							.getIntent().getExtras().getString("isReport"));//是否报警
					intent.putExtra("isBlood", ComplexSubmitSecondActivity.this
							.getIntent().getExtras().getString("isBlood"));//血型

					intent.putExtra("byfindProvince", ComplexSubmitSecondActivity.this
							.getIntent().getExtras().getString("byfindProvince"));
					intent.putExtra("byfindCity", ComplexSubmitSecondActivity.this
							.getIntent().getExtras().getString("byfindCity"));
					intent.putExtra("byfindArea", ComplexSubmitSecondActivity.this
							.getIntent().getExtras().getString("byfindArea"));
					intent.putExtra("byfindAddr", ComplexSubmitSecondActivity.this
							.getIntent().getExtras().getString("byfindAddr"));				
				}else if ("7".equals(findType)) {
					intent.putExtra("lostHeight", ComplexSubmitSecondActivity.this
							.getIntent().getExtras().getString("lostHeight"));
					intent.putExtra("lostProvince", ComplexSubmitSecondActivity.this
							.getIntent().getExtras().getString("lostProvince"));
					intent.putExtra("lostCity", ComplexSubmitSecondActivity.this
							.getIntent().getExtras().getString("lostCity"));
					intent.putExtra("lostArea", ComplexSubmitSecondActivity.this
							.getIntent().getExtras().getString("lostArea"));
					intent.putExtra("lostAddr", ComplexSubmitSecondActivity.this
							.getIntent().getExtras().getString("lostAddr"));			
	
					//入伍时间
					intent.putExtra("armyIntimeMark", ComplexSubmitSecondActivity.this
							.getIntent().getExtras().getString("armyIntimeMark"));
					intent.putExtra("armyIntime", ComplexSubmitSecondActivity.this
							.getIntent().getExtras().getString("armyIntime"));
	
					//服役部队及距离
					intent.putExtra("armyInfo", ComplexSubmitSecondActivity.this
							.getIntent().getExtras().getString("armyInfo"));
					//在役时间
					intent.putExtra("armyOuttimeMark", ComplexSubmitSecondActivity.this
							.getIntent().getExtras().getString("armyOuttimeMark"));
					intent.putExtra("armyOuttime", ComplexSubmitSecondActivity.this
							.getIntent().getExtras().getString("armyOuttime"));
	
					//部队地址
					intent.putExtra("armyProvince", ComplexSubmitSecondActivity.this
							.getIntent().getExtras().getString("armyProvince"));
					intent.putExtra("armyCity", ComplexSubmitSecondActivity.this
							.getIntent().getExtras().getString("armyCity"));
					intent.putExtra("armyArea", ComplexSubmitSecondActivity.this
							.getIntent().getExtras().getString("armyArea"));
					intent.putExtra("armyAddr", ComplexSubmitSecondActivity.this
							.getIntent().getExtras().getString("armyAddr"));
					
					//体貌特征
					intent.putExtra("signalment", ComplexSubmitSecondActivity.this
							.getIntent().getExtras().getString("signalment"));
				}
				
				// For these types the upper box becomes findReason and the lower box becomes
				// lostProcess. Type 2 therefore stores its 记忆中家人信息 box as findReason. Types 1 and
				// 5 were read above, and type 9 reads the boxes in its own block below.
				if ("3".equals(findType)||"4".equals(findType)||"6".equals(findType)||"8".equals(findType)||
						"2".equals(findType)||"7".equals(findType)) {
					//寻找原因
					findReason= complex_submit_second_up.getText().toString();
					//失散经过
					lostProcess= complex_submit_second_down.getText().toString();
					intent.putExtra("findReason", findReason);
					intent.putExtra("lostProcess", lostProcess);
				}
				// Types 3, 4, 6 and 8 take every value from a single Bundle. Type 8 forwards
				// classType in place of lostHeight: for findType "8" the next intent gets
				// classType and no lostHeight key.
				if ("3".equals(findType)||"4".equals(findType)||"6".equals(findType)||"8".equals(findType)) {
					Bundle bundle = ComplexSubmitSecondActivity.this.getIntent().getExtras();
					
					intent.putExtra("lostDateMark",bundle.getString("lostDateMark"));
					intent.putExtra("lostDate", bundle.getString("lostDate"));
					
					intent.putExtra("lostProvince", bundle.getString("lostProvince"));
					intent.putExtra("lostCity", bundle.getString("lostCity"));
					intent.putExtra("lostArea", bundle.getString("lostArea"));
					intent.putExtra("lostAddr", bundle.getString("lostAddr"));
					
					intent.putExtra("byfindJob", bundle.getString("byfindJob"));
					
					intent.putExtra("signalment",bundle.getString("signalment"));
					if("8".equals(findType)){
						
						intent.putExtra("classType",bundle.getString("classType"));//年级
					}else{
						intent.putExtra("lostHeight",bundle.getString("lostHeight"));//失散时身高
					}					
				}
				// Type 9 reads the upper box as findReason and the lower box as lostProcess. It
				// then forwards the height, job, loss date, loss address and appearance.
				if ("9".equals(findType)) {
					//寻找原因
					findReason = complex_submit_second_up.getText().toString();
					//失散经过
					lostProcess = complex_submit_second_down.getText().toString();
					intent.putExtra("findReason", findReason);
					intent.putExtra("lostProcess", lostProcess);
					intent.putExtra("lostHeight", ComplexSubmitSecondActivity.this
							.getIntent().getExtras().getString("lostHeight"));

					intent.putExtra("byfindJob", ComplexSubmitSecondActivity.this
							.getIntent().getExtras().getString("byfindJob"));
					
					intent.putExtra("lostDateMark", ComplexSubmitSecondActivity.this
							.getIntent().getExtras().getString("lostDateMark"));
					intent.putExtra("lostDate", ComplexSubmitSecondActivity.this
							.getIntent().getExtras().getString("lostDate"));

					intent.putExtra("lostProvince", ComplexSubmitSecondActivity.this
							.getIntent().getExtras().getString("lostProvince"));
					intent.putExtra("lostCity", ComplexSubmitSecondActivity.this
							.getIntent().getExtras().getString("lostCity"));
					intent.putExtra("lostArea", ComplexSubmitSecondActivity.this
							.getIntent().getExtras().getString("lostArea"));
					intent.putExtra("lostAddr", ComplexSubmitSecondActivity.this
							.getIntent().getExtras().getString("lostAddr"));
					
					intent.putExtra("signalment", ComplexSubmitSecondActivity.this
							.getIntent().getExtras().getString("signalment"));//体貌特征

				}				
				// A findType outside "1" to "9" arrives here with only type, title, findType and
				// the five header values. This page is not finished here, so it stays underneath
				// until the back button or a what=1 message closes it.
				startActivity(intent); 				
			}
		});
		
	
	}

	@Override
	protected void onDestroy() {
		// Drops any queued messages so none is delivered to a destroyed page. The static field is
		// nulled only while it still holds this instance's handler; if a newer instance has
		// already replaced it, that handler is left in place.
		if (ownHandler != null) {
			ownHandler.removeCallbacksAndMessages(null);
			if (handler == ownHandler) {
				handler = null;
			}
			ownHandler = null;
		}
		super.onDestroy();
	}

	//按寻找类型设置两个输入框的标签
	private void typeChange() {
		// For a findType matched by none of the checks below, both labels keep the text given in
		// the layout.
		complex_submit_second_up_text  = (TextView) findViewById(R.id.complex_submit_second_up_text);
		complex_submit_second_down_text = (TextView) findViewById(R.id.complex_submit_second_down_text);
		
		if ("1".equals(findType)||"5".equals(findType)) {
			complex_submit_second_up_text.setText("失散经过:");
			complex_submit_second_down_text.setText("家庭信息:");		
		}
		if ("2".equals(findType)) {
			complex_submit_second_up_text.setText("记忆中家人信息:");
			complex_submit_second_down_text.setText("记忆中环境信息:");
		}
		if ("7".equals(findType)) {
			complex_submit_second_up_text.setText("寻找原因:");
			complex_submit_second_down_text.setText("其他经历/资料:");
		}
		// The checks are not exclusive and run in order, so a later block overwrites labels set by
		// an earlier one. For types 3, 4 and 8 the lower label set here is replaced by the next
		// block, which leaves 共同经历/资料 only for type 6.
		if ("6".equals(findType)||"4".equals(findType)||"3".equals(findType)||"8".equals(findType)) {
			complex_submit_second_up_text.setText("寻找原因:");
			complex_submit_second_down_text.setText("共同经历/资料:");
		}
		// For example, findType "4" first gets 寻找原因 / 共同经历/资料 from the block above. This block
		// then sets 寻找原因 / 失散经过, which is what the user finally sees.
		if ("9".equals(findType)||"4".equals(findType)||"3".equals(findType)||"8".equals(findType)) {
			complex_submit_second_up_text.setText("寻找原因:");
			complex_submit_second_down_text.setText("失散经过:");
		}
		
	}
}
