/*
 * Runs on the main looper and turns the what codes posted by PlayerListener back into calls on the
 * caller's PlayCallback. It hands over the message the caller gave to LePlayer.play, except for
 * progress.
 */
package com.iflytek.hipanda.platform.common.util.media;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.iflytek.hipanda.game.flash.DebugLog;

    /**
     * 原ui消息线程处理
     */
    class PlayerHandler extends Handler {
        final LePlayer player;

        PlayerHandler(LePlayer player, Looper mainLooper) {
            super(mainLooper);
            this.player = player;
        }


        @Override
        public void handleMessage(Message msg) {
            // If destroy() has cleared the callback or the message is null, the event is only
            // logged and dropped.
            if (player.playCallback != null && msg != null) {
                switch (msg.what) {
                    case 20: // 缓冲进度
                        player.playCallback.onBufferUpdate(msg.arg1);
                        break;
                    case 18: // 播放错误
                        // obj carries the error text posted by PlayerListener.onError.
                        player.playCallback.onError((String) msg.obj, this.player.playMessage);
                        break;
                    case 17: // 缓冲暂停
                        player.playCallback.onBufferPaused(this.player.playMessage);
                        break;
                    case 24: // 暂停
                        player.playCallback.onPause(this.player.playMessage);
                        break;
                    case 16: // 开始播放
                        // arg1 here is the total duration PlayerListener packed as an int.
                        player.playPosition = msg.arg1;
                        player.playCallback.onPlayBegin(this.player.playMessage, msg.arg1);
                        break;
                    case 23: // 恢复
                        player.playCallback.onResume(this.player.playMessage);
                        break;
                    case 22: // 停止
                        player.playPosition = 0;
                        player.playCallback.onStop(this.player.playMessage);
                        break;
                    case 19: // 播放完成
                        player.playPosition = 0;
                        player.playCallback.onPlayFinished(this.player.playMessage);
                        break;
                    case 21: // 播放进度
                        // Progress passes the internal message itself, so the caller reads the
                        // position from arg1 and the maximum from arg2; 45 percent of a cached
                        // file arrives as arg1 45, arg2 100.
                        player.playCallback.onProgress(msg.arg1, msg);
                        break;
                    default:
                        DebugLog.LogD("ERROR: unknown message " + msg.what);
                }
            } else {
                DebugLog.LogD("ERROR: play listener input is null!");
            }
        }

    }
