/*
 * Plays one media item at a time and reports to one listener. play() first stops whatever runs,
 * then either passes text to Android's TextToSpeech or builds a new MediaPlayer from the item's
 * downloaded file, asset, SD card path or the URL from DownloadManager, and prepares it
 * asynchronously. The state goes Free, Buffering, Playing; pause and resume switch between Playing
 * and Pauseed; completion, errors and stop return to Free through releasePlayer. A session
 * counter, raised by each play and each stop, lets a late onPrepared from a replaced player see
 * that it is stale. While a MediaPlayer plays, a ticker on the main-thread handler reports the
 * played percent every TICK ms.
 */
package com.iflytek.hipanda.util.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.hipanda.game.data.MediaItem;
import com.iflytek.hipanda.util.common.DownloadManager;

import java.util.HashMap;
import java.util.Locale;

/**
 * Player of the child mode: plays a {@link MediaItem} (online audio, URL,
 * asset sound, file, or a text by speech synthesis) and reports to a
 * {@link PlayerListener} on the main thread.
 */
public class lePlayer {
	private static final String TAG = "lePlayer";
	/**
	 * Period in ms of the progress ticker: at 500 the listener hears onPlayPercent about twice a
	 * second.
	 */
	private static final int TICK = 500;

	public enum PlayState {
		Free, Buffering, Playing, Pauseed
	}

	private final Context context;
	/**
	 * Runs the ticker and the posts made by the speech callbacks, which may arrive off the main
	 * thread, so those listener calls happen on the main looper.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());
	private MediaPlayer mediaPlayer = null;
	private TextToSpeech tts = null;
	private boolean ttsReady = false;
	private boolean ttsFailed = false;
	/**
	 * Text asked for before TextToSpeech finished initialising; onInit speaks it, and stop clears
	 * it so a cancelled request is never spoken later.
	 */
	private String pendingText = null;
	/**
	 * volatile so getPlayState sees the latest value from any thread.
	 */
	private volatile PlayState state = PlayState.Free;
	private PlayerListener listener = null;
	private Message message = null;
	private int progress = 0;
	private int secondaryProgress = 0;
	/**
	 * Raised by each play, each spoken utterance and each stop; onPrepared compares it with the
	 * value captured in play.
	 */
	private int session = 0;

	private final Runnable ticker = new Runnable() {
		@Override
		public void run() {
			// Reschedules itself only while Playing, so leaving that state ends the loop;
			// releasePlayer also removes a pending run.
			if (mediaPlayer != null && state == PlayState.Playing) {
				int duration = mediaPlayer.getDuration();
				// A stream whose length is still unknown gives 0 or less, and then no percent is
				// reported. Example: position 45000 of 90000 ms gives 45000*100/90000 = 50; the
				// long multiply keeps position*100 from overflowing int.
				if (duration > 0) {
					progress = (int) (mediaPlayer.getCurrentPosition() * 100L / duration);
					if (listener != null) {
						listener.onPlayPercent(progress, message);
					}
				}
				handler.postDelayed(this, TICK);
			}
		}
	};

	public lePlayer(Context context) {
		this.context = context;
	}

	public PlayState getPlayState() {
		return state;
	}

	public PlayState getState() {
		return state;
	}

	/** Played part in percent. */
	public int getProgress() {
		return progress;
	}

	/** Loaded part in percent. */
	public int getSecondaryProgress() {
		return secondaryProgress;
	}

