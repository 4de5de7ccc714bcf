/*
 * Runnable posted after a track stops because of an error. When it runs, it clears the music
 * service's stopped flag so normal completion handling resumes.
 */
package com.iflytek.hipanda.service;

import android.util.Log;

class ErrorResumeTask implements Runnable {
    final MusicCompletionListener completionListener;

    ErrorResumeTask(MusicCompletionListener completionListener) {
        this.completionListener = completionListener;
    }
    
    @Override
    public void run() {
    	Log.i(MusicService.TAG, "因为播放出错而结束的，停顿3秒");
    	completionListener.musicService.isPlayStopped = false;
    }
}
