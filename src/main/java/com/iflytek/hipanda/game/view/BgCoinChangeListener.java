/*
 * Forwards every coin change to the main background layer so it refreshes its level display. The
 * state, coin count and progress arguments are not used.
 */
package com.iflytek.hipanda.game.view;

import com.iflytek.hipanda.platform.common.core.GameProgress;
import com.iflytek.hipanda.subject.score.CoinChangeListener;
import com.iflytek.hipanda.subject.score.ScoreSystemManage;

class BgCoinChangeListener implements CoinChangeListener {
	final LayerMainBg layerMainBg;
	
	BgCoinChangeListener(LayerMainBg layerMainBg) {
		this.layerMainBg = layerMainBg;
	}
	
	@Override
	public void onCoinChange(ScoreSystemManage.CoinChangeState state, int coin, GameProgress progress) {
		layerMainBg.updateLevel();
	}
}
