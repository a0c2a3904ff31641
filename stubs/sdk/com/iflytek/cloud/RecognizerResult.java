// Stand-in for the iFlytek speech SDK (com.iflytek.cloud, MSC): no microphone or cloud; listening hears nothing and,
// after the front-end silence timeout, recognition ends with an empty last result (no words).
package com.iflytek.cloud;

public class RecognizerResult {
	private final String json;

	public RecognizerResult(String json) {
		this.json = json;
	}

	public String getResultString() {
		return json;
	}
}
