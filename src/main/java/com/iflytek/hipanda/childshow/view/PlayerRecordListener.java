package com.iflytek.hipanda.childshow.view;

class PlayerRecordListener implements
        com.iflytek.hipanda.record.RecordEventListener {

    final TopPlayerActivity activity;

    PlayerRecordListener(TopPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRecordStart() {
        activity.runOnUiThread(new RecordStartedTask(this));
    }

    @Override
    public void onRecordPause() {
    }

    @Override
    public void onRecordStop() {
    	activity.runOnUiThread(new RecordStoppedTask(this));
        
    }

}
