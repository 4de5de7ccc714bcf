/*
 * Runnable posted to the helper's handler that copies the shared static header bitmap into each
 * queued ImageView.
 */
package com.iflytek.hipanda.common;

import android.widget.ImageView;

class HeaderBitmapUpdater implements Runnable {
    HeaderBitmapUpdater(final HeaderImageHelper _helper) {
        helper = _helper;
    }

    final HeaderImageHelper helper;

    public void run() {
        if (HeaderImageHelper.bitmap != null) {
            synchronized (this) {
                for (ImageView iv : helper.imageViews) {
                    iv.setImageBitmap(HeaderImageHelper.bitmap);
                }
                // Emptying the queue means views added later wait for the next load instead of
                // being set again by this run.
                helper.imageViews.clear();
            }
        }
    }

}
