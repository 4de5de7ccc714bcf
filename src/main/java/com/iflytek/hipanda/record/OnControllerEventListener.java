package com.iflytek.hipanda.record;

/**
 * Listener of a {@link MediaPlaybackController} kept by a player screen; the
 * same events as {@link RecordEventListener}.
 */
public interface OnControllerEventListener extends RecordEventListener {
}
