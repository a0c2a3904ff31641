/*
 * Robolectric tests of the notice screens' finer rules: list and search paging, the category
 * filter, refusals on the detail screen, login before a follow or a comment, the ids an unfollow
 * sends, and how the message centre marks comments read. Each test gets a fresh store from setUp
 * and seeds it and the logged-in user through NoticesTest's static helpers. It then opens a screen
 * by class name and drives it with taps, editor actions and pulls. Before asserting on the screen
 * and the store, it polls with list or see until the adapter count or the text matches.
 */
package com.pridenix.waitingMe.notices;

import static com.pridenix.waitingMe.notices.NoticesTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.pridenix.waitingMe.Host;
import com.pridenix.waitingMe.R;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;

import cn.jpush.android.api.JPushInterface;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Store;

/** The rules jobs A21 to A29 rest on: paging, filter, search paging, follow refusals, login first, unfollow ids, read marks. */
@RunWith(RobolectricTestRunner.class)
public class NoticeRulesTest {
	/**
	 * The screens' requests and the asserts both use this store; tests seed notices, follows and
	 * users here and read follows back after taps.
	 */
	Store store;

	@Before
	public void setUp() throws Exception {
		store = server();
	}

	/** Leaves a screen for another and comes back to it. */
	static void away(Activity a) {
		// Runs the real pause and resume callbacks through Robolectric's instrumentation, pause
		// first, so the screen goes through a leave-and-return cycle; the settle lets work started
		// on resume finish before the caller asserts.
		Instrumentation i = ((android.app.ActivityThread) RuntimeEnvironment.getActivityThread()).getInstrumentation();
		i.callActivityOnPause(a);
		i.callActivityOnResume(a);
		Host.settle(300);
	}

	@Test
	public void listPagesTenAtATimeAndAFilterStartsAtPageOne() throws Exception {
		// With the three seed notices this makes 15 rows: 10 on page one, 5 more after the first
		// pull, and none after the second.
		notices(store, 12, "1");
		Activity a = open("TracingInformationListActivity");
		ListView l = list(a, R.id.listView, 10);
		pull(a.findViewById(R.id.pullToRefreshView), false);
		list(a, R.id.listView, 15);
		// A pull past the last page must neither fail nor append rows again, so the count stays at
		// 15.
		pull(a.findViewById(R.id.pullToRefreshView), false);
		list(a, R.id.listView, 15);
		tap(a, R.id.title_right_tv);
		Activity filter = next();
		AdapterView<?> grid = (AdapterView<?>) filter.findViewById(R.id.release_grid_nomal);
		// Grid position 0 picks a category; once the result is back, the list must restart at page
		// one with 10 rows instead of adding to the 15 already loaded.
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		result(a, filter);
		assertTrue(rows(list(a, R.id.listView, 10)).contains("寻人"));
		// l was taken before the filter, so its own adapter now holds the new first page.
		assertEquals(10, l.getAdapter().getCount());
	}

	@Test
	public void aSecondSearchPagesAgain() throws Exception {
		notices(store, 12, "1");
		Activity s = open("TracingInformationSearchListActivity");
		EditText e = (EditText) s.findViewById(R.id.search_edit);
		e.setText("老战友");
		e.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The first search matches one notice, and the pull finds no second page.
		list(s, R.id.listView, 1);
		pull(s.findViewById(R.id.pullToRefreshView), false);
		e.setText("寻人");
		e.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The second submitted search starts again at page one: 10 of the 12 generated titles,
		// then 12 after one pull.
		list(s, R.id.listView, 10);
		pull(s.findViewById(R.id.pullToRefreshView), false);
		list(s, R.id.listView, 12);
	}

	@Test
	public void loadMoreContinuesTheSubmittedSearchNotTheEditedText() throws Exception {
		// A22: the box is edited after the search but not submitted again
		notices(store, 12, "1");
		Activity s = open("TracingInformationSearchListActivity");
		EditText e = (EditText) s.findViewById(R.id.search_edit);
		e.setText("寻人");
		e.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		list(s, R.id.listView, 10);
		// The text is edited but not submitted, so the following pull must still ask for page two
		// of the earlier query and reach 12 rows.
		e.setText("老战友");
		pull(s.findViewById(R.id.pullToRefreshView), false);
		list(s, R.id.listView, 12);
	}

