/*
 * Shows a small picture-options dialog and reports the user's choice to the caller through result
 * codes. The addFlag extra selects the mode: with 1, the delete, default and hide buttons show and
 * the photo buttons hide; any other value hides delete, default and hide. Taking a photo starts
 * the camera with a MediaStore URI, and onActivityResult hands successful results to doPhoto.
 * doPhoto resolves the image's file path and returns it under KEY_PHOTO_PATH with RESULT_OK. Any
 * touch that reaches the activity itself closes it.
 */
package com.pridenix.waitingMe.invention;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.pictures.PicListActivity;
import com.pridenix.waitingMe.util.LogUtil;

public class SelectPicActivity extends Activity implements View.OnClickListener {
	
	private static final String TAG = "SelectPicActivity";

	/**
	 * Extra key under which doPhoto returns the resolved file path, inside the caller's own
	 * intent.
	 */
	public static final String KEY_PHOTO_PATH = "photo_path";
	/**
	 * Request codes for the camera and gallery launches; doPhoto compares against them to decide
	 * where the image URI comes from.
	 */
	public static final int SELECT_PIC_BY_TACK_PHOTO = 1;

	public static final int SELECT_PIC_BY_PICK_PHOTO = 2;

	private Button pickPhotoBtn;
	private Button takePhotoBtn;
	private Button cancelBtn;
	private Button delBtn;
	private Button btnSetDefault;
	private Button btnSetHide;
	private Uri photoUri;
	private String picPath;
	private int addFlag = 1;
	private Intent lastIntent;
	private LinearLayout dialogLayout;
	String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.select_pic_layout);
		delBtn = (Button) findViewById(R.id.tv10);
		delBtn.setOnClickListener(this);
		takePhotoBtn = (Button) findViewById(R.id.tv5);
		takePhotoBtn.setOnClickListener(this);
		pickPhotoBtn = (Button) findViewById(R.id.tv6);
		pickPhotoBtn.setOnClickListener(this);
		cancelBtn = (Button) findViewById(R.id.tv4);
		cancelBtn.setOnClickListener(this);
		btnSetDefault = (Button) findViewById(R.id.btn_1);
		btnSetDefault.setOnClickListener(this);
		btnSetHide = (Button) findViewById(R.id.btn_2);
		btnSetHide.setOnClickListener(this);
		
		lastIntent = getIntent();
		// The starting intent must carry extras; if addFlag is absent, getInt returns 0, which
		// selects the photo mode.
		addFlag = lastIntent.getExtras().getInt("addFlag");
		type= lastIntent.getStringExtra("type");
		if(addFlag == 1){
			delBtn.setVisibility(View.VISIBLE);
			pickPhotoBtn.setVisibility(View.GONE);
			takePhotoBtn.setVisibility(View.GONE);
			// A type of "1" or "2" means the picture is already default or hidden, so the matching
			// button is relabelled to undo that state.
			if("1".equals(type))
				btnSetDefault.setText("取消默认");
			else if("2".equals(type))
				btnSetHide.setText("取消隐藏");
		}else{
			delBtn.setVisibility(View.GONE);
			btnSetDefault.setVisibility(View.GONE);
			btnSetHide.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View v) {
		// Results sent back: 1 for delete, 6 or 7 to set default or hidden, and 8 to undo either;
		// the gallery button opens PicListActivity and closes without setting a result.
		switch (v.getId()) {
		case R.id.tv10://删除
			this.setResult(1);
			finish();
			break;
		case R.id.tv5:
			takePhoto();
			break;
		case R.id.tv6:
			startActivity(new Intent(SelectPicActivity.this, PicListActivity.class));
			finish();
			break;
		case R.id.tv4:
			finish();
			
			break;
		case R.id.btn_1:
			if("1".equals(type)){
				Toast.makeText(this, "成功取消默认", Toast.LENGTH_SHORT).show();
				setResult(8);
			}else{
				Toast.makeText(this, "成功设为默认", Toast.LENGTH_SHORT).show();
				this.setResult(6);
			}
			finish();
			break;
		case R.id.btn_2:
			if("2".equals(type)){
				Toast.makeText(this, "成功取消隐藏", Toast.LENGTH_SHORT).show();
				setResult(8);
			}else{
				Toast.makeText(this, "成功设为隐藏", Toast.LENGTH_SHORT).show();
				this.setResult(7);
			}
			
			finish();
			break;
		default:
			finish();
			break;
		}

	}

	private void takePhoto() {

		if (Environment.getExternalStorageState().equals("mounted")) {

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			ContentValues values = new ContentValues();

			// An empty row is inserted so the camera has a MediaStore URI to write to; photoUri
			// keeps it because doPhoto reads the capture from this URI, not from the returned
			// intent.
			photoUri = this.getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

			this.startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
		} else {
			Toast.makeText(this, "内存卡不存在,无法获得图片！", Toast.LENGTH_LONG).show();
		}
	}

	private void pickPhoto() {
		Intent intent = new Intent();
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that are not handled by the buttons end up here and close the dialog with
		// whatever result has been set, none by default.
		finish();
		return super.onTouchEvent(event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed launches are skipped, so the dialog stays open for another choice.
		if (resultCode == RESULT_OK) {
			doPhoto(requestCode, data);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	private void doPhoto(int requestCode, Intent data) {
		try {

			if (requestCode == SELECT_PIC_BY_PICK_PHOTO) { // 从相册取图片
				// For a gallery pick the URI comes from the returned intent; for a capture
				// photoUri still holds the URI from takePhoto.
				if (data == null) {
					Toast.makeText(this, "选择图片文件出错，请重试！", Toast.LENGTH_LONG)
							.show();
					return;
				}
				photoUri = data.getData();
				if (photoUri == null) {
					Toast.makeText(this, "选择图片文件出错，请重试！", Toast.LENGTH_LONG)
							.show();
					return;
				}
			}
			String[] pojo = { MediaStore.Images.Media.DATA };
			ContentResolver contentResolver = getContentResolver();
			if (contentResolver == null) {
				LogUtil.i("contentResolver==" + contentResolver);
				return;
			}
			if (photoUri == null) {
				LogUtil.i("photoUri==null");
				Toast.makeText(this, "相机拍照失败，请在相册中选择图片!", Toast.LENGTH_LONG)
						.show();
				return;
			}
			LogUtil.i("photoUri==" + photoUri.toString());
			// Only the DATA column, which holds the file path, is projected; if the query returns
			// null, picPath keeps its earlier value, which is null on first use, so the error
			// toast is shown.
			Cursor cursor = contentResolver.query(photoUri, pojo, null, null,
					null);
			if (cursor != null) {
				int columnIndex = cursor
						.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				picPath = cursor.getString(columnIndex);
				cursor.close();
			}
			Log.i(TAG, "imagePath = " + picPath);
			if (picPath != null) {
				// The path is added to the intent that started this activity and sent back as the
				// result.
				lastIntent.putExtra(KEY_PHOTO_PATH, picPath);
				setResult(RESULT_OK, lastIntent);
				finish();
			} else {
				Toast.makeText(this, "选择文件不正确，请重试！", Toast.LENGTH_LONG).show();
			}
		} catch (Exception e) {
			// 忽略异常
		}
	}
}
