package com.pridenix.waitingMe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.cache.CacheFileUtil;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.api.RemoteImpl;
import com.pridenix.waitingMe.app.SinoValueManager;
import com.pridenix.waitingMe.entity.MessageCountVo;
import com.pridenix.waitingMe.entity.SystemMessageVo;
import com.pridenix.waitingMe.task.MyAsyncTask;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageActivity extends SinoBaseActivity {
	public final static String TAG = MessageActivity.class.getSimpleName();
	private TextView commentNum;
	private TextView systemNum;
	private TextView findNum;
	private TextView commentTime;
	private TextView systemTime;
	private TextView findTime;
	private TextView commentInfo;
	private TextView systemInfo;
	private TextView findInfo;

	private LinearLayout commentLayout;
	private LinearLayout systemLayout;
	private LinearLayout findLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_message);
		mTemplateTitleText.setText("消息");
		initView();
		// userId is set in onCreate, before onResume calls initCount, which passes it to the
		// request.
		userId = SinoValueManager.getUserId(this);
	};

	private String userId;

	private void initView() {
		commentNum = (TextView) findView(R.id.conment_num);
		systemNum = (TextView) findView(R.id.system_num);
		findNum = (TextView) findView(R.id.find_num);
		commentLayout = (LinearLayout) findView(R.id.message_layout);
		commentLayout.setOnClickListener(this);
		systemLayout = (LinearLayout) findView(R.id.system_layout);
		systemLayout.setOnClickListener(this);
		findLayout = (LinearLayout) findView(R.id.find_layout);
		findLayout.setOnClickListener(this);
		commentTime = (TextView) findView(R.id.comment_time);
		systemTime = (TextView) findView(R.id.system_time);
		findTime = (TextView) findView(R.id.find_time);
		commentInfo = (TextView) findView(R.id.comment_info);
		systemInfo = (TextView) findView(R.id.system_info);
		findInfo = (TextView) findView(R.id.find_info);
		// Badges and rows start hidden until the count request fills them in.
		hideView(commentNum, systemNum, findNum);
		hideView(commentLayout, systemLayout, findLayout);
		conmentLine = findView(R.id.comment_line);
		systemLine = findView(R.id.system_line);
	}

	private void initCount() {
		new MyAsyncTask<MessageCountVo>(this, true) {

			@Override
			public MessageCountVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getMessageCount(userId);
			}

			@Override
			public void after(MessageCountVo result) {
				// Badges and rows update only on "0000". Any other code leaves the views as they
				// were.
				if (result.getRescode().equals("0000")) {
					// Each count string must parse as an int, or parseInt throws.
					int reviewCount = Integer.parseInt(result.getReviewCount());
					int systemCount = Integer.parseInt(result.getSystemCount());
					int inventionCount = Integer.parseInt(result
							.getInventionCount());
					// Badges cap at 99, and values of 10 or more use the dot2 background. For
					// example, 150 shows "99" on dot2, and 7 shows "7" on dot1. Zero or negative
					// counts hide the badge.
					if (reviewCount > 0) {
						if (reviewCount == 99 || reviewCount > 99) {
							reviewCount = 99;
						}
						if (reviewCount >= 10) {
							commentNum.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.dot2));
						} else {
							commentNum.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.dot1));
						}
						showView(commentNum);
						commentNum.setText(String.valueOf(reviewCount));
					} else {
						hideView(commentNum);
					}
					commentTime.setText(result.getReviewDate());
					// The comment row is removed only when both the reviewer name and the content
					// are null or empty.
					if ((result.getReviewName() == null || result
							.getReviewName().equals(""))
							&& (result.getReviewContent() == null || result
									.getReviewContent().equals(""))) {
						hideViewForGone(commentLayout);
					} else {
						showView(commentLayout);
						commentInfo.setText(result.getReviewName()
								+ " 评论了您的寻人信息:"
								+ result.getReviewContent());
					}
					if (systemCount > 0) {
						if (systemCount == 99 || systemCount > 99) {
							systemCount = 99;
						}
						if (systemCount >= 10) {
							systemNum.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.dot2));
						} else {
							systemNum.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.dot1));
						}
						showView(systemNum);
						systemNum.setText(String.valueOf(systemCount));
					} else {
						hideView(systemNum);
					}
					// The system row's preview comes from the first locally cached message, while
					// its badge count comes from the server response.
					SystemMessageVo systemMessageVo = CacheFileUtil
							.getFirstMessage(MessageActivity.this);
					if (systemMessageVo != null) {
						showView(systemLayout);
						systemTime.setText(data2string(systemMessageVo
								.getMessageDate()));
						systemInfo.setText(systemMessageVo.getContent());
					} else {
						hideViewForGone(systemLayout);
						systemTime.setText("");
						systemInfo.setText("");
					}
					if (inventionCount > 0) {
						if (inventionCount == 99 || inventionCount > 99) {
							inventionCount = 99;
						}
						if (inventionCount >= 10) {
							findNum.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.dot2));
						} else {
							findNum.setBackgroundDrawable(getResources()
									.getDrawable(R.drawable.dot1));
						}
						showView(findNum);
						findNum.setText(String.valueOf(inventionCount));
					} else {
						hideView(findNum);
					}
					findTime.setText(result.getInventionDate());
					if (result.getInventionContent() == null
							|| result.getInventionContent().equals("")) {
						hideViewForGone(findLayout);
						findInfo.setText("");
					} else {
						showView(findLayout);
						findInfo.setText("您的寻人信息状态有更新:"
								+ result.getInventionContent());
					}
					// The divider under a row is removed when that row is the only one visible, so
					// no line is left hanging below the last entry, and shown again otherwise.
					if (commentLayout.getVisibility() == View.VISIBLE
							&& systemLayout.getVisibility() == View.GONE
							&& findLayout.getVisibility() == View.GONE) {
						hideViewForGone(conmentLine);
					} else {
						showView(conmentLine);
					}
					if ((systemLayout.getVisibility() == View.VISIBLE)
							&& (commentLayout.getVisibility() == View.GONE)
							&& (findLayout.getVisibility() == View.GONE)) {
						hideViewForGone(systemLine);
					} else {
						showView(systemLine);
					}
				}
			}

			@Override
			public void exception() {
				dismissDialog();
				showToast("网络出现异常");
				// On a request failure all three rows are removed, so no stale preview stays on
				// screen.
				hideViewForGone(findLayout);
				hideViewForGone(systemLayout);
				hideViewForGone(commentLayout);
			}
		}.execute();

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Counts reload on every resume, so the badges refresh after returning from a message
		// list.
		initCount();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v == commentLayout) {
			Bundle bundle = new Bundle();
			bundle.putString("type", "comment");
			goIntent(MessageListActivity.class, bundle);
		} else if (v == systemLayout) {
			Bundle bundle = new Bundle();
			bundle.putString("type", "system");
			goIntent(MessageListActivity.class, bundle);
		} else if (v == findLayout) {
			Bundle bundle = new Bundle();
			bundle.putString("type", "find");
			goIntent(MessageListActivity.class, bundle);
		}
	}

	/**
	 * The time is expected to be epoch milliseconds as a decimal string, formatted as yyyy-MM-dd
	 * HH:mm in the default time zone. Null or empty input returns "".
	 */
	private String data2string(String time) {
		String s = "";
		if (time != null && !time.equals("")) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			Date date = new Date(Long.parseLong(time));
			s = sdf.format(date);
		}
		return s;
	}

	private View systemLine;

	private View conmentLine;
}
