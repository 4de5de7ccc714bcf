/*
 * Playback event contract with two users. Engines report to LePlayer's internal PlayerListener
 * through it, and the caller of LePlayer.play implements it to receive the same events on the main
 * thread, each carrying the caller's own message.
 */
package com.iflytek.hipanda.platform.common.util.media;

import android.os.Message;

/**
 * 播放状态调用
 */
public interface PlayCallback {
    /**
     * 缓存进度
     * @param percent
     */
    public void onBufferUpdate(int percent);

    /**
     * 播放进度
     */
    public void onProgress(int percent, Message msg);


    /**
     * 播放结束
     *
     * @param msg
     */
    public void onPlayFinished(Message msg);

    /**
     * 播放错误
     *
     * @param msg
     * @param userMsg
     */
    public void onError(String msg, Message userMsg);

    public void onPlayBegin(Message msg, long totalTime);

    public void onBufferPaused(Message msg);

    public void onResume(Message msg);

    public void onPause(Message msg);

    public void onStop(Message msg);
}
