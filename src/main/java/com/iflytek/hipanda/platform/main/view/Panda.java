/*
 * Draws the panda character and turns touches, shake spikes, recognised hand gestures and state
 * requests into frame animations. Config files are parsed on background loader threads into
 * mFrameActions, which maps each action id to a FrameAction. doSomeThing looks up that FrameAction
 * and, unless told to skip it, checks its priority against the running action. It then picks a
 * folder from getActionFolder or the external item list and hands off to runAnimation, which
 * builds a FlashAnimation whose end callback is cb_AnimationOnEnd. curAnimation is shared and read
 * and written under synObj. doSomeThing refuses every request until activate has set isReady.
 */
package com.iflytek.hipanda.platform.main.view;

import android.graphics.Rect;
import android.hardware.SensorEvent;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.game.flash.DebugLog;
import com.iflytek.hipanda.game.flash.FlashAnimalInfo;
import com.iflytek.hipanda.game.flash.FlashAnimation;
import com.iflytek.hipanda.game.flash.FlashShapeInfo;
import com.iflytek.hipanda.game.flash.FlashSprite;
import com.iflytek.hipanda.platform.audio.MusicPlayer;
import com.iflytek.hipanda.platform.common.content.AnimationConfigLoader;
import com.iflytek.hipanda.platform.common.data.PlayAnimationItem;
import com.iflytek.hipanda.platform.common.util.KeyValueCallback;
import com.iflytek.hipanda.platform.common.util.PrefsUtil;
import com.iflytek.hipanda.platform.common.util.io.EventTracker;
import com.iflytek.hipanda.platform.common.util.io.MediaCache;
import com.iflytek.hipanda.platform.common.util.io.ScreenUtil;
import com.iflytek.hipanda.platform.main.component.FrameAction;
import com.iflytek.hipanda.platform.main.scene.PandaScene;
import com.iflytek.hipanda.platform.main.scene.layer.background.GameModuleBackgroundLayer;
import com.iflytek.talking.soundkernel.Aitalk;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 绘制熊猫
 */
public class Panda extends FlashSprite {
	/**
	 * Log tag used by doSomeThing, isBusy and getAnimationId.
	 */
	public static final String TAG = "Panda";

	// 当前动画文件夹
	public String mCurActionFolder = PANDA_FREE_PATH;

	// 外接动画文件夹
	public AnimationConfigLoader mPlayAnimationProc;
	

	/**
	 * Created lazily by parseConfig; a later config line with the same id replaces the earlier
	 * entry, and lookups treat a null map as "no entry".
	 */
	public HashMap<Integer, FrameAction> mFrameActions = null;

	private FlashAnimalInfo segAnimalInfo = null;

	/**
	 * The animation currently running, or null when idle; getCurAction reports 0 in the null case,
	 * which gives priority 0 in comparedistinction.
	 */
	private FlashAnimation curAnimation = null;
	/**
	 * Only stored and returned through setHeadClickable/getHeadClickable.
	 */
	private boolean headEnable = false;
	/**
	 * Gesture throttle: onHandMove clears it and schedules updateGestureEnableSchedule for 2
	 * seconds later; gestures arriving while it is false are dropped.
	 */
	private boolean gestureEnable = true;

	/* 共享数据的回调接口，用于监听熊猫状态，自己处理逻辑 */
	KeyValueCallback mCallback;

	/**
	 * After this the constructor-style notifications are skipped, because every send is
	 * null-guarded.
	 */
	public void setCallbackToNull() {
		mCallback = null;
	}

	/**
	 * Hit rectangles are computed before the loader thread starts, and the thread runs in the
	 * background. "finish_init" therefore means construction is done, not that animation configs
	 * have finished loading.
	 */
	public Panda(KeyValueCallback callback) {
		super(PANDA_FREE_PATH, DEFAULT_ANIMATION_NAMAE);
		mCallback = callback;
		initRec();
		initFlashAnimalInfo();
		// The transparent texture is stretched to the whole window and centred, so the sprite
		// covers the screen that the hit rectangles are measured in.
		org.cocos2d.types.CGSize sz = org.cocos2d.nodes.CCDirector.sharedDirector().winSize();
		setTexture(org.cocos2d.nodes.CCTextureCache.sharedTextureCache().addImage(
				"layoutres/transparent_s.png",
				ScreenUtil.fixDensity(240)));
		setTextureRect(sz);
		setPosition(sz.width / 2, sz.height / 2);
		// Default offset is 2% of window height downward, e.g. 800 px tall gives -16, applied on
		// each runAnimation.
		mPandaOffSet_y = -0.02f * sz.height;

		mPlayAnimationProc = new AnimationConfigLoader();

		// 通知熊猫初始化完毕
		if (mCallback != null) {
			mCallback.onValueChanged("finish_init", null);
		}
	}

	/**
	 * Pixel offset added to the vertical position in runAnimation; changes show on the next
	 * animation started.
	 */
	private float mPandaOffSet_y = 0;

	/**
	 * percent is a fraction of window height, e.g. 0.05 on an 800 px window gives 40 px.
	 */
	public void setPandaOffSet_y(float percent) {
		mPandaOffSet_y = org.cocos2d.nodes.CCDirector.sharedDirector().winSize().height * percent;
	}

	/**
	 * Unlike stopAllActions() this keeps the current frame on screen, while still stopping music
	 * and exiting the current animation.
	 */
	public void pause() {
		stopAllActions(false);

	}

