/*
 * Runs the last step of publishing a clue: it checks the title, description, contact and captcha
 * fields, submits the clue through RemoteImpl, and then uploads each picked image. The images live
 * in pList, which is shared with the grid adapter and ends with an "add" placeholder entry.
 * onActivityResult and onRestart change that list when the picture screens return. Image uploads
 * run one at a time: each call to uploadImgInfo ends by posting a message, and the handler then
 * starts the next upload until the progress dialog's max is reached. The clue must be saved first,
 * because its messageCode goes with every image.
 */
package com.pridenix.waitingMe.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.adapter.ComplexAbImageShowAdapter;
import com.pridenix.waitingMe.beans.BaseVo;
import com.pridenix.waitingMe.beans.ImgInfoVo;
import com.pridenix.waitingMe.entity.SaveMissVo;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.Code;
import com.pridenix.waitingMe.util.LogUtil;
import com.pridenix.waitingMe.util.SharedPreferenceUtil;
import com.pridenix.waitingMe.util.SocketHttpRequester;
import com.pridenix.waitingMe.util.TextUtil;
import com.pridenix.waitingMe.util.bitmapUtil.BitmapUtiles;
import com.pridenix.waitingMe.util.upload.FormFile;
import com.pridenix.waitingMe.widget.MyProgressDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 发布线索的最后一步
 */
