/*
 * Shows one voting activity and sends the user's choice. onCreate finds the views, wires the
 * buttons, then fetches the vote for FlyApplication.all_activity_id. On a "0000" reply it fills
 * the header and hands the options to VoteAdapter, and it stores the subject id in FlyApplication.
 * The submit button reads the adapter's selected position, posts that option under the stored
 * subject id, and on success records the activity in FlyApplication.voteId and moves to
 * VoteResultActivity, which reads the same subject id.
 */
package com.pridenix.waitingMe.action;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.AbstractActivity;
import com.pridenix.waitingMe.activity.FlyApplication;
import com.pridenix.waitingMe.beans.BaseVo;
import com.pridenix.waitingMe.beans.GetVoteInfoVo;
import com.pridenix.waitingMe.beans.GetVoteVo;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.FlyUtil;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class VoteActivity extends AbstractActivity {
	private Button vote_back;
	private Button vote_share_white;
	private ImageView vote_img_bg;
	private TextView vote_join_num;
	private TextView vote_name;
	private TextView vote_Desc;
	private RadioButton vote_option_radiobtn;
	private Button vote_submit;
	private ImageView vote_1_point;
	private ImageView vote_2_point;
	private TextView vote_content_1;
	private TextView vote_content_2;
	private RelativeLayout vote_rel_1;
	private RelativeLayout vote_rel_2;
	private VoteAdapter voteAdapter;
	private ListView vote_listview;
	private ArrayList<GetVoteInfoVo> getVoteInfoVos;
	private GetVoteVo getVoteVo;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Both the flag and the no-title feature are set before super.onCreate and setContentView,
		// because Android accepts requestWindowFeature only before content is added.
		isTemplate = false;//将模板去掉
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vote);
		// init must run first: addListener and loadInfo both use the views it looks up.
		init();
		addListener();
		loadInfo();
	}
	private void loadInfo(){
		// before makes the remote call and after applies its result; a null result is ignored
		// without any message.
		new ItktAsyncTask<Void, Void, GetVoteVo>() {
			@Override
			public GetVoteVo before(Void... voids) throws Exception {
				return RemoteImpl.getInstance().getVote(FlyApplication.all_activity_id);
			}

			@Override
			public void after(GetVoteVo result) {
				if (result != null) {
					// Only "0000" counts as success; any other code shows the server's description
					// and leaves the header and list empty.
					if (!"0000".equals(result.getRescode())) {
						Toast.makeText(VoteActivity.this, result.getResdesc(), Toast.LENGTH_SHORT).show();
					} else {
						getVoteVo=result;
						FinalBitmap fb=FinalBitmap.create(VoteActivity.this);
						fb.display(vote_img_bg,result.getImageUrl());
						FlyApplication.voteSum=result.getParticipationNum();//总参与人数
						vote_join_num.setText(result.getParticipationNum());
						vote_name.setText(result.getTitle());
						vote_Desc.setText(result.getSubject());
						// subjectId is kept globally because both the submit call below and
						// VoteResultActivity send it.
						FlyApplication.subjectId= result.getSubjectId();//投票问题的id
						 getVoteInfoVos= result.getResult();
						 
						 // The adapter is created only on success, so the option list and
						 // voteAdapter exist only after a "0000" reply.
						 voteAdapter=new VoteAdapter(VoteActivity.this, getVoteInfoVos);
					vote_listview.setAdapter(voteAdapter);
					}
				}
			}

			@Override
			public void exception() {
				showShortToastMessage("投票信息加载失败，请稍后重试");
			}
		}.execute();
	}
	private void init() {
		this.vote_back = (Button) findViewById(R.id.vote_title_back);
		this.vote_share_white = (Button) findViewById(R.id.vote_share_white);
		this.vote_img_bg = (ImageView) findViewById(R.id.vote_title_img);
		this.vote_join_num = (TextView) findViewById(R.id.vote_join_num);
		this.vote_name = (TextView) findViewById(R.id.vote_name);
		this.vote_Desc = (TextView) findViewById(R.id.vote_Desc);
		this.vote_submit = (Button) findViewById(R.id.vote_submit);
		vote_listview = (ListView) findViewById(R.id.vote_listview);
	}

	private void addListener() {
		this.vote_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VoteActivity.this.finish();
			}
		});
		// 设置分享——
		vote_share_white.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setShare(null, true);

			}
		});
		// 设置分享结束
		// 点击展开或收起描述
		vote_Desc.setOnClickListener(new View.OnClickListener() {
			// flag true means collapsed. The first tap clears the ellipsis and allows several
			// lines, showing the full text; the next tap restores one line ending in an ellipsis.
			Boolean flag = true;

			@Override
			public void onClick(View v) {
				if (flag) {
					flag = false;
					vote_Desc.setEllipsize(null);
					vote_Desc.setSingleLine(flag);
				} else {
					flag = true;
					vote_Desc.setEllipsize(TextUtils.TruncateAt.END);
					vote_Desc.setSingleLine(flag);
				}
			}
		});

		// Sends the global subjectId and the checked option's id. A null result, a non-"0000" code or an
		// exception keeps the user on this screen.
		vote_submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				new ItktAsyncTask<Void,Void,BaseVo>() {

					@Override
					public BaseVo before(Void... params) throws Exception {
						// With nothing checked, getSelected returns -1 and ArrayList.get(-1)
						// throws here; the failure message then asks the user to choose an option.
						return RemoteImpl.getInstance().voteSubmit(FlyApplication.subjectId,getVoteInfoVos.get(voteAdapter.getSelected()).getOptionId());
					}

					@Override
					public void after(BaseVo result) {
						if(result!=null){
							if(!"0000".equals(result.getRescode())){
								Toast.makeText(VoteActivity.this, result.getResdesc(), Toast.LENGTH_SHORT).show();
							}else{
								// Adding the activity id to voteId marks it as voted. finish()
								// then takes this screen off the back stack, so Back from the
								// results does not return to the ballot.
								FlyApplication.voteId.add(FlyApplication.all_activity_id);
								showShortToastMessage(result.getResdesc());
								Intent intent = new Intent(VoteActivity.this,VoteResultActivity.class);
								FlyUtil.intentForwardNetWork(VoteActivity.this, intent);
								VoteActivity.this.finish();
						}
						}
					}

					@Override
					public void exception() {
						showShortToastMessage("投票提交失败，请选择选项后重试");
					}
				}.execute();
			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Hands the result to the social SSO handler registered for this request code, if there is
		// one, so an authorization that returns here can complete.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
