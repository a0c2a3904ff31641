/*
 * Full-screen swipeable viewer for a list of image URLs passed in the intent as "pictureList",
 * opened at the index in "position". Each URL gets a zoomable PhotoView filled by BitmapUtils and
 * placed in a ViewPager, while two text views show the 1-based page number and the total. The
 * download button saves the current page's bitmap to a folder on external storage on a background
 * thread, taking it from the cache by its MD5 key or else from the network. The result text goes
 * to mHandler, which closes the loading dialog and shows a toast; lastPosition is the state shared
 * between the page listener and that save thread.
 */
package com.pridenix.waitingMe.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.cache.CacheFileUtil;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.adapter.PictureBrowseAdapter;
import com.pridenix.waitingMe.dialog.LoadingDialog;
import com.pridenix.waitingMe.util.BitmapUtiles;
import com.pridenix.waitingMe.util.security.MD5Utils;
import com.pridenix.waitingMe.view.HackyViewPager;
import com.pridenix.waitingMe.view.photoview.PhotoView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片等比例放大缩小
 *
 */
public class PictureBrowseActivity extends Activity {
	private PictureBrowseAdapter mAdapter;
	private int lastPosition ;
	/**
	 * Folder under the external storage root; each save writes a new file named by the current
	 * time in milliseconds plus ".jpg".
	 */
	private  static final String ALBUM_PATH = Environment.getExternalStorageDirectory() + "/等着我/";
	private ArrayList<String> pictureList;
	private BitmapUtils bitmapUtils;
	private LoadingDialog progressDialog;
	private TextView tvArticle;
	private TextView tvNumber;
	private HackyViewPager mViewPager;
	private List<View> mViewDatas;
	/**
	 * Created during activity construction, so it runs on the main thread; msg.obj carries the
	 * result text built by the save thread.
	 */
	Handler mHandler = new Handler() {   
        public void handleMessage(Message msg) {  
            dismissDialog();
            Toast.makeText(PictureBrowseActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
        }  
    }; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, since window features are fixed once content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_picture_browse);
		// Created before initData, which uses it to load every page.
		bitmapUtils = new BitmapUtils(this);
		initView();
		initData();
	}
	/**
	 * 查找控件
	 */
	private void initView() {
		tvArticle = (TextView) findViewById(R.id.tv_article);
		tvNumber = (TextView) findViewById(R.id.tv_number);
		mViewPager = (HackyViewPager) findViewById(R.id.viewpager);
		
		findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.iv_download).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				savePhone();
			}
		});
	}
	
	private void initData() {
		mViewDatas = new ArrayList<View>();
		Intent intent = getIntent();
		pictureList = intent.getStringArrayListExtra("pictureList");
		int position = intent.getIntExtra("position", 0);
		// Pages are 0-based, the label 1-based: position 2 shows "3", and five pictures show "/5".
		tvArticle.setText(String.valueOf(position+1));
		tvNumber.setText("/"+(pictureList == null ? 0 : pictureList.size()));
		// With no pictures, no adapter is set and the labels read "1" and "/0".
		if(pictureList==null || pictureList.size()==0){
			return;
		}
		for (String s : pictureList) {
			final PhotoView photoView = new PhotoView(this);
			bitmapUtils.display(photoView, s);
			mViewDatas.add(photoView);
		}
		mAdapter = new PictureBrowseAdapter(this, mViewDatas);
		mViewPager.setAdapter(mAdapter);
		mViewPager.setCurrentItem(position);//设置初始位置
		// Read back from the pager rather than copied from position, so the save button works
		// before any swipe.
		lastPosition = mViewPager.getCurrentItem();
		//设置翻页监听，翻页时更新当前页码
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Keeps the save target in step with the visible page.
				lastPosition = position;
				tvArticle.setText(String.valueOf(lastPosition + 1));
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}

	
	/**
	 * The dialog is shown on the main thread before file work moves to a new thread. A result
	 * message is sent whether the save succeeds or throws an Exception, so the dialog is dismissed
	 * in both cases.
	 */
	private void savePhone() {
		showDialog();
		Runnable saveFileRunnable = new Runnable() {
			@Override
			public void run() {
				String result;
				try {
					File dirFile = new File(ALBUM_PATH);
					if (!dirFile.exists()) {
						dirFile.mkdirs();
					}
					long fileName = System.currentTimeMillis();
					File myCaptureFile = new File(ALBUM_PATH + fileName + ".jpg");
					String loadImgUrl = pictureList.get(lastPosition);
					// The cache key is the MD5 of the URL. On a cache miss the image is downloaded;
					// it is not written to the cache, which holds the system messages.
					String key = MD5Utils.encode(loadImgUrl);
					Bitmap bitmap = CacheFileUtil.readBitmapCache(key);
					if (bitmap == null) {
						// 缓存文件中没有数据从网络上刷新
						bitmap = BitmapUtiles.getBitmapFromNetWork(loadImgUrl);
					}
					BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
					// If compress or flush throws, or bitmap is null, the stream is still closed
					// and the partly written file is deleted. The exception then reaches the outer
					// catch, which reports "保存失败".
					boolean saved = false;
					try {
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
						bos.flush();
						saved = true;
					} finally {
						bos.close();
						if (!saved) {
							myCaptureFile.delete();
						}
					}
					// Reached only after the bitmap has been written and flushed.
					result = "图片已保存（手机相册 > 等着我）";
				} catch (Exception e) {
					e.printStackTrace();
					result = "保存失败";
				}
				Message msg = Message.obtain();
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		new Thread(saveFileRunnable).start();
	}
	
	/**
	 * The dialog is created once and reused on later downloads; it can be cancelled with back. Any
	 * exception from show is ignored.
	 */
	private void showDialog() {
		if (progressDialog == null){
			progressDialog = new LoadingDialog(this,"下载中...");
			progressDialog.setCancelable(true);
		}
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
			}
		});
		try {
		progressDialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Does nothing when the dialog was never created or is already closed.
	 */
	public void dismissDialog() {
		if (progressDialog != null && progressDialog.isShowing()){
			progressDialog.dismiss();
		}
	}

}
