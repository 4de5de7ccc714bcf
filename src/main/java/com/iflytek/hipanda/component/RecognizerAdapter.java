/*
 * Handles speech-recognition callbacks for Talker. Volume updates reach the layer only while
 * recording. Partial results are appended into one buffer and parsed into talker.result on the
 * last batch. onEnd frees the talker and either reports an error or hands the result to
 * Talker.handleResult.
 */
package com.iflytek.hipanda.component;

import com.iflytek.speech.SpeechError;
import com.iflytek.speech.c;
import com.iflytek.speech.d;
import com.iflytek.hipanda.game.data.TalkResult;

import java.util.ArrayList;

/**
 * Talker的识别回调：显示音量，说完后等结果，结果到达后交给 {@link Talker#handleResult}，出错时由Talker提示。
 */
class RecognizerAdapter implements c {
	final Talker talker;
	private final StringBuilder text = new StringBuilder();

	RecognizerAdapter(Talker talker) {
		this.talker = talker;
	}

	@Override
	public void onBeginOfSpeech() {
		// Clearing the buffer here keeps text from an earlier utterance out of the new result.
		text.setLength(0);
	}

	@Override
	public void onVolumeChanged(int volume) {
		if (Talker.getState() == Talker.TalkingState.Recording) {
			talker.layer.updateVolume(volume);
		}
	}

	@Override
	public void onEndOfSpeech() {
		talker.stopRecording();
	}

	@Override
	public void onResults(ArrayList<d> results, boolean isLast) {
		for (d result : results) {
			text.append(result.a);
		}
		if (isLast) {
			talker.result = TalkResult.parse(text.toString());
		}
	}

	@Override
	public void onEnd(SpeechError error) {
		talker.setState(Talker.TalkingState.Free);
		talker.layer.setTalkState(Talker.TalkingState.Free);
		// A missing parsed result is treated as an error too, for example when no last batch
		// arrived.
		if (error != null || talker.result == null) {
			talker.onError(error);
		} else {
			Talker.handleResult(talker);
		}
	}
}
