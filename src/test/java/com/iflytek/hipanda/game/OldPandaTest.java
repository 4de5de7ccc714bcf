package com.iflytek.hipanda.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.iflytek.hipanda.PandaApp;
import com.iflytek.hipanda.PandaMain;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.StartApp;
import com.iflytek.hipanda.SubjectScene;
import com.iflytek.hipanda.control.PagerView;
import com.iflytek.hipanda.game.data.Question;
import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.game.view.LayerMain;
import com.iflytek.hipanda.game.view.Panda;
import com.iflytek.hipanda.game.view.TextPopup;
import com.iflytek.hipanda.platform.PandaScenes;
import com.iflytek.hipanda.platform.main.control.ButtonSprite;
import com.iflytek.hipanda.service.FloatWindowService;
import com.iflytek.hipanda.subject.register.ActivityRegister;
import com.iflytek.hipanda.subject.score.ChallengeView;
import com.iflytek.hipanda.subject.score.CongratulationView;
import com.iflytek.hipanda.util.media.lePlayer.PlayState;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/** The older panda scene (root PandaMain on the cocos2d stand-in), as the floating player wakes it. */
@RunWith(RobolectricTestRunner.class)
public class OldPandaTest {
	private Application app;

	private SecurityManager before;

	private ActivityController<PandaMain> panda;

	/**
	 * Destroying PandaMain may call System.exit. The manager refuses that with a
	 * SecurityException, which is caught. The finally block puts the old manager back even if
	 * destroy throws anything else.
	 */
	@org.junit.After
	public void tearDown() {
		try {
			// panda stays null in a test that never woke the scene.
			if (panda != null) panda.pause().stop().destroy(); // the scene closes, as when the child leaves it
		} catch (SecurityException e) {
			// its System.exit, refused
		} finally {
			System.setSecurityManager(before);
		}
	}

	@Before
	public void setUp() {
		before = System.getSecurityManager();
		app = RuntimeEnvironment.getApplication();
		StartApp.host();
		System.setSecurityManager(new SecurityManager() {
			// An empty check lets every other permission through, including the manager's reset in
			// tearDown.
			public void checkPermission(java.security.Permission p) { }
			public void checkExit(int status) {
				throw new SecurityException("the app's exit would end the test JVM"); // PandaMain.onDestroy, CrashHandler
			}
		});
	}

	/** Starts the floating player and taps "wake the panda"; follows into the scene until it has loaded. */
	private PandaMain wake() {
		app.startService(new Intent(app, FloatWindowService.class));
		StartApp.settle(300);
		// The controller is a static field reached by name, and "close" is called through
		// reflection. Renaming either breaks wake().
		Object controller = ReflectionHelpers.getStaticField(
				com.iflytek.hipanda.service.FloatWindowManager.class, "controller");
		ReflectionHelpers.callInstanceMethod(controller, "close");
		// Closing the controller starts PandaMain on the application's context, so the started
		// intent is read from app, not from an activity.
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(PandaMain.class.getName(), started.getComponent().getClassName());
		panda = Robolectric.buildActivity(PandaMain.class, started).setup();
		PandaMain main = panda.get();
		long end = System.currentTimeMillis() + 12000; // loading, the panda wakes, then the bamboo menu is made
		// The scene counts as loaded once the bamboo menu exists; the loop gives up after 12 s.
		while (ReflectionHelpers.getField(main.gameScene.getMainLayer(), "mMagicMenu") == null
				&& System.currentTimeMillis() < end) {
			StartApp.settle(200);
			Intent guide = shadowOf(main).getNextStartedActivity();
			if (guide != null) // first run: the guide, then back to the scene
				shadowOf(main).receiveResult(guide, Activity.RESULT_OK, null);
		}
		return main;
	}