	/**
	 * Builds six hit rectangles around the window centre from design offsets times
	 * FlashShapeInfo.Scale. Example: centre (240,400), scale 1, gives head (150,290,330,518) and
	 * kyte (178,518,301,658).
	 */
	public void initRec() {
		org.cocos2d.types.CGSize sz = org.cocos2d.nodes.CCDirector.sharedDirector().winSize();
		float xCenter = sz.width / 2;
		float yCenter = sz.height / 2;

		// A Scale below 0.01 is taken as not yet set, so shape info is initialised first.
		if (FlashShapeInfo.Scale - 0.01 < 0)
			FlashShapeInfo.initShapeInfo();

		float scale = FlashShapeInfo.Scale;
		DebugLog.LogD("Flash", "yCenter=" + yCenter + "----scale =" + scale);
		head = new Rect((int) (xCenter + -90 * scale),
				(int) (yCenter - 110 * scale),
				(int) (xCenter + 90 * scale),
				(int) (yCenter + 118 * scale));

		// Starts where the head ends (+118) and stops where the feet begin (+258), so the three
		// stack with no vertical gap.
		kyte = new Rect((int) (xCenter + -61.5 * scale),
				(int) (yCenter + 118 * scale),
				(int) (xCenter + 61.5 * scale),
				(int) (yCenter + 258 * scale));

		footright = new Rect((int) (xCenter + 3 * scale),
				(int) (yCenter + 258 * scale),
				(int) (xCenter + 67.5 * scale),
				(int) (yCenter + 308.32 * scale));
		footleft = new Rect((int) (xCenter + -75 * scale),
				(int) (yCenter + 258 * scale),
				(int) (xCenter + -6 * scale),
				(int) (yCenter + 308.32 * scale));
		// Hand rectangles overlap the head between +110 and +118; getKickedID tests head first, so
		// taps there count as head.
		handleft = new Rect((int) (xCenter + -95 * scale),
				(int) (yCenter + 110 * scale),
				(int) (xCenter + -75 * scale),
				(int) (yCenter + 258 * scale));
		handright = new Rect((int) (xCenter + 63 * scale),
				(int) (yCenter + 110 * scale),
				(int) (xCenter + 100 * scale),
				(int) (yCenter + 258 * scale));
	}

	private Rect head, footleft, footright, kyte, handleft, handright;

	/**
	 * Runs PandaAnimationLoader on its own thread, so loading happens off the calling thread.
	 */
	public void initFlashAnimalInfo() {
		(new Thread(
				new PandaAnimationLoader(this)))
				.start();
	}

	/**
	 * Second loading stage, also on a new thread, using AnimationLoader.
	 */
	public void initFlashAnimalInfoStep2() {
		(new Thread(
				new AnimationLoader(this))).start();
	}

	/**
	 * Folder sets handed to loadAnimations, one for the sleep module and one for the study module.
	 */
	static final String[] LOAD_ANIMATIONS_MODULE_SLEEP = { Panda.PANDA_FREE_PATH,
			Panda.PANDA_SPEAK_PATH, Panda.PANDA_BED, Panda.PANDA_BED_TURNOVER };
	static final String[] LOAD_ANIMATIONS_MODULE_STUDY = { Panda.PANDA_FREE_PATH,
			Panda.PANDA_SPEAK_PATH, Panda.PANDA_THINK_PATH, Panda.PANDA_LISTEN_PATH,
			Panda.PANDA_challenge_fail_PATH, Panda.PANDA_cheer_applause_PATH,
			Panda.PANDA_cheer_jump_PATH, Panda.PANDA_cheer_thumb_PATH };

	/**
	 * Loads the folders in array order; a later folder's config can replace ids from an earlier
	 * one.
	 */
	final void loadAnimations(String[] paths) {
		for (String path : paths) {
			loadAnimation(path);
		}
	}

	/**
	 * Null or empty paths are skipped. Paths end in "/", so names append directly, e.g.
	 * "animation/free/config.cfg".
	 */
	final void loadAnimation(String path) {
		if (!TextUtils.isEmpty(path)) {
			loadDefaultAnimalCfg(path, DEFAULT_ANIMATION_NAMAE);
			parseConfig(path + PANDA_CONFIG_NAME);
			LoadShapesInfo(path, SHAPE_CFG_NAME, SHAPE_FOLDER_NAME);
		}
	}

