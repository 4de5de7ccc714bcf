package com.iflytek.hipanda.record;

/**
 * Playback events of {@link MediaPlaybackController}.
 */
public interface RecordEventListener {

	/** The recording is loaded and starts playing. */
	void onPrepared();

	/** The recording has played to its end. */
	void onCompleted();

	/** The controller changed its state (playing, paused, loading). */
	void onStateRefresh();
}
