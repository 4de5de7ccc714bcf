/*
 * Loops the background music: when playback finishes, the entrance player is reset and
 * playBackgroundMusic is called again.
 */
package com.iflytek.hipanda.view;

import android.media.MediaPlayer;

/**
 * 后台音乐播放完成后触发的事件
 * 
 */
class MediaCompletionListener implements MediaPlayer.OnCompletionListener {
	MediaCompletionListener(AnimEntrance entrance) {
		this.entrance = entrance;
	}

	final AnimEntrance entrance;

	/**
	 * reset returns the MediaPlayer to its idle state, which it needs before it can be prepared
	 * again.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		// 重置背景音乐
		entrance.musicPlayer.reset();
		// 继续循环播放
		entrance.playBackgroundMusic();
	}

}
