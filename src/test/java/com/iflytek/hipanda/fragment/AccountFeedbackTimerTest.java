/*
 * Drives screens of SystemMenuWindow, opened through SystemMenuTest.open, and checks what they
 * leave in the host's server data, the stored settings and broadcasts: a three-screen
 * registration, sending feedback, and the sleep timer reaching its exit. Each test first calls
 * StartApp.host() so the server data exists. Small helpers type into edit texts, follow the
 * activity a screen starts next, and read the text of each feedback row.
 */
package com.iflytek.hipanda.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.StartApp;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.pojo.UserDTO;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Registration, feedback and the sleep timer through SystemMenuWindow. */
@RunWith(RobolectricTestRunner.class)
public class AccountFeedbackTimerTest {

	@Before
	public void setUp() {
		StartApp.host();
	}

	@Test
	public void registrationStoresTheProfileOnTheServerAndLocally() {
		// Cleared so the registration runs with no logged-in user left by another test.
		APPSettingHelper.getIt(RuntimeEnvironment.getApplication()).cleanUserDTO();
		Activity regist = SystemMenuTest.open("regist");
		type(regist, R.id.et_phone, "13800001234");
		type(regist, R.id.et_password, "lullaby1");
		type(regist, R.id.et_confirmPassword, "lullaby1");
		regist.findViewById(R.id.btn_submit).performClick();
		Activity code = next(regist); // the server keeps the code it "sent" to the phone
		// The verification code is looked up in mobileCodes by the phone number typed above.
		type(code, R.id.et_verifyCode, StartApp.host().data().getJSONObject("mobileCodes").getString("13800001234"));
		code.findViewById(R.id.btn_submit).performClick();
		Activity info = next(code);
		info.findViewById(R.id.linearNickName).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 宝宝
		info.findViewById(R.id.linearSex).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // 女宝宝
		info.findViewById(R.id.linearBirthday).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months start at 0, so 4 is May and the birthday is saved as 2020-05-06.
		picker.updateDate(2020, 4, 6);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartApp.settle(100);
		// Saves the profile; the long settle gives the server request time to answer before the
		// checks.
		info.findViewById(R.id.butLog).performClick();
		StartApp.settle(1500);
		JSONObject onServer = null;
		// Keeps the last user whose login is the phone; if none matches, onServer stays null and
		// the assertion below throws.
		for (Object o : StartApp.host().data().getJSONArray("users"))
			if ("13800001234".equals(((JSONObject) o).getString("login"))) onServer = (JSONObject) o;
		// The chosen sex is stored as 2, and the password is the one typed on the first screen.
		assertEquals("宝宝/2/2020-05-06/lullaby1", onServer.getString("name") + "/" + onServer.getString("sex") + "/"
				+ onServer.getString("birthday") + "/" + onServer.getString("pwd"));
		UserDTO local = APPSettingHelper.getIt(info).getUserDTO();
		assertEquals("宝宝/2/2020-05-06", local.getName() + "/" + local.getSex() + "/" + local.getBirthday());
		assertTrue(info.isFinishing());
	}

	@Test
	public void feedbackSentAppearsInTheFeedbackList() {
		SystemMenuTest.login("parent@example.com", "panda123");
		Activity screen = SystemMenuTest.open("feedback");
		type(screen, R.id.content, "More lullabies, please");
		screen.findViewById(R.id.send_btn).performClick();
		StartApp.settle(1500);
		// This reads the screen's own list right after sending; the second check reopens the
		// screen so the list is the one fetched again.
		assertTrue(shown(screen).contains("More lullabies, please"));
		screen.finish();
		assertTrue(shown(SystemMenuTest.open("feedback")).contains("More lullabies, please")); // the list the server gives
	}

	@Test
	public void sleepTimerCountsDownAndTheExitBroadcastComesAtZero() throws Exception {
		Activity screen = SystemMenuTest.open("setTime");
		final List<String> heard = new ArrayList<String>();
		// Records each timer broadcast's exit_flag; String.valueOf turns a missing extra into
		// "null", so only a real "exit" flag counts.
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				heard.add(String.valueOf(intent.getStringExtra("exit_flag")));
			}
		}, new IntentFilter("com.iflytek.hipanda.service.AppExitTimerReceiver"));
		screen.findViewById(R.id.timer_5).performClick();
		TextView time = (TextView) screen.findViewById(R.id.timeTextView);
		// Waits up to 4 seconds for the first tick below five minutes, which shows the countdown
		// started.
		for (long end = System.currentTimeMillis() + 4000; !"04:59".equals(time.getText().toString())
				&& System.currentTimeMillis() < end;)
			StartApp.settle(100);
		assertEquals("04:59", time.getText().toString());
		// Kept so the previous manager is put back in finally.
		SecurityManager before = System.getSecurityManager();
		final java.util.concurrent.CountDownLatch exiting = new java.util.concurrent.CountDownLatch(1);
		System.setSecurityManager(new SecurityManager() {
			// Every other permission check passes, so only the exit is intercepted.
			public void checkPermission(java.security.Permission p) { }
			public void checkExit(int status) { // the app's System.exit would end the test JVM: its thread waits
				exiting.countDown();
				for (;;) java.util.concurrent.locks.LockSupport.park();
			}
		});
		try {
			// The timer service is reached through the screen's currentFragment field.
			Object timer = ReflectionHelpers.getField(ReflectionHelpers.getField(screen, "currentFragment"),
					"appExitTimerService");
			ReflectionHelpers.setField(timer, "timeout", 1); // the minutes pass
			// Waits up to 5 seconds for the exit broadcast.
			for (long end = System.currentTimeMillis() + 5000; !heard.contains("exit")
					&& System.currentTimeMillis() < end;)
				StartApp.settle(200);
			exiting.await(5, java.util.concurrent.TimeUnit.SECONDS); // the exit is parked before the manager goes
		} finally {
			System.setSecurityManager(before);
		}
		assertTrue(heard.contains("exit"));
		// The screen must also be finishing once the timer has run out.
		assertTrue(screen.isFinishing());
	}

	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * getNextStartedActivity takes the intent off the shadow's queue, so each call follows the
	 * next screen started.
	 */
	private static Activity next(Activity screen) {
		Activity next = StartApp.follow(shadowOf(screen).getNextStartedActivity(), 300);
		StartApp.settle(500);
		return next;
	}

	/** The texts of the feedback list's rows. */
	private static List<String> shown(Activity screen) {
		ListView list = (ListView) screen.findViewById(R.id.listview);
		ListAdapter adapter = list.getAdapter();
		List<String> texts = new ArrayList<String>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			View text = row == null ? null : row.findViewById(R.id.feedback_content);
			if (text instanceof TextView) texts.add(((TextView) text).getText().toString());
		}
		return texts;
	}
}
