/*
 * Shows and hides the video window's buffering indicator according to MediaPlayer info codes, and
 * logs every code.
 */
package com.iflytek.hipanda.view;

import android.media.MediaPlayer;
import android.util.Log;

class VideoInfoListener implements MediaPlayer.OnInfoListener {

	final PlayVideoControlWindow owner;

	VideoInfoListener(PlayVideoControlWindow playVideoControlWindow) {
		owner = playVideoControlWindow;
	}

	
	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra) {
		// 701: buffering started, 702: buffering ended
		if (701 == what) {
			owner.showBuffering();
		}
		if (702 == what) {
			owner.hideBuffering();
		}
		Log.i("", "VideoView oninfo: what" + what + ", extra: " + extra);
		// Returning false marks the info as not handled; only the indicator calls above act on it.
		return false;
	}

}