	/* 点击事件 */
	public boolean onClick(float xe, float ye) {
		// Id is 0 on a miss, else one of 3, 4, 5, 6, 7 or 9 from getKickedID.
		int kickedID = getKickedID(xe, ye);
		boolean ret = false;
		// Head tap: in mode 4 it returns true with no animation; otherwise it plays a random head
		// action and returns false.
		if (kickedID == 9) {
			

			if(PandaScene.getInstance().getCurrentMode() == 4){
				return true;
			}
			
			// 点击头部时随机选一个动作
			int itemId;
			int[] headIds = { 19, 3000, 3001 };
			// Math.random() is in [0,1), so the index is 0 to 2; e.g. 0.7*3 = 2.1 gives index 2,
			// id 3001, the drop-cake folder.
			int random = (int)(Math.random() * (headIds.length));
			itemId = headIds[random];
			
			// Other speech, popups and players are stopped before the new animation, but only when
			// a main layer exists.
			if (PandaScene.getInstance().getMainLayer() != null) {
				if (PandaScene.getInstance().getMainLayer().getTalker() != null)
					PandaScene.getInstance().getMainLayer().getTalker()
							.stopTalking();
				if (PandaScene.getInstance().getTouchLayer() != null)
					PandaScene.getInstance().getTouchLayer().popHide();

				if (PandaScene.getInstance().getPlayer() != null)
					PandaScene.getInstance().getPlayer()
							.stop();

				if (PandaScene.getInstance().mFreePlayer != null)
					PandaScene.getInstance().mFreePlayer.stop();

				stopAllActions();
			}
			// ignoreDistinction is true, so a tap interrupts whatever is playing regardless of
			// priority.
			doSomeThing(itemId, 1, true, true);
			return ret;
		}

		// For hands, feet and belly the hit id is itself the animation id, e.g. 7 plays the
		// PANDA_BELLY folder.
		if (kickedID == 5 || kickedID == 6 || kickedID == 7 || kickedID == 4
				|| kickedID == 3) {
			if (PandaScene.getInstance().getCurrentMode() == 4){
				return true;
			}
			// Analytics are sent only while the game-module background is shown.
			if(PandaScene.getInstance().getBackgroundLayer() instanceof GameModuleBackgroundLayer)
			{
				if (kickedID == 7) {
					EventTracker.trackEventById(R.string.umid_clk_panda_kyte);
				} else if (kickedID == 6) {
					EventTracker.trackEventById(R.string.umid_clk_panda_rightfoot);
				} else if (kickedID == 5) {
					EventTracker.trackEventById(R.string.umid_clk_panda_leftfoot);
				} else if (kickedID == 3) {
					EventTracker.trackEventById(R.string.umid_clk_panda_lefthand);
				} else if (kickedID == 4) {
					EventTracker.trackEventById(R.string.umid_clk_panda_righthand);
				}
			}

			if (PandaScene.getInstance().getMainLayer() != null) {
				if (PandaScene.getInstance().getMainLayer().getTalker() != null)
					PandaScene.getInstance().getMainLayer().getTalker()
							.stopTalking();
				if (PandaScene.getInstance().getTouchLayer() != null)
					PandaScene.getInstance().getTouchLayer().popHide();

				if (PandaScene.getInstance().getPlayer() != null)
					PandaScene.getInstance().getPlayer()
							.stop();

				if (PandaScene.getInstance().mFreePlayer != null)
					PandaScene.getInstance().mFreePlayer.stop();

				stopAllActions();
			}

			// Priority check skipped as for the head; ret stays false here.
			doSomeThing(kickedID, 1, true, true);

		} else if (kickedID > 0) {
			// This path reports true and plays through doTouchAnimation, which keeps the priority
			// check.
			ret = true;

			if (PandaScene.getInstance().getMainLayer().getTalker() != null)
				PandaScene.getInstance().getMainLayer().getTalker()
						.stopTalking();
			if (PandaScene.getInstance().getTouchLayer() != null)
				PandaScene.getInstance().getTouchLayer().popHide();

			if (PandaScene.getInstance().getPlayer() != null)
				PandaScene.getInstance().getPlayer().stop();

			if (PandaScene.getInstance().mFreePlayer != null)
				PandaScene.getInstance().mFreePlayer.stop();

			stopAllActions();
			doTouchAnimation(kickedID);
		}

		// False for a miss and for the head and body branches above.
		return ret;
	}

	/**
	 * Low-pass estimates of the three sensor axes, kept across calls.
	 */
	private float lowX = 0;
	private float lowY = 0;
	private float lowZ = 0;
	/**
	 * The first spike above the threshold is swallowed; only later spikes trigger the shake
	 * animation.
	 */
	boolean firstSensor = true;

	public void onSensorChanged(SensorEvent event) {
		float x1 = event.values[0];
		float y1 = event.values[1];
		float z1 = event.values[2];
		final float alpha = 0.1f;
		// Moving average with weight 0.1: from low 0 a reading of 20 gives low 2 and high 18,
		// which passes 13.
		lowX = x1 * alpha + lowX * (1 - alpha);
		lowY = y1 * alpha + lowY * (1 - alpha);
		lowZ = z1 * alpha + lowZ * (1 - alpha);
		float highX = x1 - lowX;
		float highY = y1 - lowY;
		float highZ = z1 - lowZ;
		// Only positive jumps above 13 on any axis count; falls the other way do not trigger.
		if (highX > 13 || highY > 13 || highZ > 13) {
			DebugLog.LogD("onSensorChanged", "enter firstSensor = "
					+ firstSensor);
			if (!firstSensor) {
				EventTracker.trackEventById(R.string.umid_main_onSensorChanged);
				// Id 19 maps to the shake folder and still goes through the priority check.
				doSomeThing(19, 1, true);
			} else {
				firstSensor = false; 
			}
		}

	}

	private void doTouchAnimation(int min) {
		doTouchAnimation(min, true);
	}

	private void doTouchAnimation(int min, boolean repeat) {
		// The MSG_START_QUESTION message with obj false is attached to the FrameAction, and the
		// priority check stays on.
		Message msg = new Message();
		msg.what = MSG_START_QUESTION;
		msg.obj = false;
		doSomeThing(min, 1, repeat, false, msg, null);
	}

	/**
	 * doubleKickAniId returns 0, so this returns false and plays nothing.
	 */
	public boolean onDoubleClick(float xe, float ye) {

		int min = doubleKickAniId(xe, ye);
		if (min > 0) {
			doTouchAnimation(min);
			return true;
		}
		return false;
	}

	/**
	 * Coordinates are truncated to int; Rect.contains includes left/top and excludes right/bottom.
	 * Order matters where rectangles touch. Example with centre (240,400): (240,600) lies in kyte
	 * and gives 7. The footright rect yields 5 and footleft yields 6.
	 */
	private int getKickedID(float xe, float ye) {
		int x = (int) (xe);
		int y = (int) (ye);

		if (kyte.contains(x, y))
			return 7;
		else if (footright.contains(x, y))
			return 5;
		else if (footleft.contains(x, y))
			return 6;
		else if (head.contains(x, y))
			return 9;
		else if (handleft.contains(x, y))
			return 3;
		else if (handright.contains(x, y))
			return 4;

		return 0;

	}

	/**
	 * Evaluated once at class load from displaySize, so the director must have its display set up
	 * before Panda is first used.
	 */
	private static int screenWidth = (int) org.cocos2d.nodes.CCDirector.sharedDirector().displaySize().width;
	private static int screenHeight = (int) org.cocos2d.nodes.CCDirector.sharedDirector().displaySize().height;
	/**
	 * Fractions of screen size, e.g. 480x800 gives (150,320,330,479).
	 */
	private static final Rect RECT_HEAD_FREE = new Rect(
			(int) (screenWidth * 0.3125), (int) (screenHeight * 0.4),
			(int) (screenWidth * 0.6875), (int) (screenHeight * 0.5992));
	private static final Rect RECT_HEAD_RECORDING = new Rect(
			(int) (screenWidth * 0.2083), (int) (screenHeight * 0.4297),
			(int) (screenWidth * 0.6528), (int) (screenHeight * 0.6406));

