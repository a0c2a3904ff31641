/*
 * Collects up to ten photos and a captcha on the final step of a report, then submits the report
 * and uploads the photos one at a time. onCreate reads a ReleaseEntity from the intent and, when
 * inventionId is set, preloads saved images from shared preferences. Submit checks the captcha,
 * then calls either saveMiss (releaseEntity.code empty) or sendinitInvention plus a delete request
 * for each flagged image. A successful save starts uploadImgInfo; each successful upload posts
 * MSG_NEXT_IMG to the handler, which advances sendCode and either uploads the next image or opens
 * SubmitSuccessedActivity. pList, inventionList, sendCode and the progress dialog's max are shared
 * across these steps.
 */
package com.pridenix.waitingMe.activity;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.adapter.ShowPhotosAdapter;
import com.pridenix.waitingMe.api.RemoteImpl;
import com.pridenix.waitingMe.dialog.PictureSelectDialog;
import com.pridenix.waitingMe.entity.ImgInfoVo;
import com.pridenix.waitingMe.entity.ReleaseEntity;
import com.pridenix.waitingMe.entity.SaveMissVo;
import com.pridenix.waitingMe.entity.SinoBaseEntity;
import com.pridenix.waitingMe.task.MyAsyncTask;
import com.pridenix.waitingMe.util.Code;
import com.pridenix.waitingMe.util.LogUtils;
import com.pridenix.waitingMe.util.SharedPreferenceUtil;
import com.pridenix.waitingMe.view.InnerListView;
import com.pridenix.waitingMe.widget.MyProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The ten-image limit is kept by the add-button check and by the hint, which is recomputed as 10
 * minus pList size after every change to the list.
 */
public class ReleaseFindFamilyFourActivity extends SinoBaseActivity {

	/** 要上传的图片集合 */
	private ArrayList<ImgInfoVo> pList;
	/** 专门发协查要上传的图片集合 */
	private ArrayList<ImgInfoVo> inventionList = new ArrayList<ImgInfoVo>();
	/** 图片展示列表 */
	private InnerListView photos;
	/** 图片展示适配器 */
	private ShowPhotosAdapter adapter;
	/** 添加图片按钮 */
	private Button addPicture;
	/** 上传图片计数 */
	private int count = 0;
	/** 上一步返回的实体类 */
	private ReleaseEntity releaseEntity;
	/** 上传图片提交是计数 */
	private int sendCode = 0;
	/**上传协查于情况为初始化图片 */
	private int sendInventionCode = 0;
	/** 成功代码,显示信息 */
	private String successCode = "";
	/** 生成失踪报告时返回的信息 */
	private String messageCode;
	/** 意外类型 */
	private String genre;
	/** 提示框 */
	private MyProgressDialog pd;
	/** 拍照图片的uri */
	private Uri imageUri;
	/** 上传下一张图片的消息 */
	private static final int MSG_NEXT_IMG = 2;
	/** 验证码图片 */
	private ImageView codeImage;
	/** 编辑验证码 */
	private EditText editCode;
	/** 生成验证码 */
	private Code imgCode = null;

