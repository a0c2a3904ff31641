// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, MSC): no microphone or cloud; listening hears nothing and,
// after the front-end silence timeout, recognition ends with an empty last result (no words).
// The dialog shows "请开始说话…"; when the silence timeout passes it closes and reports the empty result.
package com.iflytek.cloud.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;

public class RecognizerDialog extends Dialog {
	private RecognizerDialogListener listener;

	public RecognizerDialog(Context context, InitListener initListener) {
		super(context);
		TextView text = new TextView(context);
		text.setText("请开始说话…");
		text.setPadding(60, 60, 60, 60);
		setContentView(text);
		if (initListener != null) {
			initListener.onInit(ErrorCode.SUCCESS);
		}
	}

	public void setListener(RecognizerDialogListener listener) {
		this.listener = listener;
	}

	@Override
	public void show() {
		super.show();
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isShowing()) {
					dismiss();
					if (listener != null) {
						listener.onResult(new RecognizerResult("{\"sn\":1,\"ls\":true,\"bg\":0,\"ed\":0,\"ws\":[]}"), true);
					}
				}
			}
		}, 5000);
	}
}
