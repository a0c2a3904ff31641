/*
 * Builds the app's side menu panel. Its header shows either the signed-in user's name, phone,
 * score and avatar or a sign-in prompt, and its rows open home, messages, feedback, settings and a
 * lucky screen. The header is filled from shared preferences when the view is created. It is
 * filled again when other code posts message 1, 2 or 3 to the static handler, which refresh the
 * signed-in header, fetch the profile from the server, or switch to the signed-out header. Avatars
 * load through loadPhoto, and login state comes from FlyApplication.USER_ID, where an empty string
 * means signed out.
 */
package com.pridenix.waitingMe.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.FlyApplication;
import com.pridenix.waitingMe.activity.SlidingMenu;
import com.pridenix.waitingMe.activity.Z_AboutActivity;
import com.pridenix.waitingMe.activity.Z_EditPersonalInforActivity;
import com.pridenix.waitingMe.activity.Z_FeedbackActivity;
import com.pridenix.waitingMe.activity.Z_LoginActivity;
import com.pridenix.waitingMe.activity.Z_LoveHeartActivity;
import com.pridenix.waitingMe.activity.Z_NewsActivity;
import com.pridenix.waitingMe.beans.Z_PersonalInformationVo;
import com.pridenix.waitingMe.service.imp.RemoteImpl;
import com.pridenix.waitingMe.util.BitmapUtiles;
import com.pridenix.waitingMe.util.FlyUtil;
import com.pridenix.waitingMe.util.LogUtil;
import com.pridenix.waitingMe.util.MyAsyncTask;
import com.pridenix.waitingMe.util.SharedPreferenceUtil;

public class LeftFragment extends Fragment {

	//centerLeft
	private RelativeLayout settingRel;
	private RelativeLayout msgNumRel;
	private TextView left_msg_num_rel_info;
	private RelativeLayout msgRel;
	private RelativeLayout feedbackRel;
	private RelativeLayout homeRel;
	private RelativeLayout luckyRel;
	private TextView loginTv;
	//centerLeftHead
	private ImageView left_head_icon;
	private TextView left_head_name;
	private TextView left_head_number;
	private TextView left_head_score_info;
	private LinearLayout headLoginLL;
	private LinearLayout headUnloginLL;
	
	private SlidingMenu mSlidingMenu;
	/**
	 * Static so the factory can set it before the fragment exists; every preference read, intent
	 * and background task below uses it, so newLeftFragment must run before the view is created.
	 */
	private static Context context;
	
	/**
	 * Last avatar URL read from preferences by handler cases 1 and 3; an empty value selects the
	 * default head icon.
	 */
	private String userImageUrl ="";
	
	/**
	 * Shared by several click listeners, each of which overwrites it before starting a screen.
	 */
	Intent intent;
	
