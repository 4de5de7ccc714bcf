/*
 * Runs once a second while a cached file plays. It turns the MediaPlayer position into a 0–100
 * percentage, reports it through onProgress with a maximum of 100, and reschedules itself on the
 * player's main-looper handler.
 */
package com.iflytek.hipanda.platform.common.util.media;

import android.os.Message;

    class ProgressTicker implements Runnable {
        final SdMp3Player player;

        ProgressTicker(SdMp3Player player) {
            this.player = player;
        }

        public void run() {
            if (player.mediaPlayer != null) {
                if (player.mediaPlayer.isPlaying()) {
                    // Recomputed only while playing, so a paused track repeats its last value.
                    // Example: 30000 ms of a 120000 ms track gives 25.0, reported as 25.
                    player.progress = 100.0f * player.mediaPlayer.getCurrentPosition() / player.mediaPlayer.getDuration();
                }

                Message msg = new Message();
                msg.arg2 = 100;// play max
                if (player.listener != null) {
                    player.listener.onProgress((int) player.progress, msg);
                }

                // Removing before posting keeps at most one tick pending. Once release() nulls
                // mediaPlayer the tick stops rescheduling.
                player.handler.removeCallbacks(player.progressTicker);
                player.handler.postDelayed(player.progressTicker, 1000);
            }
        }
    }
