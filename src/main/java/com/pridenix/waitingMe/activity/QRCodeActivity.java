/*
 * Shows the QR code for the record whose id arrives in the "id" extra and lets the user save it as
 * a JPEG. onCreate fetches a JSON reply with doQrCode, keeps its qrCodeUrl, loads that image into
 * the view and adds a centred background image to the frame. download reads the same URL on a
 * worker thread, first from the file cache and then from the network. It writes the file under
 * ALBUM_PATH and posts the result text to mHandler, which closes the loading dialog and shows the
 * text as a toast.
 */
package com.pridenix.waitingMe.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.lidroid.xutils.cache.CacheFileUtil;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.api.RemoteImpl;
import com.pridenix.waitingMe.dialog.LoadingDialog;
import com.pridenix.waitingMe.task.MyAsyncTask;
import com.pridenix.waitingMe.util.BitmapUtiles;
import com.pridenix.waitingMe.util.security.MD5Utils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class QRCodeActivity extends SinoBaseActivity {

	/**
	 * Save folder on external storage; download creates it on first use.
	 */
	private static final String ALBUM_PATH = Environment.getExternalStorageDirectory() + "/等着我/";
	private LoadingDialog progressDialog;
	private FrameLayout qrCodeLayout;
	private String qrCodeUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_qr_code);
		mTemplateTitleText.setText("寻人信息二维码");
		
		final String id = getIntent().getStringExtra("id");
		final ImageView ivQrCode = (ImageView) findViewById(R.id.iv_qr_code);
		qrCodeLayout = (FrameLayout) findViewById(R.id.qr_code_layout);
		
		MyAsyncTask<String> task = new MyAsyncTask<String>(this, true) {

			@Override
			public String before(Void... params) throws Exception {
				return RemoteImpl.getInstance().doQrCode(id);
			}

			@Override
			public void after(String result) {
				try {
					JSONObject json = new JSONObject(result);
					// A reply that is not JSON or lacks qrCodeUrl lands in the catch, leaving the
					// screen without a QR image or overlay.
					qrCodeUrl = json.getString("qrCodeUrl");
					bitmapUtils.display(ivQrCode, qrCodeUrl);
					
					// 自定义二维码背景图
					ImageView child = new ImageView(QRCodeActivity.this);
					child.setBackgroundResource(R.drawable.test);
					// The overlay is a px270 square centred in the frame, with 5 dp padding
					// converted to pixels for the current screen density.
					int dimen = getResources().getDimensionPixelSize(R.dimen.px270);
					int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
					FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(dimen, dimen);
					params.gravity = Gravity.CENTER;
					child.setPadding(padding, padding, padding, padding);
					child.setLayoutParams(params);
					qrCodeLayout.addView(child);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void exception() {
				
			}
		};
		
		task.execute();
	}
	
	/**
	 * Takes a View so it can serve as a click handler; qrCodeUrl is set only after the fetch in
	 * onCreate has succeeded.
	 */
	public void download(View v) {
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
					
					long timeMillis = System.currentTimeMillis();
					// The timestamp name makes each save a new file instead of overwriting an
					// earlier one.
					File myCaptureFile = new File(ALBUM_PATH + timeMillis + ".jpg");
					// The cache key is the MD5 of the URL; on a cache miss the bitmap is fetched
					// from the network (not cached: the cache holds the system messages).
					String key = MD5Utils.encode(qrCodeUrl);
					Bitmap bitmap = CacheFileUtil.readBitmapCache(key);
					if (bitmap == null) {
						bitmap = BitmapUtiles.getBitmapFromNetWork(qrCodeUrl);
					}
					
					BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
					boolean saved = false;
					try {
						// If bitmap is still null here, compress throws; the finally closes the
						// stream and deletes the empty file, and the outer catch reports 保存失败.
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
						bos.flush();
						saved = true;
					} finally {
						bos.close();
						if (!saved) {
							myCaptureFile.delete();
						}
					}
					result = "图片已保存（手机相册 > 等着我）";
				} catch (Exception e) {
					e.printStackTrace();
					result = "保存失败";
				}
				
				Message msg = Message.obtain();
				msg.obj = result;
				// The result goes back through mHandler so the dialog and toast are handled on the
				// main thread.
				mHandler.sendMessage(msg);
			}
		};
		
        new Thread(saveFileRunnable).start();
	}
	
	Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			dismissDialog();
			Toast.makeText(QRCodeActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
		};
	};
	
	
	private void showDialog() {
		if (progressDialog == null) {
			progressDialog = new LoadingDialog(this, "下载中...");
			progressDialog.setCancelable(true);
		}
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {

			}
		});
		// Any exception from show is swallowed, so the save still runs without a dialog.
		try {
			progressDialog.show();
		} catch (Exception e) {
		}
	}
	public void dismissDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
