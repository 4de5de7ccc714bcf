/*
 * TimerTask that makes the record window's start button clickable again; it runs on the Timer's
 * background thread, not the UI thread.
 */
package com.iflytek.hipanda.childshow.view;

import java.util.TimerTask;

class ClickableResetTask extends TimerTask {
    
    ClickableResetTask(RecordWindow context) {
        this.window = context;
    }
    
    private final RecordWindow window;
    
    @Override
    public void run() {
        window.startRecordButton.setClickable(true);
    }
}
