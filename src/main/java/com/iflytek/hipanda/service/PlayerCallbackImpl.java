/*
 * Receives the floating player's events and keeps the windows and notification in step: completion
 * moves on to the next item, start and error update the notification text, and pause, resume, stop
 * and buffer pauses refresh the play button.
 */
package com.iflytek.hipanda.service;

import android.os.Message;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.util.media.PlayerListener;
import com.iflytek.msc.d.f;

/**
 * 悬浮窗播放器的回调：播完自动播放下一首，并更新通知栏和大悬浮窗
 */
class PlayerCallbackImpl implements PlayerListener {
	final FloatWindowService service;

	PlayerCallbackImpl(FloatWindowService service) {
		this.service = service;
	}

	@Override
	public void onComplete(Message msg) {
		f.a(FloatWindowService.TAG, "onComplete()");
		// Playing the next item on completion keeps the list going without any user action.
		FloatWindowService.playNext(service);
	}

	@Override
	public void onError(String error, Message msg) {
		f.a(FloatWindowService.TAG, "onError() " + error);
		FloatWindowManager.updatePlayState(service.getPlayState());
		// The error text replaces the song title in both the notification and the big window, with
		// no ticker.
		FloatWindowManager.updateNotification(service.getString(R.string.network_error));
	}

	@Override
	public void onPlayBegin(Message msg) {
		f.a(FloatWindowService.TAG, "onPlayBegin()");
		FloatWindowManager.updatePlayState(service.getPlayState());
		// The now-playing text is shown once playback actually begins.
		FloatWindowManager.updateNotification(service.getNowPlayingText());
	}

	@Override
	public void onBufferPaused(Message msg) {
		FloatWindowManager.updatePlayState(service.getPlayState());
	}

	/**
	 * Playback and buffer percentages are ignored, so the windows show no progress.
	 */
	@Override
	public void onPlayPercent(int percent, Message msg) {
	}

	@Override
	public void onBufferPercent(int percent) {
	}

	@Override
	public void onPause(Message msg) {
		FloatWindowManager.updatePlayState(service.getPlayState());
	}

	@Override
	public void onResume(Message msg) {
		FloatWindowManager.updatePlayState(service.getPlayState());
	}

	@Override
	public void onStop(Message msg) {
		FloatWindowManager.updatePlayState(service.getPlayState());
	}
}
