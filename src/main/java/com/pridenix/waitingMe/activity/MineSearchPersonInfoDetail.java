/*
 * Shows the status and details of one of the user's own person-search posts. onCreate reads the
 * post's name, gender, address, image, title, type and id from the launching intent and fills the
 * views in initView. initData then fetches the post's tracking log by missId. The response fills
 * the timeline list, and its status code drives setState, which colours a four-step progress bar
 * and decides whether the edit button stays. Clicks open either the edit screen or the full
 * information screen, both keyed by the ids kept from the intent.
 */
package com.pridenix.waitingMe.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.api.RemoteImpl;
import com.pridenix.waitingMe.entity.TracingInformationType;
import com.pridenix.waitingMe.entity.TrackStateLogListVo;
import com.pridenix.waitingMe.entity.TrackStateVo;
import com.pridenix.waitingMe.task.MyAsyncTask;
import com.pridenix.waitingMe.view.KTimeListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的——寻寻栏目-贴子的状态与详细信息 <p/>
 * 
 */
public class MineSearchPersonInfoDetail extends SinoBaseActivity {

	/**
	 * Labels, connector lines and icons of the four-step progress bar; setState colours them left
	 * to right up to the current step.
	 */
	private TextView text1, text2, text3, text4;
	private View line1Right, line2Left, line2Right, line3Left, line3Right, line4Left;

	private TextView name, sex, address, type, title, detail;
	/**
	 * typeId keeps the raw numeric type string from the intent, while typeStr is replaced by its
	 * display label; status is only set once the tracking log arrives.
	 */
	private String nameStr, sexStr, addressStr, imageUrlStr, titleStr, typeStr, status, typeId, missId;
	private Button changeInfo;

	private ImageView personImage, image1, image2, image3, image4;
	private KTimeListView stateListView;
	/**
	 * Timeline entries built from the tracking log; it is appended to and never cleared, so each
	 * extra initData call would add duplicates.
	 */
	List<TrackStateVo> listData;

