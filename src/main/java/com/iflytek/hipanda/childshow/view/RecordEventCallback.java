/*
 * Receives recorder events for MyShowWindow. Preparation marks the window as playing, refresh
 * events are ignored, and completion passes the player-panel fade-out to the UI thread through
 * RecordEndAnimationTask.
 */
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
    public void onPrepared() {
        window.playing = true;
    }
    
    @Override
    public void onStateRefresh() {
        
    }
    
    @Override
    public void onCompleted() {
        // runOnUiThread makes the animation and view changes run on the UI thread, whatever thread
        // reports completion.
        window.runOnUiThread(new RecordEndAnimationTask(this));
    }
}
