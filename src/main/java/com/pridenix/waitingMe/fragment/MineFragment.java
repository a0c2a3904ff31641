/*
 * Shows the user's personal-center tab. createView installs a static Handler, inflates the layout,
 * binds the views and wires six rows to onClick. On each onResume the stored user id is checked.
 * Without one, the tab shows a logged-out state; otherwise getMine loads the profile through
 * RemoteImpl on a MyAsyncTask and fills in the name, avatar, focus count and the
 * fragment_mine_newImage marker. Other code can drive the same updates by sending numbered
 * messages to the static handler.
 */
package com.pridenix.waitingMe.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.LogInActivity;
import com.pridenix.waitingMe.activity.MineAboutActivity;
import com.pridenix.waitingMe.activity.MineEyeActivity;
import com.pridenix.waitingMe.activity.MineInfoActivity;
import com.pridenix.waitingMe.activity.MineSearchPersonList;
import com.pridenix.waitingMe.activity.MineSettingActivity;
import com.pridenix.waitingMe.activity.SinoPassActivity;
import com.pridenix.waitingMe.api.RemoteImpl;
import com.pridenix.waitingMe.app.SinoValueManager;
import com.pridenix.waitingMe.entity.Z_PersonalInformationVo;
import com.pridenix.waitingMe.task.MyAsyncTask;
import com.pridenix.waitingMe.util.ActivityUtil;
import com.pridenix.waitingMe.util.CircularImage;

public class MineFragment extends SinoBaseFragment implements View.OnClickListener {
	private static final String TAG = MineFragment.class.getSimpleName();
	private TextView fragment_mine_name_tv, personal_list_rightEye_tv;
	private LinearLayout fragment_info;

