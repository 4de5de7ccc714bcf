package com.iflytek.hipanda.childshow.view;

import com.iflytek.hipanda.record.RecordEventListener;

/**
 * 录音事件回调
 * */
class RecordEventCallback implements RecordEventListener {
    
    RecordEventCallback(MyShowWindow context) {
        this.window = context;
    }
    
    final MyShowWindow window;
    
    @Override
    public void onRecordBegin() {
        window.recording = true;
    }
    
    @Override
    public void onRecordCancel() {
        
    }
    
    @Override
    public void onRecordEnd() {
        window.runOnUiThread(new RecordEndAnimationTask(this));
    }
}
