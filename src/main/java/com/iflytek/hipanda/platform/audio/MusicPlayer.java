/*
 * MusicPlayer plays one track at a time through a single static MediaPlayer. play stops the
 * current track, loads and starts the new source, then sets full volume. A name that contains the
 * external storage path is played as a file, and any other name is opened as an asset. When
 * loading or preparing fails, the error is logged and the method returns without starting
 * playback.
 */
package com.iflytek.hipanda.platform.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;

import com.iflytek.hipanda.game.flash.DebugLog;

import java.io.File;
import java.io.IOException;

public class MusicPlayer {
	
	protected static MediaPlayer player = null;
	protected static boolean ready = false;

	/**
	 * Creates the player on first use. It is then reused for later tracks and reset before each
	 * new source.
	 */
	private static void createPlayer() {
		if (player == null) {
			player = new MediaPlayer();
		}
	}

	/**
	 * After playSource the player is non-null, because playSource creates it before anything can
	 * fail.
	 */
	public static void play(Context con, String name, boolean loop) {
		
		stop();
		playSource(con, name, loop);
		getPlayer().setVolume(1, 1);

	}

	public static void playSource(Context con, String name, boolean loop) {
			createPlayer();
			
			player.setLooping(loop);
			AssetFileDescriptor sound;

			// paths outside external storage are treated as asset names
			try {
				// The external-storage check is a substring match, so the storage path may appear
				// anywhere in the name.
				if (name.indexOf(Environment.getExternalStorageDirectory().toString()) == -1)
					sound = con.getAssets().openFd(name);
				else
					sound = null;
			} catch (Exception e) {
				e.printStackTrace();
				DebugLog.LogD("RokonMusic",
						"Tried creating RokonMusic with missing asset ... "
								+ name);
				return;
			}

			try {
				// reset puts the player back in the idle state, which MediaPlayer requires before
				// setDataSource can be called after an earlier track.
				player.reset();
				
				if (name.indexOf(Environment.getExternalStorageDirectory().toString()) == -1)
					player.setDataSource(sound.getFileDescriptor(), sound .getStartOffset(), sound.getLength());
				else
					player.setDataSource (con, Uri.fromFile (new File(name)));
				// MediaPlayer needs the stream type set before prepare.
				player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				// The asset descriptor is closed only after the data source has taken it.
				if (sound != null) sound.close();
			} catch (IOException e) {
				e.printStackTrace();
				DebugLog.LogD("RokonMusic", "Error setting data source in RokonMusic.play, IO exception");
				return;
			} catch (IllegalStateException e) {
				e.printStackTrace();
				DebugLog.LogD("RokonMusic", "Error setting data source in RokonMusic.play, fail ...");
				return;
			}

			try {
				// Synchronous prepare blocks the caller until the source is ready.
				player.prepare();
			} catch (Exception e) {
				e.printStackTrace();
				DebugLog.LogD("RokonMusic", "Error preparing MediaPlayer");
				return;
			}

			player.start();
		
	}

	/**
	 * If isPlaying throws, the player is released and cleared, so the next createPlayer makes a
	 * fresh one. A player that was stopped normally is reused after playSource resets it.
	 */
	public static void stop() {
		if (player != null) {
			try {
				if (player.isPlaying()) {
					player.stop();
				}
			} catch (Exception e) {
				player.release();
				player = null;
			}
		}
	}
	
	/**
	 * Returns null until playSource has run, and again after stop has released the player.
	 */
	public static MediaPlayer getPlayer()
	{
		return player;
	}

}
