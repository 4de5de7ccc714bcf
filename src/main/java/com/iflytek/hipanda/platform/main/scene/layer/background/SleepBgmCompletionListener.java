/*
 * When the background music ends, this releases the shared music player and then starts the
 * panda's go-to-bed action on the sleep layer.
 */
package com.iflytek.hipanda.platform.main.scene.layer.background;

import android.media.MediaPlayer;

class SleepBgmCompletionListener implements MediaPlayer.OnCompletionListener {
	final SleepModuleBackgroundLayer sleepLayer;

	SleepBgmCompletionListener(SleepModuleBackgroundLayer sleepLayer) {
		this.sleepLayer = sleepLayer;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		BackgroundMusicPlayer.getInstance().stop();
		sleepLayer.doPandaGotobedAction();
	}
};