	/**
	 * Stores the context on the class, not the instance, so a later call replaces it for every
	 * LeftFragment.
	 */
	public static LeftFragment newLeftFragment(Context context) {
		LeftFragment.context = context;
		return new LeftFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		 // The handler is created here, so messages sent through LeftFragment.handler are handled
		 // only after the first onCreateView; its cases use the view fields that initView sets
		 // below.
		 handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Case 1 redraws the signed-in header entirely from stored preferences, without a
				// network call.
				case 1:
						headLoginLL.setVisibility(View.VISIBLE);
						headUnloginLL.setVisibility(View.GONE);
						LogUtil.i("执行了onActivity=======================");
						left_head_score_info.setText(SharedPreferenceUtil.getString(context, "score"));
						LogUtil.i("左侧栏中拿到的nickname====" + SharedPreferenceUtil.getString(context, "nickName"));
						left_head_name.setText(SharedPreferenceUtil.getString(context, "nickName"));
						left_head_number.setText("(" + SharedPreferenceUtil.getString(context, "phoneNum") + ")");
						// An empty stored message count shows as 0; otherwise the stored text is
						// shown as is.
						if (SharedPreferenceUtil.getString(context, "messageNum").equals("")) {
							left_msg_num_rel_info.setText("0");
							
						} else {
							left_msg_num_rel_info.setText(SharedPreferenceUtil.getString(context, "messageNum"));
						}
						// Replaces the header listener from addListener with one that opens the
						// profile editor without checking USER_ID, passing the current badge text
						// as messageNum.
						headLoginLL.setOnClickListener(new View.OnClickListener() {
							public void onClick(View arg0) {
								Intent intent123 = new Intent(context, Z_EditPersonalInforActivity.class);
								intent123.putExtra("messageNum", left_msg_num_rel_info.getText());
								context.startActivity(intent123);
							}
						});
						userImageUrl = SharedPreferenceUtil.getString(context, "userImageUrl");
						LogUtil.i("左侧栏重新登录的时候的imgaeurl====" + SharedPreferenceUtil.getString(context, "userImageUrl"));
						if (userImageUrl.equals("")) {
							left_head_icon.setImageResource(R.drawable.unlogin_head_icon);
							LogUtil.i("左侧栏重新登录的时候图片换成了默认的图片====");
						}else {
							loadPhoto(userImageUrl, left_head_icon);
						}
					
					break;
				// Case 2 fetches the profile for FlyApplication.USER_ID in the background. On
				// success it updates the score, stores the new avatar URL so cases 1 and 3 reuse
				// it, and loads that photo; a null result or an exception leaves the header
				// unchanged.
				case 2:
					MyAsyncTask<Void, Void, Z_PersonalInformationVo> asyncTask = 
					new MyAsyncTask<Void, Void, Z_PersonalInformationVo>(context, false) {

						public Z_PersonalInformationVo before(Void... params) throws Exception {
							return RemoteImpl.getInstance().getInformation(FlyApplication.USER_ID);
						}

						public void exception() {
						}

						public void after(Z_PersonalInformationVo result) {
							if (result != null) {
								left_head_score_info.setText(result.getScore());
								SharedPreferenceUtil.saveString(context, "userImageUrl", result.getUserImageUrl());
								loadPhoto(result.getUserImageUrl(), left_head_icon);
							}
						}
					};
					asyncTask.execute();
					break;
				// Case 3 shows the sign-in prompt but still reloads the stored avatar, falling
				// back to the default icon when the URL is empty.
				case 3:
					userImageUrl = SharedPreferenceUtil.getString(context, "userImageUrl");
					LogUtil.i("左侧栏handler3imgaeurl====" + SharedPreferenceUtil.getString(context, "userImageUrl"));
					if (userImageUrl.equals("")) {
						left_head_icon.setImageResource(R.drawable.unlogin_head_icon);
					}else {
						loadPhoto(userImageUrl, left_head_icon);
					}
					headLoginLL.setVisibility(View.GONE);
					headUnloginLL.setVisibility(View.VISIBLE);
					LogUtil.i("左侧栏的handler3执行了===================");
					break;
				}
			};
		};
		
		// initView must run before addListener, since the listeners attach to the views it looks
		// up.
		View view = inflater.inflate(R.layout.main_left_fragment, container, false);
		initView(view);
		addListener();
		return view;
	}// onCreateView
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}//onCreate
	@Override
	public void onResume() {
		super.onResume();
	}
	@Override
	public void onPause() {
		super.onPause();
	}
	/**
	 * 初始化界面-----findViewById，实例化。
	 */
	private void initView(View view) {
		msgRel = (RelativeLayout) view.findViewById(R.id.left_msg_rel);
		msgNumRel = (RelativeLayout) view.findViewById(R.id.left_msg_num_rel);
		homeRel = (RelativeLayout) view.findViewById(R.id.left_home_rel);
		luckyRel = (RelativeLayout) view.findViewById(R.id.left_lucky_rel);
		// The lucky row starts hidden, so its listener below has no effect unless the row is shown
		// again.
		luckyRel.setVisibility(View.GONE);
		settingRel = (RelativeLayout) view.findViewById(R.id.left_setting_rel);
		feedbackRel = (RelativeLayout) view.findViewById(R.id.left_feedback_rel);
		loginTv = (TextView) view.findViewById(R.id.left_head_unlogin_text);
		left_msg_num_rel_info = (TextView) view.findViewById(R.id.left_msg_num_rel_info);
		left_head_icon = (ImageView) view.findViewById(R.id.left_head_icon);
		// The check only skips null, so an empty stored URL is still passed to loadPhoto.
		if(SharedPreferenceUtil.getString(context, "userImageUrl")!=null){
			loadPhoto(SharedPreferenceUtil.getString(context, "userImageUrl"), left_head_icon);
		}
		
		left_head_name = (TextView) view.findViewById(R.id.left_head_name);
		left_head_number = (TextView) view.findViewById(R.id.left_head_number);
		left_head_score_info = (TextView) view.findViewById(R.id.left_head_score_info);
		headLoginLL = (LinearLayout) view.findViewById(R.id.head_logined_ll);
		headUnloginLL = (LinearLayout) view.findViewById(R.id.head_unlogin_ll);
		//登录成功后初始化数据---headview
		if(FlyApplication.USER_ID.equals("")){
			headLoginLL.setVisibility(View.GONE);
			headUnloginLL.setVisibility(View.VISIBLE);
			
		}else{
			headLoginLL.setVisibility(View.VISIBLE);
			headUnloginLL.setVisibility(View.GONE);
			left_head_score_info.setText(SharedPreferenceUtil.getString(context,"score"));
			left_head_name.setText(SharedPreferenceUtil.getString(context,"nickName"));
			// The phone number is wrapped in parentheses, so a stored 555 shows as (555).
			left_head_number.setText("("+SharedPreferenceUtil.getString(context,"phoneNum")+")");
		}
	}
	
	/**
	 * 添加监听事件-----View添加监听事件。
	 */
	private void addListener() {
		// Signed-out users go to login through FlyUtil.intentForwardNetWork and signed-in users go
		// to the profile editor with the message count; handler case 1 may later replace this
		// listener.
		headLoginLL.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				if(FlyApplication.USER_ID.equals("")){
					Intent intent = new Intent(context, Z_LoginActivity.class);
					FlyUtil.intentForwardNetWork(context, intent);
				}else{
					Intent intent123 = new Intent(context, Z_EditPersonalInforActivity.class);
					intent123.putExtra("messageNum", left_msg_num_rel_info.getText());
					context.startActivity(intent123);
				}
			}
		});
		
		// Home asks the main screen to show its home page by sending message 1 to MainActivity's
		// static handler.
		homeRel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转到首页
				MainActivity.mhandler.sendEmptyMessage(1);
			}
		});
		
		// Requires login: with an empty USER_ID it opens login instead of the lucky screen.
		luckyRel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转到幸运草界面，判断是否有登录。
				if(FlyApplication.USER_ID.equals("")){
					Intent intent = new Intent(context,Z_LoginActivity.class) ;
					FlyUtil.intentForwardNetWork(context,intent) ;
				}else{
					intent = new Intent(context, Z_LoveHeartActivity.class);
					FlyUtil.intentForwardNetWork(context, intent);
				}
			}
		});
		
		settingRel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转到设置界面
				intent = new Intent(context,Z_AboutActivity.class) ;
				FlyUtil.intentForwardNetWork(context,intent) ;
			}
		});
		
		msgRel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转到消息中心，判断是否有登录。
				intent = new Intent(context, FlyApplication.USER_ID.equals("") ? Z_LoginActivity.class : Z_NewsActivity.class);
				FlyUtil.intentForwardNetWork(context, intent);
			}
		});
		
		feedbackRel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 跳转到意见反馈界面
				intent = new Intent(context, Z_FeedbackActivity.class);
				FlyUtil.intentForwardNetWork(context,intent) ;
			}
		});
		
		// The sign-in prompt starts login with context.startActivity directly instead of going
		// through FlyUtil.intentForwardNetWork like the other rows.
		headUnloginLL.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				intent = new Intent(context, Z_LoginActivity.class);
				context.startActivity(intent);
				
			}
		});
	} 
	//Handler
	public static Handler handler;
	public static Handler h;
	
	/**
	 * Downloads imgUrl in a background task and shows it rounded in iv, keeping the unrounded
	 * bitmap in FlyApplication.PhotoBitmap in place of any earlier one. A null bitmap or an
	 * exception leaves both the image and the shared bitmap untouched.
	 */
	private void loadPhoto(final String imgUrl, final ImageView iv) {
		MyAsyncTask<Void, Void, Bitmap> asyncTask = 
		new MyAsyncTask<Void, Void, Bitmap>(context,false) {
			@Override
			public Bitmap before(Void... params) throws Exception {
				return BitmapUtiles.getNetBitmap(imgUrl,context);
			}
			@Override
			public void exception() {
			}
			@Override
			public void after(Bitmap result) {
				if (result != null) {
					FlyApplication.PhotoBitmap = result;
					iv.setImageBitmap(BitmapUtiles.toRoundBitmap(FlyApplication.PhotoBitmap));
				}
			}
		};
		asyncTask.execute();
	}

}// LeftFragment
