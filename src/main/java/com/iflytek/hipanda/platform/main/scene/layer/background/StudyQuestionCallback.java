/*
 * Passes question events to the study layer. A new state is stored on the current question and
 * spoken, an error schedules a delayed handler, and a finished question is ignored.
 */
package com.iflytek.hipanda.platform.main.scene.layer.background;

import com.iflytek.hipanda.game.flash.DebugLog;
import com.iflytek.hipanda.platform.common.data.Question;
import com.iflytek.hipanda.platform.main.scene.PandaScene;

class StudyQuestionCallback implements QuestionStateCallback {
	final StudyModuleBackgroundLayer studyLayer;

	StudyQuestionCallback(StudyModuleBackgroundLayer studyLayer) {
		this.studyLayer = studyLayer;
	}

	@Override
	public void onQuestionStateChanged(
			Question.QuestionState newQuestionState) {
		if (studyLayer.mLevelInfo.getCurQuestion() != null && studyLayer.isRunning()) {
			studyLayer.mLevelInfo.getCurQuestion().setQuestionState(newQuestionState);
			studyLayer.beginQuestionTalk(newQuestionState);
		} else {
			studyLayer.removeSelf();
			PandaScene.getInstance().setFrontLayer(studyLayer.mChallengeViewLayer);
		}
	}

	@Override
	public void onQuestionDone() {
	}
	
	@Override
	public void onQuestionError() {
		DebugLog.LogD("QuestionErrorCallback", "QuestionErrorCallback begin");
		// Schedules the layer's method named QuestionErrorCallback with a 4-second interval.
		studyLayer.schedule("QuestionErrorCallback", 4);
	}
};
