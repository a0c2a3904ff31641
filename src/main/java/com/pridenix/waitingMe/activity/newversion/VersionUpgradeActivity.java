/*
 * Downloads the file named by the "downloadUrl" intent extra on a background thread, then opens
 * the package installer on the saved file. The worker thread talks to the UI thread only through
 * Handler messages: PROGRESS carries the percent in arg1, DONE carries the File in obj, and FAILED
 * carries nothing. The cancelled flag is set when the activity is destroyed; the worker then stops
 * reading and deletes the partial file. Any exception ends in a toast and finish.
 */
package com.pridenix.waitingMe.activity.newversion;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.AbstractActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本升级：下载服务器给出的新版本安装包(extra "downloadUrl")，显示进度，下载完成后打开安装
 */
public class VersionUpgradeActivity extends AbstractActivity {

	private static final int PROGRESS = 0;
	private static final int DONE = 1;
	private static final int FAILED = 2;

	private ProgressBar progressBar;
	private TextView progressText;
	/**
	 * volatile because onDestroy sets it on the UI thread while the download thread reads it in
	 * its loop.
	 */
	private volatile boolean cancelled;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PROGRESS:
				progressBar.setProgress(msg.arg1);
				progressText.setText("正在下载：" + msg.arg1 + "%");
				break;
			case DONE:
				progressText.setText("下载完成");
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile((File) msg.obj), "application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
				finish();
				break;
			case FAILED:
				showShortToastMessage("下载失败，请稍后再试！");
				finish();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.version_upgrade);
		progressBar = (ProgressBar) findViewById(R.id.version_upgrade_progress);
		progressText = (TextView) findViewById(R.id.version_upgrade_text);
		findViewById(R.id.version_upgrade_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		final String downloadUrl = getIntent().getStringExtra("downloadUrl");
		new Thread() {
			@Override
			public void run() {
				download(downloadUrl);
			}
		}.start();
	}

	/** 离开界面即停止下载 */
	@Override
	protected void onDestroy() {
		cancelled = true;
		super.onDestroy();
	}

	private void download(String url) {
		try {
			File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
			// Uses the app's external downloads folder, or internal storage when that folder is
			// unavailable, and names the file after the last path segment of the URL.
			File file = new File(dir != null ? dir : getFilesDir(), url.substring(url.lastIndexOf('/') + 1));
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new Exception("HTTP " + conn.getResponseCode());
			// This is -1 when the server sends no length; progress messages are then skipped.
			int total = conn.getContentLength();
			InputStream in = null;
			OutputStream out = null;
			try {
				in = conn.getInputStream();
				out = new FileOutputStream(file);
				byte[] buffer = new byte[8192];
				int read = 0, percent = -1;
				// Cancellation is checked before each 8 KB read, so the loop stops within one read
				// after onDestroy.
				for (int n; !cancelled && (n = in.read(buffer)) != -1;) {
					out.write(buffer, 0, n);
					read += n;
					// Posts only when the whole percent changes. The long math keeps read * 100
					// from overflowing past about 21 MB; for example, 4,096 of 8,192 bytes read
					// gives 50.
					if (total > 0 && read * 100L / total != percent) {
						percent = (int) (read * 100L / total);
						handler.obtainMessage(PROGRESS, percent, 0).sendToTarget();
					}
				}
			} finally {
				// The nested finally still closes the input and disconnects even if closing the
				// output throws.
				try {
					if (out != null)
						out.close();
				} finally {
					if (in != null)
						in.close();
					conn.disconnect();
				}
			}
			// A cancelled download leaves a partial file, which is deleted rather than installed.
			if (cancelled)
				file.delete();
			else
				handler.obtainMessage(DONE, file).sendToTarget();
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, including a missing extra or a non-200 reply, ends in a toast and
			// finish on the UI thread.
			handler.sendEmptyMessage(FAILED);
		}
	}
}
