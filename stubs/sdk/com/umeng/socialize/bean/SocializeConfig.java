// Stand-in for the Umeng social SDK (com.umeng.socialize): share board and share contents, no network.
// The platforms set up for the share board (the SDK's defaults, plus the added SSO handlers, less the removed), in order.
package com.umeng.socialize.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {
	private static final SocializeConfig CONFIG = new SocializeConfig();
	private final Set<SHARE_MEDIA> platforms = new LinkedHashSet<SHARE_MEDIA>(Arrays.asList(SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT,
			SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN, SHARE_MEDIA.SMS));
	private List<SHARE_MEDIA> order = new ArrayList<SHARE_MEDIA>();

	public static SocializeConfig getSocializeConfig() {
		return CONFIG;
	}

	public synchronized void setSsoHandler(UMSsoHandler handler) {
		platforms.add(handler.getPlatform());
	}

	/** The stand-in starts no sign-in screen, so no result belongs to a handler. */
	public UMSsoHandler getSsoHandler(int requestCode) {
		return null;
	}

	public synchronized void removePlatform(SHARE_MEDIA... removed) {
		platforms.removeAll(Arrays.asList(removed));
	}

	public synchronized void setPlatformOrder(SHARE_MEDIA... order) {
		this.order = Arrays.asList(order);
	}

	/** The stand-in shows no toasts of its own. */
	public void closeToast() {
	}

	public synchronized List<SHARE_MEDIA> getPlatforms() {
		List<SHARE_MEDIA> list = new ArrayList<SHARE_MEDIA>();
		for (SHARE_MEDIA p : order) {
			if (platforms.contains(p) && !list.contains(p)) {
				list.add(p);
			}
		}
		for (SHARE_MEDIA p : platforms) {
			if (!list.contains(p)) {
				list.add(p);
			}
		}
		return list;
	}
}
