/*
 * Runnable that makes the given RecordWindow's start-record button clickable again each time it
 * runs.
 */
package com.iflytek.hipanda.childshow.view;

class ClickableResetTask implements Runnable {
    
    ClickableResetTask(RecordWindow context) {
        this.window = context;
    }
    
    private final RecordWindow window;
    
    @Override
    public void run() {
        window.startRecordButton.setClickable(true);
    }
}
