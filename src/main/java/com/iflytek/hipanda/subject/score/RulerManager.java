/*
 * Turns numbered messages into score and coin awards, tip playback, progress upload and sync, and
 * a panda shake. handleMessage dispatches on msg.what: codes 1 to 8 call the ScoreSystemManage
 * singleton, 4097 to 4099 and 8194 call the game progress, and 8193 plays the level-up animation.
 * Because checkLevelUp in ScoreSystemManage sends 8193 back here, a scoring code can re-enter this
 * method before it returns.
 */
package com.iflytek.hipanda.subject.score;

import android.os.Message;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.game.flash.DebugLog;
import com.iflytek.hipanda.platform.PlatformHub;
import com.iflytek.hipanda.platform.common.util.io.FileUtil;
import com.iflytek.hipanda.platform.main.PandaMain;
import com.iflytek.hipanda.platform.main.scene.PandaScene;
import com.iflytek.hipanda.platform.main.view.ActionIds;

public class RulerManager {
	private static RulerManager instance = null;
	private PandaMain pandaMain = null;
	private long lastTime = 0;

	public RulerManager() {
		// Casts the running cocos2d app object to PandaMain, so any other app type fails with
		// ClassCastException on the first getInstance.
		pandaMain = (PandaMain) org.cocos2d.nodes.CCDirector.theApp;
	}

	public static RulerManager getInstance() {
		if (instance == null)
			instance = new RulerManager();
		return instance;
	}

	/*
	 * 处理消息
	 */
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// 1、用户登陆
		case 1: {
			DebugLog.LogD("RulerManage", "USER_LOAD");
			ScoreSystemManage.getInstance().addScore(10);
			ScoreSystemManage.getInstance().addCoins(10);
			break;
		}
		// 2、用户注册
		case 2: {
			DebugLog.LogD("RulerManage", "USER_REGISTRATION");
			ScoreSystemManage.getInstance().addScore(10);
			ScoreSystemManage.getInstance().addCoins(10);
			break;
		}
		// 3、动画手段(点击、双击)
		case 3: {
			DebugLog.LogD("RulerManage", "RUN_HAND_ANIMATION");
			// arg1 is an action id. Touch actions add 3 coins and still call addScore(0), which
			// always ends in a no-level-up notice. Tap actions cost 1 coin. Other ids change
			// nothing.
			if (FileUtil.containsInt(ActionIds.touchActionIds, msg.arg1)) {
				ScoreSystemManage.getInstance().addScore(0);
				ScoreSystemManage.getInstance().addCoins(3);
			}
			else if (FileUtil.containsInt(ActionIds.tapActionIds,
						msg.arg1))
				ScoreSystemManage.getInstance().minusCoins(1);
			break;
		}
		// 4、动画开关声音
		case 4: {
			DebugLog.LogD("RulerManage", "RUN_VOICE_ANIMATION");
			ScoreSystemManage.getInstance().addScore(1);
			ScoreSystemManage.getInstance().addCoins(3);
			break;
		}
		// 5、获得星星
		case 5: {
			DebugLog.LogD("RulerManage", "ACQUIRED_STAR");
			// Each star is worth 3 points and 3 coins, so arg1 = 2 adds 6 of each.
			ScoreSystemManage.getInstance().addScore(
					msg.arg1 * 3);
			ScoreSystemManage.getInstance().addCoins(
					msg.arg1 * 3);
			break;
		}
		// 6、资格证书，最多给3分
		case 6: {
			int temp = msg.arg1;
			// Caps the award at 3, so arg1 = 5 adds 3 points and 3 coins; negative values reach
			// addScore and addCoins, which ignore them.
			if(temp>3){
				temp = 3;
			}
			ScoreSystemManage.getInstance().addScore(
					temp);
			ScoreSystemManage.getInstance().addCoins(
					temp);
			break;
		}
		// 7、得分为零的提示
		case 7: {
			final String[] infoText = pandaMain.getResources().getStringArray(
					R.array.score_tip_noscore);
			final String[] infoAudioUrl = pandaMain.getResources()
					.getStringArray(R.array.score_tip_noscore_filepath);
			// The same index is used for both arrays so the popped text matches its audio, which
			// needs the two resource arrays to be the same length.
			int index = FileUtil.randomInt(0, infoText.length);
			ScoreSystemManage.getInstance().playAudio(infoText[index],
					infoAudioUrl[index]);
			PandaScene.getInstance().getTouchLayer().popText(infoText[index]);// 弹出txt
			break;
		}
		// 8、触摸问题mainwindow
		case 8: {
			DebugLog.LogD("RulerManage", "RULER_MAIN_ANSWER");
			ScoreSystemManage.getInstance().addScore(
					1);
			ScoreSystemManage.getInstance().addCoins(
					2);
			break;
		}
		case 4097: {
			// 用户退出
			lastTime = System.currentTimeMillis();
			PlatformHub.getGameProgress().uploadProgress();
			break;
		}
		case 4098: {
			// 同步金币
			PlatformHub.getGameProgress().syncProgress();
			break;
		}
		case 4099: {
			PlatformHub.getGameProgress().requestPkForMode(
					msg.arg1);
			break;
		}
		case 8193: {
			// 升级
			DebugLog.LogD("RulerManage", "LEVEL_UPDATE");
			// 做弹跳动作
			final Message msgShakeFinish = new Message();
			msgShakeFinish.what = 9;
			PandaScene.getInstance().getPanda()
					.doSomeThing(ActionIds.shakeActionIds[msgShakeFinish.arg1], 1, true, true, msgShakeFinish, null);
			break;
		}
		case 8194: {
			// 用户通关
			PlatformHub.getGameProgress().incrementPlays(msg.arg1);
			break;
		}
		}
	}
}