	@Test
	public void wakingThePandaBuildsTheSceneWithItsLayers() {
		PandaMain main = wake();
		GameScene scene = main.gameScene;
		assertSame(scene, org.cocos2d.nodes.CCDirector.sharedDirector().f()); // the director runs it
		assertFalse(scene.isInloading());
		assertTrue(scene.getChildren().contains(scene.getBackgroundLayer()));
		assertTrue(scene.getChildren().contains(scene.getMainLayer()));
		assertTrue(scene.getChildren().contains(scene.getTouchLayer()));
		assertNotNull(Panda.getPanda());
	}

	@Test
	public void bambooMusicOpensItsChannelListAndPlaysAnItem() {
		PandaMain main = wake();
		LayerMain layer = main.gameScene.getMainLayer();
		SubjectScene subject = openFromBamboo(layer, 0); // music
		assertEquals(10, subject.getSubject());
		subject.onClick(subject.mList, null); // the list button
		StartApp.settle(500);
		PagerView pager = subject.getPagerView();
		assertEquals(View.VISIBLE, pager.getVisibility());
		ListView list = pager.getPlayerView().findViewById(R.id.list);
		assertTrue(list.getCount() > 0); // the child's kept items, else the channel's items of the day from the server
		// Only the position is given, so the list's own click listener runs as for a tap.
		shadowOf(list).performItemClick(0);
		StartApp.settle(800);
		assertEquals(PlayState.Playing, pager.getPlayerView().getPlayState());
		assertSame(list.getAdapter().getItem(0), pager.getPlayerView().getCurrentItem());
	}

