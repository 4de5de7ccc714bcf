/*
 * One-shot scheduled callback that fills the study layer's shared fields and then calls
 * initBackground and initBack. The fields are the main activity, data modal 1 with its game
 * processor, a new challenge view and a new tip player.
 */
package com.iflytek.hipanda.platform.main.scene.layer.background;

import com.iflytek.hipanda.platform.PlatformHub;
import com.iflytek.hipanda.platform.common.util.media.LePlayer;
import com.iflytek.hipanda.platform.main.PandaMain;
import com.iflytek.hipanda.platform.main.scene.layer.front.ChallengeViewLayer;

import org.cocos2d.actions.UpdateCallback;
import org.cocos2d.nodes.CCDirector;

class StudyLayerInitTask implements UpdateCallback {

	final StudyModuleBackgroundLayer studyLayer;

	StudyLayerInitTask(StudyModuleBackgroundLayer studyLayer) {
		this.studyLayer = studyLayer;
	}

	@Override
	public void update(float dt) {
		// Unscheduling first keeps this setup from running again on later ticks.
		studyLayer.unschedule(studyLayer.mInitSchedule);
		studyLayer.mMain = (PandaMain) CCDirector.sharedDirector().theApp;
		// 获取游戏数据源和游戏管理器实例
		studyLayer.mDataModal = 1;
		studyLayer.mGameProc = PlatformHub.getInstance()
				.getModal(studyLayer.mDataModal).getGameProc();
		studyLayer.mChallengeViewLayer = new ChallengeViewLayer();
		studyLayer.mTipPlayer = new LePlayer(CCDirector.sharedDirector().theApp);
		// These calls come last, so every field above is already set when they start.
		studyLayer.initBackground();
		studyLayer.initBack();
	}
}
