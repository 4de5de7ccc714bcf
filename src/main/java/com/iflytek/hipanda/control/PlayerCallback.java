/*
 * Serves two owners: the constructor used decides whether playerView or searchView is set, and the
 * other stays null. For the search view, only completion and error matter, and both schedule the
 * view's auto hide. For the player, play and buffer percents are kept because each callback
 * reports only one of them, and both go to setProgress together. On completion the progress is
 * reset and the next step is picked by the static play mode.
 */
package com.iflytek.hipanda.control;

import android.os.Message;
import android.widget.Toast;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.util.media.PlayerListener;

/**
 * Player events of {@link NormalPlayerView} (progress, play button, next item
 * by play mode) or of {@link SearchItemView} (its spoken prompt: the view hides
 * itself a while after the prompt, unless the user touched it).
 */
class PlayerCallback implements PlayerListener {
	final NormalPlayerView playerView;
	final SearchItemView searchView;
	/**
	 * The last values are kept so each update can redraw both bars; for example, play 30 and then
	 * buffer 60 give setProgress(30, 60).
	 */
	private int playPercent = 0;
	private int bufferPercent = 0;

	PlayerCallback(NormalPlayerView playerView) {
		this.playerView = playerView;
		this.searchView = null;
	}

	PlayerCallback(SearchItemView searchView) {
		this.playerView = null;
		this.searchView = searchView;
	}

	/**
	 * Only reached through the search view constructor. Removing before posting leaves at most one
	 * pending hide. Nothing is posted while hidePosted is set or when there is no handler.
	 */
	private void scheduleHide() {
		if (!searchView.hidePosted && searchView.handler != null) {
			searchView.handler.removeCallbacks(searchView.hideRunnable);
			searchView.handler.postDelayed(searchView.hideRunnable, searchView.autoHideDelay);
		}
	}

	@Override
	public void onComplete(Message msg) {
		if (searchView != null) {
			scheduleHide();
			return;
		}
		// Resetting both percents makes the next item's bar start from empty instead of the
		// finished item's values.
		playPercent = 0;
		bufferPercent = 0;
		playerView.setProgress(0, 0);
		playerView.refreshPlayButton();
		// 4098 replays the current item, 4099 plays a random one, and any other value, unknown
		// ones included, moves to the next item.
		switch (NormalPlayerView.playMode) {
		case 4098:
			playerView.replayCurrent();
			break;
		case 4099:
			playerView.playRandom();
			break;
		default:
			playerView.playNext();
			break;
		}
	}

	@Override
	public void onError(String error, Message msg) {
		if (searchView != null) {
			scheduleHide();
			return;
		}
		playerView.refreshPlayButton();
		// The network error toast appears only while the player view is visible; the play button
		// is refreshed either way.
		if (playerView.getVisibility() == android.view.View.VISIBLE) {
			Toast.makeText(playerView.getContext(), R.string.network_error, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onPlayBegin(Message msg) {
		// Every callback from here down does nothing for the search view, since only the player
		// has a button, list and progress to update.
		if (playerView != null) {
			playerView.refreshPlayButton();
			// The list is refreshed so the playing mark follows the item that just began.
			playerView.refreshList();
		}
	}

	@Override
	public void onBufferPaused(Message msg) {
		if (playerView != null) {
			playerView.refreshPlayButton();
		}
	}

	@Override
	public void onPlayPercent(int percent, Message msg) {
		if (playerView != null) {
			playPercent = percent;
			playerView.setProgress(playPercent, bufferPercent);
		}
	}

	@Override
	public void onBufferPercent(int percent) {
		if (playerView != null) {
			bufferPercent = percent;
			playerView.setProgress(playPercent, bufferPercent);
		}
	}

	@Override
	public void onPause(Message msg) {
		if (playerView != null) {
			playerView.refreshPlayButton();
		}
	}

	@Override
	public void onResume(Message msg) {
		if (playerView != null) {
			playerView.refreshPlayButton();
		}
	}

	@Override
	public void onStop(Message msg) {
		if (playerView != null) {
			playerView.refreshPlayButton();
		}
	}
}
