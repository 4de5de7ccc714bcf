/*
 * On the natural end of a cached file, deletes the scratch copy, cancels the progress ticker and
 * reports onPlayFinished if a listener is still attached. stop() clears that listener, so a
 * stopped track reports nothing.
 */
package com.iflytek.hipanda.platform.common.util.media;

import android.media.MediaPlayer;

    class SdCompletionListener implements MediaPlayer.OnCompletionListener {

        final SdMp3Player player;

        SdCompletionListener(SdMp3Player player) {
            this.player = player;
        }

        public void onCompletion(MediaPlayer mp) {
            if (player.cacheFile.exists()) {
                player.cacheFile.delete();
            }
            player.handler.removeCallbacks(player.progressTicker);
            if (player.listener != null) {
                player.listener.onPlayFinished(null);
            }
        }
    }
