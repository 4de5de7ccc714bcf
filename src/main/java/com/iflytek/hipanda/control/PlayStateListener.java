package com.iflytek.hipanda.control;

import com.iflytek.hipanda.util.media.lePlayer;

/**
 * Told by {@link NormalPlayerView} when its player changes state.
 */
public interface PlayStateListener {

	void onPlayStateChanged(lePlayer.PlayState state);
}
