/*
 * Forwards the natural end of an asset playback to the LocalPlayer's current callback with a null
 * message; in LePlayer that marks the player Free.
 */
package com.iflytek.hipanda.platform.common.util.media;

import android.media.MediaPlayer;

    class LocalCompletionListener implements MediaPlayer.OnCompletionListener {

        final LocalPlayer player;

        LocalCompletionListener(LocalPlayer player) {
            this.player = player;
        }

        public void onCompletion(MediaPlayer mp) {
            player.callback.onPlayFinished(null);
        }
    }
