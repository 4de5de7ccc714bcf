/*
 * Passes speech recognizer callbacks on to the Talker. It tracks the talking state, drives the
 * main layer's volume meter and the panda's wait animation, and turns recognized text into an
 * NLPResult. onEndOfSpeech moves the state to WaitingResult; onResult or onError then returns it
 * to Free. Each change is pushed to mainLayer.setTalkState.
 */
package com.iflytek.hipanda.platform.main.view;

import android.os.Bundle;
import android.text.TextUtils;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.hipanda.game.flash.DebugLog;
import com.iflytek.hipanda.platform.common.data.NLPResult;
import com.iflytek.hipanda.platform.common.util.io.PlayTrace;
import com.iflytek.hipanda.platform.main.view.Talker.TalkingState;

class SpeechRecognitionListener implements RecognizerListener {

	private final Talker talker;

	SpeechRecognitionListener(Talker talker) {
		this.talker = talker;
	}

	@Override
	public void onBeginOfSpeech() {
		DebugLog.LogD("onBeginOfSpeech()");
		// The volume meter starts at 1 as soon as speech begins.
		talker.mainLayer.updateVolume(1);
	}

	@Override
	public void onEndOfSpeech() {
		// Stored so that onResult can log recognition latency as startTime minus this value.
		talker.recordStopTime = System.currentTimeMillis();
		DebugLog.LogD("onEndOfSpeech()");
		// 暂停所有动画，进行等待动画
		int waitResultAnimId = Panda.getAnimationId(PandaAnimState.STATE_WAIT_RESULT);
		// An id of -1 is treated as no animation, and the wait animation is skipped.
		if (waitResultAnimId != -1 && talker.getPanda2() != null) {
			talker.getPanda2().doSomeThing(waitResultAnimId, -1, true, true);
		}
		talker.setTalkingState(TalkingState.WaitingResult);
		// 回调
		talker.mainLayer.setTalkState(talker.getTalkingState());
		DebugLog
				.LogD("onEndOfSpeech(),mState = " + talker.getTalkingState());
		PlayTrace.logBegin("stop recording onEndOfSpeech", false);
	}

	@Override
	public void onError(SpeechError error) {
		// A null error gives code 0. The state is still reset below, but no message is shown and
		// talker.onError is not called.
		int errorCode = error != null ? error.getErrorCode() : 0;
		DebugLog.LogD("onEnd(SpeechError error)");
		// 若之前已经稳定进入Result状态，则不进行复位处理
		if (talker.getTalkingState() == TalkingState.WaitingResult
				|| talker.getTalkingState() == TalkingState.Recording) {
			if (talker.getPanda2() != null) {
				talker.getPanda2().stopAllActions();
			}
			if (errorCode != 0) {
				// A fresh SpeechError is built from the code, for both the popup text and the
				// talker callback.
				SpeechError serror = new SpeechError(errorCode);
				PlayTrace.logBegin("onError = " + serror.toString(), false);
				talker.getPandaScene().getTouchLayer()
						.popText(serror.getErrorDescription());
				talker.onError(serror);
			}
			talker.setTalkingState(TalkingState.Free);
			// 回调
			talker.mainLayer.setTalkState(talker.getTalkingState());
		}
	}

	@Override
	public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
	}

	@Override
	public void onResult(RecognizerResult results, boolean isLast) {
		String result = results.getResultString();

		// Empty strings are ignored completely and the state does not change. isLast is not
		// checked, so every non-empty result is handled as a complete one.
		if (!TextUtils.isEmpty(result)) {
			DebugLog.LogD("onResults");
			talker.startTime = System.currentTimeMillis();
			DebugLog.LogD("Recognizer Time Elapsed:"
					+ (talker.startTime - talker.recordStopTime));
			DebugLog.LogD("Recognizer", "Recognizer Time Elapsed:"
					+ (talker.startTime - talker.recordStopTime));
			PlayTrace.logEnd("RecognizerTime");
			PlayTrace.logBegin("onResults = " + result, false);

			talker.result = new NLPResult(result, talker.mode);

			// 禁止点击头部
			if (talker.getPanda2() != null) {
				talker.getPanda2().setHeadClickable(false);
			}
			// talker.result is set before talker.onResult is called and before the state goes back
			// to Free.
			talker.onResult();
			talker.setTalkingState(TalkingState.Free);
			talker.mainLayer.setTalkState(talker.getTalkingState());
		}

	}

	@Override
	public void onVolumeChanged(int valume) {
		// Volume updates that arrive outside Recording are dropped.
		if (talker.getTalkingState() == TalkingState.Recording) {
			talker.mainLayer.updateVolume(valume);
		}
	}

}
