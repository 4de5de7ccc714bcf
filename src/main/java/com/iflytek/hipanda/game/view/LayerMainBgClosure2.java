package com.iflytek.hipanda.game.view;

import com.iflytek.hipanda.game.data.CoinChangeInfo;
import com.iflytek.hipanda.subject.score.CoinChangeListener;
import com.iflytek.hipanda.subject.score.ScoreSystemManage$CoinChangeState;

class LayerMainBgClosure2 implements CoinChangeListener {
	final LayerMainBg layerMainBg;
	
	LayerMainBgClosure2(LayerMainBg layerMainBg) {
		this.layerMainBg = layerMainBg;
	}
	
	@Override
	public void onChanged(ScoreSystemManage$CoinChangeState state, int changeNum,	CoinChangeInfo coinChangeInfo) {
		layerMainBg.updateLevel();
	}
}
