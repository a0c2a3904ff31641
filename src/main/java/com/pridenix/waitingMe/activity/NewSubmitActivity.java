/*
 * Collects either a short clue (title, description, contact) or a longer set of fields passed in
 * from earlier screens, checks a captcha, and sends the record to the server through RemoteImpl.
 * After a successful save, it uploads the chosen photos one at a time and then opens
 * SubmitSuccessedActivity. The intent extras "type" and "findType" decide which layout sections
 * are visible, which extras getAllData copies, and whether submit goes through saveMiss
 * (upComplex) or submitClue (upPhotoinfo). The photo loop uses shared state: messageCode from the
 * save response, imgInfoIndex, and the progress dialog's max. It is driven by uploadImgInfo
 * posting MSG_NEXT_IMG to the static handler, which starts the next upload. pList holds the grid's
 * images and keeps the add-button placeholder as its last entry until ten entries are reached,
 * when the last slot becomes a photo.
 */
package com.pridenix.waitingMe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.adapter.AbImageShowAdapter;
import com.pridenix.waitingMe.beans.BaseVo;
import com.pridenix.waitingMe.beans.ImgInfoVo;
import com.pridenix.waitingMe.entity.SaveMissVo;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.Code;
import com.pridenix.waitingMe.util.LogUtil;
import com.pridenix.waitingMe.util.TextUtil;
import com.pridenix.waitingMe.util.bitmapUtil.BitmapUtiles;
import com.pridenix.waitingMe.widget.MyProgressDialog;

import java.util.ArrayList;

/**
 * 新的提交信息页面
 */


public class NewSubmitActivity extends AbstractActivity implements OnClickListener, OnCheckedChangeListener{
	
	
	private RelativeLayout upload_photos_back;// 头部返回
	private GridView pGd;
	private Button submit;
	/**
	 * A value of 1 makes a TO_SELECT_PHOTO result replace the image at mPosition; any other value
	 * inserts the photo as a new entry before the placeholder.
	 */
	private int addFalg = 1;
	private ImageView patentIv;
	/**
	 * Holds the path returned for a ZHUANLI_SELECT_PHOTO request; it is reset to "" when that
	 * request returns result code 1.
	 */
	private String zhuanliImg = "";
	private String inventerId = "734";
	private String inventionId = "480";
	private String userId = "58751";
	private ImageView code_image;// 验证码图片
	private ImageView code_image_switch ;//切换验证码
	private RelativeLayout code_image_switch_rel;
	private Code code = null;
	/**
	 * Captcha text the user typed, read when submit is tapped.
	 */
	String stringCode = "";
	/**
	 * Handler message that advances the photo upload loop by one image.
	 */
	final int MSG_NEXT_IMG = 2;
	private TextView remain_number;//现有照片数量
	private TextView new_title_middle_text;
	private TextView new_search_detail;
	private EditText new_submit_title;
	private EditText new_submit_clue_detail;
	private EditText new_submit_link;
	private EditText code_edittext;
	private LinearLayout remain_number_ll;
	private TextView complex_forth_text;
	private LinearLayout new_simple_submit_change;
	private LinearLayout xunrenmiaoshu_ll;
	private LinearLayout biaoti_ll;
	private LinearLayout contact_ll;
	/**
	 * Read from the intent in initView. "1" selects the flow with the detailed-form switch and
	 * getAllData; "2" adds the "clue" extra when opening the success screen.
	 */
	String type;
	
	
	/**
	 * Category string compared against "1" to "9"; it chooses which extras getAllData reads and
	 * which detailed screen the switch opens.
	 */
	String findType;
	/**
	 * Records the pList index that the next onActivityResult change applies to.
	 */
	public void setmPosition(int position) {
		mPosition = position;
	}

	public int getmPosition() {
		return mPosition;
	}

	private int mPosition;

	public void setAddFalg(int addFalg) {
		this.addFalg = addFalg;
	}

	/**
	 * Images shown by pAdapter in the grid, and also the source of each upload in uploadImgInfo.
	 */
	private ArrayList<ImgInfoVo> pList;
	private AbImageShowAdapter pAdapter;
	private CheckBox agreeChx;


	
	/*收集字段*/
	private String missTitle="";
	/**
	 * These fields start as "" but are overwritten by getAllData. Bundle.getString returns null
	 * for a missing key, so an absent extra turns a field into null before it reaches saveMiss.
	 */
	private String byfindName="";
	private String byfindSex="";
	private String byfindDateMark="";
	private String byfindDate="";
	private String lostHeight="";
	private String signalment="";
	private String isReport="";
	private String isBlood="";
	private String byfindAccount="";
	private String lostDateMark="";
	private String lostDate="";
	private String byfindProvince="";
	private String byfindCity="";
	private String byfindArea="";
	private String byfindAddr="";
	private String lostProvince="";
	private String lostCity="";
	private String lostArea="";
	private String lostAddr="";
	private String byfindJob="";

