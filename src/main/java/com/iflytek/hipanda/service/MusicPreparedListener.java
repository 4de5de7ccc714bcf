/*
 * Starts playback once the player is prepared and broadcasts the total duration. It then sends
 * message 1 to the service handler, the same message PlaybackProgressCallback re-posts every 500
 * ms to report the position.
 */
package com.iflytek.hipanda.service;

import android.content.Intent;
import android.media.MediaPlayer;

class MusicPreparedListener implements MediaPlayer.OnPreparedListener {
    final MusicService musicService;
    
    MusicPreparedListener(MusicService musicService) {
        this.musicService = musicService;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
            musicService.mediaPlayer.start();
            Intent intent = new Intent();
            // 发送当前音频信息广播
            intent.setAction("com.iflytek.MusicPlayTotalTime");
            intent.putExtra("com.iflytek.MusicPlayTotalTime",
                    musicService.mediaPlayer.getDuration());
            musicService.sendBroadcast(intent); 

            musicService.handler.sendEmptyMessage(1);
    }
}