	/**
	 * Step codes for setState; initStatus maps the server's status strings onto them.
	 */
	public static final int STATE_SUBMIT = 1; // 提交
	public static final int STATE_PASS = 2; // 审核通过
	public static final int STATE_APPOINT = 3; // 认领
	public static final int STATE_SUCCEED = 4; // 寻找成功
	public static final int STATE_CLOSE = 5; // 已关闭
	public static final int STATE_NOT_PASS = 6; // 审核不通过

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_mine_search_detail);
		hideViewForGone(mTemplateRightImg);
		showView(mTemplateRightText);
		mTemplateRightText.setText("联系我们");
		mTemplateTitleText.setText("寻人信息状态");
		// The right-hand title text opens the phone dialer with a preset number rather than
		// placing a call directly.
		mTemplateRightText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:4000000000"));
				startActivity(intent);
			}
		});
		mTemplateRightText.setTextSize(15);
		nameStr = getIntent().getExtras().getString("name");
		sexStr = getIntent().getExtras().getString("sex");
		addressStr = getIntent().getExtras().getString("address");
		// A missing or empty address is shown as the fixed "unknown" text instead of a blank
		// field.
		if (addressStr == null || addressStr.length() == 0 || addressStr.equals("")) {
			addressStr = "不详";
		}
		imageUrlStr = getIntent().getExtras().getString("imageUrl");
		titleStr = getIntent().getExtras().getString("title");
		typeStr = getIntent().getExtras().getString("type");
		// Keep the raw number before typeStr becomes a label, because onClick needs it as an int
		// for the edit screen.
		typeId = typeStr;
		missId = getIntent().getExtras().getString("missId");
		// Convert a type such as "1" to its enum and show that enum's text; with no type, typeStr
		// stays null and the field is left empty.
		if (typeStr != null) {
			typeStr = TracingInformationType.valueOf(Integer.valueOf(typeStr)).toString();
		}
		listData = new ArrayList<TrackStateVo>();
		initView();
		initData();
	}

	/**
	 * Map the server's status string to a progress state, for example "4" lights all four steps
	 * green and "0" shows three green steps and a closed fourth. Any other value leaves the bar
	 * uncoloured, and a null status throws here.
	 */
	private void initStatus() {
		if (status.equals("0")) {
			setState(STATE_CLOSE);
		} else if (status.equals("1")) {
			setState(STATE_SUBMIT);
		} else if (status.equals("2")) {
			setState(STATE_APPOINT);
		} else if (status.equals("3")) {
			setState(STATE_PASS);
		} else if (status.equals("4")) {
			setState(STATE_SUCCEED);
		}
	}

	private void initView() {
		name = (TextView) findView(R.id.tv_person_name);
		name.setText(nameStr);
		sex = (TextView) findView(R.id.tv_person_gender);
		sex.setText(sexStr);
		address = (TextView) findView(R.id.tv_person_hometown);
		address.setText(addressStr);
		type = (TextView) findView(R.id.tv_type);
		type.setText(typeStr);
		personImage = (ImageView) findView(R.id.iv_person_image);
		// Convert 8dp to pixels so the placeholder keeps the same side margins on every screen
		// density.
		final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources()
				.getDisplayMetrics());
		personImage.setPadding(padding, 0, padding, 0);
		bitmapUtils.display(personImage, imageUrlStr, new BitmapLoadCallBack<ImageView>() {

			@Override
			public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
					BitmapLoadFrom from) {
				// A loaded photo drops the placeholder padding and is stretched to fill the view.
				container.setPadding(0, 0, 0, 0);
				container.setImageBitmap(bitmap);
				container.setScaleType(ImageView.ScaleType.FIT_XY);
			}

			@Override
			public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
				// On failure the padding is set again so the placeholder keeps its margins.
				personImage.setPadding(padding, 0, padding, 0);
			}
		});

		title = (TextView) findView(R.id.tv_title);
		title.setText(titleStr);
		detail = (TextView) findView(R.id.detail_text);
		detail.setOnClickListener(this);
		changeInfo = (Button) findView(R.id.change_search_person);
		changeInfo.setOnClickListener(this);
		image1 = (ImageView) findView(R.id.mine_search_state_image1);
		line1Right = findView(R.id.mine_search_state_line1_right);
		text1 = (TextView) findView(R.id.mine_search_state_text1);
		line2Left = findView(R.id.mine_search_state_line2_left);
		line2Right = findView(R.id.mine_search_state_line2_right);
		image2 = (ImageView) findView(R.id.mine_search_state_image2);
		text2 = (TextView) findView(R.id.mine_search_state_text2);
		line3Left = findView(R.id.mine_search_state_line3_left);
		line3Right = findView(R.id.mine_search_state_line3_right);
		image3 = (ImageView) findView(R.id.mine_search_state_image3);
		text3 = (TextView) findView(R.id.mine_search_state_text3);
		line4Left = findView(R.id.mine_search_state_line4_left);
		image4 = (ImageView) findView(R.id.mine_search_state_image4);
		text4 = (TextView) findView(R.id.mine_search_state_text4);
		stateListView = (KTimeListView) findView(R.id.state_listview);
		// Not focusable, so the timeline inside the scrolling layout does not take focus and jump
		// the page to it.
		stateListView.setFocusable(false);
	}

	private void initData() {
		new MyAsyncTask<TrackStateLogListVo>(this, false) {

			@Override
			public TrackStateLogListVo before(Void... params) throws Exception {
				// Fetch this post's tracking log by the id taken from the intent.
				return RemoteImpl.getInstance().getTrackLog(missId);
			}

			@Override
			public void after(TrackStateLogListVo result) {
				// Only the success code "0000" updates the screen; any other code, or a failed
				// request, leaves the timeline empty and the bar uncoloured.
				if (result.getRescode().equals("0000")) {
					for (int i = 0; i < result.getResult().size(); i++) {
						TrackStateVo stateVo = new TrackStateVo();
						stateVo.setId(missId);
						stateVo.setLog(result.getResult().get(i).getContent());
						// Log times arrive as millisecond strings and are shown as "yyyy-MM-dd
						// HH:mm".
						stateVo.setTime(data2string(result.getResult().get(i).getCreateDate()));
						listData.add(stateVo);
					}
					stateListView.setListData(listData);
					status = result.getMissStatus();
					initStatus();
					// The edit button stays only when the status is not 0, 2, 3 or 4, for example
					// "1"; a non-numeric status makes parseInt throw.
					if (Integer.parseInt(status)==0||Integer.parseInt(status)==4||Integer.parseInt(status)==2||Integer.parseInt(status)==3) {
						hideViewForGone(changeInfo);
					}
				}
			}

			@Override
			public void exception() {
			}
		}.execute();
	}

	/**
	 * Each state also colours every earlier step, so higher steps build on the lower ones.
	 * STATE_CLOSE marks the fourth step as closed instead of succeeded. STATE_NOT_PASS marks only
	 * step one, greys the line into step two and replaces step two's text.
	 */
	public void setState(int state) {
		switch (state) {
		case STATE_SUBMIT:
			setBackgroundForImage(image1, text1, null, line1Right);
			break;
		case STATE_PASS:
			setBackgroundForImage(image1, text1, null, line1Right);
			setBackgroundForImage(image2, text2, line2Left, line2Right);
			break;
		case STATE_APPOINT:
			setBackgroundForImage(image1, text1, null, line1Right);
			setBackgroundForImage(image2, text2, line2Left, line2Right);
			setBackgroundForImage(image3, text3, line3Left, line3Right);
			break;
		case STATE_SUCCEED:
			setBackgroundForImage(image1, text1, null, line1Right);
			setBackgroundForImage(image2, text2, line2Left, line2Right);
			setBackgroundForImage(image3, text3, line3Left, line3Right);
			setBackgroundForImage(image4, text4, line4Left, null);
			break;
		case STATE_CLOSE:
			setBackgroundForImage(image1, text1, null, line1Right);
			setBackgroundForImage(image2, text2, line2Left, line2Right);
			setBackgroundForImage(image3, text3, line3Left, line3Right);
			setBackgroundForImage(image4, text4, line4Left, null, false);
			break;
		case STATE_NOT_PASS:
			setBackgroundForImage(image1, text1, null, line1Right);
			line2Left.setBackgroundColor(getResources().getColor(R.color.gray));
			text2.setText(getResources().getString(R.string.track_info_state6));
			break;
		default:
			break;
		}
	}

	/**
	 * 设置步骤状态(成功)
	 * 
	 * @param imageView
	 * @param textView
	 * @param left
	 * @param right
	 */
	private void setBackgroundForImage(ImageView imageView, TextView textView, View left, View right) {
		// 通过
		setBackgroundForImage(imageView, textView, left, right, true);
	}

	/**
	 * 设置步骤状态(成功或关闭)
	 * 
	 * @param imageView
	 * @param textView
	 * @param left
	 * @param right
	 * @param isSucceed
	 */
	private void setBackgroundForImage(ImageView imageView, TextView textView, View left, View right, boolean isSucceed) {
		// Connector lines are recoloured only when visible; null is passed where a step has no
		// line on that side, as the first step has no left line and the last no right line.
		if (isSucceed) {
			imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.me_me_ico_pass));
			textView.setTextColor(getResources().getColor(R.color.green));
			if (left != null && left.getVisibility() == View.VISIBLE) {
				left.setBackgroundColor(getResources().getColor(R.color.green));
			}
			if (right != null && right.getVisibility() == View.VISIBLE) {
				right.setBackgroundColor(getResources().getColor(R.color.green));
			}
		} else {
			// The closed state greys only the incoming line and also replaces the step's label
			// with the "closed" text.
			imageView.setBackgroundDrawable(getResources().getDrawable(R.drawable.me_me_ico_close));
			textView.setTextColor(getResources().getColor(R.color.gray1));
			textView.setText(getResources().getString(R.string.track_info_state5));
			if (left != null && left.getVisibility() == View.VISIBLE) {
				left.setBackgroundColor(getResources().getColor(R.color.gray1));
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// The edit screen receives the type as an int and the post id as "inventionId", so typeId
		// must be a numeric string here.
		if (v.getId() == R.id.change_search_person) {
			Bundle bundle = new Bundle();
			bundle.putInt("type", Integer.parseInt(typeId));
			bundle.putString("inventionId", missId);
			goIntent(ReleaseLegalNotice.class, bundle);
		}
		if (v.getId() == R.id.detail_text) {
			Bundle bundle = new Bundle();
			// The detail screen takes the post id as an int, which requires missId to be numeric.
			bundle.putInt("id", Integer.parseInt(missId));
			goIntent(TracingInformationDetailActivity.class, bundle);
		}
	}
	/**
	 * Turns an epoch-millisecond string into minute precision in the device's default time zone. A
	 * null time becomes an empty string, and a non-numeric string throws NumberFormatException.
	 */
	private String data2string(String time) {
		String tim;
		if(time==null){
			tim="";
		}else{
	    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");//设置日期格式
	    tim= df.format(new Date(Long.parseLong(time)));
		}
		return tim;
	}
}