	/**
	 * Army fields are only filled when findType is "7"; for other categories they are sent as "".
	 */
	private String armyIntimeMark="";
	private String armyIntime="";
	private String armyOuttimeMark="";
	private String armyOuttime="";
	private String armyInfo="";
	private String armyProvince="";
	private String armyCity="";
	private String armyArea="";
	private String armyAddr="";
	
	private String classType="";
	private String findReason="";
	private String lostProcess="";
	private String linkmanName="";
	private String linkmanSex="";
	private String linkmanBirthdayMark="";
	private String linkmanBirthday="";
	private String linkmanCard="";
	private String linkmanJob="";
	private String linkmanProvince="";
	private String linkmanCity="";
	private String linkmanArea="";
	private String linkmanAddr="";
	private String nexus="";
	private String linkmanPhone="";
	private String linkmanTel="";
	private String linkmanQq="";
	private String linkmanEmail="";
	private String linkmanOtherTel="";
	/**
	 * Not assigned anywhere in this class, so saveMiss always receives its initial value.
	 */
	private String imgId="";
		
		/**
		 * 得到所有数据Intent
		 */
		private void getAllData(){
			// Fields read here apply to every category; the blocks below add category-specific
			// extras. getAllData relies on findType already having been read in initView. It
			// throws if the intent carries no extras.
			missTitle = getIntent().getExtras().getString("missTitle");
			byfindName = getIntent().getExtras().getString("byfindName");
			byfindSex = getIntent().getExtras().getString("byfindSex");
			byfindDateMark = getIntent().getExtras().getString("byfindDateMark");
			byfindDate = getIntent().getExtras().getString("byfindDate");
			signalment = getIntent().getExtras().getString("signalment");
			findReason = getIntent().getExtras().getString("findReason");
			lostProcess = getIntent().getExtras().getString("lostProcess");
			linkmanName = getIntent().getExtras().getString("linkmanName");
			linkmanSex = getIntent().getExtras().getString("linkmanSex");
			linkmanBirthdayMark = getIntent().getExtras().getString("linkmanBirthdayMark");
			linkmanBirthday = getIntent().getExtras().getString("linkmanBirthday");
			linkmanCard = getIntent().getExtras().getString("linkmanCard");
			linkmanJob = getIntent().getExtras().getString("linkmanJob");
			linkmanProvince = getIntent().getExtras().getString("linkmanProvince");
			linkmanCity = getIntent().getExtras().getString("linkmanCity");
			linkmanArea = getIntent().getExtras().getString("linkmanArea");
			linkmanAddr = getIntent().getExtras().getString("linkmanAddr");
			nexus = getIntent().getExtras().getString("nexus");
			linkmanPhone = getIntent().getExtras().getString("linkmanPhone");
			linkmanTel = getIntent().getExtras().getString("linkmanTel");
			linkmanQq = getIntent().getExtras().getString("linkmanQq");
			linkmanEmail = getIntent().getExtras().getString("linkmanEmail");
			linkmanOtherTel = getIntent().getExtras().getString("linkmanOtherTel");
			
			
			// Categories "1", "2" and "5" carry loss details, report and blood flags, and a second
			// address set (byfind*).
			if("1".equals(findType) ||"2".equals(findType)||"5".equals(findType)){
				lostHeight = getIntent().getExtras().getString("lostHeight");
				byfindAccount = getIntent().getExtras().getString("byfindAccount");
				lostDateMark= getIntent().getExtras().getString("lostDateMark");
				lostDate = getIntent().getExtras().getString("lostDate");
			
				lostProvince = getIntent().getExtras().getString("lostProvince");
				lostCity = getIntent().getExtras().getString("lostCity");
				lostArea= getIntent().getExtras().getString("lostArea");
				lostAddr= getIntent().getExtras().getString("lostAddr");
				isReport= getIntent().getExtras().getString("isReport");
				isBlood= getIntent().getExtras().getString("isBlood");
				
				byfindProvince = getIntent().getExtras().getString("byfindProvince");
				byfindCity= getIntent().getExtras().getString("byfindCity");
				byfindArea= getIntent().getExtras().getString("byfindArea");
				byfindAddr= getIntent().getExtras().getString("byfindAddr");
			}
			// Category "7" carries lost-place details plus army entry, exit and unit location
			// fields.
			if("7".equals(findType)){
				lostHeight = getIntent().getExtras().getString("lostHeight");
				lostProvince = getIntent().getExtras().getString("lostProvince");
				lostCity = getIntent().getExtras().getString("lostCity");
				lostArea = getIntent().getExtras().getString("lostArea");
				lostAddr = getIntent().getExtras().getString("lostAddr");
				
				armyIntimeMark = getIntent().getExtras().getString("armyIntimeMark");
				armyIntime= getIntent().getExtras().getString("armyIntime");
				armyInfo= getIntent().getExtras().getString("armyInfo");
				armyOuttimeMark = getIntent().getExtras().getString("armyOuttimeMark");
				armyOuttime= getIntent().getExtras().getString("armyOuttime");
				armyProvince = getIntent().getExtras().getString("armyProvince");
				armyCity= getIntent().getExtras().getString("armyCity");
				armyArea= getIntent().getExtras().getString("armyArea");
				armyAddr= getIntent().getExtras().getString("armyAddr");
			}
			// Categories "3", "4", "6" and "8" share loss time, place and job. signalment is read
			// again here from the same key, so its value does not change.
			if("3".equals(findType) ||"4".equals(findType)||"6".equals(findType) || "8".equals(findType)){
				Bundle en = getIntent().getExtras();
				lostDateMark = en.getString("lostDateMark");
				lostDate = en.getString("lostDate");
				lostProvince = en.getString("lostProvince");
				lostCity = en.getString("lostCity");
				lostArea = en.getString("lostArea");
				lostAddr = en.getString("lostAddr");
				byfindJob = en.getString("byfindJob");
				signalment = en.getString("signalment");
				// Category "8" sends classType in place of lostHeight, so lostHeight stays "" for
				// it.
				if("8".equals(findType)){
					classType = en.getString("classType");
				}else{
					lostHeight = en.getString("lostHeight");
				}
			}
			
			
			// Category "9" reads height, job and loss time and place, but no byfind address.
			if("9".equals(findType)){
				lostHeight = getIntent().getExtras().getString("lostHeight");
				byfindJob = getIntent().getExtras().getString("byfindJob");
				lostDateMark = getIntent().getExtras().getString("lostDateMark");
				lostDate = getIntent().getExtras().getString("lostDate");
				lostProvince = getIntent().getExtras().getString("lostProvince");
				lostCity = getIntent().getExtras().getString("lostCity");
				lostArea = getIntent().getExtras().getString("lostArea");
				lostAddr = getIntent().getExtras().getString("lostAddr");
			}
			
			
		}
		
		
		
	
	// 记录上传照片的信息的返回码
	private String messageCode;
	/**
	 * Zero-based index into pList of the photo being uploaded; reset to 0 before each loop starts.
	 */
	int imgInfoIndex;// 用于记录上传图片到第几张

