/*
 * Sets up the social SDK in onCreate (platform order, removed platforms, login handlers) and
 * routes every public share method into share. share sets one text, link and image on the generic
 * content and on each of the four platform contents, then either opens the panel or posts straight
 * to one platform. Images come from image, which maps the QR code marker to the QR drawable and
 * anything else to the launcher icon, or from a bitmap that getBitmapFromNet downloads and
 * shrinks.
 */
package com.pridenix.waitingMe.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.app.SinoConstans;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/**
 * 带分享的界面基类：用友盟分享面板（或直接分享到指定平台）分享文字、链接和图片。
 * 图片类型：SinoConstans.SHARE_ICON 应用图标，SinoConstans.SHARE_QR_CODE 应用二维码，http 开头为网络图片。
 */
public class ShareAbstractActivity extends SinoBaseActivity {

	protected final UMSocialService mController = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);

	private SocializeListeners.SnsPostListener listener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sina uses the SSO handler, and its login result comes back through onActivityResult
		// below.
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
		mController.getConfig().removePlatform(SHARE_MEDIA.RENREN, SHARE_MEDIA.DOUBAN, SHARE_MEDIA.SMS, SHARE_MEDIA.TENCENT);
		mController.getConfig().setPlatformOrder(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SINA,
				SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE);
		// The SDK's own toasts are turned off, so the listener below gives all the feedback.
		mController.getConfig().closeToast();
		String qqAppID = "YOUR_QQ_APP_ID";
		String qqAppSecret = "YOUR_QQ_APP_SECRET";
		new UMQQSsoHandler(this, qqAppID, qqAppSecret).addToSocialSDK();
		new QZoneSsoHandler(this, qqAppID, qqAppSecret).addToSocialSDK();
		String wxAppID = "YOUR_WX_APP_ID";
		String wxAppSecret = "YOUR_WX_APP_SECRET";
		UMWXHandler wxHandler = new UMWXHandler(this, wxAppID, wxAppSecret);
		wxHandler.showCompressToast(false);
		wxHandler.addToSocialSDK();
		// A second handler with setToCircle(true) registers the WEIXIN_CIRCLE target, using the
		// same id and secret as the first.
		UMWXHandler circleHandler = new UMWXHandler(this, wxAppID, wxAppSecret);
		circleHandler.setToCircle(true);
		circleHandler.showCompressToast(false);
		circleHandler.addToSocialSDK();
		listener = new SocializeListeners.SnsPostListener() {
			@Override
			public void onStart() {
				showToast("分享中...");
			}

			@Override
			public void onComplete(SHARE_MEDIA platform, int stCode, SocializeEntity entity) {
				if (stCode == 200) {
					showToast("分享成功");
				} else if (stCode != 40000) {
					showToast("分享失败");
				}
			}
		};
	}

	/** 只有在前台的界面收到分享结果。 */
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the unregister in onPause; share also hands the same listener directly to
		// postShare.
		mController.registerListener(listener);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mController.unregisterListener(listener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Non-null only for request codes that a registered SSO handler started; other results are
		// ignored here.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/** 打开分享面板；type 为图片类型或网络图片地址。 */
	public void setShare(final String title, final String content, final String url, String type) {
		// Any type that starts with http is treated as an image URL. The share waits for the
		// download, and a failed download falls back to the launcher icon.
		if (type != null && type.startsWith("http")) {
			getBitmapFromNet(type, new BitmapListener() {
				@Override
				public void onResult(Bitmap bitmap) {
					share(title, content, url, bitmap == null ? image(SinoConstans.SHARE_ICON)
							: new UMImage(ShareAbstractActivity.this, bitmap), null);
				}
			});
		} else {
			// A null or unknown type gets the launcher icon through image.
			share(title, content, url, image(type), null);
		}
	}

	/** 分享扫码结果；type 为 "isTwoCode" 时附应用二维码，否则附应用图标。 */
	public void setQRShare(String title, String text, String url, String type) {
		// Only the exact string isTwoCode selects the QR code; any other value, including null,
		// gives the icon.
		share(title, text, url, image("isTwoCode".equals(type) ? SinoConstans.SHARE_QR_CODE : SinoConstans.SHARE_ICON), null);
	}

	/** 网页中的微信 / 朋友圈分享，直接分享到 platform。 */
	public void setWXHtmlShare(String title, String content, String url, SHARE_MEDIA platform) {
		share(title, content, url, image(SinoConstans.SHARE_ICON), platform);
	}

	/** 分享一条寻人信息，附寻人照片。 */
	public void setShareTracingInformation(String type, String title, String name, String sex, String birth,
			String lostAddr, String signalment, Bitmap icon, String url) {
		share(title, tracingContent(type, name, sex, birth, lostAddr, signalment), url, new UMImage(this, icon), null);
	}

	/** 分享一条寻人信息，iconFlag 为图片类型。 */
	public void setShareTracingInformation(String type, String title, String name, String sex, String birth,
			String lostAddr, String signalment, String iconFlag, String url) {
		share(title, tracingContent(type, name, sex, birth, lostAddr, signalment), url, image(iconFlag), null);
	}

	/** 下载图片并缩小到约 95 像素见方后交给 listener（失败时交给 null）。 */
	public void getBitmapFromNet(String url, final BitmapListener listener) {
		// A throwaway ImageView serves only as the loader's target; the bitmap reaches the caller
		// through listener and is never shown.
		bitmapUtils.display(new ImageView(this), url, new BitmapLoadCallBack<ImageView>() {
			@Override
			public void onLoadCompleted(ImageView container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
					BitmapLoadFrom from) {
				// Scales the image so its longer side becomes 95 px, and never enlarges smaller
				// images. For example, 400x200 gives scale 0.2375 and a 95x47 result. Math.max
				// keeps each side at least 1.
				float scale = Math.min(1f, 95f / Math.max(bitmap.getWidth(), bitmap.getHeight()));
				listener.onResult(Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
						Math.max(1, (int) (bitmap.getHeight() * scale)), true));
			}

			@Override
			public void onLoadFailed(ImageView container, String uri, Drawable drawable) {
				listener.onResult(null);
			}
		});
	}

	private UMImage image(String type) {
		// Every type except SHARE_QR_CODE, including null, maps to the launcher icon.
		return new UMImage(this, SinoConstans.SHARE_QR_CODE.equals(type) ? R.drawable.qrcode : R.drawable.ic_launcher);
	}

	private String tracingContent(String type, String name, String sex, String birth, String lostAddr, String signalment) {
		// Labels and values alternate, so i steps by 2 and parts[i + 1] is the value; an empty or
		// null value drops its label as well.
		String[] parts = { "姓名：", name, "性别：", sex, "出生日期：", birth, "走失地点：", lostAddr, "体貌特征：", signalment };
		StringBuilder b = new StringBuilder("【" + type + "】");
		for (int i = 0; i < parts.length; i += 2) {
			if (!TextUtils.isEmpty(parts[i + 1])) {
				// A comma separates entries except directly after the closing bracket of the
				// header, so type T, name A, an empty sex and sex-less rest give 【T】姓名：A with no
				// leading comma.
				b.append(b.charAt(b.length() - 1) == '】' ? "" : "，").append(parts[i]).append(parts[i + 1]);
			}
		}
		return b.toString();
	}

	private void share(String title, String content, String url, UMImage image, SHARE_MEDIA platform) {
		String text = TextUtils.isEmpty(content) ? "" : content;
		String link = TextUtils.isEmpty(url) ? "" : url;
		// Joins title and content with a comma, or uses whichever one is non-empty on its own,
		// then adds a space and the link. For example, title T, empty content and url U give "T
		// U"; if all three are empty the text is a single space.
		mController.setShareContent((TextUtils.isEmpty(title) ? text : text.isEmpty() ? title : title + "，" + text) + " " + link);
		mController.setShareImage(image);
		// The platform contents get the title, content and link as separate parts, not the
		// combined panel text.
		BaseShareContent[] contents = { new WeiXinShareContent(), new CircleShareContent(), new QQShareContent(),
				new QZoneShareContent() };
		for (BaseShareContent media : contents) {
			media.setTitle(title);
			media.setShareContent(text);
			media.setShareImage(image);
			media.setTargetUrl(link);
			mController.setShareMedia(media);
		}
		if (platform == null) {
			mController.openShare(this, false);
		} else {
			// With a platform given, the panel is skipped and the post goes straight to that
			// platform.
			mController.postShare(this, platform, listener);
		}
	}

	public interface BitmapListener {
		void onResult(Bitmap bitmap);
	}
}
