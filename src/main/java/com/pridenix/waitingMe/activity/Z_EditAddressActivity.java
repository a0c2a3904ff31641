/*
 * Shows the provinces from a bundled SQLite city database and, on a tap, hands that province's
 * cities to Z_CityListActivity. A background thread copies CIty.db from the assets to the external
 * storage root, or to the app's files directory when storage isn't mounted. It reads every
 * PROVINCE row, plus the city names sharing its code, into two parallel lists, then posts message
 * 1 to the handler, which fills the adapter on the UI thread. The thread writes the lists and
 * onItemClick reads them, so taps only make sense once message 1 has shown the list.
 */
package com.pridenix.waitingMe.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.adapter.MineAreaAdapter;
import com.pridenix.waitingMe.util.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Z_EditAddressActivity extends Activity implements AdapterView.OnItemClickListener {
	private ListView mlist;
	private ImageButton back;
	
	private MineAreaAdapter adapter;
	private List<String> provinceList;
	/**
	 * Index i holds the city names for the province at index i of provinceList, because both lists
	 * are appended in the same loop pass.
	 */
	private List<List<String>> CityList;
	Handler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.z_edit_address);
		mlist = (ListView)findViewById(R.id.listview_address);
		back = (ImageButton)findViewById(R.id.imageButton_back);
		adapter=new MineAreaAdapter(this, "pr");
		new Thread(new GetCityDataFromDataBase()).start();
		
		// GetCityDataFromDataBase sends message 1 once both lists are built, and the list view is
		// bound here because views may only be touched on the UI thread.
		handler=new Handler()
		{
			public void handleMessage(Message msg)
			{
				switch(msg.what)
				{
				case 1:
					adapter.setList(provinceList);
					mlist.setAdapter(adapter);
				}
			}
		};
		
		mlist.setOnItemClickListener(this);
		
		back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				Z_EditAddressActivity.this.finish();
			}
		});
	}

	@Override
	public void finish() {
		super.finish();
		// The transition is overridden after super.finish so that closing uses the push-left
		// animation pair instead of the default.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
		/**
		 * 将assets中的文件复制到指定路径
		 * context Context
		 * oldPath String assets中的文件名
		 * newPath String 复制后路径
		 */
		public static void copyFileFromAssetsToFile(Context context, String oldPath, String newPath) 
		{
		    // FileOutputStream opens newPath for writing from the start, so any existing file
		    // there is replaced by the asset's bytes.
		    OutputStream myOutput = null;
		    InputStream myInput = null;
		    try 
		    {
		        File file=new File(newPath);
		        myOutput = new FileOutputStream(file);
		        
		        myInput=context.getAssets().open(oldPath);
				
				// transfer bytes from the inputfile to the outputfile
				byte[] buffer = new byte[1024];
				int length = 0;
				// read returns -1 at end of stream, so the loop copies chunks of up to 1024 bytes
				// until then; a 2500-byte asset takes three passes of 1024, 1024 and 452.
				while ((length = myInput.read(buffer)) > 0)
				{
					myOutput.write(buffer, 0, length);
				}
		        myOutput.flush();
		    } catch (Exception e) 
		    {
		        // Failures are only printed, so the caller gets no signal and newPath keeps
		        // whatever was written before the error.
		        e.printStackTrace();
		    } finally
		    {
		        // Each stream is closed in its own try, so a failure closing the input still lets
		        // the output be closed.
		        try { if (myInput != null) myInput.close(); } catch (Exception e) { e.printStackTrace(); }
		        try { if (myOutput != null) myOutput.close(); } catch (Exception e) { e.printStackTrace(); }
		    }     
		}
		

		// 将城市数据库复制到SD卡，再读出省份及各省城市列表
		private void openCityFromDB(String path) {
			File dbfile=new File(path);
			// mkdirs creates any missing parent folders. The database is then opened (creating the
			// file), overwritten by the asset copy and closed before the real read below.
			dbfile.getParentFile().mkdirs();// 生成目录
			SQLiteDatabase copydb = SQLiteDatabase.openOrCreateDatabase(
					dbfile.getAbsolutePath(), null);
			copyFileFromAssetsToFile(Z_EditAddressActivity.this,
					"CIty.db" , path);// 覆盖到SD卡中的数据库文件
			copydb.close();
			String sql;
			String par;
			SQLiteDatabase db = null;

			Cursor cur1 = null;
			try {
				db = SQLiteDatabase.openOrCreateDatabase(path, null);
				sql = "select name,code from PROVINCE";
				cur1 = db.rawQuery(sql, null);
				provinceList=new ArrayList<String>();
				CityList=new ArrayList<List<String>>();				
				String citySql;
				Cursor cur2;
				// For each province row, column 1 (the code) selects the matching city rows and
				// column 0 (the name) goes into provinceList.
				cur1.moveToFirst();
				while(!cur1.isAfterLast())
				{
					List<String> tempList=new ArrayList<String>();
					par=String.valueOf(cur1.getString(1));
					// The province code is bound as a query argument rather than pasted into the
					// SQL text.
					citySql = "select name from city where code= ?";
					cur2=db.rawQuery(citySql, new String[] {par});
					cur2.moveToFirst();
					while(!cur2.isAfterLast())
					{
						tempList.add(cur2.getString(0));
						cur2.moveToNext();
					}						
					provinceList.add(cur1.getString(0));					
					cur2.close();
					CityList.add(tempList);
					cur1.moveToNext();
				}	
				
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Exceptions are printed and swallowed, so after a read failure the lists keep
				// whatever rows were gathered before it.
				if (db != null)
					db.close();
				if (cur1 != null)
					cur1.close();
				
			}
			
		}
	/**
	 * Runs off the UI thread because copying and querying the database is file I/O.
	 */
	class GetCityDataFromDataBase implements Runnable
	{
		@Override
		public void run() {		
			// The path is getSDPath plus "/CIty.db", the same name as the asset that gets copied
			// there.
			openCityFromDB(new StringBuilder(getSDPath()).append("/")
					.append("CIty.db")
					.toString());
			handler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {	
		Intent intent=new Intent(this, Z_CityListActivity.class);
		// The tapped position indexes both parallel lists, so position 0 sends the first
		// province's name with its own city list. Request code 111 is the one onActivityResult
		// checks.
		intent.putExtra("list", (Serializable)CityList.get(position));
		intent.putExtra("province",provinceList.get(position));	
		intent.putExtra("userId", FlyApplication.USER_ID);
		LogUtil.i("-----省----"+provinceList.get(position));
		startActivityForResult(intent,111);
		finish();
	}
	public String getSDPath() { 
		
		File sdDir = null;  
		  // The result defaults to the app's internal files directory and switches to the external
		  // storage root only when the state is MEDIA_MOUNTED.
		  boolean sdCardExist= Environment.getExternalStorageState()
				  									.equals(Environment.MEDIA_MOUNTED);   // 判断sd卡是否存在
		  sdDir = getFilesDir();
		  if (sdCardExist)
		  {       
			  sdDir = Environment.getExternalStorageDirectory();// 获取根目录  
		  }   
		  return sdDir.toString();   	
	} 
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Closes when Z_CityListActivity returns RESULT_OK for request 111; any other result
		// leaves this screen open.
		if(requestCode==111&&resultCode==RESULT_OK)
			Z_EditAddressActivity.this.finish();
	}
}
