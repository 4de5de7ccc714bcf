/*
 * Receives MediaPlayer buffering updates for MusicService and ignores every one.
 */
package com.iflytek.hipanda.service;

import android.media.MediaPlayer;

class MusicServiceBufferingListener implements MediaPlayer.OnBufferingUpdateListener {

    MusicServiceBufferingListener(MusicService service) {
        musicService = service;
    }

    public void onBufferingUpdate(MediaPlayer player, int percent) {
    }

    final MusicService musicService;
}
