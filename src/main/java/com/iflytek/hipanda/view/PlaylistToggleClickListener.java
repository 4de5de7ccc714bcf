package com.iflytek.hipanda.view;

import android.view.Gravity;
import android.view.View;

/**
 * Shows or hides the playlist popup on the right side of the video view. The shared playlistShown
 * flag records which state it is in, and the auto-hide timer restarts on every tap.
 */
class PlaylistToggleClickListener implements View.OnClickListener {

	final PlayVideoControlWindow owner;

	PlaylistToggleClickListener(PlayVideoControlWindow playVideoControlWindow) {
		owner = playVideoControlWindow;
	}

	@Override
	public void onClick(View v) {
		owner.cancelAutoHide();
		if (owner.playlistShown) {
			owner.playlistPopup.dismiss();
		} else {
			if (owner.playlistPopup.isShowing()) {
				// update takes x, y, width and height, so an already-showing popup is moved and
				// resized to the same bounds a fresh show uses.
				owner.playlistPopup.update(15, 0, 44, 163);
			} else {
				owner.playlistPopup.showAtLocation(owner.videoView,
						Gravity.RIGHT | Gravity.CENTER_VERTICAL, 15,
						0);
				owner.playlistPopup.update(15, 0, 44, 163);
			}
		}

		// The flag flips after either branch, so it relies on nothing else dismissing the popup
		// without clearing it.
		owner.playlistShown = !owner.playlistShown;
		owner.scheduleAutoHide();
	}
}
