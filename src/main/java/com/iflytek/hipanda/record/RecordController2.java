/*
 * Connects a RecordController engine for recording and playback to a UI Handler. Engine callbacks
 * and storage broadcasts end in updateUi, which sends message codes to uiHandler. Time and seek
 * progress come from runnables that re-post themselves on a local Handler: every 500 ms while the
 * engine state is 1, and every 20 ms while it is 2. The constructor registers both broadcast
 * receivers, so release must be called to unregister them. The package-visible paused and stopped
 * flags are read by the helper runnables and the seek listener.
 */
package com.iflytek.hipanda.record;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.SeekBar;

import com.iflytek.hipanda.util.CommonUtil2;
import com.iflytek.hipanda.util.ToastUtil;
import com.iflytek.hipanda.R;

public class RecordController2 implements RecordListener {
	private static final String logTag = RecordController2.class
			.getSimpleName();
	private String outputFormat = "";
	public RecordController engine = null;
	private StorageMonitor storage;
	private String errorMessage = null;
	private long maxFileSize = -1;
	private Context context = null;
	private final Handler handler = new Handler();
	/**
	 * Both tasks check stopped before they run, so it gates each re-post loop at its next tick.
	 */
	private Runnable updateTask = new UpdateRunnable(this);
	private Runnable progressTask = new ProgressRunnable(this);
	private RecorderStateReceiver controlReceiver;
	private BroadcastReceiver mediaReceiver = null;
	/**
	 * When set, the next change to state 0 restarts playback once from the current progress, and
	 * the flag is cleared.
	 */
	private boolean resumeOnStop = false;
	boolean stopped;
	boolean paused = false;
	/** 录音因存储空间不足被中止 */
	private boolean aborted = false;
	/** 录音正在结束 */
	private boolean finishing = false;
	public SeekBar.OnSeekBarChangeListener seekListener = new SeekListener(this);
	Handler uiHandler;

	public RecordController2(Context context, Handler handler) {
		this.context = context;
		uiHandler = handler;
		engine = new RecordController(context);
		engine.setListener(this);
		controlReceiver = new RecorderStateReceiver(this);
		storage = new StorageMonitor();
		// startRecording accepts only "audio/raw"; any other value makes it throw.
		outputFormat = "audio/raw";
		registerMediaReceiver();
		registerControlReceiver();
	}

	public void registerControlReceiver() {
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("com.android.soundrecorder.broadcast");
		context.registerReceiver(controlReceiver, iFilter);
		// Clears stopped so the update runnables keep re-posting.
		stopped = false;

		updateUi(true);
	}

	public void startRecording() {
		// Resets per session so an abort or finish from an earlier recording doesn't carry over.
		storage.reset();
		aborted = false;
		finishing = false;
		// The checks run in order, no mounted storage and then not enough space; each sets
		// errorMessage and returns before the engine is touched.
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			errorMessage = context.getResources().getString(
					R.string.insert_sd_card);
			updateUi(false);
			return;
		} else if (!storage.hasEnoughSpace()) {
			errorMessage = context.getResources().getString(
					R.string.storage_is_full);
			updateUi(false);
			return;
		}

		// A new engine is needed here after release has nulled it.
		if (engine == null) {
			engine = new RecordController(context);
			engine.setListener(this);
		}

		if ("audio/raw".equals(outputFormat)) {
			storage.setBytesPerSecond(16384);
			engine.startRecording("record", ".mp3", maxFileSize);
		} else {
			throw new IllegalArgumentException(
					"Invalid output file type requested");
		}

