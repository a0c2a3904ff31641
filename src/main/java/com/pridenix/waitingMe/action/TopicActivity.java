/*
 * Shows one topic (its header with name, description, image and participant count) above a list of
 * its comments, with tabs for the newest and hottest ordering. onCreate builds the views, wires
 * the listeners and loads the header, and onResume loads the first comment page. Every list change
 * goes through LoadCommentList, which clears or appends to the one list the adapter shares, based
 * on the key and the page counters held in fields. The pull view calls back into onHeaderRefresh
 * and onFooterRefresh, and the comment dialog posts message 0 to topicHandler after a comment is
 * added. Clicking a comment saves its ids in SharedPreferences and in FlyApplication statics, then
 * opens ReplyActivity.
 */
package com.pridenix.waitingMe.action;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.AbstractActivity;
import com.pridenix.waitingMe.activity.FlyApplication;
import com.pridenix.waitingMe.activity.Z_LoginActivity;
import com.pridenix.waitingMe.adapter.TopicCommentAdapter;
import com.pridenix.waitingMe.beans.GetTopicVo;
import com.pridenix.waitingMe.beans.H_CommentListVo;
import com.pridenix.waitingMe.entity.VideoCommentVo;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.FlyUtil;
import com.pridenix.waitingMe.util.LogUtil;
import com.pridenix.waitingMe.util.SharedPreferenceUtil;
import com.pridenix.waitingMe.widget.H_CommentDialog;
import com.pridenix.waitingMe.view.pulltorefresh.PullToRefreshView;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

/**
 * Implements both refresh listeners, so init registers the activity itself with the pull view for
 * pull-down and pull-up.
 */
public class TopicActivity extends AbstractActivity implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener {
	private View listViewHead = null;
	private ImageView topic_title_img;// 话题logo
	private TextView topic_join_num, topic_title_name, topic_name, topic_Desc;// 参与数量，标题名称
	private Button icon_share_white;
	private PullToRefreshView pullToRefreshView;
	private ImageView hot_comment_img;
	private ImageView new_comment_img, recommand_comment_img;
	private ListView topicCommentListView;
	private TopicCommentAdapter topicCommentAdapter;
	/**
	 * Holds the full hot list from the latest response; at most its first ten entries are copied
	 * into topicCommentInfo.
	 */
	private ArrayList<VideoCommentVo> topicCommentInfo1;
	/**
	 * The adapter gets this same instance in init, and it is only cleared and appended to, never
	 * reassigned, so notifyDataSetChanged is enough to show changes.
	 */
	private ArrayList<VideoCommentVo> topicCommentInfo = new ArrayList<VideoCommentVo>();// 存放话题评论
	private ImageButton titleBackRel;// 返回按钮
	private RelativeLayout new_comment_rel, recommand_comment_rel, topic_title_img_rel, add_comment_rel, hot_comment_rel;
	// 新的和最热的分类切换
	private String key = "0";// 默认0 最新 1热评2推荐
	private int screenWidth;// 屏幕的宽
	private int screenHeight = 0;
	/**
	 * Built in onCreate and passed to every H_CommentDialog, so the dialog can post back to this
	 * activity.
	 */
	private Handler topicHandler;
	/**
	 * Next page to request: reset to 1 when the list restarts and raised only after a successful,
	 * non-empty page, so after the first newest page pageIndexNew is 2 and a pull-up asks for "2".
	 */
	int pageIndexRecommend = 1;// 推荐评论的索引值
	int pageIndexNew = 1;// 最新评论的索引值

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		// Android requires window features to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题
		super.onCreate(savedInstanceState);
		setContentView(R.layout.topic);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;
		// init must run first, because addListener and the loaders use the views and the adapter
		// it assigns.
		init();
		addListener();
		LoadInfo();

