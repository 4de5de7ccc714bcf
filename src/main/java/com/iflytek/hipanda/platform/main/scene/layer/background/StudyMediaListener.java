/*
 * Playback callback for the study layer that reacts only when playback finishes, by starting the
 * next question talk. Every other playback event is ignored.
 */
package com.iflytek.hipanda.platform.main.scene.layer.background;

import android.os.Message;

import com.iflytek.hipanda.platform.common.util.media.PlayCallback;

class StudyMediaListener implements PlayCallback {
	final StudyModuleBackgroundLayer studyLayer;

	StudyMediaListener(StudyModuleBackgroundLayer studyLayer) {
		this.studyLayer = studyLayer;
	}

	@Override
	public void onPlayBegin(Message msg, long totalLength) {
	}

	@Override
	public void onPause(Message msg) {
	}

	@Override
	public void onStop(Message msg) {
	}

	@Override
	public void onResume(Message msg) {
	}

	@Override
	public void onError(String errorMsg, Message msg) {
	}

	@Override
	public void onBufferPaused(Message msg) {
	}

	@Override
	public void onPlayFinished(Message msg) {
		// Chains playback: each clip played with this listener leads straight into
		// beginQuestionTalk, so the question dialogue follows it.
		studyLayer.beginQuestionTalk();
	}

	@Override
	public void onProgress(int currentPosition, Message msg) {
	}

	@Override
	public void onBufferUpdate(int percent) {
	}
}