	/**
	 * Static and replaced on each createView, so senders reach only the most recent instance, and
	 * the handler keeps that fragment's views reachable until it is replaced again.
	 */
	public static Handler handler;
	private RelativeLayout fragment_mine_setting_layout,
			fragment_mine_search_layout, fragment_mine_eye_layout,
			fragment_mine_account_layout, fragment_mine_about_layout;
	private CircularImage fragment_mine_phone_img;
	private View view;
	private Context mContext;
	private TextView fragment_mine_newImage;
	@Override
	public View createView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		Log.d(TAG, "createView");
		handler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// Codes: 1 shows the stored nickname, 2 and 3 only read stored values without
				// updating a view, 4 applies the same logged-out display as onResume, and 5
				// reloads the profile; any other code is ignored.
				switch(msg.what){
				case 1:
					fragment_mine_name_tv.setText(SinoValueManager.getValue(getActivity(), "user_nickname", "").toString());
					break;
				case 2 :
					 SinoValueManager.getValue(getActivity(), "user_sex", "");
					break;
				case 3 :
					SinoValueManager.getValue(getActivity(), "user_address", "").toString();
					break;
				case 4:
					fragment_mine_phone_img.setImageResource(R.drawable.me_personal_center_btn_default_left1);
					fragment_mine_name_tv.setText("登录");
					personal_list_rightEye_tv.setVisibility(View.GONE);
					fragment_mine_newImage.setVisibility(View.GONE);
					break;
				case 5:

					getMine();
				}
			}
			
		};
		view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_mine, null);
		mContext = getActivity();
		// findView must run before initOnClick, because initOnClick registers listeners on the
		// fields that findView fills.
		findView(view);
		initOnClick();
		return view;
	}

	@Override
	public void findView(View contentView) {
		// Uses the view field rather than contentView; createView assigned it before calling here,
		// and the base onCreateView calls this again with the same view, re-reading the same
		// references.
		fragment_info = (LinearLayout) view.findViewById(R.id.fragment_info); //个人信息
		fragment_mine_setting_layout = (RelativeLayout) view
				.findViewById(R.id.fragment_mine_setting_layout); //设置
		fragment_mine_search_layout = (RelativeLayout) view
				.findViewById(R.id.fragment_mine_search_layout);
		fragment_mine_eye_layout = (RelativeLayout) view
				.findViewById(R.id.fragment_mine_eye_layout);
		fragment_mine_account_layout = (RelativeLayout) view
				.findViewById(R.id.fragment_mine_account_layout);
		fragment_mine_about_layout = (RelativeLayout) view
				.findViewById(R.id.fragment_mine_about_layout); //关于我们

		//设置名称
		fragment_mine_name_tv = (TextView) view.findViewById(R.id.fragment_mine_name_tv);
		fragment_mine_phone_img = (CircularImage) view.findViewById(R.id.fragment_mine_phone_img);
		personal_list_rightEye_tv = (TextView) view
				.findViewById(R.id.personal_list_rightEye_tv);
		fragment_mine_newImage = (TextView) view
				.findViewById(R.id.fragment_mine_newImage);
	}


	private void initOnClick() { //设置点击事件
		
		fragment_info.setOnClickListener(this);
		fragment_mine_setting_layout.setOnClickListener(this);
		fragment_mine_search_layout.setOnClickListener(this);
		fragment_mine_eye_layout.setOnClickListener(this);
		fragment_mine_account_layout.setOnClickListener(this);
		fragment_mine_about_layout.setOnClickListener(this);
	}

	// 实现点击事件 fragment_info, fragment_mine_setting_layout,
	// fragment_mine_search_layout, fragment_mine_eye_layout,
	// fragment_mine_account_layout, fragment_mine_about_layout
	public void onClick(View arg0) {
		// The profile, search and follow rows require a stored user id and otherwise open
		// LogInActivity; settings, account and about open regardless of login.
		switch (arg0.getId()) {
		case R.id.fragment_info: //个人信息

			if(SinoValueManager.getUserId(getActivity()) == null){
				goIntent(LogInActivity.class);
			}else{

				goIntent(MineInfoActivity.class);
			}
			break;
		case R.id.fragment_mine_search_layout:
			if(SinoValueManager.getUserId(getActivity()) == null){
				goIntent(LogInActivity.class);
			}else{
				goIntent(MineSearchPersonList.class);
			}
			break;
		case R.id.fragment_mine_eye_layout: //我的关注
			if(SinoValueManager.getUserId(getActivity()) == null){
				goIntent(LogInActivity.class);
			}else{
				goIntent(MineEyeActivity.class);
			}
			break;
		case R.id.fragment_mine_setting_layout: //设置
			goIntent(MineSettingActivity.class);
			break;
		case R.id.fragment_mine_account_layout:
			goIntent(SinoPassActivity.class);
			break;
		case R.id.fragment_mine_about_layout: //关于
			goIntent(MineAboutActivity.class);
			break;
		}
	}
	private void getMine() {
		// before makes the remote call for the stored user id and hands its result to after;
		// exception() is empty, so this method adds no error display of its own.
		MyAsyncTask<Z_PersonalInformationVo> versionTask = new MyAsyncTask<Z_PersonalInformationVo>(
				getActivity(), true) {

			@Override
			public Z_PersonalInformationVo before(Void... params)
					throws Exception {


				return RemoteImpl.getInstance().getInformation(
						SinoValueManager.getUserId(getActivity()));

			}

			@Override
			public void after(Z_PersonalInformationVo result) {
				
				// A null result leaves every view as it was.
				if(result == null){
					return;
				}
				// Only the rescode "0000" fills the views; any other code leads to the toast
				// branch below.
				if(result.getRescode().equals("0000")){
					
					if (result != null) {
						personal_list_rightEye_tv.setVisibility(View.VISIBLE);
						personal_list_rightEye_tv.setText(result.getFocusNum());
						// A newStatus of "0" shows the fragment_mine_newImage marker, and any
						// other value hides it.
						if(result.getNewStatus().equals("0")){
							fragment_mine_newImage.setVisibility(View.VISIBLE);
						}else{
							fragment_mine_newImage.setVisibility(View.GONE);
						}
						//设置图片与名称
						fragment_mine_name_tv.setText(result.getNickName());
						BitmapUtils bitmapUtils = new BitmapUtils(mContext);
						// An empty image URL falls back to the default avatar drawable; otherwise
						// BitmapUtils loads the URL into the circular image view.
						if(result.getUserImageUrl().equals("")){
							fragment_mine_phone_img.setImageResource(R.drawable.me_personal_center_btn_default_left1);
						}else{
						bitmapUtils.display(fragment_mine_phone_img, result.getUserImageUrl());
						}
					}
					
				} else { //否则就运行这里
					// "登录" is the label set by the logged-out display, so a logged-out user gets a
					// fixed toast instead of the server's description.
					if(fragment_mine_name_tv.getText().equals("登录")){
						Toast.makeText(getActivity(), "未登录", Toast.LENGTH_SHORT).show();
					}else{
					ActivityUtil.showToast(getActivity(), result.getResdesc());
					}
					
				}
				
			}        

			@Override
			public void exception() {

			}
		};
		// Each call starts a new task, and onResume calls this on every resume while a user id is
		// stored, so each return to this tab issues a fresh request.
		versionTask.execute();

	}
	@Override
	public void onResume() {
		super.onResume();
		Log.d(TAG, "onResume");
		// A null user id is treated as logged out, and this branch applies the same display as
		// handler code 4.
		if(SinoValueManager.getUserId(getActivity()) == null){
			fragment_mine_phone_img.setImageResource(R.drawable.me_personal_center_btn_default_left1);
			fragment_mine_name_tv.setText("登录");
			personal_list_rightEye_tv.setVisibility(View.GONE);
			fragment_mine_newImage.setVisibility(View.GONE);
		}else{
			getMine();
		}

	}
}
