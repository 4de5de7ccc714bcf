/*
 * Checks what opening a JPush notification does and how the floating player behaves. Notifications
 * are simulated by broadcasting the JPush opened action with a JSON extra. The player's state is
 * read from FloatWindowManager's static controller, small window and big window fields. A url
 * message starts a VIEW activity for its address, a music message loads a pushed list into the
 * floating player, and a message without extra data starts nothing. Call states set on the shadow
 * TelephonyManager, and an outgoing-call broadcast, pause and resume the controller.
 */
package com.iflytek.hipanda.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.hipanda.R;

import cn.jpush.android.api.JPushInterface;

import com.iflytek.hipanda.StartApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import com.iflytek.hipanda.util.media.lePlayer.PlayState;

/** Push messages and the floating player they start. */
@RunWith(RobolectricTestRunner.class)
public class PushAndFloatTest {
	private Application app;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		StartApp.host();
		com.iflytek.hipanda.PandaMain.appRunning = false; // the panda scene is closed (statics outlive a test)
	}

	/**
	 * The broadcast carries the app's package as its category and the JSON as JPush's extra; the
	 * settle gives the receiver 300 ms.
	 */
	private void open(String extra) {
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_EXTRA, extra));
		StartApp.settle(300);
	}

	@Test
	public void openedNotificationOpensItsUrlOrTheFloatingPlayer() {
		// push_belong selects the action; for url, the push_url is handed on as the data of a VIEW
		// intent.
		open("{\"push_belong\":\"url\",\"push_url\":\"http://app.example/page/summer.html\"}");
		Intent view = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://app.example/page/summer.html", view.getDataString());

		// For music the push_url is fetched, so the longer settle waits for the list and the
		// floating service to start playing.
		open("{\"push_belong\":\"music\",\"push_url\":\"http://media-service.example/ResCategory/GetPushItems?id=p1\"}");
		StartApp.settle(1500);
		FloatWindowController controller = ReflectionHelpers.getStaticField(FloatWindowManager.class, "controller");
		// The controller's context is the FloatWindowService that owns it, so the cast gives
		// access to the service's own play state.
		FloatWindowService service = (FloatWindowService) controller.getContext();
		assertEquals(PlayState.Playing, service.getPlayState());
		assertTrue(controller.getNowPlayingText().startsWith("正在播放：Pushed ")); // the pushed list, first in its channel
		assertEquals(10, controller.getChannel());
	}

	@Test
	public void openedNotificationWithoutExtraDataOpensNothing() {
		app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName())
				.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 7)); // a plain notification: no extra data
		StartApp.settle(300);
		// Null means the receiver started no activity.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void floatingPlayerPlaysItsListAndPausesOnACall() {
		app.startService(new Intent(app, FloatWindowService.class));
		View small = null;
		// Polls up to 5 s for the static small window, which FloatWindowManager sets once the
		// service shows it.
		for (long end = System.currentTimeMillis() + 5000; small == null && System.currentTimeMillis() < end;) {
			StartApp.settle(200); // over the home screen the small window shows
			small = ReflectionHelpers.getStaticField(FloatWindowManager.class, "smallWindow");
		}
		// A down and an up at the same point, 50 ms apart, act as a tap on the small window, which
		// opens the big window read next.
		small.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		small.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
		StartApp.settle(300);
		View big = ReflectionHelpers.getStaticField(FloatWindowManager.class, "bigWindow");
		// The recommend button loads the recommended list and plays its first title; next must
		// move on to the second.
		big.findViewById(R.id.btn_float_recommend).performClick();
		StartApp.settle(500);
		FloatWindowController controller = ReflectionHelpers.getStaticField(FloatWindowManager.class, "controller");
		assertEquals(PlayState.Playing, controller.getPlayState());
		assertEquals("正在播放：Morning Song", controller.getNowPlayingText());
		big.findViewById(R.id.next_btn).performClick();
		StartApp.settle(500);
		assertEquals("正在播放：Counting Stars", controller.getNowPlayingText());

		TelephonyManager phone = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// RINGING pauses and IDLE resumes, as in the music service; the outgoing-call broadcast
		// must pause with no call state change at all.
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "5550100");
		StartApp.settle(300);
		assertEquals(PlayState.Pauseed, controller.getPlayState());
		shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_IDLE, "");
		StartApp.settle(300);
		assertEquals(PlayState.Playing, controller.getPlayState());
		app.sendBroadcast(new Intent(Intent.ACTION_NEW_OUTGOING_CALL)); // a call made pauses too
		StartApp.settle(300);
		assertEquals(PlayState.Pauseed, controller.getPlayState());
	}
}
