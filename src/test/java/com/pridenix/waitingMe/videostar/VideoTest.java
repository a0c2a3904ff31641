package com.pridenix.waitingMe.videostar;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.pridenix.waitingMe.Host;
import com.pridenix.waitingMe.R;
import com.pridenix.waitingMe.activity.FlyApplication;
import com.pridenix.waitingMe.activity.H_OldTimeyActivity;
import com.pridenix.waitingMe.activity.H_VideoDetailActivity;
import com.pridenix.waitingMe.activity.H_VideoHActivity;
import com.pridenix.waitingMe.activity.Z_PersonalReserveActivity;
import com.pridenix.waitingMe.beans.H_OrderVo;
import com.pridenix.waitingMe.broadcastReciever.H_OrderVideoBroadcastReciver;
import com.pridenix.waitingMe.entity.VideoInfo;
import com.pridenix.waitingMe.fragment.H_FragmentEditorWriting;
import com.pridenix.waitingMe.service.H_BackgroundTimerService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalDb;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import standin.Store;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {
	static final String URL = "http://api.appserver.example/files/video.mp4";
	Store store;

	@Before
	public void setUp() throws Exception {
		store = Host.server();
		// the device's player knows the stand-in's video: 90 s long
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(90000, 0));
		FlyApplication.USER_ID = "";
	}

	@After
	public void tearDown() {
		FlyApplication.mediaPlayer = null;
		FlyApplication.USER_ID = "";
	}

	/** The device makes the surface: the screen's player attaches to it. */
	static void surface(Activity a) {
		SurfaceView v = (SurfaceView) a.findViewById(R.id.surface);
		for (SurfaceHolder.Callback c : shadowOf(v).getFakeSurfaceHolder().getCallbacks()) c.surfaceCreated(v.getHolder());
		Host.settle(300);
	}

	static Activity open(String videoId) throws Exception {
		// the banner link's Intent (C_ViewPager_View.getVedioUrlData)
		Intent i = new Intent(RuntimeEnvironment.getApplication(), H_VideoDetailActivity.class);
		i.putExtra("videoUrl", URL);
		i.putExtra("videoId", videoId);
		Activity a = Host.start(i);
		TextView title = (TextView) a.findViewById(R.id.title_text);
		Host.until(() -> title.getText().length() > 0);
		return a;
	}

	/** B15: a video opens from its link, plays small and full screen, its tabs show introduction, comments (written), related videos and the editor's note. */
	@Test
	public void b15WatchVideo() throws Exception {
		Activity a = open("1");
		assertTrue(Host.texts(a.findViewById(R.id.details)).containsAll(java.util.Arrays.asList("[整片]", "第一期", "45:00", "2016-01-03", "整片", "失散三十年的兄妹重逢")));
		surface(a);
		MediaPlayer p = FlyApplication.mediaPlayer;
		assertTrue(p.isPlaying());
		shadowOf(p).setCurrentPosition(30000);

		// full screen and back: the same player goes on playing from where it was
		a.findViewById(R.id.open).performClick();
		Intent full = shadowOf(a).getNextStartedActivityForResult().intent;
		assertFalse(p.isPlaying());
		Activity h = Robolectric.buildActivity(H_VideoHActivity.class, full).setup().get();
		assertTrue(Host.texts(h.getWindow().getDecorView()).contains("[整片]第一期"));
		surface(h);
		assertTrue(p.isPlaying());
		h.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(h.isFinishing());
		shadowOf(a).receiveResult(full, shadowOf(h).getResultCode(), shadowOf(h).getResultIntent());
		surface(a);
		assertSame(p, FlyApplication.mediaPlayer);
		assertTrue(p.isPlaying());
		assertTrue(p.getCurrentPosition() >= 30000);

		// comments: none yet; logged in, write one
		a.findViewById(R.id.menu_bar_comment).performClick();
		Host.settle(500);
		assertEquals(0, ((ListView) a.findViewById(R.id.video_detail_comment_listview)).getCount());
		FlyApplication.USER_ID = "1";
		a.findViewById(R.id.video_detail_comment_item_reply).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((EditText) d.findViewById(R.id.h_comment_edit)).setText("终于团聚了");
		d.findViewById(R.id.h_comment_send).performClick();
		ListView comments = (ListView) a.findViewById(R.id.video_detail_comment_listview);
		assertTrue(Host.until(() -> comments.getCount() == 1));
		assertEquals("终于团聚了", store.comments.get(0).getString("content"));
		assertEquals("1", store.comments.get(0).getString("objectId"));

		// related videos: the other two
		a.findViewById(R.id.menu_bar_about).performClick();
		assertTrue(Host.until(() -> a.findViewById(R.id.video_detail_about_listview) != null
				&& ((ListView) a.findViewById(R.id.video_detail_about_listview)).getCount() == 2));

		// the editor's note (no tab creates it: the screen's own fragment swap shows it)
		H_VideoDetailActivity.fragmentForward((H_VideoDetailActivity) a, new H_FragmentEditorWriting());
		assertTrue(Host.until(() -> Host.texts(a.findViewById(R.id.details)).contains("三十年的等待,一次温暖的重逢。")));

		a.findViewById(R.id.video_detail_back).performClick();
		assertTrue(a.isFinishing());
		assertNull(FlyApplication.mediaPlayer);
	}

	/** B15: a quick drag of the seek bar plays on from where the thumb is let go. */
	@Test
	public void quickDragSeeksWhereTheThumbIsLetGo() throws Exception {
		Activity a = open("1");
		surface(a);
		SeekBar seek = (SeekBar) a.findViewById(R.id.seekBar1);
		int w = seek.getWidth() - seek.getPaddingLeft() - seek.getPaddingRight();
		long t = SystemClock.uptimeMillis();
		float y = seek.getHeight() / 2f;
		seek.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, seek.getPaddingLeft() + w * 0.2f, y, 0));
		seek.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, seek.getPaddingLeft() + w * 0.5f, y, 0));
		seek.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, seek.getPaddingLeft() + w * 0.5f, y, 0));
		Host.settle(50);
		assertEquals(45000, FlyApplication.mediaPlayer.getCurrentPosition(), 1000);
	}

	/** B15: turning the phone while the comments tab is open remakes the screen, comment list included. */
	@Test
	public void commentsTabSurvivesTurningThePhone() throws Exception {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), H_VideoDetailActivity.class);
		i.putExtra("videoUrl", URL);
		i.putExtra("videoId", "1");
		ActivityController<H_VideoDetailActivity> c = Robolectric.buildActivity(H_VideoDetailActivity.class, i).setup();
		c.get().findViewById(R.id.menu_bar_comment).performClick();
		Host.settle(500);
		c.recreate();
		TextView title = (TextView) c.get().findViewById(R.id.title_text);
		assertTrue(Host.until(() -> title.getText().toString().endsWith("第一期")));
	}

	/** A video airing minutes from now on the stand-in (the clock's minute must not turn meanwhile). */
	JSONObject airing(int minutes) {
		while (Calendar.getInstance().get(Calendar.SECOND) > 40) Host.settle(500);
		return video("9", "第九期", new SimpleDateFormat("yyyy-MM-dd HH:mm:00").format(new Date(new Date().getTime() + minutes * 60000L)));
	}

	/** Reserves the open video from its introduction tab; gives the intent of the timer service it starts. */
	static Intent reserve(Activity a) {
		TextView order = (TextView) a.findViewById(R.id.video_detail_introduction_order);
		order.performClick();
		assertTrue(Host.until(() -> !order.isClickable()));
		assertEquals("", order.getText().toString());
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
	}

	/** B16: a reserved video is stored on the phone and the server, the reminder fires 30 minutes before it airs and opens it; my reservations list it. */
	@Test
	public void b16ReserveVideo() throws Exception {
		FlyApplication.USER_ID = "1";
		JSONObject v = airing(30);
		Activity a = open("9");
		Intent service = reserve(a);
		List<H_OrderVo> orders = FinalDb.create(a).findAll(H_OrderVo.class);
		assertEquals("第九期", orders.get(0).getVideoName());
		assertEquals(1, store.data.getJSONObject("versionB").getJSONArray("appointments").size());

		// the phone runs the timer service (started by the reservation); it polls each minute
		Robolectric.buildService(H_BackgroundTimerService.class, service).create().startCommand(0, 1);
		ShadowNotificationManager nm = shadowOf((NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE));
		assertTrue(Host.until(() -> nm.size() == 1));
		Notification n = nm.getNotification(0);
		assertEquals("您预约的视频:[第九期]即将播出,快去看看吧...", shadowOf(n).getContentText());
		assertTrue(FinalDb.create(a).findAll(H_OrderVo.class).isEmpty());
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals("9", tap.getStringExtra("videoId"));
		assertEquals(H_VideoDetailActivity.class.getName(), tap.getComponent().getClassName());
		Activity d = Host.start(tap);
		Host.until(() -> ((TextView) d.findViewById(R.id.title_text)).getText().length() > 0);
		surface(d);
		assertTrue(FlyApplication.mediaPlayer.isPlaying());

		// my reservations: still to air
		Intent mine = new Intent(RuntimeEnvironment.getApplication(), Z_PersonalReserveActivity.class).putExtra("userId", "1");
		Activity r = Host.start(mine);
		ListView list = (ListView) r.findViewById(R.id.listview_personal_reserve_play);
		assertTrue(Host.until(() -> list.getCount() == 1));
		assertEquals("第九期", ((VideoInfo) list.getItemAtPosition(0)).getVideoName());
	}

	/** Reminder rule (B16): a video airing 45 minutes from now gets no reminder yet while the service polls; its reservation stays. */
	@Test
	public void noReminderEarlierThanHalfAnHourBefore() throws Exception {
		FlyApplication.USER_ID = "1";
		airing(45);
		Activity a = open("9");
		H_BackgroundTimerService s = Robolectric.buildService(H_BackgroundTimerService.class, reserve(a)).create().startCommand(0, 1).get();
		Host.settle(1000);
		ReflectionHelpers.setField(s, "flag", false); // the phone ends the process
		assertEquals(0, shadowOf((NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE)).size());
		assertEquals(1, FinalDb.create(a).findAll(H_OrderVo.class).size());
	}

	/** Reminder rule (B16): with two reservations each is reminded once, then the service stops polling. */
	@Test
	public void twoReservationsRemindedOnceEach() throws Exception {
		FlyApplication.USER_ID = "1";
		video("10", "第十期", airing(30).getString("playTime"));
		reserve(open("9"));
		Robolectric.buildService(H_BackgroundTimerService.class, reserve(open("10"))).create().startCommand(0, 1);
		assertTrue(Host.until(() -> FinalDb.create(RuntimeEnvironment.getApplication()).findAll(H_OrderVo.class).isEmpty()));
		Host.settle(500);
		assertEquals(2, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.filter(i -> H_OrderVideoBroadcastReciver.class.getName().equals(i.getComponent() == null ? null : i.getComponent().getClassName())).count());
	}

	/** Reminder rule (B16): a second reminder's notification opens its own video, not the earlier one. */
	@Test
	public void secondReminderOpensItsOwnVideo() throws Exception {
		Context c = RuntimeEnvironment.getApplication();
		for (String[] v : new String[][] { { "9", "第九期" }, { "10", "第十期" } }) {
			H_OrderVo o = new H_OrderVo();
			o.setVideoId(v[0]);
			o.setVideoName(v[1]);
			c.sendBroadcast(new Intent(c, H_OrderVideoBroadcastReciver.class).putExtra("video", o)); // as the timer service sends it
			Host.settle(300);
		}
		Notification n = shadowOf((NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
		assertEquals("您预约的视频:[第十期]即将播出,快去看看吧...", shadowOf(n).getContentText());
		assertEquals("10", shadowOf(n.contentIntent).getSavedIntent().getStringExtra("videoId"));
	}

	JSONObject video(String id, String name, String playTime) {
		JSONObject v = store.videos.get(0).clone();
		v.put("videoId", id);
		v.put("videoName", name);
		v.put("playTime", playTime);
		store.videos.add(v);
		return v;
	}

	static Activity pastVideos() throws Exception {
		Activity a = Host.start(new Intent(RuntimeEnvironment.getApplication(), H_OldTimeyActivity.class));
		AdapterView<?> years = (AdapterView<?>) a.findViewById(R.id.old_timey_year_horizontial_listview);
		assertTrue(Host.until(() -> !years.getAdapter().getItem(0).toString().trim().isEmpty()));
		return a;
	}

	/** B17: past videos by year: this year has none, the strip lists the years newest first, a year shows its videos by month, the name box filters them. */
	@Test
	public void b17PastVideosByYear() throws Exception {
		video("7", "特别节目", "2015-06-01 20:00:00.0");
		Activity a = pastVideos();
		TextView title = (TextView) a.findViewById(R.id.old_timey_title);
		assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "年-视频", title.getText().toString());
		assertEquals("暂无数据", ShadowToast.getTextOfLatestToast());
		AdapterView<?> years = (AdapterView<?>) a.findViewById(R.id.old_timey_year_horizontial_listview);
		title.performClick();
		assertEquals(View.VISIBLE, years.getVisibility());
		assertEquals("2016", years.getAdapter().getItem(0));
		assertEquals("2015", years.getAdapter().getItem(1));

		years.performItemClick(null, 0, 0);
		ListView list = (ListView) a.findViewById(R.id.ranklist_old_timey_listview);
		assertTrue(Host.until(() -> list.getCount() == 3));
		assertEquals("2016年-视频", title.getText().toString());
		((EditText) a.findViewById(R.id.old_timey_search)).setText("第二");
		assertEquals(1, list.getCount());
		assertEquals("第二期", ((VideoInfo) list.getItemAtPosition(0)).getVideoName());

		years.performItemClick(null, 1, 1);
		assertTrue(Host.until(() -> list.getCount() == 1 && "特别节目".equals(((VideoInfo) list.getItemAtPosition(0)).getVideoName())));
		assertEquals("", ((EditText) a.findViewById(R.id.old_timey_search)).getText().toString());
	}

	/** Year strip rule (B17): every year the server has, newest first, however many, and no more blanks on each visit. */
	@Test
	public void yearStripKeepsAllYearsOnce() throws Exception {
		for (int y = 2009; y <= 2015; y++) video("y" + y, "节目" + y, y + "-03-01 20:00:00.0");
		pastVideos().finish();
		AdapterView<?> years = (AdapterView<?>) pastVideos().findViewById(R.id.old_timey_year_horizontial_listview);
		assertEquals(8, years.getAdapter().getCount());
		for (int i = 0; i < 8; i++) assertEquals(String.valueOf(2016 - i), years.getAdapter().getItem(i));
	}
}
