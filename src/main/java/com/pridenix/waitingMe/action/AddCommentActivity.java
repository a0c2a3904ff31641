/*
 * Lets the user type a comment and submit it for the topic in FlyApplication.topicId; the back
 * button closes the screen. Each tap on submit starts a new ItktAsyncTask whose before method
 * sends the text with a timestamp and whose after method shows the server's description as a
 * toast.
 */
package com.pridenix.waitingMe.action;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.AbstractActivity;
import com.pridenix.waitingMe.activity.FlyApplication;
import com.pridenix.waitingMe.beans.BaseVo;
import com.pridenix.waitingMe.service.imp.RemoteImpl;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 添加评论
 */
public class AddCommentActivity extends AbstractActivity {

	private Button titleBackRel;
	private Button submitBtn;
	private EditText edittext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_comment);
		
		titleBackRel = (Button)findViewById(R.id.add_title_back);
		submitBtn = (Button)findViewById(R.id.submit);
		edittext = (EditText)findViewById(R.id.add_edittext);
		
		titleBackRel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		
		submitBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				new ItktAsyncTask<Void, Void, BaseVo>(){

					@Override
					public BaseVo before(Void... params) throws Exception {
						// The timestamp is written as a four-digit year, month and day with
						// Chinese unit characters, then four spaces and the 24-hour time to the
						// second.
						SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");
						Date curDate = new Date(System.currentTimeMillis());
						String createDate = formatter.format(curDate);
						return RemoteImpl.getInstance().addTopicComment(edittext.getText().toString(), FlyApplication.topicId,createDate,null);
					}
					@Override
					public void after(BaseVo result) {
						// A null result shows nothing, and the screen stays open after either
						// reply, so the same text can be sent again.
						if (result != null) {
							if (!"0000".equals(result.getRescode())) {
								Toast.makeText(AddCommentActivity.this, result.getResdesc(), Toast.LENGTH_SHORT).show();
							} else {
								Toast.makeText(AddCommentActivity.this, result.getResdesc(), Toast.LENGTH_SHORT).show();
							}
						}
					}
					// Failures are dropped without a message.
					@Override
					public void exception() {
					}
				}.execute();
			}
		});
		
	}

}
