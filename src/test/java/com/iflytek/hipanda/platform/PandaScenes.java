package com.iflytek.hipanda.platform;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.os.SystemClock;
import android.speech.tts.TextToSpeech;
import android.view.MotionEvent;
import android.view.View;

import com.iflytek.hipanda.StartApp;
import com.iflytek.hipanda.platform.common.data.LevelInfo;
import com.iflytek.hipanda.platform.common.data.NLPResult;
import com.iflytek.hipanda.platform.common.data.Question.QuestionState;
import com.iflytek.hipanda.platform.common.util.io.MediaCache;
import com.iflytek.hipanda.platform.main.PandaMain;
import com.iflytek.hipanda.platform.main.component.TextPopup;
import com.iflytek.hipanda.platform.main.scene.PandaScene;
import com.iflytek.hipanda.platform.main.scene.layer.background.GameModuleBackgroundLayer;
import com.iflytek.hipanda.platform.main.scene.layer.background.SleepModuleBackgroundLayer;
import com.iflytek.hipanda.platform.main.scene.layer.background.StudyModuleBackgroundLayer;
import com.iflytek.hipanda.platform.main.scene.layer.front.AnimDownloadLayer;
import com.iflytek.hipanda.platform.main.view.Talker;

import java.io.File;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.CCDirector;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

/** Runs the panda scene (platform.main.PandaMain) for the scene tests and reads its nodes. */
public final class PandaScenes {

	private PandaScenes() {
	}

