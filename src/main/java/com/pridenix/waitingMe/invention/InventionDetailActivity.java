/*
 * Detail screen for one missing-person record: onCreate reads the record id, thread id and display
 * mode from the launching intent, init binds the views and styles them for that mode, then
 * loadinfo fetches the record and fills the image carousel and text fields. In mode "1" the
 * comment list is fetched at start-up and again in every onResume, and opening the comment tab
 * fetches it again. The static handler is shared with the comment dialog, and a message to it
 * reloads the list. Tab clicks, the phone prompt, sharing and writing a comment are routed through
 * the single onClick switch.
 */
package com.pridenix.waitingMe.invention;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.action.ReplyActivity;
import com.pridenix.waitingMe.activity.AbstractActivity;
import com.pridenix.waitingMe.activity.FlyApplication;
import com.pridenix.waitingMe.activity.ViewPagerFlipView;
import com.pridenix.waitingMe.activity.Z_LoginActivity;
import com.pridenix.waitingMe.adapter.ReplyCommentAdapter;
import com.pridenix.waitingMe.beans.H_CommentListVo;
import com.pridenix.waitingMe.entity.VideoCommentVo;
import com.pridenix.waitingMe.beans.InventionDetailUrlVo;
import com.pridenix.waitingMe.beans.InventionDetailVo;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.FlyUtil;
import com.pridenix.waitingMe.util.LogUtil;
import com.pridenix.waitingMe.widget.H_CommentDialog;
import com.pridenix.waitingMe.widget.H_NormalDialog;

import java.util.ArrayList;

/**
 * 发明详情页
 * 
 * 
 */
