/*
 * Handles the choice made in the option dialog of one play list row. Choice 0 starts that row,
 * choice 1 hands the row's item to the player's download listener as a one-element list, and any
 * other choice only closes the dialog.
 */
package com.iflytek.hipanda.control;

import android.content.DialogInterface;

import com.iflytek.hipanda.game.data.MediaItem;

import java.util.ArrayList;

/** Options of a long-pressed play list row: 0 play, 1 download, 2 cancel. */
class ItemOptionListener implements DialogInterface.OnClickListener {
	final NormalPlayerView playerView;
	private final int position;

	ItemOptionListener(NormalPlayerView playerView, int position) {
		this.playerView = playerView;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		switch (which) {
		case 0:
			playerView.playItem(position);
			break;
		case 1:
			// When getItem returns null for this position, nothing is downloaded, but the dialog
			// is still dismissed below.
			MediaItem item = playerView.playList.getItem(position);
			if (item != null) {
				ArrayList<MediaItem> items = new ArrayList<MediaItem>(1);
				items.add(item);
				playerView.downloadListener.onSourceSelect(items, false);
			}
			break;
		default:
			break;
		}
		// Runs after every branch, including the default one, so each choice closes the dialog.
		dialog.dismiss();
	}
}
