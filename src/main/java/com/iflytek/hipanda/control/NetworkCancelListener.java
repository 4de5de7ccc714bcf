package com.iflytek.hipanda.control;

import android.content.DialogInterface;

/** "Cancel" of the non-wifi download question of the player. */
class NetworkCancelListener implements DialogInterface.OnClickListener {
	final NormalPlayerView playerView;

	NetworkCancelListener(NormalPlayerView playerView) {
		this.playerView = playerView;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		playerView.dialog = null;
	}
}
