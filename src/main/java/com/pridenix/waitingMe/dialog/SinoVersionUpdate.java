/*
 * Provides a styled Dialog with two uses. The first is a version-update prompt whose OK button
 * downloads an APK through the system DownloadManager and then opens the installer. The second is
 * a generic prompt with one or two selectable items that report the choice through DialogListener.
 * On OK, the download path works as follows. If the target file already exists at the external
 * storage root, it is installed straight away. Otherwise a download is enqueued, its id is saved
 * in the default SharedPreferences, and a completion receiver is registered. When the receiver
 * fires, queryDownloadStatus looks up the stored id and either installs the file or removes the
 * failed download.
 */
package com.pridenix.waitingMe.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.entity.VersionVo;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 版本更新对话框
 */
@SuppressLint("InflateParams")
public class SinoVersionUpdate extends Dialog {

	/**
	 * Optional, because every callback checks it for null before calling it.
	 */
	private DialogListener mDialogListener;
	private DownloadManager downloadManager;
	private String appName;
	private final String TAG = "下载";
	/**
	 * Key in the default SharedPreferences that holds the id of the enqueued download between
	 * enqueue and the completion broadcast.
	 */
	private static final String DL_ID = "downloadIdsdfs";
	/**
	 * Stays null until downLoad starts a download; getDownloadReceiver returns it.
	 */
	private DownloadReceiver downloadReceiver;
	private SharedPreferences prefs;
	/**
	 * Id returned by enqueue; the completion check reads the copy saved in prefs rather than this
	 * field.
	 */
	private long id;
	private Context context;

	public SinoVersionUpdate(Context context, String appName) {
		super(context, R.style.dialog);
		this.context = context;
		this.appName = appName;
		prefs = PreferenceManager.getDefaultSharedPreferences(context);

	}

	public DownloadReceiver getDownloadReceiver() {
		return downloadReceiver;
	}

