/*
 * Carries out the window actions by calling FloatWindowService's static helpers and instance
 * methods on the wrapped service, and mirrors play state and channel changes onto the big window.
 */
package com.iflytek.hipanda.service;

import android.content.Context;
import android.util.Log;

import com.iflytek.hipanda.util.media.lePlayer.PlayState;

/**
 * 悬浮窗控制接口的实现，操作FloatWindowService的播放器和播放列表
 */
class FloatWindowControllerImpl implements FloatWindowController {
	final FloatWindowService service;

	FloatWindowControllerImpl(FloatWindowService service) {
		this.service = service;
	}

	@Override
	public void close() {
		// 关闭悬浮窗并打开主界面（主界面会停止本服务）
		FloatWindowService.activeThePanda(service);
	}

	@Override
	public void playCurItem() {
		// Toggles by the current state: playing pauses, paused resumes, free starts the current
		// item; any other state only refreshes the button.
		PlayState state = service.getPlayState();
		if (state == PlayState.Playing) {
			service.pause();
		} else if (state == PlayState.Pauseed) {
			FloatWindowService.resumePlay(service);
		} else if (state == PlayState.Free) {
			service.playItem();
		}
		// The state is read again after the action, so the button shows the result and not the
		// state from before.
		FloatWindowManager.updatePlayState(service.getPlayState());
	}

	@Override
	public void playNext() {
		FloatWindowService.playNext(service);
	}

	@Override
	public void playPre() {
		FloatWindowService.playPrevious(service);
	}

	@Override
	public void switchChannel(int channel) {
		Log.i(FloatWindowService.TAG, "switchChannel " + channel);
		// Choosing the channel already in use is ignored, so the current item is not restarted.
		if (channel == service.channelTag) {
			return;
		}
		service.channelTag = channel;
		// A newly chosen channel always starts from its first item.
		FloatWindowService.resetPlayIndex(service, 0);
		FloatWindowManager.updateChannel(channel);
		service.playItem();
	}

	@Override
	public Context getContext() {
		return service;
	}

	@Override
	public PlayState getPlayState() {
		return service.getPlayState();
	}

	@Override
	public int getChannel() {
		return service.channelTag;
	}

	@Override
	public String getNowPlayingText() {
		return service.getNowPlayingText();
	}
}
