/*
 * Collects a clue's title, description, contact and captcha, checks them, sends the text to the
 * server, then uploads the attached images one request at a time before opening the success
 * screen. The title-bar button starts submitToServer, which on valid input calls upPhotoinfo. Its
 * success callback stores the returned message code and, when images exist, starts uploadImgInfo.
 * Each successful image upload posts MSG_NEXT_IMG to the handler, which advances sendCode and
 * either uploads the next image or finishes. pList holds the picked images: onActivityResult adds
 * to it, the adapter's listener replaces it, and its size drives the remaining-photo hint.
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

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.adapter.ShowPhotosAdapter;
import com.pridenix.waitingMe.api.RemoteImpl;
import com.pridenix.waitingMe.dialog.PictureSelectDialog;
import com.pridenix.waitingMe.entity.ImgInfoVo;
import com.pridenix.waitingMe.entity.SaveMissVo;
import com.pridenix.waitingMe.entity.SinoBaseEntity;
import com.pridenix.waitingMe.task.MyAsyncTask;
import com.pridenix.waitingMe.util.Code;
import com.pridenix.waitingMe.util.LogUtils;
import com.pridenix.waitingMe.util.ValidUtil;
import com.pridenix.waitingMe.view.InnerListView;
import com.pridenix.waitingMe.widget.MyProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 提供线索(寻人信息)
 *
 */
public class PublishPersonInfo extends SinoBaseActivity {
	
	private static final int MSG_NEXT_IMG = 2;
	private EditText editTitle,editDesc, editPhone,editCode;
	private String title, desc, phone,code;
	private InnerListView showPhotos;
	private ShowPhotosAdapter adapter;
	private Button addPhoto;
	/***
	 * 图片存储集合
	 */
	private ArrayList<ImgInfoVo> pList;
	/**
	 * Set anew on every add-photo tap to a timestamped file on external storage, which the camera
	 * writes to.
	 */
	private Uri imageUri;
	private ImageView codeImage;
	private int count = 0;
	/**进度对话框*/
	private MyProgressDialog pd; 
	
	/**寻人信息  消息id*/
	private String messageCode;
	/**完成码，过几个接口  跟着累加*/
	private int sendCode = 0;
	
	/**
	 * Message code from the clue submission, passed to the success screen as the successCode
	 * extra.
	 */
	private String successCode = "";
	
