/*
 * Starts a MyAsyncTask labelled with an SMS-code loading message; its before step returns null,
 * and its after and exception callbacks do nothing with the result.
 */
package com.pridenix.waitingMe.util;

import android.content.Context;

import com.pridenix.waitingMe.entity.ValidateCodeVo;
import com.pridenix.waitingMe.task.MyAsyncTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;

public class UrlHandleUtils {

	private void loadValidateCode(Context context, ArrayList<NameValuePair> params) {
		MyAsyncTask<ValidateCodeVo> loadValidateCode = new MyAsyncTask<ValidateCodeVo>(context, "短信验证码获取中...", true) {

			@Override
			public void exception() {
			}

			@Override
			public ValidateCodeVo before(Void... params) throws Exception {
				return null;
			}

			@Override
			public void after(ValidateCodeVo result) {

			}

		};
		loadValidateCode.execute();
	}
}
