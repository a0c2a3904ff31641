package com.pridenix.waitingMe.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.pridenix.waitingMe.Host;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.LogInActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the account tests do on a screen: type, tap, read the last toast or dialog, log in through the login screen. */
final class Ui {

	static void type(Activity a, int id, String text) {
		((TextView) a.findViewById(id)).setText(text);
	}

	/** A user's tap: only on a shown, enabled control. */
	static void tap(Activity a, int id) {
		View v = a.findViewById(id);
		if (!v.isShown() || !v.isEnabled()) throw new AssertionError("not tappable: " + a.getResources().getResourceEntryName(id));
		v.performClick();
	}

	static String text(Activity a, int id) {
		View v = a.findViewById(id);
		return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "";
	}

	/** The last toast's words (plain or with its own view), "" if none. */
	static String toast() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null) return "";
		return t.getView() == null ? ShadowToast.getTextOfLatestToast() : String.join(" ", Host.texts(t.getView()));
	}

	static boolean toastSays(String s) {
		return Host.until(() -> toast().contains(s));
	}

	/** The last dialog, once one is showing with the given words. */
	static Dialog dialog(String words) {
		if (!Host.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
				&& Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains(words))) {
			throw new AssertionError("no dialog: " + words);
		}
		return ShadowDialog.getLatestDialog();
	}

	/** Waits for the screen's loading dialog to close. */
	static void loaded() {
		Host.until(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
	}

	static Intent intent(Class<?> c) {
		return new Intent(RuntimeEnvironment.getApplication(), c);
	}

	/** Logs in through the login screen and skips the welcome dialog. */
	static void logIn(String phone, String pwd) throws Exception {
		Activity a = Host.start(intent(LogInActivity.class));
		type(a, R.id.ed_act_login_phone, phone);
		type(a, R.id.ed_act_login_pwd, pwd);
		tap(a, R.id.tv_act_login_login);
		dialog("登录成功").findViewById(R.id.tv_login_dialog_left).performClick();
	}
}
