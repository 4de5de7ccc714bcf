/*
 * Skips to the next video when tapped, but only after the player has reported it is prepared.
 */
package com.iflytek.hipanda.view;

import android.view.View;

class PlayNextClickListener implements View.OnClickListener {

	final PlayVideoControlWindow owner;

	PlayNextClickListener(PlayVideoControlWindow playVideoControlWindow) {
		owner = playVideoControlWindow;
	}

	@Override
	public void onClick(View v) {
		// isPrepared is set by VideoPreparedListener and by VideoErrorListener, so taps before
		// either callback are ignored.
		if (owner.isPrepared)
			owner.playNext();
	}
}
