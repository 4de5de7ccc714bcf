/*
 * Turns any MediaPlayer error during asset playback into a generic failure on the LocalPlayer's
 * callback; returning false lets MediaPlayer also call its completion listener.
 */
package com.iflytek.hipanda.platform.common.util.media;

import android.media.MediaPlayer;

    class LocalErrorListener implements MediaPlayer.OnErrorListener {

        final LocalPlayer player;

        LocalErrorListener(LocalPlayer player) {
            this.player = player;
        }

        public boolean onError(MediaPlayer mp, int what, int extra) {
            player.callback.onError("播放音频失败", null);
            return false;
        }
    }
