/*
 * Forwards playback controller events to the player activity, posting start and completion work to
 * the UI thread through RecordStartedTask and RecordStoppedTask. State refreshes are ignored.
 */
package com.iflytek.hipanda.childshow.view;

class PlayerRecordListener implements
        com.iflytek.hipanda.record.OnControllerEventListener {

    final TopPlayerActivity activity;

    PlayerRecordListener(TopPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPrepared() {
        activity.runOnUiThread(new RecordStartedTask(this));
    }

    @Override
    public void onStateRefresh() {
    }

    @Override
    public void onCompleted() {
    	activity.runOnUiThread(new RecordStoppedTask(this));
        
    }

}
