// Stand-in for the Umeng social SDK (com.umeng.socialize): share board and share contents, no network.
package com.umeng.socialize.controller;

import java.util.HashMap;
import java.util.Map;

import com.umeng.socialize.bean.RequestType;

public class UMServiceFactory {
	private static final Map<String, UMSocialService> SERVICES = new HashMap<String, UMSocialService>();

	/** One service per descriptor, as in the SDK. */
	public static synchronized UMSocialService getUMSocialService(String descriptor, RequestType type) {
		UMSocialService service = SERVICES.get(descriptor);
		if (service == null) {
			service = new UMSocialService();
			SERVICES.put(descriptor, service);
		}
		return service;
	}
}
