/*
 * Robolectric tests that drive the subject screens through their real views: registration and
 * login, feedback, the two guides, the game's channel guide, the knowledge page and sharing. Most
 * tests build an activity with Robolectric, fill fields through type(), click and wait with
 * StartApp.settle. The server side is the one started by StartApp.host(), whose data() JSON some
 * tests read back. Results are checked on PandaApp's user info, the server data, shared
 * preferences, toasts, dialogs, and private fields read with ReflectionHelpers.
 */
package com.iflytek.hipanda.subject;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.hipanda.PandaApp;
import com.iflytek.hipanda.PandaMain;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.StartApp;
import com.iflytek.hipanda.SubjectScene;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.ShareHelper;
import com.iflytek.hipanda.game.view.LayerMain;
import com.iflytek.hipanda.service.FloatWindowManager;
import com.iflytek.hipanda.service.FloatWindowService;
import com.iflytek.hipanda.subject.feedback.ActivityFeedBack;
import com.iflytek.hipanda.subject.help.ActivityGuide;
import com.iflytek.hipanda.subject.help.SubGuideActivity;
import com.iflytek.hipanda.subject.register.ActivityRegister;
import com.iflytek.hipanda.subject.teach.ActivityKnowledge;
import com.iflytek.hipanda.subject.teach.KnowledgeManage;
import com.iflytek.hipanda.view.ShareActivity;

import java.io.File;
import java.time.Duration;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * PandaApp's user info is process-wide, so the tests that depend on login state clear it before
 * they start.
 */
@RunWith(RobolectricTestRunner.class)
public class SubjectScreensTest {