		final Bundle bundle = getIntent().getExtras();
		FlyApplication.objId = bundle.getString("topicId");
		// Message 0 reloads the participant count and the first page of the current tab, as a
		// pull-down would.
		topicHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// 发表评论之后进行更新
				case 0:
					LogUtil.i("执行了333333333333333333333");
					onHeaderRefresh(pullToRefreshView);
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	protected void onResume() {

		super.onResume();
		pageIndexNew = 1;
		// onResume also runs after onCreate, so the first comment load happens here; it reloads
		// page 1 of whichever tab key selects, because pageIndexNew is reset first.
		LoadCommentList("0", key, pageIndexNew + "", false);
	}

	/**
	 * The key parameter hides the field, so after() handles each response by the tab it was
	 * requested for, even if the user has switched tabs since. Every call shown passes "0" as type
	 * and a 1-based page string, and isShow goes to the task constructor.
	 */
	private void LoadCommentList(final String type, final String key, final String page, boolean isShow) {
		new ItktOtherAsyncTask<Void, Void, H_CommentListVo>(isShow) {
			@Override
			public H_CommentListVo before(Void... params) throws Exception {

				// The topic id is read again from the intent extras, not from
				// FlyApplication.objId.
				return RemoteImpl.getInstance().getTopicComment(getIntent().getExtras().getString("topicId"), page, null, type, key);
			}

			@Override
			public void after(H_CommentListVo result) {
				// The first newest or recommended page replaces the list and later pages append;
				// the hot list always replaces. With pageIndexNew at 3 the response is appended
				// after the two pages already shown.
				if ("0".equals(key) && pageIndexNew == 1) {
					topicCommentInfo.clear();
				}
				if ("2".equals(key) && pageIndexRecommend == 1) {
					topicCommentInfo.clear();
				}
				if ("1".equals(key)) {
					topicCommentInfo.clear();
				}

				if (result != null) {

					// Any rescode other than "0000" ends loading: an empty list gets the "no
					// comments" toast, otherwise the "no more data" toast, and pull-up is turned
					// off.
					if (!"0000".equals(result.getRescode())) {
						if (topicCommentInfo.isEmpty()) {
							showShortToastMessage("暂无评论！");
						} else {
							showShortToastMessage("已无更多数据了");
							pullToRefreshView.setEnablePullLoadMoreDataStatus(false);
						}
					} else {
						// Only when both lists are empty does the response count as no data;
						// result1 carries the hot list and result the other tabs.
						if (result.getResult().size() == 0 && result.getResult1().size() == 0) {// 无数据
							if (topicCommentInfo.isEmpty()) {
								showShortToastMessage("暂无评论！");
							} else {
								showShortToastMessage("已无更多数据了");
								pullToRefreshView.setEnablePullLoadMoreDataStatus(false);
							}
						} else {
							// The hot tab is not paged, so pull-up is turned off and no counter
							// changes.
							if ("1".equals(key)) {
								pullToRefreshView.setEnablePullLoadMoreDataStatus(false);
								LogUtil.i("执行了最热的评论j=======================");
								topicCommentInfo1 = result.getResult1();
								if (topicCommentInfo1.size() != 0) {
									// With 25 hot comments only the first 10 are shown; with 7,
									// all 7 are added.
									if (topicCommentInfo1.size() > 10) {
										for (int i = 0; i < 10; i++) {
											topicCommentInfo.add(topicCommentInfo1.get(i));
										}
									} else {
										topicCommentInfo.addAll(topicCommentInfo1);
									}
								}
							} else if ("0".equals(key)) {

								pullToRefreshView.setEnablePullLoadMoreDataStatus(true);
								// The counter moves only on a non-empty successful page, so an
								// empty or failed page is asked for again on the next pull-up.
								pageIndexNew++;
								LogUtil.i("执行了其他的sssssssss评论j=======================");
								topicCommentInfo.addAll(result.getResult());
							} else if ("2".equals(key)) {
								pageIndexRecommend++;
								pullToRefreshView.setEnablePullLoadMoreDataStatus(true);
								LogUtil.i("执行了其他的sssssssss评论j=======================");
								topicCommentInfo.addAll(result.getResult());
							}
						}
					}

					// Whatever branch ran, an empty list leaves nothing to page from, so pull-up
					// is turned off.
					if (topicCommentInfo.isEmpty()) {
						pullToRefreshView.setEnablePullLoadMoreDataStatus(false);
					}
					// The same loader serves pull-down, pull-up and tab switches, so both refresh
					// indicators are completed here, and in exception() when the request fails.
					topicCommentAdapter.notifyDataSetChanged();
					pullToRefreshView.onHeaderRefreshComplete();
					pullToRefreshView.onFooterRefreshComplete();
				}
			}

			@Override
			public void exception() {
				// Without this a failed request would leave the refresh indicators showing.
				pullToRefreshView.onHeaderRefreshComplete();
				pullToRefreshView.onFooterRefreshComplete();
			}
		}.execute();
	}

