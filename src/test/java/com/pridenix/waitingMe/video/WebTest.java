/*
 * Robolectric tests for two web screens: a banner link opened in HtmlActivity, and the event page
 * in EventDetailActivity. Robolectric's WebView loads nothing, so the tests call the shadow's
 * WebChromeClient and the page's JavaScript interface by hand. They then read what reached the
 * social share service through shared(), and what the Store recorded.
 */
package com.pridenix.waitingMe.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.pridenix.waitingMe.Host;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.EventDetailActivity;
import com.pridenix.waitingMe.activity.HomeActivity;
import com.pridenix.waitingMe.activity.HtmlActivity;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Store;

/** A35: web pages: a banner's link in HtmlActivity with its shares, and the events host's page with its share count. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {
	/**
	 * Base URL of the events page; the tests compare loaded URLs against it plus a query id.
	 */
	private static final String EVENT = "http://api.events.example/index.php/port/event";
	private Store s;

	@Before
	public void setUp() throws Exception {
		s = Host.server();
	}

	/** A35: a banner link opens its page, which shares from the title bar and from the page's script. */
	@Test
	public void a35BannerOpensWebPage() throws Exception {
		JSONObject b = new JSONObject();
		b.put("imageName", "寻亲接力");
		b.put("imageUrl", "http://api.appserver.example/files/banner1.png");
		b.put("linkurl", EVENT + "?id=1");
		// Inserted at index 0, so the pager's first child is this banner.
		s.data.getJSONArray("banners").add(0, b);
		Activity home = Host.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) home.findViewById(R.id.banner_viewpager);
		// Waits until the pager has an adapter and at least one page view before clicking child 0.
		assertTrue(Host.until(() -> pager.getAdapter() != null && pager.getChildCount() > 0));
		pager.getChildAt(0).performClick();
		Activity page = Host.next();
		assertTrue(page instanceof HtmlActivity);
		WebView web = (WebView) page.findViewById(R.id.webView);
		// The page loads the banner's linkurl unchanged.
		assertEquals(EVENT + "?id=1", shadowOf(web).getLastLoadedUrl());
		// Supplies the page title by hand. The title-bar share then sends the title, a space and
		// the page URL.
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "寻亲接力");
		page.findViewById(R.id.title_right_tv).performClick();
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(0);
		assertEquals("寻亲接力 " + EVENT + "?id=1", shared());
		((HtmlActivity.JSInterface) shadowOf(web).getJavascriptInterface("_wx_share_android_interface")).shareToWX("老兵回家", "为老兵寻找战友", EVENT + "?id=2");
		// The script share joins title and description with a full-width comma, then a space and
		// the given link.
		assertEquals("老兵回家，为老兵寻找战友 " + EVENT + "?id=2", shared());
	}

	/** A35: the event page loads the events host's first item; its share is counted there. */
	@Test
	public void a35EventPageCountsShare() throws Exception {
		Activity page = Host.start(new Intent(RuntimeEnvironment.getApplication(), EventDetailActivity.class));
		WebView web = (WebView) page.findViewById(R.id.wv_event_detail);
		assertTrue(Host.until(() -> shadowOf(web).getLastLoadedUrl() != null));
		// The event page loads the first event's id and appends a product_id parameter.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(EVENT + "?id=1&product_id="));
		shadowOf(web).getWebChromeClient().onReceivedTitle(web, "寻亲接力"); // the event's first page keeps its share icon
		assertEquals(View.VISIBLE, page.findViewById(R.id.title_right_btn_img).getVisibility());
		page.findViewById(R.id.title_right_btn_img).performClick();
		JSONObject e = (JSONObject) s.data.getJSONObject("events").getJSONArray("list").get(0);
		// The share click raises shareNum on the Store's first event from 0 to 1.
		assertTrue(Host.until(() -> e.getIntValue("shareNum") == 1));
		assertTrue(Host.until(() -> shared() != null && shared().startsWith("一起帮他们回家")));
		page.findViewById(R.id.title_left_btn_img).performClick(); // back on the first page closes the screen
		assertTrue(page.isFinishing());
	}

	/**
	 * Reads the social service's current share content; the event test checks for null while the
	 * share is still pending.
	 */
	private static String shared() {
		return UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL).getEntity().getShareContent();
	}
}
