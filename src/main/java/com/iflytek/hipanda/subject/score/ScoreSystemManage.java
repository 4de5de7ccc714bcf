/*
 * Keeps score, coins and level-up state in step with the game progress object and tells registered
 * listeners about each change. Each scoring call reads the progress, updates it, then notifies the
 * coin or level-up listeners; a level-up also sends message 8193 to RulerManager. Tiers start at
 * 60, 360 and 2160, with steps of 10, 60, 360 and 2160 that nextLevelThreshold and getLevel share.
 */
package com.iflytek.hipanda.subject.score;

import android.os.Message;

import com.iflytek.hipanda.platform.PlatformHub;
import com.iflytek.hipanda.platform.common.data.PlayItem;
import com.iflytek.hipanda.platform.common.util.media.LePlayer;

import java.util.LinkedList;
import java.util.List;

public class ScoreSystemManage {
	public enum CoinChangeState {
		synchro, add, minus
	};

	public enum LevelUpState {
		begin, end, noup
	}

	public static ScoreSystemManage instance = null;

	public static ScoreSystemManage getInstance() {
		if (instance == null)
			instance = new ScoreSystemManage();
		return instance;
	}

	private List<CoinChangeListener> coinListeners = new LinkedList<CoinChangeListener>();
	private ScoreCallback scoreCallback = null;
	private List<LevelUpListener> levelUpListeners = new LinkedList<LevelUpListener>();

	private List<PhotoChangeListener> photoListeners = new LinkedList<PhotoChangeListener>();
	private List<ScoreSystemListener> scoreListeners = new LinkedList<ScoreSystemListener>();
	// 主界面提问后尚未得到回答
	private boolean questionOpen = false;

	private LePlayer player = null;
	// 用于标记进行升级的过程
	private boolean levelUpInProgress = false;

	// 重新获取设备的币的数量
	public void synchroCoins() {

		int coin = PlatformHub.getGameProgress().getCoin();
		int score = PlatformHub.getGameProgress().getScore();
		notifyCoinChange(CoinChangeState.synchro, 0, coin, score);
	}

	// 增加积分
	public void addScore(int score) {
		if (score >= 0) {
			// The threshold must be read before adding, because checkLevelUp compares it with the
			// new score to detect a crossing; negative amounts are ignored.
			int levelthreshold = nextLevelThreshold(PlatformHub
					.getGameProgress().getScore());
			PlatformHub.getGameProgress().addScore(score);
			if (!checkLevelUp(levelthreshold, PlatformHub.getGameProgress()
					.getScore()))
				notifyLevelUp(LevelUpState.noup);
		}
	}
	
	/*
	 * 增加金币
	 */
	public void addCoins(int coin) {
		if (coin >= 0) {
			int c =  PlatformHub.getGameProgress().addCoin(coin);
			notifyCoinChange(CoinChangeState.add, coin, c, PlatformHub
					.getGameProgress().getScore());
		}
	}

	/*
	 * 减少金币
	 */
	public void minusCoins(int coin) {
		if (coin >= 0 && PlatformHub.getGameProgress().getCoin() > 0) {
			int c = PlatformHub.getGameProgress().spendCoin(coin);
			notifyCoinChange(CoinChangeState.minus, coin, c, PlatformHub
					.getGameProgress().getScore());
		}
	}

	/**
	 * Rounds up to the next multiple of the tier step, strictly above score: 45 gives 50, 50 gives
	 * 60, 60 gives 120 and 355 gives 360. From 12960 on the score is returned unchanged.
	 */
	public int nextLevelThreshold(int score) {
		if (score < 60) {
			score = score + 10 - (score % 10);
		} else if (score < 360) {
			score = score + 60 - (score % 60);
		} else if (score < 2160) {
			score = score + 360 - (score % 360);
		} else if (score < 12960) {
			score = score + 2160 - (score % 2160);
		}
		return score;
	}

	/**
	 * Reports a level-up only when the threshold reached is a tier start (60, 360 or 2160), giving
	 * level type 0, 1 or 2. For example, 55 plus 10 reaches 60 with type 0, while 45 plus 10
	 * reaches only 50 and returns false. On success, begin listeners are notified before
	 * RulerManager starts the shake.
	 */
	public boolean checkLevelUp(int levelthreshold, int score) {
		boolean ok = false;
		if (levelthreshold <= score) {
			int leveltype = -1;
			if (levelthreshold == 60) {
				leveltype = 0;
				ok = true;
			}

			else if (levelthreshold == 360) {
				leveltype = 1;
				ok = true;
			}

			else if (levelthreshold == 2160){
				leveltype = 2;
				ok = true;
			}
			if (ok) {//升级
				notifyLevelUp(LevelUpState.begin);
				final Message msg = new Message();
				msg.what = 8193;
				msg.arg1 = leveltype;
				RulerManager.getInstance().handleMessage(msg);
			}
		}
		
		return ok;
	}