	private void init() {
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.pullToRefreshView);
		pullToRefreshView.setOnHeaderRefreshListener(this);
		pullToRefreshView.setOnFooterRefreshListener(this);
		// The header view becomes list position 0, so item positions are one ahead of adapter
		// indexes.
		listViewHead = this.getLayoutInflater().inflate(R.layout.listview_head_rel, null);
		topicCommentListView = (ListView) findViewById(R.id.topic_comment_list);
		topicCommentListView.addHeaderView(listViewHead);

		titleBackRel = (ImageButton) findViewById(R.id.topic_title_back);
		// Views inside the list header must be looked up on listViewHead; the rest come from the
		// activity layout.
		hot_comment_rel = (RelativeLayout) listViewHead.findViewById(R.id.hot_comment_rel);
		new_comment_rel = (RelativeLayout) listViewHead.findViewById(R.id.new_comment_rel);
		topic_join_num = (TextView) findViewById(R.id.topic_join_num);
		topic_name = (TextView) listViewHead.findViewById(R.id.topic_name);
		topic_Desc = (TextView) listViewHead.findViewById(R.id.topic_Desc);// 话题描述
		topic_title_name = (TextView) findViewById(R.id.topic_title_name);// 话题名称
		LogUtil.i("c从上一个界面传过来的标题+======" + SharedPreferenceUtil.getString(this, "topic_title_name"));
		// The title comes from the intent extra; the SharedPreferences value above is only logged.
		topic_title_name.setText(getIntent().getExtras().getString("topic_title_name"));

