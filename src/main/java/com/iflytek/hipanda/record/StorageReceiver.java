/*
 * On any media eject, unmount or mount broadcast, releases the owner's engine if one exists and
 * then refreshes the owner's UI state.
 */
package com.iflytek.hipanda.record;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StorageReceiver extends BroadcastReceiver {
    final RecordController2 owner;

    StorageReceiver(RecordController2 recordController2) {
        owner = recordController2;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (owner.engine != null) {
            owner.engine.release();
        }
        owner.updateUi(false);
    }
}
