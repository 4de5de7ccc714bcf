/*
 * ScoreHandler is a single Handler on the main looper that turns game events into score changes on
 * the shared PandaApp score info. Callers post messages through send or sendScoreMessage, and
 * handleMessage dispatches on the message code. Point awards go through addScore, which records
 * the change and tells ScoreSystemManage. When a level threshold is crossed, addScore posts code
 * 8193 back to this handler, which asks the panda to play the level-up jump; if the panda cannot,
 * the level-up is marked ended at once. Code 4099 starts an HTTP request whose answer is saved
 * into the same score info.
 */
package com.iflytek.hipanda.subject.score;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.iflytek.hipanda.PandaApp;
import com.iflytek.hipanda.R;
import com.iflytek.hipanda.game.data.CoinChangeInfo;
import com.iflytek.hipanda.game.data.MediaItem;
import com.iflytek.hipanda.game.view.GameScene;
import com.iflytek.hipanda.game.view.Panda;
import com.iflytek.hipanda.game.view.PandaDef;
import com.iflytek.hipanda.util.common.HttpCallback;
import com.iflytek.hipanda.util.common.HttpRequest;
import com.iflytek.hipanda.util.common.RandomUtil;
import com.iflytek.hipanda.util.media.lePlayer;

import org.json.JSONObject;

/**
 * The score rules of the game (RulerManage): events of the game are sent here
 * as messages and turned into score / coins of {@link PandaApp#getScoreInfo()},
 * level-ups and tips, on the main thread.
 */
public class ScoreHandler extends Handler {
	private static final String TAG = "RulerManage";
	private static final String PK_URL = "http://games.example/Game/GetPoetryPk?";

	private static ScoreHandler instance = null;
	private lePlayer player = null;

	private ScoreHandler() {
		// Binding to the main looper makes handleMessage run on the UI thread, whichever thread
		// sent the message.
		super(Looper.getMainLooper());
	}

	/**
	 * Synchronized so two threads calling at once cannot create two handlers.
	 */
	public static synchronized ScoreHandler getInstance() {
		if (instance == null) {
			instance = new ScoreHandler();
		}
		return instance;
	}

	public void send(Message msg) {
		sendMessage(msg);
	}

	public void sendScoreMessage(Message msg) {
		sendMessage(msg);
	}

