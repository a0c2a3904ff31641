/*
 * Lists provinces for the user to pick, then opens a city list for the chosen one. onCreate starts
 * a background thread that copies the bundled CIty.db asset to storage, reads each province with
 * its cities into two parallel lists and posts message 1. The main-thread handler then gives the
 * province list to the adapter. onItemClick relies on index i of provinceList and CityList naming
 * the same province when it passes both to Z_CityListActivity. finish is overridden to add a slide
 * animation.
 */
package com.pridenix.waitingMe.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.adapter.MineAreaAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @desc:位置切换
 */
public class PersonAreaActivity extends SinoBaseActivity implements
		AdapterView.OnItemClickListener {

	/**
	 * 选择地区的listview
	 */
	private ListView mlist;

	/**
	 * 用来处理省份的适配器
	 */
	private MineAreaAdapter adapter;

	/**
	 * 用来保存省份信息
	 */
	private List<String> provinceList;

	/**
	 * 用来保存城市信息
	 */
	private List<List<String>> CityList;

	/**
	 * Created on the main thread in onCreate and used by the loader thread to hand results back;
	 * only message 1 is handled.
	 */
	Handler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideViewForGone(mTemplateRightImg);
        hideViewForGone(mTemplateRightText);
        setContentView(R.layout.personal_area);
		// 初始化控件
		init();
		// 设置适配器
		adapter = new MineAreaAdapter(this, "pr");
		// The lists reach the adapter only after the loader has returned and sent message 1, so
		// the adapter gets them once loading has ended.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// 设置省数据
					adapter.setList(provinceList);
					mlist.setAdapter(adapter);
					break;
				}
			};
		};
		// 启动加载省市的线程
		new Thread(new GetCityDataFromDataBase()).start();
		// Until message 1 is handled the list has no adapter, so there is nothing to click.
		mlist.setOnItemClickListener(this);
	}
    
	/** 初始化控件 */
	private void init() {
		mTemplateTitleText.setText("省份");
		mlist = (ListView) findViewById(R.id.personal_area_listView);
	}
	/**
	 * 重写这个方法的目的是为了使每个activity跳转时候都能有一个相同的动画
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);

	}

	/**
	 * Copy a file from assets to the target path.
	 * 
	 * @param context
	 * @param sourceName
	 *            name of the file in assets
	 * @param targetPath
	 *            path of the copied file
	 */
	public static void copyFileFromAssetsToFile(Context context,
			String sourceName, String targetPath) {
		File file = null;
		OutputStream os = null;
		InputStream is = null;

		try {
			file = new File(targetPath);
			os = new FileOutputStream(file);
			is = context.getAssets().open(sourceName);
			// Copies in 1024-byte chunks until read reports the end; FileOutputStream truncates,
			// so an existing file at targetPath is replaced.
			byte[] buffer = new byte[1024];
			int len;
			while ((len = is.read(buffer)) > 0) {
				os.write(buffer, 0, len);
			}
			os.flush();

		} catch (Exception e) {

			// Errors are printed and not rethrown, so the caller goes on with whatever file is at
			// the path.
			e.printStackTrace();
		} finally {
			// Each stream is closed in its own try, so a failure closing the input still lets the
			// output close.
			try { if (is != null) is.close(); } catch (Exception e) { e.printStackTrace(); }
			try { if (os != null) os.close(); } catch (Exception e) { e.printStackTrace(); }
		}

	}

	/**
	 * 从数据库读取省份和城市的名称
	 * 
	 * @param path
	 */
	private void openCityFromDB(String path) {
		final String DB_PATH = path;
		SQLiteDatabase db = null;
		Cursor cur = null;
		File file = new File(DB_PATH);
		// Creates missing parent folders before SQLite opens the path.
		file.getParentFile().mkdirs();

		// open the db if it's exist, if not, create it
		SQLiteDatabase copydb = SQLiteDatabase.openOrCreateDatabase(
				file.getAbsolutePath(), null);

		// copy the city db in assets to the target path
		copyFileFromAssetsToFile(PersonAreaActivity.this, "CIty.db", DB_PATH);
		copydb.close();

		try {
			db = SQLiteDatabase.openOrCreateDatabase(DB_PATH, null);
			// 获取省份的名称
			String sql = "select name,code from PROVINCE";
			cur = db.rawQuery(sql, null);
			// The lists are created only after the query succeeds; if rawQuery throws they keep
			// their earlier values, null on the first load, and message 1 is still sent.
			provinceList = new ArrayList<String>();
			CityList = new ArrayList<List<String>>();

			// On an empty PROVINCE table moveToFirst leaves the cursor after the last row, so the
			// loop is skipped and both lists stay empty.
			cur.moveToFirst();
			while (!cur.isAfterLast()) {

				// 遍历城市

				List<String> tempList = new ArrayList<String>();

				// The province's code column selects its cities: a province row with code X gets a
				// list of every city row whose code is X, added at the same index as the province
				// name.
				String par = String.valueOf(cur.getString(1));
				String sql1 = "select name from city where code= ?";
				Cursor cur2 = db.rawQuery(sql1, new String[] { par });
				cur2.moveToFirst();

				while (!cur2.isAfterLast()) {
					// 不需要判断是否为空
					tempList.add(cur2.getString(0));
					cur2.moveToNext();
				}
				provinceList.add(cur.getString(0));
				cur2.close();
				Log.d("地区", "......."+provinceList);
				CityList.add(tempList);
				cur.moveToNext();
			}

		} catch (Exception e) {

			e.printStackTrace();
		} finally {
			// Both are checked for null because an exception can come before either is opened.
			if (db != null)
				db.close();
			if (cur != null)
				cur.close();
		}
	}

	/**
	 * 数据库加载城市信息
	 */
	class GetCityDataFromDataBase implements Runnable {

		@Override
		public void run() {

			// This runs off the main thread. The database file is placed at the root of external
			// storage, or in the app's files folder when no storage is mounted.
			openCityFromDB(getSDPath() + "/" + "CIty.db");
			// Sent after openCityFromDB returns, even when it caught an error.
			handler.sendEmptyMessage(1);
		}

	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// position indexes both parallel lists; the city list is passed as Serializable, which
		// ArrayList supports, and request code 111 matches the check in onActivityResult.
		Intent intent = new Intent(this, Z_CityListActivity.class);

		intent.putExtra("list", (Serializable) CityList.get(position));
		intent.putExtra("province", provinceList.get(position));
		Log.d("-----省----", provinceList.get(position));
		startActivityForResult(intent, 111);
		finish();
	}

	/**
	 * 
	 * @desc:获取sd卡路径
	 */
	public String getSDPath() {
		File sdDir = getFilesDir();
		boolean sdCardExist = Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
		if (sdCardExist) {
			sdDir = Environment.getExternalStorageDirectory();// 获取跟目录
		}
		return sdDir.toString();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK for request 111 closes this screen as well.
		if (requestCode == 111 && resultCode == RESULT_OK) {
			finish();
		}

	}

}
