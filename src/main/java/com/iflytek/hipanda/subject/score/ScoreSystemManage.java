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
			player = new LePlayer(org.cocos2d.nodes.b.a_3);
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

	public void notifyLevelUp(LevelUpState state) {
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
}
