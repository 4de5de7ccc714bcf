/*
 * Plays an audio file bundled in the app's assets, named by the item's play source, through a new
 * MediaPlayer on each call. Preparation is synchronous, so onPlayBegin with the duration is
 * reported before play() returns. A failure while opening or preparing is reported as onError.
 * Completion and errors after the start arrive through the two listener fields.
 */
package com.iflytek.hipanda.platform.common.util.media;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.MediaPlayer;

import com.iflytek.hipanda.game.flash.DebugLog;
import com.iflytek.hipanda.platform.common.data.PlayItem;

/**
 * 播放本地音频类
 */
public class LocalPlayer {
    private static final String TAG = LocalPlayer.class.getSimpleName();

    private MediaPlayer mediaPlayer = null;
    private PlayItem playItem;
    /**
     * Package-visible so the local listeners can report through it.
     */
    PlayCallback callback;

    public void play(Context context,PlayItem item, PlayCallback listener) {
        DebugLog.LogD(TAG, "playLocal");
        this.playItem = item;
        this.callback = listener;
        mediaPlayer = new MediaPlayer();
        try {
            AssetFileDescriptor afd = context.getAssets().openFd(playItem.getPlaySource());
            mediaPlayer.reset();
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // Closing right after setDataSource is allowed because MediaPlayer keeps its own
            // duplicate of the descriptor.
            afd.close();
            mediaPlayer.prepare();
            mediaPlayer.start();
            callback.onPlayBegin(null, mediaPlayer.getDuration());
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError("播放音频失败", null);
            DebugLog.LogD("LePlayer", "Error preparing MediaPlayer");
        }
    }

    /**
     * 停止
     */
    public void stop() {
        DebugLog.LogD(TAG, "stop");
        mediaPlayer.stop();
    }

    /**
     * Leaves mediaPlayer null until the next play() creates another.
     */
    public void release() {
        mediaPlayer.release();
        mediaPlayer = null;
    }


    private MediaPlayer.OnErrorListener errorListener = new LocalErrorListener(this);
    private MediaPlayer.OnCompletionListener completionListener = new LocalCompletionListener(this);

}
