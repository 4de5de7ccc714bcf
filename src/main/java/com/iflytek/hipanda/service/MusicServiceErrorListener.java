/*
 * Handles MediaPlayer errors for MusicService by logging the error codes along with the current
 * track's name and path. Depending on the extra code, it either swallows the error or marks
 * playback as stopped.
 */
package com.iflytek.hipanda.service;

import android.media.MediaPlayer;
import android.util.Log;

import com.iflytek.hipanda.application.PandaApplication;

class MusicServiceErrorListener implements MediaPlayer.OnErrorListener {
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // With no current music, an empty string stands in for the track details, so logging never
        // dereferences null.
        Log.e(MusicService.TAG, " setOnErrorListener: what=" + what + ",extra=" + extra + "-Music:" + (PandaApplication.CurrentMusic == null ? "" : (PandaApplication.CurrentMusic.getName() + "-" + PandaApplication.CurrentMusic.getPath())));
        switch (extra) {
            case -1004:
                // Returning true tells MediaPlayer the error is handled, so the completion
                // listener is not called and the stop flag stays unchanged.
                return true;//不做处理
            case -110:
            default:
                // Every other extra code sets the stop flag, then returns false. MediaPlayer
                // therefore goes on to call the completion listener.
                musicService.isPlayStopped = true;
        }
        return false;
    }

    final MusicService musicService;

    MusicServiceErrorListener(MusicService service) {
        musicService = service;
    }
}
