package com.iflytek.hipanda.util.media;

import android.os.Message;

/**
 * Events of a {@link lePlayer}, on the main thread. Each gets the message
 * given to {@link lePlayer#play}; a listener overrides what it needs.
 */
public interface PlayerListener {

	/** The item played to its end. */
	default void onComplete(Message msg) {
	}

	default void onError(String error, Message msg) {
	}

	/** Sound starts. */
	default void onPlayBegin(Message msg) {
	}

	/** Waiting for data. */
	default void onBufferPaused(Message msg) {
	}

	/** Played part in percent. */
	default void onPlayPercent(int percent, Message msg) {
	}

	/** Loaded part in percent. */
	default void onBufferPercent(int percent) {
	}

	default void onPause(Message msg) {
	}

	default void onResume(Message msg) {
	}

	/** Stopped before its end. */
	default void onStop(Message msg) {
	}
}