	/**
	 * Created on the main thread, so uploads chain through this looper one after another. The next
	 * upload starts only after the previous one reports success.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_NEXT_IMG: {
				sendCode++;
				pd.setProgress(sendCode);
				// Example: with max 3, uploads run for sendCode 0, 1 and 2; the message after
				// index 2 raises sendCode to 3 and ends the run.
				if (sendCode < pd.getMax()) {
					uploadImgInfo();
				} else {
					pd.dismiss();
					mTemplateRightText.setClickable(true);
					pd.setCancelable(true);
					Intent intent = new Intent(ReleaseFindFamilyFourActivity.this, SubmitSuccessedActivity.class);
					// A report saved through saveMiss has no releaseEntity.code, so the code
					// returned by that save is shown instead.
					if (TextUtils.isEmpty(releaseEntity.code)) {
						intent.putExtra("successCode", successCode);
					} else {
						intent.putExtra("successCode", releaseEntity.code);
					}
					startActivity(intent);
					finish();
				}
			}
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The camera writes to imageUri, and the activity may be recreated while the camera is
		// open. The uri is restored here so onActivityResult can still find the file.
		if (savedInstanceState != null) {
			imageUri = savedInstanceState.getParcelable("imageUri");
		}
		hideViewForGone(mTemplateRightImg);
		hideViewForGone(mTemplateRightText);
		setContentView(R.layout.activity_release_family_four);
		// The intent must carry releaseEntity; with no extras at all, getExtras returns null and
		// this line throws.
		releaseEntity = (ReleaseEntity) getIntent().getExtras().getSerializable("releaseEntity");
		genre = getIntent().getStringExtra("genre");
		pd = new MyProgressDialog(this, "正在上传图片...");
		pList = new ArrayList<ImgInfoVo>();
		mTemplateTitleText.setText(genre);
		mTemplateRightText.setText("提交");
		mTemplateRightText.setOnClickListener(this);
		mTemplateRightText.setVisibility(View.VISIBLE);
		// 添加图片控件
		addPicture = (Button) findViewById(R.id.family_add_picture);
		// pList is still empty here, so the hint starts at 10. initImageList recomputes it after
		// loading.
		int num = 10 - pList.size();
		addPicture.setHint("添加照片(" + num + ")张");
		addPicture.setOnClickListener(this);
		// 显示图片集合控件
		photos = (InnerListView) findViewById(R.id.family_show_photos);
		adapter = new ShowPhotosAdapter(this);
		photos.setAdapter(adapter);
		adapter.onDateChangeListener(new ShowPhotosAdapter.DateChangeListener() {

			// The adapter hands back its list after an item is removed, so pList, the new images to
			// upload and the free-slot hint follow it.
			public void setDateChangeListener(List list) {
				pList = (ArrayList<ImgInfoVo>) list;
				// retainAll compares items with ImgInfoVo.equals, so an image removed in the
				// adapter also leaves the upload list.
				inventionList.retainAll(pList);
				int tempNum = 10-pList.size();
				addPicture.setHint("添加照片(" + tempNum + ")张");
			}
		});
		editCode = (EditText) findView(R.id.family_code);
		codeImage = (ImageView) findView(R.id.code_image);
		codeImage.setOnClickListener(this);
		// Code.getInstance() holds the text behind this bitmap; onClick later compares the user's
		// input against getCode().
		codeImage.setImageBitmap(Code.getInstance().createBitmap());

		// A non-empty inventionId marks an existing record being edited, so its stored images are
		// shown first.
		if (!TextUtils.isEmpty(releaseEntity.inventionId)) { // 协查于情况，且为修改界面
			initImageList();
		}
	}

	/**
	 * @功能描述 : 初始化图片列表
	 */
	private void initImageList() {
		// The stored value is JSON shaped like ReleaseEntity. A missing or empty value leaves the
		// list empty.
		String imgs = SharedPreferenceUtil.getString(getApplicationContext(), "ModifyImageList");
		if (!TextUtils.isEmpty(imgs)) {
			ReleaseEntity entity = JSONObject.parseObject(imgs, ReleaseEntity.class);
			if (entity.result != null && entity.result.size() > 0) {
				for (int i = 0; i < entity.result.size(); i++) {
					ImgInfoVo infoVo = new ImgInfoVo();
					infoVo.setInventionImageId(entity.result.get(i).inventionImageId);

					// An empty imgType maps to type 0. A non-numeric value makes Integer.parseInt
					// throw NumberFormatException.
					if (TextUtils.isEmpty(entity.result.get(i).imgType)) {
						infoVo.setType(0);
					} else {
						infoVo.setType(Integer.parseInt(entity.result.get(i).imgType));
					}
					infoVo.setImg(entity.result.get(i).inventionImageUrl);
					infoVo.setDesc(entity.result.get(i).inventionImageDesc);
					pList.add(infoVo);
				}
				int tempNum = 10 - pList.size();
				addPicture.setHint("添加照片(" + tempNum + ")张");
				adapter.setListData(pList);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_right_tv:// 提交保存请求
			// The captcha is checked before any request. The match ignores case, so "aB3" equals
			// "Ab3".
			if (TextUtils.isEmpty(editCode.getEditableText().toString())) {
				showToast("验证码不能为空");
			} else if (!Code.getInstance().getCode().equalsIgnoreCase(editCode.getEditableText().toString())) {
				showToast("验证码不正确 ");
			} else {
				LogUtils.e("releaseEntity.code====" + releaseEntity.code);
				// 不是协查于走sendInfo，是协查于走initInventionInfo并删除标记的图片
				if (TextUtils.isEmpty(releaseEntity.code)) {
					sendInfo();
				} else {
					initInventionInfo();
					// The loop stops short of the last inventionList.size() items, which are the
					// images appended in onActivityResult during this session. Only the earlier,
					// preloaded items with flag 1 get a delete request. These requests run
					// alongside initInventionInfo, not after it.
					for (int i = 0; i < adapter.getListData().size() - inventionList.size(); i++) {
							if(adapter.getListData().get(i).getFlag() == 1){
							deleteInventionImage(i, "2");
						}
					}
				}
				// Blocks a second submit until a task's after or exception makes the view
				// clickable again.
				mTemplateRightText.setClickable(false);
			}
			break;
		case R.id.family_add_picture: // 点击添加图片
			// Each tap creates a new timestamped file path on external storage for the camera to
			// write to, so earlier shots are not overwritten.
			imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "/"
					+ System.currentTimeMillis() + "image.jpg"));
			// A size of 10 means every slot is used, so the picker is not opened.
			if (pList.size() > 9) {
				Toast.makeText(this, "最多添加10张照片", Toast.LENGTH_SHORT).show();
			} else {
				new PictureSelectDialog(this, imageUri).show();
			}
			break;
		case R.id.code_image:// 点击重置验证码
			// A new captcha makes the typed text stale, so the field is cleared.
			codeImage.setImageBitmap(Code.getInstance().createBitmap());
			editCode.setText("");
			break;
		default:
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the pending camera file uri so a recreated activity can still receive the photo.
		outState.putParcelable("imageUri", imageUri);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (resultCode == RESULT_OK) {
			ImgInfoVo vo = null;
			switch (requestCode) {
			case PictureSelectDialog.SELECT_PIC_BY_TACK_PHOTO:
				// This request returns a camera shot written to imageUri. The first image in the list
				// gets type 1 and every later one type 0.
				vo = pList.size() < 1 ? new ImgInfoVo(imageUri.getPath(), null, 1) : new ImgInfoVo(imageUri.getPath(),
						null, 0);
				break;
			case PictureSelectDialog.SELECT_PIC_BY_PICK_PHOTO:
				// If no data comes back, vo stays null and the method returns below without
				// changing the list.
				if (data != null) {
					String[] projection = { MediaStore.Images.Media.DATA };
					ContentResolver resolver = getContentResolver();
					// This request returns a content Uri, so its file path is read from the media
					// DATA column.
					Cursor cursor = resolver.query(data.getData(), projection, null, null, null);
					String picPath = null;
					if (cursor != null) {
						try {
							int i = cursor.getColumnIndex(projection[0]);
							if (i != -1 && cursor.moveToFirst()) {
								picPath = cursor.getString(i);
							}
						} finally {
							cursor.close();
						}
					}
					// The file path could not be read, so nothing is added.
					if (picPath == null) {
						super.onActivityResult(requestCode, resultCode, data);
						return;
					}
					vo = pList.size() < 1 ? new ImgInfoVo(picPath, null, 1) : new ImgInfoVo(picPath, null, 0);
				}
				break;
			default:
				break;
			}
			// A null vo covers unknown request codes and a pick result without data.
			if (vo == null) {
				super.onActivityResult(requestCode, resultCode, data);
				return;
			}
			// In edit mode, new images are also tracked in inventionList so that only they are
			// uploaded after sendinitInvention.
			if (!TextUtils.isEmpty(releaseEntity.inventionId) && releaseEntity.inventionId.length() > 0) {
				inventionList.add(vo);
			}

			// The adapter is refreshed and the hint recomputed; for example, four images leave
			// "添加照片(6)张".
			pList.add(vo);
			adapter.setListData(pList);
			int tempNum = 10 - pList.size();
			addPicture.setHint("添加照片(" + tempNum + ")张");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 提交保存请求
	 */
	private void sendInfo() {

		MyAsyncTask<SaveMissVo> versionTask = new MyAsyncTask<SaveMissVo>(this, false) {
			@Override
			public SaveMissVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().saveMiss(ReleaseFindFamilyFourActivity.this, releaseEntity.type,
						releaseEntity.missTitle, releaseEntity.byfindName, releaseEntity.byfindSex,
						releaseEntity.byfindDateMark, releaseEntity.byfindDate, releaseEntity.lostHeight,
						releaseEntity.signalment, releaseEntity.isReport, releaseEntity.isBlood,
						releaseEntity.byfindAccount, releaseEntity.lostDateMark, releaseEntity.lostDate,
						releaseEntity.byfindProvince, releaseEntity.byfindCity, releaseEntity.byfindArea,
						releaseEntity.byfindAddr, releaseEntity.lostProvince, releaseEntity.lostCity,
						releaseEntity.lostArea, releaseEntity.lostAddr, releaseEntity.byfindJob,
						releaseEntity.armyIntimeMark, releaseEntity.armyIntime, releaseEntity.armyOuttimeMark,
						releaseEntity.armyOuttime, releaseEntity.armyInfo, releaseEntity.armyProvince,
						releaseEntity.armyCity, releaseEntity.armyArea, releaseEntity.armyAddr, releaseEntity.classType,
						releaseEntity.findReason, releaseEntity.lostProcess, releaseEntity.linkmanName,
						releaseEntity.linkmanSex, releaseEntity.linkmanBirthdayMark, releaseEntity.linkmanBirthday,
						releaseEntity.linkmanCard, releaseEntity.linkmanJob, releaseEntity.linkmanProvince,
						releaseEntity.linkmanCity, releaseEntity.linkmanArea, releaseEntity.linkmanAddr,
						releaseEntity.nexus, releaseEntity.linkmanPhone, releaseEntity.linkmanTel,
						releaseEntity.linkmanQq, releaseEntity.linkmanEmail, releaseEntity.linkmanOtherTel,
						releaseEntity.imgId);
			}

			@Override
			public void after(SaveMissVo result) {
				// "0000" is the success code for both the save and the upload responses.
				if (result != null && "0000".equals(result.getRescode())) {
					if (pList.size() > 0) {
						pd.show();
						messageCode = result.getCode();
						successCode = result.getCode();
						sendCode = 0;
						pd.setCancelable(true);
						// The max decides how many images are uploaded. Example: with 3 images
						// whose last img contains "/", the max is 3 and indices 0 to 2 are sent;
						// without "/", the max is 2 and only indices 0 and 1 are sent.
						pd.setMax(pList.size() - 1);
						if (pList.get(pList.size() - 1).getImg().indexOf("/") != -1) {
							pd.setMax(pList.size());
						}
						// Cancelling is blocked while uploads run, so the chain cannot be
						// interrupted by dismissing the dialog.
						pd.setCancelable(false);
						uploadImgInfo();
					} else {
						showToast(result.getResdesc());
						Intent intent = new Intent(ReleaseFindFamilyFourActivity.this, SubmitSuccessedActivity.class);
						intent.putExtra("successCode", result.getCode());
						startActivity(intent);
						finish();

						if (handler != null) {
							handler.sendEmptyMessage(1);
						}
					}
				} else {
					// A null result counts as a failure and shows the generic server message.
					showToast(result != null ? result.getResdesc() : "服务器异常，请稍后再试！");
				}
				mTemplateRightText.setClickable(true);
			}
			@Override
			public void exception() {
				mTemplateRightText.setClickable(true);
			}
		};
		versionTask.execute();
	}

	/** 循环上传图片 */
	private void uploadImgInfo() {
		new MyAsyncTask<SinoBaseEntity>(this, false) {
			@Override
			public SinoBaseEntity before(Void... params) throws Exception {
				// 不是协查于情况则正常传值
				return inventionList.size() > 0 ? RemoteImpl.getInstance().uploadImgInfo(ReleaseFindFamilyFourActivity.this,
						releaseEntity.code,
						"1",
						inventionList.get(sendCode)) : RemoteImpl.getInstance().uploadImgInfo(
								ReleaseFindFamilyFourActivity.this, messageCode, // 生成失踪报告返回的code
								"1", adapter.getListData().get(sendCode));
			}

			@Override
			public void after(SinoBaseEntity result) {
				if (result != null) {
					Log.e("uploadImg", result.getRescode() + "===" + result.getResdesc());
				}
				// Only success advances the chain. Any other result stops it, with the images
				// before sendCode already sent.
				if (result != null && "0000".equals(result.getRescode())) {
					handler.sendEmptyMessage(MSG_NEXT_IMG);
				} else {
					pd.dismiss();
					pd.setCancelable(true);
					showToast("上传失败,请稍后再试!");
				}
				// The submit view is made clickable again after every image response, not only the
				// last.
				mTemplateRightText.setClickable(true);
			};

			public void exception() {
				pd.dismiss();
				pd.setCancelable(true);
				mTemplateRightText.setClickable(true);
				// After an exception, the submit view gets a new listener that only shows the
				// failure toast. The activity's own onClick no longer runs for that view.
				mTemplateRightText.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showToast("上传失败,请稍后再试!");
					}
				});
			};
		}.execute();
	}

	private void initInventionInfo() {
		MyAsyncTask<SaveMissVo> versionTask = new MyAsyncTask<SaveMissVo>(this, false) {
			@Override
			public SaveMissVo before(Void... params) throws Exception {
				// Sends the same fields as saveMiss, plus inventionId to name the record being
				// updated.
				return RemoteImpl.getInstance().sendinitInvention(ReleaseFindFamilyFourActivity.this, releaseEntity.type,
						releaseEntity.missTitle, releaseEntity.byfindName, releaseEntity.byfindSex,
						releaseEntity.byfindDateMark, releaseEntity.byfindDate, releaseEntity.lostHeight,
						releaseEntity.signalment, releaseEntity.isReport, releaseEntity.isBlood,
						releaseEntity.byfindAccount, releaseEntity.lostDateMark, releaseEntity.lostDate,
						releaseEntity.byfindProvince, releaseEntity.byfindCity, releaseEntity.byfindArea,
						releaseEntity.byfindAddr, releaseEntity.lostProvince, releaseEntity.lostCity,
						releaseEntity.lostArea, releaseEntity.lostAddr, releaseEntity.byfindJob,
						releaseEntity.armyIntimeMark, releaseEntity.armyIntime, releaseEntity.armyOuttimeMark,
						releaseEntity.armyOuttime, releaseEntity.armyInfo, releaseEntity.armyProvince,
						releaseEntity.armyCity, releaseEntity.armyArea, releaseEntity.armyAddr, releaseEntity.classType,
						releaseEntity.findReason, releaseEntity.lostProcess, releaseEntity.linkmanName,
						releaseEntity.linkmanSex, releaseEntity.linkmanBirthdayMark, releaseEntity.linkmanBirthday,
						releaseEntity.linkmanCard, releaseEntity.linkmanJob, releaseEntity.linkmanProvince,
						releaseEntity.linkmanCity, releaseEntity.linkmanArea, releaseEntity.linkmanAddr,
						releaseEntity.nexus, releaseEntity.linkmanPhone, releaseEntity.linkmanTel,
						releaseEntity.linkmanQq, releaseEntity.linkmanEmail, releaseEntity.linkmanOtherTel,
						releaseEntity.imgId, releaseEntity.inventionId);
			}

			@Override
			public void after(SaveMissVo result) {
				// A null result shows no toast here; the submit view is only made clickable again.
				if (result != null) {
					if ("0000".equals(result.getRescode())) {
						if (inventionList.size() > 0) {
							pd.show();
							messageCode = result.getCode();
							successCode = result.getCode();
							sendCode = 0;
							pd.setCancelable(true);
							// Uses the same max rule as sendInfo, applied to inventionList instead
							// of pList.
							pd.setMax(inventionList.size() - 1);
							if (inventionList.get(inventionList.size() - 1).getImg().indexOf("/") != -1) {
								pd.setMax(inventionList.size());
							}
							pd.setCancelable(false);
							uploadImgInfo();
						} else {
							Intent intent = new Intent(ReleaseFindFamilyFourActivity.this,
									SubmitSuccessedActivity.class);

							// With no new images, the existing releaseEntity.code is shown on the
							// success screen.
							intent.putExtra("successCode", releaseEntity.code);
							startActivity(intent);
							finish();
							if (handler != null) {
								handler.sendEmptyMessage(1);
							}
						}
					} else {
						showToast(result.getResdesc());
					}
				}
				mTemplateRightText.setClickable(true);
			}
			@Override
			public void exception() {
				mTemplateRightText.setClickable(true);
			}
		};
		versionTask.execute();
	}


	private void deleteInventionImage(final int position, final String judge) {
		new MyAsyncTask<SinoBaseEntity>(ReleaseFindFamilyFourActivity.this) {
			@Override
			public SinoBaseEntity before(Void... voids) throws Exception {
				// position indexes the adapter's current list. That item's inventionImageId, type
				// as a string, and desc are sent with judge; the only caller passes "2".
				return RemoteImpl.getInstance().deleteInventionImage(ReleaseFindFamilyFourActivity.this,
						adapter.getListData().get(position).getInventionImageId(),
						adapter.getListData().get(position).getType() + "",
						adapter.getListData().get(position).getDesc(), judge);

			}

			@Override
			public void after(SinoBaseEntity bean) {
				// The response is not checked; a finished request only makes the submit view
				// clickable again.
				mTemplateRightText.setClickable(true);
			}

			@Override
			public void exception() {
				showShortToastMessage("修改图片失败");
				mTemplateRightText.setClickable(true);
			}

		}.execute();

	}

}
