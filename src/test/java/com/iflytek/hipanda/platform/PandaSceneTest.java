package com.iflytek.hipanda.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.speech.tts.TextToSpeech;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.StartApp;
import com.iflytek.hipanda.platform.common.data.PlayItem;
import com.iflytek.hipanda.platform.common.data.LevelInfo;
import com.iflytek.hipanda.platform.common.data.Question;
import com.iflytek.hipanda.platform.common.util.io.DateUtil;
import com.iflytek.hipanda.platform.main.PandaMain;
import com.iflytek.hipanda.platform.main.control.ButtonSprite;
import com.iflytek.hipanda.platform.main.scene.layer.background.SleepModuleBackgroundLayer;
import com.iflytek.hipanda.platform.main.scene.layer.background.StudyModuleBackgroundLayer;
import com.iflytek.hipanda.platform.main.scene.layer.front.ChallengeViewLayer;
import com.iflytek.hipanda.platform.main.scene.layer.front.PoetryMatchLayer;
import com.iflytek.hipanda.platform.main.component.TextPopup;
import com.iflytek.hipanda.platform.main.scene.PandaScene;
import com.iflytek.hipanda.platform.main.scene.layer.MainLayer;
import com.iflytek.hipanda.platform.main.scene.layer.TouchLayer;
import com.iflytek.hipanda.platform.main.scene.layer.background.GameModuleBackgroundLayer;
import com.iflytek.hipanda.platform.main.view.Talker;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItem;
import org.cocos2d.nodes.b;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

/** The panda scene (platform.main.PandaMain) in each mode home starts it with, run by the director's loop. */
@RunWith(RobolectricTestRunner.class)
public class PandaSceneTest {

	private ActivityController<PandaMain> controller;

