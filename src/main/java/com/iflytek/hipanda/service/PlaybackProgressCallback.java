/*
 * Handler callback that broadcasts the player's current position and total duration, then posts
 * message 1 again after 500 ms. Once started, it repeats every half second, and this class has no
 * stop condition.
 */
package com.iflytek.hipanda.service;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class PlaybackProgressCallback implements Handler.Callback {
    final MusicService musicService;

    PlaybackProgressCallback(MusicService musicService) {
        this.musicService = musicService;
    }

    @Override
    public boolean handleMessage(Message msg) {
        Intent intent = new Intent();
        intent.setAction("com.iflytek.MusicPlayCurrentTime");
        intent.putExtra("com.iflytek.MusicPlayCurrentTime",
                musicService.mediaPlayer.getCurrentPosition());
        intent.putExtra("com.iflytek.MusicPlayTotalTime",
                musicService.mediaPlayer.getDuration());
        musicService.sendBroadcast(intent);
        musicService.handler.sendEmptyMessageDelayed(1, 500);
        // Returning false means the handler's own handleMessage also runs for this message.
        return false;
    }
}