public class InventionDetailActivity extends AbstractActivity implements
		OnClickListener {
	/** 上个页面传递过来的value,表示这是那个发明 */
	private String inventionId = "";
	/** 上个页面传递过来的value,发明的threadId */
	private String threadId = "";
	/** 上个页面传递过来的显示模式 */
	private String isShow = "1";
	/** 文字描述，评论栏目 */
	private RelativeLayout invention_write_comment_rel;
	/**
	 * Comment panel; shown by the comment tab and hidden by the introduction tab, always in the
	 * opposite state to invention_detail_introduce_rel.
	 */
	private RelativeLayout invention_detail_comment_rel;
	private RelativeLayout invention_detail_introduce_rel;
	private ImageButton invention_detail_back;
	/**
	 * Row that holds the introduction and comment tabs; init hides it in modes "0" and "2", so
	 * tabs can only be switched in mode "1".
	 */
	private LinearLayout invention_detail_type;;
	private TextView invention_detail_introduce_text;
	private TextView invention_detail_comment_text;
	/** 点击 简介 或者留言栏目 */
	private RelativeLayout invention_detail_introduce, invention_detail_comment;
	/**
	 * invention_detail_rel_com is visible only while the comment tab is selected;
	 * invention_detail_lunbotu_rel has its background cleared once the detail loads.
	 */
	private RelativeLayout invention_detail_lunbotu_rel, invention_detail_vedio_rel,invention_detail_rel_com;
	private RelativeLayout invention_detail_dabang_rel, invention_detail_inventioner,
			invention_detail_inventor_rel, invention_detail_lable_rel, invention_detail_video;
	private ImageView invention_detail_inventioner_img, invention_detail_video_img;
	private TextView invention_bottom_rank_info, invention_detail_inventioner_text,
			invention_detail_video_text;
	/** 联系人 */
	private TextView invention_detail_contact, lianxiren;
	/** 提交时间,类型，简介内容 */
	private TextView play_time, invention_type, invention_introduce,
	/** 提交时间信息,类型信息 */
	play_time_info, invention_type_info;
	private TextView invention_detail_middle_text;
	/** 白色分享按钮 */
	private TextView invention_detail_share_white,
			/** 编号 */
			invention_detail_code;
	/**
	 * Container that the carousel view built in loadinfo is added to.
	 */
	private RelativeLayout lunbotu;
	/** 简介选中时显示的图片 */
	private ImageView invention_detail_introduce_img,
	/** 留言选中时显示的图片 */
	invention_detail_comment_img,
	/** 如果评论列表有数据，显示红点 */
	invention_detail_red_comment;
	/** 线索的留言 listView */
	private ListView invention_detail_comment_listView;
	/** 名称 */
	private TextView invention_detail_name;
	/** 发明详情引用的url信息 */
	private ArrayList<InventionDetailUrlVo> inventionDetailUrlVos;
	/** 评论实体类 */
	private ArrayList<VideoCommentVo> InventionCommentInfo;
	/**
	 * Rebuilt on every successful non-empty comment fetch and replaces the list's previous
	 * adapter.
	 */
	private ReplyCommentAdapter replyCommentAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// Both steps run before super.onCreate and setContentView: isTemplate is then already set
		// when the base class's onCreate runs, and Android only accepts requestWindowFeature
		// before content is set.
		isTemplate = false;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.invention_detail);
		// The launching intent must carry extras, or getExtras() returns null. Most callers send
		// the mode as "detailtype"; with neither, no mode check matches and the title keeps
		// FlyApplication.classifyType.
		this.inventionId = getIntent().getExtras().getString("inventionId");
		// Also published on FlyApplication so that other screens can read which record is open.
		FlyApplication.inventionId = inventionId;
		this.threadId = getIntent().getExtras().getString("threadId");
		this.isShow = getIntent().getExtras().getString("isShow");
		// Stays null if neither key is present; every mode check below uses "x".equals(isShow), so
		// null simply matches no mode.
		if (isShow == null) isShow = getIntent().getExtras().getString("detailtype");

		// init must run first: loadinfo and getComment write to views that init looks up.
		init();
		loadinfo();
		if ("1".equals(isShow)) {
			getComment();
		}

	}

	/**
	 * 获取评论列表
	 */
	private void getComment() {
		// Loads the comment list once at creation. It differs from loadCommentList in showing no
		// "no comments" toast when the list is empty and in setting no intent flags on the reply
		// screen.
		new ItktOtherAsyncTask<Void, Void, H_CommentListVo>(false) {

			@Override
			public H_CommentListVo before(Void... params) throws Exception {
				// Same request as loadCommentList: type "2", this record's id and "0".
				return RemoteImpl.getInstance().getInventionComment("2",
						inventionId, "0");
			}

			@Override
			public void after(final H_CommentListVo result) {
				// A null result, an error code or an empty list all leave the red dot hidden; only
				// code "0000" with at least one comment shows it.
				if (result != null) {
					if (!"0000".equals(result.getRescode())) {
						Toast.makeText(InventionDetailActivity.this,
								result.getResdesc(), Toast.LENGTH_SHORT).show();
					} else {
						if (result.getResult().size() != 0) {

							InventionCommentInfo = new ArrayList<VideoCommentVo>();
							// The list is taken straight from the response, so the adapter and the
							// click handler below read the same entries by position.
							InventionCommentInfo = result.getResult();

							replyCommentAdapter = new ReplyCommentAdapter(
									InventionDetailActivity.this,
									InventionCommentInfo, "1", true);
							invention_detail_comment_listView
									.setAdapter(replyCommentAdapter);
							invention_detail_red_comment
									.setVisibility(View.VISIBLE);
							// The click handler is replaced each time a fetch succeeds; a tapped
							// row opens the login screen when no user is logged in.
							invention_detail_comment_listView
									.setOnItemClickListener(new OnItemClickListener() {

										@Override
										public void onItemClick(
												AdapterView<?> parent,
												View view, int position,
												long id) {
											LogUtil.i("寻人详情的评论列表被点击了");
											if (FlyApplication.USER_ID
													.equals("")) {
												Intent intent = new Intent(
														InventionDetailActivity.this,
														Z_LoginActivity.class);
												FlyUtil.intentForwardNetWork(
														InventionDetailActivity.this,
														intent);
											} else {
												// 跳转到回复页
												Intent intent = new Intent(
														InventionDetailActivity.this,
														ReplyActivity.class);
												// Before the reply screen opens, the reply count and
												// comment id of the tapped row are written to
												// FlyApplication statics as well as to the intent
												// extras.
												FlyApplication.topic_comment_msg = result
														.getResult()
														.get(position)
														.getReplyNum();
												FlyApplication.topicCommentId = result
														.getResult()
														.get(position)
														.getCommentId();
												intent.putExtra("type", "2");
												intent.putExtra(
														"topicCommentId",
														result.getResult()
																.get(position)
																.getCommentId());
												intent.putExtra("regetImage",
														result.getResult()
																.get(position)
																.getImage());
												intent.putExtra(
														"regetNickName",
														result.getResult()
																.get(position)
																.getNickName());
												intent.putExtra(
														"regetCreateDate",
														result.getResult()
																.get(position)
																.getCreateDate());
												intent.putExtra(
														"regetContent",
														result.getResult()
																.get(position)
																.getContent());
												intent.putExtra(
														"regetPraiseNum",
														result.getResult()
																.get(position)
																.getPraiseNum());
												intent.putExtra(
														"regetReplyNum",
														result.getResult()
																.get(position)
																.getReplyNum());
												intent.putExtra(
														"regetgetId",
														result.getResult()
																.get(position)
																.getId());
												intent.putExtra(
														"regetgetUserId",
														result.getResult()
																.get(position)
																.getUserId());

												FlyUtil.intentForwardNetWork(
														InventionDetailActivity.this,
														intent);
											}
										}
									});

						} else {
							invention_detail_red_comment
									.setVisibility(View.GONE);
						}
					}
				}else{
					// Reached when the request returns null.
					invention_detail_red_comment.setVisibility(View.GONE);
				}
			}

			@Override
			public void exception() {

			}
		}.execute();
	}

	/**
	 * 初始化界面，根据isShow调整显示内容
	 */
	private void init() {
		// 拨打电话
		findViewById(R.id.phone_call).setOnClickListener(this);
		// First version of the shared static handler: any message reloads the comment list. The
		// comment-tab click listener later replaces it with one that reacts only to what == 0.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				loadCommentList();
			}
		};
		// 评论列表
		invention_detail_comment_listView = (ListView) findViewById(R.id.invention_detail_comment_listView);

		invention_write_comment_rel = (RelativeLayout) findViewById(R.id.invention_write_comment_rel);
		invention_detail_comment_rel = (RelativeLayout) findViewById(R.id.invention_detail_comment_rel);
		invention_detail_introduce_rel = (RelativeLayout) findViewById(R.id.invention_detail_introduce_rel);
		invention_detail_type = (LinearLayout) findViewById(R.id.invention_detail_type);

		invention_detail_rel_com= (RelativeLayout) findViewById(R.id.invention_detail_rel_com);
		
		invention_detail_back = (ImageButton) findViewById(R.id.invention_detail_back);
		invention_detail_share_white = (TextView) findViewById(R.id.invention_detail_share_white);
		lunbotu = (RelativeLayout) findViewById(R.id.invention_detail_lunbotu);
		invention_detail_middle_text = (TextView) findViewById(R.id.invention_detail_middle_text);
		play_time = (TextView) findViewById(R.id.play_time);
		invention_type = (TextView) findViewById(R.id.invention_type);
		play_time_info = (TextView) findViewById(R.id.play_time_info);
		play_time_info = (TextView) findViewById(R.id.play_time_info);
		invention_type_info = (TextView) findViewById(R.id.invention_type_info);
		invention_introduce = (TextView) findViewById(R.id.invention_introduce);
		invention_detail_lunbotu_rel = (RelativeLayout) findViewById(R.id.invention_detail_lunbotu_rel);
		invention_detail_introduce = (RelativeLayout) findViewById(R.id.invention_detail_introduce);
		invention_detail_comment = (RelativeLayout) findViewById(R.id.invention_detail_comment);
		invention_detail_introduce_text = (TextView) findViewById(R.id.invention_detail_introduce_text);
		invention_detail_comment_text = (TextView) findViewById(R.id.invention_detail_comment_text);
		invention_detail_name = (TextView) findViewById(R.id.invention_detail_name);
		invention_detail_code = (TextView) findViewById(R.id.invention_detail_code);
		invention_detail_contact = (TextView) findViewById(R.id.invention_detail_contact);
		invention_detail_introduce_img = (ImageView) findViewById(R.id.invention_detail_introduce_img);
		invention_detail_comment_img = (ImageView) findViewById(R.id.invention_detail_comment_img);
		invention_detail_red_comment = (ImageView) findViewById(R.id.invention_detail_red_comment);

		// The tabs, back button, share button and phone button (above) all go through onClick; the
		// write-comment row gets its own listener in the comment-tab case.
		invention_detail_introduce.setOnClickListener(this);
		invention_detail_comment.setOnClickListener(this);
		invention_detail_back.setOnClickListener(this);
		invention_detail_share_white.setOnClickListener(this);
		// Default title; the mode checks below overwrite it for "0", "1" and "2", so it survives
		// only when isShow matches none of them.
		invention_detail_middle_text.setText(FlyApplication.classifyType);

		// Mode "0": hides the tab row and the share button, but keeps the type row.
		if ("0".equals(isShow)) {
			invention_detail_type.setVisibility(View.GONE);
			invention_detail_share_white.setVisibility(View.GONE);
		}
		// Mode "2": additionally hides the type label and its value, and the title below becomes
		// the clue variant.
		if ("2".equals(isShow)) {
			invention_detail_type.setVisibility(View.GONE);
			invention_type.setVisibility(View.GONE);
			invention_detail_share_white.setVisibility(View.GONE);
			invention_type_info.setVisibility(View.GONE);

		}
		if ("0".equals(isShow) || "1".equals(isShow)) {
			invention_detail_middle_text.setText("寻人信息");
		}
		if ("2".equals(isShow)) {
			invention_detail_middle_text.setText("寻人线索");
		}
	}

	/**
	 * 简介、留言
	 */
	@Override
	public void onClick(View v) {
		// Cases are matched by view id, so a view only reaches a case if its listener was set to
		// this activity.
		switch (v.getId()) {
		case R.id.invention_detail_back:
			InventionDetailActivity.this.finish();
			break;
		// Selects the introduction tab: pressed colors and its indicator image, the introduction
		// panel shown and both comment panels hidden.
		case R.id.invention_detail_introduce:
			invention_detail_introduce
					.setBackgroundColor(getResources().getColor(
							R.color.title_pressed));
			invention_detail_comment.setBackgroundColor(getResources()
					.getColor(R.color.title_not_pressed));
			invention_detail_introduce_text.setTextColor(getResources()
					.getColor(R.color.old_timey_title_bg));
			invention_detail_comment_text.setTextColor(getResources().getColor(
					R.color.wenzihui));
			invention_detail_introduce_img.setVisibility(View.VISIBLE);
			invention_detail_comment_img.setVisibility(View.GONE);

			invention_detail_introduce_rel.setVisibility(View.VISIBLE);
			invention_detail_comment_rel.setVisibility(View.GONE);
			
			invention_detail_rel_com.setVisibility(View.GONE);
			break;
		case R.id.invention_detail_comment:
			// Selects the comment tab, the mirror image of the introduction case, then reloads the
			// comments so the list is fresh each time the tab is opened.
			invention_detail_rel_com.setVisibility(View.VISIBLE);
			invention_detail_introduce.setBackgroundColor(getResources()
					.getColor(R.color.title_not_pressed));
			invention_detail_comment.setBackgroundColor(getResources().getColor(
					R.color.title_pressed));
			invention_detail_introduce_text.setTextColor(getResources()
					.getColor(R.color.wenzihui));
			invention_detail_comment_text.setTextColor(getResources().getColor(
					R.color.old_timey_title_bg));
			invention_detail_introduce_img.setVisibility(View.GONE);
			invention_detail_comment_img.setVisibility(View.VISIBLE);
			invention_detail_introduce_rel.setVisibility(View.GONE);
			invention_detail_comment_rel.setVisibility(View.VISIBLE);

			// The listener is attached again on every switch to the comment tab, replacing the
			// previous one. Like the write_comment case in onClick, this path checks the login
			// state before opening the dialog.
			invention_write_comment_rel
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							if (FlyApplication.USER_ID.equals("")) {
								Intent intent = new Intent(InventionDetailActivity.this,
										Z_LoginActivity.class);
								FlyUtil.intentForwardNetWork(InventionDetailActivity.this,
										intent);
								return;
							}
							// The static handler is replaced on every tap, and the dialog receives
							// this new instance; a message with what == 0 reloads the list here.
							handler = new Handler() {
								@Override
								public void handleMessage(Message msg) {
									switch (msg.what) {
									case 0: {

										LogUtil.i("InventionDetail里面的handler执行了吗？===================");
										loadCommentList();
									}
										break;
									default:
										break;
									}
								}
							};
							
							// The dialog is given the activity twice and the shared handler, then
							// setParam passes type "2", the button drawable and this record's id.
							Dialog dialog = new H_CommentDialog(
									InventionDetailActivity.this,
									InventionDetailActivity.this,
									R.style.NewDialog, handler);
							LogUtil.i("发明详情中添加评论的inventionid===="+inventionId);
							((H_CommentDialog) dialog).setParam("2",R.drawable.comment_button_selector, inventionId,"");
							dialog.show();
						}
					});
			// 获取评论列表
			loadCommentList();
			// The loadCommentList call above runs before the user writes anything, so a tab switch
			// with no new comments still shows the "no comments" toast on an empty list.
			break;
		// 输入评论的栏目，点击弹出评论对话框
		case R.id.invention_write_comment_rel:

			// A logged-out user (empty USER_ID) is sent to the login screen; otherwise this
			// variant builds the comment dialog without the handler.
			if (FlyApplication.USER_ID.equals("")) {
				Intent intent = new Intent(this, Z_LoginActivity.class);
				FlyUtil.intentForwardNetWork(this, intent);
			} else {

				Dialog dialog = new H_CommentDialog(
						InventionDetailActivity.this, R.style.NewDialog);
				((H_CommentDialog) dialog).setParam("2",R.drawable.comment_button_selector, inventionId,"");
				dialog.show();
			}
			break;
		case R.id.phone_call:
			final H_NormalDialog normalDialog = new H_NormalDialog(
					InventionDetailActivity.this, "是否拨打：400-000-0000?", "确定",
					"取消");
			// Nothing is dialled directly: confirming starts ACTION_DIAL with the tel: URI, which
			// only opens the dialer with the number filled in, and then closes the prompt.
			normalDialog.setEnsureBtnListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:4000000000"));
					InventionDetailActivity.this.startActivity(intent);
					normalDialog.cancel();
				}
			});
			normalDialog.show();
			break;
		case R.id.invention_detail_share_white:
			// Sharing needs a logged-in user; setShare on the base class is called with null and
			// true.
			if (FlyApplication.USER_ID.equals("")) {
				Intent intent = new Intent(this, Z_LoginActivity.class);
				FlyUtil.intentForwardNetWork(this, intent);
			} else {
				setShare(null, true);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Only mode "1" reloads on resume, so comments written on the reply screen show up on
		// return; combined with onCreate, the first start sends two comment requests.
		if ("1".equals(isShow)) {
			loadCommentList();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Because the handler is static, pending messages are dropped and the field is cleared, so
		// nothing calls loadCommentList for an activity that has been destroyed.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		handler = null;
	}

	/**
	 * 评论的handler更新界面
	 */
	public static Handler handler;

	/**
	 * Fetches the record by inventionId and threadId; on code "0000" it fills the carousel and
	 * text fields, on another code it shows the server's message, and on a null result it does
	 * nothing.
	 */
	private void loadinfo() {
		new ItktAsyncTask<Void, Void, InventionDetailVo>() {

			@Override
			public InventionDetailVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getInventionDetailVo(
						inventionId, threadId);
			}

			@Override
			public void after(InventionDetailVo result) {
				if (result != null) {
					if ("0000".equals(result.getRescode())) {
						// 取出发明的url
						invention_detail_lunbotu_rel.setBackgroundResource(0);
						LogUtil.i("发明详情=============================");
						inventionDetailUrlVos = new ArrayList<InventionDetailUrlVo>();
						inventionDetailUrlVos = result.getResult();
						// Two arrays of the same length as the URL list: image URLs and captions,
						// with every caption empty. Three entries give three images and three ""
						// captions.
						String[] lunbotuImage = new String[inventionDetailUrlVos
								.size()];
						String[] strcontents = new String[inventionDetailUrlVos
								.size()];
						int imageIndex = 0;
						int contentIndex = 0;
						// This loop variable shares its name with the lunbotu field only inside
						// the loop; the addView call after the loop uses the RelativeLayout field.
						for (InventionDetailUrlVo lunbotu : inventionDetailUrlVos) {
							lunbotuImage[imageIndex++] = lunbotu
									.getInventionImageUrl();
							LogUtil.i("轮播图的url为======"
									+ lunbotu.getInventionImageUrl());
							strcontents[contentIndex++] = "";
						}
						// A new carousel with auto-paging turned off is built on each successful
						// load and appended to the container.
						ViewPagerFlipView my = new ViewPagerFlipView(
								InventionDetailActivity.this);
						my.setImgurls(lunbotuImage); // 是地址
						my.setStrcontents(strcontents); // 是内容
						my.setAuto_ViewPager(false);
						lunbotu.addView(my.loadView());
						// Keeps only the text before the first space, so a value of the form "A B"
						// shows "A".
						play_time_info.setText(result.getSubmitTime()
								.split(" ")[0]);
						// Type codes "1" to "9" each map to one label; any other value leaves the
						// type field with its layout text.
						String returntype = result.getType();
						if ("1".equals(returntype)) {
							invention_type_info.setText("家寻亲人");
						}
						if ("2".equals(returntype)) {
							invention_type_info.setText("亲人寻家");
						}
						if ("3".equals(returntype)) {
							invention_type_info.setText("道歉寻人");
						}
						if ("4".equals(returntype)) {
							invention_type_info.setText("感恩寻人");
						}
						if ("5".equals(returntype)) {
							invention_type_info.setText("台海寻亲");
						}
						if ("6".equals(returntype)) {
							invention_type_info.setText("寻找老友");
						}
						if ("7".equals(returntype)) {
							invention_type_info.setText("战友情深");
						}
						if ("8".equals(returntype)) {
							invention_type_info.setText("同学之情");
						}
						if ("9".equals(returntype)) {
							invention_type_info.setText("其他寻人");
						}
						invention_introduce.setText(result.getInventionDesc());
						invention_detail_name
								.setText(result.getMissTitle());
						invention_detail_code.setText(result.getCode());
					} else {
						// Error codes show the server's description; the carousel and the fields
						// stay as the layout defined them.
						Toast.makeText(InventionDetailActivity.this,
								result.getResdesc(), Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void exception() {

			}
		}.execute();
	}

	/**
	 * 根据inventionId获取评论列表
	 */
	private void loadCommentList() {
		// Reloads the comment list; called from the handler, from the comment tab and from
		// onResume. It matches getComment apart from the empty-list toast and the intent flags on
		// the reply screen.
		new ItktAsyncTask<Void, Void, H_CommentListVo>(false) {

			@Override
			public H_CommentListVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getInventionComment("2",
						inventionId, "0");
			}

			@Override
			public void after(final H_CommentListVo result) {
				if (result != null) {
					if (!"0000".equals(result.getRescode())) {
						Toast.makeText(InventionDetailActivity.this,
								result.getResdesc(), Toast.LENGTH_SHORT).show();
					} else {
						// Same branches as getComment: a non-empty list replaces the adapter and
						// shows the red dot, and an empty list hides it.
						if (result.getResult().size() != 0) {

							InventionCommentInfo = new ArrayList<VideoCommentVo>();
							InventionCommentInfo = result.getResult();

							replyCommentAdapter = new ReplyCommentAdapter(
									InventionDetailActivity.this,
									InventionCommentInfo, "1", true);
							invention_detail_comment_listView
									.setAdapter(replyCommentAdapter);
							invention_detail_red_comment
									.setVisibility(View.VISIBLE);
							LogUtil.i("发明详情的评论有数据？？？？？？？？？？？？？？？？？？？？？");
							invention_detail_comment_listView
									.setOnItemClickListener(new OnItemClickListener() {

										@Override
										public void onItemClick(
												AdapterView<?> parent,
												View view, int position,
												long id) {
											LogUtil.i("寻人详情的评论列表被点击了");
											if (FlyApplication.USER_ID
													.equals("")) {
												Intent intent = new Intent(
														InventionDetailActivity.this,
														Z_LoginActivity.class);
												FlyUtil.intentForwardNetWork(
														InventionDetailActivity.this,
														intent);
											} else {
												// 跳转到回复页
												Intent intent = new Intent(
														InventionDetailActivity.this,
														ReplyActivity.class);
												FlyApplication.topic_comment_msg = result
														.getResult()
														.get(position)
														.getReplyNum();
												FlyApplication.topicCommentId = result
														.getResult()
														.get(position)
														.getCommentId();
												intent.putExtra("type", "2");
												intent.putExtra(
														"topicCommentId",
														result.getResult()
																.get(position)
																.getCommentId());
												intent.putExtra("regetImage",
														result.getResult()
																.get(position)
																.getImage());
												intent.putExtra(
														"regetNickName",
														result.getResult()
																.get(position)
																.getNickName());
												intent.putExtra(
														"regetCreateDate",
														result.getResult()
																.get(position)
																.getCreateDate());
												intent.putExtra(
														"regetContent",
														result.getResult()
																.get(position)
																.getContent());
												intent.putExtra(
														"regetPraiseNum",
														result.getResult()
																.get(position)
																.getPraiseNum());
												intent.putExtra(
														"regetReplyNum",
														result.getResult()
																.get(position)
																.getReplyNum());
												intent.putExtra(
														"regetgetId",
														result.getResult()
																.get(position)
																.getId());
												intent.putExtra(
														"regetgetUserId",
														result.getResult()
																.get(position)
																.getUserId());

												// This path starts the reply screen as a new task
												// that is kept out of the recent-apps list;
												// getComment's click handler sets no flags.
												intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
														| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
												FlyUtil.intentForwardNetWork(
														InventionDetailActivity.this,
														intent);
											}
										}
									});

						} else {
							invention_detail_red_comment
									.setVisibility(View.GONE);
							// Shown on every empty reload, including the ones from onResume and
							// from opening the comment tab.
							showShortToastMessage("暂无评论！");
							LogUtil.i("发明muouyouyouyoyu有数据？？？？？？？？？？？？？？？？？？？？？");
						}
					}
				} else {
					// Null response: the red dot is hidden and no message is shown.
					invention_detail_red_comment.setVisibility(View.GONE);
				}
			}

			@Override
			public void exception() {

			}
		}.execute();
	}

}
