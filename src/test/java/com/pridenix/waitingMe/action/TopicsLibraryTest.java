/*
 * Drives the topic list, topic comments and replies, votes, web pages and the find-people library
 * screens under Robolectric against the Store from Host.server(). Before each test it sets
 * FlyApplication's static fields that the screens read ids and urls from. Private helpers find
 * list rows by their text, fill EditTexts, and post a comment through the open comment dialog
 * before fetching the stored record, so each flow checks the store as well as the screen. Guest
 * tests clear FlyApplication.USER_ID and expect Z_LoginActivity as the next started activity, or a
 * refusal toast. Paging tests add twelve topics to the store and count list rows, leaving out the
 * list's header and footer.
 */
package com.pridenix.waitingMe.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.pridenix.waitingMe.Host;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.FlyApplication;
import com.pridenix.waitingMe.activity.Z_LoginActivity;
import com.pridenix.waitingMe.fragment.AdvertisementActivity;
import com.pridenix.waitingMe.invention.ClassifyInventionActivity;
import com.pridenix.waitingMe.invention.InventionActivity;
import com.pridenix.waitingMe.invention.InventionDetailActivity;
import com.pridenix.waitingMe.invention.LiveInInventionActivity;
import com.pridenix.waitingMe.invention.WebViewActivity;
import com.pridenix.waitingMe.widget.XListView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.Store;

