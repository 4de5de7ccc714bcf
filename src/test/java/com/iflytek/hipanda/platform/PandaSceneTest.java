package com.iflytek.hipanda.platform;

import static com.iflytek.hipanda.platform.PandaScenes.bubble;
import static com.iflytek.hipanda.platform.PandaScenes.draw;
import static com.iflytek.hipanda.platform.PandaScenes.field;
import static com.iflytek.hipanda.platform.PandaScenes.item;
import static com.iflytek.hipanda.platform.PandaScenes.locked;
import static com.iflytek.hipanda.platform.PandaScenes.loop;
import static com.iflytek.hipanda.platform.PandaScenes.mountSdCard;
import static com.iflytek.hipanda.platform.PandaScenes.open;
import static com.iflytek.hipanda.platform.PandaScenes.openDownload;
import static com.iflytek.hipanda.platform.PandaScenes.question;
import static com.iflytek.hipanda.platform.PandaScenes.says;
import static com.iflytek.hipanda.platform.PandaScenes.text;
import static com.iflytek.hipanda.platform.PandaScenes.until;
import static com.iflytek.hipanda.platform.PandaScenes.upAndDown;
import static com.iflytek.hipanda.platform.PandaScenes.untilExit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.StartApp;
import com.iflytek.hipanda.platform.common.data.LevelInfo;
import com.iflytek.hipanda.platform.common.data.Question.QuestionState;
import com.iflytek.hipanda.platform.common.util.PrefsUtil;
import com.iflytek.hipanda.platform.common.util.io.DateUtil;
import com.iflytek.hipanda.platform.main.PandaMain;
import com.iflytek.hipanda.platform.main.control.ButtonSprite;
import com.iflytek.hipanda.platform.main.scene.PandaScene;
import com.iflytek.hipanda.platform.main.scene.layer.background.GameModuleBackgroundLayer;
import com.iflytek.hipanda.platform.main.scene.layer.background.SleepModuleBackgroundLayer;
import com.iflytek.hipanda.platform.main.scene.layer.background.StudyModuleBackgroundLayer;
import com.iflytek.hipanda.platform.main.scene.layer.front.AnimDownloadLayer;
import com.iflytek.hipanda.platform.main.scene.layer.front.ChallengeViewLayer;
import com.iflytek.hipanda.platform.main.scene.layer.front.PoetryMatchLayer;
import com.iflytek.hipanda.platform.main.view.Panda;
import com.iflytek.hipanda.platform.main.view.Talker;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.cocos2d.menus.CCMenu;
import org.cocos2d.nodes.CCDirector;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The panda scene in each mode that home starts it in, driven by the director's loop on the main looper. */
@RunWith(RobolectricTestRunner.class)
public class PandaSceneTest {

	/**
	 * Null when open failed before returning, so close skips the activity teardown.
	 */
	private ActivityController<PandaMain> main;

	@After
	public void close() {
		// The recognizer hears whatever text this property holds, so clearing it keeps a test's
		// words out of the next test.
		System.clearProperty("hipanda.speech.text");
		if (main != null) {
			main.pause().stop().destroy();
		}
	}

