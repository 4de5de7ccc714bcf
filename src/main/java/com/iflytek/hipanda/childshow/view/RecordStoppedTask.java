/*
 * Picks the player animation after completion: the song animation while the controller reports
 * STATE_PLAYING, and the enter animation otherwise.
 */
package com.iflytek.hipanda.childshow.view;

import com.iflytek.hipanda.record.MediaPlaybackController;

class RecordStoppedTask implements Runnable {
    final PlayerRecordListener parent;

    RecordStoppedTask(PlayerRecordListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // The checks run in order, so a missing controller or player leads to the enter animation
        // before getPlaybackState is called.
        if (parent.activity.mediaController != null
                && parent.activity.mediaController.getPlayer() != null
                && (parent.activity.mediaController.getPlaybackState() == MediaPlaybackController.STATE_PLAYING)) {
        	parent.activity.playSongAnimation();
        } else {
        	parent.activity.playEnterAnimation();
        }
    }
}