	/**
	 * Always tests RECT_HEAD_FREE, which is a static final Rect and therefore never null.
	 */
	private boolean isInHeadRect(float xe, float ye) {
		Rect rect = RECT_HEAD_FREE;
		if (rect != null)
			return rect.contains((int) (xe), (int) (ye));
		else
			return false;
	}

	/**
	 * Returns 0 for any point, which onDoubleClick treats as "no animation".
	 */
	public int doubleKickAniId(float xe, float ye) {
		return 0;
	}

	/**
	 * Default-frame file loaded from each animation folder.
	 */
	public static final String DEFAULT_ANIMATION_NAMAE = "default.dat";
	/**
	 * Tag set on every action started by runAnimation.
	 */
	public static final int TAG_ACTION = 1;
	public static final String PANDA_CONFIG_NAME = "config.cfg";
	/**
	 * Frame transform file name passed to FlashAnimation.getAction.
	 */
	public static final String FRAME_TRANSFORM_CFG_NAME = "frame" + ".dat";
	public static final String SHAPE_CFG_NAME = "shapes" + ".cfg";
	public static final String SHAPE_FOLDER_NAME = "shapes";
	public static final String ONLINE_ANIM_IMAGE_SUFFIX = ".pic";

	/**
	 * Message codes; MSG_START_QUESTION is attached by doTouchAnimation.
	 */
	public static final int MSG_NULL = 0;
	public static final int MSG_START_QUESTION = 8;
	public static final int MSG_LEVEL_UP = 9;

	/**
	 * Folder constants end in "/", so file names are appended without a separator.
	 */
	public static final String PANDA_FREE_PATH = "animation/free/"; // 静候
	public static final String PANDA_SPEAK_PATH = "animation/speak/"; // 说话
	public static final String PANDA_THINK_PATH = "animation/think/"; // 思考
	public static final String PANDA_LISTEN_PATH = "animation/listen/"; // 聆听
	public static final String PANDA_WELCOME_PATH = "animation/welcome/";

	public static final String PANDA_cheer_thumb_PATH = "animation/cheer_thumb/"; // 点赞
	public static final String PANDA_cheer_applause_PATH = "animation/cheer_applause/";
	public static final String PANDA_cheer_jump_PATH = "animation/cheer_jump/"; // 跳跃欢呼

	public static final String PANDA_challenge_fail_PATH = "animation/challenge_fail/";

	public static final String PANDA_SHAKE = "animation/anim_shake/";
	public static final String PANDA_FOOT = "animation/anim_foot/"; // 左右脚
	public static final String PANDA_HAND = "animation/anim_hand/"; // 左右手
	public static final String PANDA_BELLY = "animation/anim_belly/";// 肚皮
	public static final String PANDA_OUT_IN = "animation/out_in/"; // 出去回来
	public static final String PANDA_EXERCISE = "animation/exercise/"; // 锻炼
	public static final String PANDA_KISS = "animation/kiss_action/"; // 亲亲
	public static final String PANDA_DUMPLING = "animation/dumpling_action/"; // 吃饺子
	public static final String PANDA_NOODLE = "animation/noodle_action/"; // 吃面条
	public static final String PANDA_NUNCHUK = "animation/nunchuk_action/";
	public static final String PANDA_TAIJI = "animation/taiji_action/"; // 打太极
	public static final String PANDA_BED = "animation/bed_action/"; // 卧床1
	public static final String PANDA_BED_TURNOVER = "animation/bed_turnover_action/"; // 卧床2

	public static final String PANDA_HABIT_BATH = "animation/bath/";
	public static final String PANDA_HABIT_BRUSHTOOTH = "animation/brushtooth/";
	public static final String PANDA_HABIT_DINE = "animation/dine/";
	public static final String PANDA_HABIT_DRINKWATER = "animation/drinkwater/";
	public static final String PANDA_HABIT_PICKTOY = "animation/picktoy/";

	public static final String PANDA_magicball_PATH = "animation/magicball/";
	public static final String PANDA_magicball_topaction_PATH = "animation/top_action/";
	public static final String PANDA_magicball_hula_PATH = "animation/hula_action/";
	public static final String PANDA_magicball_handclap_PATH = "animation/handclap_action/";
	public static final String PANDA_magicball_jumpdown_PATH = "animation/jumpdown_action/";
	public static final String PANDA_magicball_kiss_PATH = "animation/kisspanda_action/";
	public static final String PANDA_magicball_automan_PATH = "animation/automan_action/";
	public static final String PANDA_magicball_pandalaugh_PATH = "animation/pandalaugh_action/";
	public static final String PANDA_magicball_dumplingnew_PATH = "animation/dumplingnew_action/";
	public static final String PANDA_magicball_taijinew_PATH = "animation/taijinew_action/";
	public static final String PANDA_magicball_noodlenew_PATH = "animation/noodlenew_action/";
	public static final String PANDA_magicball_dance_PATH = "animation/dance_action/";
	public static final String PANDA_magicball_flower_PATH = "animation/flower_action/";

	public static final String RADIO_ACTION = "animation/radio_action/";

	public static final String PANDA_PLAY_DANCE = "animation/playdance/";
	public static final String PANDA_PLAY_MUSIC = "animation/playmusic/";
	public static final String PANDA_PLAY_PEOM = "animation/playpeom/";
	public static final String PANDA_PLAY_COCK = "animation/cock/";
	public static final String PANDA_PLAY_WRING = "animation/playwring/";

	public static final String PANDA_shutup_PATH = "animation/shutup/";
	public static final String PANDA_drop_cake_PATH = "animation/dropcake/";

	/**
	 * Lock for curAnimation in getCurAction, runAnimation, the stop methods and cb_AnimationOnEnd.
	 */
	private Object synObj = new Object();