	/**
	 * Sets the text directly, without key events, as a user's finished typing.
	 */
	private static void type(android.app.Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void registrationStoresTheChildsProfileAndTheAccountLogsInAgain() {
		StartApp.host();
		PandaApp.initialize(RuntimeEnvironment.getApplication()); // as the game scene does before opening it
		// Cleared so the activity below opens in the logged-out state.
		PandaApp.getUserInfo().clear();
		ActivityRegister register = Robolectric.buildActivity(ActivityRegister.class).setup().get();
		register.findViewById(R.id.edit).performClick(); // not logged in: the registration page
		StartApp.settle(300);
		type(register, R.id.et_mail, "mum@example.com");
		type(register, R.id.et_password, "secret1");
		type(register, R.id.et_confirmPassword, "secret1");
		register.findViewById(R.id.btn_submit).performClick();
		// The 1500 ms wait covers the registration's round trip before the login state is checked.
		StartApp.settle(1500);
		assertTrue(PandaApp.getUserInfo().isLoggedIn());
		PandaApp.getUserInfo().restoreData(); // what the registration stored: the new account's baby info too
		// A fresh registration stores this birthday for the new account's child.
		assertEquals("2010-01-01", PandaApp.getUserInfo().getBirthday());

		// the child's name and birthday, on the "my info" page
		ActivityRegister info = Robolectric.buildActivity(ActivityRegister.class).setup().get();
		// Now logged in, the same click opens the child's info for editing.
		info.findViewById(R.id.edit).performClick();
		type(info, R.id.name, "Xiaoming");
		info.findViewById(R.id.birthday).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months start at 0, so 4 is May and the stored birthday reads 2012-05-06.
		picker.updateDate(2012, 4, 6);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartApp.settle(100);
		info.findViewById(R.id.logout).performClick(); // in edit mode: save
		StartApp.settle(1500);

		assertEquals("mum@example.com", PandaApp.getUserInfo().getLogin()); // the edit keeps the account's login
		PandaApp.getUserInfo().restoreData(); // what was stored
		ActivityRegister next = Robolectric.buildActivity(ActivityRegister.class).setup().get();
		// A newly built activity shows the restored name in its read-only view.
		assertEquals("Xiaoming", ((TextView) next.findViewById(R.id.name_view)).getText().toString());
		assertEquals(View.VISIBLE, next.findViewById(R.id.birthday_view).getVisibility());
		assertEquals("2012-05-06", PandaApp.getUserInfo().getBirthday());

		// on another phone: the login page, with the account and its password
		PandaApp.getUserInfo().clear();
		// With local user info cleared, logging in must bring the profile back from the server.
		ActivityRegister login = Robolectric.buildActivity(ActivityRegister.class,
				new Intent().putExtra("login_fragment", true)).setup().get(); // as the scene opens it
		type(login, R.id.login_account, "mum@example.com");
		type(login, R.id.login_password, "secret1");
		login.findViewById(R.id.btn_login).performClick();
		StartApp.settle(1500);
		assertTrue(PandaApp.getUserInfo().isLoggedIn());
		// The nickname could only come from the server, since the local data was cleared before
		// the login.
		assertEquals("Xiaoming", PandaApp.getUserInfo().getNickname());
	}

	@Test
	public void aPasswordAskedForThePhonesNumberRegistersItAndLogsInOnce() {
		JSONObject data = StartApp.host().data();
		PandaApp.initialize(RuntimeEnvironment.getApplication());
		PandaApp.getUserInfo().clear();
		// The shadowed telephony service reports this number as the phone's own line.
		shadowOf((TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE))
				.setLine1Number("13912345678");
		Intent asLogin = new Intent().putExtra("login_fragment", true); // as the scene opens it
		Robolectric.buildActivity(ActivityRegister.class, asLogin).setup().get()
				.findViewById(R.id.btn_forget_password).performClick();
		StartApp.settle(1500);
		assertTrue(PandaApp.getUserInfo().isLoggedIn());
		assertEquals("13912345678", PandaApp.getUserInfo().getLogin());
		// The fake server keeps accounts by uid under subject/accounts; the password it holds must
		// be the one saved locally.
		JSONObject account = data.getJSONObject("subject").getJSONObject("accounts")
				.getJSONObject(PandaApp.getUserInfo().getUid());
		assertEquals(account.getString("pwd"), PandaApp.getUserInfo().getPassword());

		// A second request with the same intent must not register again; the toast reports the
		// number as taken.
		ActivityRegister again = Robolectric.buildActivity(ActivityRegister.class, asLogin).setup().get();
		again.findViewById(R.id.btn_forget_password).performClick();
		StartApp.settle(1500);
		assertEquals(again.getString(R.string.str_register_phone_already_exist), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aFeedbackMessageSentAppearsInTheConversation() {
		ActivityFeedBack feedback = Robolectric.buildActivity(ActivityFeedBack.class).setup().get();
		// Switches to the tab where a question is written.
		feedback.findViewById(R.id.feedback_tab).performClick();
		StartApp.settle(300);
		type(feedback, R.id.feedback_question, "When does the panda sleep?");
		feedback.findViewById(R.id.feedback_submit).performClick();
		StartApp.settle(1000);
		ViewGroup list = (ViewGroup) feedback.findViewById(R.id.reply_list);
		assertTrue(list.isShown());
		// StartApp.describe gives the screen's text, which must now hold the question just sent.
		assertTrue(StartApp.describe(feedback).contains("When does the panda sleep?"));
	}

	@Test
	public void theGuidePagesThroughToItsEndAndCloses() {
		ActivityGuide guide = Robolectric.buildActivity(ActivityGuide.class).setup().get();
		// Idles the main looper in 500 ms steps, at most 80 of them or 40 s of looper time, until
		// the private pageIndex reaches 8.
		for (int i = 0; i < 80 && (int) ReflectionHelpers.getField(guide, "pageIndex") < 8; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		}
		assertEquals(8, (int) ReflectionHelpers.getField(guide, "pageIndex")); // the last of the 9 pages
		// On the last page, the guide button finishes the activity.
		guide.findViewById(R.id.guide_button).performClick();
		assertTrue(guide.isFinishing());
	}

	@Test
	public void theChannelGuidePagesToItsEndAndTheChannelShows() {
		StartApp.host();
		Application app = RuntimeEnvironment.getApplication();
		app.startService(new Intent(app, FloatWindowService.class)); // the floating player wakes the older scene
		StartApp.settle(300);
		// The floating window's controller is a private static field; its close method is called
		// through reflection.
		ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getStaticField(FloatWindowManager.class, "controller"),
				"close");
		// PandaMain is built from the intent the floating-window service started on the
		// application.
		PandaMain main = Robolectric.buildActivity(PandaMain.class, shadowOf(app).getNextStartedActivity()).setup().get();
		LayerMain layer = main.gameScene.getMainLayer();
		Intent started = null;
		// Polls for up to 20 s of wall time, settling 200 ms per turn, until the channel starts an
		// activity.
		for (long end = System.currentTimeMillis() + 20000; started == null && System.currentTimeMillis() < end;) {
			StartApp.settle(200);
			if (ReflectionHelpers.getField(layer, "mMagicMenu") == null) { // loading; the first-run guide, closed
				Intent help = shadowOf(main).getNextStartedActivity();
				// Answers the first-run help screen with RESULT_OK so loading can go on.
				if (help != null) shadowOf(main).receiveResult(help, Activity.RESULT_OK, null);
			} else if (layer.getChildByTag(6) == null) { // the bamboo menu's music channel, entered the first time
				// Opens the bamboo menu and, after a settle, activates its item with tag 0.
				layer.magicBambooClick();
				StartApp.settle(1500);
				((CCMenuItem) ((CCMenu) ReflectionHelpers.getField(layer, "mMagicMenu")).getChildByTag(0)).activate();
			} else {
				// Once the layer holds the child with tag 6, the next started intent is the
				// channel's guide.
				started = shadowOf(main).getNextStartedActivity();
			}
		}
		Activity guide = StartApp.follow(started, 20000); // until it closes
		assertTrue(guide instanceof SubGuideActivity && guide.isFinishing());
		assertEquals(3, (int) ReflectionHelpers.getField(guide, "pageIndex")); // the last of the music guide's 4 pages
		// The flag is false after one showing, so the guide appears only once.
		assertFalse(app.getSharedPreferences("TalkingPanda", 0).getBoolean("firstnotify_subscene", true)); // once
		SubjectScene channel = (SubjectScene) layer.getChildByTag(6);
		// Both the channel and its list must be visible after the guide closes.
		assertTrue(channel.getVisible() && channel.mList.getVisible());
	}

	@Test
	public void theKnowledgePageShowsItsContent() {
		StartApp.host();
		PandaApp.getUserInfo().setUid("100077"); // a parent who has logged in
		ActivityKnowledge teach = Robolectric.buildActivity(ActivityKnowledge.class).setup().get();
		type(teach, R.id.et_question, "What do pandas eat?");
		type(teach, R.id.et_answer, "Bamboo");
		// The 1500 ms wait lets the added question and answer reach the service.
		teach.findViewById(R.id.button_add).performClick();
		StartApp.settle(1500);

		// on another phone: the answer tab lists what the service holds, after "load more"
		new File(KnowledgeManage.getInstance().getSavePath()).delete();
		// A second page without the local save file shows only what the service returns.
		ActivityKnowledge other = Robolectric.buildActivity(ActivityKnowledge.class).setup().get();
		other.findViewById(R.id.textview_answer).performClick();
		ListView list = (ListView) other.findViewById(R.id.list);
		// Before loading, the list holds one item, which is clicked below.
		assertEquals(1, list.getAdapter().getCount());
		list.performItemClick(null, 0, 0);
		StartApp.settle(1500);
		assertEquals(View.VISIBLE, list.getVisibility());
		String screen = StartApp.describe(other);
		// Fails with the screen text as the message when the question or answer is missing.
		assertTrue(screen, screen.contains("What do pandas eat?") && screen.contains("Bamboo"));
	}

	@Test
	public void shareHandsTheShareInfoToShareSdkAndReportsCompletion() {
		JSONObject data = StartApp.host().data();
		// The share page reads its content from this static field when it is built.
		PandaApplication.TheShareInfo = new ShareHelper.ShareInfo("Panda song", "Listen!", "http://app.example/s/7",
				true, "msg-7");
		Robolectric.buildActivity(ShareActivity.class).setup();
		StartApp.settle(1500);
		// The fake server counts completed shares under the id given above; exactly one is
		// expected.
		assertEquals(1, data.getJSONObject("subject").getJSONObject("shares").getIntValue("msg-7"));
	}
}
