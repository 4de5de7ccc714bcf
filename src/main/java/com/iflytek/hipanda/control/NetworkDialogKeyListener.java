package com.iflytek.hipanda.control;

import android.content.DialogInterface;
import android.view.KeyEvent;

/** Back key on the non-wifi download question of the player closes it like "cancel". */
class NetworkDialogKeyListener implements DialogInterface.OnKeyListener {
	final NormalPlayerView playerView;

	NetworkDialogKeyListener(NormalPlayerView playerView) {
		this.playerView = playerView;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
			playerView.dialog = null;
			return true;
		}
		return false;
	}
}
