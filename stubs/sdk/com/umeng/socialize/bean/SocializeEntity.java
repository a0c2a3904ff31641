// Stand-in for the Umeng social SDK (com.umeng.socialize): share board and share contents, no network.
// Holds the share content the app sets on its controller: text, image and the per-platform contents.
package com.umeng.socialize.bean;

import java.util.EnumMap;
import java.util.Map;

import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.UMImage;

public class SocializeEntity {
	private String shareContent;
	private UMImage shareImage;
	private final Map<SHARE_MEDIA, BaseShareContent> media = new EnumMap<SHARE_MEDIA, BaseShareContent>(SHARE_MEDIA.class);

	public String getShareContent() {
		return shareContent;
	}

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public UMImage getShareImage() {
		return shareImage;
	}

	public void setShareImage(UMImage shareImage) {
		this.shareImage = shareImage;
	}

	public BaseShareContent getShareMedia(SHARE_MEDIA platform) {
		return media.get(platform);
	}

	public void setShareMedia(BaseShareContent content) {
		media.put(content.getTargetPlatform(), content);
	}
}
