/*
 * Collects a feedback text of 10 to 140 characters and sends it to the server. A text watcher on
 * the input field refreshes a remaining-character counter on every edit and trims text that grows
 * past 140. The title bar's right-hand text acts as the submit button: its click checks the length
 * and then starts an asynchronous remote call carrying the text, the stored user nickname and a
 * timestamp. The text and timestamp are kept in fields so that the background task can read them.
 * A success code closes the screen; any other code shows the server's description.
 */
package com.pridenix.waitingMe.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.api.RemoteImpl;
import com.pridenix.waitingMe.app.SinoValueManager;
import com.pridenix.waitingMe.entity.SinoBaseEntity;
import com.pridenix.waitingMe.task.MyAsyncTask;
import com.pridenix.waitingMe.util.LogUtils;

import java.sql.Date;
import java.text.SimpleDateFormat;

public class PersonQuestionActivity extends SinoBaseActivity  implements android.view.View.OnClickListener{
	/**
	 * Text captured when submit is clicked; read later by the background task in getUserQuestion.
	 */
	private String context;
	private StringBuffer input;
	private TextView person_question_num_tv;
	/**
	 * Submission time, set just before the task starts so the request carries it.
	 */
	private String createDate=null;
	private EditText person_userQuestion_et;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_question);
		init();
	}

	private void init() {
		mTemplateTitleText.setText("问题反馈");
		mTemplateRightText.setVisibility(View.VISIBLE);
		mTemplateRightText.setText("提交");
		mTemplateRightText.setOnClickListener(this);
		person_question_num_tv=(TextView)findViewById(R.id.person_question_num_tv);
		person_userQuestion_et=(EditText)findViewById(R.id.person_userQuestion_et);
		input=new StringBuffer();
		//监听editText中的内容变化
		person_userQuestion_et.addTextChangedListener(new TextWatcher() {
			/** 记录输入的内容 */
			private CharSequence temp;
			/** 光标选区的起止位置 */
			private int selectionStart;
			private int selectionEnd;
			/** 只允许输入140个字 */
			private int num = 140;

			/**
			 * 输入中的监听，记录当前内容
			 * */
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				 temp = s;
				 
			}
			/**
			 * 输入前的监听
			 * */
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				
			}
			/**
			 * 输入后的监听
			 * */
			public void afterTextChanged(Editable s) {
				// Remaining count is 140 minus the current length: 130 characters shows 10, and
				// 145 shows -5 until trimmed. temp is set in onTextChanged, which runs before this
				// callback.
				int otherNum = num - temp.length();
				person_question_num_tv.setText(String.valueOf(otherNum));
				
				input.append(s.toString());
				
				// 获取编辑框中光标的位置
				selectionStart = person_userQuestion_et.getSelectionStart();
				selectionEnd = person_userQuestion_et.getSelectionEnd();
				
				// The warning fires once the count reaches zero, so it shows on the 140th
				// character as well as past it.
				if (otherNum<=0) {
					showToast("最多输入140个字哦~");
				}	 
				
				// Past 140 characters, the selection plus the one character before the cursor is
				// removed, which for a plain caret is the last character typed. setText fires this
				// watcher again, so the counter is recomputed from the shortened text.
				if (temp.length() > num) {
					
					s.delete(selectionStart - 1, selectionEnd);
					
					int tempSelection = selectionStart;
					person_userQuestion_et.setText(s);
					
					person_userQuestion_et.setSelection(tempSelection);
				
				}
			}
		});
		
		
	}
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		// title_right_tv is the "提交" text wired up in init.
		case R.id.title_right_tv:
			context = person_userQuestion_et.getText().toString();
			
			// Checks run in order: empty, then under 10, then over 140. A 9-character text gets
			// the second message; 10 to 140 characters are submitted.
			if (context.equals("")) {
				
				showToast("请输入反馈意见！");
				
			}else if (context.length()<10) {
				
				showToast("请输入10字以上的英文或汉字！");
				
			}else if (context.length()>140) {
				
				showToast("请输入140字以下的英文或汉字！");
				
			}else {
				
				getUserQuestion();
			}
			
			break;
			
		default:
			break;
		}
		
		
	}
	private void getUserQuestion() {
		// Formats the current time in the device's default time zone, such as 2-digit month and
		// 24-hour clock.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date curDate = new Date(System.currentTimeMillis());
		createDate = sdf.format(curDate);
		
		LogUtils.i("-----时间-----"+createDate);
		MyAsyncTask<SinoBaseEntity> versionTask = new MyAsyncTask<SinoBaseEntity>(this, true) {
			@Override
			public SinoBaseEntity before(Void... params) throws Exception {
				// Runs off the main thread; the nickname comes from stored values and falls back
				// to an empty string.
				return RemoteImpl.getInstance().userQuestion(context, 
						SinoValueManager.getValue(PersonQuestionActivity.this,"user_nickname", "").toString(),
						createDate);
			}

			@Override
			public void after(SinoBaseEntity result) {
				
				// "0000" means success: the server's description is shown and the screen closes.
				// Any other code shows the description and leaves the text in place for another
				// try.
				if(result.getRescode().equals("0000")){
					if (result != null){
						
						showToast(result.getResdesc());
					}
					finish();
				}else {
					showToast(result.getResdesc());
				}
			}
			 
			@Override
			public void exception() {
			}
		};
		versionTask.execute();
	}
	
	
}
