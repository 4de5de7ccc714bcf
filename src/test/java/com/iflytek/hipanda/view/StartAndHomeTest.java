/*
 * Covers start-up and the home screen. A first run shows LoadingWindow's help pages, and tapping
 * the last page reaches AnimEntrance and records that the help was seen for this version. After
 * that, a new splash skips the help. Each home entry button starts its own screen. Logging in from
 * the slide menu fills in points, name and avatar, and the version check raises an UpdateDialog
 * only for a newer server version. Most tests first call StartApp.host(). The version test edits
 * the JSON returned by host().data() and restores it in a finally block.
 */
package com.iflytek.hipanda.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.StartApp;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.Common;
import com.iflytek.hipanda.common.UpdateDialog;
import com.iflytek.hipanda.common.VersionCodeHelper;


import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartAndHomeTest {

	@Test
	public void firstRunShowsTheHelpThenHomeAndLaterTheStoredOpeningPicture() {
		Activity first = StartApp.launch(4000);
		assertTrue(first instanceof LoadingWindow);
		// the opening picture listed by the server is downloaded while the help shows
		assertTrue(new File(Common.LodingImagePath, "open-2014-06").exists());

		Activity home = StartApp.tapLastHelpPage(first, 4000);
		assertTrue(home instanceof AnimEntrance);
		assertEquals(View.VISIBLE, home.findViewById(R.id.study_reading).getVisibility());
		// The flag key is "VERSION_" plus the app's version code, so version code 5 would give
		// "VERSION_5". A value of 1 means this version's help has been shown.
		assertEquals(1, APPSettingHelper.getInt(home, "VERSION_" + VersionCodeHelper.getVersionCode(home)));

		// the help is shown once a version: the splash now shows the stored picture after its own, then home
		Activity loading = Robolectric.buildActivity(LoadingWindow.class).setup().get();
		ViewPager pager = (ViewPager) ((ViewGroup) loading.findViewById(R.id.loading_view)).getChildAt(0);
		// Two pages: the splash's own picture plus the stored opening picture.
		assertEquals(2, pager.getAdapter().getCount());
		// No help page is tapped, yet the follow still ends on AnimEntrance within its 12000
		// limit, because the help is not shown again for this version.
		assertTrue(StartApp.follow(new Intent(loading, LoadingWindow.class), 12000) instanceof AnimEntrance);
	}

	@Test
	public void entryButtonsStartTheirScreens() {
		StartApp.host();
		AnimEntrance home = Robolectric.buildActivity(AnimEntrance.class).setup().get();
		// Each pair holds a view id name, resolved by getIdentifier below, and the
		// CHILD_MODE_MODULE extra expected on the started PandaMain intent.
		String[][] entries = { { "study_reading", "CHILD_MODE_MOUDLE_STUDY" },
				{ "curcare_sleep", "CHILD_MODE_MOUDLE_SLEEP" }, { "education_music", "CHILD_MODE_MOUDLE_PLAY" } };
		for (String[] entry : entries) {
			// The buttons are enabled again before every click, so each entry is clicked from the
			// same enabled state.
			home.setButtonsEnabled(true);
			home.findViewById(home.getResources().getIdentifier(entry[0], "id", home.getPackageName()))
					.performClick();
			StartApp.settle(1500);
			// getNextStartedActivity takes the intent off the queue, so each pass checks only the
			// intent its own click started.
			Intent started = shadowOf(home).getNextStartedActivity();
			assertEquals(com.iflytek.hipanda.platform.main.PandaMain.class.getName(),
					started.getComponent().getClassName());
			assertEquals(entry[1], started.getStringExtra("CHILD_MODE_MODULE"));
		}

		home.findViewById(R.id.parent_lay).performClick();
		assertEquals(MainWindow.class.getName(), shadowOf(home).getNextStartedActivity().getComponent()
				.getClassName());
	}

	@Test
	public void afterLoginFromTheSlideMenuHomeShowsThePointsAndTheAvatar() {
		StartApp.host();
		ActivityController<AnimEntrance> controller = Robolectric.buildActivity(AnimEntrance.class).setup();
		AnimEntrance home = controller.get();
		// The points panel stays hidden until a user is logged in.
		assertEquals(View.GONE, home.findViewById(R.id.integral).getVisibility());
		home.findViewById(R.id.other_login_btn).performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		Activity login = StartApp.follow(started, 300);
		((EditText) login.findViewById(R.id.etname)).setText("parent@example.com");
		((EditText) login.findViewById(R.id.etpwd)).setText("panda123");
		login.findViewById(R.id.btnlogin).performClick();
		StartApp.settle(1500);
		assertTrue(login.isFinishing());
		// back home as Android returns: the login's result, then home resumes
		shadowOf(home).receiveResult(started, shadowOf(login).getResultCode(), null);
		// Pausing and resuming replays the lifecycle that home goes through when the login screen
		// closes over it.
		controller.pause().resume();
		StartApp.settle(2000);

		ViewGroup integral = (ViewGroup) home.findViewById(R.id.integral);
		assertEquals(View.VISIBLE, integral.getVisibility());
		// The score text starts with a full-width colon followed by the points.
		assertEquals("：120", ((TextView) integral.findViewById(R.id.score_text)).getText().toString());
		assertEquals("Dudu", ((TextView) home.findViewById(R.id.user_name)).getText().toString());
		ImageView avatar = (ImageView) home.findViewById(R.id.user_info_layout).findViewById(R.id.avatar);
		// A BitmapDrawable shows the avatar was set from a loaded bitmap rather than left at a
		// resource default.
		assertTrue(avatar.getDrawable() instanceof BitmapDrawable);
	}

	@Test
	public void slideMenuItemsOpenTheSystemMenu() {
		StartApp.host();
		AnimEntrance home = Robolectric.buildActivity(AnimEntrance.class).setup().get();
		home.findViewById(R.id.sysset).performClick();
		Intent started = shadowOf(home).getNextStartedActivity();
		assertEquals(SystemMenuWindow.class.getName(), started.getComponent().getClassName());
		assertEquals("systemSet", started.getStringExtra("CHILD_WINDOW_NAME"));
	}

	@Test
	public void versionCheckTellsOfANewerVersionOnly() {
		// The version entry lives in the shared host data, so any change to it must be undone in
		// finally for later tests.
		JSONObject version = StartApp.host().data().getJSONObject("version");
		String current = version.getString("VersionId");
		try {
			// PandaApplication.checked is static and is cleared before each build, so the version
			// check runs again for each new AnimEntrance.
			PandaApplication.checked = false;
			Robolectric.buildActivity(AnimEntrance.class).setup();
			StartApp.settle(2000);
			// With the unchanged VersionId, no dialog appears.
			assertNull(ShadowDialog.getLatestDialog());

			// Raising the served VersionId to 9.0 makes the next check find a newer version.
			version.put("VersionId", "9.0");
			PandaApplication.checked = false;
			Robolectric.buildActivity(AnimEntrance.class).setup();
			StartApp.settle(2000);
			assertNotNull(ShadowDialog.getLatestDialog());
			assertTrue(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
		} finally {
			version.put("VersionId", current);
		}
	}
}
