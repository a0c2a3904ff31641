// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, MSC): no microphone or cloud; listening hears nothing and,
// after the front-end silence timeout, recognition ends with an empty last result (no words).
package com.iflytek.cloud;

public class SpeechError extends Exception {
	private final int errorCode;

	public SpeechError(int errorCode, String description) {
		super(description);
		this.errorCode = errorCode;
	}

	public String getPlainDescription(boolean withCode) {
		return withCode ? getMessage() + ".(错误码:" + errorCode + ")" : getMessage();
	}
}
