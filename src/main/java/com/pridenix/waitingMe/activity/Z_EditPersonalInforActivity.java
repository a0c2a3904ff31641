/*
 * Lets a signed-in user view and edit a profile, choose a new head image and browse their own
 * postings, with two tabs switching between a profile scroll view and a postings list. On creation
 * the profile is fetched from the server, shown, and copied into shared preferences under fixed
 * keys. onResume redraws the same fields from those keys, so the stored copy is what the screen
 * shows after returning from an edit screen. A head image goes from the camera or gallery to the
 * system crop screen and then to onActivityResult, which rounds and shows it, writes it to a JPEG
 * and uploads it on a worker thread. Logging out removes the stored keys, clears the static user
 * id and closes the screen.
 */
package com.pridenix.waitingMe.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.adapter.MyIssueAdapter;
import com.pridenix.waitingMe.beans.MyIssueResultVo;
import com.pridenix.waitingMe.beans.MyIssueVo;
import com.pridenix.waitingMe.beans.Z_PersonalInformationVo;
import com.pridenix.waitingMe.fragment.LeftFragment;
import com.pridenix.waitingMe.invention.InventionDetailActivity;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.BitmapUtiles;
import com.pridenix.waitingMe.util.FlyUtil;
import com.pridenix.waitingMe.util.LogUtil;
import com.pridenix.waitingMe.util.MyAsyncTask;
import com.pridenix.waitingMe.util.SharedPreferenceUtil;
import com.pridenix.waitingMe.util.SocketHttpRequester;
import com.pridenix.waitingMe.util.constants.Constants;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 编辑个人信息界面
 */
