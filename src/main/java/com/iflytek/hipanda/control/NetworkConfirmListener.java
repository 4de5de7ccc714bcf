/*
 * Runs when the user agrees to download over a non-wifi network. It closes the dialog, clears the
 * player's reference to it, queues the stored item in the shared DataCache and refreshes the play
 * list so the row can show the download.
 */
package com.iflytek.hipanda.control;

import android.content.DialogInterface;

import com.iflytek.hipanda.game.data.MediaItem;
import com.iflytek.hipanda.util.common.DataCache;

/** "Confirm" of the non-wifi download question of the player: downloads the item anyway. */
class NetworkConfirmListener implements DialogInterface.OnClickListener {
	final NormalPlayerView playerView;
	private final MediaItem item;

	NetworkConfirmListener(NormalPlayerView playerView, MediaItem item) {
		this.playerView = playerView;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// Clearing the field lets the player view know that no download question is open any more.
		playerView.dialog = null;
		DataCache.getInstance().addTask(item);
		playerView.refreshList();
	}
}
