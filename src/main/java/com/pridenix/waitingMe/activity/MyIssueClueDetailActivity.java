/*
 * Shows a clue detail screen without a title bar and binds four text views for title, head count,
 * contact and description. loadData writes nothing to them, so they show only what the layout
 * itself defines.
 */
package com.pridenix.waitingMe.activity;

import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.pridenix.waitingMe.R;

public class MyIssueClueDetailActivity extends AbstractActivity {

	private TextView my_issue_clue_detail_title;//标题
	private TextView my_issue_clue_detail_number;//人数
	private TextView my_issue_clue_detail_contact;//联系方式
	private TextView my_issue_clue_detail_info;//描述

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		// The no-title feature must be requested before content is set, so it comes first.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_issue_clue_detail); 
		findId();
		loadData();
	}

	private void loadData() {
		
	}

	/**
	 * Each view is looked up from the layout set in onCreate, so this must run after
	 * setContentView.
	 */
	private void findId() {
		my_issue_clue_detail_title = (TextView)findViewById(R.id.my_issue_clue_detail_title);//标题
		my_issue_clue_detail_number = (TextView)findViewById(R.id.my_issue_clue_detail_number);//人数
		my_issue_clue_detail_contact = (TextView)findViewById(R.id.my_issue_clue_detail_contact);//联系方式
		my_issue_clue_detail_info = (TextView)findViewById(R.id.my_issue_clue_detail_info);//描述
	}

}