	/** Starts PandaMain as home's button does (view/AnimEntrance.openChildModule) and runs the scene until built. */
	private PandaScene open(String module) {
		StartApp.host();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PandaMain.class);
		intent.putExtra("CHILD_MODE_MODULE", module);
		intent.putExtra("UID", "");
		controller = Robolectric.buildActivity(PandaMain.class, intent).setup();
		until(() -> PandaScene.getInstance().getBackgroundLayer() != null, 5000);
		PandaScene scene = PandaScene.getInstance();
		assertTrue(b.h().f() == scene);
		assertTrue(scene.getChildren().contains(scene.getMainLayer()));
		assertTrue(scene.getTouchLayer() != null && scene.getChildren().contains(scene.getTouchLayer()));
		return scene;
	}

	@After
	public void close() {
		System.clearProperty("hipanda.speech.text");
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	/** Runs the main looper (the director's ticks) until the condition holds or the time is over. */
	static boolean until(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			StartApp.settle(100);
			startSpeechEngine();
		}
		return true;
	}

	private static final Set<TextToSpeech> STARTED = Collections.newSetFromMap(new IdentityHashMap<>());

	/** The host's text-to-speech engine: Robolectric never reports a TextToSpeech ready, a device's engine does. */
	static void startSpeechEngine() {
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
		if (tts != null && STARTED.add(tts)) {
			ShadowTextToSpeech shadow = Shadow.extract(tts);
			shadow.getOnInitListener().onInit(TextToSpeech.SUCCESS);
		}
	}

	static String bubble(boolean left) {
		TextPopup pop = PandaScene.getInstance().getTouchLayer().getTextPop(left);
		return pop.getVisible() ? (String) ReflectionHelpers.getField(pop, "mText") : null;
	}

	@Test
	public void talkAnswersWhatTheChildSaysAndHandlesSilence() {
		PandaScene scene = open("CHILD_MODE_MOUDLE_PLAY");
		GameModuleBackgroundLayer game = (GameModuleBackgroundLayer) scene.getBackgroundLayer();
		Talker talker = scene.getMainLayer().getTalker();
		until(() -> game.getTalkSprite() != null && scene.getPanda().getHeadClickable(), 5000);

		System.setProperty("hipanda.speech.text", "熊宝你好");
		game.getTalkSprite().activate();
		assertTrue(until(() -> scene.getPlayer().getCurrentItem() != null && bubble(true) != null, 5000));
		PlayItem answer = scene.getPlayer().getCurrentItem();
		assertEquals("熊宝你好", answer.getTitle());
		assertEquals("熊宝你好", bubble(true));
		assertEquals(Talker.TalkingState.Free, talker.getTalkingState());

		System.clearProperty("hipanda.speech.text");
		until(() -> scene.getPanda().getHeadClickable(), 3000);
		game.getTalkSprite().activate();
		String[] noInput = RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.error_no_input);
		assertTrue(until(() -> Arrays.asList(noInput).contains(bubble(false)), 5000));
		assertEquals(Talker.TalkingState.Free, talker.getTalkingState());
	}

	@Test
	public void studyMarksARightAndAWrongAnswer() {
		PandaScene scene = open("CHILD_MODE_MOUDLE_STUDY");
		StudyModuleBackgroundLayer study = (StudyModuleBackgroundLayer) scene.getBackgroundLayer();
		assertTrue(until(() -> scene.getFrontLayer() instanceof ChallengeViewLayer
				&& ((List<?>) ReflectionHelpers.getField(scene.getFrontLayer(), "mGameList")).size() > 0, 5000));
		List<ButtonSprite> levels = ReflectionHelpers.getField(scene.getFrontLayer(), "mGameList");

		// level 1: the questions come from the server; the child answers the first one right, the second wrong
		System.setProperty("hipanda.speech.text", "疑是地上霜");
		levels.get(0).activate();
		assertTrue(until(() -> question(study, 0) == Question.QuestionState.right, 15000));
		assertEquals("床前明月光，下一句是什么？", ((LevelInfo) ReflectionHelpers.getField(study, "mLevelInfo"))
				.getQuestions().get(0).getQuestion());
		System.setProperty("hipanda.speech.text", "我不知道");
		// the level ends with one right and one wrong answer on the board, and the result page
		assertTrue(until(() -> scene.getFrontLayer() instanceof PoetryMatchLayer, 15000));
		assertEquals("1", text(study, "rightLabel"));
		assertEquals("1", text(study, "wrongLabel"));
	}

	/** The text a label of the layer shows. */
	static String text(Object layer, String label) {
		return ReflectionHelpers.getField(ReflectionHelpers.getField(layer, label), "text");
	}

	static Question.QuestionState question(StudyModuleBackgroundLayer study, int i) {
		LevelInfo level = ReflectionHelpers.getField(study, "mLevelInfo");
		return level == null || level.getQuestions().size() <= i ? null : level.getQuestions().get(i).getQestionState();
	}

	@Test
	public void sleepBedtimeTimerLocksTheScene() {
		PandaScene scene = open("CHILD_MODE_MOUDLE_SLEEP");
		SleepModuleBackgroundLayer sleep = (SleepModuleBackgroundLayer) scene.getBackgroundLayer();
		// the go-to-bed schedule: the panda calls the child to bed and the bedtime tip plays
		assertTrue(until(() -> "宝宝该睡觉了，快来和熊宝一起听着故事进入梦乡吧！".equals(bubble(false)), 5000));

		// the parents set a bedtime timer: the scene goes dark and locks
		item(sleep, "mParentSetting").activate();
		StartApp.settle(300);
		View settings = ReflectionHelpers.getField(sleep, "mParentSettingView");
		assertEquals(View.VISIBLE, settings.getVisibility());
		settings.findViewById(R.id.parent_setting_timing_time).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.parent_setting_timing_dialog_confirm).performClick();
		assertEquals("倒计时: " + DateUtil.formatDuration(600),
				((TextView) settings.findViewById(R.id.parent_setting_timing_info)).getText().toString());
		assertTrue(locked(sleep));

		// unlocked, the scene locks itself again after 15 idle seconds of the director's loop
		item(sleep, "mLock").activate();
		assertFalse(locked(sleep));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertFalse(locked(sleep));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertTrue(locked(sleep));
	}

	static CCMenuItem item(Object layer, String menu) {
		return (CCMenuItem) ((CCMenu) ReflectionHelpers.getField(layer, menu)).getChildren().get(0);
	}

	static boolean locked(SleepModuleBackgroundLayer sleep) {
		return (Boolean) ReflectionHelpers.getField(sleep, "mIsInSleepMode")
				&& ((CCMenu) ReflectionHelpers.getField(sleep, "mLock")).getVisible();
	}
}