	/** Stops what plays and plays {@code item}; {@code msg} is handed back to {@code l}. */
	public void play(MediaItem item, Message msg, PlayerListener l) {
		// A null item changes nothing: the current playback goes on.
		if (item == null) {
			return;
		}
		// stop runs before the listener and message are replaced, so the previous listener gets
		// its onStop.
		stop();
		listener = l;
		// With no msg a new empty Message is used, so callbacks never receive null.
		message = msg != null ? msg : new Message();
		progress = 0;
		secondaryProgress = 0;
		if (MediaItem.TYPE_TEXT.equals(item.getType())) {
			speak(TextUtils.isEmpty(item.getUrl()) ? item.getTitle() : item.getUrl());
			return;
		}
		// Only the onPrepared of the most recent play may start playback.
		final int mySession = ++session;
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				if (mySession != session) {
					return;
				}
				mp.start();
				setState(PlayState.Playing);
				if (listener != null) {
					listener.onPlayBegin(message);
				}
				// The first progress report comes TICK ms after the sound starts.
				handler.postDelayed(ticker, TICK);
			}
		});
		mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				secondaryProgress = percent;
				if (listener != null) {
					listener.onBufferPercent(percent);
				}
			}
		});
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				// Progress is set to 100 before release so getProgress reads 100 after completion.
				progress = 100;
				releasePlayer();
				setState(PlayState.Free);
				if (listener != null) {
					listener.onComplete(message);
				}
			}
		});
		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				fail("play error " + what + "/" + extra);
				// Returning true marks the error as handled, so MediaPlayer does not also call
				// onCompletion.
				return true;
			}
		});
		try {
			String type = item.getType();
			// A downloaded copy is preferred over whatever the item's type says.
			if (item.isDownloaded()) {
				mediaPlayer.setDataSource(item.getLocalPath());
			} else if (MediaItem.TYPE_LOCAL.equals(type)) {
				AssetFileDescriptor afd = context.getAssets().openFd(item.getUrl());
				mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				afd.close();
				// Local sources count as fully loaded from the start.
				secondaryProgress = 100;
			} else if (MediaItem.TYPE_SDCARD.equals(type)) {
				mediaPlayer.setDataSource(item.getUrl());
				secondaryProgress = 100;
			} else {
				mediaPlayer.setDataSource(DownloadManager.getMediaUrl(item));
			}
			// Buffering is reported before prepareAsync so the listener shows waiting until
			// onPrepared.
			setState(PlayState.Buffering);
			if (listener != null) {
				listener.onBufferPaused(message);
			}
			mediaPlayer.prepareAsync();
		} catch (Exception e) {
			Log.w(TAG, "cannot play " + item.getTitle(), e);
			fail(e.toString());
		}
	}

	/**
	 * After the engine exists: ready speaks at once, a failed init reports an error at once, still
	 * initialising replaces pendingText so only the latest request is spoken.
	 */
	private void speak(String text) {
		setState(PlayState.Buffering);
		if (listener != null) {
			listener.onBufferPaused(message);
		}
		if (tts == null) {
			pendingText = text;
			tts = new TextToSpeech(context.getApplicationContext(), new TextToSpeech.OnInitListener() {
				@Override
				public void onInit(int status) {
					// ttsFailed lets later speak calls report the error at once instead of
					// waiting.
					ttsReady = status == TextToSpeech.SUCCESS;
					ttsFailed = !ttsReady;
					if (!ttsReady) {
						fail("tts unavailable");
					} else if (pendingText != null) {
						String t = pendingText;
						pendingText = null;
						speakNow(t);
					}
				}
			});
			tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
				@Override
				public void onStart(String id) {
					post(new Runnable() {
						@Override
						public void run() {
							setState(PlayState.Playing);
							if (listener != null) {
								listener.onPlayBegin(message);
							}
						}
					});
				}

				@Override
				public void onDone(String id) {
					post(new Runnable() {
						@Override
						public void run() {
							// After pause or stop the state is Pauseed or Free, so an utterance
							// ending then reports nothing.
							if (state == PlayState.Playing || state == PlayState.Buffering) {
								setState(PlayState.Free);
								if (listener != null) {
									listener.onComplete(message);
								}
							}
						}
					});
				}

				@Override
				public void onError(String id) {
					post(new Runnable() {
						@Override
						public void run() {
							fail("tts error");
						}
					});
				}
			});
		} else if (ttsReady) {
			speakNow(text);
		} else if (ttsFailed) {
			fail("tts unavailable");
		} else {
			pendingText = text;
		}
	}

	private void speakNow(String text) {
		tts.setLanguage(Locale.CHINESE);
		HashMap<String, String> params = new HashMap<String, String>();
		// The engine reports progress only for utterances that have an id, so onStart and onDone
		// depend on it.
		params.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, String.valueOf(++session));
		// QUEUE_FLUSH drops any utterance still queued or speaking.
		tts.speak(text, TextToSpeech.QUEUE_FLUSH, params);
	}

	private void post(Runnable r) {
		handler.post(r);
	}

	private void fail(String error) {
		releasePlayer();
		setState(PlayState.Free);
		if (listener != null) {
			listener.onError(error, message);
		}
	}

	private void setState(PlayState s) {
		state = s;
	}

	private void releasePlayer() {
		handler.removeCallbacks(ticker);
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}

	public void pause() {
		// Only Playing is paused; while Buffering the load is cancelled through stop (the listener
		// gets onStop), and Free or Pauseed are ignored.
		if (state != PlayState.Playing) {
			if (state == PlayState.Buffering) {
				stop();
			}
			return;
		}
		if (mediaPlayer != null) {
			mediaPlayer.pause();
		} else if (tts != null) {
			tts.stop();
		}
		handler.removeCallbacks(ticker);
		setState(PlayState.Pauseed);
		if (listener != null) {
			listener.onPause(message);
		}
	}

	public void resume() {
		// Resumes only from Pauseed with a MediaPlayer present.
		if (state != PlayState.Pauseed || mediaPlayer == null) {
			return;
		}
		mediaPlayer.start();
		setState(PlayState.Playing);
		handler.postDelayed(ticker, TICK);
		if (listener != null) {
			listener.onResume(message);
		}
	}

	public void stop() {
		// Raising session first makes a pending onPrepared of the old player return without
		// starting it.
		session++;
		pendingText = null;
		// Already Free: resources are freed, but no onStop is sent.
		if (state == PlayState.Free) {
			releasePlayer();
			return;
		}
		if (tts != null) {
			tts.stop();
		}
		releasePlayer();
		setState(PlayState.Free);
		if (listener != null) {
			listener.onStop(message);
		}
	}

	/** Stops and clears the progress. */
	public void reset() {
		stop();
		progress = 0;
		secondaryProgress = 0;
	}

	/** Stops and frees the player; it can still play again. */
	public void release() {
		// Cleared before stop, so release sends no onStop; with tts null the next speak builds a
		// new engine.
		listener = null;
		stop();
		if (tts != null) {
			tts.shutdown();
			tts = null;
			ttsReady = false;
		}
	}
}
