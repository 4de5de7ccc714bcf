package com.iflytek.hipanda.childshow.view;

import com.iflytek.hipanda.record.MediaPlaybackController;

class RecordStoppedTask implements Runnable {
    final PlayerRecordListener parent;

    RecordStoppedTask(PlayerRecordListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        if (parent.activity.playbackController != null
                && parent.activity.playbackController.getPlayer() != null
                && (parent.activity.playbackController.getPlaybackState() == MediaPlaybackController.STATE_PLAYING)) {
        	parent.activity.playSongAnimation();
        } else {
        	parent.activity.playEnterAnimation();
        }
    }
}