public class Z_EditPersonalInforActivity extends AbstractActivity implements
		View.OnClickListener {
	public static final int NONE = 0;
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult: PHOTOHRAPH
	 * for the camera, PHOTOZOOM for the gallery picker, PHOTORESOULT for the crop screen, whose
	 * result carries the finished bitmap.
	 */
	public static final int PHOTOHRAPH = 1;// 拍照
	public static final int PHOTOZOOM = 2; // 缩放
	public static final int PHOTORESOULT = 3;// 结果
	public static final String IMAGE_UNSPECIFIED = "image/*";
	private static final String TAG = "MainActivity";
	private ImageView imgHeadicon;
	private ImageView imgCrema;
	private ImageButton back;
	private LinearLayout layoutSex;
	private LinearLayout layoutNickName;
	private LinearLayout layoutPhone;
	private LinearLayout layoutEmail;
	private LinearLayout layoutLocation;
	private LinearLayout layoutExplanation;
	private TextView tvNickName;
	private TextView tvSex;
	private TextView tvPhone;
	private TextView tvMail;
	private TextView tvAddress;
	private TextView tvCount;
	private TextView tvDescription;
	private String sex;
	private String imgUrl;
	private String imgLocationUrl;
	Intent intent;
	/**
	 * Inflated separately from the content view in onCreate and used only as the anchor for
	 * photoPop's showAtLocation.
	 */
	View mView;
	/**
	 * Built on the first showPhotoPop call and reused on every later call.
	 */
	PopupWindow photoPop;
	private File file;
	private String picturePath;// 暂时的存放图片的地址
	/**
	 * Written on the UI thread in onActivityResult and read by the upload thread, which is started
	 * only after the write.
	 */
	private File file1;
	private RelativeLayout edit_tab_person_rel; //编辑个人信息的标签
	private RelativeLayout edit_my_issue_rel; //我的发布的标签
	private ScrollView scroll_edit_person; //编辑信息的界面
	private LinearLayout scroll_my_issue; //我的发布信息的界面
	private Button edit_button_personal_quit; //退出登录的按钮
	private MyIssueAdapter myIssueAdapter = new MyIssueAdapter(this);
	private ListView my_issue_msg_listview; //我的发布的信息listview
	/**
	 * Replaced by the server list in loadMyIssue and read by the item click listener to build the
	 * detail intent.
	 */
	private ArrayList<MyIssueResultVo> issueResultVos = new ArrayList<MyIssueResultVo>();
	/**
	 * Set to true only after a successful postings fetch, so an error result lets the next tab tap
	 * try again, while a success stops further fetches.
	 */
	private boolean myIssue = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isTemplate = false;
		// Window features must be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		mView = LayoutInflater.from(this).inflate(
				R.layout.z_edit_personal_information, null);
		setContentView(R.layout.z_edit_personal_information);
		findId();
		file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
		Log.i(TAG, "照片文件是否存在：" + file);
		// The fetch is asynchronous, so onResume, which runs right after onCreate, first fills the
		// views from whatever the preferences already held; the server values replace them when
		// after runs.
		getData(FlyApplication.USER_ID);
	}

	// 去服务器获取个人信息
	private void getData(final String userId) {
		// getInformation's result goes to after; exception does nothing, so a failed request
		// leaves the values onResume put up.
		new ItktAsyncTask<Void, Void, Z_PersonalInformationVo>() {

			@Override
			public Z_PersonalInformationVo before(Void... params)
					throws Exception {
				return RemoteImpl.getInstance().getInformation(userId);
			}

			@Override
			public void after(Z_PersonalInformationVo result) {
				if (result != null) {
					// A rescode other than "0000" is treated as an error and only its description
					// is toasted; a null result changes nothing.
					if (!result.getRescode().equals("0000")) {
						showShortToastMessage(result.getResdesc());
					} else {
						imgUrl = result.getUserImageUrl();// 图片的url
						// An empty URL shows the built-in not-logged-in icon instead of starting a
						// download.
						if (imgUrl.equals("")) {
							imgHeadicon
									.setBackgroundResource(R.drawable.unlogin_head_icon);
						} else {
							loadPhoto(imgUrl, imgHeadicon);
						}
						tvPhone.setText(result.getPhone()); // 用户的手机号
						tvCount.setText(result.getScore());
						tvMail.setText(result.getMail()); // 邮箱
						tvAddress.setText(result.getAddress()); // 地址
						tvDescription.setText(result.getIntro()); // 一句话介绍
						// nickName is saved below but not set on tvNickName here; it reaches the
						// screen on the next onResume, which reads it back from preferences.
						sex = result.getSex();
						// Each field goes under the key that onResume reads, so later resumes show
						// the server's copy.
						SharedPreferenceUtil.saveString(
								Z_EditPersonalInforActivity.this, "phone",
								result.getPhone());
						SharedPreferenceUtil.saveString(
								Z_EditPersonalInforActivity.this, "nickName",
								result.getNickName());
						SharedPreferenceUtil.saveString(
								Z_EditPersonalInforActivity.this,
								"userImageUrl", result.getUserImageUrl());
						SharedPreferenceUtil.saveString(
								Z_EditPersonalInforActivity.this, "score",
								result.getScore());
						SharedPreferenceUtil.saveString(
								Z_EditPersonalInforActivity.this, "mail",
								result.getMail());
						SharedPreferenceUtil.saveString(
								Z_EditPersonalInforActivity.this, "address",
								result.getAddress());
						SharedPreferenceUtil.saveString(
								Z_EditPersonalInforActivity.this, "intro",
								result.getIntro());
						SharedPreferenceUtil.saveString(
								Z_EditPersonalInforActivity.this, "sex",
								result.getSex());
						SharedPreferenceUtil.saveString(
								Z_EditPersonalInforActivity.this, "orderNum",
								result.getOrderNum());
						SharedPreferenceUtil.saveString(
								Z_EditPersonalInforActivity.this, "count",
								result.getCount());
						LogUtil.i("获取个人信息时候的nickname=========" + result.getNickName());
						LogUtil.i("获取个人信息时候保存在sharedpreference里面的nickname========="
								+ SharedPreferenceUtil.getString(Z_EditPersonalInforActivity.this, "nickName"));

						// The handler is a static field checked for null; message 2 is sent only
						// when one is present.
						if (LeftFragment.handler != null) {
							LeftFragment.handler.sendEmptyMessage(2);
						}
						// Sex code "0" or an empty value shows 男 and any other value shows 女;
						// onResume and the sex editor launch in onClick use the same rule.
						if (sex.equals("0") || "".equals(sex)) {
							tvSex.setText("男");
						} else {
							tvSex.setText("女");
						}
					}
				}

			}

			@Override
			public void exception() {

			}

		}.execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.i("这里的nickName=======" + SharedPreferenceUtil.getString(this, "nickName"));
		// Refilled from preferences on every resume, including the first one right after onCreate
		// and each return from an edit screen.
		tvCount.setText(SharedPreferenceUtil.getString(this, "score"));
		tvNickName.setText(SharedPreferenceUtil.getString(this, "nickName"));
		sex = SharedPreferenceUtil.getString(this, "sex");
		if (sex.equals("0") || "".equals(sex)) {
			tvSex.setText("男");
		} else {
			tvSex.setText("女");
		}
		tvPhone.setText(SharedPreferenceUtil.getString(this, "phone"));
		tvMail.setText(SharedPreferenceUtil.getString(this, "mail"));
		tvAddress.setText(SharedPreferenceUtil.getString(this, "address"));
		tvDescription.setText(SharedPreferenceUtil.getString(this, "intro"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Switching tabs only changes visibility and tab backgrounds; the postings tab also calls
		// loadMyIssue, which fetches only until one fetch succeeds.
		case R.id.edit_tab_person_rel: //个人信息
			scroll_my_issue.setVisibility(View.GONE);
			scroll_edit_person.setVisibility(View.VISIBLE);
			edit_tab_person_rel.setBackgroundResource(R.drawable.issue_left_pressed);
			edit_my_issue_rel.setBackgroundResource(R.drawable.issue_right_unpressed);
			break;
		case R.id.edit_my_issue_rel: //我的发布
			scroll_my_issue.setVisibility(View.VISIBLE);
			scroll_edit_person.setVisibility(View.GONE);
			edit_my_issue_rel.setBackgroundResource(R.drawable.issue_right_pressed);
			edit_tab_person_rel.setBackgroundResource(R.drawable.issue_left_unpressed);
			loadMyIssue();
			//获取我的发布列表
			break;
		case R.id.imgButton_back_main:
			finish();
			break;
		case R.id.imageview_edit_headimg:// 显示弹出框选择从本地还是拍照
			showPhotoPop();
			break;
		case R.id.layout_edit_infor_nickName:
			intent = new Intent(this, Z_EditNickNameActivity.class);
			// The current text is passed so the editor opens with it; the mail, address and
			// description cases below do the same.
			intent.putExtra("tvNickName", tvNickName.getText());
			FlyUtil.intentForward(this, intent);
			break;
		case R.id.layout_edit_sex:// 男女
			intent = new Intent(this, Z_EditSexActivity.class);
			// Sends "0" for codes "0" and "" and "1" for anything else, matching how tvSex was
			// chosen.
			if (sex.equals("0") || "".equals(sex)) {
				intent.putExtra("sexChange", "0");
			} else {
				intent.putExtra("sexChange", "1");
			}
			FlyUtil.intentForward(this, intent);
			break;
		case R.id.layout_edit_phone: // 手机号
			showShortToastMessage("注册电话不能修改哦！");
			break;
		case R.id.layout_edit_email:
			intent = new Intent(this, Z_EditEmailActivity.class);
			intent.putExtra("tvMail", tvMail.getText());
			FlyUtil.intentForward(this, intent);
			break;
		case R.id.layout_edit_location:
			intent = new Intent(this, Z_EditAddressActivity.class);
			intent.putExtra("tvAddress", tvAddress.getText());
			FlyUtil.intentForward(this, intent);
			break;
		case R.id.layout_edit_description:
			intent = new Intent(this, Z_EditDescriptionActivity.class);
			intent.putExtra("tvDescription", tvDescription.getText());
			FlyUtil.intentForward(this, intent);
			break;
		case R.id.edit_button_personal_quit: //退出
			// Removes the stored profile keys and userId, the key uploadFile reads the id from.
			SharedPreferenceUtil.removeString(this, "userId");
			SharedPreferenceUtil.removeString(this, "nickName");
			SharedPreferenceUtil.removeString(this, "score");
			SharedPreferenceUtil.removeString(this, "phone");
			SharedPreferenceUtil.removeString(this, "mail");
			SharedPreferenceUtil.removeString(this, "address");
			SharedPreferenceUtil.removeString(this, "intro");
			SharedPreferenceUtil.removeString(this, "sex");
			SharedPreferenceUtil.removeString(this, "endDate");
			SharedPreferenceUtil.removeString(this, "count");
			SharedPreferenceUtil.removeString(this, "userImageUrl");
			// The in-memory id is cleared as well, since getData takes its id from this field.
			FlyApplication.USER_ID = "";
			edit_button_personal_quit.setVisibility(View.GONE);
			if (LeftFragment.handler != null) {
				// Message 3 is sent after the keys are cleared, and only when the handler exists.
				LeftFragment.handler.sendEmptyMessage(3);
			}
			LogUtil.i("退出登录的时候的imgaeurl====" + SharedPreferenceUtil.getString(this, "userImageUrl"));
			finish();
			break;
		default:
			break;
		}

	}

	private void showPhotoPop() {
		// A view is inflated on every call, but only the first one is used, because the popup and
		// its button listeners are created only while photoPop is null.
		View view = LayoutInflater.from(this).inflate(
				R.layout.person_popphoto, null);
		if (photoPop == null) {
			photoPop = new PopupWindow(view, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			photoPop.setFocusable(true);
			// An empty background drawable together with setFocusable lets the popup close on an
			// outside touch or the back key on older Android versions.
			photoPop.setBackgroundDrawable(new BitmapDrawable());
			Button paizhao = (Button) view.findViewById(R.id.bt_person_takePhoto);
			Button xiangce = (Button) view.findViewById(R.id.bt_person_photoes);
			Button btDismiss = (Button) view.findViewById(R.id.bt_person_dismiss);
			paizhao.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					LogUtil.i("点击进入拍照功能");
					photoPop.dismiss();
					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// 指定照片保存路径（SD卡），temp.jpg为一个临时文件，每次拍照后这个图片都会被替换
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri
							.fromFile(new File(Environment
									.getExternalStorageDirectory(),
									"temp.jpg")));
					// With EXTRA_OUTPUT set, the camera writes the picture to temp.jpg and may
					// return no data intent, which is why onActivityResult handles this code
					// before its null check.
					startActivityForResult(intent, PHOTOHRAPH);

				}
			});
			xiangce.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// An exception from launching the picker, such as no app handling ACTION_PICK,
					// is printed and the popup stays open, since dismiss comes after the launch.
					try {
					setFromPhotoes();
					photoPop.dismiss();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			btDismiss.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					photoPop.dismiss();
				}
			});
		}

		// Shown at the bottom of the anchor's window with zero offsets; update applies the size
		// and focus settings to the showing popup.
		photoPop.showAtLocation(mView, Gravity.BOTTOM, 0, 0);
		photoPop.update();
	}

	public void setFromPhotoes() {
		// Asks for any image type from external media; the chosen URI comes back under PHOTOZOOM
		// and goes on to the crop screen.
		Intent tIntent = new Intent(Intent.ACTION_PICK, null);
		tIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				IMAGE_UNSPECIFIED);
		startActivityForResult(tIntent, PHOTOZOOM);
	}

	/**
	 * Binds the views and routes their taps to onClick; it must run after setContentView, since
	 * findViewById searches the content view.
	 */
	private void findId() {
		imgHeadicon = (ImageView) findViewById(R.id.imageview_edit_headimg);
		imgCrema = (ImageView) findViewById(R.id.imageview_edit_photo);
		back = (ImageButton) findViewById(R.id.imgButton_back_main);
		layoutNickName = (LinearLayout) findViewById(R.id.layout_edit_infor_nickName);
		layoutSex = (LinearLayout) findViewById(R.id.layout_edit_sex);
		layoutPhone = (LinearLayout) findViewById(R.id.layout_edit_phone);
		layoutEmail = (LinearLayout) findViewById(R.id.layout_edit_email);
		layoutLocation = (LinearLayout) findViewById(R.id.layout_edit_location);
		layoutExplanation = (LinearLayout) findViewById(R.id.layout_edit_description);
		tvNickName = (TextView) findViewById(R.id.textview_edit_infor_nickName);
		tvSex = (TextView) findViewById(R.id.textview__edit_sex);
		tvPhone = (TextView) findViewById(R.id.textview__edit_phone);
		tvMail = (TextView) findViewById(R.id.textview_edit_email);
		tvAddress = (TextView) findViewById(R.id.textview_edit_location);
		tvDescription = (TextView) findViewById(R.id.textview_edit_description);
		tvCount = (TextView) findViewById(R.id.textview_personal_integral_Scores);
		back.setOnClickListener(this);
		layoutNickName.setOnClickListener(this);
		layoutSex.setOnClickListener(this);
		layoutPhone.setOnClickListener(this);
		layoutEmail.setOnClickListener(this);
		layoutLocation.setOnClickListener(this);
		layoutExplanation.setOnClickListener(this);
		// imgCrema's id has no case in onClick, so its taps fall to default and do nothing.
		imgCrema.setOnClickListener(this);
		imgHeadicon.setOnClickListener(this);
		edit_tab_person_rel = (RelativeLayout)findViewById(R.id.edit_tab_person_rel);
		edit_my_issue_rel = (RelativeLayout)findViewById(R.id.edit_my_issue_rel);
		scroll_my_issue = (LinearLayout)findViewById(R.id.scroll_my_issue);
		scroll_edit_person = (ScrollView)findViewById(R.id.scroll_edit_person);
		edit_button_personal_quit = (Button)findViewById(R.id.edit_button_personal_quit);
		my_issue_msg_listview = (ListView)findViewById(R.id.my_issue_msg);
		edit_button_personal_quit.setOnClickListener(this);
		edit_tab_person_rel.setOnClickListener(this);
		edit_my_issue_rel.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.i("----------------------------------------------------------------------");
		// A cancelled camera, picker or crop screen is ignored here.
		if (resultCode != RESULT_CANCELED) {
			// The camera result is read from the fixed temp.jpg path rather than from the intent,
			// then goes straight to cropping.
			if (requestCode == PHOTOHRAPH) {
				// 设置文件保存路径这里放在跟目录下
				File picture = new File(Environment
						.getExternalStorageDirectory() + "/temp.jpg");
				startPhotoZoom(Uri.fromFile(picture));
				picturePath = picture.getPath();
				System.out.println("----------图片路径--------------"
						+ picturePath);
			}

			// From here on each result needs the intent: the picker's image URI or the crop's
			// bitmap extras.
			if (data == null) {
				return;
			}
			if (requestCode == PHOTOZOOM) {
				startPhotoZoom(data.getData());
			}
			// The bitmap is read from the "data" extra because startPhotoZoom asked for
			// return-data.
			if (requestCode == PHOTORESOULT) {
				Bundle extras = data.getExtras();
				if (extras != null) {
					Bitmap photo = extras.getParcelable("data");
					imgHeadicon.setImageBitmap(BitmapUtiles.toRoundBitmap(photo));
					LogUtil.i("照相后的头像为==" + photo);
					// 图片转成功等待上传
					file1 = new File(Environment.getExternalStorageDirectory(),
							"temp1.jpg");
					FileOutputStream fos;
					try {
						// The bitmap is saved to temp1.jpg at JPEG quality 75, so the upload sends
						// the cropped image, not the camera's full temp.jpg.
						fos = new FileOutputStream(file1);
						photo.compress(Bitmap.CompressFormat.JPEG, 75, fos);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
					// The upload runs on a new thread because Android does not allow network calls
					// on the UI thread.
					if (file1.isFile() && file1.exists()) {
						// 上传到服务器
						new Thread(new Runnable() {
							@Override
							public void run() {
								uploadFile(file1);
							}
						}).start();
					}
				} else {
					// No extras means the crop screen returned no bitmap, which is reported as a
					// failed save.
					showShortToastMessage("保存头像失败，请稍后再试");
				}
			}

		}
	}

	/**
	 * 剪切图片
	 * 
	 * @param uri
	 */
	public void startPhotoZoom(Uri uri) {

		// Uses the camera app's crop action; its result arrives under PHOTORESOULT.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// 设置裁剪
		intent.putExtra("crop", "true");
		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		// outputX outputY 是裁剪图片宽高
		intent.putExtra("outputX", 64);
		intent.putExtra("outputY", 64);
		intent.putExtra("return-data", true);
		startActivityForResult(intent, PHOTORESOULT);
	}

	// 上传图片至服务器
	public void uploadFile(File imageFile) {
		Log.i(TAG, "upload start");
		// Runs on the worker thread started in onActivityResult.
		String requestUrl = Constants.NORMAL_URL + "/personal/uploadImage";
		boolean uploaded = false;
		try {
			LogUtil.i("执行了uploadFile了====================================");
			Map<String, String> params = new HashMap<String, String>();
			// The id is taken from the userId preference key and also written into the static
			// field.
			FlyApplication.USER_ID = SharedPreferenceUtil.getString(this, "userId");
			LogUtil.i("uploadFile中的UserId==========" + FlyApplication.USER_ID);
			params.put("userId", FlyApplication.USER_ID);
			// Trailing "=" is dropped: a 1000-byte file leaves one byte after 333 full groups,
			// which would normally end in "==" and here ends without it. Without NO_WRAP the text
			// is still broken into lines. If getBytes returns null, encodeToString throws, the
			// catch below runs and the failure toast shows.
			params.put("image", Base64.encodeToString(getBytes(imageFile),
					Base64.NO_PADDING));
			params.put("imageFileName", imageFile.getName());
			LogUtil.i("上传的参数=====" + params);
			// uploaded becomes true only when post returns true; the success log line prints even
			// when it returns false.
			uploaded = SocketHttpRequester.post(requestUrl, params);
			Log.i(TAG, "upload success");
		} catch (Exception e) {
			Log.i(TAG, "upload error");
			e.printStackTrace();
		}
		// The new picture is already shown, so a failed upload must say so.
		if (!uploaded) {
			// Toasts must be shown from the UI thread, so the message is posted there from this
			// worker thread.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					showShortToastMessage("保存头像失败，请稍后再试");
				}
			});
		}
		Log.i(TAG, "upload end");
	}

	// 把图片转化为字节数组
	public byte[] getBytes(File file) {
		// Returns null when the file can't be opened or read, so callers get no array in that
		// case.
		byte[] buffer = null;
		try {
			FileInputStream fis = new FileInputStream(file);
			ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
			// Copies in 1000-byte chunks; read returns -1 at end of file and may return fewer than
			// 1000 bytes on the last chunk, so only n bytes are written each time.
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

	// 加载图片
	private void loadPhoto(final String imgUrl, final ImageView iv) {
		// On a non-null download the bitmap is stored in the static FlyApplication.PhotoBitmap
		// before a rounded copy is shown; a null result or an exception leaves the current image.
		MyAsyncTask<Void, Void, Bitmap> asyncTask = new MyAsyncTask<Void, Void, Bitmap>(
				this, false) {
			@Override
			public Bitmap before(Void... params) throws Exception {
				return BitmapUtiles.getNetBitmap(imgUrl,
						Z_EditPersonalInforActivity.this);
			}

			@Override
			public void after(Bitmap result) {
				if (result != null) {
					FlyApplication.PhotoBitmap = result;
					iv.setImageBitmap(BitmapUtiles
							.toRoundBitmap(FlyApplication.PhotoBitmap));

				}
			}

			@Override
			public void exception() {
			}
		};
		asyncTask.execute();
	}
	private void loadMyIssue() {
		// Stops the list from being fetched again on every tab tap once it has loaded.
		if(!myIssue){
			new ItktAsyncTask<Void,Void,MyIssueVo>("正在获取我的发布列表...",true){

				@Override
				public MyIssueVo before(Void... params) throws Exception {
					return RemoteImpl.getInstance().getIssueVo();
				}

				@Override
				public void after(final MyIssueVo result) {
					if(result != null){
						if(!result.getRescode().equals("0000")){
							showShortToastMessage(result.getResdesc());
						}else{
							myIssue = true;
							// An empty list is still bound to the adapter after the toast, so the
							// list view shows no rows.
							if(result.getResult().size() == 0 ){
								showShortToastMessage("暂无寻人信息");
							}
							issueResultVos = result.getResult(); 		
						 	myIssueAdapter.setMyIssueVo(issueResultVos);
							my_issue_msg_listview.setAdapter(myIssueAdapter);
							my_issue_msg_listview.setOnItemClickListener(new AdapterView.OnItemClickListener(){

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									Intent intent = new Intent(
											Z_EditPersonalInforActivity.this,
											InventionDetailActivity.class);
									// Type "0" opens the detail screen with the item's isShow and
									// inventionId; any other type sends isShow "2" and threadId.
									// position indexes both result.getResult() and issueResultVos,
									// which hold the same list after the assignment above.
									if("0".equals(result.getResult().get(position).getType())){
										intent.putExtra("isShow", issueResultVos.get(position).getIsShow());
										intent.putExtra("inventionId",
												issueResultVos.get(position)
														.getId());
									}else{
										intent.putExtra("isShow","2");
										intent.putExtra("threadId",
												issueResultVos.get(position)
														.getId());
									}
									startActivity(intent);
								}				
							});
						}
					}
				}

				// Empty, so a failed fetch leaves myIssue false and the next tab tap tries again.
				@Override
				public void exception() {
					
				}

			}.execute();

		}
	}
}