	@Test
	public void talkAnswersWhatTheChildSaysHandlesNoMatchAndSilence() {
		main = open("CHILD_MODE_MOUDLE_PLAY", GameModuleBackgroundLayer.class);
		PandaScene scene = PandaScene.getInstance();
		GameModuleBackgroundLayer game = (GameModuleBackgroundLayer) scene.getBackgroundLayer();
		Talker talker = scene.getMainLayer().getTalker();
		// The talk button is only activated once the sprite exists and the panda accepts touches
		// on its head.
		assertTrue(until(() -> game.getTalkSprite() != null && scene.getPanda().getHeadClickable(), 10000));

		// Set before the button is activated: the recognizer reads the property when the talk
		// starts.
		System.setProperty("hipanda.speech.text", "熊宝你好");
		game.getTalkSprite().activate();
		assertTrue(until(() -> scene.getPlayer().getCurrentItem() != null && bubble(true) != null, 10000));
		assertEquals("熊宝你好", bubble(true));
		assertEquals("熊宝你好", scene.getPlayer().getCurrentItem().getTitle()); // the answer the panda says
		assertEquals(Talker.TalkingState.Free, talker.getTalkingState());

		assertTrue(says(game, "打太极。")); // an order (anim_taiji_order): the panda plays it once downloaded, no chat
		// An order plays an animation instead of a chat answer, so the player's item keeps a title
		// other than the spoken text.
		assertFalse("打太极。".equals(scene.getPlayer().getCurrentItem().getTitle()));
		assertTrue(says(game, "我爱吃面条")); // an answer that holds a keyword (anim_noodle_key) plays its animation
		assertEquals(91, talker.getKeyAnimationId());

		// heard, but nothing the understanding can answer ("no match"): the panda says its error prompt
		System.setProperty("hipanda.speech.text", "。");
		game.getTalkSprite().activate();
		List<String> noMatch = Arrays.asList(CCDirector.theApp.getResources().getStringArray(R.array.error_network));
		assertTrue(until(() -> noMatch.contains(bubble(false)), 10000));
		assertEquals(Talker.TalkingState.Free, talker.getTalkingState());

		// nothing recognized: the panda asks the child to speak
		System.clearProperty("hipanda.speech.text");
		game.getTalkSprite().activate();
		List<String> noInput = Arrays.asList(CCDirector.theApp.getResources().getStringArray(R.array.error_no_input));
		assertTrue(until(() -> noInput.contains(bubble(false)), 10000));
		assertEquals(Talker.TalkingState.Free, talker.getTalkingState());
	}

	@Test
	public void studyMarksAnswersAndCountsDownTheStarsOfAnAllRightLevel() {
		main = open("CHILD_MODE_MOUDLE_STUDY", StudyModuleBackgroundLayer.class);
		PandaScene scene = PandaScene.getInstance();
		StudyModuleBackgroundLayer study = (StudyModuleBackgroundLayer) scene.getBackgroundLayer();
		// The level buttons are only read once the challenge layer holds at least one, so
		// levels.get(0) cannot fail.
		assertTrue(until(() -> scene.getFrontLayer() instanceof ChallengeViewLayer
				&& ((List<?>) field(scene.getFrontLayer(), "mGameList")).size() > 0, 10000));
		List<ButtonSprite> levels = field(scene.getFrontLayer(), "mGameList");

		// level 1's questions come from the server; the child answers the first one right, the second wrong
		System.setProperty("hipanda.speech.text", "疑是地上霜");
		levels.get(0).activate();
		assertTrue(until(() -> question(study, 0) == QuestionState.right, 20000));
		assertEquals("床前明月光，下一句是什么？", ((LevelInfo) field(study, "mLevelInfo")).getQuestions().get(0)
				.getQuestion());
		// Set while the level goes on, so the second question hears this text and is marked wrong.
		System.setProperty("hipanda.speech.text", "我不知道");
		// the level ends with one right and one wrong answer on the board, and the result page
		assertTrue(until(() -> scene.getFrontLayer() instanceof PoetryMatchLayer, 20000));
		// One right and one wrong, one for each answer given above.
		assertEquals("1", text(study, "rightLabel"));
		assertEquals("1", text(study, "wrongLabel"));

		// the child plays the level again and answers both right (the server's data gives both the same answer, as
		// the recognizer hears one text): three stars, counted down on the result page
		JSONObject second = StartApp.host().data().getJSONObject("sceneGames").getJSONObject("1002").getJSONArray("1")
				.getJSONObject(1);
		String answer = second.getString("answer");
		second.put("answer", "疑是地上霜");
		System.setProperty("hipanda.speech.text", "疑是地上霜");
		PoetryMatchLayer result = (PoetryMatchLayer) scene.getFrontLayer();
		((ButtonSprite) result.getChildByTag(PoetryMatchLayer.TAG_MENU).getChildByTag(1)).activate();
		// The old result layer still passes the instanceof check, so only a different layer whose
		// star count has reached 0 shows that the countdown is done.
		assertTrue(until(() -> scene.getFrontLayer() instanceof PoetryMatchLayer && scene.getFrontLayer() != result
				&& (Integer) field(scene.getFrontLayer(), "mStarCount") == 0, 20000));
		// Put back once the second result page is up.
		second.put("answer", answer);
		assertEquals("2", text(study, "rightLabel"));
		assertEquals(PoetryMatchLayer.TAG_STAR_THREE, (int) field(scene.getFrontLayer(), "mCurStarTag"));
		assertEquals("local score9", field(scene.getFrontLayer().getChildByTag(PoetryMatchLayer.TAG_LABEL_LOCAL), "text"));
	}

