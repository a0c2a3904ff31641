/*
 * Displays the user's messages from a local database, first pulling new ones from the server when
 * the stored messageNum preference is not "0". init binds the views, formats the current time into
 * date, and then picks a branch. With no new messages it reads DBAdapter directly; otherwise a
 * task calls getNews with that time, inserts the returned messages and re-reads everything. Each
 * path that shows data opens the database, reads all rows, sorts them, sets the adapter and closes
 * the database.
 */
package com.pridenix.waitingMe.activity;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.adapter.DBAdapter;
import com.pridenix.waitingMe.adapter.Z_MyNewsAdapter;
import com.pridenix.waitingMe.beans.Z_MyMainNewsVo;
import com.pridenix.waitingMe.beans.Z_MyNewsListVo;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.LogUtil;
import com.pridenix.waitingMe.util.SharedPreferenceUtil;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 我的消息
 */
public class Z_NewsActivity extends AbstractActivity {

	private ImageButton main;//返回首页
	
	private ListView listview;
	
	/**
	 * Holds only the latest server batch; lists holds what is read back from the database and is
	 * what the adapter shows.
	 */
	private ArrayList<Z_MyMainNewsVo> listsNew=new ArrayList<Z_MyMainNewsVo>();//获取的消息
	private ArrayList<Z_MyMainNewsVo> lists=new ArrayList<Z_MyMainNewsVo>();//数据库里面的消息
	private Z_MyNewsAdapter adapter;//adapter适配器
	
	
	private String date;//当前系统时间
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate=false;
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_news);
		init();
	}
	
	//控件初始化
	private void init(){
		main=(ImageButton)findViewById(R.id.imageButton_news_main);
		listview=(ListView)findViewById(R.id.listview_myNews);
		main.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Z_NewsActivity.this.finish();
			}
		});
		// The string is year, month and day, then hour:minute:second, and it is sent to getNews as
		// the request time.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日   HH:mm:ss");       
		Date curDate =  new Date(System.currentTimeMillis());//获取当前时间       
		date = formatter.format(curDate);         
		/*取得系统当前时间*/ 
		if(SharedPreferenceUtil.getString(this, "messageNum").equals("0")){//没有新消息
			DBAdapter db=new DBAdapter(this);
			db.open();
			lists=db.getAll();
			adapter=new Z_MyNewsAdapter(this, lists);
			// Collections.sort uses Z_MyMainNewsVo's natural ordering, so the displayed order is
			// whatever its compareTo defines.
			Collections.sort(lists);
			listview.setAdapter(adapter);
			db.close();
		}else{//有新消息
			//获取消息列表
			new ItktAsyncTask<Void, Void, Z_MyNewsListVo>() {
				@Override
				public Z_MyNewsListVo before(Void... params) throws Exception {
					return RemoteImpl.getInstance().getNews(date);
				}
				@Override
				public void after(Z_MyNewsListVo result) {
					if(result.getRescode().equals("0000")){
						listsNew=(ArrayList<Z_MyMainNewsVo>)result.getResult();
						DBAdapter db=new DBAdapter(Z_NewsActivity.this);
						db.open();
						// Every fetched message is inserted before getAll, so the list shows
						// earlier stored messages together with the new ones.
						for (int i = 0; i < listsNew.size(); i++) {
							db.insert(listsNew.get(i));
						}
						lists=db.getAll();
						adapter=new Z_MyNewsAdapter(Z_NewsActivity.this, lists);
						Collections.sort(lists);
						listview.setAdapter(adapter);
						db.close();
					}else if(result.getResdesc().equals("已推送，不在推送")){
						showShortToastMessage("没有新消息哦！");
						DBAdapter db=new DBAdapter(Z_NewsActivity.this);
						db.open();
						lists=db.getAll();
						LogUtil.i("lalallalallalaallalalalalala"+db.getAll().size());
						adapter=new Z_MyNewsAdapter(Z_NewsActivity.this, lists);
						Collections.sort(lists);
						listview.setAdapter(adapter);
						db.close();
					}else{
						// Any other failure only shows the description and leaves the list view
						// without an adapter.
						showShortToastMessage(result.getResdesc());
					}
				}
				@Override
				public void exception() {
				}
			}.execute();
		}
	}
}
