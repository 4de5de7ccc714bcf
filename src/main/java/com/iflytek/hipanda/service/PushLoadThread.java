/*
 * Waits for the game data, builds the recommended list and the source lists of channels 10, 1 and
 * 2, then waits for the push playlist. If one exists and its channel has a list in sourceLists, it
 * is added to that channel, that channel becomes current from index 0, and playback starts on the
 * service's handler.
 */
package com.iflytek.hipanda.service;

import android.util.Log;

/**
 * 后台读取各频道的播放列表；有Push播单时把它插到对应频道的开头并从头播放
 */
class PushLoadThread extends Thread {
	private static final int[] CHANNELS = { 10, 1, 2 };

	final FloatWindowService service;

	PushLoadThread(FloatWindowService service) {
		this.service = service;
	}

	@Override
	public void run() {
		// Polls every 100 ms; an interrupt ends the thread before any list is built.
		while (service.gameData.isLoading()) {
			try {
				sleep(100);
			} catch (InterruptedException e) {
				return;
			}
		}
		FloatWindowService.createRecommendList(service);
		for (int tag : CHANNELS) {
			FloatWindowService.createSourceList(service, tag);
		}
		// A null push playlist skips both this wait and the push step.
		while (service.pushPlaylist != null && service.pushPlaylist.isLoading()) {
			try {
				sleep(100);
			} catch (InterruptedException e) {
				return;
			}
		}
		if (service.pushPlaylist != null
				&& service.sourceLists.get(service.pushTag) != null) {
			Log.i(FloatWindowService.TAG, "load push playlist, tag = " + service.pushTag);
			FloatWindowService.addPushList(service);
			FloatWindowService.clearPushPlaylist(service, service.pushPlaylist);
			service.channelTag = service.pushTag;
			FloatWindowService.resetPlayIndex(service, 0);
			// playItem is posted to the handler rather than called on this thread.
			service.handler.post(new Runnable() {
				public void run() {
					service.playItem();
				}
			});
		}
	}
}