		// With the default of -1, no size limit is given to the monitor.
		if (maxFileSize != -1) {
			storage.configure(engine.getRecordFile(), maxFileSize);
		}
	}

	public void play() {
		// Does nothing with no engine or while paused; otherwise it resumes from the current
		// playback progress.
		if (engine == null || paused) {
		} else {
			engine.startPlayback(engine.getPlaybackProgress());
		}
	}

	public void pause() {
		if (engine == null || paused) {
		} else {
			engine.pausePlayback();
		}
	}

	private void registerMediaReceiver() {
		// The guard makes repeated calls register only one receiver.
		if (mediaReceiver == null) {
			mediaReceiver = new StorageReceiver(this);
			IntentFilter iFilter = new IntentFilter();
			iFilter.addAction(Intent.ACTION_MEDIA_EJECT);
			iFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
			iFilter.addAction(Intent.ACTION_MEDIA_MOUNTED);
			// Media broadcasts carry a file: URI, so the filter needs this scheme to match them.
			iFilter.addDataScheme("file");
			context.registerReceiver(mediaReceiver, iFilter);
		}
	}

	public void unregisterReceivers() {
		if (mediaReceiver != null) {
			context.unregisterReceiver(mediaReceiver);
		}
		if (controlReceiver != null) {
			context.unregisterReceiver(controlReceiver);
		}
	}

	final void updateTimeDisplay() {
		if (engine != null) {
			// Only state 1 shows the time and keeps the 500 ms loop going; in any other state the
			// loop ends.
			boolean doUpdateTime = engine.getState() == 1;
			long time = engine.getElapsedSeconds();
			Message msg = uiHandler.obtainMessage();
			if (doUpdateTime) {
				// While paused, what stays at the obtained message's default of 0, so the time is
				// sent under code 0.
				if (!paused) {
					msg.what = 1;
				}
				msg.obj = CommonUtil2.formatTime(time);
				uiHandler.sendMessage(msg);
			}
			if (doUpdateTime) {
				handler.postDelayed(updateTask, 500);
			}
		}
	}

	final void updateSeekProgress() {

		// Progress is sent only in state 2, scaled to 0–1000; for example 0.25f becomes 250 under
		// code 4.
		if (engine.getState() == 2) {
			Message msg = uiHandler.obtainMessage();
			msg.what = 4;
			msg.obj = (int) (engine.getPlaybackProgress() * 1000.0f);
			uiHandler.sendMessage(msg);

			handler.postDelayed(progressTask, 20);
		}
	}

	final void updateUi(boolean forceUpdate) {
		// States 0 and 3 send code 6, state 2 sends code 5, and state 1 only logs. Each state then
		// restarts both loops, and a loop ends at once unless its state matches.
		switch (engine.getState()) {
		case 0:
		case 3:
			Log.d(logTag, "updateUi-->PLAYING_PAUSED_STATE");
			Message msg = uiHandler.obtainMessage();
			msg.what = 6;
			uiHandler.sendMessage(msg);
			break;
		case 1:
			Log.d(logTag, "updateUi-->RECORDING_STATE");
			break;
		case 2:
			Log.d(logTag, "updateUi-->PLAYING_STATE");
			Message msg1 = uiHandler.obtainMessage();
			msg1.what = 5;
			uiHandler.sendMessage(msg1);
			break;
		default:
			break;
		}

		updateTimeDisplay();
		updateSeekProgress();
	}

	public void stop() {
		if (engine != null) {
			// Only the engine's service is released; the engine stays set and the receivers stay
			// registered.
			engine.releaseService();
		}

	}

	public void release() {
		if (engine != null) {
			// Dropping the engine makes startRecording build a new one.
			engine = null;
		}
		unregisterReceivers();
	}

	@Override
	public void onStateChanged(int state) {
		Log.d(logTag, "soundrecorder-->onStateChanged");
		// Entering state 1 or 2 clears any stored error message.
		if (state == 2 || state == 1) {
			errorMessage = null;
		}

		// On state 0, code 9 is sent, paused is cleared, and then code 7 is sent.
		if (state == 0) {

			Message msg = uiHandler.obtainMessage();
			msg.what = 9;
			uiHandler.sendMessage(msg);
			paused = false;
			Message msg1 = uiHandler.obtainMessage();
			msg1.what = 7;
			if (resumeOnStop) {
				resumeOnStop = false;
				if (engine != null) {
					engine.startPlayback(engine.getPlaybackProgress());
				}
				msg.arg1 = 2;
			} else {
				msg.arg1 = 1;
			}
			uiHandler.sendMessage(msg1);
		}

		updateUi(false);
	}

	public void setResumeOnStop(boolean resumeOnStop) {
		this.resumeOnStop = resumeOnStop;
	}

	public void setAborted(boolean aborted) {
		this.aborted = aborted;
	}

	public void setFinishing(boolean finishing) {
		this.finishing = finishing;
	}

	/**
	 * 录音已被中止或正在结束时返回 true，此时不需要再结束录音
	 */
	public boolean hasReachedLimit() {
		return aborted || finishing;
	}

	public boolean isPaused() {
		return paused;
	}

	public void setPaused(boolean paused) {
		this.paused = paused;
	}

	@Override
	public void onError(int error) {
		Log.d(logTag, "onError");
		// Code 5 is logged as an audio initialisation failure and shown to the user as a long
		// toast.
		if (error == 5) {
			Log.d(logTag, "初始化音频错误");
			ToastUtil.showLong(context, "录音初始化失败,请重新启动");
		}
		if (engine != null) {
			if (engine.getRecordFile() != null) {
				// After any error, a recording with duration under 3 or an empty file is deleted.
				if (engine.getRecordDuration() < 3
						|| engine.getRecordFile().length() <= 0) {
					engine.deleteRecording();
				}
			}
		}
	}

	@Override
	public void onPlaybackComplete() {
		Message msg = uiHandler.obtainMessage();
		msg.what = 4;
		// On completion, code 4 with progress 0 resets the seek bar.
		msg.obj = 0;
		uiHandler.sendMessage(msg);
	}

}
