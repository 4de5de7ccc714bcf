/*
 * Each run refreshes the owner's time display unless the owner is stopped; updateTimeDisplay
 * itself posts the next run.
 */
package com.iflytek.hipanda.record;

class UpdateRunnable implements Runnable {
    final RecordController2 owner;
    UpdateRunnable(RecordController2 recordController2) {
        owner = recordController2;
    }

    @Override
    public void run() {
        if (!owner.stopped) {
            owner.updateTimeDisplay();
        }
    }

}
