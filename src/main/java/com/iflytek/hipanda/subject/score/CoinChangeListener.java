package com.iflytek.hipanda.subject.score;

import com.iflytek.hipanda.game.data.CoinChangeInfo;
import com.iflytek.hipanda.platform.common.core.GameProgress;

/**
 * Both methods default to no-ops, so an implementer overrides only the notification it needs.
 */
public interface CoinChangeListener {
	/** Coins / score of the game progress changed. */
	public default void onCoinChange(ScoreSystemManage.CoinChangeState state, int coin,
			GameProgress progress) {
	}

	/** Coins / score of the child mode ({@link CoinChangeInfo}) changed by {@code changeNum}. */
	public default void onChanged(ScoreSystemManage.CoinChangeState state, int changeNum,
			CoinChangeInfo coinChangeInfo) {
	}
}