	protected static final int TO_UPLOAD_FILE = 1;
	protected static final int UPLOAD_FILE_DONE = 2; // 上传服务器完毕
	private MyProgressDialog pd;

	public static final String IMAGE_UNSPECIFIED = "image/*";
	/**
	 * Request codes TO_SELECT_PHOTO and ZHUANLI_SELECT_PHOTO, and the SET_* result codes, are
	 * matched in onActivityResult.
	 */
	public static final int TO_SELECT_PHOTO = 3; // 选择图片
	public static final int PHOTORESOULT = 4;
	public static final int ZHUANLI_SELECT_PHOTO = 5; // 选择专利图片
	public static final int SET_DEFAULT_PHOTO = 6;// 设为默认头像
	public static final int SET_HIDE_PHOTO = 7;// 设为隐藏头像
	public static final int SET_NORMAL_PHOTO = 8;// 恢复正常头像
	
	public static final int NONE = 0;
	/**
	 * onDestroy sets this to null, and uploadImgInfo checks for null before posting, so an upload
	 * that finishes after the screen is gone posts nothing.
	 */
	public static Handler handler;
	
	
	/**
	 * Filled by verify35 and sent by upPhotoinfo, so verify35 must run first or these stay null.
	 */
	String submitTitle;
	String submitDesc;
	String submitLink;


