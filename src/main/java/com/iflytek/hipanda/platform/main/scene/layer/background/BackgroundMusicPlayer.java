/*
 * Plays one audio file at a time from the app's assets through a single shared MediaPlayer.
 * getInstance returns the instance, which is created on the first call. playAsset rebuilds the
 * player if stop has released it, loads the asset and starts playback. stop releases the player,
 * so the next playAsset starts with a new one.
 */
package com.iflytek.hipanda.platform.main.scene.layer.background;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

import org.cocos2d.nodes.CCDirector;

class BackgroundMusicPlayer {
	private static BackgroundMusicPlayer instance;
	/**
	 * stop releases this and sets it to null, and playAsset recreates it when needed.
	 */
	private MediaPlayer player;

	private BackgroundMusicPlayer() {
		player = new MediaPlayer();
	}

	public static BackgroundMusicPlayer getInstance() {
		if (instance == null) {
			instance = new BackgroundMusicPlayer();
		}

		return instance;
	}

	public void playAsset(String file, MediaPlayer.OnCompletionListener completionListener) {
		Context context = CCDirector.sharedDirector().theApp;
		try {
			AssetFileDescriptor assetFile = context.getAssets().openFd(file);
			if (player == null) {
				player = new MediaPlayer();
			}
			player.setOnCompletionListener(completionListener);
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			// reset returns the player to its idle state, so setDataSource is accepted even when a
			// track is already loaded or playing.
			player.reset();
			player.setDataSource(assetFile.getFileDescriptor(),
					assetFile.getStartOffset(), assetFile.getLength());
			player.prepare();
			player.start();
			assetFile.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void stop() {
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
	}
}
