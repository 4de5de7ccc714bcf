package com.iflytek.hipanda.control;

import com.iflytek.hipanda.game.data.MediaItem;
import com.iflytek.hipanda.util.common.DataCache;

import java.util.ArrayList;

/**
 * {@link NormalPlayerView#downloadListener}: downloads the items it is given,
 * after the login, storage, list size and network checks of the player view.
 */
class SourceSelectHandler implements SourceSelectListener {
	final NormalPlayerView playerView;

	SourceSelectHandler(NormalPlayerView playerView) {
		this.playerView = playerView;
	}

	@Override
	public void onSourceSelect(ArrayList<MediaItem> items, boolean newLesson) {
		for (MediaItem item : items) {
			if (!playerView.canDownload(item)) {
				return;
			}
			// a non-wifi network asks first; NetworkConfirmListener downloads it then
			if (playerView.isNetworkBlocked(item)) {
				return;
			}
			DataCache.getInstance().addTask(item);
		}
		playerView.refreshList();
	}
}
