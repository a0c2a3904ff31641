/*
 * Lets page JavaScript call javaFunction, which forwards to the registered listener if one is set;
 * such calls arrive on a WebView background thread.
 */
package com.pridenix.waitingMe.util;

import android.webkit.JavascriptInterface;

/**
 * 网页调用的 JS 接口: 网页点击后通知界面
 */
public class JsInterface {
	private wvClientClickListener listener;

	public interface wvClientClickListener {
		void wvHasClickEnvent();
	}

	public void setWvClientClickListener(wvClientClickListener listener) {
		this.listener = listener;
	}

	@JavascriptInterface
	public void javaFunction() {
		if (listener != null) {
			listener.wvHasClickEnvent();
		}
	}
}
