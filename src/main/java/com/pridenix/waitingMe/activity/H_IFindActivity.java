/*
 * Shows a terms screen before a search or a clue submission and, on agreement, forwards to the
 * matching form. With isFind true, the findType1 code picks the form: 1, 2 and 5 go to
 * ComplexSubmitFirstActivity, 7 to ComplexSubmitZyqsFirstActivity, 3, 4, 6 and 8 to
 * SearchOldFriendActivity, and 9 to ComplexSubmitOtherActivity, each with type "1". With isFind
 * false it opens NewSubmitActivity for a clue with type "2". Without a stored userId the user is
 * sent to login instead.
 */
package com.pridenix.waitingMe.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.util.FlyUtil;
import com.pridenix.waitingMe.util.SharedPreferenceUtil;

public class H_IFindActivity extends Activity {
	private TextView falvshengming;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.h_i_find);
		initView();
	}

	private void initView() {
		falvshengming = (TextView) findViewById(R.id.falvshengming);
		// A missing isFind extra counts as true, so only an explicit false shows the clue title.
		if (!getIntent().getBooleanExtra("isFind", true)) {
			falvshengming.setText("提供线索");
		} else {
			falvshengming.setText(getIntent().getStringExtra("title"));
		}
		findViewById(R.id.find_rules_back).setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		findViewById(R.id.agree).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty stored userId counts as logged out; this path finishes the screen after
				// opening login.
				if(SharedPreferenceUtil.getString(H_IFindActivity.this,"userId").equals("")){
					Intent intent1 = new Intent(H_IFindActivity.this, Z_LoginActivity.class);
					FlyUtil.intentForwardNetWork(H_IFindActivity.this, intent1);
					finish();
				}else{
					if (getIntent().getBooleanExtra("isFind", true)) {
						Intent intent = new Intent();
						String findType = getIntent().getExtras()
								.getString("findType1");
						// Reset before each search forward, so the next form starts as a plain
						// query.
						FlyApplication.isComplex = "0";
						// 复合查询调用
						if ("1".equals(findType) || "2".equals(findType)||"5".equals(findType)) {
							// The four checks test codes that do not overlap, so at most one
							// forward happens. An unknown code forwards nothing, but the screen
							// still finishes.
							intent.putExtra("title", getIntent().getStringExtra("title"));
							intent.putExtra("findType", findType);
							intent.putExtra("type", "1");
							FlyUtil.intentForwardNetWork(H_IFindActivity.this,
									ComplexSubmitFirstActivity.class, intent);
						}
						
						//战友情深
						if ("7".equals(findType)) {
							intent.putExtra("title", getIntent().getStringExtra("title"));
							intent.putExtra("findType", findType);
							intent.putExtra("type", "1");
							FlyUtil.intentForwardNetWork(H_IFindActivity.this,
									ComplexSubmitZyqsFirstActivity.class, intent);
						}

						// 老友的复合查询调用
						if ("3".equals(findType) || "4".equals(findType)
								|| "6".equals(findType) || "8".equals(findType)) {
							intent.putExtra("title", getIntent().getStringExtra("title"));
							intent.putExtra("findType", findType);
							intent.putExtra("type", "1");
							FlyUtil.intentForwardNetWork(H_IFindActivity.this,
									SearchOldFriendActivity.class, intent);

						}
						// 其他寻人类型复合查询调用
						if ("9".equals(findType)) {
							intent.putExtra("title", getIntent().getStringExtra("title"));
							intent.putExtra("findType", findType);
							intent.putExtra("type", "1");
							FlyUtil.intentForwardNetWork(H_IFindActivity.this,
									ComplexSubmitOtherActivity.class, intent);
						}
					} else {
						Intent intent = new Intent();
						intent.putExtra("title", "提供线索");
						intent.putExtra("new_search_detail", "线索描述");
						intent.putExtra("new_submit_title",
								"线索的时间、地点、人物、线索的经过等......");
						intent.putExtra("webUrl", "http://api.findpeople.example/pages/clew.jsp");
						// Passes on the caller's findType1 unchanged, so the clue form gets
						// whatever code the previous screen supplied.
						intent.putExtra("findType", getIntent()
								.getExtras().getString("findType1"));
						intent.putExtra("type", "2");
						FlyUtil.intentForwardNetWork(H_IFindActivity.this,
								NewSubmitActivity.class, intent);
					}
					finish();
				}
			}
		});
	}

}