	/**
	 * Id of the running action, or 0 when idle or when it has no action info.
	 */
	public int getCurAction() {
		synchronized (synObj) {
			return ((curAnimation != null && curAnimation.getActionInfo() != null) ? curAnimation
					.getActionInfo().getID() : 0);
		}
	}

	/**
	 * 判断newid是否能打断现在的动作istry
	 */
	public Boolean comparedistinction(int newid, int istry) {
		// Priority comparison; e.g. new 2 vs running 3 is refused, while equal priorities pass
		// unless the running id is 10. Idle (id 0) has priority 0, so any priority of 0 or more
		// may start.
		Boolean canHandle = false;
		int distince1 = getdistinction(newid), distince2 = getdistinction(istry);
		if (distince1 >= distince2) {
			if (istry == 10) {
				canHandle = false;
			} else {
				canHandle = true;
			}
		} else {
			canHandle = false;
		}
		return canHandle;
	}

	public int getdistinction(int id) {
		// Unknown ids and ids without a FrameAction count as priority 3; id 0 counts as 0.
		int distince = 3;
		if (0 == id) {

			distince = 0;

		} else if (mFrameActions != null && mFrameActions.get(id) != null) {

			distince = mFrameActions.get(id).getPriority();

		}

		return distince;
	}

	/**
	 * Null when configs are not loaded yet or the id was never parsed.
	 */
	public FrameAction getAmimationFrames(int frameid) {
		return (mFrameActions != null ? mFrameActions.get(frameid) : null);

	}

	/**
	 * Overloads fill in ignoreDistinction=false, a null message and a null callback as needed.
	 */
	public void doSomeThing(int id, int looptime, boolean pauseLast) {
		doSomeThing(id, looptime, pauseLast, false);
	}

	public void doSomeThing(int id, int looptime, boolean pauseLast, boolean ignoreDistinction) {
		doSomeThing(id, looptime, pauseLast, ignoreDistinction, null, null);
	}

	public void doSomeThing(int id, int looptime, boolean pauseLast, boolean ignoreDistinction,
			org.cocos2d.actions.instant.CCCallFuncND callfunc) {
		doSomeThing(id, looptime, pauseLast, ignoreDistinction, null, callfunc);
	}

	/**
	 * Returns false before activate, for ids -4 to -1, while the director is paused, or when the
	 * priority check fails. Id 0 stops everything and returns true. An id with no FrameAction also
	 * returns true without playing.
	 */
	public boolean doSomeThing(int id, int looptime, boolean pauseLast, boolean ignoreDistinction,
			Message msg, org.cocos2d.actions.instant.CCCallFuncND callfunc) {
		if (!isReady)
			return false;
		if (0 == id) {
			stopAllActions();
			return true;
		}

		int istry = getCurAction();

		if ((id > 0 || id <= -5) && !org.cocos2d.nodes.CCDirector.sharedDirector().isPaused()) {
			DebugLog.LogD(TAG, "oldid " + istry + ",newid " + id);
			if (ignoreDistinction || comparedistinction(id, istry)) {
				FrameAction fa = getAmimationFrames(id);
				if (fa == null)
					return true;
				// The message is stored on the shared FrameAction, replacing any earlier one; null
				// clears it.
				fa.setMessage(msg);
				DebugLog.LogD("doSomeThing id = " + id + ",looptime="
						+ looptime);
				// Built-in ids get fixed folders; otherwise the loader items are scanned.
				mCurActionFolder = getActionFolder(id);

				if (mCurActionFolder == null) {
					// The scan does not break, so when several items share the id, the last one's
					// path wins.
					if (!mPlayAnimationProc.getItems().isEmpty()) {
						for (PlayAnimationItem item : mPlayAnimationProc
								.getItems()) {
							// 根据 id查找
							if (item.getId().equals(String.valueOf(id))) {
								mCurActionFolder = item.getPath();
							}
						}
					}

				}

				// isDefault is false; callfunc runs alongside cb_AnimationOnEnd when the animation
				// ends.
				runAnimation(fa, looptime, pauseLast, false, mCurActionFolder, callfunc);

				return true;
			}
		}
		return false;
	}

