package com.iflytek.hipanda.subject.score;

import com.iflytek.hipanda.platform.common.core.GameProgress;

public interface CoinChangeListener {
	public void onCoinChange(ScoreSystemManage.CoinChangeState state, int coin,
			GameProgress progress);

}
