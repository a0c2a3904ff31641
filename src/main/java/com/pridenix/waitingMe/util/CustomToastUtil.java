/*
 * Shows a caller-supplied view as a short toast centred on screen; the view is displayed exactly
 * as given.
 */
package com.pridenix.waitingMe.util;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

/**
 * 以自定义视图显示的提示。
 */
public class CustomToastUtil {

	public static void showToast(Context context, View view) {
		Toast toast = new Toast(context);
		toast.setView(view);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.show();
	}
}