	/**
	 * Returns null for ids not listed, such as downloaded animations, whose folder comes from the
	 * loader items. Several ids share folders: 175–177 bed, 3/4 hand, 5/6 foot.
	 */
	private String getActionFolder(int id) {
		String folder = null;
		if (id == 36) {
			folder = PANDA_THINK_PATH;
		} else if (id == 42) {
			folder = PANDA_WELCOME_PATH;
		} else if (id == 37) {
			folder = PANDA_SPEAK_PATH;
		}else if (id == 39) {
			folder = PANDA_cheer_thumb_PATH;
		}else if (id == 40) {
			folder = PANDA_cheer_applause_PATH;
		}else if (id == 41) {
			folder = PANDA_cheer_jump_PATH;
		}
		else if (id == 43) {
			//答错
			folder = PANDA_challenge_fail_PATH;
		}
		else if (id == 19) {
			folder = PANDA_SHAKE;
		} else if (id == 10) {
			folder = PANDA_LISTEN_PATH;
		} else if (id == 17) {
			folder = PANDA_FREE_PATH;
		} else if (id == 101) {
			folder = PANDA_PLAY_COCK;
		} else if (id == 150) {
			folder = PANDA_OUT_IN;
		}

		else if (id == 175
				|| id == 176
				|| id == 177) {
			folder = PANDA_BED;
		} else if (id == 5
				|| id == 6) {
			folder = PANDA_FOOT;
		} else if (id == 3
				|| id == 4) {
			folder = PANDA_HAND;
		} else if (id == 111) {
			folder = PANDA_KISS;
		} else if (id == 112) {
			folder = PANDA_DUMPLING;
		} else if (id == 7) {
			folder = PANDA_BELLY;
		} else if (id == 110) {
			folder = PANDA_EXERCISE;
		} else if (id == 94) { // 卧床翻转动画
			folder = PANDA_BED_TURNOVER;
		} else if (id == 91) {
			folder = PANDA_NOODLE;
		} else if (id == 92) {
			folder = PANDA_NUNCHUK;

		} else if (id == 93) {
			folder = PANDA_TAIJI;

		}

		else if (id == 201) {
			folder = PANDA_HABIT_BATH;
		} else if (id == 202) {
			folder = PANDA_HABIT_BRUSHTOOTH;
		} else if (id == 203) {
			folder = PANDA_HABIT_DINE;
		} else if (id == 204) {
			folder = PANDA_HABIT_DRINKWATER;
		} else if (id == 205) {
			folder = PANDA_HABIT_PICKTOY;
		}

		else if (id == 902) {
			folder = PANDA_magicball_topaction_PATH;
		} else if (id == 903) {
			folder = PANDA_magicball_hula_PATH;
		} else if (id == 904) {
			folder = PANDA_magicball_handclap_PATH;
		} else if (id == 905) {
			folder = PANDA_magicball_jumpdown_PATH;
		} else if (id == 906) {
			folder = PANDA_magicball_kiss_PATH;
		} else if (id == 907) {
			folder = PANDA_magicball_automan_PATH;
		} else if (id == 908) {
			folder = PANDA_magicball_pandalaugh_PATH;
		} else if (id == 909) {
			folder = PANDA_magicball_dumplingnew_PATH;
		} else if (id == 910) {
			folder = PANDA_magicball_taijinew_PATH;
		} else if (id == 911) {
			folder = PANDA_magicball_noodlenew_PATH;
		} else if (id == 912) {
			folder = PANDA_magicball_dance_PATH;
		} else if (id == 913) {
			folder = PANDA_magicball_flower_PATH;
		}

		else if (id == 901) {
			folder = PANDA_magicball_PATH;
		}

		else if (id == 3000) {
			folder = PANDA_shutup_PATH;
		} else if (id == 3001) {
			folder = PANDA_drop_cake_PATH;
		}
		return folder;
	}

	// 播放动画
	public void runAnimation(final FrameAction fa, int looptime,
			boolean pauseLastFrame, boolean isDefault, String action_folder,
			org.cocos2d.actions.instant.CCCallFuncND callFunc) {
		// Stops the previous animation without restoring its default frame, then builds the new
		// one under the lock.
		if (fa == null)
			return;
		stopAllActions(false);
		synchronized (synObj) {
			curAnimation = FlashAnimation.animation_2("frame");
			// The new FlashAnimation itself is the callback data, so cb_AnimationOnEnd can read
			// its FrameAction.
			org.cocos2d.actions.instant.CCCallFuncND afterEnd = org.cocos2d.actions.instant.CCCallFuncND.action(this, "cb_AnimationOnEnd",
					curAnimation);
			DebugLog.LogD("CurActionFolder", "runAnimation 11");
			curAnimation.setEndCall(afterEnd, callFunc);
			org.cocos2d.actions.base.CCAction act = curAnimation.getAction(fa, looptime,
					pauseLastFrame, isDefault, this, segAnimalInfo,
					action_folder, FRAME_TRANSFORM_CFG_NAME);
			act.setTag(TAG_ACTION);
			// Uses displaySize rather than winSize; y = height*0.525 + offset, e.g. 800 px and
			// offset -16 gives 404.
			org.cocos2d.types.CGSize sz = org.cocos2d.nodes.CCDirector.sharedDirector().displaySize();
			setPosition(sz.width / 2,
					(sz.height * 1.05f / 2 + mPandaOffSet_y));
			runAction(act);
		}
	}

	/**
	 * Stops cocos actions, restores the default frame of the last folder, stops music, then calls
	 * excuteExit on the current animation and clears it.
	 */
	@Override
	public void stopAllActions() {
		super.stopAllActions();
		DebugLog.LogD("MatchView", "stopAllActions + mCurActionFolder="
				+ mCurActionFolder);
		showDefaultFrame(mCurActionFolder);
		MusicPlayer.stop(); // 暂停播放
		synchronized (synObj) {
			if (curAnimation != null) {
				curAnimation.excuteExit();
			}
			curAnimation = null;
		}
	}

	/**
	 * Same as stopAllActions() but always shows the free folder's default frame, whatever played
	 * last.
	 */
	public void stopDefaultAction() {
		super.stopAllActions();
		showDefaultFrame(PANDA_FREE_PATH);
		MusicPlayer.stop(); // 暂停播放
		synchronized (synObj) {
			if (curAnimation != null) {
				curAnimation.excuteExit();
			}
			curAnimation = null;
		}
	}

	/**
	 * When showDefault is false, the last shown frame stays on screen.
	 */
	public void stopAllActions(Boolean showDefault) {
		super.stopAllActions();
		DebugLog.LogD("stopAllActions showDefaultFrame=" + showDefault);
		if (showDefault)
			showDefaultFrame(mCurActionFolder);
		MusicPlayer.stop(); // 暂停播放
		synchronized (synObj) {
			if (curAnimation != null) {
				curAnimation.excuteExit();
			}
			curAnimation = null;
		}
	}

	/**
	 * Idle behaviour, scheduled every 5 seconds by activate.
	 */
	private org.cocos2d.actions.UpdateCallback internelCall = new PandaIdleAction(
			this);

	public void activate() {
		// Unscheduling first keeps repeated activate calls from stacking the idle callback.
		unschedule(internelCall);
		setDefaultFrame(TAG_DEFAULT_FRAME_STANDUP,
				PANDA_FREE_PATH);
		schedule(internelCall, 5);
		// Until this runs, doSomeThing rejects every request.
		isReady = true;
	}

