/*
 * Shows the comments on the current video and lets a logged-in user add one or open a reply
 * screen. onCreateView inflates the layout, installs a reload handler in the static field handler,
 * and calls loadData. loadData fetches comments for H_VideoDetailActivity.videoId and then shows
 * an empty state, fills the list, or reports the error. The comment dialog is given that handler,
 * and any message sent to it runs loadData again, refreshing the list. onDestroyView clears the
 * static handler only if this instance still owns it.
 */
package com.pridenix.waitingMe.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.action.ReplyActivity;
import com.pridenix.waitingMe.activity.FlyApplication;
import com.pridenix.waitingMe.activity.H_VideoDetailActivity;
import com.pridenix.waitingMe.activity.Z_LoginActivity;
import com.pridenix.waitingMe.adapter.H_CommentAdapter;
import com.pridenix.waitingMe.beans.H_CommentListVo;
import com.pridenix.waitingMe.entity.Head;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.ExpressionUtil;
import com.pridenix.waitingMe.util.FlyUtil;
import com.pridenix.waitingMe.util.MyAsyncTask;
import com.pridenix.waitingMe.util.TextUtil;
import com.pridenix.waitingMe.widget.H_CommentDialog;
import com.pridenix.waitingMe.widget.H_NormalDialog;

import java.util.ArrayList;

public class H_FragmentCommentList extends Fragment {
	View layout;
	/**
	 * Static so code outside this fragment, such as the comment dialog, can trigger a reload; it
	 * points at the handler of the most recently created view.
	 */
	public static Handler handler;
	
	private H_CommentAdapter adapter;
	/**
	 * The handler this instance installed, compared in onDestroyView so that a newer instance's
	 * handler is not cleared.
	 */
	private Handler ownHandler;
	public H_FragmentCommentList() {
	}
	/**
	 * Lets the caller supply the context used for dialogs and navigation; with the no-argument
	 * constructor, onCreate falls back to the hosting activity.
	 */
	public H_FragmentCommentList(Context context) {
		this.context = context;
	}

	/**上下文*/
	private Context context;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (context == null) {
			context = getActivity();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Another instance may have replaced the static handler since; clearing it then would stop
		// that instance's reloads.
		if (handler == ownHandler) {
			handler = null;
		}
		ownHandler = null;
	}

	private TextView vedio_text_noinfo;
	private View has_none_information;
	private ArrayList<Head> parseXML;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		if (container == null) {
			return null;
		} else {
			layout = ((LayoutInflater) getActivity().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.h_vedio_detail_comment_list, container, false);
			RelativeLayout editComment = (RelativeLayout) layout
					.findViewById(R.id.video_detail_comment_item_reply);
			vedio_text_noinfo = (TextView) layout.findViewById(R.id.vedio_text_noinfo);
			// 评论提交后刷新列表
			handler = ownHandler = new Handler(){
				@Override
				public void handleMessage(Message msg) {
					loadData();
					super.handleMessage(msg);
				};
			};
			editComment.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 添加评论
					if (TextUtil.stringIsNull(FlyApplication.USER_ID)) {// 没有登录
						H_NormalDialog myDialog = new H_NormalDialog(
								H_FragmentCommentList.this.context, "对不起,您还没登录!请先登录...",
								"现在登录", "算了");
						myDialog.setEnsureBtnListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								FlyUtil.intentForwardNetWork(H_FragmentCommentList.this.context, Z_LoginActivity.class);
							}
						});
						myDialog.show();
					} else {// 已经登录
						 // The static handler is passed in so the dialog can signal a reload
						 // through it.
						 H_CommentDialog dialog = new H_CommentDialog(getActivity(),
								 H_FragmentCommentList.this.context,
								 R.style.NewDialog,handler);
								 dialog.setParam("1",
								 R.drawable.comment_button_selector,
								 H_VideoDetailActivity.videoId, "");
								 dialog.show();
					}
				}
			});

			has_none_information = layout
					.findViewById(R.id.has_none_information);
			loadData();
			return layout;
		}
	}

	
	private void loadData() {
		new MyAsyncTask<Void, Void, H_CommentListVo>(context) {

			@Override
			public H_CommentListVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getVideoCommentList(
						H_VideoDetailActivity.videoId, "1");
			}

			@Override
			public void after(final H_CommentListVo result) {
				if (result != null) {
					if (result.getRescode().equals("0000")) {
						// An empty result shows the placeholder, hides the menu bar's indicator
						// and shows a short toast.
						if(result.getResult().size()==0){
							has_none_information.setVisibility(View.VISIBLE);
							H_VideoDetailActivity.menuBar.hideIndicate();
							this.showShortToastMessage("暂无评论！");
						}else{
							H_VideoDetailActivity.menuBar.showIndicate();
							has_none_information.setVisibility(View.GONE);
							ListView listView = (ListView) layout
									.findViewById(R.id.video_detail_comment_listview);
							adapter = new H_CommentAdapter(
									result.getResult(), getActivity(), ExpressionUtil.getHeadMap(getActivity()));
							listView.setAdapter(adapter);
							
							// The listener reads from the final result captured here, so position
							// indexes the same list the adapter was built from.
							listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									// An empty user id sends the user to the login screen instead
									// of the reply screen.
									if ((FlyApplication.USER_ID).equals("")) {
										Intent intent  = new Intent(context, Z_LoginActivity.class);
										FlyUtil.intentForwardNetWork(context, intent);
										
									}else{
										Intent intent = new Intent(context,
												ReplyActivity.class);
										// The reply count and comment id are also stored in
										// FlyApplication's static fields, alongside the extras,
										// before ReplyActivity is started.
										FlyApplication.topic_comment_msg =result.getResult().get(position).getReplyNum();
										FlyApplication.topicCommentId=result.getResult().get(position).getCommentId();
										intent.putExtra("type", "1");
										intent.putExtra("topicCommentId", result.getResult().get(position).getCommentId());
										intent.putExtra("regetImage", result.getResult().get(position).getImage());
										intent.putExtra("regetNickName", result.getResult().get(position).getNickName());
										intent.putExtra("regetCreateDate", result.getResult().get(position).getCreateDate());
										intent.putExtra("regetContent", result.getResult().get(position).getContent());
										intent.putExtra("regetPraiseNum", result.getResult().get(position).getPraiseNum());
										intent.putExtra("regetReplyNum", result.getResult().get(position).getReplyNum());
										intent.putExtra("regetgetId", result.getResult().get(position).getId());
										intent.putExtra("regetgetUserId", result.getResult().get(position).getUserId());
										FlyUtil.intentForwardNetWork(context, intent);
										
										
									}
								}
							});
							
						}
					
					} else {
						// A non-success code, like a null result below, shows the no-info text and
						// a dialog; the list keeps whatever it held before.
						vedio_text_noinfo.setVisibility(View.VISIBLE);
						new H_NormalDialog(getActivity(), result.getResdesc(),
								"知道了").show();
					}
				} else {
					vedio_text_noinfo.setVisibility(View.VISIBLE);
					new H_NormalDialog(getActivity(), "数据加载失败!", "知道了").show();
				}
			}

			@Override
			public void exception() {
			}

		}.execute();
	}

}
