/*
 * Plays a PCM source on a worker thread. play starts playLoop, which streams the source block by
 * block into a streaming AudioTrack, scales each 16-bit sample by the gain and posts progress to
 * the main thread. setPaused and stop reach that loop through the volatile state and stop flags
 * and the pauseLock monitor, on which the loop waits while paused. onComplete is posted when the
 * source runs out, when playback fails, or when stop is called with notify set.
 */
package com.iflytek.hipanda.util.media;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Plays the PCM of an {@link AudioSource} (voice diaries) through an
 * {@link AudioTrack}, louder by a gain factor.
 */
public class PcmPlayer {
	private static final String TAG = "PcmPlayer";

	public enum PLAY_STATE {
		PLAYING, PAUSED, STOPED
	}

	/** Progress and end of a playback, on the main thread. */
	public interface PlaybackListener {
		/** {@code playedMs} of the sound have been played. */
		void onProgress(int playedMs);

		/** The sound played to its end, or was stopped with notice. */
		void onComplete();
	}

	private final float gain;
	private final Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Written by both the calling thread and the player thread; volatile so that each thread sees
	 * the other's writes.
	 */
	private volatile PLAY_STATE state = PLAY_STATE.STOPED;
	private volatile boolean stopRequested = false;
	private volatile boolean notifyOnStop = false;
	private final Object pauseLock = new Object();
	private Thread thread = null;

	public PcmPlayer(Context context, float gain) {
		this.gain = gain;
	}

	public PLAY_STATE getState() {
		return state;
	}

	/** Plays the source from its beginning. */
	public void play(final AudioSource source, final PlaybackListener listener) {
		// Only one playback at a time: a call while playing or paused is ignored.
		if (state != PLAY_STATE.STOPED) {
			return;
		}
		stopRequested = false;
		notifyOnStop = false;
		state = PLAY_STATE.PLAYING;
		thread = new Thread("PcmPlayer") {
			@Override
			public void run() {
				// notifyOnStop turns a stopped playback into a completion the listener is told
				// about.
				boolean finished = playLoop(source, listener) || notifyOnStop;
				state = PLAY_STATE.STOPED;
				if (finished && listener != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onComplete();
						}
					});
				}
			}
		};
		thread.start();
	}

	private boolean playLoop(AudioSource source, final PlaybackListener listener) {
		int rate = AudioSource.SAMPLE_RATE;
		int minSize = AudioTrack.getMinBufferSize(rate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
		// Each block is at least 4096 bytes, even where the device minimum is smaller.
		int size = Math.max(minSize, 4096);
		AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, rate, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT, size, AudioTrack.MODE_STREAM);
		byte[] buf = new byte[size];
		long played = 0;
		try {
			source.rewind();
			track.play();
			int n;
			while (!stopRequested && (n = source.read(buf)) > 0) {
				synchronized (pauseLock) {
					// The loop parks here between blocks with the track paused. The while rechecks
					// after a spurious wakeup and after the notifyAll in stop, which ends the
					// wait.
					while (state == PLAY_STATE.PAUSED && !stopRequested) {
						track.pause();
						pauseLock.wait();
						track.play();
					}
				}
				amplify(buf, n);
				track.write(buf, 0, n);
				played += n;
				// Bytes to ms at 2 bytes per sample: 64000 bytes at 16000 Hz give 64000*1000/32000
				// = 2000 ms.
				final int ms = (int) (played * 1000 / (rate * 2));
				if (listener != null) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							listener.onProgress(ms);
						}
					});
				}
			}
			return !stopRequested;
		} catch (Exception e) {
			Log.w(TAG, "playback failed", e);
			// A failure counts as finished, so the listener still gets onComplete.
			return true;
		} finally {
			track.stop();
			track.release();
			source.release();
		}
	}

	private void amplify(byte[] buf, int len) {
		if (gain == 1.0f) {
			return;
		}
		for (int i = 0; i + 1 < len; i += 2) {
			// Little-endian sample: the low byte is masked to 0..255 and the high byte keeps its
			// sign, so bytes 0x00, 0x80 give -32768.
			int sample = (short) ((buf[i] & 0xff) | (buf[i + 1] << 8));
			sample = (int) (sample * gain);
			// Clamped, so a gain above 1 saturates instead of wrapping: 20000 * 2.0 becomes 32767.
			sample = Math.max(Short.MIN_VALUE, Math.min(Short.MAX_VALUE, sample));
			buf[i] = (byte) sample;
			buf[i + 1] = (byte) (sample >> 8);
		}
	}

	/** Pauses ({@code true}) or continues the playback. */
	public void setPaused(boolean paused) {
		synchronized (pauseLock) {
			if (paused && state == PLAY_STATE.PLAYING) {
				state = PLAY_STATE.PAUSED;
			} else if (!paused && state == PLAY_STATE.PAUSED) {
				state = PLAY_STATE.PLAYING;
				pauseLock.notifyAll();
			}
		}
	}

	public void resume() {
		setPaused(false);
	}

	/**
	 * Stops the playback and waits for it; the listener's {@code onComplete}
	 * is called when {@code notify}.
	 */
	public void stop(boolean notify) {
		Thread t = thread;
		if (t == null || state == PLAY_STATE.STOPED) {
			return;
		}
		notifyOnStop = notify;
		stopRequested = true;
		synchronized (pauseLock) {
			pauseLock.notifyAll();
		}
		try {
			// Waits at most one second for the loop to exit; after the wait the state is set to
			// STOPED whether or not the thread has ended.
			t.join(1000);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		state = PLAY_STATE.STOPED;
	}
}
