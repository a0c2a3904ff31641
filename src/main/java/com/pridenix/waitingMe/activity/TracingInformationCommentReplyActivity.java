/*
 * Shows one comment with its replies and lets a signed-in user reply to it or praise it. The
 * comment arrives as a serialized VideoCommentVo extra. initData reads it and starts the
 * reply-list request, and initView fills the header from it. Replies typed in CommentDialog come
 * back through onAddComment to commentReply, which posts them and puts the returned reply at the
 * top of mData. mData is the list the adapter shows. On leaving, back hands position, isPraise and
 * commentNum to the caller as the activity result.
 */
package com.pridenix.waitingMe.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.adapter.VideoCommentReplayAdapter;
import com.pridenix.waitingMe.api.RemoteImpl;
import com.pridenix.waitingMe.app.SinoValueManager;
import com.pridenix.waitingMe.entity.CommentListVo;
import com.pridenix.waitingMe.entity.SinoBaseEntity;
import com.pridenix.waitingMe.entity.VideoCommentVo;
import com.pridenix.waitingMe.task.MyAsyncTask;
import com.pridenix.waitingMe.util.DeviceUtils;
import com.pridenix.waitingMe.util.ExpressionUtil;
import com.pridenix.waitingMe.view.CircleImageDrawable;
import com.pridenix.waitingMe.view.CommentDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TracingInformationCommentReplyActivity extends SinoBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,CommentDialog.AddComment {

	/**
	 * The adapter holds mData through setListData, so every change to mData must be followed by
	 * notifyDataSetChanged.
	 */
	private VideoCommentReplayAdapter mAdapter;
	private List<VideoCommentVo> mData;
	/**
	 * Expression lookup table that getExpressionString uses to turn matched tags in the comment
	 * text into images.
	 */
	private Map<String, String> map;
	private ListView mListView;
	private TextView tvPersonName;
	private TextView tvCommentTime;
	private TextView tvCommentContent;
	private TextView tvPraiseNums;
	private TextView tvReplyNums;
	private ImageView ivPersonAvater;
	private EditText etReplyContent;
	private EditText commentContent;
	private CommentDialog commentDialog;
	private VideoCommentVo commentVo;
	private TextView commentSend;
	/**
	 * Page number sent with the reply-list request; nothing in this class changes it from 1.
	 */
	private int page=1;
	/**
	 * Becomes true after a successful praise and is returned to the caller by back.
	 */
	private boolean isPraise;
	/**
	 * List position received from the caller, returned unchanged so the caller can find the row to
	 * update.
	 */
	private int position;
	/**
	 * Counts replies posted successfully during this visit, e.g. two successful replies return 2.
	 */
	private int commentNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tracing_information_comment_reply);
		// initData must run before initView, because initView reads commentVo and calls
		// bitmapUtils, and both are set in initData.
		initData();
		initView();
		addListener();
	}
	
	private void addListener() {
		// bottom_reply, et_reply_content and tv_reply all lead to the same sign-in check in
		// onClick.
		findViewById(R.id.tv_reply).setOnClickListener(this);
		findViewById(R.id.et_reply_content).setOnClickListener(this);
		mTemplateLeftImg.setOnClickListener(this);
		findViewById(R.id.iv_praise).setOnClickListener(this);
		findViewById(R.id.tv_reply).setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		findViewById(R.id.bottom_reply).setOnClickListener(this);
	}

	private void initData() {
		// Assigns the inherited bitmapUtils here so that initView can load the avatar with it.
		bitmapUtils = new BitmapUtils(getApplicationContext());
		position=getIntent().getIntExtra("position", 0);
		commentVo = (VideoCommentVo) getIntent().getSerializableExtra("VideoCommentVo");
		mData = new ArrayList<VideoCommentVo>();
		queryTracingInformationCommentList();
	}

	private void initView() {
		// The dialog reports submitted text back through onAddComment because this activity
		// registers itself as its AddComment.
		commentDialog=new CommentDialog(this);
		commentDialog.setAddComment(this);
		map = ExpressionUtil.getHeadMap(this);
		// Rebinds the inherited title views to the views in this layout.
		mTemplateTitleText = (TextView) findViewById(R.id.title_middle_tv);
		mTemplateLeftImg = (ImageView) findViewById(R.id.title_left_btn_img);
		mTemplateRightImg = (ImageView) findViewById(R.id.title_right_btn_img);

		ivPersonAvater = (ImageView) findViewById(R.id.iv_person_avater);
		tvPersonName = (TextView) findViewById(R.id.tv_person_name);
		tvCommentTime = (TextView) findViewById(R.id.tv_comment_time);
		tvCommentContent = (TextView) findViewById(R.id.tv_comment_content);
		tvPraiseNums = (TextView) findViewById(R.id.tv_praise_nums);
		tvReplyNums = (TextView) findViewById(R.id.tv_reply_nums);
		etReplyContent = (EditText) findViewById(R.id.et_reply_content);

		mListView = (ListView) findViewById(R.id.video_detailcom_replaylistview);

		mAdapter = new VideoCommentReplayAdapter(this);
		mListView.setAdapter(mAdapter);
		mAdapter.setListData(mData);
		mTemplateTitleText.setText("评论回复");
		bitmapUtils.display(ivPersonAvater, commentVo.getImage(), new BitmapLoadCallBack<View>() {

			@Override
			public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
				// Only a loaded bitmap is replaced by a circular drawable; on failure the image
				// view is left as it is.
				if (bitmap != null) {
					ivPersonAvater.setImageDrawable(new CircleImageDrawable(bitmap));
				}
			}

			@Override
			public void onLoadFailed(View container, String uri, Drawable drawable) {

			}
		});
		tvPersonName.setText(commentVo.getNickName());
		tvCommentTime.setText(commentVo.getCreateDate());
		// Matches a # followed by two CJK ideographs or by two Latin letters. These are the tags
		// that getExpressionString replaces with images from map.
		String zhengze = "#[\u4e00-\u9fa5]{2}|#[A-Za-z]{2}";
		SpannableString spannableString = ExpressionUtil.getExpressionString(this, commentVo.getContent(), zhengze, map);
		tvCommentContent.setText(spannableString);
		// The praise and reply counts shown here are later parsed with Integer.parseInt and
		// incremented, so they must be plain decimal text.
		tvPraiseNums.setText(commentVo.getPraiseNum());
		tvReplyNums.setText(commentVo.getReplyNum());
	}

	private void queryTracingInformationCommentList() {
		MyAsyncTask<CommentListVo> task = new MyAsyncTask<CommentListVo>(this, true) {

			@Override
			public CommentListVo before(Void... params) throws Exception {
				String imei = DeviceUtils.getIMEI(TracingInformationCommentReplyActivity.this);
				// Replies are requested by the parent comment's user id, comment id and id, for
				// the current page.
				return RemoteImpl.getInstance().queryTracingInformationReplyList(imei,commentVo.getUserId(),commentVo.getCommentId(),"1","",commentVo.getId(),"","0",String.valueOf(page));
			}

			@Override
			public void after(CommentListVo result) {
				// Only a 0000 rescode with a non-empty list changes mData. New rows are appended
				// after those already shown, and any other response is ignored silently.
				if (result.getRescode().equals("0000")) {
					ArrayList<VideoCommentVo>  requestList = result.getResult();
					if(requestList!=null&&requestList.size()>0){
						mData.addAll(requestList);
						mAdapter.notifyDataSetChanged();
					}
					
				}

			}

			@Override
			public void exception() {

			}
		};
		task.execute();
	}

	/**
	 * Posts the reply and parses the raw JSON response. On rescode 0000 it adds one to commentNum
	 * and to the shown reply count, clears the input, and inserts the first returned reply at the
	 * top. Any other rescode shows a failure toast. A JSONException is only printed.
	 */
	private void commentReply(String content) {
		MyAsyncTask<String> task = new MyAsyncTask<String>(this, true) {

			@Override
			public String before(Void... params) throws Exception {
				String imei = DeviceUtils.getIMEI(TracingInformationCommentReplyActivity.this);
				// onClick opens the dialog only when this user id is not null, so a reply is
				// posted for a signed-in user.
				String userId=SinoValueManager.getUserId(TracingInformationCommentReplyActivity.this);
				return RemoteImpl.getInstance().commentTracingInformation(imei, userId, commentVo.getCommentId(), content, "1", "",commentVo.getId(),"");
			}

			@Override
			public void after(String result) {
				try {
					JSONObject json  = new JSONObject(result);
					if (json.getString("rescode").equals("0000")) {
						commentNum+=1;
						// For example, a shown count of "3" becomes "4". A non-numeric text here
						// makes parseInt throw NumberFormatException.
						tvReplyNums.setText(String.valueOf(Integer.parseInt(tvReplyNums.getText().toString())+1));
						etReplyContent.setText("");
						String result1=json.getString("result1");
						// result1 holds a JSON array of replies. Only its first element is used,
						// and inserting it at index 0 puts the new reply first.
						List<VideoCommentVo> list=JSON.parseArray(result1, VideoCommentVo.class);
						if(list!=null&&list.size()>0){
							VideoCommentVo vo=list.get(0);
							mData.add(0, vo);
							mAdapter.notifyDataSetChanged();
						}
					}else{
						Toast.makeText(TracingInformationCommentReplyActivity.this, "回复失败", Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void exception() {

			}
		};
		task.execute();
	}
	
	/**
	 * Sends a praise for the comment. On rescode 0000 it sets isPraise and adds one to the shown
	 * count, e.g. 7 becomes 8. The server's resdesc is shown as a toast whatever the rescode is.
	 */
	private void praise() {
		MyAsyncTask<SinoBaseEntity> task = new MyAsyncTask<SinoBaseEntity>(this, true) {

			@Override
			public SinoBaseEntity before(Void... params) throws Exception {
				return RemoteImpl.getInstance().clickVideoZan(TracingInformationCommentReplyActivity.this, "1", commentVo.getCommentId(), commentVo.getUserId(),commentVo.getCommentId());
			}

			@Override
			public void after(SinoBaseEntity result) {
			if (result.getRescode().equals("0000")){
				isPraise=true;
				int currentPraiseNum=Integer.parseInt(tvPraiseNums.getText().toString());
				tvPraiseNums.setText(String.valueOf(currentPraiseNum+1));
			}
			Toast.makeText(TracingInformationCommentReplyActivity.this, result.getResdesc(), Toast.LENGTH_SHORT).show();

			}

			@Override
			public void exception() {

			}
		};
		task.execute();
	}



	/**
	 * Returns the received position, the praise flag and the new-reply count. The caller
	 * matches on these keys.
	 */
	private void back() {
		Intent intent = new Intent(TracingInformationCommentReplyActivity.this, TracingInformationCommentReplyActivity.class);
		intent.putExtra("position", position);
		intent.putExtra("isPraise", isPraise);
		intent.putExtra("commentNum", commentNum);
		setResult(TracingInformationDetailActivity.RESULT_CODE, intent);
		// setResult is called before finish so the result is in place when the activity closes.
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_left_btn_img:
			back();
			break;
		case R.id.bottom_reply:
		case R.id.et_reply_content:
		case R.id.tv_reply:	
			// A null user id means nobody is signed in. The login screen opens instead of the
			// dialog, and the user has to tap again after logging in.
			if(SinoValueManager.getUserId(TracingInformationCommentReplyActivity.this)==null){
				Intent intent=new Intent(TracingInformationCommentReplyActivity.this, LogInActivity.class);
				startActivity(intent);
			}else{
				commentDialog.show();
			}
			break;
		case R.id.iv_praise:
			praise();
			break;
		}

	}

	@Override
	public void onBackPressed() {
		back();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onAddComment(String content) {
		commentReply(content);
	}

}
