/*
 * Runs on the UI thread once playback is prepared: it reports the current resource as played and
 * animates the play button. It expects the activity's recordInfo and its nested record info to be
 * set.
 */
package com.iflytek.hipanda.childshow.view;

class RecordStartedTask implements Runnable {
    final PlayerRecordListener parent;

    RecordStartedTask(PlayerRecordListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        String resid = parent.activity.recordInfo.getRecordInfo()
                .getResid();
        parent.activity.reportPlay(resid);
        parent.activity.buttonScaleAnim(parent.activity.playButton);
    }
}