	/* 动画结束回调，dObject 为 FlashAnimation */
	public void cb_AnimationOnEnd(Object sender, Object dObject) {
		// Bed ids (175–177) and pause-last actions keep their final frame, and curAnimation stays
		// set. getCurAction therefore still reports that id for priority checks and isBusy. Music
		// is always stopped, since isStopMusic returns true.
		if (dObject != null) {
			FrameAction fa = ((FlashAnimation) dObject).getActionInfo();
			if (isStopMusic(fa.getID())) {
				MusicPlayer.stop();
			}
			DebugLog.LogD("CurActionFolder", "cb_AnimationOnEnd");
			if (!isdoingSomeThingWithBed(fa.getID())
					&& (fa != null && !fa.isPauseLast())) {
				synchronized (synObj) {
					curAnimation = null;
				}
				showDefaultFrame(mCurActionFolder);
			}
		}
	}

	/**
	 * Bed ids keep the last frame in cb_AnimationOnEnd.
	 */
	public boolean isdoingSomeThingWithBed(int id) {
		return id == 175 || id == 176 || id == 177;
	}

	/**
	 * Not busy only when the current id appears in ActionIds.sparseActionIds; any other id,
	 * including 0 unless listed, counts as busy.
	 */
	public boolean isBusy() {
		boolean busy = false;

		int id = getCurAction();
		DebugLog.LogD(TAG, " isBusy() curAction = " + id);

		for (int i = 0; i < ActionIds.sparseActionIds.length; i++) {
			if (id == ActionIds.sparseActionIds[i]) {

				return busy;
			}
		}
		busy = true;

		return busy;

	}

	// ---------------------- 手势动画
	public org.cocos2d.actions.UpdateCallback updateGestureEnableSchedule = new PandaGestureEnabler(
			this);

