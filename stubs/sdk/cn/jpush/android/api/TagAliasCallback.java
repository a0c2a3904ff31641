// Stand-in for the JPush Android SDK (cn.jpush.android.api): no push connection; the state the app sets is kept in
// prefs, and the host delivers a push as the SDK would, by a broadcast with the ACTION_ and EXTRA_ strings below.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
