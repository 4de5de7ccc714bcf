/*
 * Drives the app's music playback under Robolectric. Tracks and commands reach the music service
 * as broadcasts, and the tests read results from several places: the shadow MediaPlayer state, the
 * player window's private fields, the static current track in PandaApplication, and the
 * notifications recorded by the NotificationManager shadow. setUp resets the PandaApplication
 * statics so each test starts from the same track, list and mode. Tests that reach the app's exit
 * install a SecurityManager whose checkExit throws or parks, then restore the previous manager in
 * a finally block so System.exit cannot end the test JVM. The pushed-notification tests poll the
 * host's data through NotificationService and follow the PendingIntents they post.
 */
package com.iflytek.hipanda.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.*;
import android.webkit.WebView;
import android.widget.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.StartApp;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.dao.MessageNotifyHelper;
import com.iflytek.hipanda.fragment.MusicPlayFragment;
import com.iflytek.hipanda.pojo.Music;
import com.iflytek.hipanda.view.MainWindow;
import com.iflytek.hipanda.view.PlayMusicControlWindow;
import com.iflytek.hipanda.view.SystemMenuWindow;

import java.util.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

/** Playback: the music service, the full player, phone calls, pushed notifications, the exit timer. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
	/**
	 * The Robolectric application, taken again in each setUp; broadcasts, services and system
	 * managers all go through it.
	 */
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		StartApp.host();
		// Clearing the current track and the system list makes each test begin with nothing
		// playing; PlayListType 1 and PlayModel 0 are the starting values, and tests that need
		// in-order stepping set PlayModel themselves.
		PandaApplication.CurrentMusic = null; PandaApplication.SystemPlayList = null;
		PandaApplication.PlayListType = 1; PandaApplication.PlayModel = 0; // statics outlive a test
		// Lets queued work from host() run for 300 ms before a test sends anything.
		StartApp.settle(300);
	}

	/**
	 * Builds a Music with only an id, a name and a path ending in the id plus .mp3, so two tracks
	 * differ by id alone.
	 */
	private static Music track(String id, String name) {
		Music m = new Music();
		m.setId(id); m.setName(name);
		m.setPath("http://media.example/music/" + id + ".mp3");
		return m;
	}

	/**
	 * The track travels as an extra under the same key as the action; the 600 ms settle gives the
	 * receiver and the service time to start it before any assertion.
	 */
	private void play(Music m) {
		app.sendBroadcast(new Intent("com.iflytek.MusicPlayURI").putExtra("com.iflytek.MusicPlayURI", m));
		StartApp.settle(600);
	}

	/**
	 * The cast assumes the activity StartApp.follow returns after 600 ms is the player window that
	 * was started.
	 */
	private PlayMusicControlWindow openPlayer() {
		return (PlayMusicControlWindow) StartApp.follow(new Intent(app, PlayMusicControlWindow.class), 600);
	}

	/**
	 * Reaches the MusicService through the window's private musicController binder, so tests can
	 * read its mediaPlayer's shadow state.
	 */
	private static MusicService service(PlayMusicControlWindow w) {
		return ((MusicBinder) ReflectionHelpers.getField(w, "musicController")).musicService;
	}

	@Test
	public void broadcastTrackPlaysAndPlayerShowsIt() {
		PlayMusicControlWindow window = openPlayer();
		play(track("p-1", "Little Star"));
		StartApp.settle(400);
		// The window is opened before the track is sent; the service it is bound to must then hold
		// a started player.
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(service(window).mediaPlayer).getState());
		assertEquals("Little Star", ((TextView) ReflectionHelpers.getField(window, "titleText")).getText().toString());
		SeekBar bar = ReflectionHelpers.getField(window, "seekBar");
		// A maximum of 3000 and a progress above zero show that, after the extra 400 ms, the
		// window has read both the length and the position of the playing track.
		assertEquals(3000, bar.getMax());
		assertTrue(bar.getProgress() > 0);
	}

	@Test
	public void nextAndPreviousWalkThePlaylistInOrder() {
		// PlayModel 2 is the in-order mode, as the notification test notes, so next and previous
		// move by one position.
		PandaApplication.PlayModel = 2;
		play(track("q-1", "One"));
		// The list is set after play and begins with the playing track q-1 at index 0, so next
		// must land on q-2 at index 1.
		PandaApplication.SystemPlayList = Arrays.asList(track("q-1", "One"), track("q-2", "Two"), track("q-3", "3"));
		app.sendBroadcast(new Intent("com.iflytek.MusicNext"));
		StartApp.settle(300);
		assertEquals("q-2", PandaApplication.CurrentMusic.getId());
		app.sendBroadcast(new Intent("com.iflytek.MusicPre")); // back to q-1, then round to the end
		app.sendBroadcast(new Intent("com.iflytek.MusicPre"));
		// Both previous broadcasts are sent before one settle: from q-2 the first goes to q-1, the
		// second wraps past index 0 to the last entry, q-3.
		StartApp.settle(300);
		assertEquals("q-3", PandaApplication.CurrentMusic.getId());
	}

	@Test
	public void callPausesAndHangUpResumes() {
		// The player window is opened only to reach the service whose mediaPlayer the call should
		// pause.
		MusicService service = service(openPlayer());
		play(track("c-1", "Lullaby"));
		app.sendBroadcast(new Intent("android.intent.action.PHONE_STATE")); // PhoneReceiver listens to the call state
		StartApp.settle(200);
		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// The shadow's setCallState reports the new state to registered listeners: RINGING must
		// pause the same MediaPlayer and IDLE must start it again.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
		StartApp.settle(300);
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(service.mediaPlayer).getState());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
		StartApp.settle(300);
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(service.mediaPlayer).getState());
	}

	@Test
	public void playingNotificationShowsTheTrackAndItsButtonsPlayNextAndClose() {
		APPSettingHelper.setInt(app, "show_first_help", 1);
		APPSettingHelper.setInt(app, "split_age", -1);
		PandaApplication.PlayModel = 2; // in order
		Activity main = StartApp.follow(new Intent(app, MainWindow.class), 800); // the centre holds the music bar
		play(track("n-1", "Little Star"));
		PandaApplication.SystemPlayList = Arrays.asList(track("n-1", "Little Star"), track("n-2", "Moon"));
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is looked up by MUSIC_NOTIFY_BAR and its RemoteViews are applied, so
		// its buttons can be clicked as real views.
		View bar = shadowOf(manager).getNotification(PandaApplication.MUSIC_NOTIFY_BAR).contentView.apply(app, null);
		assertEquals("Little Star", ((TextView) bar.findViewById(R.id.music_name)).getText().toString());

		// With the track playing, the play button pauses it; the pause is checked through the
		// music bar fragment's binder, since no player window is open.
		bar.findViewById(R.id.notifyButtonPlay).performClick();
		StartApp.settle(300);
		Object musicBar = ((FragmentActivity) main).getSupportFragmentManager().findFragmentByTag(MusicPlayFragment.TAG);
		MusicService service = ((MusicBinder) ReflectionHelpers.getField(musicBar, "serviceBinder")).musicService;
		assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(service.mediaPlayer).getState());
		// Next follows the list set after play: n-1 sits at index 0, so it must move to n-2.
		bar.findViewById(R.id.notifyButtonNext).performClick();
		StartApp.settle(600);
		assertEquals("n-2", PandaApplication.CurrentMusic.getId());

		// Close ends the app with System.exit; the temporary manager turns that into a
		// SecurityException caught below, and the old manager is restored whatever happens.
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(java.security.Permission p) { }
			public void checkExit(int status) {
				throw new SecurityException("exit"); // the app's System.exit would end the test JVM
			}
		});
		try {
			bar.findViewById(R.id.notifyButtonClose).performClick();
			StartApp.settle(300);
			// Reached only when the click returns without calling exit.
			fail("close did not exit");
		} catch (SecurityException exit) {
			// The exception shows exit was reached, and the main window must already be finishing
			// by then.
			assertTrue(main.isFinishing());
		} finally {
			System.setSecurityManager(before);
		}
	}

	@Test
	public void pushedNotificationOpensItsPage() throws Exception {
		MessageNotifyHelper seen = new MessageNotifyHelper(app); // pushes a test before may have marked as seen
		seen.saveNotifyTops(seen.getNotifyTops(), null);
		// Starting NotificationService makes it poll the host; the loop waits up to 5 s for the
		// first notification instead of a fixed delay.
		app.startService(new Intent(app, NotificationService.class));
		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		long end = System.currentTimeMillis() + 5000;
		while (shadowOf(manager).getAllNotifications().isEmpty() && System.currentTimeMillis() < end)
			StartApp.settle(200);
		// Notification 201 is the pushed page message from the host's data; its RemoteViews are
		// applied to read the title.
		View shown = shadowOf(manager).getNotification(201).contentView.apply(app, null);
		assertEquals("Summer songs", ((TextView) shown.findViewById(R.id.title)).getText().toString());
		// The saved intent of the PendingIntent is followed directly, which checks the page it
		// opens without sending it.
		Intent open = shadowOf(shadowOf(manager).getNotification(201).contentIntent).getSavedIntent();
		Activity page = StartApp.follow(open, 1000);
		assertTrue(page instanceof SystemMenuWindow);
		TextView title = page.findViewById(com.iflytek.hipanda.R.id.titleTextView);
		assertEquals("Summer songs", title.getText().toString());
		// The WebView is found by walking the page's view tree, and its shadow records the last
		// URL loaded.
		WebView web = find(page.getWindow().getDecorView());
		assertEquals("http://app.example/page/summer.html", shadowOf(web).getLastLoadedUrl());
	}

	@Test
	public void eachOfTwoNotificationsOfOnePollOpensItsPage() throws Exception {
		// The host's data is changed in place: a copy of the first msgNotifies entry becomes a
		// second page message with its own id, title and action parameter, and the finally block
		// removes it so later tests see the original poll.
		JSONArray notifies = StartApp.host().data().getJSONArray("msgNotifies");
		JSONObject autumn = (JSONObject) notifies.getJSONObject(0).clone();
		autumn.put("NotifyId", "202");
		autumn.put("Title", "Autumn songs");
		autumn.put("ActionParam", "http://app.example/page/autumn.html,0");
		notifies.add(autumn); // a second page message in the same poll
		try {
			MessageNotifyHelper seen = new MessageNotifyHelper(app);
			seen.saveNotifyTops(seen.getNotifyTops(), null);
			app.startService(new Intent(app, NotificationService.class));
			NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
			long end = System.currentTimeMillis() + 5000;
			// Waits up to 5 s for both notifications to be posted, so the tap below happens after
			// the second message has also been handled.
			while (shadowOf(manager).getAllNotifications().size() < 2 && System.currentTimeMillis() < end)
				StartApp.settle(200);
			// Sending the PendingIntent as a tap would, then following the next started activity,
			// checks that the first notification still opens its own page after the second one is
			// posted.
			shadowOf(manager).getNotification(201).contentIntent.send(); // the child taps the first one
			Activity page = StartApp.follow(shadowOf(app).getNextStartedActivity(), 1000);
			TextView title = page.findViewById(com.iflytek.hipanda.R.id.titleTextView);
			assertEquals("Summer songs", title.getText().toString());
		} finally {
			notifies.remove(autumn);
		}
	}

	/**
	 * Depth-first search: returns the view itself when it is a WebView, else the first WebView
	 * found among its children in order, or null when there is none; the loop stops as soon as one
	 * is found.
	 */
	private static WebView find(View v) {
		WebView w = v instanceof WebView ? (WebView) v : null;
		for (int i = 0; w == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			w = find(((ViewGroup) v).getChildAt(i));
		}
		return w;
	}

	@Test
	public void exitTimerAtZeroClosesThePlayer() throws Exception {
		PlayMusicControlWindow window = openPlayer();
		// The timer service is read from the player window's private field, so the test can start
		// and cancel it directly.
		AppExitTimerService timer = ReflectionHelpers.getField(window, "exitTimerService");
		SecurityManager before = System.getSecurityManager();
		// Counted down on the exiting thread, the latch lets the test wait until exit has really
		// been reached.
		final java.util.concurrent.CountDownLatch exiting = new java.util.concurrent.CountDownLatch(1);
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(java.security.Permission p) { }
			public void checkExit(int status) {
				// The app's exit (System.exit) would end the test JVM: its thread waits here instead.
				exiting.countDown();
				// Parking forever instead of throwing keeps the exiting thread blocked, so the
				// exit never completes and nothing unwinds into the timer's code.
				for (;;) java.util.concurrent.locks.LockSupport.park();
			}
		});
		try {
			// Starts the timer with a value of 1; the loop below allows up to 6 s for the window
			// to finish.
			timer.startTimer(1);
			long end = System.currentTimeMillis() + 6000;
			while (!window.isFinishing() && System.currentTimeMillis() < end)
				StartApp.settle(200);
			// Cancels further timer work before the original security manager comes back.
			timer.cancelTimer();
			exiting.await(5, java.util.concurrent.TimeUnit.SECONDS); // the exit is parked before the manager goes
		} finally {
			System.setSecurityManager(before);
		}
		assertTrue(window.isFinishing());
	}
}
