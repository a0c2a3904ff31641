/*
 * Robolectric tests drive the video screens end to end. Each test starts activities through Host
 * against a fresh Store from Host.server(), clicks or drags their views, then polls with
 * Host.until until the UI or the Store's videos and comments reach the expected state. setUp must
 * run first: it clears the application map and registers playable media for every stored video
 * URL, so ShadowMediaPlayer can prepare and play it. The helpers act for a user: play advances the
 * main looper clock, pull sends a drag gesture, and comment fills the latest dialog. Many
 * assertions read both the view and the Store, so a request is checked on both ends.
 */
package com.pridenix.waitingMe.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import java.time.Duration;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pridenix.waitingMe.Host;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.HomeActivity;
import com.pridenix.waitingMe.activity.SearchVideoActivity;
import com.pridenix.waitingMe.activity.VideoDetailsActivity;
import com.pridenix.waitingMe.app.SinoApplication;
import com.pridenix.waitingMe.app.SinoConstans;
import com.pridenix.waitingMe.app.SinoValueManager;
import com.pridenix.waitingMe.entity.VideoInfo;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import standin.Store;

/** Version A videos: the video tab, search, the player with comments, replies and share (A30-A34), then their rules. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {
	/**
	 * Rebuilt before every test; tests add videos and comments to it and read them back to see
	 * what the screens sent.
	 */
	private Store s;

	@Before
	public void setUp() throws Exception {
		s = Host.server();
		// The map is static and outlives a test, so values cached by an earlier test are cleared
		// before this one starts.
		SinoApplication.getMap().clear();
		for (JSONObject v : s.videos) {
			// Without a registered MediaInfo, ShadowMediaPlayer cannot prepare the URL. The values
			// give a duration of 60000 ms and no preparation delay, so a video ends after 60 s of
			// looper time; that is why a test plays 61000 ms to reach the end.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(v.getString("videoUrl")), new ShadowMediaPlayer.MediaInfo(60000, 0));
		}
	}

	/** A30: the video tab shows the header video and the grid, and pages through the stand-in's videos. */
	@Test
	public void a30VideoTabPages() throws Exception {
		// videos(18) clones entries until the Store holds 18 videos. The grid is then expected to
		// show 10 rows, then 17 after one pull-up, and to report no more data on the next pull.
		videos(18);
		Activity home = Host.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
		home.findViewById(R.id.btn_tab2).performClick();
		// count returns -1 while the grid is not yet in the layout, so the condition stays false
		// and keeps polling instead of throwing.
		assertTrue(Host.until(() -> count(home, R.id.vf_video) == 10));
		assertEquals("节目 第一期", ((TextView) home.findViewById(R.id.video_top_title)).getText().toString());
		// pull(..., false) drags up at the bottom of the content, which asks for the next page.
		pull(home.findViewById(R.id.video_pull_to_refreshView), false);
		assertTrue(Host.until(() -> count(home, R.id.vf_video) == 17));
		pull(home.findViewById(R.id.video_pull_to_refreshView), false);
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		// a pull-down starts again at page 1, and pull-up pages again
		pull(home.findViewById(R.id.video_pull_to_refreshView), true);
		// After a pull-down the count falls back to 10, so a refresh replaces the rows rather than
		// appending page 1 to them.
		assertTrue(Host.until(() -> count(home, R.id.vf_video) == 10));
		pull(home.findViewById(R.id.video_pull_to_refreshView), false);
		assertTrue(Host.until(() -> count(home, R.id.vf_video) == 17));
	}

	/** A31: the video tab's search icon opens the search; a keyword finds its videos, an empty one is refused. */
	@Test
	public void a31SearchByKeyword() throws Exception {
		videos(18);
		Activity home = Host.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
		home.findViewById(R.id.btn_tab2).performClick();
		home.findViewById(R.id.title_right_btn_img).performClick();
		Activity search = Host.next();
		assertTrue(search instanceof SearchVideoActivity);
		EditText edit = (EditText) search.findViewById(R.id.search_edit);
		// With the field still empty, the search is refused with a toast and the grid is not
		// filled.
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals("输入关键字不能为空！", ShadowToast.getTextOfLatestToast());
		edit.setText("第二期");
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// The keyword's results arrive as a page of 10 and grow to 16 after one pull-up; the third
		// assertion checks a row's title text.
		assertTrue(Host.until(() -> count(search, R.id.search_video_gridview) == 10));
		assertTrue(Host.texts(search.findViewById(R.id.search_video_gridview)).contains("节目 第二期"));
		// to the last page; a new search pages again, and one with no result clears the rows
		pull(search.findViewById(R.id.searchvideo_refreshView), false);
		assertTrue(Host.until(() -> count(search, R.id.search_video_gridview) == 16));
		pull(search.findViewById(R.id.searchvideo_refreshView), false);
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
		// Repeating the search with the same keyword drops back to 10 rows, so a new search
		// restarts at page 1 and paging works again from there.
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertTrue(Host.until(() -> count(search, R.id.search_video_gridview) == 10));
		pull(search.findViewById(R.id.searchvideo_refreshView), false);
		assertTrue(Host.until(() -> count(search, R.id.search_video_gridview) == 16));
		edit.setText("第九十九期");
		edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// A keyword with no match clears the grid to 0 rows and shows the video_no_empty view.
		assertTrue(Host.until(() -> count(search, R.id.search_video_gridview) == 0));
		assertEquals(View.VISIBLE, search.findViewById(R.id.video_no_empty).getVisibility());
	}

	/** A32: a grid video opens in the player, plays from the host's data source and goes full screen. */
	@Test
	public void a32WatchVideo() throws Exception {
		// No videos(n) call here, so the grid shows only the Store's two default videos.
		Activity home = Host.start(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
		home.findViewById(R.id.btn_tab2).performClick();
		assertTrue(Host.until(() -> count(home, R.id.vf_video) == 2));
		AdapterView<?> grid = (AdapterView<?>) home.findViewById(R.id.vf_video);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Activity player = Host.next();
		assertTrue(player instanceof VideoDetailsActivity);
		// Prepares the player, then plays 2.2 s. The clock shows 00:00:02 because partial seconds
		// are dropped.
		play(2200);
		assertEquals("节目 第二期", text(player, R.id.tv_title_top));
		assertEquals("00:00:02", text(player, R.id.tv_current_time));
		assertEquals("花絮", text(player, R.id.video_show_type));
		player.findViewById(R.id.imgbtn_switch).performClick();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, player.getRequestedOrientation());
		// In landscape, back only returns to portrait; the activity keeps running, as the last
		// assertion checks.
		player.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
		assertTrue(!player.isFinishing());
	}

	/** A33: comments page in; a new comment and a like reach the store; a reply shows and its count comes back. */
	@Test
	public void a33CommentsRepliesAndLikes() throws Exception {
		// Storing user id 1 makes the screens act for a logged-in user, which commenting and
		// liking need.
		SinoValueManager.putValue(RuntimeEnvironment.getApplication(), SinoConstans.KEY_USER_ID, "1", true);
		Activity player = Host.start(playerIntent(0));
		ListView list = (ListView) player.findViewById(R.id.video_detail_comment_listview);
		// The Store starts with no comments, so the comment list first shows its empty view.
		assertTrue(Host.until(() -> player.findViewById(R.id.listview_no_empty).getVisibility() == View.VISIBLE));
		player.findViewById(R.id.send_video_comment).performClick();
		comment("好节目");
		assertTrue(Host.until(() -> list.getAdapter().getCount() == 1));
		assertEquals("好节目", s.comments.get(0).getString("content"));
		// Lets the list lay out its row before getChildAt(0) reads it.
		Host.settle(300);
		list.getChildAt(0).findViewById(R.id.msg_layout_zan).performClick();
		assertTrue(Host.until(() -> "1".equals(s.comments.get(0).getString("praiseNum"))));
		assertTrue(Host.until(() -> "1".equals(text(list.getChildAt(0), R.id.video_detail_comment_item_zan))));
		list.performItemClick(list.getChildAt(0), 0, 0);
		// The item click starts an activity for result. The test builds that activity itself from
		// the started Intent.
		Intent open = shadowOf(player).getNextStartedActivityForResult().intent;
		// The class is resolved from the Intent's component name, so the test does not depend on
		// which activity the list opens.
		ActivityController<? extends Activity> c = Robolectric.buildActivity(Class.forName(open.getComponent().getClassName()).asSubclass(Activity.class), open).setup();
		Activity reply = c.get();
		reply.findViewById(R.id.tv_reply).performClick();
		comment("我也在找");
		assertTrue(Host.until(() -> Host.texts(reply.findViewById(R.id.video_detailcom_replaylistview)).contains("我也在找")));
		assertEquals("1", s.comments.get(1).getString("replyNum"));
		reply.findViewById(R.id.title_left_btn_img).performClick();
		// Because the reply activity was built apart from the player, its result is not routed
		// back on its own. receiveResult hands the code and data to the player, whose row then
		// shows a reply count of 1.
		shadowOf(player).receiveResult(open, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
		Host.settle(300);
		assertEquals("1", text(list.getChildAt(0), R.id.video_detail_comment_item_msg));
	}

	/** A34: share hands the video's title, text and link to the share stand-in. */
	@Test
	public void a34ShareVideo() throws Exception {
		Activity player = Host.start(playerIntent(0));
		// Gives the player time to load the video before share is pressed.
		Host.settle(1500);
		player.findViewById(R.id.imgbtn_share_top).performClick();
		AlertDialog board = (AlertDialog) ShadowDialog.getLatestDialog();
		shadowOf(board).clickOnItem(0);
		// Reads the share content held by the social service under the same descriptor that
		// WebTest.shared uses.
		String shared = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL).getEntity().getShareContent();
		// The expected link is the shareVideoPath string followed by the video's id, which is 1
		// for the Store's first video.
		assertTrue(shared, shared.contains("第一期") && shared.contains(player.getString(R.string.shareVideoPath) + "1"));
	}

	/** A video reopened resumes where it stopped; played to the end, it starts again from the beginning. */
	@Test
	public void playerResumesWhereItStopped() throws Exception {
		// Built through a controller instead of Host.start, so the test can drive pause, stop and
		// destroy itself.
		ActivityController<VideoDetailsActivity> c = Robolectric.buildActivity(VideoDetailsActivity.class, playerIntent(1)).setup();
		play(5200);
		// Tears the first player down after 5.2 s. The new player for the same video must then
		// show 00:00:05, so the position outlives the destroyed activity.
		c.pause().stop().destroy();
		Activity again = Host.start(playerIntent(1));
		// play(0) only runs pending work, letting the new player prepare without advancing the
		// clock.
		play(0);
		assertEquals("00:00:05", text(again, R.id.tv_current_time));
	}

	/** A32: a video played to its end is replayed from the overlay; the play/pause button then pauses it. */
	@Test
	public void replayedVideoPausesOnTheButton() throws Exception {
		Activity player = Host.start(playerIntent(1));
		// 61000 ms is past the 60000 ms duration, so playback completes and the replay overlay
		// appears.
		play(61000);
		View replay = player.findViewById(R.id.tv_adjust);
		assertEquals(View.VISIBLE, replay.getVisibility());
		replay.performClick();
		play(2000);
		player.findViewById(R.id.imgbtn_playorpause).performClick();
		// Runs the work the pause click posted before the overlay is checked.
		play(0);
		assertEquals(View.VISIBLE, replay.getVisibility()); // paused: the overlay is back
	}

	/** Comments page ten at a time until the last page. */
	@Test
	public void commentsPage() throws Exception {
		// Twelve comments on one object, with type "2" matching the extra that playerIntent sets.
		// They should arrive as a page of 10, then 12, then a no-more-data toast.
		for (int i = 0; i < 12; i++) {
			JSONObject c = new JSONObject();
			c.put("commentId", "c" + i);
			c.put("userId", "1");
			c.put("nickName", "志愿者");
			c.put("content", "评论" + i);
			c.put("praiseNum", "0");
			c.put("replyNum", "0");
			c.put("type", "2");
			c.put("objectId", "1");
			c.put("parentId", "");
			c.put("createDate", "2016-01-01 10:00");
			s.comments.add(c);
		}
		Activity player = Host.start(playerIntent(0));
		ListView list = (ListView) player.findViewById(R.id.video_detail_comment_listview);
		assertTrue(Host.until(() -> list.getAdapter().getCount() == 10));
		pull(player.findViewById(R.id.video_detail_pull_to_refreshView), false);
		assertTrue(Host.until(() -> list.getAdapter().getCount() == 12));
		pull(player.findViewById(R.id.video_detail_pull_to_refreshView), false);
		assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
	}

	/** A comment is liked once per user: a second like is refused and the count stays. */
	@Test
	public void likeCountsOncePerUser() throws Exception {
		SinoValueManager.putValue(RuntimeEnvironment.getApplication(), SinoConstans.KEY_USER_ID, "1", true);
		Activity player = Host.start(playerIntent(0));
		player.findViewById(R.id.send_video_comment).performClick();
		comment("等你回家");
		ListView list = (ListView) player.findViewById(R.id.video_detail_comment_listview);
		// Waits for a row to be laid out, not just for the adapter count, because the next line
		// clicks a row child.
		assertTrue(Host.until(() -> list.getChildCount() == 1));
		list.getChildAt(0).findViewById(R.id.msg_layout_zan).performClick();
		assertTrue(Host.until(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast())));
		// A second like by the same user is answered with a refusal toast. The Store and the row
		// must both still read 1.
		list.getChildAt(0).findViewById(R.id.msg_layout_zan).performClick();
		assertTrue(Host.until(() -> "您已经赞过了".equals(ShadowToast.getTextOfLatestToast())));
		assertEquals("1", s.comments.get(0).getString("praiseNum"));
		assertEquals("1", text(list.getChildAt(0), R.id.video_detail_comment_item_zan));
	}

	/** Lets the player prepare, then play for ms of clock time. */
	private static void play(long ms) {
		// idle runs posted work such as prepare callbacks first. idleFor then advances the paused
		// main looper's clock by ms, firing timed updates such as the position display.
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private void videos(int n) {
		// Starts from the current size plus 1, so new ids continue the sequence; when n is not
		// above the size, nothing is added. The clone source is index 1, so the Store needs at
		// least two videos.
		for (int i = s.videos.size() + 1; i <= n; i++) {
			JSONObject v = s.videos.get(1).clone();
			v.put("videoId", String.valueOf(i));
			v.put("videoTitle", "视频" + i);
			s.videos.add(v);
		}
	}

	/** The Intent the video grid sends for the stand-in's i-th video. */
	private Intent playerIntent(int i) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoDetailsActivity.class);
		// Round-trips the JSON through fastjson into a VideoInfo, so the extra has the bean type
		// the player reads.
		intent.putExtra("VideoInfo", JSON.parseObject(s.videos.get(i).toJSONString(), VideoInfo.class));
		intent.putExtra("type", 2);
		return intent;
	}

	/** Types into the open comment dialog and sends. */
	private static void comment(String text) {
		// Takes the most recently shown dialog, so call this right after the click that opens the
		// comment dialog.
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.et_comment_content)).setText(text);
		d.findViewById(R.id.tv_send).performClick();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	static int count(Activity a, int id) {
		AdapterView<?> v = (AdapterView<?>) a.findViewById(id);
		// -1 when the view is missing, so Host.until conditions stay false without a null check.
		return v == null ? -1 : v.getCount();
	}

	/** A user's drag on a pull-to-refresh view: down from the top, or up at the bottom of its scrolled content. */
	static void pull(View p, boolean down) {
		// Child 1 is taken as the scrolling content of the pull-to-refresh view.
		View c = ((ViewGroup) p).getChildAt(1);
		if (c instanceof ScrollView) {
			// Scrolls the content to its top for a pull-down, or to its bottom for a pull-up, so
			// the drag starts at the edge that allows it.
			c.scrollTo(0, down ? 0 : ((ScrollView) c).getChildAt(0).getHeight());
		}
		// Down: y goes 100, 110, 1500, a short move then a long drag downward. Up: y goes 200,
		// 190, -1500, the same pattern upward. The last y is also where the finger lifts.
		int[] ys = down ? new int[] { 100, 110, 1500 } : new int[] { 200, 190, -1500 };
		// Every event carries the same down and event time t.
		long t = SystemClock.uptimeMillis();
		p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, ys[0], 0));
		for (int y : new int[] { ys[1], ys[2] }) {
			p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		p.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, ys[2], 0));
	}
}