	/**
	 * Starts PandaMain as home's buttons do (view/AnimEntrance.openChildModule), runs the director's loop until the
	 * scene holds its layers: the mode's background layer, the main layer (talker) and the touch layer (bubbles).
	 */
	static ActivityController<PandaMain> open(String module, Class<?> background) {
		// The host is started before the activity is built, so the scene's first requests find
		// their server data.
		StartApp.host();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PandaMain.class);
		intent.putExtra("CHILD_MODE_MODULE", module);
		intent.putExtra("UID", "");
		ActivityController<PandaMain> controller = Robolectric.buildActivity(PandaMain.class, intent).setup();
		// The scene is ready only once it holds the mode's background layer as a child and the
		// director's f() returns it.
		assertTrue(until(() -> background.isInstance(PandaScene.getInstance().getBackgroundLayer())
				&& CCDirector.sharedDirector().f() == PandaScene.getInstance()
				&& PandaScene.getInstance().getChildren().contains(PandaScene.getInstance().getBackgroundLayer()), 10000));
		PandaScene scene = PandaScene.getInstance();
		assertTrue(scene.getChildren().contains(scene.getMainLayer()));
		assertTrue(scene.getChildren().contains(scene.getTouchLayer()));
		return controller;
	}

	/**
	 * Mounts the device's SD card: the same one in each test of the class, the one whose paths the app's statics
	 * (MediaCache, GameModuleBackgroundLayer) took when they were first loaded, as on a device.
	 */
	static void mountSdCard() {
		// Both the state and the directory are set: the app writes to the card only when it is
		// mounted.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The card's root is the grandparent of MediaCache.animationDir. For ".../sd/a/b" the root
		// is ".../sd", so the paths the statics already took stay on this card.
		ShadowEnvironment.setExternalStorageDirectory(new File(MediaCache.animationDir).getParentFile().getParentFile()
				.toPath());
	}

	/** Runs the main looper (the director's ticks, network answers) until the condition holds or time is over. */
	static boolean until(BooleanSupplier condition, long millis) {
		// Wall-clock time, not looper time: each pass runs 100 ms of the looper, so a 10000 ms
		// limit is about 100 passes or fewer.
		long end = System.currentTimeMillis() + millis;
		// The condition is checked first, so one that already holds returns at once without
		// running the looper.
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			StartApp.settle(100);
			// Called on every pass because the app may create its TextToSpeech only after the loop
			// has run.
			startSpeechEngine();
		}
		return true;
	}

	/** As until, with the app's exit (System.exit, which would end the test JVM) failing with a SecurityException. */
	static boolean untilExit(BooleanSupplier condition, long millis) {
		SecurityManager before = System.getSecurityManager();
		// checkPermission allows everything, so only exit is refused while the loop runs.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(java.security.Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("System.exit(" + status + ")");
			}
		});
		try {
			return until(condition, millis);
		} finally {
			// Restored even when the condition fails or throws, so a later test's exit check is
			// the JVM's own.
			System.setSecurityManager(before);
		}
	}

	/**
	 * Keyed by identity, so each engine gets its onInit exactly once, even if it defines equals.
	 */
	private static final Set<TextToSpeech> STARTED = Collections.newSetFromMap(new IdentityHashMap<>());

	/** The host's text-to-speech engine: Robolectric never reports a TextToSpeech ready, a device's engine does. */
	static void startSpeechEngine() {
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		if (tts != null && STARTED.add(tts)) {
			ShadowTextToSpeech shadow = Shadow.extract(tts);
			shadow.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		}
	}

	/**
	 * Draws a stroke through the points (x,y pairs) as a finger does on the view the director shows the scene in
	 * (it hands the touches to the scene's touch layer): down at the first point, moves, up at the last.
	 */
	public static void draw(float... xy) {
		View view = ReflectionHelpers.getField(CCDirector.sharedDirector(), "glView");
		long down = SystemClock.uptimeMillis();
		// xy must hold x,y pairs: an odd length reads past the end. A single pair sends only a
		// down, never an up.
		for (int i = 0; i < xy.length; i += 2) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN
					: i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// Each point is 20 ms after the one before it (i grows by 2). A 33-point loop ends 640
			// ms after the down.
			MotionEvent event = MotionEvent.obtain(down, down + 10 * i, action, xy[i], xy[i + 1], 0);
			view.dispatchTouchEvent(event);
			event.recycle();
		}
	}

	/** The points of a loop of radius r around the middle of the scene (on the panda). */
	public static float[] loop(float r) {
		// 33 points from angle 0 to 2π in steps of π/16, so the last point meets the first and the
		// loop is closed.
		float[] xy = new float[66];
		for (int i = 0; i < 33; i++) {
			xy[2 * i] = CCDirector.sharedDirector().winSize().width / 2 + r * (float) Math.cos(Math.PI * i / 16);
			xy[2 * i + 1] = CCDirector.sharedDirector().winSize().height / 2 + r * (float) Math.sin(Math.PI * i / 16);
		}
		return xy;
	}

	/** The points of a line up and down the middle of the scene. */
	static float[] upAndDown() {
		// 15 points at the middle's x, from 7 to 7 twentieths of the height below and above the
		// middle (about ±0.35 of the height).
		float[] xy = new float[30];
		for (int i = 0; i < 15; i++) {
			xy[2 * i] = CCDirector.sharedDirector().winSize().width / 2;
			xy[2 * i + 1] = CCDirector.sharedDirector().winSize().height / 2 + (i - 7) * CCDirector.sharedDirector().winSize().height / 20;
		}
		return xy;
	}

	/** Opens the play scene's download layer with the scene's download button. */
	static AnimDownloadLayer openDownload(GameModuleBackgroundLayer game) {
		assertTrue(until(() -> field(game, "mAnimDownloadButtonSprite") != null, 10000));
		item(game, "mAnimDownloadButtonSprite").activate();
		return (AnimDownloadLayer) PandaScene.getInstance().getFrontLayer();
	}

	/** The child says this text to the panda (the talk button); true once the talker is free with its result. */
	static boolean says(GameModuleBackgroundLayer game, String text) {
		System.setProperty("hipanda.speech.text", text);
		game.getTalkSprite().activate();
		Talker talker = PandaScene.getInstance().getMainLayer().getTalker();
		// The talker must be free and its result must be this text. A free talker that still holds
		// the result of an earlier phrase does not count.
		return until(() -> talker.getTalkingState() == Talker.TalkingState.Free && field(talker, "result") != null
				&& text.equals(((NLPResult) field(talker, "result")).getIatText()), 10000);
	}

	/** The text of the panda's bubble (right) or the child's (left), null when it is not shown. */
	static String bubble(boolean left) {
		TextPopup pop = PandaScene.getInstance().getTouchLayer().getTextPop(left);
		// A hidden popup gives null even when it still holds text from before.
		return pop.getVisible() ? (String) ReflectionHelpers.getField(pop, "mText") : null;
	}

	/** The button of a layer's one-button menu (SpriteUtil.initMenuSprite). */
	static CCMenuItem item(Object layer, String menu) {
		// Takes the menu's first child: an empty menu throws.
		return (CCMenuItem) ((CCMenu) field(layer, menu)).getChildren().get(0);
	}

	/** The text a label of the layer shows. */
	static String text(Object layer, String label) {
		return ReflectionHelpers.getField(field(layer, label), "text");
	}

	/** The state of the study level's question i (null before the level has it). */
	static QuestionState question(StudyModuleBackgroundLayer study, int i) {
		LevelInfo level = field(study, "mLevelInfo");
		// Null before the level is loaded or while it has i questions or fewer.
		return level == null || level.getQuestions().size() <= i ? null : level.getQuestions().get(i).getQestionState();
	}

	/** The sleep scene is dark and locked (sleep mode, the lock button shown). */
	static boolean locked(SleepModuleBackgroundLayer sleep) {
		// Both must hold: sleep mode alone, with the lock button hidden, is not locked.
		return (Boolean) field(sleep, "mIsInSleepMode") && ((CCMenu) field(sleep, "mLock")).getVisible();
	}

	static <T> T field(Object owner, String name) {
		return ReflectionHelpers.getField(owner, name);
	}
}