	@Test
	public void talkAnswersARecognizedSentence() {
		LayerMain layer = wake().gameScene.getMainLayer();
		// The recognizer takes this property as the sentence it hears. The finally block clears it
		// so later tests hear nothing.
		System.setProperty("hipanda.speech.text", "Where does the moon sleep");
		try {
			layer.OnTalkClick(); // tone, then the recognizer hears the sentence
			long end = System.currentTimeMillis() + 5000;
			// Buffering means the answer has started; the loop gives up after 5 s.
			while (layer.getMainPlayer().getPlayState() != PlayState.Buffering && System.currentTimeMillis() < end)
				StartApp.settle(200);
		} finally {
			System.clearProperty("hipanda.speech.text");
		}
		TextToSpeech tts = ReflectionHelpers.getField(layer.getMainPlayer(), "tts"); // the panda says its answer
		// Nothing calls onInit by itself in the test, so it is called by hand before the spoken
		// text is read.
		shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS); // the device's speech engine is ready
		assertEquals("Where does the moon sleep", shadowOf(tts).getLastSpokenText());
		TextPopup said = GameScene.getScene().getTouchLayer().getTextPop(false);
		assertEquals("Where does the moon sleep", ReflectionHelpers.getField(said, "mText"));
	}

	@Test
	public void talkGreetsBackAGreeting() {
		LayerMain layer = wake().gameScene.getMainLayer();
		org.cocos2d.nodes.CCNode touch = GameScene.getScene().getTouchLayer();
		System.setProperty("hipanda.speech.text", "熊宝你好"); // talk_partial_greet
		Object greeting = null;
		try {
			layer.OnTalkClick();
			long end = System.currentTimeMillis() + 5000;
			while (greeting == null && System.currentTimeMillis() < end) {
				StartApp.settle(200);
				// The greeting counts as shown once a CCParticleSnow child appears in the touch
				// layer.
				for (Object child : touch.getChildren())
					if (child instanceof org.cocos2d.particlesystem.CCParticleSnow) greeting = child;
			}
		} finally {
			System.clearProperty("hipanda.speech.text");
		}
		assertNotNull(greeting); // the greeting's snow of talk_greetings' picture, and no chat answer after it
		// addImage gives back the texture already cached for that path, so the same instance
		// proves the snow uses that picture.
		assertSame(org.cocos2d.nodes.CCTextureCache.sharedTextureCache().addImage("layoutres/greeting_hello.png"),
				ReflectionHelpers.getField(greeting, "texture"));
		StartApp.settle(500);
		// Free means no chat answer was played after the greeting.
		assertEquals(PlayState.Free, layer.getMainPlayer().getPlayState());
	}

	@Test
	public void challengeJudgesEachAnswerAndScoresTheLevel() throws InterruptedException {
		PandaMain main = wake();
		LayerMain layer = main.gameScene.getMainLayer();
		SubjectScene poetry = openFromBamboo(layer, 2); // poetry: its challenge is the server's level questions
		poetry.onClick(ReflectionHelpers.getField(poetry, "mGame"), null); // the challenge button
		StartApp.settle(300);
		// The level list is found under tag 17 and its buttons through the field mGameList. A
		// change of either name or tag breaks the lookup.
		ChallengeView levels = (ChallengeView) poetry.getChildByTag(17);
		List<ButtonSprite> buttons = ReflectionHelpers.getField(levels, "mGameList");
		levels.ClickCallback(buttons.get(0), null); // level 1
		// the child says the first question's answer to each of the two questions: right, then wrong
		List<Question> asked = new ArrayList<Question>();
		PandaApp.getScoreInfo().addScore(5); // points the child has: more than one of the game's other players
		// The same sentence is said to every question; it matches the first question's answer
		// only.
		CongratulationView done = answerLevel(poetry, layer, "疑是地上霜", asked, null);
		assertEquals(2, asked.size());
		assertEquals(Question.QuestionState.right, asked.get(0).getQestionState());
		assertEquals(Question.QuestionState.wrong, asked.get(1).getQestionState());
		// one of two right: no star, so the level's score is 0
		assertEquals("local score0", ReflectionHelpers.getField(done.getChildByTag(CongratulationView.TAG_LABEL_LOCAL), "text"));
		StartApp.settle(1000); // the server tells how many of the game's other players the child beat: one of two
		// Beating one of two players gives 1 / 2 = 50.
		assertEquals(50, PandaApp.getScoreInfo().poetryBeatCount);

		int score = PandaApp.getInstance().getTotalScore();
		// The first play's score of 0 does not pass the level.
		assertEquals(0, PandaApp.getInstance().getPassedLevel(1));

		CCMenu menu = (CCMenu) done.getChildByTag(CongratulationView.TAG_MENU);
		done.ClickCallback(menu.getChildByTag(1), null); // its replay button: the level again, answering each question right
		done = answerLevel(poetry, layer, null, asked, done);
		// The replay asks its questions anew, so they are added again, after the first two.
		assertEquals(4, asked.size()); // the level's questions, again from the server
		assertEquals(Question.QuestionState.right, asked.get(2).getQestionState());
		assertEquals(Question.QuestionState.right, asked.get(3).getQestionState());
		// all right: three stars, three points each, and the level is passed
		assertEquals("local score9", ReflectionHelpers.getField(done.getChildByTag(CongratulationView.TAG_LABEL_LOCAL), "text"));
		// Three stars times three points is 9, added to the total on top of the first play's 0.
		assertEquals(score + 9, PandaApp.getInstance().getTotalScore());
		assertEquals(1, PandaApp.getInstance().getPassedLevel(1));
	}

	/**
	 * Plays the challenge level until its congratulation (other than {@code before}) shows; the child says
	 * {@code said}, or each question's own answer when null. The questions asked are added to {@code asked}.
	 */
	private static CongratulationView answerLevel(SubjectScene poetry, LayerMain layer, String said,
			List<Question> asked, CongratulationView before) throws InterruptedException {
		CongratulationView done = null;
		try {
			long end = System.currentTimeMillis() + 20000;
			// The wait is for a congratulation other than before, compared by identity, so a
			// replay waits for the new one. The loop gives up after 20 s.
			while (((done = (CongratulationView) poetry.getChildByTag(18)) == null || done == before)
					&& System.currentTimeMillis() < end) {
				Question question = ReflectionHelpers.getField(layer.mTalker, "question");
				if (question != null && !asked.contains(question)) asked.add(question);
				// When no question is asked yet and said is null, the recognizer hears "".
				System.setProperty("hipanda.speech.text", said != null ? said : question != null ? question.getAnswer() : "");
				if (shadowOf(Looper.getMainLooper()).isIdle()) Thread.sleep(5); // the server's answers come meanwhile
				shadowOf(Looper.getMainLooper()).runOneTask(); // one step: the child hears each question before answering
				TextToSpeech tts = ReflectionHelpers.getField(layer.mTalker.player, "tts");
				// onInit is called only while the player is not yet ready, so it runs once for
				// each new engine.
				if (tts != null && !(Boolean) ReflectionHelpers.getField(layer.mTalker.player, "ttsReady"))
					shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS); // the speech engine is ready
			}
		} finally {
			System.clearProperty("hipanda.speech.text");
		}
		assertNotNull(done);
		// The identity check matters on a replay, where the old view is still there.
		assertTrue(done != before);
		StartApp.settle(200); // it enters the scene and shows the score
		return done;
	}

	@Test
	public void aPhotoChosenForTheChildShowsInTheScenesEmptyFrame() {
		PandaMain main = wake(); // the child has no photo yet: the scene's frame is empty
		// The child's info is cleared, so the frame starts without a photo.
		PandaApp.getUserInfo().clear();
		// The phone's number is the one the parent logs in with.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setLine1Number("13912345670");
		Robolectric.buildActivity(ActivityRegister.class, new Intent().putExtra("login_fragment", true)).setup().get()
				.findViewById(R.id.btn_forget_password).performClick(); // the parent logs in with the phone's number
		StartApp.settle(1500);
		// and edits the child's info: a name, and a photo of the gallery, cropped; then saves it
		ActivityRegister info = Robolectric.buildActivity(ActivityRegister.class).setup().get();
		info.findViewById(R.id.edit).performClick();
		((EditText) info.findViewById(R.id.name)).setText("Xiaoming");
		info.findViewById(R.id.avatar).performClick();
		Bitmap photo = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.PNG, 100, png);
		Uri picked = Uri.parse("content://media/external/images/media/1");
		// The resolver answers the picked Uri with the PNG bytes, so reading the picked picture
		// gets this photo.
		shadowOf(info.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
		// The gallery pick is answered first, then the crop; each result must match the next
		// started intent, in this order.
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picked));
		shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivity(), Activity.RESULT_OK,
				new Intent().putExtra("data", photo));
		info.findViewById(R.id.logout).performClick();
		StartApp.settle(1500);
		assertNotNull(main.gameScene.getBackgroundLayer().getChildByTag(1001)); // the frame shows the photo
	}

	@Test
	public void aStrokeOnThePandaGetsTheRecognizersAnswer() {
		wake();
		PandaScenes.draw(PandaScenes.loop(80)); // a loop: none of this scene's gestures, so the panda's default one
		assertEquals(33, Panda.getPanda().getCurAction());
	}

	/** Opens the bamboo menu and its item {@code index}; gives the subject scene once its buttons show. */
	private static SubjectScene openFromBamboo(LayerMain layer, int index) {
		// The wait lets the bamboo menu build before it is read by field name.
		layer.magicBambooClick();
		StartApp.settle(1500);
		CCMenu menu = ReflectionHelpers.getField(layer, "mMagicMenu");
		((CCMenuItem) menu.getChildByTag(index)).activate();
		StartApp.settle(1000);
		// The subject scene is found under tag 6. The loop then waits up to 8 s for its list
		// button to show.
		SubjectScene subject = (SubjectScene) layer.getChildByTag(6);
		long end = System.currentTimeMillis() + 8000; // the panda walks in, then the scene's buttons show
		while (!subject.mList.getVisible() && System.currentTimeMillis() < end) StartApp.settle(200);
		return subject;
	}
}