public class ComplexSubmitForthActivity extends AbstractActivity
		implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private GridView pGd;
	/**
	 * Index into pList that onActivityResult changes for TO_SELECT_PHOTO results and for the SET_*
	 * result codes.
	 */
	private int mPosition;
	/**
	 * Grid entries. While the list holds fewer than 10 entries, the last one is the placeholder,
	 * whose img is the decimal string of the add drawable's id; real entries hold file paths.
	 */
	private ArrayList<ImgInfoVo> pList;
	private ComplexAbImageShowAdapter pAdapter;
	private Button submit;
	private ImageView patentIv;
	/**
	 * A value of 1 makes a picked photo replace the entry at mPosition; any other value inserts it
	 * before the placeholder.
	 */
	private int addFalg = 1;
	private String url = "http://192.168.10.86:8850/ILI/inventionLib/inventionLib_uploadImage.action";
	public static final int PHOTORESOULT = 4;// 结果
	public static final int TO_SELECT_PHOTO = 3;// 选择图片
	public static final int ZHUANLI_SELECT_PHOTO = 5;
	/**
	 * Result codes 6 to 8 are handed to the adapter for the entry at mPosition.
	 */
	public static final int SET_DEFAULT_PHOTO = 6;
	public static final int SET_HIDE_PHOTO = 7;
	public static final int SET_NORMAL_PHOTO = 8;
	public static final String IMAGE_UNSPECIFIED = "image/*";
	public static final int NONE = 0;
	private String zhuanliImg = "";
	private CheckBox agreeChx;
	private String inventerId = "734";
	private String inventionId = "480";
	private String userId = "58751";
	private RelativeLayout upload_photos_back;
	private TextView new_search_detail;
	private EditText new_submit_title;
	private EditText new_submit_clue_detail;
	private EditText new_submit_link;
	public void setmPosition(int mPosition) {
		this.mPosition = mPosition;
	}

	public int getmPosition() {
		return mPosition;
	}

	public void setAddFalg(int addFalg) {
		this.addFalg = addFalg;
	}

	private RelativeLayout code_image_switch_rel;// 验证图片下面的关闭按钮
	private ImageView code_image_switch;// 验证图片下面的关闭按钮
	private ImageView code_image;// 验证图片
	private EditText code_edittext;// 输入验证码的输入框
	private TextView new_title_middle_text;// 顶部的标题
	private LinearLayout remain_number_ll;
	private TextView remain_number;// 图片个数限制
	/**
	 * Filled by verify35 and read later by the background submit task.
	 */
	String submitTitle, submitDesc, submitLink;
	String type;
	String findType;
	/**
	 * Returned when the clue is saved, and sent with every image so the images attach to that
	 * clue.
	 */
	private String messageCode;
	private Code code = null;
	String stringCode = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		// Window features must be requested before setContentView adds content, so this call comes
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.complex_new_submit);
		pd = new MyProgressDialog(ComplexSubmitForthActivity.this, "正在上传图片...");
		handler = new Handler() {
			public void handleMessage(android.os.Message msg) {
				switch (msg.what) {
				case TO_UPLOAD_FILE:
					finish();
					break;
				// MSG_NEXT_IMG has the same value 2, so every finished image upload arrives here.
				// With a max of 3, the index becomes 1 and 2 and the next upload starts; at 3 the
				// dialog closes and the activity finishes.
				case UPLOAD_FILE_DONE:
					imgInfoIndex++;
					pd.setProgress(imgInfoIndex);
					LogUtil.i("imgInfoIndex==" + imgInfoIndex);
					LogUtil.i("pList.size()==" + pList.size());
					if (imgInfoIndex < pd.getMax()) {
						uploadImgInfo();
					} else {
						pd.dismiss();
						showShortToastMessage("保存成功！");
						finish();
						submit.setClickable(true);
						pd.setCancelable(true);
					}
					break;
				}
			};
		};
		initView();
		// The captcha text held by the Code singleton is what both the text watcher and verify35
		// compare against.
		code_image.setImageBitmap(Code.getInstance().createBitmap());
		System.out.println("验证码：" + Code.getInstance().getCode());
		code_image_switch_rel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new captcha makes the old input invalid, so the field and its right/wrong mark
				// are cleared.
				code_image.setImageBitmap(Code.getInstance().createBitmap());
				System.out.println("验证码：" + Code.getInstance().getCode());
				code_edittext.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				code_edittext.setText("");
			}
		});
		// The adapter is given the same list instance, so later changes to pList appear after
		// notifyDataSetChanged.
		pAdapter = new ComplexAbImageShowAdapter(this);
		pAdapter.setmImagePaths(pList);
		pGd.setAdapter(pAdapter);
		addListenner();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Adds paths collected in BitmapUtiles.picPathTemp while the activity was stopped.
		// Inserting at size-1 keeps the placeholder last; at 10 entries the last slot is
		// overwritten instead, so the list never grows past 10. The list is then cleared so the
		// paths are not added twice.
		for (String picPath : BitmapUtiles.picPathTemp) {
			if (pList.size() == 10) {
				pList.get(pList.size() - 1).setImg(picPath);
			} else {
				pList.add(pList.size() - 1, new ImgInfoVo(picPath, null, null));
			}
		}
		BitmapUtiles.picPathTemp.clear();
		pAdapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		BitmapUtiles.clearCahe();
		super.onDestroy();
	}

	private void addListenner() {
		submit.setOnClickListener(this);
		patentIv.setOnClickListener(this);
		upload_photos_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		upload_photos_back = (RelativeLayout) findViewById(R.id.complex_new_upload_photos_back);
		code_image_switch_rel = (RelativeLayout) findViewById(R.id.code_image_switch_rel);
		pGd = (GridView) findViewById(R.id.gv_id);
		submit = (Button) findViewById(R.id.complex_bt_id);// 下一步
		patentIv = (ImageView) findViewById(R.id.iv_id);
		code_image = (ImageView) findViewById(R.id.code_image);// 验证码的图片
		code_image_switch = (ImageView) findViewById(R.id.code_image_switch);// 验证图片后面的小图片
		remain_number = (TextView) findViewById(R.id.remain_number);// 还可上传照片个数
		new_title_middle_text = (TextView) findViewById(R.id.complex_new_title_middle_text);
		// Requires the starting intent to carry extras; otherwise getExtras() returns null and
		// this line throws.
		new_title_middle_text.setText(getIntent().getExtras().getString("title"));
		code_edittext = (EditText) findViewById(R.id.code_edittext);
		new_submit_title = (EditText) findViewById(R.id.new_submit_title);
		new_submit_clue_detail = (EditText) findViewById(R.id.new_submit_clue_detail);
		new_submit_link = (EditText) findViewById(R.id.new_submit_link);
		code_edittext.addTextChangedListener(new TextWatcher() {// 验证码的文本框监听事件
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				LogUtil.i(s.toString() + "=========================");
				if ("".equals(code_edittext.getText().toString())) {
					code_edittext.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				} else if (!Code.getInstance().getCode().equalsIgnoreCase(code_edittext.getText().toString())) {
					code_edittext.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.new_submit_wrong2, 0);
				} else {
					code_edittext.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.new_submit_right2, 0);
				}
			}
		});

		remain_number_ll = (LinearLayout) findViewById(R.id.remain_number_ll);
		// The list starts with only the placeholder. Uploads later tell it apart from real entries
		// because it contains no "/".
		pList = new ArrayList<ImgInfoVo>();
		pList.add(new ImgInfoVo(String.valueOf(R.drawable.icon_upload_add_new), null, null));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.complex_bt_id:
          // verify35 both validates the fields and stores them, so it must run before the task
          // reads them.
          if (verify35()) {
				// Blocks repeat taps while the clue is saving. It is re-enabled on a failure code
				// or an exception.
				submit.setClickable(false);
				new ItktAsyncTask<Void, Void, SaveMissVo>("图片上传中请稍后...", true) {
					@Override
					public SaveMissVo before(Void... params) throws Exception {
						return RemoteImpl.getInstance().submitClue(type, findType, submitTitle, submitDesc, submitLink);
					}

					@Override
					public void after(SaveMissVo result) {
						if (result != null) {
							// "0000" is the success code here and in uploadImgInfo.
							if ("0000".equals(result.getRescode())) {
								// More than one entry means at least one real image besides the
								// placeholder.
								if (pList.size() > 1) {
									pd.show();
									messageCode = result.getMessageCode();
									imgInfoIndex = 0;
									pd.setCancelable(true);
									// The dialog's max is the image count. Normally it is size-1,
									// leaving out the placeholder; if the last img holds a "/",
									// the list is full of real paths and every entry counts.
									// Example: 4 entries with a placeholder give 3; 10 paths give
									// 10.
									pd.setMax(pList.size() - 1);
									if (pList.get(pList.size() - 1).getImg().indexOf("/") != -1) {
										pd.setMax(pList.size());
									}
									pd.setCancelable(false);
									// Starts the chain at index 0; the handler drives the rest.
									uploadImgInfo();
								} else {
									// With no images to send, the clue is done once it is saved.
									showShortToastMessage(result.getResdesc());
									finish();
								}
							} else {
								showShortToastMessage(result.getResdesc());
								submit.setClickable(true);
							}
						}
					}

					@Override
					public void exception() {
						submit.setClickable(true);
					}
				}.execute();
			}
			break;
		}
	}

	/**
	 * Checks the fields in order and stops at the first problem with a toast. The captcha is
	 * compared ignoring case. Only after all checks pass are type and findType read from the
	 * intent extras.
	 */
	private boolean verify35() {
		submitTitle = this.new_submit_title.getText().toString();
		submitDesc = this.new_submit_clue_detail.getText().toString();
		submitLink = this.new_submit_link.getText().toString();
		stringCode = this.code_edittext.getText().toString();
		if (TextUtil.stringIsNull(submitTitle)) {
			showShortToastMessage("标题不能为空");
			return false;
		} else if (TextUtil.stringIsNull(submitDesc)) {
			showShortToastMessage("寻人描述不能为空");
			return false;
		} else if (TextUtil.stringIsNull(submitLink)) {
			showShortToastMessage("联系方式不能为空");
			return false;
		} else if (TextUtil.stringIsNull(stringCode)) {
			showShortToastMessage("请填写验证码");
			return false;
		} else if (!Code.getInstance().getCode().equalsIgnoreCase(stringCode)) {
			showShortToastMessage("请输入正确的验证码");
			return false;
		}
		type = getIntent().getExtras().getString("type");
		findType = getIntent().getExtras().getString("findType");
		return true;
	}

	private Handler handler;

	protected static final int TO_UPLOAD_FILE = 1;
	protected static final int UPLOAD_FILE_DONE = 2; // 上传文件完成
	final int MSG_NEXT_IMG = 2;

	MyProgressDialog pd;
	/**
	 * Position in pList of the image being uploaded. The handler advances it and uploadImgInfo
	 * reads it.
	 */
	int imgInfoIndex;

	/**
	 * Sends the entry at imgInfoIndex. after() posts the next-image message even when the result
	 * is null or not "0000", so one failed image only shows a toast and the rest are still sent.
	 * An exception ends the chain.
	 */
	private void uploadImgInfo() {
		new ItktOtherAsyncTask<Void, Void, BaseVo>(false) {
			@Override
			public BaseVo before(Void... params) throws Exception {
				return RemoteImpl.getInstance().uploadImgInfo(messageCode, type, pList.get(imgInfoIndex));
			}

			@Override
			public void after(BaseVo result) {
				if (result == null) {
					showShortToastMessage("上传失败,请稍后再试!");
				} else if (!"0000".equals(result.getRescode())) {
					showShortToastMessage("上传失败,请稍后再试!");
				}
				handler.sendEmptyMessage(MSG_NEXT_IMG);

			}

			@Override
			public void exception() {
				// Ends the chain. After this, taps on the submit button only show the failure
				// toast.
				pd.dismiss();
				pd.setCancelable(true);
				submit.setClickable(true);
				submit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showShortToastMessage("上传失败,请稍后再试!");
					}
				});

			}
		}.execute();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Sets the patent image from the returned path. Result code 1 clears it back to the add
		// icon.
		if (resultCode == Activity.RESULT_OK && requestCode == ZHUANLI_SELECT_PHOTO) {
			zhuanliImg = data.getStringExtra("photo_path");
			patentIv.setImageDrawable(BitmapUtiles.scaleBitmap2(zhuanliImg));
		}
		if (resultCode == 1 && requestCode == ZHUANLI_SELECT_PHOTO) {
			zhuanliImg = "";
			patentIv.setImageResource(R.drawable.icon_upload_add_new);
		}
		if (resultCode == Activity.RESULT_OK && requestCode == TO_SELECT_PHOTO) {
			String picPath = data.getStringExtra("photo_path");
			if (addFalg == 1) {
				pList.get(mPosition).setImg(picPath); // 添加标记
			} else {
				// A full list has no placeholder left, so its last slot takes the new path;
				// otherwise the path goes before the placeholder. Either way the path is also
				// appended to BitmapUtiles.drr.
				if (pList.size() == 10) {
					BitmapUtiles.drr.add(picPath);
					pList.get(pList.size() - 1).setImg(picPath);
				} else {
					pList.add(pList.size() - 1, new ImgInfoVo(picPath, null, null));
					BitmapUtiles.drr.add(picPath);
				}
			}
			pAdapter.getCount();
		} else if (resultCode == 1 && requestCode == TO_SELECT_PHOTO) {
			// Result code 1 deletes the entry at mPosition from both pList and drr. If the last
			// entry is then a real image, the list was full, so a placeholder is appended again.
			pList.remove(mPosition);
			com.pridenix.waitingMe.util.bitmapUtil.BitmapUtiles.drr.remove(mPosition);
			if (!pList.get(pAdapter.getCount() - 1).getImg().equals(String.valueOf(R.drawable.icon_upload_add_new))) {
				pList.add(new ImgInfoVo(String.valueOf(R.drawable.icon_upload_add_new), null, null));
			}
		} else if (resultCode == SET_DEFAULT_PHOTO) {
			pAdapter.setDefaultImgInfo(mPosition);
		} else if (resultCode == SET_HIDE_PHOTO) {
			pAdapter.setImgInfoHide(mPosition);
		} else if (resultCode == SET_NORMAL_PHOTO) {
			pAdapter.setImgInfoNormal(mPosition);
		}
		// Every branch ends here, so the grid redraws after any result.
		pAdapter.setmImagePaths(pList);
		LogUtil.i("pList.size==" + pList.size());
		pAdapter.notifyDataSetChanged();
		super.onActivityResult(requestCode, resultCode, data);
	}

	private String TAG = "UploadImg";

	/**
	 * Posts each path as a multipart form file along with the user and id parameters. A trailing
	 * placeholder is skipped. The first exception stops the remaining files and is only logged.
	 */
	public void uploadFile(ArrayList<String> filePathList) {
		Log.i(TAG, "upload start");
		try {
			Map<String, String> params = new HashMap<String, String>();
			params.put("userId", SharedPreferenceUtil.getString(ComplexSubmitForthActivity.this, "userId"));
			params.put("inventionId", inventionId);
			params.put("inventerId", inventerId);
			// 如果要上传的图片最后一张为加号的话就去掉
			int size;
			// Example: three paths plus the placeholder give a size of 3.
			if (String.valueOf(R.drawable.icon_upload_add_new).equals(filePathList.get(filePathList.size() - 1))) {
				size = filePathList.size() - 1;
			} else {
				size = filePathList.size();
			}

			Log.i(TAG, "size= " + size);
			for (int i = 0; i < size; i++) {
				LogUtil.i("上传图片=-=============================");
				File imageFile = new File(filePathList.get(i)); // 上传文件
				FormFile formfile = new FormFile(imageFile.getName(), imageFile, "image",
						"application/octet-stream");
				SocketHttpRequester.post(url, params, formfile); // 利用HTTP POST提交
				Log.i(TAG, "upload success " + i);
			}
		} catch (Exception e) {
			Log.i(TAG, "upload error");
			e.printStackTrace();
		}
		Log.i(TAG, "upload end");
	}

	/**
	 * Sends one image as a Base64 string without padding, together with its file name and the user
	 * id from shared preferences, which is also stored in FlyApplication.USER_ID.
	 */
	public void uploadFile(File imageFile) {
		Log.i(TAG, "upload start");
		try {
			String requestUrl = "http://api.app.example/api/v10/personal/uploadImage";
			LogUtil.i("执行了uploadFile了====================================");
			Map<String, String> params = new HashMap<String, String>();
			FlyApplication.USER_ID = SharedPreferenceUtil.getString(this, "userId");
			LogUtil.i("uploadFile中的UserId==========" + FlyApplication.USER_ID);
			params.put("userId", FlyApplication.USER_ID);
			params.put("image", Base64.encodeToString(getBytes(imageFile), Base64.NO_PADDING));
			params.put("imageFileName", imageFile.getName());
			SocketHttpRequester.post(requestUrl, params);
			Log.i(TAG, "upload success");
		} catch (Exception e) {
			Log.i(TAG, "upload error");
			e.printStackTrace();
		}
		Log.i(TAG, "upload end");

	}

	/**
	 * Reads the whole file in 1000-byte chunks. It returns null if the file is missing or a read
	 * fails.
	 */
	public byte[] getBytes(final File f) { // 读取文件内容，将之转化为字节数组
		byte[] buffer = null;
		try {
			FileInputStream fis = new FileInputStream(f);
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
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Keeps the submit button enabled only while the checkbox is checked.
		submit.setEnabled(isChecked);
	}

}
