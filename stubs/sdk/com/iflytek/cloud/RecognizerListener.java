// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, MSC): no microphone or cloud; listening hears nothing and,
// after the front-end silence timeout, recognition ends with an empty last result (no words).
package com.iflytek.cloud;

import android.os.Bundle;

public interface RecognizerListener {
	void onBeginOfSpeech();

	void onError(SpeechError error);

	void onEndOfSpeech();

	void onResult(RecognizerResult results, boolean isLast);

	void onVolumeChanged(int volume, byte[] data);

	void onEvent(int eventType, int arg1, int arg2, Bundle obj);
}
