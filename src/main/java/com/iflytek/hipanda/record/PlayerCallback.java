package com.iflytek.hipanda.record;

import android.media.MediaPlayer;

/**
 * Events of a {@link RemotePlayer}; they arrive on the thread (looper) the
 * player was created on.
 */
interface PlayerCallback {

	void onPrepared(MediaPlayer player);

	/** @param percent how much of the stream is buffered, 0..100 */
	void onBufferingUpdate(int percent);

	void onCompletion();

	void onError(int what, int extra);
}
