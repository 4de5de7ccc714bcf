/*
 * Wraps one TextToSpeech engine, whose startup is asynchronous: play() keeps the text and
 * callback, then speaks at once, fails at once, or marks the request pending so onInit() speaks
 * it. Each speak() tags its utterance with a fresh id. pause() and stop() bump that counter, so
 * the completion listener ignores the end of an utterance that was cut off.
 */
package com.iflytek.hipanda.platform.common.util.media;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import com.iflytek.hipanda.game.flash.DebugLog;

import java.util.HashMap;
import java.util.Locale;

/**
 * Speaks a text (Chinese) with the system text-to-speech engine: start, end
 * and errors go to the PlayCallback. Pausing stops the speech; resuming
 * speaks the text again.
 */
public class TtsPlayer implements TextToSpeech.OnInitListener {
	private static final String TAG = TtsPlayer.class.getSimpleName();

	private final TextToSpeech tts;
	private boolean ready = false;
	private boolean pending = false;
	private boolean initDone = false;
	private String text;
	private PlayCallback listener;
	/** id of the utterance being spoken; a stopped one does not report its end */
	private int utterance = 0;

	public TtsPlayer(Context context) {
		tts = new TextToSpeech(context, this);
		tts.setOnUtteranceCompletedListener(new TextToSpeech.OnUtteranceCompletedListener() {
			@Override
			public void onUtteranceCompleted(String utteranceId) {
				PlayCallback l = listener;
				// The id check drops completion reports from utterances that were replaced by
				// pause(), stop() or a newer speak().
				if (l != null && String.valueOf(utterance).equals(utteranceId)) {
					l.onPlayFinished(null);
				}
			}
		});
	}

	@Override
	public void onInit(int status) {
		ready = status == TextToSpeech.SUCCESS;
		initDone = true;
		if (ready) {
			tts.setLanguage(Locale.CHINA);
			if (pending) {
				speak(true);
			}
		} else if (pending && listener != null) {
			listener.onError("TTS init failed", null);
		}
		// Cleared on both success and failure, so a later play() is decided only by ready and
		// initDone.
		pending = false;
	}

	public void play(String text, PlayCallback callback) {
		this.text = text;
		this.listener = callback;
		if (ready) {
			speak(true);
		} else if (initDone) {
			if (callback != null) {
				callback.onError("TTS init failed", null);
			}
		} else {
			pending = true;
		}
	}

	private void speak(boolean begin) {
		HashMap<String, String> params = new HashMap<String, String>();
		// Pre-increment stores the new id in utterance, so this is the only id the completion
		// listener accepts; the first one is "1".
		params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, String.valueOf(++utterance));
		if (tts.speak(text, TextToSpeech.QUEUE_FLUSH, params) == TextToSpeech.SUCCESS) {
			if (begin && listener != null) {
				listener.onPlayBegin(null, 0);
			}
		} else if (listener != null) {
			DebugLog.LogD(TAG, "speak failed");
			listener.onError("TTS speak failed", null);
		}
	}

	public void pause() {
		utterance++;
		tts.stop();
	}

	public void resume() {
		if (text != null) {
			// With false, resuming speaks the text again from the start without a second
			// onPlayBegin.
			speak(false);
		}
	}

	public void stop() {
		utterance++;
		pending = false;
		// With the listener gone, nothing is reported for this text any more.
		listener = null;
		tts.stop();
	}
}
