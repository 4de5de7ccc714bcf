/*
 * Goes back to the previous video when tapped, but only once the player has been marked prepared.
 */
package com.iflytek.hipanda.view;

import android.view.View;

class PlayPreviousClickListener implements View.OnClickListener {

	final PlayVideoControlWindow owner;

	PlayPreviousClickListener(PlayVideoControlWindow playVideoControlWindow) {
		owner = playVideoControlWindow;
	}


	@Override
	public void onClick(View v) {
		// The same isPrepared guard as PlayNextClickListener, set by the prepared and error
		// listeners.
		if (owner.isPrepared)
			owner.playPrevious();
	}
}
