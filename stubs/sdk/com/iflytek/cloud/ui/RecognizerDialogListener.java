// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, MSC): no microphone or cloud; listening hears nothing and,
// after the front-end silence timeout, recognition ends with an empty last result (no words).
package com.iflytek.cloud.ui;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

public interface RecognizerDialogListener {
	void onResult(RecognizerResult results, boolean isLast);

	void onError(SpeechError error);
}