	@Test
	public void aMissingNoticeStaysOpenWhenShareOrFollowIsTapped() throws Exception {
		// A23: the server answers 信息不存在, so no detail is loaded
		login("2");
		Activity d = open("TracingInformationDetailActivity", "id", 999);
		see("信息不存在", () -> toast());
		// Both taps must still be handled, and the follow tap must record nothing in the store.
		tap(d, R.id.right_layout);
		tap(d, R.id.iv_attention);
		assertTrue(store.follows.isEmpty());
	}

	@Test
	public void followAndCommentNeedALoginAndOwnNoticesCannotBeFollowed() throws Exception {
		Activity d = open("TracingInformationDetailActivity", "id", 1);
		// performClick without a settle, so the login screen's intent is read straight from the
		// shadow.
		d.findViewById(R.id.iv_attention).performClick();
		assertEquals(A + "LogInActivity", shadowOf(d).getNextStartedActivity().getComponent().getClassName());
		d.findViewById(R.id.tv_comment).performClick();
		assertEquals(A + "LogInActivity", shadowOf(d).getNextStartedActivity().getComponent().getClassName());
		// User 1 owns the seeded notices, so the follow is refused.
		login("1");
		tap(d, R.id.iv_attention);
		see("无法关注自己发布的信息", () -> toast());
		assertTrue(store.follows.isEmpty());
	}

	@Test
	public void aFollowedNoticeOpensFollowedAndItsFirstCommentShows() throws Exception {
		login("2");
		// A follow key is the user id and the notice id joined by '#'.
		store.follows.add("2#2");
		Activity d = open("TracingInformationDetailActivity", "id", 2);
		see("已关注", () -> text(d, R.id.tv_attention));
		// Hidden while notice 2 has no comments; one posted comment must show it, and a later pull
		// must not hide it again.
		assertEquals(View.GONE, d.findViewById(R.id.comment_layout).getVisibility());
		tap(d, R.id.tv_comment);
		comment("一起找");
		list(d, R.id.listView, 1);
		assertEquals(View.VISIBLE, d.findViewById(R.id.comment_layout).getVisibility());
		pull(d.findViewById(R.id.pullToRefreshView), false);
		assertEquals(View.VISIBLE, d.findViewById(R.id.comment_layout).getVisibility());
	}