	/**验证码*/
	private Code imgCode = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera target after the activity is recreated; without it imageUri would be
		// null when the camera result arrives.
		if (savedInstanceState != null) {
			imageUri = savedInstanceState.getParcelable("imageUri");
		}
		showView(mTemplateRightText);
		mTemplateTitleText.setText("提供线索");
		mTemplateRightText.setText("提交");
		mTemplateRightText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submitToServer();
			}
		});
		setContentView(R.layout.publish_person_info);
		pd = new MyProgressDialog(this, "正在上传图片...");
		pList = new ArrayList<ImgInfoVo>();
		initView();
	}

	private void initView() {
		editTitle =  (EditText) findView(R.id.family_title);
		editDesc = (EditText) findView(R.id.family_desc);
		editPhone = (EditText) findView(R.id.family_phone);
		showPhotos = (InnerListView) findView(R.id.publish_person_photos);
		adapter = new ShowPhotosAdapter(this);
		addPhoto = (Button) findView(R.id.publish_person_add);
		addPhoto.setOnClickListener(this);
		// The hint shows the remaining slots out of ten and is recomputed wherever pList changes,
		// e.g. 3 photos gives 7.
		int num = 10 - pList.size();
		addPhoto.setHint("添加照片(" + num + ")张");
		editCode = (EditText) findView(R.id.family_code);
		codeImage = (ImageView) findView(R.id.code_image);
		codeImage.setOnClickListener(this);
		codeImage.setImageBitmap(Code.getInstance().createBitmap());
		adapter = new ShowPhotosAdapter(this);
		showPhotos.setAdapter(adapter);
		adapter.onDateChangeListener(new ShowPhotosAdapter.DateChangeListener() {

			@Override
			public void setDateChangeListener(List list) {
				// Adopts the adapter's list as pList, so removals made through the adapter shrink
				// the count and hint here too.
				pList = (ArrayList<ImgInfoVo>) list;
				int num = 10 - pList.size();
				addPhoto.setHint("添加照片(" + num + ")张");
			}
		});
	}

	@SuppressWarnings("deprecation")
	private void submitToServer() {
		title = editTitle.getText().toString();
		desc = editDesc.getText().toString();
		phone = editPhone.getText().toString();
		code = editCode.getText().toString();
		
		if (TextUtils.isEmpty(title)) {
			showToast("标题不能为空");
		} else if (TextUtils.isEmpty(desc)) {
			showToast("线索描述不能为空");
		} else if (TextUtils.isEmpty(phone)) {
			showToast("联系方式不能为空");
		} else if(!TextUtils.isEmpty(ValidUtil.validPhone(phone))&& !TextUtils.isEmpty(ValidUtil.validEmail(phone))&& !TextUtils.isEmpty(ValidUtil.validFixedPhone(phone))) {
			showToast("请输入正确的电话号码或邮箱");
		} else if (TextUtils.isEmpty(code)) {
			showToast("验证码不能为空");
		} else if(!code.equalsIgnoreCase(Code.getInstance().getCode())){
			showToast("验证码不正确");
		}else {
			upPhotoinfo();//提交线索信息
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.publish_person_add:
			imageUri = Uri.fromFile(new File(Environment
					.getExternalStorageDirectory(), "/"
					+ System.currentTimeMillis() + "image.jpg"));
			// A size above 9 means ten photos are already held; the check runs after imageUri is
			// set, so a refused tap still replaces imageUri.
			if (pList.size() > 9) {
				Toast.makeText(this, "最多添加10张照片", Toast.LENGTH_SHORT).show();
				return;
			}
			PictureSelectDialog pictureSelectDialog = new PictureSelectDialog(
					this, imageUri);
			pictureSelectDialog.show();
			break;
		case R.id.code_image:
			codeImage.setImageBitmap(Code.getInstance().createBitmap());
			editCode.setText("");
			break;
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("imageUri", imageUri);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		ImgInfoVo vo = null;
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// For a camera shot the image is read from the file at imageUri; the first entry in the
			// list gets the flag 1 and later ones get 0.
			case PictureSelectDialog.SELECT_PIC_BY_TACK_PHOTO:
				if (pList.size() < 1){
					vo = new ImgInfoVo(imageUri.getPath(), null, 1);
				}else{
					vo = new ImgInfoVo(imageUri.getPath(), null, 0);
				}
				break;
			case PictureSelectDialog.SELECT_PIC_BY_PICK_PHOTO:
				// For this request the returned content Uri is turned into a file path through the
				// MediaStore DATA column.
				if (data != null) {
					String[] proj = { MediaStore.Images.Media.DATA };
					ContentResolver resolver = this.getContentResolver();
					Cursor cursor = resolver.query(data.getData(), proj, null, null, null);
					if(cursor != null){
						String picPath = null;
						try {
							int columnIndex = cursor.getColumnIndex(proj[0]);
							// Both guards leave picPath null when the column is missing or the
							// cursor is empty, and then no image is added.
							if (columnIndex >= 0 && cursor.moveToFirst()) {
								picPath = cursor.getString(columnIndex);
							}
						} finally {
							cursor.close();
						}
						if (picPath != null) {
							if (pList.size() < 1){
								vo = new ImgInfoVo(picPath, null, 1);
							}else{
								vo = new ImgInfoVo(picPath, null, 0);
							}
						}
					}
					count++;
				}
				break;
			}
			// vo stays null for other request codes or an unreadable gallery Uri, leaving the list
			// and hint unchanged.
			if (vo != null) {
				pList.add(vo);
				adapter.setListData(pList);
				int num = 10 - pList.size();
				addPhoto.setHint("添加照片(" + num + ")张");
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	

	private void upPhotoinfo() {
		new MyAsyncTask<SaveMissVo>(this, "信息上传中请稍后...", true) {
			@Override
			public SaveMissVo before(Void... params) throws Exception {
		        // Disables the submit button so the clue is not sent twice while this request
		        // runs; after and exception turn it back on.
		        mTemplateRightText.setClickable(false);
				return RemoteImpl.getInstance().submitClue(PublishPersonInfo.this,"2","",title, desc, phone);
			}
			@Override
			public void after(SaveMissVo result) {
				// Only rescode "0000" counts as success; a null result or any other code shows the
				// server's description or a generic message.
				if(result!=null && "0000".equals(result.getRescode())){
					successCode = result.getMessageCode();
					// Images are uploaded when the list holds any; otherwise the success screen
					// opens at once.
					if(pList.size()>0){
						pd.show();
						messageCode = result.getMessageCode();
						sendCode = 0;
						pd.setCancelable(true);
						// The max sets how many uploads the handler runs, counted from index 0.
						// For 3 images it is 2, raised to 3 when the last image path contains '/',
						// so indexes 0 to 2 are sent; otherwise only 0 and 1 are sent.
						pd.setMax(pList.size() - 1);
						if(pList.get(pList.size()-1).getImg().indexOf("/") != -1){
							pd.setMax(pList.size());
						}
						pd.setCancelable(false);
						uploadImgInfo();
					}else{
						showShortToastMessage(result.getResdesc());
						Intent intent =new Intent(PublishPersonInfo.this,SubmitSuccessedActivity.class);
						intent.putExtra("clue", "clue");
						intent.putExtra("successCode", successCode);
						startActivity(intent);
						finish();
						if(handler != null){
							handler.sendEmptyMessage(1);
						}
					}
				}else{
					showShortToastMessage(result != null ? result.getResdesc() : "服务器异常，请稍后再试！");
				}
              mTemplateRightText.setClickable(true);
			}
			@Override
			public void exception() {
              mTemplateRightText.setClickable(true);
              showShortToastMessage("服务器异常，请稍后再试！");
			}
		}.execute();
	}
	
	
	/**
     * 上传图片接口
     */
    private void uploadImgInfo() {
        new MyAsyncTask<SinoBaseEntity>(this, false) {
            @Override
            public SinoBaseEntity before(Void... params) throws Exception {
                // Sends the image at index sendCode of the adapter's list, tagged with the message
                // code from the clue submission.
                return RemoteImpl.getInstance().uploadImgInfo(PublishPersonInfo.this, messageCode,"2",adapter.getListData().get(sendCode));
            }

            @Override
            public void after(SinoBaseEntity result) {
                if (result != null && "0000".equals(result.getRescode())) {
                    // Each success hands control to the handler, which advances the index and
                    // starts the next upload; a failure dismisses the progress dialog and stops
                    // the chain.
                    handler.sendEmptyMessage(MSG_NEXT_IMG);
                } else {
                    pd.dismiss();
                    showToast("上传失败,请稍后再试!");
                }
                mTemplateRightText.setClickable(true);
            }

            @Override
            public void exception() {
                pd.dismiss();
                pd.setCancelable(true);
                mTemplateRightText.setClickable(true);
                // After an exception the submit button is rebound to show only a failure toast, so
                // submitToServer can no longer be reached from it.
                mTemplateRightText.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						showToast("上传失败,请稍后再试!");
						pd.dismiss();
					}
				});
            }

        }.execute();
    }
    
    /**
     * Created on the main thread, so handleMessage runs there and can update views and start the
     * next upload task.
     */
    private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_NEXT_IMG:
				// sendCode counts finished uploads and is also the index of the next one;
				// upPhotoinfo resets it to 0 before the chain starts.
				sendCode += 1;
				pd.setProgress(sendCode);
				LogUtils.e(sendCode+"====="+pd.getMax());
				
				// With max 3, the first success makes sendCode 1 and index 1 is uploaded next;
				// after the third success it is 3 and the success screen opens.
				if (sendCode < pd.getMax()) {
					uploadImgInfo();
				} else {
					pd.dismiss();
					mTemplateRightText.setClickable(true);
					 pd.setCancelable(true);
					 Intent intent =new Intent(PublishPersonInfo.this,SubmitSuccessedActivity.class);
					 intent.putExtra("clue", "clue");
					 intent.putExtra("successCode", successCode);
					 Log.e("successCode", "========="+successCode);
					 startActivity(intent);
					 finish();
				}
				break;
				
			}
		}
	};
}
