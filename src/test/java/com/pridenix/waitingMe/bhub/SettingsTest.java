/*
 * Robolectric tests that drive the menu, about, help, settings and news screens through their
 * views, then check toasts, dialogs, started or stopped services, notifications, preferences and
 * what reached the Store. Each test gets a fresh Store from Host.server() and a logged-out user id
 * in setUp, so a test that needs a user sets FlyApplication.USER_ID itself before starting a
 * screen. Screens are started with Host.start or picked up with open after the click that launched
 * them. Asynchronous outcomes are awaited with Host.until instead of being asserted at once, and
 * because FlyApplication statics are global, the order in which a test sets them decides what each
 * screen sees.
 */
package com.pridenix.waitingMe.bhub;

import static com.pridenix.waitingMe.bhub.AccountTest.open;
import static com.pridenix.waitingMe.bhub.AccountTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pridenix.waitingMe.Host;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.action.ReplyActivity;
import com.pridenix.waitingMe.activity.FlyApplication;
import com.pridenix.waitingMe.activity.OtherContacts;
import com.pridenix.waitingMe.activity.Z_AboutActivity;
import com.pridenix.waitingMe.activity.Z_AboutWeiBoActivity;
import com.pridenix.waitingMe.activity.Z_FeedbackActivity;
import com.pridenix.waitingMe.activity.Z_HelpActivity;
import com.pridenix.waitingMe.activity.Z_HelpPlayStarActivity;
import com.pridenix.waitingMe.activity.Z_NewsActivity;
import com.pridenix.waitingMe.activity.Z_SiteActivity;
import com.pridenix.waitingMe.activity.newversion.VersionUpgradeActivity;
import com.pridenix.waitingMe.adapter.DBAdapter;
import com.pridenix.waitingMe.fragment.PushService;
import com.pridenix.waitingMe.util.SharedPreferenceUtil;
import com.pridenix.waitingMe.widget.H_NormalDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** Version B's menu rows and settings: feedback, about, help (B7), settings with the push switch (B8), messages (B9). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	/**
	 * The Store from Host.server(); tests read its feedback, comments, users and data collections
	 * to see what the screens sent or were served.
	 */
	private Store store;
	private Application app;

	@Before
	public void setUp() throws Exception {
		store = Host.server();
		// FlyApplication statics outlive a single test, so the user id is reset here and an empty
		// id is the starting, logged-out state.
		FlyApplication.USER_ID = "";
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Each call builds a new settings screen, which lets the push-switch test show that the switch
	 * state outlives the screen instance.
	 */
	private Activity site() throws Exception {
		return Host.start(new Intent(app, Z_SiteActivity.class));
	}

	@Test
	public void b7FeedbackAboutAndHelp() throws Exception {
		Activity hub = HubTest.hub();
		// The left title button opens the hub's side menu, which holds the feedback and settings
		// rows tapped next.
		hub.findViewById(R.id.ivTitleBtnLeft).performClick();
		hub.findViewById(R.id.left_feedback_rel).performClick();
		Activity f = open(Z_FeedbackActivity.class);
		type(f, R.id.edit_feedback, "节目很感人，希望多播一些寻亲故事");
		f.findViewById(R.id.btn_feedback_submit).performClick();
		// The submit is asynchronous, so the success toast is polled for; only after it can
		// store.feedback be read, with the typed text under the key descriptions.
		assertTrue(Host.until(() -> "谢谢您的宝贵意见！".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("节目很感人，希望多播一些寻亲故事", store.feedback.get(0).getString("descriptions"));
		hub.findViewById(R.id.left_setting_rel).performClick();
		Activity about = open(Z_AboutActivity.class);
		// The version string may sit in any text view, so all texts of the decor view are gathered
		// and searched.
		assertTrue(Host.texts(about.getWindow().getDecorView()).toString().contains("1.0"));
		about.findViewById(R.id.layout_about_item5).performClick();
		// The contacts screen is closed through its own back button so the about screen can take
		// the next clicks.
		open(OtherContacts.class).findViewById(R.id.imageButton_other_back).performClick();
		about.findViewById(R.id.layout_about_item2).performClick();
		Activity weibo = open(Z_AboutWeiBoActivity.class);
		assertEquals("http://weibo.example/official", shadowOf((WebView) weibo.findViewById(R.id.webView)).getLastLoadedUrl());
		// The help screen is started directly rather than through a menu row.
		Activity help = Host.start(new Intent(app, Z_HelpActivity.class));
		help.findViewById(R.id.layout_help_item3).performClick();
		Activity star = open(Z_HelpPlayStarActivity.class);
		assertTrue(((TextView) star.findViewById(R.id.tv_star_scores_rule)).getText().toString().startsWith("每位登录用户每天可以为候选故事投票"));
	}

	@Test
	public void b8SettingsPushSwitchAndUpdate() throws Exception {
		Activity s = site();
		// From a fresh state one click turns push on: the toast, a started PushService and the
		// saved flag ison all show it.
		s.findViewById(R.id.slipSwitch).performClick();
		assertEquals("已经开启推送", ShadowToast.getTextOfLatestToast());
		assertEquals(PushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertTrue(SharedPreferenceUtil.getBoolean(app, "ison"));
		// With the served version data unchanged the check answers with the up-to-date toast;
		// raising the served version to 1.1 below makes the same click show the upgrade dialog
		// instead.
		s.findViewById(R.id.layout_site_checkForUpdate).performClick();
		assertTrue(Host.until(() -> "已经是最新版本啦！".equals(ShadowToast.getTextOfLatestToast())));
		store.data.getJSONObject("version").put("version", "1.1");
		s.findViewById(R.id.layout_site_checkForUpdate).performClick();
		assertTrue(Host.until(() -> ShadowDialog.getLatestDialog() instanceof H_NormalDialog));
		// Confirming the dialog opens VersionUpgradeActivity, whose intent carries the download
		// address taken from the served version data.
		ShadowDialog.getLatestDialog().findViewById(R.id.normal_dialog_ensure).performClick();
		Activity up = open(VersionUpgradeActivity.class);
		assertEquals("http://api.appserver.example/files/waitingMe.apk", up.getIntent().getStringExtra("downloadUrl"));
		// The download runs in the background until the label reads 下载完成; the next started
		// activity then has the package-archive MIME type, the install step.
		assertTrue(Host.until(() -> "下载完成".equals(((TextView) up.findViewById(R.id.version_upgrade_text)).getText().toString())));
		assertEquals("application/vnd.android.package-archive", shadowOf(app).getNextStartedActivity().getType());
		s.findViewById(R.id.layout_site_about).performClick();
		open(Z_AboutActivity.class);
	}

	@Test
	public void pushSwitchKeepsItsStateAndTurnsOff() throws Exception {
		site().findViewById(R.id.slipSwitch).performClick();
		// Clears the record of the first click's service start so the null check below refers only
		// to the second click.
		shadowOf(app).clearStartedServices();
		// A new settings screen still knows push is on, so its click turns push off: no service
		// starts, PushService is stopped and ison is cleared.
		site().findViewById(R.id.slipSwitch).performClick();
		assertNull(shadowOf(app).getNextStartedService());
		assertEquals(PushService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertTrue(!SharedPreferenceUtil.getBoolean(app, "ison"));
	}

	@Test
	public void b9PushServicePollsStoresNotifiesAndTheNewsListShowsThem() throws Exception {
		// a second user replies to user 1's topic comment: the reply news reaches user 1 with the announcement
		store.users.add(JSONObject.parseObject("{\"userId\":\"2\",\"nickName\":\"热心人\"}"));
		// Comment c1 belongs to user 1, has type 0 and objectId 7; the reply screen below answers
		// it by topicCommentId.
		store.comments.add(JSONObject.parseObject("{\"commentId\":\"c1\",\"userId\":\"1\",\"content\":\"我也在找我的姐姐\",\"type\":\"0\",\"objectId\":\"7\",\"parentId\":\"\"}"));
		// User 2 writes the reply, so the news is addressed to a different user than the writer.
		FlyApplication.USER_ID = "2";
		FlyApplication.topic_comment_msg = "0"; // the reply count the topic's comment list leaves when it opens the comment
		Activity r = Host.start(new Intent(app, ReplyActivity.class).putExtra("type", "0").putExtra("topicCommentId", "c1").putExtra("regetContent", "我也在找我的姐姐"));
		type(r, R.id.reply_edittext, "我见过你姐姐");
		r.findViewById(R.id.reply_button).performClick();
		// The reply is sent asynchronously; the test waits until a comment with that content
		// exists in the Store.
		assertTrue(Host.until(() -> store.find(store.comments, "content", "我见过你姐姐") != null));
		// The service is created only after switching to user 1, so its polling fetches user 1's
		// news.
		FlyApplication.USER_ID = "1";
		ServiceController<PushService> service = Robolectric.buildService(PushService.class).create();
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		assertTrue(Host.until(() -> shadowOf(nm).size() > 0));
		// The saved message count becomes 1 while the local database holds two rows, one per
		// stored news item.
		assertEquals("1", SharedPreferenceUtil.getString(app, "messageNum"));
		DBAdapter db = new DBAdapter(app);
		db.open();
		assertEquals(2, db.getAll().size());
		db.close();
		// The service is destroyed before the news screen opens, so no further polling changes the
		// list while it is checked.
		service.destroy();
		Activity news = Host.start(new Intent(app, Z_NewsActivity.class));
		ListView list = (ListView) news.findViewById(R.id.listview_myNews);
		assertTrue(Host.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
		assertEquals("没有新消息哦！", ShadowToast.getTextOfLatestToast());
		// Gives the list time to lay out its rows before child views are read with getChildAt.
		Host.settle(200);
		assertTrue(Host.texts(list).contains("新一期节目本周日晚八点播出"));
		assertEquals("说说你的寻亲故事", ((TextView) list.getChildAt(0).findViewById(R.id.tv_news_main)).getText().toString());
		// With both statics empty the reply screen must get the topic and reply count from the
		// news item; topicId later reads 7, the objectId of comment c1.
		FlyApplication.topicId = FlyApplication.topic_comment_msg = ""; // as after a fresh start
		list.getChildAt(0).findViewById(R.id.layour_news_lookDetail).performClick();
		Activity reply = open(ReplyActivity.class);
		ListView replies = (ListView) reply.findViewById(R.id.reply_comment_listview);
		assertTrue(Host.until(() -> Host.texts(replies).contains("我见过你姐姐")));
		TextView count = (TextView) reply.findViewById(R.id.reply_topic_comment_msg);
		// One reply, the one user 2 wrote, before user 1 answers; the count reads 2 afterwards.
		assertEquals("1", count.getText().toString());
		// user 1 answers there: sent under the message's topic, stored under the comment, counted and listed
		type(reply, R.id.reply_edittext, "谢谢你");
		reply.findViewById(R.id.reply_button).performClick();
		assertTrue(Host.until(() -> Host.texts(replies).contains("谢谢你")));
		assertEquals("7", FlyApplication.topicId);
		assertEquals("c1", store.find(store.comments, "content", "谢谢你").getString("parentId"));
		assertEquals("2", count.getText().toString());
	}

	@Test
	public void feedbackNeedsTenCharacters() throws Exception {
		Activity f = Host.start(new Intent(app, Z_FeedbackActivity.class));
		// Two characters fall short of the ten required, so the screen shows the length toast,
		// stays open and stores nothing.
		type(f, R.id.edit_feedback, "很好");
		f.findViewById(R.id.btn_feedback_submit).performClick();
		assertEquals("请输入10字以上英文或汉字！", ShadowToast.getTextOfLatestToast());
		assertTrue(!f.isFinishing() && store.feedback.isEmpty());
	}

	@Test
	public void weiboPageGetsTheVersionBUser() throws Exception {
		FlyApplication.USER_ID = "1";
		Activity w = Host.start(new Intent(app, Z_AboutWeiBoActivity.class).putExtra("aboutWebViewUrl", "http://weibo.example/official").putExtra("webviewTitle", "官方微博"));
		WebView web = (WebView) w.findViewById(R.id.webView);
		// Robolectric's WebView loads no page, so the page-finished callback is called by hand; it
		// answers by loading a javascript URL carrying user id 1.
		shadowOf(web).getWebViewClient().onPageFinished(web, "http://weibo.example/official");
		assertEquals("javascript:java2js(1)", shadowOf(web).getLastLoadedUrl());
	}
}
