package com.iflytek.hipanda.view;

import com.iflytek.component.videoplayer.SoundView.OnVolumeChangedListener;

/**
 * Passes volume changes from the SoundView to the window's setVolume. The control auto-hide timer
 * is cancelled before the change and restarted after it, so adjusting the volume keeps the
 * controls on screen.
 */
class VolumeChangeListener implements OnVolumeChangedListener {

	final PlayVideoControlWindow owner;

	VolumeChangeListener(PlayVideoControlWindow playVideoControlWindow) {
		owner = playVideoControlWindow;
	}


	@Override
	public void setYourVolume(int index) {
		owner.cancelAutoHide();
		owner.setVolume(index);
		owner.scheduleAutoHide();

	}

}
