/*
 * Receives buffering progress from the MediaPlayer as a percentage and logs each update. It packs
 * the value into a Message whose what and arg1 fields match what PlayVideoHandler reads in its
 * case 2.
 */
package com.iflytek.hipanda.view;

import android.media.MediaPlayer;
import android.os.Message;
import android.util.Log;

class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {
	final PlayVideoControlWindow owner;

	BufferingUpdateListener(PlayVideoControlWindow playVideoControlWindow) {
		owner = playVideoControlWindow;
	}
	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
	    Log.i("PlayVideoControlWindow", "VideoView: onbufferUpdate " + percent);
		// the message is built but not passed on to the handler
		Message msg = new Message();
		// Code 2 is the handler case that scales arg1 into the seek bar's secondary progress, so
		// percent must stay in the 0–100 range.
		msg.what = 2;
		msg.arg1 = percent;
	}
}
