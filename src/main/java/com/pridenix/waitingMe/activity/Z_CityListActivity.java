/*
 * Lists city names handed over by the caller and, when one is tapped, saves "province + city" as
 * the user's address through the remote personal-information edit call, run in a MyAsyncTask. On a
 * "0000" result the new address is written to SinoValueManager and SharedPreferenceUtil, the
 * static handlers of MineInfoActivity and MineFragment each get message 3 if they exist, and the
 * screen closes. Any other result only shows the server's description.
 */
package com.pridenix.waitingMe.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.adapter.MineAreaAdapter;
import com.pridenix.waitingMe.api.RemoteImpl;
import com.pridenix.waitingMe.app.SinoApplication;
import com.pridenix.waitingMe.app.SinoValueManager;
import com.pridenix.waitingMe.entity.SinoBaseEntity;
import com.pridenix.waitingMe.fragment.MineFragment;
import com.pridenix.waitingMe.task.MyAsyncTask;
import com.pridenix.waitingMe.util.SharedPreferenceUtil;

import java.util.List;

/**
 * 
 * 城市列表
 *
 */
public class Z_CityListActivity extends SinoBaseActivity implements AdapterView.OnItemClickListener{

	
	private ListView mlist;
	
	private MineAreaAdapter adapter;
	
	private String city="";
	private String province="";

	/**
	 * Holds the "list" extra; onItemClick indexes it by row position, so it must stay in the order
	 * given to the adapter.
	 */
	private List<String> provinceList;
	/**
	 * Expects the intent extras "list" (a serialized list of city names) and "province" (and "userId" from version B's
	 * Z_EditAddressActivity; version A's user id otherwise). The
	 * adapter is built in "city" mode and shows the names unchanged.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_area);
		mlist=(ListView) findViewById(R.id.personal_area_listView);
		adapter=new MineAreaAdapter(this, "city");
		provinceList=(List<String>) getIntent().getSerializableExtra("list");
		province=getIntent().getStringExtra("province");
		adapter.setList(provinceList);
		mlist.setAdapter(adapter);
		mlist.setOnItemClickListener(this);
		
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
		
		city="";
		city=provinceList.get(postion);
		// Only the city is trimmed: province "A" and city " B " give the address "AB". A missing
		// "province" extra leaves province null, which concatenates as the text "null".
		address=province+city.trim();
		getUpdateInfo();
	}
	
	
	
	private String address;
	//修改个人信息接口
	private String userImageUrl,nickName,sex,intro,score,phone,mail;
	private void getUpdateInfo() {
		
		MyAsyncTask<SinoBaseEntity> versionTask=new MyAsyncTask<SinoBaseEntity>(this,true) {

			@Override
			public SinoBaseEntity before(Void... params) throws Exception {
				// The fields are read when before() runs, so address holds whatever the latest tap
				// set.
				return RemoteImpl.getInstance().editPersonalInformation(SinoApplication.sUniquelyCode,
						getIntent().hasExtra("userId") ? getIntent().getStringExtra("userId") : SinoValueManager.getUserId(Z_CityListActivity.this), userImageUrl, phone, score,
						mail, address,intro, nickName,sex);
			}

			@Override
			public void after(SinoBaseEntity result) {
				if (result.getRescode().equals("0000")) {
					showToast("地区信息更改成功！");
					SinoValueManager.putValue(Z_CityListActivity.this, "user_address", address, true);
					SharedPreferenceUtil.saveString(Z_CityListActivity.this, "address", address);
					if (MineInfoActivity.handler != null) {
						MineInfoActivity.handler.sendEmptyMessage(3);
					}
					if (MineFragment.handler!=null) {
						MineFragment.handler.sendEmptyMessage(3);
					}
					// Finishing only on success leaves the list open, so another city can be tried
					// after a failure.
					finish();
				}else {
					showToast(result.getResdesc());
				}
			}

			@Override
			public void exception() {
				
			}
		};
		versionTask.execute();
	}
}