	/** Called by the game scene every 30 s: keeps the progress saved. */
	public void update() {
		PandaApp.getScoreInfo().save();
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // 用户登陆
		case 2: // 用户注册
			Log.d(TAG, "USER_LOAD/REGISTRATION");
			addScore(10);
			break;
		case 3: // 动画手段(点击、双击)
			// arg1 is the animation played: one listed in ADD_COIN gives 3 points, one in
			// MINUS_COIN takes 1, any other changes nothing.
			if (RandomUtil.contains(PandaDef.ADD_COIN, msg.arg1)) {
				addScore(3);
			} else if (RandomUtil.contains(PandaDef.MINUS_COIN, msg.arg1)) {
				addScore(-1);
			}
			break;
		case 4: // 动画开关声音
			addScore(3);
			break;
		case 5: // 获得星星
			addScore(msg.arg1 * 3);
			break;
		case 6: // 连续登录天数，最多给3分
			// arg1 is the number of days, so 5 days gives min(5, 3) = 3 points.
			addScore(Math.min(msg.arg1, 3));
			break;
		case 7: // 金币为零的提示
			showNoScoreTip();
			break;
		case 8: // 回答主界面提问
			// Points are given only when takeQuestionAnswer returns true.
			if (ScoreSystemManage.getInstance().takeQuestionAnswer()) {
				addScore(2);
			}
			break;
		case 4097: // 用户退出
			PandaApp.getScoreInfo().save();
			break;
		case 4098: // 登录后同步金币
			ScoreSystemManage.getInstance().notifyCoinChanged(ScoreSystemManage.CoinChangeState.synchro, 0,
					PandaApp.getScoreInfo());
			break;
		case 4099: // 挑战结束，查询超越的玩家比例
			requestBeatPercent(msg.arg1);
			break;
		case 8193: // 升级：熊宝做弹跳动作，结束时升级完成
			Message levelUp = new Message();
			levelUp.what = Panda.MSG_LEVEL_UP;
			// arg1 is clamped to a valid LEVEL_UP index: -1 becomes 0, and 7 with three entries
			// becomes 2.
			int type = Math.max(0, Math.min(msg.arg1, PandaDef.LEVEL_UP.length - 1));
			// Without a panda, or when it refuses the action, the state is set to end here so it
			// does not stay at begin.
			if (Panda.getPanda() == null
					|| !Panda.getPanda().doSomeThing(PandaDef.LEVEL_UP[type], 1, true, true, levelUp, null)) {
				ScoreSystemManage.getInstance().setLevelUpState(ScoreSystemManage.LevelUpState.end);
			}
			break;
		case 8194: // 用户通关
			CoinChangeInfo info = PandaApp.getScoreInfo();
			// Raises the passed level of chapter arg1 by one.
			info.setPassedLevel(msg.arg1, info.getLevel(msg.arg1) + 1);
			break;
		default:
			break;
		}
	}

	/** Adds (or takes) points and tells the listeners; starts a level-up when a level is reached. */
	private void addScore(int value) {
		CoinChangeInfo info = PandaApp.getScoreInfo();
		ScoreSystemManage manage = ScoreSystemManage.getInstance();
		// The threshold is read before the score changes, so crossing it can be seen: with
		// threshold 60, going from 58 to 61 by adding 3 gives type 0 and a level-up.
		int threshold = manage.nextLevelThreshold(info.getScore());
		info.addScore(value);
		manage.notifyCoinChanged(value >= 0 ? ScoreSystemManage.CoinChangeState.add
				: ScoreSystemManage.CoinChangeState.minus, Math.abs(value), info);
		// Any threshold other than 60, 360 or 2160 gives -1, which means no level-up.
		int type = threshold == 60 ? 0 : (threshold == 360 ? 1 : (threshold == 2160 ? 2 : -1));
		if (value > 0 && type >= 0 && info.getScore() >= threshold) {
			manage.setLevelUpState(ScoreSystemManage.LevelUpState.begin);
			Message msg = new Message();
			msg.what = 8193;
			msg.arg1 = type;
			// Posted rather than handled directly, so the level-up runs after the current message
			// has finished.
			sendMessage(msg);
		} else {
			manage.notifyLevelUp(ScoreSystemManage.LevelUpState.noup);
		}
	}

	private void showNoScoreTip() {
		android.app.Activity activity = org.cocos2d.nodes.CCDirector.theApp;
		if (activity == null) {
			return;
		}
		String[] texts = activity.getResources().getStringArray(R.array.score_tip_noscore);
		String[] audios = activity.getResources().getStringArray(R.array.score_tip_noscore_filepath);
		// The index stays within the shorter of the two arrays, so the text and audio come from
		// the same entry.
		int index = RandomUtil.randomInt(0, Math.min(texts.length, audios.length));
		// The player is created on first use and reused after that.
		if (player == null) {
			player = new lePlayer(activity);
		}
		player.play(new MediaItem("3", texts[index], audios[index]), null, null);
		if (GameScene.getScene() != null) {
			GameScene.getScene().getTouchLayer().popText(texts[index]);
		}
	}

	/** Asks how many players the child beat in the challenge {@code model} (1 poetry, 2 story, 3 math). */
	private void requestBeatPercent(final int model) {
		// Model 1 gives "1002", model 2 gives "1003", and any other model gives "1004".
		String gid = model == 1 ? "1002" : (model == 2 ? "1003" : "1004");
		final CoinChangeInfo info = PandaApp.getScoreInfo();
		String url = PK_URL + "uid=" + PandaApp.getUserInfo().getUid() + "&appid=YOUR_APP_ID&ver=10&level="
				+ info.getLevel(model) + "&score=" + info.getScore() + "&gid=" + gid;
		new HttpRequest(url, "").send(new HttpCallback() {
			@Override
			public void onResult(HttpRequest request, int id) {
				try {
					String percent = new JSONObject(request.getText()).optString("overPercent", "0");
					// "37%" becomes 37; text that cannot be parsed goes to the catch block and
					// nothing is saved.
					int value = Integer.parseInt(percent.replace("%", "").trim());
					if (model == 1) {
						info.poetryBeatCount = value;
					} else if (model == 2) {
						info.storyBeatCount = value;
					} else {
						info.mathBeatCount = value;
					}
					info.save();
				} catch (Exception e) {
					Log.w(TAG, "overPercent: " + request.getText());
				}
			}

			@Override
			public void onError(int errorCode) {
				Log.w(TAG, "PK request failed: " + errorCode);
			}
		});
	}
}
