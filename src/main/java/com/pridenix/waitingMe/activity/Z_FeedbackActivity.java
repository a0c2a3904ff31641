/*
 * Collects free-text feedback and posts it to the server. onCreate wires the back and submit
 * buttons and loads userId from shared preferences. Submit requires at least 10 characters, stamps
 * a creation time, starts an ItktAsyncTask that calls RemoteImpl.feedBack with the text, and
 * closes the screen. A result code of "0000" selects a thank-you toast; any other code shows the
 * server's description instead.
 */
package com.pridenix.waitingMe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.beans.BaseVo;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.LogUtil;
import com.pridenix.waitingMe.util.SharedPreferenceUtil;

import java.sql.Date;
import java.text.SimpleDateFormat;

/**
 * 反馈意见
 * 
 */
public class Z_FeedbackActivity extends AbstractActivity implements OnClickListener{
	Intent intent;
	private ImageButton backMain;
	private EditText edtFeedBack;
	private Button btnSubmit;
	private String imei;
	private String nickName;
	private String content;
	private String userId = "";
	private String createDate = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_feedback);
		backMain = (ImageButton)findViewById(R.id.imageButton_feedback_main);
		edtFeedBack  = (EditText)findViewById(R.id.edit_feedback);
		btnSubmit = (Button)findViewById(R.id.btn_feedback_submit);
		
		backMain.setOnClickListener(this);
		btnSubmit.setOnClickListener(this);
		userId = SharedPreferenceUtil.getString(this, "userId");
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imageButton_feedback_main:
			finish();
			break;
		case R.id.btn_feedback_submit://提交意见
			content = edtFeedBack.getText().toString();
			// Length counts Java chars, so a 10-character Chinese sentence passes and a
			// 9-character one is rejected with a toast.
			if(content.length()<10){
				showShortToastMessage("请输入10字以上英文或汉字！");
				return;
			}
			imei = FlyApplication.getUniquely(this);
			nickName = SharedPreferenceUtil.getString(Z_FeedbackActivity.this, "nickName");
			if(content.equals("")){
				showShortToastMessage("不能为空哦！");
			}else{
				// Formats the current time as year-month-day hour:minute:second in the device's
				// default time zone.
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date curDate = new Date(System.currentTimeMillis());
				createDate = sdf.format(curDate);
				LogUtil.i("-----createDate-----"+createDate);
			    new ItktAsyncTask<Void, Void, BaseVo>(){
						public BaseVo before(Void... params) throws Exception {
							return RemoteImpl.getInstance().feedBack(content);
						}
						@Override
						public void after(BaseVo result) {
							if(result.getRescode().equals("0000")){
								showShortToastMessage("谢谢您的宝贵意见！");
							}else{
								showShortToastMessage(result.getResdesc());
							}
						}
						@Override
						public void exception() {
						}
					}.execute();
				// finish() runs right after the task is started, not inside after(), so the screen
				// closes without waiting for the server's answer.
				finish();
			}
			break;
		default:
			break;
		}
		
	}

}
