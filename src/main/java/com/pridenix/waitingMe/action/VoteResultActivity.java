/*
 * Shows the results of the vote the user just answered. loadInfo starts two requests together and
 * does not order them. One fetches the vote by FlyApplication.all_activity_id for the header
 * image, title and subject. The other fetches per-option counts by FlyApplication.subjectId, which
 * VoteActivity set. It adds these counts into sum, shows the total as the participant count, and
 * passes the list and total to VoteResultAdapter to draw bars.
 */
package com.pridenix.waitingMe.action;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.AbstractActivity;
import com.pridenix.waitingMe.activity.FlyApplication;
import com.pridenix.waitingMe.beans.GetResultVote;
import com.pridenix.waitingMe.beans.GetResultVoteInfoVo;
import com.pridenix.waitingMe.beans.GetVoteInfoVo;
import com.pridenix.waitingMe.beans.GetVoteVo;
import com.pridenix.waitingMe.service.imp.RemoteImpl;

import java.util.ArrayList;

import net.tsz.afinal.FinalBitmap;

public class VoteResultActivity extends AbstractActivity {
	private VoteResultAdapter voteResultAdapter;
	private Button re_vote_title_back;
	private Button re_vote_share_white;
	private ImageView re_vote_title_img;
	private TextView re_vote_join_num;
	private TextView re_vote_name;
	private TextView re_vote_Desc;
	private TextView re_vote_content_1;
	private TextView re_vote_content_2;
	private TextView re_vote_num1;
	private TextView re_vote_num2;
	private RelativeLayout vote_rel_progress_1;
	private RelativeLayout vote_rel_progress_2;
	private TextView result_progress_1;
	private TextView result_progress_2;
	private int int_num_1;
	private int int_num_2;
	private int vote_all_num;
	private ListView re_vote_listview;
	private GetVoteVo getResultVote;
	private ArrayList<GetVoteInfoVo> getResultVoteInfo;
	private ArrayList<GetResultVoteInfoVo> getResultVotesInfo;
	/**
	 * Running total of all option counts; it starts at 0 and is added to once, when the results
	 * reply arrives.
	 */
	private int sum=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;//将模板去掉
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vote_result);
		init();
		addListener();
		loadInfo();
	}
	private void init() {
		this.re_vote_share_white = (Button) findViewById(R.id.re_vote_share_white);
		this.re_vote_title_img = (ImageView) findViewById(R.id.re_vote_title_img);
		this.re_vote_title_back = (Button) findViewById(R.id.re_vote_title_back);
		this.re_vote_join_num = (TextView) findViewById(R.id.re_vote_join_num);
		this.re_vote_name = (TextView) findViewById(R.id.re_vote_name);
		this.re_vote_Desc = (TextView) findViewById(R.id.re_vote_Desc);
		this.re_vote_num1 = (TextView) findViewById(R.id.re_vote_num1);
		re_vote_listview = (ListView) findViewById(R.id.re_vote_listview);
	}
	
	private void addListener() {
		
		this.re_vote_title_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				VoteResultActivity.this.finish();
			}
		});
		re_vote_share_white.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setShare(null, true);

			}
		});
		// 点击展开或收起描述
		re_vote_Desc.setOnClickListener(new View.OnClickListener() {
			Boolean flag = true;

			@Override
			public void onClick(View v) {
				if (flag) {
					flag = false;
					re_vote_Desc.setEllipsize(null);
					re_vote_Desc.setSingleLine(flag);
				} else {
					flag = true;
					re_vote_Desc.setEllipsize(TextUtils.TruncateAt.END);
					re_vote_Desc.setSingleLine(flag);
				}
			}
		});
	}
	private void loadInfo(){
		// Fills only the header; the participant count and list come from the second request.
		new ItktAsyncTask<Void, Void, GetVoteVo>() {
			@Override
			public GetVoteVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getVote(FlyApplication.all_activity_id);
			}


			@Override
			public void after(GetVoteVo result) {
				if(result!=null){
					if (!"0000".equals(result.getRescode())) {
						Toast.makeText(VoteResultActivity.this,result.getResdesc() , Toast.LENGTH_SHORT).show();
					}else{
						getResultVote = result;
						FinalBitmap fb=FinalBitmap.create(VoteResultActivity.this);
						fb.display(re_vote_title_img,getResultVote.getImageUrl());
						getResultVoteInfo=new ArrayList<GetVoteInfoVo>();
						re_vote_name.setText(getResultVote.getTitle());
						re_vote_Desc.setText(getResultVote.getSubject());
					}
				}
				
			}

			// Empty on purpose: a failed header load leaves the header blank and shows no message.
			@Override
			public void exception() {
				
			}
		}.execute();
		
		// Runs alongside the first request, so either reply may arrive first; they write to
		// different views.
		new ItktAsyncTask<Void, Void, GetResultVote>() {
			@Override
			public GetResultVote before(Void... params) throws Exception {
				return RemoteImpl.getInstance().getResultVote(FlyApplication.subjectId);
			}
			@Override
			public void after(GetResultVote result) {
				if(result!=null){
					if("0000".equals(result.getRescode())){
						getResultVotesInfo=result.getResult();
						// Each count is converted with Integer.valueOf and summed. For example,
						// counts 3, 5 and 2 give sum 10.
						for(int i=0;i<getResultVotesInfo.size();i++){
							sum=sum+Integer.valueOf(getResultVotesInfo.get(i).getNum());
						}
						// The count shown is the sum of option counts, not the participationNum
						// from the vote request.
						re_vote_join_num.setText(String.valueOf(sum));
						// sum is passed so the adapter can use it as every bar's maximum.
						voteResultAdapter = new VoteResultAdapter(VoteResultActivity.this, getResultVotesInfo,sum);
						re_vote_listview.setAdapter(voteResultAdapter);
					}else{
						Toast.makeText(VoteResultActivity.this, result.getResdesc(), Toast.LENGTH_SHORT).show();
					}
				}
			}

			@Override
			public void exception() {
			}
		}.execute();
	}
}