	/**
	 * 显示版本更新提示
	 * 
	 * @param result
	 */
	public void showDialog(final VersionVo result) {

		View layout = LayoutInflater.from(context).inflate(R.layout.version_dialog, null);
		TextView tvVersion = (TextView) layout.findViewById(R.id.update_version);
		TextView tvContent = (TextView) layout.findViewById(R.id.update_content);
		TextView tvCancel = (TextView) layout.findViewById(R.id.update_cancel);
		TextView tvOk = (TextView) layout.findViewById(R.id.update_ok);
		// The title is the upadte_go string followed by the version from the VersionVo.
		tvVersion.setText(context.getResources().getString(R.string.upadte_go) + result.getVersion());
		tvContent.setText(result.getVersionDesc());
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		tvOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!result.getVersionDownloadUrl().endsWith(".apk")) {
					Toast.makeText(context, "下载地址错误", Toast.LENGTH_SHORT).show();
					dismiss();
				} else {

					downLoad(result.getVersionDownloadUrl());
					dismiss();

				}
			}
		});

		// Content is set on the window after show(); any exception from either call is printed and
		// not passed to the caller.
		try {
			show();
			this.getWindow().setContentView(layout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param item
	 *            大的内容
	 * @param item1
	 *            小的内容，如果有值则作为第二个选项显示
	 * @param actFlag
	 *            Activity标识id
	 */
	public void showDialog(String item, String item1, final int actFlag) {

		View layout = LayoutInflater.from(context).inflate(R.layout.version_dialog, null);
		TextView tvVersion = (TextView) layout.findViewById(R.id.update_version);
		TextView tvContent = (TextView) layout.findViewById(R.id.update_content);
		TextView tvCancel = (TextView) layout.findViewById(R.id.update_cancel);
		TextView tvOk = (TextView) layout.findViewById(R.id.update_ok);
		tvOk.setText("确定");
		// The title shows appName instead of a version, and OK is relabelled.
		tvVersion.setText(appName);
		tvContent.setText(item);
		// A non-null item1 switches to a two-choice layout. The main text becomes clickable and
		// reports 0, the second item is shown and reports 1, and h_line and l2 are hidden. A null
		// item1 leaves only OK and Cancel active.
		if (item1 != null) {
			TextView tvline = (TextView) layout.findViewById(R.id.h_line1);
			tvline.setVisibility(View.VISIBLE);
			tvContent.setMinLines(1);
			tvContent.setPadding(0, 40, 0, 10);
			layout.findViewById(R.id.h_line).setVisibility(View.GONE);
			layout.findViewById(R.id.l2).setVisibility(View.GONE);
			TextView tv_item1 = (TextView) layout.findViewById(R.id.tv_item1);
			tv_item1.setPadding(0, 40, 0, 0);
			/** 点击主内容，回调0 */
			tvContent.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mDialogListener != null) {
						mDialogListener.dialogClick(0);
					}
					dismiss();
				}
			});

			tv_item1.setVisibility(View.VISIBLE);
			tv_item1.setText(item1);
			/** 点击第二个选项，回调1 */
			tv_item1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (mDialogListener != null) {
						mDialogListener.dialogClick(1);
					}
					dismiss();
				}
			});
		}
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		tvOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// When actFlag is 1, OK opens the dialer with the fixed number and leaves the
				// dialog open. When it is 2, OK reports -1 to the listener and dismisses. Any
				// other value makes OK do nothing.
				switch (actFlag) {
				case 1:
					Intent intent = new Intent(Intent.ACTION_DIAL);
					intent.setData(Uri.parse("tel:4000000000"));
					context.startActivity(intent);
					break;
				case 2:
					if (mDialogListener != null) {
						mDialogListener.dialogClick(-1);
					}
					dismiss();
					break;

				default:
					break;
				}
			}
		});

		try {
			show();
			this.getWindow().setContentView(layout);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public interface DialogListener {
		void dialogClick(int id);
	}

	public void setDialogListener(DialogListener listener) {
		mDialogListener = listener;
	}

	private void downLoad(String url) {
		// A null result means no external storage is mounted; a toast has already been shown, and
		// nothing is downloaded.
		File pathExists = getPathExists(url);
		if (pathExists != null) {

			// The existence check and the download destination use the same name, the last URL
			// segment at the external storage root, so a file that is already there is installed
			// without being fetched again.
			if (pathExists.exists()) {
				// 安装apk
				installApk(pathExists.getAbsolutePath());
			} else {
				Toast.makeText(context, "正在下载", Toast.LENGTH_SHORT).show();
				// Path segments are GB2312-encoded before the Uri is built, so non-ASCII or space
				// characters in the file name are sent percent-encoded.
				Uri resource = Uri.parse(encodeGB(url));
				downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
				DownloadManager.Request request = new DownloadManager.Request(resource);
				request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);// 设置下载网络类型
				request.setAllowedOverRoaming(false);// 设置不允许漫游
				// 将文件类型声明传给下载管理器
				MimeTypeMap mimeTypeMap = MimeTypeMap.getSingleton();
				String mimeString = mimeTypeMap.getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
				request.setMimeType(mimeString);
				request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);// 下载过程中和下载完成后显示
				request.setVisibleInDownloadsUi(true);
				// 设置下载路径
				request.setDestinationInExternalPublicDir("", getAppName(url));
				request.setTitle(appName);

				// 将下载请求加入下载队列，需要从返回值获得下载编号
				id = downloadManager.enqueue(request);
				// 收藏起来，待这次下载完成后用来查询
				prefs.edit().putLong(DL_ID, id).commit();
				downloadReceiver = new DownloadReceiver();
				// The receiver is registered on the dialog's Context for every download-complete
				// broadcast, and the handler looks up the stored id, not the broadcast's id.
				context.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

			}

		}

	}

	/**
	 * Returns the intended local path whether or not the file exists; the caller checks exists()
	 * itself.
	 */
	public File getPathExists(String url) {
		File sdDir = null;
		if (isSDCard()) {
			sdDir = new File(Environment.getExternalStorageDirectory() + File.separator + getAppName(url));
		} else {
			Toast.makeText(context, "请先安装sd存储卡", Toast.LENGTH_SHORT).show();
		}
		return sdDir;
	}

	public boolean isSDCard() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}
	}

	public String encodeGB(String url) {
		String str3 = "";
		String url2 = url.toString();
		String[] str = url2.split("/");
		for (int i = 1; i < str.length; i++) {
			try {
				str[i] = URLEncoder.encode(str[i], "GB2312");
			} catch (UnsupportedEncodingException e) {
				// If the charset is unsupported, the segment is appended unencoded.
				e.printStackTrace();
			}
			str[0] += "/" + str[i];
		}
		str3 = str[0].replaceAll("\\+", "%20");// 此处将空格替换成%20
		return str3;
	}

	public static String getAppName(String download_url_str) {
		int startnum = download_url_str.lastIndexOf("/") + 1;
		return download_url_str.substring(startnum, download_url_str.length());
	}

	class DownloadReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Logs the broadcast's download id, or 0 if the extra is missing.
			Log.v(TAG, "" + intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0));
			queryDownloadStatus();
		}
	}

	private void queryDownloadStatus() {
		DownloadManager.Query query = new DownloadManager.Query();
		// Falls back to 0 if the key is absent, for example after prefs were cleared.
		query.setFilterById(prefs.getLong(DL_ID, 0));
		Cursor c = downloadManager.query(query);
		// If no row matches the id, nothing happens, but the cursor is still closed below.
		if (c.moveToFirst()) {
			int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
			switch (status) {
			case DownloadManager.STATUS_SUCCESSFUL:
				// 完成
				Log.v(TAG, "下载完成");
				// Installs from the local file path that DownloadManager reports for the finished
				// download.
				installApk(c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME)));
				Toast.makeText(context, "下载完成", Toast.LENGTH_SHORT).show();
				break;
			case DownloadManager.STATUS_FAILED:
				// 清除已下载的内容，重新下载
				Log.v(TAG, "STATUS_FAILED");
				downloadManager.remove(prefs.getLong(DL_ID, 0));
				// clear() wipes every key in the default preferences, not only DL_ID.
				prefs.edit().clear().commit();
				break;
			default:
				break;
			}
		}
		c.close();
	}

	private void installApk(String filename) {
		File file = new File(filename);
		Intent intent = new Intent();
		// NEW_TASK is needed because context may not be an Activity, and starting an activity from
		// a non-Activity context requires the flag.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		String type = "application/vnd.android.package-archive";
		intent.setDataAndType(Uri.fromFile(file), type);
		context.startActivity(intent);
	}
}