		topic_title_img = (ImageView) listViewHead.findViewById(R.id.topic_title_img);
		hot_comment_img = (ImageView) listViewHead.findViewById(R.id.hot_comment_img);
		new_comment_img = (ImageView) listViewHead.findViewById(R.id.new_comment_img);
		icon_share_white = (Button) listViewHead.findViewById(R.id.icon_share_white);
		add_comment_rel = (RelativeLayout) findViewById(R.id.add_comment_rel);
		//带回复内容的数据显示
		topicCommentAdapter = new TopicCommentAdapter(this, topicCommentInfo);
		topicCommentListView.setAdapter(topicCommentAdapter);
	}

	/**
	 * 控件添加监听
	 */
	private void addListener() {
		titleBackRel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// An empty USER_ID sends the user to the login screen; otherwise the comment dialog gets
		// topicHandler so the list refreshes after posting.
		add_comment_rel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LogUtil.i("用户的id=====" + FlyApplication.USER_ID);
				if (FlyApplication.USER_ID.equals("")) {
					Intent intent = new Intent(TopicActivity.this, Z_LoginActivity.class);
					FlyUtil.intentForwardNetWork(TopicActivity.this, intent);
				} else {
					Dialog dialog = new H_CommentDialog(TopicActivity.this, TopicActivity.this, R.style.NewDialog, topicHandler);
					((H_CommentDialog) dialog).setParam("0", R.drawable.comment_button_selector, FlyApplication.all_activity_id, "");
					dialog.show();
				}
			}
		});
		/**
		 * 最热话题评论
		 */
		hot_comment_rel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Switches to the hot tab, swaps the marker image and background colours, and
				// loads page 1 with isShow true.
				key = "1";
				hot_comment_img.setVisibility(View.VISIBLE);
				new_comment_img.setVisibility(View.GONE);
				hot_comment_rel.setBackgroundColor(getResources().getColor(R.color.title_pressed));
				new_comment_rel.setBackgroundColor(getResources().getColor(R.color.title_not_pressed));
				LoadCommentList("0", "1", "1", true);
				// Replaces the add-comment listener with one that behaves the same as the
				// original.
				add_comment_rel.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (FlyApplication.USER_ID.equals("")) {
							Intent intent = new Intent(TopicActivity.this, Z_LoginActivity.class);
							FlyUtil.intentForwardNetWork(TopicActivity.this, intent);

						} else {
							Dialog dialog = new H_CommentDialog(TopicActivity.this, TopicActivity.this, R.style.NewDialog, topicHandler);
							((H_CommentDialog) dialog).setParam("0", R.drawable.comment_button_selector, FlyApplication.all_activity_id, "");
							dialog.show();
						}
					}
				});

			}
		});
		/**
		 * 最新话题评论
		 */
		new_comment_rel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				key = "0";
				// The newest list restarts from page 1, so the load below clears it before adding.
				pageIndexNew = 1;
				hot_comment_img.setVisibility(View.GONE);
				new_comment_img.setVisibility(View.VISIBLE);
				hot_comment_rel.setBackgroundColor(getResources().getColor(R.color.title_not_pressed));
				new_comment_rel.setBackgroundColor(getResources().getColor(R.color.title_pressed));
				LoadCommentList("0", "0", pageIndexNew + "", true);
				add_comment_rel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (FlyApplication.USER_ID.equals("")) {
							Intent intent = new Intent(TopicActivity.this, Z_LoginActivity.class);
							FlyUtil.intentForwardNetWork(TopicActivity.this, intent);
						} else {
							Dialog dialog = new H_CommentDialog(TopicActivity.this, TopicActivity.this, R.style.NewDialog, topicHandler);
							((H_CommentDialog) dialog).setParam("0", R.drawable.comment_button_selector, FlyApplication.all_activity_id, "");
							dialog.show();
						}
					}
				});

			}
		});

		/**
		 * 话题分享
		 */
		icon_share_white.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Sharing is delegated to setShare with a null first argument.
				setShare(null,true);
			}
		});
		/**
		 * 评论列表触发回复事件
		 */
		topicCommentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View v, int position,
					long id) {
				//执行添加进入回复界面
				if(position!=0){
					if (FlyApplication.USER_ID.equals("")) {
						Intent intent = new Intent(TopicActivity.this, Z_LoginActivity.class);
						FlyUtil.intentForwardNetWork(TopicActivity.this, intent);

					} else {
						Intent intent = new Intent(TopicActivity.this, ReplyActivity.class);
						// position - 1 maps the row to the adapter index: the first comment row is
						// position 1, item 0. Its id is saved to SharedPreferences and
						// FlyApplication before the reply screen opens.
						SharedPreferenceUtil.saveString(TopicActivity.this, "remarkId", topicCommentAdapter.getItem(position-1).getCommentId());
						FlyApplication.topic_comment_msg = topicCommentAdapter.getItem(position-1).getReplyNum();
						FlyApplication.topicCommentId = topicCommentAdapter.getItem(position-1).getCommentId();
						intent.putExtra("type", "0");
						intent.putExtra("topicCommentId", topicCommentAdapter.getItem(position-1).getCommentId());
						
						intent.putExtra("regetImage", topicCommentAdapter.getItem(position-1).getImage());
						intent.putExtra("regetNickName", topicCommentAdapter.getItem(position-1).getNickName());
						intent.putExtra("regetCreateDate", topicCommentAdapter.getItem(position-1).getCreateDate());
						intent.putExtra("regetContent", topicCommentAdapter.getItem(position-1).getContent());
						intent.putExtra("regetPraiseNum", topicCommentAdapter.getItem(position-1).getPraiseNum());
						intent.putExtra("regetReplyNum", topicCommentAdapter.getItem(position-1).getReplyNum());
						intent.putExtra("regetgetId", topicCommentAdapter.getItem(position-1).getId());
						intent.putExtra("regetgetUserId", topicCommentAdapter.getItem(position-1).getUserId());
						FlyUtil.intentForwardNetWork(TopicActivity.this, intent);
					}
				}
			}
		});
	}

	/**
	 * 加载上面的话题信息
	 */
	private void LoadInfo() {
		// Fills the header once, showing "0" when the participant count is an empty string, stores
		// the topic id in FlyApplication.topicId and loads the image by URL.
		new ItktAsyncTask<Void, Void, GetTopicVo>() {

			@Override
			public GetTopicVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getTopicVo(getIntent().getExtras().getString("topicId"));
			}

			@Override
			public void after(GetTopicVo result) {
				if (result != null) {
					if (!"0000".equals(result.getRescode())) {
						Toast.makeText(TopicActivity.this, result.getResdesc(), Toast.LENGTH_SHORT).show();
					} else {
						if (result.getTopicNum().equals("")) {
							topic_join_num.setText("0");
						} else {
							topic_join_num.setText(result.getTopicNum());
						}
						topic_name.setText(result.getTopicName());
						topic_Desc.setText(result.getTopicDesc());
						FlyApplication.topicId = result.getTopicId();
						FinalBitmap fb = FinalBitmap.create(TopicActivity.this);
						fb.display(topic_title_img, result.getImageUrl());
					}
				}

			}

			@Override
			public void exception() {
			}

		}.execute();

	}

	/**
	 * 刷新上面的参与人数
	 */
	private void gengxin() {
		// Asks for the same topic data as LoadInfo but updates only the participant count, with
		// isShow false.
		new ItktOtherAsyncTask<Void, Void, GetTopicVo>(false) {

			@Override
			public GetTopicVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getTopicVo(getIntent().getExtras().getString("topicId"));
			}

			@Override
			public void after(GetTopicVo result) {
				if (result != null) {

					if (!"0000".equals(result.getRescode())) {
						Toast.makeText(TopicActivity.this, result.getResdesc(), Toast.LENGTH_SHORT).show();
					} else {

						if (result.getTopicNum().equals("")) {
							topic_join_num.setText("0");
						} else {
							topic_join_num.setText(result.getTopicNum());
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
	 * 下拉刷新上面的参与人数和评论
	 */
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Pull-down refreshes the count and reloads the first page of the current tab.
		gengxin();
		if ("0".equals(key)) {
			pageIndexNew = 1;
			LoadCommentList("0", "0", pageIndexNew + "", false);
		} else if ("1".equals(key)) {
			LoadCommentList("0", "1", "1", false);
		} else if ("1".equals(key)) {
			pageIndexRecommend = 1;
			LoadCommentList("0", "2", pageIndexRecommend + "", false);
		}

	}

	/**
	 * 上拉加载更多评论
	 */
	@Override

	public void onFooterRefresh(PullToRefreshView view) {
		// Pull-up asks for the next newest or recommended page; the hot tab has no paging, so its
		// indicator is simply completed.
		if ("0".equals(key)) {
			LoadCommentList("0", "0", pageIndexNew + "", false);
		} else if ("2".equals(key)) {
			LoadCommentList("0", "2", pageIndexRecommend + "", false);
		} else {
			pullToRefreshView.onFooterRefreshComplete();
		}
	}

}
