/*
 * Runs the video window's timed UI work on its handler, switching on three message codes. Code 0
 * refreshes the seek bar and the elapsed-time text, then schedules itself again one second later.
 * Code 1 hides the controls and the lock button. Code 2 sets the buffered portion of the seek bar.
 */
package com.iflytek.hipanda.view;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;

class PlayVideoHandler extends Handler {

	final PlayVideoControlWindow owner;

	PlayVideoHandler(PlayVideoControlWindow playVideoControlWindow) {
		owner = playVideoControlWindow;
	}
	

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// VideoPreparedListener sends the first 0, and each 0 posts the next, so the loop keeps
		// ticking every second until message 0 is removed.
		case 0:
			
			int position = owner.videoView.getCurrentPosition();
			owner.seekBar.setProgress(position);
			// Example: 3725000 ms gives 3725 s, 62 min and 1 h; the modulo steps reduce this to 5
			// s and 2 min, shown as "01:02:05".
			int seconds = position / 1000;
			int minutes = seconds/60;
			int hours = minutes/60;
			
			seconds %= 60;
			minutes %= 60;
			
			String strMinutes = String.format("%02d:%02d:%02d", hours, minutes, seconds );
			owner.currentTimeText.setText(strMinutes);
			sendEmptyMessageDelayed(0, 1000);
			break;
		case 1:
			// VideoSeekBarListener removes and re-posts code 1, which delays this hide while the
			// user is dragging.
			owner.hideControls();
			owner.controlModeButton.setVisibility(View.GONE);
			break;
			
		case 2:
		    Log.i("PlayVideoControlWindow", "VideoView: setSecondaryProgress " + (Integer)msg.arg1);
			// arg1 is a percentage, so with a max of 200000 ms a value of 50 gives 100000.
			owner.seekBar.setSecondaryProgress(msg.arg1*owner.seekBar.getMax()/100);
			break;
		default:
			break;
		}

		super.handleMessage(msg);
	}
}