	@Test
	public void sleepBedtimeTimerLocksTheScene() {
		main = open("CHILD_MODE_MOUDLE_SLEEP", SleepModuleBackgroundLayer.class);
		SleepModuleBackgroundLayer sleep = (SleepModuleBackgroundLayer) PandaScene.getInstance().getBackgroundLayer();
		// the go-to-bed schedule: the panda calls the child to bed (and the bedtime tip plays)
		assertTrue(until(() -> "宝宝该睡觉了，快来和熊宝一起听着故事进入梦乡吧！".equals(bubble(false)), 10000));

		// the parents set a bedtime timer: the scene goes dark and locks
		item(sleep, "mParentSetting").activate();
		// Lets the director's loop run so the settings view is shown before its visibility is
		// read.
		StartApp.settle(300);
		View settings = field(sleep, "mParentSettingView");
		assertEquals(View.VISIBLE, settings.getVisibility());
		settings.findViewById(R.id.parent_setting_timing_time).performClick();
		// The timing dialog is confirmed without a change, so its preset timer is the one shown
		// below.
		ShadowDialog.getLatestDialog().findViewById(R.id.parent_setting_timing_dialog_confirm).performClick();
		assertEquals("倒计时: " + DateUtil.formatDuration(600),
				((TextView) settings.findViewById(R.id.parent_setting_timing_info)).getText().toString());
		assertTrue(locked(sleep));

		// unlocked, the scene locks itself again after 15 idle seconds of the director's loop
		item(sleep, "mLock").activate();
		assertFalse(locked(sleep));
		// 10 seconds of looper time: short of the 15 idle seconds, the scene stays unlocked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertFalse(locked(sleep));
		// 6 more seconds, 16 in all, passes 15 and locks the scene.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertTrue(locked(sleep));
	}