/** Version B's topics, votes, web pages and find-people library (jobs B20-B23), against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp") // a phone: the entry detail's comment list gets room under its carousel
public class TopicsLibraryTest {

	private Store store;

	@Before
	public void setUp() throws Exception {
		// Runs before each test: a new Store, and user id 1 in the static FlyApplication.USER_ID,
		// which guest tests overwrite with "" and this method puts back.
		store = Host.server();
		FlyApplication.USER_ID = "1";
	}

	/**
	 * An explicit intent for class c from the application context, passed to Host.start.
	 */
	private static Intent to(Class<?> c) {
		return new Intent(RuntimeEnvironment.getApplication(), c);
	}

	/** The shown row (child of a list) that carries the text. */
	private static View row(ListView list, String text) {
		// Waits until some child holds the text, then scans again to return it. Children are the
		// rows currently laid out, so a row outside the list's shown area is not found.
		Host.until(() -> {
			for (int i = 0; i < list.getChildCount(); i++) if (Host.texts(list.getChildAt(i)).contains(text)) return true;
			return false;
		});
		// If the wait ran out, this scan finds nothing and the AssertionError lists every text the
		// list shows.
		for (int i = 0; i < list.getChildCount(); i++) if (Host.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
		throw new AssertionError(text + " not in " + Host.texts(list));
	}

	/**
	 * Casts to EditText, so it fails on a view of any other type.
	 */
	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Unlike Ui.text in the account tests, this reads the view even when it is hidden.
	 */
	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Writes a comment in the open H_CommentDialog and waits for the store to hold it. */
	private JSONObject comment(String text) {
		// Uses the latest dialog, so the caller must have just opened the comment dialog; comments
		// are looked up by content, so each test uses text no other comment has.
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.h_comment_edit)).setText(text);
		d.findViewById(R.id.h_comment_send).performClick();
		// The first lookup only ends the wait, and the second returns the stored record.
		assertTrue(Host.until(() -> store.find(store.comments, "content", text) != null));
		return store.find(store.comments, "content", text);
	}

	@Test
	public void b20TopicListToCommentLikeAndReply() throws Exception {
		Activity all = Host.start(to(AllActivity.class));
		// The topic is opened through its row's image, not an item click on the list.
		row((ListView) all.findViewById(R.id.xlistview_allactivity), "说说你的寻亲故事").findViewById(R.id.adapter_activity_staggeregridview_img).performClick();
		Activity topic = Host.next();
		assertTrue(Host.until(() -> text(topic, R.id.topic_name).equals("说说你的寻亲故事")));
		assertEquals("话题讨论", text(topic, R.id.topic_title_name));
		topic.findViewById(R.id.add_comment_rel).performClick();
		JSONObject c = comment("我也在找我的姐姐");
		// The comment is stored against the topic's id, 7, which the topic screen got from the row
		// it was opened from.
		assertEquals("7", c.getString("objectId"));
		ListView comments = topic.findViewById(R.id.topic_comment_list);
		View r = row(comments, "我也在找我的姐姐");
		// Switching to the hot-comments order must still list the new comment.
		topic.findViewById(R.id.hot_comment_rel).performClick();
		row(comments, "我也在找我的姐姐");
		// performItemClick passes row r with position and id 1, which opens the reply screen for
		// that comment.
		comments.performItemClick(r, 1, 1);
		Activity reply = Host.next();
		assertEquals("我也在找我的姐姐", text(reply, R.id.reply_topic_comment_inof));
		assertTrue(Host.until(() -> "暂无评论！".equals(ShadowToast.getTextOfLatestToast()))); // no replies yet
		reply.findViewById(R.id.reply_zan_icon_ll).performClick();
		// A like moves the shown count to 1, and the stored praiseNum follows.
		assertTrue(Host.until(() -> "1".equals(text(reply, R.id.reply_topic_comment_zan))));
		assertEquals("1", c.getString("praiseNum"));
		type(reply, R.id.reply_edittext, "祝你早日团圆");
		reply.findViewById(R.id.reply_button).performClick();
		row((ListView) reply.findViewById(R.id.reply_comment_listview), "祝你早日团圆");
		// A reply is stored as a comment whose parentId is the first comment's commentId, and the
		// reply count on screen becomes 1.
		assertEquals(c.getString("commentId"), store.find(store.comments, "content", "祝你早日团圆").getString("parentId"));
		assertEquals("1", text(reply, R.id.reply_topic_comment_msg));
	}

	@Test
	public void b21VoteForThePickedOptionShowsTheTallies() throws Exception {
		FlyApplication.all_activity_id = "15"; // as the "#sk" banner leaves it
		// Child 1 of the option's row is the control tapped to pick that option.
		Activity vote = Host.start(to(VoteActivity.class));
		((android.view.ViewGroup) row((ListView) vote.findViewById(R.id.vote_listview), "第二期")).getChildAt(1).performClick();
		vote.findViewById(R.id.vote_submit).performClick();
		// The wait is on the next started activity, the result screen; by then the success toast
		// has been shown and is read once.
		assertTrue(Host.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
		assertEquals("投票成功", ShadowToast.getTextOfLatestToast());
		Activity result = Host.next();
		// The picked option shows 1 vote, an unpicked one shows 0, and there is one participant.
		View r = row((ListView) result.findViewById(R.id.re_vote_listview), "第二期");
		assertEquals("1", ((TextView) r.findViewById(R.id.re_vote_num1)).getText().toString());
		assertEquals("1", text(result, R.id.re_vote_join_num));
		assertEquals("0", ((TextView) row((ListView) result.findViewById(R.id.re_vote_listview), "第一期").findViewById(R.id.re_vote_num1)).getText().toString());
	}

	@Test
	public void b22WebPagesOpenTheirLinks() throws Exception {
		// The first three screens take their url from the static FlyApplication.webView_url, so
		// one value checks all three; WebViewActivity reads its webUrl extra instead.
		FlyApplication.webView_url = "http://api.appserver.example/files/about.html";
		Object[][] screens = { { ActionWebViewActivity.class, R.id.webView_action }, { GetExtendActivity.class, R.id.webView_extend },
				{ AdvertisementActivity.class, R.id.webView_ad } };
		// The WebView shadow's last loaded url shows what each screen asked to load.
		for (Object[] s : screens)
			assertEquals(FlyApplication.webView_url, shadowOf((WebView) Host.start(to((Class<?>) s[0])).findViewById((Integer) s[1])).getLastLoadedUrl());
		Activity web = Host.start(to(WebViewActivity.class).putExtra("webUrl", "http://api.appserver.example/files/rules.html"));
		assertEquals("http://api.appserver.example/files/rules.html", shadowOf((WebView) web.findViewById(R.id.webView_action)).getLastLoadedUrl());
	}

	@Test
	public void b23LibraryCategoryToEntryDetailAndComment() throws Exception {
		Activity hub = Host.start(to(InventionActivity.class));
		// The hub's counters are filled from the store; the wait is on the first one, after which
		// the second is read directly.
		assertTrue(Host.until(() -> text(hub, R.id.dev_all_tv).equals("6")));
		assertEquals("1", text(hub, R.id.num2));
		hub.findViewById(R.id.traffic1).performClick();
		Activity list = Host.next();
		assertEquals("亲人寻家", text(list, R.id.classify_middle_text));
		row((ListView) list.findViewById(R.id.xlistview), "寻找失散的战友").findViewById(R.id.classify_list_img).performClick();
		Activity detail = Host.next();
		assertTrue(Host.until(() -> text(detail, R.id.invention_detail_name).equals("寻找失散的战友")));
		assertEquals("寻人信息", text(detail, R.id.invention_detail_middle_text));
		assertEquals("亲人寻家", text(detail, R.id.invention_type_info));
		// The carousel's pager holds one page for this entry.
		assertEquals(1, ((android.support.v4.view.ViewPager) detail.findViewById(R.id.invention_detail_lunbotu).findViewById(R.id.viewpager)).getAdapter().getCount());
		assertTrue(text(detail, R.id.invention_introduce).length() > 0);
		// The comment tab must be picked before its write bar is tapped.
		detail.findViewById(R.id.invention_detail_comment).performClick();
		detail.findViewById(R.id.invention_write_comment_rel).performClick();
		JSONObject c = comment("我认识他的战友");
		// This comment is tied to the entry's id, 11.
		assertEquals("11", c.getString("objectId"));
		row((ListView) detail.findViewById(R.id.invention_detail_comment_listView), "我认识他的战友");
		detail.findViewById(R.id.phone_call).performClick();
		// Confirming the call dialog starts a dial activity whose data is a tel: uri.
		ShadowDialog.getLatestDialog().findViewById(R.id.normal_dialog_ensure).performClick();
		assertEquals("tel:4000000000", shadowOf(detail).getNextStartedActivity().getDataString());
	}

	@Test
	public void b23EntryFormIsCheckedInOrderThenStored() throws Exception {
		Activity form = Host.start(to(LiveInInventionActivity.class));
		// messages[i] is the prompt expected when submitting with only the fields filled by
		// fills[0] to fills[i-1] done, and fills[i] then fills the gap that prompt names. For i =
		// 0 nothing is filled and the name prompt shows; for i = 7 all but the agreement box is
		// filled.
		String[] messages = { "请输入正确的名字！！！", "请选择性别！！！", "请选择是自主发明还是合作发明！", "请选择发明类型！！！", "请输入发明项目的名字！！！",
				"请简要描述发明项目的信息！！！", "请输入手机号码！！！", "请同意入驻发明库协议" };
		Runnable[] fills = { () -> type(form, R.id.live_in_true_name, "张三"), () -> form.findViewById(R.id.sex_Male).performClick(),
				() -> form.findViewById(R.id.coorperation_invetion).performClick(), () -> {
					form.findViewById(R.id.invention_dialog_classify).performClick();
					ShadowDialog.getLatestDialog().findViewById(R.id.dialog_weapon).performClick();
				}, () -> type(form, R.id.live_in_invention_name, "寻人机"), () -> type(form, R.id.live_in_invention_info, "帮人找人"),
				() -> type(form, R.id.live_in_invention_phone, "13900000000"), () -> form.findViewById(R.id.is_read).performClick() };
		// The loop shows that the checks run in this order and each submit reports only the first
		// gap.
		for (int i = 0; i < messages.length; i++) {
			form.findViewById(R.id.live_in_submit).performClick();
			assertEquals(messages[i], text(form, R.id.tishixinxi));
			fills[i].run();
		}
		// Picking the weapon category in the dialog sets its label on the form.
		assertEquals("武器", text(form, R.id.invention_dialog_classify_info));
		form.findViewById(R.id.live_in_submit).performClick();
		assertTrue(Host.until(() -> form.isFinishing()));
		// The entry is read from the store's versionB liveIns array, and index 0 is the one just
		// submitted.
		JSONObject entry = store.data.getJSONObject("versionB").getJSONArray("liveIns").getJSONObject(0);
		// Male is stored as sex 0, the cooperation option as choose 1, and the weapon category as
		// liveInType 6.
		assertEquals("张三|0|1|6|13900000000", String.join("|", entry.getString("trueName"), entry.getString("sex"), entry.getString("choose"),
				entry.getString("liveInType"), entry.getString("mobile")));
		// After a stored entry the form finishes and starts InventionActivity.
		assertEquals(InventionActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void topicListPagesSearchesTheShownPageAndShares() throws Exception {
		Activity all = Host.start(to(AllActivity.class));
		ListView list = all.findViewById(R.id.xlistview_allactivity);
		row(list, "说说你的寻亲故事");
		// Adds twelve topics with ids 101 to 112 and names 话题1 to 话题12, so the store holds more
		// than one page; the direct onRefresh call then reloads the first page, as a pull-down
		// would.
		for (int i = 1; i <= 12; i++)
			store.data.getJSONObject("versionB").getJSONArray("activities").add(JSONObject.parseObject("{type:'1',topicId:'" + (100 + i) + "',topicName:'话题" + i + "'}"));
		((XListView.IXListViewListener) all).onRefresh(); // pull down
		// 10 + 2 is a full first page of 10 plus the list's header and footer rows.
		assertTrue(Host.until(() -> list.getAdapter().getCount() == 10 + 2));
		all.findViewById(R.id.all_activity_search_imageview).performClick();
		type(all, R.id.all_activity_search_text, "话题1");
		// Only 话题1 matches among the first page's ten, because 话题10 to 话题12 come on the second
		// page.
		assertEquals(List.of("话题1"), names(list));
		type(all, R.id.all_activity_search_text, "");
		// Clearing the search brings back all ten loaded rows.
		assertEquals(10, names(list).size());
		all.findViewById(R.id.xlistview_footer_content).performClick();
		// The footer tap loads the next page: 16 rows means 6 more, and the last of them is 话题12.
		assertTrue(Host.until(() -> names(list).size() == 16));
		assertEquals("话题12", names(list).get(15));
		all.findViewById(R.id.xlistview_footer_content).performClick();
		// A further tap finds no more rows, hides the footer and keeps 16.
		assertTrue(Host.until(() -> all.findViewById(R.id.xlistview_footer_content).getVisibility() == View.GONE));
		assertEquals(16, names(list).size());
		all.findViewById(R.id.all_activity_share_white).performClick();
		// The share tap shows a dialog as its panel.
		assertTrue(ShadowDialog.getLatestDialog().isShowing()); // the share panel
	}

	/** B20: the search covers every page loaded; after the last page, a pull-down pages again. */
	@Test
	public void topicSearchCoversAllPagesAndRefreshPagesAgain() throws Exception {
		Activity all = Host.start(to(AllActivity.class));
		ListView list = all.findViewById(R.id.xlistview_allactivity);
		row(list, "说说你的寻亲故事");
		for (int i = 1; i <= 12; i++)
			store.data.getJSONObject("versionB").getJSONArray("activities").add(JSONObject.parseObject("{type:'1',topicId:'" + (100 + i) + "',topicName:'话题" + i + "'}"));
		((XListView.IXListViewListener) all).onRefresh(); // pull down
		// The direct onRefresh call above reloads the first page; 10 + 2 counts the header and
		// footer.
		assertTrue(Host.until(() -> list.getAdapter().getCount() == 10 + 2));
		all.findViewById(R.id.xlistview_footer_content).performClick();
		assertTrue(Host.until(() -> names(list).size() == 16));
		all.findViewById(R.id.all_activity_search_imageview).performClick();
		type(all, R.id.all_activity_search_text, "话题1");
		// With both pages loaded, the search finds all four names containing 话题1, in list order.
		assertEquals(List.of("话题1", "话题10", "话题11", "话题12"), names(list));
		type(all, R.id.all_activity_search_text, "");
		all.findViewById(R.id.xlistview_footer_content).performClick(); // an empty page: no more
		assertTrue(Host.until(() -> all.findViewById(R.id.xlistview_footer_content).getVisibility() == View.GONE));
		((XListView.IXListViewListener) all).onRefresh(); // pull down
		// A pull-down after the end goes back to one page of 10 and shows the footer again, so
		// paging can start over.
		assertTrue(Host.until(() -> names(list).size() == 10));
		assertEquals(View.VISIBLE, all.findViewById(R.id.xlistview_footer_content).getVisibility());
	}

	@Test
	public void screensNothingStartsStillWork() throws Exception {
		Activity grid = Host.start(to(AllActionActivity.class)); // B20's activities grid and full-screen comment form
		// Waits for the grid's adapter to be set, then expects 4 cells.
		assertTrue(Host.until(() -> ((android.widget.GridView) grid.findViewById(R.id.all_action_gridview)).getAdapter() != null));
		assertEquals(4, ((android.widget.GridView) grid.findViewById(R.id.all_action_gridview)).getAdapter().getCount());
		// AddCommentActivity takes its topic from the static FlyApplication.topicId, so the stored
		// comment's objectId must be 8.
		FlyApplication.topicId = "8";
		Activity add = Host.start(to(AddCommentActivity.class));
		type(add, R.id.add_edittext, "花絮很好看");
		add.findViewById(R.id.submit).performClick();
		assertTrue(Host.until(() -> store.find(store.comments, "content", "花絮很好看") != null));
		assertEquals("8", store.find(store.comments, "content", "花絮很好看").getString("objectId"));
		Activity demo = Host.start(to(com.pridenix.waitingMe.activity.XutilDemoActivity.class));
		// The demo screen's fifth button must start some screen; nothing more about it is checked.
		demo.findViewById(R.id.btn5).performClick();
		assertNotNull(Host.next());
	}

	@Test
	public void categorySearchesOnTheServer() throws Exception {
		// Both the static classifyType and the classifytype extra are set before the list starts.
		FlyApplication.classifyType = "全部";
		Activity list = Host.start(to(ClassifyInventionActivity.class).putExtra("classifytype", "10"));
		ListView rows = list.findViewById(R.id.xlistview);
		row(rows, "寻找失散的妹妹");
		list.findViewById(R.id.classify_share_white_text).performClick();
		// The first tap turns that text into 取消, after which the search box is used.
		assertEquals("取消", text(list, R.id.classify_share_white_text));
		type(list, R.id.i_find_search, "战友");
		list.findViewById(R.id.search_press).performClick();
		// 2 + 2 is the two entries with 战友 in their titles plus the header and footer.
		assertTrue(Host.until(() -> rows.getAdapter().getCount() == 2 + 2));
		row(rows, "寻找老战友");
		row(rows, "寻找失散的战友");
		assertEquals(View.GONE, list.findViewById(R.id.xlistview_footer_content).getVisibility()); // fewer than 10: the last page
	}

	/** B23: a search that matches nothing empties the list instead of keeping the earlier rows. */
	@Test
	public void categorySearchWithNoMatchEmptiesTheList() throws Exception {
		FlyApplication.classifyType = "全部";
		Activity list = Host.start(to(ClassifyInventionActivity.class).putExtra("classifytype", "10"));
		ListView rows = list.findViewById(R.id.xlistview);
		row(rows, "寻找失散的妹妹");
		list.findViewById(R.id.classify_share_white_text).performClick();
		type(list, R.id.i_find_search, "没有这样的标题");
		list.findViewById(R.id.search_press).performClick();
		// A search that matches nothing gets the no-more-data toast.
		assertTrue(Host.until(() -> "已无更多数据".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals(2, rows.getAdapter().getCount()); // header and footer only
	}

	@Test
	public void guestsAreSentToLoginFirstAndTheServerRefusesThem() throws Exception {
		// An empty USER_ID makes each screen below treat the user as a guest.
		FlyApplication.USER_ID = "";
		// The topic screen is started directly with its topicId and title extras.
		Activity topic = Host.start(to(TopicActivity.class).putExtra("topicId", "7").putExtra("topic_title_name", "话题讨论"));
		topic.findViewById(R.id.add_comment_rel).performClick();
		assertEquals(Z_LoginActivity.class.getName(), shadowOf(topic).getNextStartedActivity().getComponent().getClassName());
		Activity hub = Host.start(to(InventionActivity.class));
		hub.findViewById(R.id.in_dev_btn).performClick();
		assertEquals(Z_LoginActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
		Activity list = Host.start(to(ClassifyInventionActivity.class).putExtra("classifytype", "7"));
		// In the category list, even opening an entry needs a login.
		row((ListView) list.findViewById(R.id.xlistview), "寻找老战友").findViewById(R.id.classify_list_img).performClick();
		assertEquals(Z_LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
		FlyApplication.all_activity_id = "15";
		Activity vote = Host.start(to(VoteActivity.class));
		((android.view.ViewGroup) row((ListView) vote.findViewById(R.id.vote_listview), "第一期")).getChildAt(1).performClick();
		vote.findViewById(R.id.vote_submit).performClick();
		// The vote is refused with the please-log-in toast.
		assertTrue(Host.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast())));
		// The guest's earlier comment tap on topic 7 must not have stored a comment.
		assertEquals(0, store.comments.stream().filter(c -> "7".equals(c.getString("objectId"))).count());
	}

	/** B23: a guest who opened an entry from a banner link is sent to login by the comment tab's write bar. */
	@Test
	public void guestWritingOnTheEntryCommentTabLogsInFirst() throws Exception {
		FlyApplication.USER_ID = "";
		// Opened with inventionId and detailtype extras, as a banner link does; the comment tab's
		// write bar still sends the guest to Z_LoginActivity.
		Activity detail = Host.start(to(InventionDetailActivity.class).putExtra("inventionId", "11").putExtra("detailtype", "1"));
		detail.findViewById(R.id.invention_detail_comment).performClick();
		detail.findViewById(R.id.invention_write_comment_rel).performClick();
		assertEquals(Z_LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aUserVotesOnceAndTheTallyStays() throws Exception {
		FlyApplication.all_activity_id = "15";
		// The same option is voted twice on fresh screens: first a success, then the already-voted
		// toast.
		for (String expected : new String[] { "投票成功", "您已经投过票了" }) {
			Activity vote = Host.start(to(VoteActivity.class));
			((android.view.ViewGroup) row((ListView) vote.findViewById(R.id.vote_listview), "第三期")).getChildAt(1).performClick();
			vote.findViewById(R.id.vote_submit).performClick();
			assertTrue(Host.until(() -> expected.equals(ShadowToast.getTextOfLatestToast())));
		}
		Activity result = Host.start(to(VoteResultActivity.class));
		// The tally stays at 1 with one participant, so the second submit changed nothing.
		assertEquals("1", ((TextView) row((ListView) result.findViewById(R.id.re_vote_listview), "第三期").findViewById(R.id.re_vote_num1)).getText().toString());
		assertEquals("1", text(result, R.id.re_vote_join_num));
	}

	/**
	 * Topic names of the adapter's items from index 1 to count-2, leaving out the header at 0 and
	 * the footer at the end. For example, with a count of 12 it reads items 1 to 10.
	 */
	private static List<String> names(ListView list) {
		List<String> out = new java.util.ArrayList<String>();
		for (int i = 1; i < list.getAdapter().getCount() - 1; i++)
			out.add(((com.pridenix.waitingMe.beans.GetAllActivityInfoVo) list.getAdapter().getItem(i)).getTopicName());
		return out;
	}
}