	/*
	 * 播放音频
	 */
	public void playAudio(String scoreInfo, String path) {
		if (player == null) {
			// Created on first use and reused for every later clip.
			player = new LePlayer(org.cocos2d.nodes.CCDirector.theApp);
		}
		final PlayItem item = new PlayItem("3", scoreInfo, path);
		player.play(item, null, null);
	}

	public void notifyCoinChange(CoinChangeState kind, int coin, int coins,
			int score) {
		for (CoinChangeListener listener : coinListeners) {
			listener.onCoinChange(kind, coin, PlatformHub.getGameProgress());
		}
	}

	/*
	 * 儿童模式的金币/积分变化
	 */
	public void notifyCoinChanged(CoinChangeState kind, int coin,
			com.iflytek.hipanda.game.data.CoinChangeInfo info) {
		for (CoinChangeListener listener : coinListeners) {
			listener.onChanged(kind, coin, info);
		}
	}

	public void notifyLevelUp(LevelUpState state) {
		// The flag is true only for begin, and it is set even when no listener is registered.
		levelUpInProgress = state == LevelUpState.begin;
		for (LevelUpListener listener : levelUpListeners) {
			switch (state) {
			case begin: {
				levelUpInProgress =  true;
				listener.onLevelUpBegin();
				break;
			}
			case noup: {
				levelUpInProgress = false;
				listener.onNoLevelUp();
				break;
			}
			case end: {
				levelUpInProgress = false;
				listener.onLevelUpEnd();
				break;
			}
			}
		}
	}
	
	public boolean isLevelingUp(){
		return levelUpInProgress;
	}

	public void addCoinChangedListener(CoinChangeListener listener) {
		// Duplicates by equals are skipped, so each listener is called once per change.
		if (!coinListeners.contains(listener))
			coinListeners.add(listener);
	}

	public void addPhotoChangedListener(PhotoChangeListener listener) {
		if (!photoListeners.contains(listener))
			photoListeners.add(listener);
	}

	public void addListener(ScoreSystemListener listener) {
		if (!scoreListeners.contains(listener))
			scoreListeners.add(listener);
	}

	public void removeListener(ScoreSystemListener listener) {
		scoreListeners.remove(listener);
	}

	/*
	 * 升级开始/结束：结束时更新相框并通知升级监听
	 */
	public void setLevelUpState(LevelUpState state) {
		levelUpInProgress = state == LevelUpState.begin;
		notifyLevelUp(state);
		if (state == LevelUpState.end) {
			for (PhotoChangeListener listener : photoListeners) {
				listener.onChanged();
			}
			int score = com.iflytek.hipanda.PandaApp.getScoreInfo().getScore();
			ScoreSystemListener.PopData pop = new ScoreSystemListener.PopData(
					score >= 2160 ? 2 : (score >= 360 ? 1 : 0), getLevel(score));
			// Iterates over a copy so that a listener can remove itself inside onLevelUpFinish
			// without breaking the loop.
			for (ScoreSystemListener listener : new LinkedList<ScoreSystemListener>(scoreListeners)) {
				listener.onLevelUpFinish(pop);
			}
		}
	}

	/*
	 * 主界面开始提问
	 */
	public void onQuestionStart() {
		questionOpen = true;
	}

	/*
	 * 取走提问的回答机会：每个问题只计一次分
	 */
	public boolean takeQuestionAnswer() {
		// Returns true at most once per onQuestionStart, because every call clears the flag.
		boolean open = questionOpen;
		questionOpen = false;
		return open;
	}

	/*
	 * 等级串：段位数字(1~4)重复段内级数次，如 "222" 为第二段第三级
	 */
	public static String getLevel(int score) {
		// The tier is the last start not above score. The count is the whole steps past that start
		// plus one, capped at 6. For example, 130 is tier 1 with (130 - 60) / 60 + 1 = 2, giving
		// "22". A score of 0 or below gives "1", and 12960 or more gives "444444".
		int[] starts = { 0, 60, 360, 2160 };
		int[] steps = { 10, 60, 360, 2160 };
		int tier = 0;
		while (tier < starts.length - 1 && score >= starts[tier + 1]) {
			tier++;
		}
		int count = Math.min(6, (Math.max(score, 0) - starts[tier]) / steps[tier] + 1);
		StringBuilder level = new StringBuilder();
		for (int i = 0; i < count; i++) {
			level.append(tier + 1);
		}
		return level.toString();
	}

	/*
	 * 升到下一级所需的积分
	 */
	public static int getUpgradeScore(int score) {
		// A negative score is read as 0, which gives 10; the floor of 1 keeps the result positive.
		return Math.max(1, getInstance().nextLevelThreshold(Math.max(score, 0)));
	}
}
