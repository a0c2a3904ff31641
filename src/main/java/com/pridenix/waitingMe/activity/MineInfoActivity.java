/*
 * Shows the profile for the stored user id and lets the user edit it. getMine fetches the profile
 * through RemoteImpl on create and on every resume, then fills the avatar, nickname, address,
 * phone and sex rows. The name and area rows open separate edit activities. Sex is chosen in a
 * bottom popup that calls getUpdateInfo. The avatar goes from changeHead to the camera or album,
 * then through onActivityResult to a crop step, and uploadFile then sends it on a new thread. Any
 * code can post to the static handler to refresh rows from SinoValueManager, and onDestroy clears
 * it.
 */
package com.pridenix.waitingMe.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.api.RemoteImpl;
import com.pridenix.waitingMe.app.SinoApplication;
import com.pridenix.waitingMe.app.SinoConstans;
import com.pridenix.waitingMe.app.SinoValueManager;
import com.pridenix.waitingMe.dialog.SinoVersionUpdate;
import com.pridenix.waitingMe.entity.Albu;
import com.pridenix.waitingMe.entity.SinoBaseEntity;
import com.pridenix.waitingMe.entity.TakePhoto;
import com.pridenix.waitingMe.entity.Z_PersonalInformationVo;
import com.pridenix.waitingMe.fragment.MineFragment;
import com.pridenix.waitingMe.http.ConnectionUtil;
import com.pridenix.waitingMe.task.MyAsyncTask;
import com.pridenix.waitingMe.util.ActivityUtil;
import com.pridenix.waitingMe.util.AppConstant;
import com.pridenix.waitingMe.util.CircularImage;
import com.pridenix.waitingMe.util.FileOperate;
import com.pridenix.waitingMe.util.ImageTools;
import com.pridenix.waitingMe.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class MineInfoActivity extends SinoBaseActivity implements
		OnClickListener {

	private RelativeLayout personal_info_area;
	private TextView personal_info_list_rightAddress;
	/**名字的布局**/
	private RelativeLayout person_info_name;
	/**性别的布局**/
	private RelativeLayout person_info_sex;
	/**性别是男还是女**/
	private TextView person_info_sex_tv;
	/** 性别选择的弹出框 **/
	private PopupWindow pop;
	private View view;
	private CircularImage head_img;

	/**
	 * nickName, address and sex are the only profile fields assigned in this class; getUpdateInfo
	 * sends the others as they stand.
	 */
	private String nickName;
	private String address;
	private TextView personal_info_list_rightName;
	private TextView personal_info_list_right_img1;

	private String userImageUrl;
	private String phone;
	private String score;
	private String mail;
	private String intro;
	private String sex;

	/** 更新资料显示的Handler **/
	public static Handler handler;

	/**
	 * These are request codes for startActivityForResult. PHOTO and ALBU start a capture or pick,
	 * and each _CUT code marks the crop step that follows it.
	 */
	private final int PHOTO = 1;// 相机拍照
	private final int ALBU = 2;// 从相册中取图片
	private final int PHOTO_CUT = 3;
	private final int ALBU_CUT = 4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Codes 1, 2 and 3 reread the nickname, sex and address from SinoValueManager,
				// code 5 reloads everything from the server, and any other code is ignored.
				switch (msg.what) {
				case 1:
					personal_info_list_rightName.setText(SinoValueManager
							.getValue(MineInfoActivity.this, "user_nickname",
									"").toString());
					break;

				case 2:
					// A stored "0" shows male and "1" shows female; anything else, including the
					// "" default when nothing is stored, shows the not-set label.
					if (SinoValueManager.getValue(MineInfoActivity.this,
							"user_sex", "").toString().equals("0")) {
						person_info_sex_tv.setText("男");
					} else if (SinoValueManager.getValue(MineInfoActivity.this,
							"user_sex", "").toString().equals("1")) {
						person_info_sex_tv.setText("女");
					} else {
						person_info_sex_tv.setText("未设置");
					}
					break;

				case 3:
					personal_info_list_rightAddress
							.setText(SinoValueManager.getValue(
									MineInfoActivity.this, "user_address", "")
									.toString());
					break;

				case 5:

					getMine();
					break;

				default:
					break;
				}

			}
		};

		// setContentView must run before init, because init looks up views by id. setPopup must
		// run before the sex row can be tapped, because onClick uses pop.
		setContentView(R.layout.personal_info_layout);
		init();
		initClick();
		getMine();
		setPopup();

		// If ALBU_CUT saved a cropped album image name under ImageUri in the FZP preferences, its
		// thumbnail is shown at once and the key is cleared, so it is applied only on the next
		// creation.
		SharedPreferences share = getSharedPreferences("FZP", MODE_PRIVATE);
		String s = share.getString("ImageUri", null);
		if(s!=null){
			ImageView img = (ImageView) findViewById(R.id.head_img);
			img.setImageBitmap(ImageTools.getPhotoFromSDCard(AppConstant.PATH
					+ "avatar/thumb_" + s));
			share.edit().putString("ImageUri", null).commit();
		}
	}

	private void init() {
		mTemplateTitleText.setText("编辑资料");

		personal_info_area = (RelativeLayout) findViewById(R.id.personal_info_area_layout);
		person_info_name = (RelativeLayout) findViewById(R.id.person_info_name_layout);
		person_info_sex = (RelativeLayout) findViewById(R.id.person_info_sex_layout);
		person_info_sex_tv = (TextView) findViewById(R.id.person_info_sex_tv);

		personal_info_list_right_img1 = (TextView) findViewById(R.id.personal_info_list_right_img1);
		personal_info_list_rightName = (TextView) findViewById(R.id.personal_info_list_rightName);
		personal_info_list_rightAddress = (TextView) findViewById(R.id.personal_info_list_rightAddress);
		head_img = (CircularImage) findViewById(R.id.head_img);
	}

	private void initClick() {
		mTemplateRightText.setOnClickListener(this);

		personal_info_area.setOnClickListener(this);
		person_info_name.setOnClickListener(this);
		person_info_sex.setOnClickListener(this);
	}

	/**
	 * before makes the RemoteImpl call and after applies the result. A null result returns early,
	 * and the exception hook does nothing, so the views keep their old values in both cases.
	 */
	private void getMine() {
		MyAsyncTask<Z_PersonalInformationVo> versionTask = new MyAsyncTask<Z_PersonalInformationVo>(
				this, true) {

			@Override
			public Z_PersonalInformationVo before(Void... params)
					throws Exception {
				return RemoteImpl.getInstance().getInformation(
						SinoValueManager.getUserId(MineInfoActivity.this));
			}

			@Override
			public void after(Z_PersonalInformationVo result) {
				if (result == null) {
					return;
				}
				// "0000" means success; any other code shows the server's resdesc as a toast.
				if (result.getRescode().equals("0000")) {
					if (result != null) {
						BitmapUtils bitmapUtils = new BitmapUtils(
								MineInfoActivity.this);
						// 加载网络图片

						if (result.getUserImageUrl().equals("")) {
							head_img
									.setImageResource(R.drawable.me_personal_center_btn_default_left1);
						} else {
							bitmapUtils
									.display(head_img, result.getUserImageUrl());
							SinoValueManager.putValue(MineInfoActivity.this,
									"user_img", result.getUserImageUrl(), true);
						}

						// These are kept so the name and area rows can hand the current values to
						// their edit screens.
						nickName = result.getNickName();
						address = result.getAddress();
						personal_info_list_rightName.setText(result
								.getNickName());
						personal_info_list_rightAddress.setText(result
								.getAddress());
						personal_info_list_right_img1.setText(result.getPhone());
						if (result.getSex().equals("0")) {
							person_info_sex_tv.setText("男");
						} else if (result.getSex().equals("1")) {
							person_info_sex_tv.setText("女");
						} else {
							person_info_sex_tv.setText("未设置");

						}
					}

				} else {
					MineInfoActivity.this.showToast(result.getResdesc());
				}
			}

			@Override
			public void exception() {
			}
		};
		versionTask.execute();
	}

	// 更改个人信息
	private void getUpdateInfo() {
		MyAsyncTask<SinoBaseEntity> versionTask = new MyAsyncTask<SinoBaseEntity>(
				this, true) {
			@Override
			public SinoBaseEntity before(Void... params) throws Exception {
				return RemoteImpl.getInstance().editPersonalInformation(
						SinoApplication.sUniquelyCode,
						SinoValueManager.getUserId(MineInfoActivity.this),
						userImageUrl, phone, score, mail, address, intro,
						nickName, sex);
			}

			@Override
			public void after(SinoBaseEntity result) {
				if (result.getRescode().equals("0000")) {
					MineInfoActivity.this.showToast("性别更改成功！");
					SinoValueManager.putValue(MineInfoActivity.this,
							"user_sex",sex,true);
					if (MineInfoActivity.handler != null) {

						MineInfoActivity.handler.sendEmptyMessage(2);

					}

					if (MineFragment.handler != null) {

						MineFragment.handler.sendEmptyMessage(2);

					}
				} else {
					MineInfoActivity.this.showToast(result.getResdesc());
				}
			}

			@Override
			public void exception() {
			}
		};
		versionTask.execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.title_right_tv:
			goIntent(MessageActivity.class);
			break;
		case R.id.personal_info_area_layout:

			Intent intent = new Intent(MineInfoActivity.this,
					PersonAreaActivity.class);
			intent.putExtra("tvAddress", address);
			// No result is read back; onResume calls getMine on return, so a changed address or
			// name shows after that reload.
			startActivity(intent);

			break;
		case R.id.person_info_name_layout:

			Intent intent_name = new Intent(MineInfoActivity.this,
					PersonNameActivity.class);
			intent_name.putExtra("mName", nickName);
			startActivity(intent_name);

			break;

		case R.id.person_info_sex_layout:
			// 修改性别的操作
			if (pop.isShowing()) {
				pop.dismiss();
			} else {
				pop.showAtLocation(person_info_sex, Gravity.BOTTOM, 0, 0);
			}
			break;
		}
	}

	/** 设置性别的view **/
	private void setPopup() {

		view = LayoutInflater.from(this).inflate(R.layout.sexpopupwindow, null);
		pop = new PopupWindow(view, ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);

		RelativeLayout sexpop_layout = (RelativeLayout) view
				.findViewById(R.id.sexpop_layout);
		TextView pop_nan = (TextView) view.findViewById(R.id.sexpop_nan);
		TextView pop_nv = (TextView) view.findViewById(R.id.sexpop_nv);
		TextView pop_dis = (TextView) view.findViewById(R.id.sexpop_dis);

		sexpop_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View paramView) {
				pop.dismiss();
			}
		});

		pop_nan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				person_info_sex_tv.setText("男");
				sex = "0";

				getUpdateInfo();

				pop.dismiss();
			}
		});

		pop_nv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				person_info_sex_tv.setText("女");
				sex = "1";

				getUpdateInfo();
				pop.dismiss();
			}
		});

		pop_dis.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});

		// With focus, outside touch and a background drawable set, a touch outside the popup or
		// the back key dismisses it.
		pop.setFocusable(true);

		pop.setOutsideTouchable(true);

		pop.setBackgroundDrawable(new BitmapDrawable());
		if (pop != null) {
			pop.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss() {

					LogUtils.i("性别选择的popupWindow");
				}
			});
		}
	}

	String fileName = null;

	/**
	 * The crop intent here is built only to check that some activity can handle it before the
	 * avatar dialog is offered; its file paths are never opened.
	 */
	public void run(View v) {
		switch (v.getId()) {
		case R.id.headlayout:
			Intent albuIntent = getCropImageIntent(Uri.fromFile(new File(
					AppConstant.PATH + "avatar/" + fileName)), Uri
					.fromFile(new File(AppConstant.PATH + "avatar/" + fileName)));
			if (ActivityUtil.isIntentAvailable(this, albuIntent))
				changeHead(v);
			break;
		}
	}

	/**
	 * Index 0 captures with TakePhoto and index 1 picks with Albu, both given the avatar folder.
	 * Each helper is stored in a field because onActivityResult later needs its file names.
	 */
	public void changeHead(View v) {
		SinoVersionUpdate updateDialog = new SinoVersionUpdate(this, "设置头像");
		updateDialog.showDialog("拍摄照片", "使用本地相册", ALBU);
		updateDialog.setDialogListener(new SinoVersionUpdate.DialogListener() {

			@Override
			public void dialogClick(int index) {
				if (index == 0) {
					function = new TakePhoto(PHOTO);
					Intent takePhoto = function.setIntent(AppConstant.PATH
							+ "avatar/");
					MineInfoActivity.this.startActivityForResult(takePhoto,
							PHOTO);

				} else if (index == 1) {
					albu = new Albu(ALBU);
					Intent it = albu.setIntent(AppConstant.PATH + "avatar/");
					MineInfoActivity.this.startActivityForResult(it, ALBU);
				}
			}
		});
	}

	TakePhoto function;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case PHOTO:
			// Success is judged only by the expected capture file existing; data and resultCode
			// are not read, so a cancelled capture that left no file does nothing.
			if (new File(function.getFileName()).exists()) {
				Intent intent = getCropImageIntent(Uri.fromFile(new File(
						function.getFileName())), Uri.fromFile(new File(
						AppConstant.PATH + "avatar/thumb_"
								+ function.getName())));
				if (ActivityUtil.isIntentAvailable(this, intent)) {
					this.startActivityForResult(intent, PHOTO_CUT);
				} else {
					ActivityUtil.showToast(this, "相册不可用");
				}
			}
			break;
		case ALBU:
			// The picked URI is turned into a file path through the MediaStore DATA column. A
			// missing column, an empty cursor or a null path ends the flow without a message.
			if (data != null) {

				ContentResolver resolver = this.getContentResolver();
				Uri originalUri = data.getData();
				String[] imgs = { MediaStore.Images.Media.DATA }; // 将图片URI转换成存储路径
				Cursor cursor = resolver.query(originalUri, imgs, null, null,
						null);

				if (cursor != null) {
					int index = cursor
							.getColumnIndex(MediaStore.Images.Media.DATA);
					String path = index >= 0 && cursor.moveToFirst() ? cursor.getString(index) : null;
					cursor.close();
					if (path != null) {
						// The crop reads from albu.getFileName(), so the picked image is copied
						// there first. The result is written to avatar/thumb_ plus albu's name.
						FileOperate.copyfile(path,
								albu.getFileName(), false);
						Intent albuIntent = getCropImageIntent(Uri.fromFile(new File(
										albu.getFileName())), Uri.fromFile(new File(
										AppConstant.PATH + "avatar/thumb_"
												+ albu.getName())));
						this.startActivityForResult(albuIntent, ALBU_CUT);
					}
				}
			}

			break;
		case PHOTO_CUT:
			// Non-null data means the crop returned. The thumbnail is shown at once, then posted
			// to the server by uploadFile on a new thread; uploadFile reports its own failure.
			if (data != null) {

				ImageView img = (ImageView) findViewById(R.id.head_img);
				img.setImageBitmap(function.getThumbPhoto(AppConstant.PATH
						+ "avatar/", "thumb_" + function.getName()));

				// file1 is a field so the anonymous Runnable can read it.
				file1 = new File(AppConstant.PATH + "avatar/thumb_"
						+ function.getName());
				if (file1.isFile() && file1.exists()) {
					new Thread(new Runnable() {

						@Override
						public void run() {
							Log.d("......", "file1存在" + file1);
							uploadFile(file1);
						}
					}).start();

				}
			} else {
				showToast("保存头像失败，请稍后再试");
			}
			break;

		case ALBU_CUT:
			// Null data ends silently here, while a cancelled crop with data shows the failure
			// toast.
			if (data != null) {
				if (resultCode != RESULT_CANCELED) {

					Log.d("你是谁", albu.getName());
					// The name is saved so that onCreate can show this thumbnail if the activity
					// is created again.
					SharedPreferences share = getSharedPreferences("FZP", MODE_PRIVATE);
					share.edit().putString("ImageUri", albu.getName()).commit();
					ImageView img = (ImageView) findViewById(R.id.head_img);
					img.setImageBitmap(ImageTools.getPhotoFromSDCard(AppConstant.PATH
							+ "avatar/thumb_" + albu.getName()));

					file1 = new File(AppConstant.PATH + "avatar/thumb_"
							+ albu.getName());
					if (file1.isFile() && file1.exists()) {
						new Thread(new Runnable() {

							@Override
							public void run() {
								Log.d("......", "file1存在" + file1);
								uploadFile(file1); // 上传头像
							}
						}).start();

					}
				} else {
					showToast("保存头像失败，请稍后再试");
				}
			}
			break;
		}
	}

	/**
	 * 裁剪图片
	 * 
	 * @param fromPhotoUri
	 * @param toPhotoUri
	 * @return
	 */
	private Intent getCropImageIntent(Uri fromPhotoUri, Uri toPhotoUri) {
		// Asks the crop activity for a square 1:1 crop scaled to 300 by 300. With return-data
		// false the image is written to toPhotoUri, not returned in the result, so callers read it
		// from that path.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(fromPhotoUri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);// X方向上的比例
		intent.putExtra("aspectY", 1);// Y方向上的比例
		intent.putExtra("outputX", 300);// 切割区域的宽
		intent.putExtra("outputY", 300);// 切割区域的高
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, toPhotoUri);// 切割后的图像写入所要输出的地址
		return intent;
	}

	/**
	 * Posts userId, the image bytes Base64-encoded without padding, and the file name to
	 * personal/uploadImage under the server URL. It runs on a worker thread, so the failure toast
	 * goes through runOnUiThread.
	 */
	public void uploadFile(File imageFile) {

		Log.i(".....", "upload start");
		boolean uploaded = false;
		try {
			String requestUrl = SinoConstans.getServerUrl()
					+ "personal/uploadImage";
			// 参数
			Log.d("执行了uploadFile了====================================", "");
			Map<String, String> params = new HashMap<String, String>();
			Log.d("uploadFile中的UserId==========",
					SinoValueManager.getUserId(this));
			params.put("userId", SinoValueManager.getUserId(this));
			params.put("image", Base64.encodeToString(getBytes(imageFile),
					Base64.NO_PADDING));
			params.put("imageFileName", imageFile.getName());
			Log.d("上传的参数=====", params + "参数");
			// Any failure, including a null byte array from getBytes, is caught here; titlePost
			// returns null when the request fails.
			uploaded = ConnectionUtil.titlePost(requestUrl, params) != null;
			
			Log.d(".....", "upload success");
		} catch (Exception e) {
			Log.d(".....", "upload error");
			e.printStackTrace();
		}
		// The new picture is already shown, so a failed upload must say so.
		if (!uploaded) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showToast("保存头像失败，请稍后再试");
				}
			});
		}

		Log.i(".....", "upload end");
	}

	private File file1;

	Albu albu;

	/**
	 * Copies the whole file into memory in chunks of up to 1000 bytes. It returns null when the
	 * file is missing or a read throws.
	 */
	public byte[] getBytes(File file) {

		byte[] buffer = null;

		try {

			FileInputStream fis = new FileInputStream(file);

			ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);

			byte[] b = new byte[1000];

			int n;

			while ((n = fis.read(b)) != -1) {

				bos.write(b, 0, n);

			}

			fis.close();

			bos.close();

			buffer = bos.toByteArray();

		} catch (FileNotFoundException e) {

			e.printStackTrace();

		} catch (IOException e) {

			e.printStackTrace();

		}

		return buffer;

	}

	@Override
	protected void onResume() {
		super.onResume();
		getMine();
	}

	@Override
	protected void onDestroy() {
		// Drops pending messages and clears the static field, so later posts are skipped by the
		// senders' null checks and no longer reach this activity through the anonymous handler.
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		super.onDestroy();
	}

}
