/*
 * Tracks one recording file and a state code (0 idle, 1 recording, 2 playing, 3 paused) on top of
 * the static RecorderService and a MediaPlayer, and reports changes to an optional RecordListener.
 * Recording start and stop go through the service, whose start time drives elapsed and total
 * durations. Playback uses a MediaPlayer this class creates, pauses and releases itself. Most
 * entry points call stopAll first, so starting something new ends whatever was running.
 */
package com.iflytek.hipanda.record;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.Log;
import android.widget.Toast;

import com.iflytek.hipanda.util.StoragePaths;

import java.io.File;
import java.io.IOException;

/**
 * 管理录音和录音的播放，不包括录音播放界面的逻辑。
 * 
 */
public class RecordController implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
	private static final String TAG = RecordController.class.getSimpleName();
	private int state = 0; // 当前录音状态：0 空闲，1 录音中，2 播放中，3 暂停.
	private RecordListener listener = null;
	/**
	 * Wall-clock millis when recording or playback began; stopRecording measures the duration from
	 * it.
	 */
	private long startTime = 0;
	private int recordDuration = 0;
	private File recordFile = null;
	private Context context;
	private File recordDir = null;
	private MediaPlayer player = null;

	public RecordController(Context context) {
		this.context = context;
		File file = new File(StoragePaths.userRecordDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		recordDir = file;
		refreshState();
	}

	/**
	 * 根据录音服务刷新当前状态，状态无效时返回 false
	 */
	public boolean refreshState() {
		// Returns false when this object still believes it is recording though the service is not,
		// or when a file is set but has no duration yet.
		boolean isInitSuccess = true;
		if (RecorderService.isRecording()) {
			// 实际上正在录音
			state = 1;
			startTime = RecorderService.getStartTime();
			recordFile = new File(RecorderService.getRecordingPath());
		} else if (state == 1) {
			isInitSuccess = false;
		} else if (recordFile != null && recordDuration == 0) {
			isInitSuccess = false;
		}
		return isInitSuccess;
	}

	public void setListener(RecordListener listener) {
		this.listener = listener;
	}

	public int getState() {
		return state;
	}

	/**
	 * 获得目前已经录制或播放的秒数.
	 */
	public int getElapsedSeconds() {
		int sec = 0;
		if (state == 1) {
			long now = System.currentTimeMillis();
			long time = now - startTime;
			// Below 3230 ms a 230 ms offset is removed first: 1500 ms gives 1 and 200 ms gives 0,
			// since integer division truncates toward zero; from 3230 ms the plain value is used,
			// so 3229 gives 2 and 3230 gives 3.
			if (time<3230) {
				sec = (int) ((time-230) / 1000);
			}else {
				sec = (int) (time / 1000);
			}
		} else if (state == 2
				|| state == 3) {
			if (player != null) {
				sec = player.getCurrentPosition() / 1000;
			}
		}
		return sec;
	}

	/**
	 * 获得播放进度，返回一个[0,1]的数表示播放进度百分比
	 */
	public float getPlaybackProgress() {
		float value = 0.0f;
		if (player != null) {
			int time = player.getCurrentPosition();
			int length = player.getDuration();
			// Within 400 ms of the end counts as finished; e.g. 9700 of 10000 ms gives 1.0 and
			// 5000 gives 0.5. A zero duration also lands here, so no division by zero occurs.
			if ((length - time) < 400) {
				// 播放完成，进度100%
				value = 1.0f;
			} else {
				value = time / (float) length;
			}
		}
		return value;
	}

	/**
	 * 获得录音的秒数
	 */
	public int getRecordDuration() {
		return recordDuration;
	}

	public File getRecordFile() {
		return recordFile;
	}

	/**
	 * 删除录音文件，同时执行 reset
	 */
	public void deleteRecording() {
		stopAll(); // 停止正在进行的录音
		if (recordFile != null) {
			recordFile.delete();
		}
		recordFile = null;
		recordDuration = 0;
		notifyStateChanged(0);
	}

	/**
	 * 重置录音文件，清除当前录音文件的路径，以方便覆盖之前录制时的录音文件，重新时需要调用此方法
	 */
	public void resetRecording() {
		stopAll(); // 停止正在进行的录音
		recordDuration = 0;
		recordFile = null;
		state = 0;
		File file = new File(StoragePaths.userRecordDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		recordDir = file;
		notifyStateChanged(0);
	}

	/**
	 * 在录音目录下创建新的录音文件，并启动录音服务
	 */
	public void startRecording(String format, String mode, long maxDuration) {
		Log.d(TAG, "record-->startRecording");
		stopAll();
		// create the file
		try {
			// The name is userRecord plus the current millis; the loop below takes new timestamps
			// until no file of that name exists.
			Long time = System.currentTimeMillis();
			Log.d(TAG, "userRecord" + time);
			recordFile = new File(recordDir + "/userRecord" + time + ".mp3");
			while (recordFile.exists()) {
				Long time2 = System.currentTimeMillis();
				recordFile = new File(recordDir + "/userRecord" + time2
						+ ".mp3");
			}
			if (!recordFile.exists()) {
				// If creation fails the service is not started.
				if (!recordFile.createNewFile()) {
					Toast.makeText(context, "文件创建失败！", Toast.LENGTH_LONG).show();
					return;
				}
			}
		} catch (IOException ex) {
			notifyError(1);
			return;
		}
		RecorderService.startRecordingService(context,
				recordFile.getAbsolutePath(), maxDuration);
	}

	public void stopRecording() {
		Log.d(TAG, "record-->stopRecording");
		if (RecorderService.isRecording()) {
			RecorderService.stopRecordingService(context);

			// 记录录音的总时间，至少为1秒
			recordDuration = (int) ((System.currentTimeMillis() - startTime) / 1000);
			if (recordDuration == 0) {
				recordDuration = 1;
			}
		}
	}

	/**
	 * 开始播放录音文件
	 * 
	 * @param seek
	 *            播放初始化，为播放的百分比,[0,1]
	 */
	public void startPlayback(float seek) {

		// A paused player is reused: startTime is moved back by the current position, then the
		// player seeks to the requested fraction, e.g. 0.5 of 20000 ms is 10000 ms.
		if (getState() == 3) {
			startTime = System.currentTimeMillis() - player.getCurrentPosition();
			player.seekTo((int) (seek * player.getDuration()));
			player.start();
			setState(2);
		} else {
			stopAll(); // 先停止
			player = new MediaPlayer();
			try {
				if (recordFile != null && recordFile.getAbsolutePath() != null) {
					player.setDataSource(recordFile.getAbsolutePath());
				} else {
					return;
				}

				player.setOnCompletionListener(this);
				player.setOnErrorListener(this);
				player.prepare();
				player.seekTo((int) (seek * player.getDuration()));
				player.start();
			} catch (IllegalArgumentException ex) {
				Log.d(TAG, "startPlayback --> error");
				notifyError(2);
				player = null;
				return;
			} catch (IOException ex) {
				Log.d(TAG, "startPlayback --> error");
				notifyError(1);
				player = null;
				return;
			}
			startTime = System.currentTimeMillis();
			setState(2);
		}
	}

	public void pausePlayback() {
		if (player != null) {
			player.pause();
			setState(3);
		}
	}

	public void stopPlayback() {
		Log.d(TAG, "stopPlayback");
		// State drops to 0 only when a player existed.
		if (player != null) {
			player.stop();
			player.release();
			player = null;
			setState(0);
		}
	}

	public void stopAll() {
		Log.d(TAG, "stop");
		stopRecording();
		stopPlayback();
	}

	/**
	 * 释放申请的系统资源，主要是播放对象和录音对象
	 */
	public void releaseService() {
		if (RecorderService.isRecording()) {
			RecorderService.cancelRecordingService(context);
		}
		stopPlayback();
	}

	/**
	 * 播放出错的监听接口
	 */
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Returning true tells MediaPlayer the error is handled, so its completion callback is not
		// invoked for it.
		stopAll();
		notifyError(1);
		return true;
	}

	/**
	 * 播放结束的监听接口
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		// stopAll releases the player and sets state 0 before the listener hears of completion.
		stopAll();
		notifyCompletion();
	}

	/**
	 * 录音服务广播的状态变化（1 录音中，0 空闲）
	 */
	public void onStateChanged(int state) {
		setState(state);
	}

	/**
	 * 录音服务广播的错误
	 */
	public void onError(int errorCode) {
		notifyError(errorCode);
	}

	/**
	 * 存储卡被移除时调用：停止录音和播放，忘记当前录音文件
	 */
	public void release() {
		releaseService();
		recordFile = null;
		recordDuration = 0;
		setState(0);
	}

	public int getMode() {
		return state;
	}

	/**
	 * 录音的秒数，录音中时为已录制的秒数
	 */
	public int getDuration() {
		return state == 1 ? getElapsedSeconds() : recordDuration;
	}

	public int getElapsedTime() {
		return recordDuration;
	}

	public File getOutputFile() {
		return recordFile;
	}

	public void reset() {
		resetRecording();
	}

	/**
	 * 当前播放位置（毫秒）
	 */
	public int getPosition() {
		return player != null ? player.getCurrentPosition() : 0;
	}

	public void pause() {
		pausePlayback();
	}

	/**
	 * 播放定位（毫秒）
	 */
	public void seekTo(int position) {
		if (player != null) {
			player.seekTo(position);
		}
	}

	public void setState(int state) {
		Log.d(TAG, "setstate = " + state);
		// Repeated values are ignored, so listeners hear only real changes; entering 1 also
		// reloads the service's start time, which stopRecording and getElapsedSeconds rely on.
		if (state != this.state) {
			if (state == 1) {
				startTime = RecorderService.getStartTime();
			}

			this.state = state;
			notifyStateChanged(this.state);
		}
	}
	public int getCurrentState(){
		Log.d(TAG, "mstate = " + state);
		return state;
	}

	private void notifyStateChanged(int state) {
		Log.d(TAG, "StateChanged");
		if (listener != null) {
			listener.onStateChanged(state);
		}
	}

	public void notifyError(int errorCode) {
		if (listener != null) {
			listener.onError(errorCode);
		}
	}

	public void notifyCompletion() {
		if (listener != null) {
			listener.onPlaybackComplete();
		}
	}
}
