/*
 * Wraps one MediaPlayer at a time for a URL: load replaces any previous player and prepares it
 * asynchronously, onPrepared seeks to the kept position and starts, and events go to the
 * PlayerCallback given to load. The prepared flag gates play, pause, stop and getDuration, so they
 * do nothing, or return 0, before preparation or after a stop or an error. The kept position
 * survives load, is saved by stop, and is cleared by completion or release(true).
 */
package com.iflytek.hipanda.record;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.Log;

/**
 * Streams a recording from the server with a {@link MediaPlayer} prepared
 * asynchronously; playback starts at the set position once prepared.
 */
class RemotePlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnBufferingUpdateListener,
		MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	private static final String TAG = "RemotePlayer";
	private final Context context;
	private MediaPlayer player;
	private PlayerCallback callback;
	/**
	 * Start offset in ms for the next prepare; 0 means from the beginning, since onPrepared only
	 * seeks when it is above 0.
	 */
	private int position = 0;
	private boolean prepared = false;

	RemotePlayer(Context context) {
		this.context = context;
	}

	/** Where (ms) the next loaded recording starts. */
	final void setPosition(int position) {
		this.position = position;
	}

	final void load(String url, String title, PlayerCallback callback) {
		Log.d(TAG, "load " + title);
		this.callback = callback;
		// release(false) keeps position, so a recording stopped at 42000 ms and then loaded again
		// resumes at 42000 ms.
		release(false);
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnPreparedListener(this);
		player.setOnBufferingUpdateListener(this);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		try {
			player.setDataSource(context, android.net.Uri.parse(url));
			player.prepareAsync();
		} catch (Exception e) {
			e.printStackTrace();
			if (callback != null) {
				callback.onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
			}
		}
	}

	final void play() {
		if (player != null && prepared && !player.isPlaying()) {
			player.start();
		}
	}

	final void pause() {
		if (player != null && prepared && player.isPlaying()) {
			player.pause();
		}
	}

	final void stop() {
		if (player != null && prepared) {
			// The position is read before stopping so that a later load resumes there.
			position = player.getCurrentPosition();
			player.stop();
		}
		// A stopped MediaPlayer must be prepared again before start, so play and pause stay
		// disabled until the next load finishes preparing.
		prepared = false;
	}

	/** Frees the player; {@code resetPosition} also forgets the start position. */
	final void release(boolean resetPosition) {
		if (player != null) {
			player.release();
			player = null;
		}
		prepared = false;
		if (resetPosition) {
			position = 0;
		}
	}

	final MediaPlayer getPlayer() {
		return player;
	}

	final int getDuration() {
		return player != null && prepared ? player.getDuration() : 0;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepared = true;
		if (position > 0) {
			mp.seekTo(position);
		}
		mp.start();
		if (callback != null) {
			callback.onPrepared(mp);
		}
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		if (callback != null) {
			callback.onBufferingUpdate(percent);
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// A finished recording starts from the beginning on its next load.
		position = 0;
		if (callback != null) {
			callback.onCompletion();
		}
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		prepared = false;
		if (callback != null) {
			callback.onError(what, extra);
		}
		// Returning true marks the error as handled, so MediaPlayer does not go on to call
		// onCompletion.
		return true;
	}
}