	@Test
	public void aSchoolmateNoticeShowsItsFieldsAndItsShareLeavesOutMissingParts() throws Exception {
		// notice 3 is 同学之情 (section 8); it has no birth date, lost place or features
		Activity d = open("TracingInformationDetailActivity", "id", 3);
		see("寻找小学同学", () -> text(d, R.id.tv_title));
		assertTrue(text(d, R.id.tv_address), text(d, R.id.tv_address).startsWith("曾经所在地"));
		tap(d, R.id.right_layout);
		// The share text is read from the share entity of the social service that the share tap
		// filled.
		String shared = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL).getEntity().getShareContent();
		assertTrue(shared, shared.startsWith("寻找小学同学，【同学之情】姓名：赵芳，性别：女 "));
	}

	@Test
	public void selectAllSendsEachIdOnceAndComingBackDoesNotRepeatAPage() throws Exception {
		login("2");
		// Follows each seed notice, and the next loop follows the nine added ones as well, so My
		// follows lists 10 rows on page one and 12 after a pull.
		for (JSONObject n : new ArrayList<JSONObject>(store.notices)) store.follows.add("2#" + n.get("inventionId"));
		notices(store, 9, "1");
		for (JSONObject n : store.notices) store.follows.add("2#" + n.get("inventionId"));
		Activity e = open("MineEyeActivity");
		ListView l = list(e, R.id.list, 10);
		pull(e.findViewById(R.id.list_container), false);
		list(e, R.id.list, 12);
		away(e);
		assertEquals(10, l.getAdapter().getCount()); // page 1 again, not page 2 twice
		tap(e, R.id.title_right_tv);
		// Row 0 is picked by hand before 全选, so the count of 10 also shows that it is not counted
		// twice.
		tapRow(l, 0);
		tap(e, R.id.mine_eye_bottom_all);
		assertEquals("取消关注(10)", text(e, R.id.mine_eye_bottom_select));
		tap(e, R.id.mine_eye_bottom_select);
		see("删除成功", () -> toast());
		// Twelve followed minus the ten sent leaves 2.
		assertEquals(2, store.follows.size());
		// after paging and an unfollow, 全选 selects the rest at once, and unfollowing all shows the empty view
		list(e, R.id.list, 2);
		tap(e, R.id.title_right_tv);
		tap(e, R.id.mine_eye_bottom_all);
		assertEquals("取消关注(2)", text(e, R.id.mine_eye_bottom_select));
		tap(e, R.id.mine_eye_bottom_select);
		assertTrue(Host.until(() -> e.findViewById(R.id.eye_no).getVisibility() == View.VISIBLE));
	}

	// A26: after one unfollow, the next pick sends only its own id.
	@Test
	public void aSecondUnfollowSendsOnlyTheNewPick() throws Exception {
		login("2");
		for (int i = 1; i <= 3; i++) store.follows.add("2#" + i);
		Activity e = open("MineEyeActivity");
		// Each round starts with n + 1 rows, unfollows the first row and expects n follows left: 3
		// to 2, then 2 to 1.
		for (int n = 2; n >= 1; n--) {
			ListView l = list(e, R.id.list, n + 1);
			tap(e, R.id.title_right_tv);
			tapRow(l, 0);
			tap(e, R.id.mine_eye_bottom_select);
			see("删除成功", () -> toast());
			assertEquals(n, store.follows.size());
		}
		list(e, R.id.list, 1);
	}

	@Test
	public void listingMessagesMarksThemReadAndDividersFollowTheRows() throws Exception {
		login("2");
		// User 2 comments twice on notice 1, which user 1 owns, so user 1 gets two unread comment
		// messages.
		Activity d = open("TracingInformationDetailActivity", "id", 1);
		tap(d, R.id.tv_comment);
		comment("请问外婆还在找吗");
		tap(d, R.id.tv_comment);
		comment("我认识刘班长的战友");
		login("1");
		Activity m = open("MessageActivity");
		see("2", () -> text(m, R.id.conment_num));
		// Hidden at this point; after a status change adds a find message, it must show.
		assertEquals(View.GONE, m.findViewById(R.id.comment_line).getVisibility());
		tap(m, R.id.message_layout);
		// Listing the two comments marks them read, so after the return the unread badge is
		// hidden.
		list(next(), R.id.list, 2);
		// Status 4 adds one find message, which the centre counts as 1 after the return.
		store.changeStatus(1, 4, "恭喜！  已成功找到");
		away(m);
		see("1", () -> text(m, R.id.find_num));
		assertEquals(View.INVISIBLE, m.findViewById(R.id.conment_num).getVisibility());
		assertEquals("热心人 评论了您的寻人信息:我认识刘班长的战友", text(m, R.id.comment_info)); // the newest, though read
		assertEquals(View.VISIBLE, m.findViewById(R.id.comment_line).getVisibility());
	}

	@Test
	public void aPushWithoutExtrasIsListedAfterPicturesWereBrowsed() throws Exception {
		// A picture browser is opened and settled first, and then a push arrives with no extras at
		// all; the system message list must still hold it.
		Intent p = new Intent().setClassName(RuntimeEnvironment.getApplication(), A + "PictureBrowseActivity");
		p.putStringArrayListExtra("pictureList", new ArrayList<String>(java.util.Arrays.asList("http://api.appserver.example/files/notice1.png")));
		Host.start(p);
		Host.settle(300);
		push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "系统消息", "欢迎使用", null);
		Activity s = open("MessageListActivity", "type", "system");
		list(s, R.id.list, 1);
		assertTrue(rows((ListView) s.findViewById(R.id.list)).contains("欢迎使用"));
	}
}