	/**
	 * Plays with pauseLastFrame true and swallows any exception thrown during recognition or
	 * playback.
	 */
	public void onHandMove(short[] data, long result) {
		try {
			onHandMove(data, result, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The throttle is armed before the download flag and mode checks, so a rejected gesture still
	 * blocks gestures for 2 seconds. Modes 2 and 4, or gestures not yet downloaded, play nothing.
	 */
	public void onHandMove(short[] data, long result, boolean pauseLastFrame) {
		if (0 == result) {
			DebugLog.LogD("PANDA", "onHandMove zero arry");
			return;
		}
		if (getGestureEnable()) {
			setGestureEnable(false);
			schedule(updateGestureEnableSchedule, 2);
		} else {
			return;
		}
		DebugLog.LogD("PANDA", System.currentTimeMillis()
				+ "doSomthingWtihSymo enter");

		boolean isDownloadFinish = PrefsUtil.getBoolean2(org.cocos2d.nodes.CCDirector.sharedDirector()
				.theApp, "gesture_download_finish_flag", false);

		if (!isDownloadFinish
				|| PandaScene.getInstance().getCurrentMode() == 4
				|| PandaScene.getInstance().getCurrentMode() == 2) {
			return;
		}

		// The recognised symbol is matched against each item's type; if none match, the directory
		// is reloaded and matched again.
		short szSymbol = Aitalk.getInstance().process(data, result);
		DebugLog.LogD("PANDA", System.currentTimeMillis()
				+ "doSomthingWtihSymo " + szSymbol);
		List<PlayAnimationItem> symbols = new ArrayList<PlayAnimationItem>();
		for (PlayAnimationItem item : mPlayAnimationProc.getItems()) {
			if (item.getType() == szSymbol) {
				symbols.add(item);
			}
		}
		if (symbols.size() == 0) {
			mPlayAnimationProc.reload(MediaCache.animationDir + "/");
			for (PlayAnimationItem item : mPlayAnimationProc.getItems()) {
				if (item.getType() == szSymbol) {
					symbols.add(item);
				}
			}
		}

		// Seeded with the current time; one item is chosen uniformly among those matching the
		// symbol.
		Random random = new Random(new Date().getTime());
		if (symbols.size() > 0) {
			PlayAnimationItem flag = symbols.get(random.nextInt(symbols.size()));
			if (!flag.isLoaded()) {
				File cfg = new File(flag.getPath() + "/" + PANDA_CONFIG_NAME);
				File shapes = new File(flag.getPath() + "/" + SHAPE_FOLDER_NAME);
				// A package is used only when config.cfg exists and its shapes directory holds at
				// least one file; otherwise the gesture ends silently.
				if (!(cfg.exists() && shapes.exists() && shapes.isDirectory() && shapes
						.listFiles().length > 0)) {
					return;
				}
				loadDefaultAnimalCfg(flag.getPath(), DEFAULT_ANIMATION_NAMAE);
				parseConfig(flag.getPath() + PANDA_CONFIG_NAME);
				LoadShapesInfo(flag.getPath(), SHAPE_CFG_NAME,
						SHAPE_FOLDER_NAME, ".pic");
				// Marked loaded, so later picks of this item skip re-parsing.
				flag.setLoaded(true);
			}

			EventTracker.trackEventById(R.string.umid_hand_write_anim);

			if (PandaScene.getInstance().getMainLayer() != null) {
				if (PandaScene.getInstance().getMainLayer().getTalker() != null)
					PandaScene.getInstance().getMainLayer().getTalker()
							.stopTalking();
				if (PandaScene.getInstance().getTouchLayer() != null)
					PandaScene.getInstance().getTouchLayer().popHide();

				if (PandaScene.getInstance().getPlayer() != null)
					PandaScene.getInstance().getPlayer()
							.stop();

				if (PandaScene.getInstance().mFreePlayer != null)
					PandaScene.getInstance().mFreePlayer.stop();

				stopAllActions();
			}
			EventTracker.trackEventById(R.string.umid_clk_Play_Animation_invoke);
			// The item id string must be numeric; Integer.valueOf throws otherwise.
			doTouchAnimation(Integer.valueOf(flag.getId()), pauseLastFrame);
			return;
		} else {
			EventTracker.trackEventById(R.string.umid_hand_write);
		}

	}

	/**
	 * Looks the id up in memory first and loads the directory only on a miss. It plays only when
	 * the package files are present, and any exception is swallowed.
	 */
	public void playOnlineAnim(String animId) {
		try {
			PlayAnimationItem playAnim = null;
			for (PlayAnimationItem item : mPlayAnimationProc.getItems())
				if (item.getId().equals(animId)) {
					playAnim = item;
					break;
				}

			if (playAnim == null) {
				mPlayAnimationProc
						.loadDirectory(MediaCache.animationDir + "/");
				for (PlayAnimationItem item : mPlayAnimationProc.getItems()) {
					if (item.getId().equals(animId)) {
						playAnim = item;
						break;
					}
				}
			}

			if (playAnim != null) {
				File cfg = new File(playAnim.getPath() + "/" + PANDA_CONFIG_NAME);
				File shapes = new File(playAnim.getPath() + "/"
						+ SHAPE_FOLDER_NAME);

				if (cfg.exists() && shapes.exists() && shapes.isDirectory()
						&& shapes.listFiles().length > 0) {
					// 是否加载配置
					if (!playAnim.isLoaded()) {
						loadDefaultAnimalCfg(playAnim.getPath(),
								DEFAULT_ANIMATION_NAMAE);
						parseConfig(playAnim.getPath() + PANDA_CONFIG_NAME);
						LoadShapesInfo(playAnim.getPath(), SHAPE_CFG_NAME,
								SHAPE_FOLDER_NAME, ".pic");
						playAnim.setLoaded(true);
					}

					doTouchAnimation(Integer.valueOf(playAnim.getId()));
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns true for every id, so music stops at the end of each animation.
	 */
	public boolean isStopMusic(int id) {
		return true;
	}

	/**
	 * Paths starting with the external storage directory are read from the filesystem; all others
	 * are opened from the APK assets. A failure mid-file keeps the lines already parsed.
	 */
	public void parseConfig(String cfgName) {

		InputStream in = null;
		BufferedReader dis = null;

		if (mFrameActions == null)
			mFrameActions = new HashMap<Integer, FrameAction>();
		String str = null;
		try {
			if (cfgName.indexOf(Environment.getExternalStorageDirectory()
					.toString()) == 0)
				dis = new BufferedReader(new FileReader(cfgName));
			else {
				in = org.cocos2d.nodes.CCDirector.sharedDirector().theApp.getResources()
						.getAssets().open(cfgName);
				dis = new BufferedReader(new InputStreamReader(in));
			}
			str = dis.readLine();
			while (str != null) {
				FrameAction fa = Parse2Frame(str, cfgName);
				if (fa != null) {
					mFrameActions.put(fa.getID(), fa);
				}
				str = dis.readLine();
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (dis != null)
					dis.close();
				if (in != null)
					in.close();

			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads comma fields: 0 id, 2 sound, 3 repeat flag, 4 pause-last, 5 duration, 6 frame
	 * interval, 7 priority, 8 speech id; field 1 is not read. Empty lines and lines containing #
	 * or ; give null. Example "17,x,null,1,0,3000,100,1,0" gives id 17, no sound, repeat true,
	 * pause-last false, priority 1.
	 */
	private FrameAction Parse2Frame(String str, String path) {
		FrameAction mActionInfo = null;
		if (!"".equals(str) && str.indexOf("#") == -1
				&& str.indexOf(";") == -1) {
			String[] toks = str.split(",");

			// 动作id
			int mActionId = Integer.parseInt(toks[0].trim());
			// 动作帧编排文件
			String frames = path + mActionId + ".dat";
			// 动作音效
			String sounds = toks[2].trim();
			// The literal text "null" means no sound.
			if (sounds.trim().equals("null"))
				sounds = null;

			if (sounds != null && !"".equals(sounds)) {
				if (path.indexOf(Environment.getExternalStorageDirectory()
						.toString()) == 0) {
					// For external configs the sound name gets the config's directory prefix, e.g.
					// ".../anim/config.cfg" with "a.mp3" gives ".../anim/a.mp3".
					sounds = path
							.substring(0, path.lastIndexOf("/") + 1)
							+ sounds;
				}
			}
			// 不可打断
			boolean mbRepeat = toks[3].trim().equals("1");
			// 结束后是否停留
			boolean pauseLast = toks[4].trim().equals("1");
			// 持续时长
			int duration = Integer.parseInt(toks[5].trim());
			// 帧切换时长
			int intervalTime = Integer.parseInt(toks[6].trim());

			// 优先级
			int priority = Integer.parseInt(toks[7].trim());
			// 语音bman id
			int ttsId = Integer.parseInt(toks[8].trim());

			mActionInfo = new FrameAction(mActionId, frames, sounds,
					mbRepeat, pauseLast, duration, intervalTime, priority,
					ttsId);
		}

		return mActionInfo;
	}

	// 对外开放接口
	public void setHeadClickable(boolean headEnable) {
		this.headEnable = headEnable;
	}

	public boolean getHeadClickable() {
		return headEnable;
	}

	public void setGestureEnable(boolean geetureEnable) {
		this.gestureEnable = geetureEnable;
	}

	public boolean getGestureEnable() {
		return gestureEnable;
	}

	public boolean isReady() {
		return isReady;
	}

	private boolean isReady = false;

	/**
	 * Maps panda states to action ids: free 17, listen 10, waiting 36, talking 37. Any other state
	 * gives -1, which doSomeThing rejects.
	 */
	public static int getAnimationId(PandaAnimState state) {
		int id = -1;
		DebugLog.LogD(TAG, "getAnimationId state = " + state);
		switch (state) {
		case STATE_FREE:
			id = 17;
			break;
		case STATE_LISTEN_START:
			id = 10;
			break;
		case STATE_WAIT_RESULT:
			id = 36;
			break;
		case STATE_TALK:
			id = 37;
			break;
		default:
			break;
		}
		return id;
	}
}
