/*
 * Unless isTemplate is cleared, this base activity inflates a shared title-bar template in
 * onCreate and sends setContentView into the template's body container. Subclasses therefore call
 * setContentView after super.onCreate as usual and get the header above their layout. The template
 * fields are looked up only in template mode and stay null otherwise, and loadError, the back
 * button and the search clear button all depend on them. Small helpers cover toasts, navigation,
 * the keyboard, the login check and a two-button dialog.
 */
package com.pridenix.waitingMe.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.app.SinoValueManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 版本 A 界面的基类：标题栏模板（返回、标题、右侧图片/文字、搜索栏）、无网络页面、
 * 提示、跳转、两个按钮的对话框和登录成功的通知。
 * isTemplate 为 false（在 super.onCreate 之前设置）时不使用模板。
 */
public class SinoBaseActivity extends FragmentActivity implements View.OnClickListener {

	/** 登录成功时 LogInActivity 逐个通知。 */
	protected static List<ObServer> observerList = new ArrayList<ObServer>();

	protected boolean isTemplate = true;

	/**
	 * Created in onCreate for every subclass, with or without the template; ShareAbstractActivity
	 * loads its share images through it.
	 */
	protected BitmapUtils bitmapUtils;

	protected ImageView mTemplateLeftImg;
	protected TextView mTemplateTitleText;
	protected ImageView mTemplateTitleImg;
	protected View mRightLayout;
	protected ImageView mTemplateRightImg;
	protected TextView mTemplateRightText;
	protected View mRightLeftLayout;
	protected View index_layout;
	protected View search_layout;
	protected EditText search_edit;
	protected View img_delete_search;
	protected TextView search_text;

	private ViewGroup mainBody;
	private View noData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		bitmapUtils = new BitmapUtils(this);
		if (isTemplate) {
			// Calls the parent's setContentView because the override below would inflate into
			// mainBody, which has not been looked up yet.
			super.setContentView(R.layout.pridenix_template);
			mTemplateLeftImg = (ImageView) findViewById(R.id.title_left_btn_img);
			mTemplateTitleText = (TextView) findViewById(R.id.title_middle_tv);
			mTemplateTitleImg = (ImageView) findViewById(R.id.iv_middle_title);
			mRightLayout = findViewById(R.id.right_layout);
			mTemplateRightImg = (ImageView) findViewById(R.id.title_right_btn_img);
			mTemplateRightText = (TextView) findViewById(R.id.title_right_tv);
			mRightLeftLayout = findViewById(R.id.right_left_layout);
			index_layout = findViewById(R.id.index_layout);
			search_layout = findViewById(R.id.search_layout);
			search_edit = (EditText) findViewById(R.id.search_edit);
			img_delete_search = findViewById(R.id.img_delete_search);
			search_text = (TextView) findViewById(R.id.search_text);
			mainBody = (ViewGroup) findViewById(R.id.view_mainBody);
			noData = findViewById(R.id.noData);
			// The left title image finishes the activity; a subclass that needs a different action
			// has to replace this listener.
			mTemplateLeftImg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			// The search clear button and the no-network page both go to onClick, which is empty
			// here, so subclasses decide by view id what happens.
			img_delete_search.setOnClickListener(this);
			noData.setOnClickListener(this);
		}
	}

	/** 有模板时把界面放在标题栏下面。 */
	@Override
	public void setContentView(int layoutResID) {
		if (isTemplate) {
			// Any earlier body is removed, so a second call replaces the layout instead of
			// stacking a new one on top.
			mainBody.removeAllViews();
			LayoutInflater.from(this).inflate(layoutResID, mainBody, true);
		} else {
			super.setContentView(layoutResID);
		}
	}

	@Override
	public void onClick(View v) {
	}

	public View findView(int id) {
		return findViewById(id);
	}

	public void showView(View view) {
		view.setVisibility(View.VISIBLE);
	}

	public void hideView(View... views) {
		for (View view : views) {
			// INVISIBLE keeps the view's space in the layout; hideViewForGone frees that space.
			view.setVisibility(View.INVISIBLE);
		}
	}

	public void hideViewForGone(View view) {
		view.setVisibility(View.GONE);
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void showShortToastMessage(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	public void goIntent(Class<?> cls) {
		startActivity(new Intent(this, cls));
	}

	public void goIntent(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this, cls);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/** true：显示无网络页面（点击交给 onClick，id 为 R.id.noData）并隐藏界面；false：反之。 */
	public void loadError(boolean isError) {
		// GONE is used in both directions so that whichever page is shown fills the whole body
		// area.
		noData.setVisibility(isError ? View.VISIBLE : View.GONE);
		mainBody.setVisibility(isError ? View.GONE : View.VISIBLE);
	}

	public void hideKeyboard() {
		View focus = getCurrentFocus();
		if (focus != null) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
		}
	}

	/** 是否已登录（保存了用户 id）。 */
	public boolean getLoginState() {
		// Logged in means the stored user id is neither null nor empty.
		return !TextUtils.isEmpty(SinoValueManager.getUserId(this));
	}

	public void showDialog(Context context, String msg, String sureText, int sureColor, String cancelText,
			int cancelColor, DialogOnClickListener listener) {
		// The short form makes the dialog cancellable.
		showDialog(context, msg, sureText, sureColor, cancelText, cancelColor, listener, true);
	}

	/** 提示对话框：右边为确定（sureText），左边为取消（cancelText）；点任一按钮后关闭。 */
	public void showDialog(Context context, String msg, String sureText, int sureColor, String cancelText,
			int cancelColor, final DialogOnClickListener listener, boolean cancelable) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.login_dialogshow);
		// If the dialog is cancelled with back instead of a button, neither listener method is
		// called.
		dialog.setCancelable(cancelable);
		((TextView) dialog.findViewById(R.id.normal_dialog_text)).setText(msg);
		TextView sure = (TextView) dialog.findViewById(R.id.tv_login_dialog_right);
		TextView cancel = (TextView) dialog.findViewById(R.id.tv_login_dialog_left);
		sure.setText(sureText);
		// sureColor and cancelColor are color resource ids, not color values, because they go
		// through getColor.
		sure.setTextColor(getResources().getColor(sureColor));
		cancel.setText(cancelText);
		cancel.setTextColor(getResources().getColor(cancelColor));
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog is dismissed before the callback runs, so a listener can open a new
				// dialog while the old one is already gone.
				dialog.dismiss();
				listener.onSure(v);
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.onCancle(v);
			}
		});
		dialog.show();
	}

	public interface DialogOnClickListener {
		void onSure(View v);

		void onCancle(View v);
	}

	/** 登录成功的观察者。 */
	public abstract static class ObServer {

		protected final String name;

		public ObServer(String name) {
			this.name = name;
		}

		public abstract void onLoginSuccess();
	}
}
