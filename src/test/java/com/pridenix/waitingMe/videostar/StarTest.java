/*
 * Robolectric tests for the month-star voting screens and their rules: candidates, the current and
 * rising rankings, the recommended list, personal votes, prizes and the love-heart ranking. Each
 * test runs against a Store from Host.server() with FlyApplication.USER_ID set to "1". It clicks
 * controls on rows built from the lists' wrapped adapters, then checks the message dialog text
 * along with ticket counts and scores in the Store's "versionB" data. tearDown resets two statics
 * that would otherwise carry into the next test. Several tests open Z_LoveHeartActivity first,
 * only so that "versionB" exists before they edit its picks or reasons.
 */
package com.pridenix.waitingMe.videostar;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pridenix.waitingMe.Host;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.FlyApplication;
import com.pridenix.waitingMe.activity.H_MonthStarActivity;
import com.pridenix.waitingMe.activity.H_MonthStarRulesActivity;
import com.pridenix.waitingMe.activity.H_RankingOldTimeyActivity;
import com.pridenix.waitingMe.activity.H_RanklistCurrentActivity;
import com.pridenix.waitingMe.activity.H_RanklistRecommendActivity;
import com.pridenix.waitingMe.activity.Z_LoveHeartActivity;
import com.pridenix.waitingMe.activity.Z_PersonalVoteActivity;
import com.pridenix.waitingMe.activity.Z_PrizePresentationActivity;
import com.pridenix.waitingMe.beans.H_MonthStarRankListVo;
import com.pridenix.waitingMe.beans.H_MyMonthStarVo;
import com.pridenix.waitingMe.invention.InventionDetailActivity;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class StarTest {
	/**
	 * Fresh per test; tests edit its notices and versionB data and read ticket counts and scores
	 * back.
	 */
	Store store;

	@Before
	public void setUp() throws Exception {
		store = Host.server();
		// A static the screens read as the current user; set before any activity starts.
		FlyApplication.USER_ID = "1";
	}

	@After
	public void tearDown() {
		FlyApplication.USER_ID = "";
		// The recommended list keeps its page in this static. Without the reset, a later test
		// would open it past page 1.
		H_RanklistRecommendActivity.page = 1;
	}

	static Activity start(Class<?> c, String userId) throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), c);
		// A null userId leaves the extra out entirely.
		if (userId != null) i.putExtra("userId", userId);
		return Host.start(i);
	}

	/** The list's rows (without XListView's header and footer). */
	static ListAdapter rows(Activity a, int id) {
		ListAdapter l = ((ListView) a.findViewById(id)).getAdapter();
		// A list with header or footer views wraps its adapter; unwrapping makes counts and
		// positions refer to data rows only.
		return l instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) l).getWrappedAdapter() : l;
	}

	static boolean counted(Activity a, int id, int n) {
		// rows is null until the list gets an adapter, so the check stays false and Host.until
		// keeps polling.
		return Host.until(() -> rows(a, id) != null && rows(a, id).getCount() == n);
	}

	/** Clicks a control on the row the list shows at position. */
	static void click(Activity a, int list, int position, int control) {
		ListView l = (ListView) a.findViewById(list);
		// getView with a null convertView builds a fresh row bound to position. This works even
		// when the row is not laid out on screen, and the click fires that fresh row's listener.
		rows(a, list).getView(position, null, l).findViewById(control).performClick();
	}

	/** The text of the message dialog shown last (loading dialogs aside). */
	static String dialog() {
		String text = null;
		// Walks every shown dialog in order and keeps the text of the last one still showing that
		// has normal_dialog_text. Dialogs without that view are skipped; the result is null when
		// none match.
		for (Dialog d : ShadowDialog.getShownDialogs())
			if (d.isShowing() && d.findViewById(R.id.normal_dialog_text) != null) text = ((TextView) d.findViewById(R.id.normal_dialog_text)).getText().toString();
		return text;
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	int tickets(String id) {
		// Ticket count per invention id in versionB.tickets; getIntValue gives 0 for an id with no
		// entry.
		return store.data.getJSONObject("versionB").getJSONObject("tickets").getIntValue(id);
	}

	static int position(ListAdapter rows, String inventionId) {
		for (int i = 0; i < rows.getCount(); i++) {
			Object o = rows.getItem(i);
			// Items are one of the two bean types depending on the list; the id is compared to
			// find a position, and -1 means not found.
			if (inventionId.equals(o instanceof H_MyMonthStarVo ? ((H_MyMonthStarVo) o).getInventionId() : ((H_MonthStarRankListVo) o).getInventionId())) return i;
		}
		return -1;
	}

	/** B18: month star: candidates (no picks yet), rules, vote on the current ranking, rising ranking, recommended list paged with daily support, my picks. */
	@Test
	public void b18MonthStar() throws Exception {
		Activity m = start(H_MonthStarActivity.class, null);
		// The carousel's adapter reports Integer.MAX_VALUE rows rather than the real candidate
		// count.
		assertTrue(counted(m, R.id.month_star_my_monthstar_list, Integer.MAX_VALUE)); // all candidates, turning as a carousel
		assertEquals("您还没支持发明项目,赶快去投票,获得丰厚奖品", text(m, R.id.selected_invention_less));

		m.findViewById(R.id.month_star_rules).performClick();
		Activity rules = Host.follow(Host.next(), 500);
		assertTrue(rules instanceof H_MonthStarRulesActivity);
		assertTrue(Host.until(() -> text(rules, R.id.top_three_award_introduce).equals("前三名各奖励100积分")));

		m.findViewById(R.id.month_star_showlist).performClick();
		Activity cur = Host.next();
		assertTrue(cur instanceof H_RanklistCurrentActivity);
		assertTrue(counted(cur, R.id.ranklist_current_listview, 6));
		// The row is looked up by inventionId, because list order follows the ranking, not a fixed
		// position.
		int p = position(rows(cur, R.id.ranklist_current_listview), "2");
		click(cur, R.id.ranklist_current_listview, p, R.id.ranklist_current_item_vote);
		assertTrue(Host.until(() -> "投票成功!!您已经选择了1项发明,还可以选择2项".equals(dialog())));
		// Entry 2 goes to 9 tickets, and the header counts 1 of 3 picks used.
		assertEquals(9, tickets("2"));
		assertEquals("您已经投票了1项发明,还可以选2项", text(cur, R.id.selected_invention_less));

		cur.findViewById(R.id.ranklist_current_right).performClick();
		Activity up = Host.next();
		assertTrue(up instanceof H_RankingOldTimeyActivity);
		assertTrue(counted(up, R.id.ranklist_old_timey_listview, 6));

		// ten more recommended entries: the list pages by ten
		for (int i = 0; i < 10; i++) {
			// Ten clones of notice 2 with ids 30 to 39, each given a reason. The list then pages
			// 10 and then 13, so three entries were recommended before.
			JSONObject n = store.notice(2).clone();
			n.put("inventionId", 30 + i);
			store.notices.add(n);
			store.data.getJSONObject("versionB").getJSONObject("reasons").put(String.valueOf(30 + i), "推荐" + i);
		}
		cur.findViewById(R.id.ranklist_current_show_recommend).performClick();
		Activity rec = Host.next();
		assertTrue(rec instanceof H_RanklistRecommendActivity);
		assertTrue(counted(rec, R.id.ranklist_recommend_listview, 10));
		rec.findViewById(R.id.xlistview_footer_content).performClick();
		assertTrue(counted(rec, R.id.ranklist_recommend_listview, 13));
		rec.findViewById(R.id.xlistview_footer_content).performClick();
		// After the second footer click and a long settle the count stays 13, so a click past the
		// last page adds nothing.
		Host.settle(2500);
		assertEquals(13, rows(rec, R.id.ranklist_recommend_listview).getCount());

		// support: once a day
		p = position(rows(rec, R.id.ranklist_recommend_listview), "13");
		click(rec, R.id.ranklist_recommend_listview, p, R.id.ranklist_recommend_item_support);
		// Support first asks for confirmation; the vote is sent only after the ensure button.
		assertEquals("每天只有一次支持机会,确定要支持该发明么?", dialog());
		ShadowDialog.getLatestDialog().findViewById(R.id.normal_dialog_ensure).performClick();
		assertTrue(Host.until(() -> "支持成功!!".equals(dialog())));
		assertEquals(8, tickets("13"));
		// A freshly bound row shows 8, so the adapter's item was updated, not only the Store.
		View row = rows(rec, R.id.ranklist_recommend_listview).getView(p, null, (ListView) rec.findViewById(R.id.ranklist_recommend_listview));
		assertEquals("8", ((TextView) row.findViewById(R.id.ranklist_recommend_item_count)).getText().toString());
		// A second support the same day is refused at once, without the confirmation dialog.
		click(rec, R.id.ranklist_recommend_listview, p, R.id.ranklist_recommend_item_support);
		assertEquals("对不起!您今天的支持机会已用完!", dialog());

		// my month star now lists my pick
		Activity again = start(H_MonthStarActivity.class, null);
		// Reopened, the screen lists the one pick made above instead of the carousel.
		assertTrue(counted(again, R.id.month_star_my_monthstar_list, 1));
		assertEquals("您已经投票了1项发明,还可以选2项", text(again, R.id.selected_invention_less));
		// a tapped pick shows its ranking gap however often the list binds the row; a second tap hides it
		ListView picks = (ListView) again.findViewById(R.id.month_star_my_monthstar_list);
		// A null view is passed, so the tap is handled from the position alone.
		picks.performItemClick(null, 0, 0);
		Host.settle(100);
		// Binding the row twice still shows the gap, so the shown state is kept per item rather
		// than on one view.
		for (int n = 0; n < 2; n++)
			assertEquals(View.VISIBLE, rows(again, R.id.month_star_my_monthstar_list).getView(0, null, picks).findViewById(R.id.month_star_selected_item_ranking_up_gap).getVisibility());
		picks.performItemClick(null, 0, 0);
		assertEquals(View.GONE, rows(again, R.id.month_star_my_monthstar_list).getView(0, null, picks).findViewById(R.id.month_star_selected_item_ranking_up_gap).getVisibility());
	}

	/** B18 rule: the recommended list, paged once and opened again, starts at its first page. */
	@Test
	public void recommendedListOpensAtItsFirstPageAgain() throws Exception {
		start(Z_LoveHeartActivity.class, null); // puts B's data on the store
		assertTrue(Host.until(() -> store.data.getJSONObject("versionB") != null));
		for (int i = 0; i < 10; i++) {
			JSONObject n = store.notice(2).clone();
			n.put("inventionId", 30 + i);
			store.notices.add(n);
			store.data.getJSONObject("versionB").getJSONObject("reasons").put(String.valueOf(30 + i), "推荐" + i);
		}
		Activity rec = start(H_RanklistRecommendActivity.class, null);
		assertTrue(counted(rec, R.id.ranklist_recommend_listview, 10));
		rec.findViewById(R.id.xlistview_footer_content).performClick();
		assertTrue(counted(rec, R.id.ranklist_recommend_listview, 13));
		// Closes the list after one extra page; the new instance must load only its first 10 rows
		// and stay there.
		rec.finish();
		Activity again = start(H_RanklistRecommendActivity.class, null);
		assertTrue(counted(again, R.id.ranklist_recommend_listview, 10));
		Host.settle(500);
		assertEquals(10, rows(again, R.id.ranklist_recommend_listview).getCount());
	}

	/** B19: my votes this term (vote from there, open the entry) and past terms; prizes; love-heart ranking. */
	@Test
	public void b19MyVotesPrizesLoveHeart() throws Exception {
		Activity love = start(Z_LoveHeartActivity.class, null);
		// One love-heart row per user in the Store.
		assertTrue(counted(love, R.id.ranklist_recommend_listview, store.users.size()));
		assertTrue(Host.texts(love.getWindow().getDecorView()).contains("志愿者"));

		Activity prizes = start(Z_PrizePresentationActivity.class, null);
		// One prize row per entry in versionB.prizes.
		assertTrue(counted(prizes, R.id.listview_prizesList, store.data.getJSONObject("versionB").getJSONArray("prizes").size()));

		// this term: the user picked entry 11 earlier
		store.data.getJSONObject("versionB").getJSONObject("picks").put("1", new JSONArray(Arrays.asList((Object) "11")));
		Activity v = start(Z_PersonalVoteActivity.class, "1");
		assertTrue(counted(v, R.id.listview_personal_vote_list_this, 1));
		click(v, R.id.listview_personal_vote_list_this, 0, R.id.btn_personal_vote);
		assertTrue(Host.until(() -> dialog() != null && dialog().startsWith("投票成功!!")));
		// Voting from my votes lifts entry 11 from 9 to 10 tickets.
		assertEquals(10, tickets("11"));
		// The row's bean is updated too, so its ticketNum reads "10".
		assertTrue(Host.until(() -> "10".equals(((H_MyMonthStarVo) rows(v, R.id.listview_personal_vote_list_this).getItem(0)).getTicketNum())));

		ListView l = (ListView) v.findViewById(R.id.listview_personal_vote_list_this);
		l.performItemClick(null, 0, 0);
		// Tapping a pick opens InventionDetailActivity with the pick's inventionId as a string
		// extra.
		Intent open = org.robolectric.Shadows.shadowOf(v).getNextStartedActivity();
		assertEquals(InventionDetailActivity.class.getName(), open.getComponent().getClassName());
		assertEquals("11", open.getStringExtra("inventionId"));

		v.findViewById(R.id.radioPast).performClick();
		// The past tab shows three entries and makes its own list visible.
		assertTrue(counted(v, R.id.listview_personal_vote_list_past, 3));
		assertEquals(View.VISIBLE, v.findViewById(R.id.listview_personal_vote_list_past).getVisibility());

	}

	/** Vote rule (B19, from my votes): three free votes a day, then a paid vote when the score has 10 (the server takes 5), then refused. */
	@Test
	public void threeFreeVotesThenPaidFromScore() throws Exception {
		start(Z_LoveHeartActivity.class, null);
		assertTrue(Host.until(() -> store.data.getJSONObject("versionB") != null));
		store.data.getJSONObject("versionB").getJSONObject("picks").put("1", new JSONArray(Arrays.asList((Object) "11")));
		Activity v = start(Z_PersonalVoteActivity.class, "1");
		assertTrue(counted(v, R.id.listview_personal_vote_list_this, 1));
		for (int n = 1; n <= 3; n++) {
			// t runs 10, 11, 12, since entry 11 starts at 9. The row's state stays "0" only while
			// t is below 12, so it changes once the third free vote is used.
			int t = 9 + n;
			click(v, R.id.listview_personal_vote_list_this, 0, R.id.btn_personal_vote);
			assertTrue(Host.until(() -> tickets("11") == t && "0".equals(((H_MyMonthStarVo) rows(v, R.id.listview_personal_vote_list_this).getItem(0)).getState()) == (t < 12)));
		}
		// Free votes leave the score at 10.
		assertEquals("10", store.user("1").getString("score"));
		click(v, R.id.listview_personal_vote_list_this, 0, R.id.btn_personal_vote);
		// The fourth vote asks to spend 10 points and shows the current score of 10.
		assertTrue(Host.until(() -> dialog() != null && dialog().endsWith("想继续投票奖花费10积分,是否继续投票?\n您当前的积分数是:10")));
		ShadowDialog.getLatestDialog().findViewById(R.id.normal_dialog_ensure).performClick();
		assertTrue(Host.until(() -> tickets("11") == 13));
		// After the paid vote entry 11 has 13 tickets and the score drops from 10 to 5.
		assertEquals("5", store.user("1").getString("score"));
		Host.settle(500);
		click(v, R.id.listview_personal_vote_list_this, 0, R.id.btn_personal_vote);
		// With 5 points, below the 10 needed, the vote is refused and the tickets stay at 13.
		assertTrue(Host.until(() -> dialog() != null && dialog().contains("但您的积分已不足10")));
		assertEquals(13, tickets("11"));
	}

	/** Vote rule (B19, from my votes): a vote the server refuses uses up none of the day's three free votes. */
	@Test
	public void refusedVoteKeepsFreeVote() throws Exception {
		start(Z_LoveHeartActivity.class, null);
		assertTrue(Host.until(() -> store.data.getJSONObject("versionB") != null));
		store.data.getJSONObject("versionB").getJSONObject("picks").put("1", new JSONArray(Arrays.asList((Object) "11")));
		Activity v = start(Z_PersonalVoteActivity.class, "1");
		assertTrue(counted(v, R.id.listview_personal_vote_list_this, 1));
		click(v, R.id.listview_personal_vote_list_this, 0, R.id.btn_personal_vote);
		assertTrue(Host.until(() -> tickets("11") == 10 && dialog() != null && dialog().startsWith("投票成功!!")));
		// the entry is withdrawn for a moment: the server refuses the vote
		Object status = store.notice("11").get("status");
		// Status 1 makes the server refuse votes for this entry with an error message.
		store.notice("11").put("status", 1);
		click(v, R.id.listview_personal_vote_list_this, 0, R.id.btn_personal_vote);
		assertTrue(Host.until(() -> "该寻人信息不存在".equals(dialog())));
		store.notice("11").put("status", status);
		// two free votes are left
		for (int t = 11; t <= 12; t++) {
			// Copies t into a variable the lambda can capture.
			int n = t;
			Host.settle(500);
			click(v, R.id.listview_personal_vote_list_this, 0, R.id.btn_personal_vote);
			assertTrue(Host.until(() -> tickets("11") == n && dialog() != null && dialog().startsWith("投票成功!!")));
		}
		assertEquals("10", store.user("1").getString("score"));
	}
}
