/*
 * One-shot scheduled callback that plays the study layer's tip sound when a tip player exists,
 * then makes the challenge view the scene's front layer.
 */
package com.iflytek.hipanda.platform.main.scene.layer.background;

import com.iflytek.hipanda.platform.common.data.PlayItem;
import com.iflytek.hipanda.platform.main.scene.PandaScene;
import com.iflytek.hipanda.platform.main.scene.layer.front.ChallengeViewLayer;

import org.cocos2d.actions.UpdateCallback;

class ShowChallengeViewTask implements UpdateCallback {
	final StudyModuleBackgroundLayer studyLayer;

	ShowChallengeViewTask(StudyModuleBackgroundLayer studyLayer) {
		this.studyLayer = studyLayer;
	}

	@Override
	public void update(float dt) {
		// The callback unschedules itself first, so it runs only once each time it is scheduled.
		studyLayer.unschedule(studyLayer.showChallengeViewSchedule);
		PlayItem playItem = new PlayItem("3", "",
				studyLayer.soundPath);
		if (studyLayer.mTipPlayer != null)
			studyLayer.mTipPlayer.play(playItem, null, null);

		// Reuses the layer's existing challenge view and builds a new one only when there is none.
		if (studyLayer.mChallengeViewLayer == null)
			studyLayer.mChallengeViewLayer = new ChallengeViewLayer();
		PandaScene.getInstance().setFrontLayer(studyLayer.mChallengeViewLayer);
	}
};
