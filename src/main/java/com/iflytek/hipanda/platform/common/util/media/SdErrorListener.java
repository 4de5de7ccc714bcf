/*
 * Handles a MediaPlayer error during cached playback the same way as completion: it deletes the
 * scratch copy, cancels ticks and reports a generic onError if a listener remains. It returns
 * false, so MediaPlayer then also calls SdCompletionListener.
 */
package com.iflytek.hipanda.platform.common.util.media;

import android.media.MediaPlayer;

    class SdErrorListener implements MediaPlayer.OnErrorListener {

        final SdMp3Player player;

        SdErrorListener(SdMp3Player player) {
            this.player = player;
        }

        public boolean onError(MediaPlayer mp, int what, int extra) {
            if (player.cacheFile.exists()) {
                player.cacheFile.delete();
            }
            player.handler.removeCallbacks(player.progressTicker);
            if (player.listener != null) {
                player.listener.onError("播放音频失败", null);
            }
            return false;
        }
    }
