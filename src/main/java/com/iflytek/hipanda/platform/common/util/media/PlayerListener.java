/*
 * Internal callback handed to every engine. Each method first updates LePlayer's state or progress
 * fields on the thread the engine calls from. It then posts a what code to eventHandler so
 * PlayerHandler delivers the event on the main thread. The codes are 16 begin, 17 buffering, 18
 * error, 19 finished, 20 buffer percent, 21 progress, 22 stopped, 23 resumed and 24 paused.
 */
package com.iflytek.hipanda.platform.common.util.media;

import android.os.Message;

import com.iflytek.hipanda.game.flash.DebugLog;
import com.iflytek.hipanda.platform.common.util.io.PlayTrace;

    class PlayerListener implements PlayCallback {
        final LePlayer player;

        PlayerListener(LePlayer player) {
            this.player = player;
        }

        public void onBufferUpdate(int percent) {
            player.eventHandler.obtainMessage(20, percent, 0).sendToTarget();
        }

        public void onPlayFinished(Message msg) {
            player.setState(LePlayer.PlayState.Free);
            player.eventHandler.obtainMessage(19).sendToTarget();
        }

        public void onError(String msg, Message userMsg) {
            player.setState(LePlayer.PlayState.Free);
            //在线播放时跳转本地tts
            if(player.mediaType == LePlayer.MediaType.online && msg.contains("FileNotFoundException")){
                player.playItem.setType("1");
                player.playItem.setContent(player.playItem.getTitle());
                player.playTts();
            }else{
                player.eventHandler.obtainMessage(18, msg).sendToTarget();
            }
        }

        public void onPlayBegin(Message msg, long totalTime) {
            //播放统计
            player.playBeginTime = System.currentTimeMillis();
            if (player.mediaType == LePlayer.MediaType.online) {
                DebugLog.LogD("Recognizer", "Online audio play elapse time:" + (player.playBeginTime - player.playStartTime));
            } else if (player.mediaType == LePlayer.MediaType.tts) {
                DebugLog.LogD("Recognizer", "TTS play elapse time:" + (player.playBeginTime - player.playStartTime));
            }
            PlayTrace.logEnd("OlineMp3BufferTime");
            PlayTrace.logBegin("start play mp3 success", false);
            // State becomes Playing before the message is queued, so the caller already sees
            // Playing when onPlayBegin arrives.
            player.setState(LePlayer.PlayState.Playing);
            //调用回主线程
            player.eventHandler.obtainMessage(16, (int) totalTime, 0).sendToTarget();
            DebugLog.LogD(LePlayer.TAG, "onPlayBegin");
        }

        public void onBufferPaused(Message msg) {
            player.setState(LePlayer.PlayState.Buffering);
            DebugLog.LogD(LePlayer.TAG, "onPlayPaused");
            DebugLog.LogD("Recognizer", "onBufferPaused");
            //调用回主线程
            player.eventHandler.obtainMessage(17).sendToTarget();
        }

        public void onPause(Message msg) {
            player.setState(LePlayer.PlayState.Pauseed);
            DebugLog.LogD(OnlinePlayer.TAG, "onPaused");
            DebugLog.LogD("Recognizer", "onPause");
            //调用回主线程
            player.eventHandler.obtainMessage(24).sendToTarget();
        }

        public void onProgress(int position, Message msg) {
            // A null message means no known maximum, so bufferMax becomes 0; both values travel as
            // arg1 and arg2 of code 21.
            player.bufferPercent = position;
            if (msg != null) {
                player.bufferMax = msg.arg2;
            } else {
                player.bufferMax = 0;
            }
            player.eventHandler.obtainMessage(21, position, player.bufferMax
            ).sendToTarget();
        }

        public void onStop(Message msg) {
            // Every stop, including the one LePlayer.stop reports itself, ends in Free.
            player.setState(LePlayer.PlayState.Free);
            player.eventHandler.obtainMessage(22).sendToTarget();
        }

        public void onResume(Message msg) {
            player.setState(LePlayer.PlayState.Playing);
            DebugLog.LogD("Recognizer", "onResume");
            player.eventHandler.obtainMessage(23).sendToTarget();
        }

    }
