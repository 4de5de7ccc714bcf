/*
 * Receives volume broadcasts for the record window and sets the window's recording indicator
 * background to one of its volume bitmaps.
 */
package com.iflytek.hipanda.childshow.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

class VolumeChangeReceiver extends BroadcastReceiver {
    
    VolumeChangeReceiver(RecordWindow context) {
        this.window = context;
    }
    
    private final RecordWindow window;
    
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Only the RECORD_VOLUME_CHANGE_ACTION action is handled; other broadcasts are ignored.
        if (action.equals("RECORD_VOLUME_CHANGE_ACTION")) {
            // A missing extra reads as 0; a negative volume is stored but changes no image.
            window.volume = intent.getIntExtra("record_volume", 0);
            if (window.volume >= 0) {
                // The modulo maps any non-negative volume onto indexes 0 to 15 of volumeBitmaps;
                // for example, 20 selects index 4.
                int v = window.volume % 16;
                BitmapDrawable bd = new BitmapDrawable(
                        (Bitmap) window.volumeBitmaps.get(v));
                window.recordIndicator.setBackgroundDrawable(bd);
            }
        }
    }
}
