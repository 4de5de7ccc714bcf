/*
 * Streams one audio url at a time through a MediaPlayer and reports what happens to a
 * PlayCallback. play() drops any earlier player, wires the prepared, buffering, completion and
 * error listeners, then prepares asynchronously. The prepared listener starts playback and
 * schedules a ticker on a main-thread handler that reports progress each second. pause, resume,
 * stop and release share the mediaPlayer, listener and ticker fields, and pause, stop and release
 * each remove the pending ticker.
 */
package com.iflytek.hipanda.platform.common.util.media;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.hipanda.game.flash.DebugLog;

/**
 * Plays an audio url as a stream: buffering, start, progress (every second,
 * in percent of 100), end and errors go to the PlayCallback.
 */
public class OnlinePlayer {
	static final String TAG = OnlinePlayer.class.getSimpleName();

	private final Context context;
	/**
	 * Bound to the main looper, so the progress ticker and its callbacks run on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MediaPlayer mediaPlayer = null;
	private PlayCallback listener;
	private String content;

	/**
	 * Reschedules itself every 1000 ms only while both the player and the listener are set, so
	 * clearing either one ends the loop.
	 */
	private final Runnable progressTicker = new Runnable() {
		@Override
		public void run() {
			if (mediaPlayer != null && listener != null) {
				int duration = mediaPlayer.getDuration();
				// Progress is in percent, with arg2 carrying the 100 base: 30000 ms played of
				// 120000 ms gives 25. An unknown or zero duration reports 0.
				int percent = duration > 0 ? (int) (100.0f * mediaPlayer.getCurrentPosition() / duration) : 0;
				Message msg = new Message();
				msg.arg2 = 100;
				listener.onProgress(percent, msg);
				handler.postDelayed(this, 1000);
			}
		}
	};

	public OnlinePlayer(Context context) {
		this.context = context;
	}

	/** Plays the url of the resource {@code content}. */
	public void play(String content, String url, PlayCallback callback) {
		// Frees the previous player and its ticker first, so two streams never overlap.
		release();
		this.content = content;
		this.listener = callback;
		DebugLog.LogD(TAG, "play " + content + " " + url);
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				mp.start();
				if (listener != null) {
					listener.onPlayBegin(null, mp.getDuration());
				}
				// Removes any pending ticker before posting a new one, so a second prepare never
				// leaves two tickers running.
				handler.removeCallbacks(progressTicker);
				handler.postDelayed(progressTicker, 1000);
			}
		});
		mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				if (listener != null) {
					listener.onBufferUpdate(percent);
				}
			}
		});
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				handler.removeCallbacks(progressTicker);
				if (listener != null) {
					listener.onPlayFinished(null);
				}
			}
		});
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				handler.removeCallbacks(progressTicker);
				if (listener != null) {
					listener.onError("播放音频失败(" + what + "," + extra + ")", null);
				}
				// Returning true marks the error as handled, so MediaPlayer does not also call the
				// completion listener.
				return true;
			}
		});
		try {
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDataSource(context, android.net.Uri.parse(url));
			// Returns at once; playback starts later in onPrepared, and any synchronous failure is
			// reported through onError in the catch below.
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			DebugLog.LogD(TAG, "Error preparing MediaPlayer " + e);
			if (listener != null) {
				listener.onError(e.toString(), null);
			}
		}
	}

	public void pause() {
		handler.removeCallbacks(progressTicker);
		if (mediaPlayer != null) {
			mediaPlayer.pause();
		}
	}

	public void resume() {
		if (mediaPlayer != null) {
			mediaPlayer.start();
			// Removes and reposts the ticker, as in onPrepared, so repeated resume calls keep a
			// single ticker.
			handler.removeCallbacks(progressTicker);
			handler.postDelayed(progressTicker, 1000);
		}
	}

	public void stop() {
		handler.removeCallbacks(progressTicker);
		// Dropping the listener stops all later callbacks from reaching the caller; the player
		// object stays until release or the next play.
		listener = null;
		if (mediaPlayer != null) {
			try {
				mediaPlayer.stop();
			} catch (IllegalStateException e) {
				// still preparing
			}
		}
	}

	public void release() {
		handler.removeCallbacks(progressTicker);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			// With the field null, later pause, resume and stop calls do nothing.
			mediaPlayer = null;
		}
	}
}
