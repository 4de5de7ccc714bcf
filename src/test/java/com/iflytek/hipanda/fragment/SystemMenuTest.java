package com.iflytek.hipanda.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.StartApp;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.view.SystemMenuWindow;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The system menu's screens (login, password, avatar, settings, points, apps), in SystemMenuWindow. */
@RunWith(RobolectricTestRunner.class)
public class SystemMenuTest {

	@Before
	public void setUp() {
		StartApp.host();
	}

	/**
	 * CHILD_WINDOW_NAME picks which screen SystemMenuWindow shows; the screen is followed for 300
	 * and then settled for 500.
	 */
	static Activity open(String name) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SystemMenuWindow.class);
		intent.putExtra("CHILD_WINDOW_NAME", name);
		Activity screen = StartApp.follow(intent, 300);
		StartApp.settle(500);
		return screen;
	}

	/** Logs in on the login screen with this account and password; gives the screen. */
	public static Activity login(String name, String pwd) {
		Activity screen = open("otherLogin");
		((EditText) screen.findViewById(R.id.etname)).setText(name);
		((EditText) screen.findViewById(R.id.etpwd)).setText(pwd);
		// The long settle lets the login request be answered before the screen is returned.
		screen.findViewById(R.id.btnlogin).performClick();
		StartApp.settle(1500);
		return screen;
	}

	@Test
	public void loginWithTheRegisteredUserStoresTheAccount() {
		Activity screen = login("parent@example.com", "panda123");
		// A successful login closes the screen and stores the server's user, uid 1001 named Dudu.
		assertTrue(screen.isFinishing());
		assertEquals("1001", APPSettingHelper.getIt(screen).getUserDTO().getUid());
		assertEquals("Dudu", APPSettingHelper.getIt(screen).getUserDTO().getName());
	}

	@Test
	public void loginWithAWrongPasswordIsRefused() {
		// Cleared so the empty-name check can only see what this refused login stored.
		APPSettingHelper.getIt(RuntimeEnvironment.getApplication()).cleanUserDTO();
		Activity screen = login("parent@example.com", "wrong99");
		// A refused login leaves the screen open and shows the server's reason in an alert.
		assertFalse(screen.isFinishing());
		ShadowAlertDialog dialog = org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("密码错误", dialog.getMessage().toString());
		assertTrue(android.text.TextUtils.isEmpty(APPSettingHelper.getIt(screen).getUserDTO().getName()));
	}

	@Test
	public void settingIsKeptWhenTheScreenIsReopened() {
		Activity screen = open("systemSet");
		ToggleButton wifi = (ToggleButton) screen.findViewById(R.id.ToggleButtonWiFi);
		// The current state is read first, so the test holds whichever way the setting started.
		boolean before = wifi.isChecked();
		wifi.performClick();
		screen.finish();
		StartApp.settle(200);
		Activity again = open("systemSet");
		assertEquals(!before, ((ToggleButton) again.findViewById(R.id.ToggleButtonWiFi)).isChecked());
	}

	@Test
	public void signInAddsPointsOnceADay() {
		login("parent@example.com", "panda123");
		Activity screen = open("integralCenter");
		StartApp.settle(1000);
		TextView score = (TextView) screen.findViewById(R.id.bamboo_score_text);
		// The score already shown before signing in, whatever earlier tests added.
		int before = points(score);
		Button sign = (Button) screen.findViewById(R.id.sign_btn);
		sign.performClick();
		StartApp.settle(1500);
		// Signing in adds 5 and relabels the button as signed in.
		assertEquals(before + 5, points(score));
		assertEquals("已签到", sign.getText().toString());
		// A second click the same day must not add points, which the reopened screen confirms by
		// still showing before plus 5.
		sign.performClick();
		StartApp.settle(1000);
		Activity reopened = open("integralCenter");
		StartApp.settle(1000);
		assertEquals(before + 5, points((TextView) reopened.findViewById(R.id.bamboo_score_text)));
	}

	@Test
	public void aChangedPasswordIsKeptByTheServer() {
		login("parent@example.com", "panda123");
		Activity screen = open("changePWD");
		// The screen shows the logged-in account after its label.
		assertEquals("开心熊宝账号:parent@example.com", ((TextView) screen.findViewById(R.id.tvaccount)).getText().toString());
		((EditText) screen.findViewById(R.id.etoldpass)).setText("panda123");
		((EditText) screen.findViewById(R.id.etnewpass)).setText("bamboo456");
		((EditText) screen.findViewById(R.id.etnewpassagain)).setText("bamboo456");
		screen.findViewById(R.id.btnchange).performClick();
		StartApp.settle(1500);
		assertEquals("修改密码成功，请重新登录！", ShadowToast.getTextOfLatestToast());
		// users[0] is the account logged in above, so its stored password must now be the new one.
		JSONObject user = StartApp.host().data().getJSONArray("users").getJSONObject(0);
		assertEquals("bamboo456", user.getString("pwd"));
		user.put("pwd", "panda123"); // the other tests log in with it
	}

	@Test
	public void userInfoEditedByALoggedInUserIsKeptByTheServer() {
		login("parent@example.com", "panda123");
		Activity screen = open("userInfo");
		screen.findViewById(R.id.linearNickName).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2); // 萌萌哒
		screen.findViewById(R.id.linearBirthday).performClick();
		// Three years back from the current year; month 4 on the picker is May, stored as
		// year-05-01.
		int year = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR) - 3;
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		picker.updateDate(year, 4, 1);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartApp.settle(200);
		screen.findViewById(R.id.butLog).performClick(); // save
		StartApp.settle(1500);
		JSONObject user = StartApp.host().data().getJSONArray("users").getJSONObject(0);
		assertEquals("萌萌哒", user.getString("name"));
		assertEquals(year + "-05-01", user.getString("birthday"));
		assertEquals("萌萌哒", APPSettingHelper.getIt(screen).getUserDTO().getName());
		user.put("name", "Dudu"); // the other tests log in as Dudu, born 2011
		user.put("birthday", "2011-05-01");
	}

	@Test
	public void aPictureChosenForTheAvatarBecomesTheUsersIconOnTheServer() throws Exception {
		login("parent@example.com", "panda123");
		Activity screen = open("userInfo");
		screen.findViewById(R.id.img).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.theLocal).performClick(); // from the album
		// The album pick answers with a content URI; its result starts the crop, whose result
		// carries the bitmap in "data". Each receiveResult answers the next started intent in
		// turn.
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		// A 4 by 4 red picture stands as the cropped image.
		Bitmap picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		picture.eraseColor(Color.RED);
		shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("data", picture)); // the crop's result
		StartApp.settle(1500);
		assertEquals("头像上传成功", ShadowToast.getTextOfLatestToast());
		String icon = StartApp.host().data().getJSONArray("users").getJSONObject(0).getString("icon");
		assertEquals(icon, APPSettingHelper.getIt(screen).getUserDTO().getIcon());
		// The same bitmap as PNG at quality 100 must equal the bytes served at the icon URL, so
		// the picture arrives on the server unchanged.
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		picture.compress(Bitmap.CompressFormat.PNG, 100, png);
		InputStream served = new URL(icon).openStream();
		assertArrayEquals(png.toByteArray(), served.readAllBytes());
		served.close();
	}

	@Test
	public void wonderfulAppsListTheStoresApps() {
		Activity screen = open("wonderfulApp"); // as the home's slide menu opens it
		StartApp.settle(1000);
		ListView apps = (ListView) screen.findViewById(R.id.wonderful_app_list);
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < apps.getAdapter().getCount(); i++)
			names.add(((TextView) apps.getAdapter().getView(i, null, apps).findViewById(R.id.softName)).getText().toString());
		assertEquals(Arrays.asList("Panda Piano", "Panda Colours"), names);
		// The list loaded, so the no-network toast must never have been shown.
		assertFalse(ShadowToast.showedToast("当前无网络哦!!!"));
	}

	/**
	 * Takes the number after the first colon, trimmed: "score: 120" gives 120; with no colon the
	 * assertion fails and shows the text.
	 */
	private static int points(TextView view) {
		String text = view.getText().toString();
		assertNotEquals("no points shown: " + text, -1, text.indexOf(':'));
		return Integer.parseInt(text.substring(text.indexOf(':') + 1).trim());
	}
}
