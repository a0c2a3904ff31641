/*
 * A full-width comment dialog anchored at the bottom that opens with the soft keyboard visible.
 * setParam must be called before the dialog is first shown, because onCreate reads the button
 * background and send reads the target type and ids. Sending posts the text through RemoteImpl on
 * a background task and shows the server's description. On result code 0000 it closes and sends
 * message 0 to the handler, if one was given.
 */
package com.pridenix.waitingMe.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.beans.BaseVo;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.MyAsyncTask;
import com.pridenix.waitingMe.util.TextUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 写评论的对话框：发表到话题("0")、视频("1")或发明("2")，成功后通知handler(消息0)刷新评论列表
 */
public class H_CommentDialog extends Dialog {

	private Context context;
	private Handler handler;
	private String type, objId, commentId;
	private int sendBtnRes;
	private EditText edit;

	/**
	 * The first context owns the dialog window, and the second is used for toasts and the
	 * background task.
	 */
	public H_CommentDialog(Context activity, Context context, int theme, Handler handler) {
		super(activity, theme);
		this.context = context;
		this.handler = handler;
	}

	public H_CommentDialog(Context context, int theme) {
		// No handler is given here, so a successful send only closes the dialog.
		this(context, context, theme, null);
	}

	/**
	 * @param type 评论对象类型："0"话题，"1"视频，"2"发明
	 * @param sendBtnRes 发送按钮背景
	 * @param objId 评论对象的id
	 * @param commentId 回复的评论id，发表新评论时为""
	 */
	public void setParam(String type, int sendBtnRes, String objId, String commentId) {
		this.type = type;
		this.sendBtnRes = sendBtnRes;
		this.objId = objId;
		this.commentId = commentId;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h_comment_dialog);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		edit = (EditText) findViewById(R.id.h_comment_edit);
		Button send = (Button) findViewById(R.id.h_comment_send);
		send.setBackgroundResource(sendBtnRes);
		send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The blank check uses the trimmed text, but the untrimmed text is what gets sent.
				if (TextUtil.stringIsNotNull(edit.getText().toString().trim()))
					send(edit.getText().toString());
				else
					Toast.makeText(context, "评论内容不能为空", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private void send(final String content) {
		new MyAsyncTask<Void, Void, BaseVo>(context) {
			@Override
			public BaseVo before(Void... params) throws Exception {
				// The creation time is formatted on the client from the device clock, in the
				// default locale and time zone.
				String createDate = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss").format(new Date());
				return RemoteImpl.getInstance().addComment(content, type, objId, createDate, commentId);
			}

			@Override
			public void after(BaseVo result) {
				// The server's description is shown for every result code, not only success.
				showShortToastMessage(result.getResdesc());
				if ("0000".equals(result.getRescode())) {
					dismiss();
					if (handler != null)
						handler.sendEmptyMessage(0);
				}
			}

			@Override
			public void exception() {
				showShortToastMessage("评论失败,请稍后再试!");
			}
		}.execute();
	}
}