	@Test
	public void sleepStoriesCountDownToTheAppsExit() {
		main = open("CHILD_MODE_MOUDLE_SLEEP", SleepModuleBackgroundLayer.class);
		SleepModuleBackgroundLayer sleep = (SleepModuleBackgroundLayer) PandaScene.getInstance().getBackgroundLayer();
		assertTrue(until(() -> field(sleep, "mParentSettingView") != null, 10000));
		View settings = field(sleep, "mParentSettingView");
		// the server's bedtime stories; the panda goes to bed and the parents' settings open and play them
		assertTrue(until(() -> ((ListView) settings.findViewById(R.id.parent_setting_story_list)).getAdapter()
				.getCount() == 2 && settings.getVisibility() == View.VISIBLE
				&& PandaScene.getInstance().getPlayer().getCurrentItem() != null, 10000));
		// The first of the server's two stories plays first.
		assertEquals("Little Star Goes to Sleep", PandaScene.getInstance().getPlayer().getCurrentItem().getTitle());

		// the parents allow one story: the count goes down as the story ends, and the app exits
		settings.findViewById(R.id.parent_setting_timing_num).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.parent_setting_timing_dialog_confirm).performClick();
		TextView info = settings.findViewById(R.id.parent_setting_timing_info);
		assertEquals("倒计时: 1首", info.getText().toString());
		// untilExit is needed because the app ends with System.exit once the count is used up.
		assertTrue(untilExit(() -> main.get().isFinishing(), 10000));
		assertEquals("倒计时: 0 / 1首", info.getText().toString());
	}

	@Test
	public void sleepStoriesUntickedInPickingStayUntickedAcrossTheTabs() {
		main = open("CHILD_MODE_MOUDLE_SLEEP", SleepModuleBackgroundLayer.class);
		SleepModuleBackgroundLayer sleep = (SleepModuleBackgroundLayer) PandaScene.getInstance().getBackgroundLayer();
		assertTrue(until(() -> field(sleep, "mParentSettingView") != null, 10000));
		View settings = field(sleep, "mParentSettingView");
		ListView list = settings.findViewById(R.id.parent_setting_story_list);
		assertTrue(until(() -> list.getAdapter().getCount() == 2 && settings.getVisibility() == View.VISIBLE, 10000));

		// the parents pick stories: both of the playlist are ticked; they untick the first, look at the downloaded
		// ones and come back
		settings.findViewById(R.id.btn_pick_story).performClick();
		// Both rows must be laid out as children before getChildAt(0) and getChildAt(1) are read.
		assertTrue(until(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2, 10000));
		list.getChildAt(0).findViewById(R.id.parent_setting_list_item_selectionbox).performClick();
		settings.findViewById(R.id.btn_downloaded_story).performClick();
		// Going to the downloaded tab and back rebuilds the rows, so the box state checked below
		// comes from the kept selection, not from the old rows.
		settings.findViewById(R.id.btn_recommended_story).performClick();
		assertTrue(until(() -> list.getAdapter().getCount() == 2 && list.getChildCount() == 2, 10000));
		assertFalse(((CheckBox) list.getChildAt(0).findViewById(R.id.parent_setting_list_item_selectionbox)).isChecked());
		assertTrue(((CheckBox) list.getChildAt(1).findViewById(R.id.parent_setting_list_item_selectionbox)).isChecked());
		settings.findViewById(R.id.parent_setting_confirm).performClick(); // the playlist: the ticked story
		// After confirming, the list holds only the story that stayed ticked.
		assertEquals(1, list.getAdapter().getCount());
	}

	@Test
	public void playDownloadsTheAnimationPackage() {
		mountSdCard();
		main = open("CHILD_MODE_MOUDLE_PLAY", GameModuleBackgroundLayer.class);
		GameModuleBackgroundLayer game = (GameModuleBackgroundLayer) PandaScene.getInstance().getBackgroundLayer();
		AnimDownloadLayer download = openDownload(game);

		// the server lacks the package: the layer says so and offers the download again
		JSONObject packages = StartApp.host().data().getJSONObject("animPackages");
		// The removed entry is kept so that it can be put back for the second attempt.
		Object files = packages.remove("anim4.0.zip");
		item(download, "mAnimDownloadButtonSprite").activate();
		assertTrue(until(() -> game.mDownloadFlag == 5, 10000));
		// After the flag changes, one more run of the loop lets the label and menus update before
		// they are read.
		StartApp.settle(100);
		assertEquals("下载出错!请稍后重试", text(download, "mMessageLabel"));
		assertTrue(((CCMenu) field(download, "mAnimDownloadButtonSprite")).getVisible());

		// with the package on the server, it is downloaded and unpacked, and the panda's gestures are unlocked
		packages.put("anim4.0.zip", files);
		item(download, "mAnimDownloadButtonSprite").activate();
		assertTrue(until(() -> game.mDownloadFlag == 2, 10000));
		StartApp.settle(100);
		assertTrue(((CCMenu) field(download, "mAnimDownloadFinishSprite")).getVisible());
		// The unpacked package lands under the gesture path the class took when it was first
		// loaded, on the mounted card.
		assertTrue(new File(GameModuleBackgroundLayer.GESTURE_SAVE_PATH, "taiji/shapes/shape1.pic").exists());
		assertTrue(PrefsUtil.getBoolean2(CCDirector.theApp, "gesture_download_finish_flag", false));
		assertTrue(((CCMenu) field(game, "mCheatsSprite")).getVisible());
	}

	@Test
	public void drawingALoopOnThePandaPlaysTheDownloadedAnimation() {
		mountSdCard();
		main = open("CHILD_MODE_MOUDLE_PLAY", GameModuleBackgroundLayer.class);
		Panda panda = PandaScene.getInstance().getPanda();
		assertTrue(until(panda::isReady, 10000));
		// Drawn before any package is downloaded: no action may start, and nothing may throw.
		draw(loop(80)); // no package downloaded: a loop drawn on the panda plays nothing, and the scene goes on
		assertNull(panda.getAction(Panda.TAG_ACTION));
		// downloaded, the loop plays the package's animation whose config names the loop's symbol (taiji, 93)
		item(openDownload((GameModuleBackgroundLayer) PandaScene.getInstance().getBackgroundLayer()),
				"mAnimDownloadButtonSprite").activate();
		assertTrue(until(() -> PrefsUtil.getBoolean2(CCDirector.theApp, "gesture_download_finish_flag", false), 10000));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)); // the panda takes one stroke in 2 seconds
		draw(loop(80));
		// The loop drawn on the panda gives 93.
		assertEquals(93, panda.getCurAction());
		assertNotNull(panda.getAction(Panda.TAG_ACTION));
		// a stroke that no animation of the package answers (up and down) plays nothing
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		draw(upAndDown());
		assertNull(panda.getAction(Panda.TAG_ACTION));
	}
}
