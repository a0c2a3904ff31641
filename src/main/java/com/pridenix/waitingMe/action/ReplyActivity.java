/*
 * Shows one comment handed over in intent extras, loads its replies into a list, and lets the user
 * praise that comment or post a reply to it. onCreate runs init, which fills the header from the
 * extras and finds every view, then addListener, then loadinfo. The reply section stays invisible
 * until loadinfo gets a non-empty list back. The "type" extra picks which FlyApplication id
 * (topic, video or invention) each request carries. A successful reply bumps the shared
 * FlyApplication.topic_comment_msg count and posts message 0 to listHandler, which reloads the
 * list.
 */
package com.pridenix.waitingMe.action;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.AbstractActivity;
import com.pridenix.waitingMe.activity.FlyApplication;
import com.pridenix.waitingMe.adapter.ReplyCommentAdapter;
import com.pridenix.waitingMe.beans.BaseVo;
import com.pridenix.waitingMe.beans.GetSpecificCommentInfoVo;
import com.pridenix.waitingMe.beans.H_CommentListVo;
import com.pridenix.waitingMe.entity.VideoCommentVo;
import com.pridenix.waitingMe.fragment.H_FragmentCommentList;
import com.pridenix.waitingMe.fragment.LeftFragment;
import com.pridenix.waitingMe.invention.InventionDetailActivity;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.BitmapUtiles;
import com.pridenix.waitingMe.util.ExpressionUtil;
import com.pridenix.waitingMe.util.LogUtil;
import com.pridenix.waitingMe.util.MyAsyncTask;
import com.pridenix.waitingMe.util.TextUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ReplyActivity extends AbstractActivity {
	private boolean isReplyParent=false;//用于设置是否为回复父亲还是该条评论
	/**
	 * Overwritten in onCreate from the "type" extra. "0", "1" and "2" pick topicId, vedioId or
	 * inventionId; any other value makes both requests return null, so their callbacks do nothing.
	 */
	private String type="0";
	private ImageButton reply_title_back;
	private TextView reply_topic_comment_time,reply_topic_comment_inof,reply_topic_comment_msg,reply_topic_comment_zan,reply_topic_comment_nickname;
	private Button reply_button;
	private EditText reply_edittext;
	private LinearLayout reply_zan_icon_ll;
	private String userImageUrl="";
	private ImageView reply_topic_comment_icon;
	private ListView replyCommentListView;
	private ArrayList<GetSpecificCommentInfoVo> commentInfoVos = null;
	private ReplyCommentAdapter replyCommentAdapter;
	/**
	 * The list from the latest loadinfo, which a new ReplyCommentAdapter wraps on each reload.
	 */
	private ArrayList<VideoCommentVo> replyCommentInfo;
	/**
	 * listHandler turns message 0 into another loadinfo call.
	 */
	private Handler h,listHandler ;
	private RelativeLayout reply_rel;
	
	private View replyFootView = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		// Android needs window features requested before content is set, so this comes before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reply);
		init();
		// init has already found reply_rel. The section stays hidden until loadinfo returns at
		// least one reply.
		reply_rel.setVisibility(View.INVISIBLE);
		addListener();
		// The listeners read type only when clicked, so setting it after addListener still takes
		// effect.
		type=getIntent().getExtras().getString("type");
		loadinfo();
		// Made after the first loadinfo call; it is only used once a reply succeeds. The
		// no-argument Handler binds to this thread's looper, so reloads run on the UI thread.
		listHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					loadinfo();
					break;
				default:
					break;
				}
			}
		};
	}
	
	
	private void addListener() {
		
		reply_title_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		reply_zan_icon_ll.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new ItktAsyncTask<Void, Void, BaseVo>(false) {
					
					@Override
					public BaseVo before(Void... params) throws Exception {
						// Maps type to the kind code sent to clickZan: type "0" sends "1" with
						// topicId, "1" sends "2" with vedioId, "2" sends "3" with inventionId.
						return "0".equals(type)?
								RemoteImpl.getInstance().clickZan(getIntent().getExtras().getString("regetgetId"), "1", FlyApplication.topicId
								,getIntent().getExtras().getString("regetgetUserId"),getIntent().getExtras().getString("topicCommentId")):
								"1".equals(type)?
										RemoteImpl.getInstance().clickZan(getIntent().getExtras().getString("regetgetId"), "2", FlyApplication.vedioId
												,getIntent().getExtras().getString("regetgetUserId"),getIntent().getExtras().getString("topicCommentId")):
												"2".equals(type)?
												RemoteImpl.getInstance().clickZan(getIntent().getExtras().getString("regetgetId"), "3", FlyApplication.inventionId
														,getIntent().getExtras().getString("regetgetUserId"),getIntent().getExtras().getString("topicCommentId")):null;
											
					}

					public void after(BaseVo result) {
						if (result != null) {
							if (!"0000".equals(result.getRescode())) {
								//加载失败
								Toast.makeText(ReplyActivity.this, result.getResdesc(), Toast.LENGTH_SHORT).show();
								 
							} else {
								// Computed from the extra, not the current text: with
								// regetPraiseNum "5" the counter shows "6" after each successful
								// praise.
								reply_topic_comment_zan.setText(String.valueOf(Integer.valueOf(getIntent().getExtras().getString("regetPraiseNum"))+1) );
								// Each static handler is checked for null, so messages go only to
								// screens whose handler is set.
								if(LeftFragment.handler!=null){
									LeftFragment.handler.sendEmptyMessage(2);//更新个人中心的点赞次数
								}
								Toast.makeText(ReplyActivity.this, "好赞！", Toast.LENGTH_SHORT).show();
								// Message 0 asks the comment list and the invention detail screen
								// to refresh.
								if (H_FragmentCommentList.handler!=null) {
									H_FragmentCommentList.handler.sendEmptyMessage(0);
								}
								if (InventionDetailActivity.handler!=null) {
									InventionDetailActivity.handler.sendEmptyMessage(0);
								}
								
							}
						}
					}

					@Override
					public void exception() {
					}
				}.execute();
			}
		});
		reply_button.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only text that TextUtil.stringIsNotNull accepts is sent; otherwise the click
				// does nothing.
				if (TextUtil.stringIsNotNull(reply_edittext.getText().toString())) {
					new ItktAsyncTask<Void, Void, BaseVo>() {
						@Override
						public BaseVo before(Void... params) throws Exception {
							// The timestamp uses the Chinese year, month and day characters, four
							// spaces, then 24-hour time, taken from the device clock in the
							// default time zone.
							SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日    HH:mm:ss");      
							Date curDate = new Date(System.currentTimeMillis());
							String createDate = formatter.format(curDate);
							// The parent branch prefixes "对 name 说:" to the text and posts it with
							// addTopicComment under FlyApplication.topicCommentId. The other
							// branch uses addComment with type, the id chosen by type, and the
							// topicCommentId extra.
							if (isReplyParent) {
								LogUtil.i("发送的是父亲的id===="+FlyApplication.topicCommentUserId+"评论的id==="+FlyApplication.topicCommentId);
								return RemoteImpl.getInstance().addTopicComment("对 " + FlyApplication.replyParentName + " 说:" + reply_edittext.getText().toString(), FlyApplication.topicId, createDate,FlyApplication.topicCommentId);
							} else {
								LogUtil.i("发送的是评论的id===="+FlyApplication.topicCommentUserId+"父亲的id==="+FlyApplication.topicCommentUserId);
								return"0".equals(type)?
								RemoteImpl.getInstance().addComment(reply_edittext.getText().toString(),type, FlyApplication.topicId, createDate,getIntent().getExtras().getString("topicCommentId")):
								"1".equals(type)?
									RemoteImpl.getInstance().addComment(reply_edittext.getText().toString(),type, FlyApplication.vedioId, createDate,getIntent().getExtras().getString("topicCommentId")):
									"2".equals(type)?
											RemoteImpl.getInstance().addComment(reply_edittext.getText().toString(),type, FlyApplication.inventionId, createDate,getIntent().getExtras().getString("topicCommentId")):null;
							}
						}

						public void after(BaseVo result) {
							if (result != null) {
								if (!"0000".equals(result.getRescode())) {
									// 评论失败
									Toast.makeText(ReplyActivity.this, result.getResdesc(), Toast.LENGTH_SHORT).show();
								} else {
									// The new count comes from the shared string, not the view:
									// "3" becomes "4" and is stored back, so the next reply counts
									// from 4.
									reply_topic_comment_msg.setText(new StringBuilder().append((Integer.valueOf(FlyApplication.topic_comment_msg) + 1)).toString());
									FlyApplication.topic_comment_msg = (String) reply_topic_comment_msg.getText();
									Toast.makeText(ReplyActivity.this, result.getResdesc(), Toast.LENGTH_SHORT).show();
									reply_edittext.setText("");
									// Reloads the replies so the new one shows in the list.
									listHandler.sendEmptyMessage(0);
									if (H_FragmentCommentList.handler!=null) {
										H_FragmentCommentList.handler.sendEmptyMessage(0);
									}
									if (InventionDetailActivity.handler!=null) {
										InventionDetailActivity.handler.sendEmptyMessage(0);
									}
									// 评论成功，刷新评论列表
								}
							}
						}

						public void exception() {
						}
					}.execute();
				}
			}
		});
	}
	/**
	 * Must run before addListener and loadinfo, because both use the views found here.
	 */
	private void init() {
		replyCommentListView = (ListView) findViewById(R.id.reply_comment_listview);
		reply_zan_icon_ll = (LinearLayout) findViewById(R.id.reply_zan_icon_ll);
		reply_title_back = (ImageButton) findViewById(R.id.reply_title_back);
		reply_rel=(RelativeLayout) findViewById(R.id.reply_rel);
		reply_topic_comment_icon=(ImageView) findViewById(R.id.reply_topic_comment_icon);
		reply_topic_comment_nickname=(TextView) findViewById(R.id.reply_topic_comment_nickname);
		reply_topic_comment_time=(TextView) findViewById(R.id.reply_topic_comment_time);
		reply_topic_comment_inof=(TextView) findViewById(R.id.reply_topic_comment_inof);
		reply_topic_comment_msg = (TextView) findViewById(R.id.reply_topic_comment_msg);
		reply_topic_comment_zan = (TextView) findViewById(R.id.reply_topic_comment_zan);
		// The avatar loads asynchronously; the other header fields are set at once from the
		// extras.
		loadPhoto(getIntent().getExtras().getString("regetImage"),reply_topic_comment_icon);
		reply_topic_comment_nickname.setText(getIntent().getExtras().getString("regetNickName"));
		reply_topic_comment_time.setText(getIntent().getExtras().getString("regetCreateDate"));
		String content = getIntent().getExtras().getString("regetContent");
		LogUtil.i("由上个界面传过来的nickname为"+getIntent().getExtras().getString("regetNickName"));
		LogUtil.i("由上个界面传过来的评论内容为"+getIntent().getExtras().getString("regetContent"));
		// Matches '#' followed by exactly two CJK ideographs or two ASCII letters, such as "#ab".
		// ExpressionUtil swaps each match for an image from the head map.
		String zhengze = "#[\u4e00-\u9fa5]{2}|#[A-Za-z]{2}";
		SpannableString spannableString = ExpressionUtil
			.getExpressionString(ReplyActivity.this, content,zhengze,ExpressionUtil.getHeadMap(ReplyActivity.this));// 表情转换
		reply_topic_comment_inof.setText(spannableString);
		// May be null when the extra is absent; loadinfo then fills the count from the number of
		// replies loaded.
		reply_topic_comment_msg.setText(getIntent().getExtras().getString("regetReplyNum"));
		reply_topic_comment_zan.setText(getIntent().getExtras().getString("regetPraiseNum"));
		reply_edittext=(EditText) findViewById(R.id.reply_edittext);
		reply_button=(Button) findViewById(R.id.reply_button);
	}
	/**
	 * Fetches replies to the comment in the topicCommentId extra, scoped by
	 * FlyApplication.all_activity_id, and builds a fresh adapter each time.
	 */
	private void loadinfo() {
		new ItktAsyncTask<Void, Void, H_CommentListVo>() {

			@Override
			public H_CommentListVo before(Void... params) throws Exception {
				LogUtil.i("传递过来的topicId为====="+getIntent().getExtras().getString("topicCommentId"));
				// The calls pass "0" literals for the remaining parameters.
				return RemoteImpl.getInstance().getTopicComment(FlyApplication.all_activity_id, "0",getIntent().getExtras().getString("topicCommentId") , "0", "0");
			}

			@Override
			public void after(H_CommentListVo result) {
				if (result != null) {
					if (!"0000".equals(result.getRescode())) {
						// 加载失败
						Toast.makeText(ReplyActivity.this, result.getResdesc(), Toast.LENGTH_SHORT).show();
					} else {
						replyCommentInfo=result.getResult();
						// A null or empty list leaves the reply section hidden and only shows the
						// "no comments yet" toast.
						if (replyCommentInfo!=null && !replyCommentInfo.isEmpty()) {
							replyCommentAdapter=new ReplyCommentAdapter(ReplyActivity.this, replyCommentInfo,"0",false);
							replyCommentListView.setAdapter(replyCommentAdapter);
							// The news list hands on no reply count: the replies just loaded give it.
							if (getIntent().getExtras().getString("regetReplyNum") == null) {
								FlyApplication.topic_comment_msg = String.valueOf(replyCommentInfo.size());
								reply_topic_comment_msg.setText(FlyApplication.topic_comment_msg);
							}
							// Shown only here, after a non-empty load.
							reply_rel.setVisibility(View.VISIBLE);
						}else{
							showShortToastMessage("暂无评论！");
						}
						
					}
				}
			}

			@Override
			public void exception() {
			}
		}.execute();
	}
	/**
	 * Downloads the image in the background through MyAsyncTask. On success it stores the raw
	 * bitmap in the shared FlyApplication.PhotoBitmap and shows a rounded copy in iv; a null
	 * result leaves the view as it was.
	 */
	private void loadPhoto(final String imgUrl , final ImageView iv) {
		MyAsyncTask<Void, Void, Bitmap> asyncTask = new MyAsyncTask<Void, Void, Bitmap>(this, false) {
			
			@Override
			public Bitmap before(Void... params) throws Exception {
				return BitmapUtiles.getNetBitmap(imgUrl, ReplyActivity.this);
			}
			
			@Override
			public void after(Bitmap result) {
				if (result != null) {
					FlyApplication.PhotoBitmap=result;
					iv.setImageBitmap(BitmapUtiles.toRoundBitmap(FlyApplication.PhotoBitmap));
				}
			}
			
			@Override
			public void exception() {
			}
		};
		asyncTask.execute();
	}
}