	private String TAG = "UploadImg";

	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		// Must come before setContentView, because Android rejects window feature requests after
		// content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_submit);
		
		
		// One dialog serves every photo upload; its max is set to the photo count just before the
		// loop starts.
		pd = new MyProgressDialog(this, "正在上传图片...");
		// Stored in a static field so other screens can post to it; each onCreate replaces it with
		// the handler of the newest instance. Message 1 closes this screen and
		// 3 re-enables submit.
		handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					finish();
					break;
				// Example: with three photos and the placeholder, pList size is 4 and max is 3.
				// Index 0 uploads; the message raises it to 1, then 2, each uploading again. At 3,
				// the else branch finishes.
				case MSG_NEXT_IMG:
					// 上传下一张图片
					imgInfoIndex++;
					pd.setProgress(imgInfoIndex);
					LogUtil.i("imgInfoIndex=="+imgInfoIndex);
					LogUtil.i("pList.size()=="+pList.size());
					if (imgInfoIndex < pd.getMax()) {
						uploadImgInfo();
					} else {
						pd.dismiss();
						submit.setClickable(true);
						pd.setCancelable(true);


						
						// Same success path as when there are no photos: the saved record's code
						// and category are passed on to the success screen.
						Intent testIntent = new Intent(NewSubmitActivity.this,SubmitSuccessedActivity.class);
						testIntent.putExtra("findType", findType);
						testIntent.putExtra("successCode", successCode);
						if ("2".equals(type)) testIntent.putExtra("clue", "clue");
						startActivity(testIntent);
						
						NewSubmitActivity.this.finish();

						// Posts a fixed message to each earlier screen's static handler that is
						// still non-null, using the code each of those screens handles. Screens
						// already destroyed are skipped.
						if(ComplexSubmitFirstActivity.handler != null ){
							ComplexSubmitFirstActivity.handler.sendEmptyMessage(4);
						}
						if(ComplexSubmitZyqsFirstActivity.handler!=null){
							ComplexSubmitZyqsFirstActivity.handler.sendEmptyMessage(6);
						}
						if( ComplexSubmitSecondActivity.handler!=null){
							ComplexSubmitSecondActivity.handler.sendEmptyMessage(1);
						}
						
						if(ComplexSubmitThirdActivity.handler != null){
							ComplexSubmitThirdActivity.handler.sendEmptyMessage(3);
						}			
						if(ComplexSubmitOtherActivity.handler != null ){
							ComplexSubmitOtherActivity.handler.sendEmptyMessage(4);
						}
						
						if(H_FindTypeActivity.handler != null){
							H_FindTypeActivity.handler.sendEmptyMessage(1);
						}
						if(SearchOldFriendActivity.handler!=null){
							SearchOldFriendActivity.handler.sendEmptyMessage(4);
						}
					}
					break;
				// Lets another screen re-enable the submit button by posting 3.
				case 3:
					submit.setClickable(true);
					break;
				default:
					break;
				}
			}
			
		};
		
		
		// Must run before the captcha and adapter setup, because it assigns code_image, the layout
		// fields and a fresh pList.
		initView();

		/*-------随机验证码----------*/
		code_image.setImageBitmap(Code.getInstance().createBitmap());
		System.out.println("验证码：" + Code.getInstance().getCode());

		// Tapping the switch draws a new captcha, then clears the typed text and the right/wrong
		// mark so an old answer is not kept.
		code_image_switch_rel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				code_image.setImageBitmap(Code.getInstance().createBitmap());
				System.out.println("验证码：" + Code.getInstance().getCode());
				code_edittext.setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0);
				code_edittext.setText("");
			}
		});
		// The adapter is given the same pList that onActivityResult and onRestart modify, so
		// notifyDataSetChanged reflects their edits.
		pAdapter = new AbImageShowAdapter(this);
		pAdapter.setmImagePaths(pList);
		pGd.setAdapter(pAdapter);
		addListenner();
	}

	
	
	@Override
	protected void onRestart() {
		super.onRestart();
		
		
		// Picks up paths left in the static BitmapUtiles.picPathTemp while this screen was
		// stopped. Each is inserted before the last entry, so [A, add] plus [B, C] becomes [A, B,
		// C, add].
		for(String str:BitmapUtiles.picPathTemp){

			
			// At ten entries the last slot is overwritten instead of growing the list, so several
			// extra paths leave only the final one.
			if(pList.size()==10){
				pList.get(pList.size()-1).setImg(str);
			}else{
				pList.add(pList.size()-1, new ImgInfoVo(str, null, null));
			}
		}
		// Cleared so the same paths are not added again on the next restart.
		BitmapUtiles.picPathTemp.clear();
		pAdapter.notifyDataSetChanged();
		
	}
	
	
	@Override
	protected void onDestroy() {
		// Cleared before teardown so uploads still running do not post to this finished screen.
		handler = null;
		BitmapUtiles.clearCahe();
		super.onDestroy();
	}

	private void addListenner() {
		
		submit.setOnClickListener(this);
		patentIv.setOnClickListener(this);
		
		upload_photos_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NewSubmitActivity.this.finish();
			}
		});
		
		
	}

	@Override
	protected void onResume() {

		
		super.onResume();
		// Repeats initView's visibility choice because FlyApplication.isComplex is static and may
		// change while this screen is in the background; getAllData re-reads the extras as well.
		if("1".equals(type)){
			
			if("1".equals(FlyApplication.isComplex)){
				new_submit_title.setVisibility(View.VISIBLE);
				new_submit_link.setVisibility(View.VISIBLE);
				new_submit_clue_detail.setVisibility(View.VISIBLE);
				complex_forth_text.setVisibility(View.GONE);
				new_simple_submit_change.setVisibility(View.VISIBLE);
				xunrenmiaoshu_ll.setVisibility(View.VISIBLE);
				biaoti_ll.setVisibility(View.VISIBLE);
				contact_ll.setVisibility(View.VISIBLE);
			}else{
				complex_forth_text.setVisibility(View.VISIBLE);

				
				new_simple_submit_change.setVisibility(View.GONE);
				

				xunrenmiaoshu_ll.setVisibility(View.GONE);
				biaoti_ll.setVisibility(View.GONE);
				contact_ll.setVisibility(View.GONE);
				
				new_submit_title.setVisibility(View.GONE);
				new_submit_link.setVisibility(View.GONE);
				new_submit_clue_detail.setVisibility(View.GONE);
			}
			getAllData();
			
		}else{
			new_submit_title.setVisibility(View.VISIBLE);
			new_submit_link.setVisibility(View.VISIBLE);
			new_submit_clue_detail.setVisibility(View.VISIBLE);
			complex_forth_text.setVisibility(View.GONE);
			new_simple_submit_change.setVisibility(View.GONE);
			xunrenmiaoshu_ll.setVisibility(View.VISIBLE);
			biaoti_ll.setVisibility(View.VISIBLE);
			contact_ll.setVisibility(View.VISIBLE);
		}
		
	}

	private void initView() {
		// type and findType must be read before getAllData runs below, because getAllData branches
		// on findType. A missing extras bundle throws here.
		Bundle bundle = getIntent().getExtras();
		type = bundle.getString("type");
		findType = bundle.getString("findType");
		upload_photos_back = (RelativeLayout) findViewById(R.id.new_upload_photos_back);
		code_image_switch_rel = (RelativeLayout) findViewById(R.id.code_image_switch_rel);
		pGd = (GridView) findViewById(R.id.gv_id);
		submit = (Button) findViewById(R.id.bt_id);
		patentIv = (ImageView) findViewById(R.id.iv_id);
		code_image = (ImageView) findViewById(R.id.code_image);
		code_image_switch = (ImageView) findViewById(R.id.code_image_switch);
		remain_number= (TextView) findViewById(R.id.remain_number);
		
		
		new_title_middle_text =  (TextView)findViewById(R.id.new_title_middle_text);
		new_title_middle_text.setText(getIntent().getExtras().getString("title"));
		
		new_search_detail = (TextView)findViewById(R.id.new_search_detail);
		new_search_detail.setText(getIntent().getExtras().getString("new_search_detail"));
		
		new_submit_title = (EditText)findViewById(R.id.new_submit_title);
		new_submit_clue_detail = (EditText)findViewById(R.id.new_submit_clue_detail);
		// The description box hint comes from the "new_submit_title" extra, not the title box.
		new_submit_clue_detail.setHint(getIntent().getExtras().getString("new_submit_title"));
		
		new_submit_link = (EditText)findViewById(R.id.new_submit_link);

		code_edittext = (EditText)findViewById(R.id.code_edittext);
		complex_forth_text = (TextView)findViewById(R.id.complex_forth_text);
		new_simple_submit_change = (LinearLayout)findViewById(R.id.new_simple_submit_change);
		// Handled in onClick, which opens the detailed form for the current findType.
		new_simple_submit_change.setOnClickListener(this);
		
		xunrenmiaoshu_ll = (LinearLayout)findViewById(R.id.xunrenmiaoshu_ll);

		
		biaoti_ll = (LinearLayout)findViewById(R.id.biaoti_ll);

		contact_ll = (LinearLayout)findViewById(R.id.contact_ll);

		
		// With type "1" and isComplex not "1", only the notice text and captcha stay visible,
		// because submission then uses the fields collected earlier.
		if("1".equals(type)){
			if("1".equals(FlyApplication.isComplex)){
				new_submit_title.setVisibility(View.VISIBLE);
				new_submit_link.setVisibility(View.VISIBLE);
				new_submit_clue_detail.setVisibility(View.VISIBLE);
				complex_forth_text.setVisibility(View.GONE);
				new_simple_submit_change.setVisibility(View.VISIBLE);
				xunrenmiaoshu_ll.setVisibility(View.VISIBLE);
				biaoti_ll.setVisibility(View.VISIBLE);
				contact_ll.setVisibility(View.VISIBLE);
			}else{
				complex_forth_text.setVisibility(View.VISIBLE);

				
				new_simple_submit_change.setVisibility(View.GONE);
				

				xunrenmiaoshu_ll.setVisibility(View.GONE);
				biaoti_ll.setVisibility(View.GONE);
				contact_ll.setVisibility(View.GONE);
				new_submit_title.setVisibility(View.GONE);
				new_submit_link.setVisibility(View.GONE);
				new_submit_clue_detail.setVisibility(View.GONE);
			}
			
			
			getAllData();
		}else{
			new_submit_title.setVisibility(View.VISIBLE);
			new_submit_link.setVisibility(View.VISIBLE);
			new_submit_clue_detail.setVisibility(View.VISIBLE);
			complex_forth_text.setVisibility(View.GONE);
			new_simple_submit_change.setVisibility(View.GONE);
			xunrenmiaoshu_ll.setVisibility(View.VISIBLE);
			biaoti_ll.setVisibility(View.VISIBLE);
			contact_ll.setVisibility(View.VISIBLE);
		}

		
		// Updates only a visual mark. Empty input clears it; otherwise a case-insensitive match
		// with the current captcha shows the right icon and any other text shows the wrong icon.
		code_edittext.addTextChangedListener(new TextWatcher() {


			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				LogUtil.i(s.toString()+"=========================");
				
				if("".equals(code_edittext.getText().toString())){
					code_edittext.setCompoundDrawablesWithIntrinsicBounds(0,0, 0, 0);
				}else{
					
					if(Code.getInstance().getCode().equalsIgnoreCase(code_edittext.getText().toString())){
						
						code_edittext.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.new_submit_right2, 0);

					}else{
						code_edittext.setCompoundDrawablesWithIntrinsicBounds(0,0, R.drawable.new_submit_wrong2, 0);
					}
				}
				
			}
		});
		
		
		remain_number_ll= (LinearLayout) findViewById(R.id.remain_number_ll);
		// Starts with just the add-button placeholder, whose image is the drawable id as a string.
		// Uploads detect it by the absence of "/", and the delete path detects it by equality with
		// that string.
		pList = new ArrayList<ImgInfoVo>();
		pList.add(new ImgInfoVo(R.drawable.icon_upload_add_new+"", null, null));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_id:
			if("1".equals(type)){
				
				if("1".equals(FlyApplication.isComplex)){
					// In type 1 with isComplex "1" the short form is validated by verify35.
					// Otherwise the fields collected from the intent go through upComplex, and
					// only the code (non-empty and matching) is checked here.
					if (verify35())
					upPhotoinfo();
				}else{
					// Captcha must be non-empty and match the current code ignoring case; either
					// failure shows a toast and stops before any network call.
					stringCode = code_edittext.getText().toString();
					if (TextUtil.stringIsNull(stringCode)) {
						showShortToastMessage("请填写验证码");
						return;
					} else if (!Code.getInstance().getCode().equalsIgnoreCase(stringCode)) {
						showShortToastMessage("请输入正确的验证码");
						return;
					}
					upComplex();
					
				}
			}else{
				if (verify35())
					upPhotoinfo();
			}
			break;
		// Each branch opens the detailed form for its category with type "1", then finishes this
		// screen. A findType outside "1"–"9" does nothing.
		case R.id.new_simple_submit_change:
			/*--跳转到相应的各种类型的复杂提交页面---*/
			if("1".equals(findType) ||"2".equals(findType)||"5".equals(findType)){

				Intent testIntent = new Intent(this, ComplexSubmitFirstActivity.class);
				testIntent.putExtra("title", getIntent().getStringExtra("title"));
				testIntent.putExtra("findType", findType);
				testIntent.putExtra("type", "1");

				startActivity(testIntent);
				this.finish();
			}
			if("7".equals(findType)){

				Intent testIntent = new Intent(this, ComplexSubmitZyqsFirstActivity.class);
				testIntent.putExtra("title", getIntent().getStringExtra("title"));
				testIntent.putExtra("findType", findType);
				testIntent.putExtra("type", "1");

				startActivity(testIntent);
				this.finish();
			}
			
			if("3".equals(findType) ||"4".equals(findType)||"6".equals(findType) || "8".equals(findType)){

				Intent testIntent = new Intent(this, SearchOldFriendActivity.class);
				LogUtil.i("得到的title===="+getIntent().getStringExtra("title"));
				testIntent.putExtra("title", getIntent().getStringExtra("title"));
				testIntent.putExtra("findType", findType);
				testIntent.putExtra("type", "1");
				startActivity(testIntent);
				this.finish();
			}

			
			if("9".equals(findType)){

				Intent testIntent = new Intent(this, ComplexSubmitOtherActivity.class);
				testIntent.putExtra("title", getIntent().getStringExtra("title"));
				testIntent.putExtra("findType", findType);
				testIntent.putExtra("type", "1");
				startActivity(testIntent);
				this.finish();
			}
			break;
		default:
			break;
		}

	}
	
	
	

	/**
	 * Code shown on the success screen. It comes from getCode after saveMiss and from
	 * getMessageCode after submitClue.
	 */
	private String successCode = "";
	
	private void upComplex() {
		// The task's before method makes the saveMiss call, and after handles the result.
		// exception re-enables submit and shows a server-error toast.
		new ItktAsyncTask<Void, Void, SaveMissVo>("信息上传中请稍后...", true) {
			@Override
			public SaveMissVo before(Void... params) throws Exception {
				// Blocks a second tap while the request is in flight; the exception path or
				// handler message 3 makes it clickable again.
				submit.setClickable(false);
				return RemoteImpl.getInstance().saveMiss(findType, missTitle, 
						byfindName, byfindSex, byfindDateMark, byfindDate, 
						lostHeight, signalment, isReport, isBlood, byfindAccount,
						lostDateMark, lostDate, byfindProvince, byfindCity, byfindArea, byfindAddr,
						lostProvince, lostCity, lostArea, lostAddr, byfindJob,
						armyIntimeMark, armyIntime, armyOuttimeMark, armyOuttime, armyInfo, armyProvince, armyCity, armyArea, armyAddr,
						classType, findReason, lostProcess,
						linkmanName, linkmanSex, linkmanBirthdayMark, linkmanBirthday, linkmanCard, linkmanJob, linkmanProvince, linkmanCity, linkmanArea, linkmanAddr, nexus, linkmanPhone, linkmanTel, linkmanQq, linkmanEmail, linkmanOtherTel, imgId);
			}

			@Override
			public void after(SaveMissVo result) {
				if (result != null) {
					// "0000" is the only response code treated as success; any other code shows
					// the server's description.
					if ("0000".equals(result.getRescode())) {
						
						successCode = result.getCode();
						
						// A size above 1 means at least one real photo besides the placeholder;
						// otherwise it goes straight to the success screen.
						if(pList.size()>1){
							pd.show();
							messageCode = result.getCode();
							imgInfoIndex = 0;
							// 记录图片当前进度，进度条使用
							pd.setCancelable(true);
							// 如果没有选择头像 最后一个是添加按钮
							pd.setMax(pList.size()-1);
							
							// A path containing "/" in the last slot means the list is full of
							// photos with no placeholder. For ten photos, max becomes 10 rather
							// than 9.
							if(pList.get(pList.size()-1).getImg().indexOf("/")!=-1){
								// 如果选择头像 最后一个是有效图片
								pd.setMax(pList.size());
							}
							// Made non-cancelable so the dialog cannot be dismissed while the loop
							// is running.
							pd.setCancelable(false);
							uploadImgInfo();
						}else{
							showShortToastMessage(result.getResdesc());
							
							Intent testIntent = new Intent(NewSubmitActivity.this,SubmitSuccessedActivity.class);
							testIntent.putExtra("findType", findType);
							testIntent.putExtra("successCode", successCode);
							if ("2".equals(type)) testIntent.putExtra("clue", "clue");
							startActivity(testIntent);
							NewSubmitActivity.this.finish();
							
							if(ComplexSubmitFirstActivity.handler != null ){
								ComplexSubmitFirstActivity.handler.sendEmptyMessage(4);
							}
							if(ComplexSubmitZyqsFirstActivity.handler != null ){
								ComplexSubmitZyqsFirstActivity.handler.sendEmptyMessage(6);
							}
							if(ComplexSubmitSecondActivity.handler != null ){
								ComplexSubmitSecondActivity.handler.sendEmptyMessage(1);
							}
							
							if(ComplexSubmitThirdActivity.handler != null){
								ComplexSubmitThirdActivity.handler.sendEmptyMessage(3);
							}			
							if(ComplexSubmitOtherActivity.handler != null ){
								ComplexSubmitOtherActivity.handler.sendEmptyMessage(4);
							}
							
							if(H_FindTypeActivity.handler != null){
								H_FindTypeActivity.handler.sendEmptyMessage(1);
							}
							if(SearchOldFriendActivity.handler!=null){
								SearchOldFriendActivity.handler.sendEmptyMessage(4);
							}

						}
					} else {
						showShortToastMessage(result.getResdesc());
					}
					
				}
				
				
			}

			@Override
			public void exception() {
				submit.setClickable(true);
				showShortToastMessage("服务器异常，请稍后再试！");
			}

		}.execute();
		
		
	
		
	}
	
	private void upPhotoinfo() {
		// Sends the clue text that verify35 stored, together with type and findType. Success and
		// photo handling mirror upComplex.
		new ItktAsyncTask<Void, Void, SaveMissVo>("信息上传中请稍后...", true) {
			@Override
			public SaveMissVo before(Void... params) throws Exception {
				submit.setClickable(false);
				return RemoteImpl.getInstance().submitClue(type, findType, submitTitle, submitDesc, submitLink);
			}

			@Override
			public void after(SaveMissVo result) {
				if (result != null) {
					if ("0000".equals(result.getRescode())) {
						
						// Unlike upComplex, the record code here comes from getMessageCode.
						successCode = result.getMessageCode();
						
						if(pList.size()>1){
							pd.show();
							messageCode = result.getMessageCode();
							imgInfoIndex = 0;
							// 记录图片当前进度，进度条使用
							pd.setCancelable(true);
							// 如果没有选择头像 最后一个是添加按钮
							pd.setMax(pList.size()-1);
							
							if(pList.get(pList.size()-1).getImg().indexOf("/")!=-1){
								// 如果选择头像 最后一个是有效图片
								pd.setMax(pList.size());
							}
							pd.setCancelable(false);
							uploadImgInfo();
						}else{
							showShortToastMessage(result.getResdesc());
							
							Intent testIntent = new Intent(NewSubmitActivity.this,SubmitSuccessedActivity.class);
							testIntent.putExtra("findType", findType);
							testIntent.putExtra("successCode", successCode);
							if ("2".equals(type)) testIntent.putExtra("clue", "clue");
							startActivity(testIntent);
							NewSubmitActivity.this.finish();
							
							// After a clue without photos, only H_FindTypeActivity is notified,
							// unlike the longer chain in upComplex.
							if(H_FindTypeActivity.handler != null){
								H_FindTypeActivity.handler.sendEmptyMessage(1);
							}
						}
					} else {
						showShortToastMessage(result.getResdesc());
					}
					
				}
				
				
			}

			@Override
			public void exception() {
				submit.setClickable(true);
				showShortToastMessage("服务器异常，请稍后再试！");
			}

		}.execute();
	}
	
	
	/**
	 * Stores the title, description, link and captcha fields, then checks them in that order. It
	 * toasts on the first empty or wrong value and returns true only when all pass.
	 */
	private boolean verify35() {
		boolean verify = false;
		submitTitle = new_submit_title.getText().toString();
        submitDesc = new_submit_clue_detail.getText().toString();
        submitLink = new_submit_link.getText().toString();
        stringCode = code_edittext.getText().toString();
        if (TextUtil.stringIsNull(submitTitle)) {
            showShortToastMessage("标题不能为空");
        } else if (TextUtil.stringIsNull(submitDesc)) {
            showShortToastMessage("寻人描述不能为空");
        } else if (TextUtil.stringIsNull(submitLink)) {
            showShortToastMessage("联系方式不能为空");
        } else if ( TextUtil.stringIsNull(stringCode)) {
            showShortToastMessage("请填写验证码");
        } else if ( !Code.getInstance().getCode().equalsIgnoreCase(stringCode)) {
            showShortToastMessage("请输入正确的验证码");
        } else {
            verify = true;
        }
		return verify;
	}
	
	
	
	/**
	 * Uploads the photo at imgInfoIndex, tagged with the saved record's messageCode and type. The
	 * next photo starts only when the handler receives MSG_NEXT_IMG.
	 */
	private void uploadImgInfo() {
		new ItktOtherAsyncTask<Void, Void, BaseVo>(false) {
			@Override
			public BaseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().uploadImgInfo(messageCode, type ,pList.get(imgInfoIndex));
			}

			@Override
			public void after(BaseVo result) {
				// A null or non-"0000" result only shows a toast; the message below is still
				// posted, so the loop moves on to the next photo.
				if (result == null) {
					showShortToastMessage("上传失败,请稍后再试!");
				}else if (!"0000".equals(result.getRescode())) {
					showShortToastMessage("上传失败,请稍后再试!");
				}
				
				// Hands control back to the handler, which increments imgInfoIndex and either
				// uploads again or finishes.
				if (handler != null) handler.sendEmptyMessage(MSG_NEXT_IMG);
			}
			
			@Override
			public void exception() {
				// On an exception no MSG_NEXT_IMG is posted, so the loop stops here and the dialog
				// is closed.
				pd.dismiss();
				
				submit.setClickable(true);
				pd.setCancelable(true);

				submit.setClickable(true);
				// Replaces this activity as submit's listener, so later taps only show the failure
				// toast and do not resubmit.
				submit.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						showShortToastMessage("上传失败,请稍后再试!");
					}
				});
			}
		}.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// A picked file path replaces the patent image; result code 1 restores the add icon and
		// clears the stored path.
		if (resultCode == RESULT_OK
				&& requestCode == ZHUANLI_SELECT_PHOTO) {
			
			zhuanliImg = data.getStringExtra("photo_path");
			patentIv.setImageDrawable(BitmapUtiles.scaleBitmap2(zhuanliImg));
		}

		if (resultCode == 1
				&& requestCode == ZHUANLI_SELECT_PHOTO) {
			
			zhuanliImg = "";
			patentIv.setImageResource(R.drawable.icon_upload_add_new);
		}
		// 返回结果
		if (resultCode == RESULT_OK && requestCode == TO_SELECT_PHOTO) {
			String strImg = data.getStringExtra("photo_path");
			// When addFalg is not 1, the new path is inserted before the placeholder and also
			// recorded in BitmapUtiles.drr. At ten entries, the last slot is overwritten instead.
			if(addFalg == 1){
				pList.get(mPosition).setImg(strImg);
			}else{
				if(pList.size()==10){
					BitmapUtiles.drr.add(strImg);
					pList.get(pList.size()-1).setImg(strImg);
				}else{
					pList.add(pList.size()-1, new ImgInfoVo(strImg, null, null));
					BitmapUtiles.drr.add(strImg);
				}
				
			}
			pAdapter.getCount();
		} else if (resultCode == 1 && requestCode == TO_SELECT_PHOTO) {
			// Result code 1 deletes the photo at mPosition from both pList and drr at the same
			// index. If the remaining last entry is a photo, as when the list held ten, the
			// placeholder is appended again.
			pList.remove(mPosition);
			BitmapUtiles.drr.remove(mPosition);
			if(!pList.get(pAdapter.getCount() - 1).getImg().equals(
					String.valueOf(R.drawable.icon_upload_add_new))){
				pList.add(new ImgInfoVo(R.drawable.icon_upload_add_new+"",null,null));
			}
		} else if (resultCode == SET_DEFAULT_PHOTO) {
			// Default, hide and restore actions are delegated to the adapter for the photo at
			// mPosition.
			pAdapter.setDefaultImgInfo(mPosition);
		} else if (resultCode == SET_HIDE_PHOTO) {
			pAdapter.setImgInfoHide(mPosition);
		} else if (resultCode == SET_NORMAL_PHOTO) {
			pAdapter.setImgInfoNormal(mPosition);
		}
		// Hands the adapter the current list and redraws the grid after any of the changes above.
		pAdapter.setmImagePaths(pList);
		LogUtil.i("pList.size=="+pList.size());
		pAdapter.notifyDataSetChanged();
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Submit is enabled only while the checkbox passed here is checked.
		submit.setEnabled(isChecked);
	}

}
