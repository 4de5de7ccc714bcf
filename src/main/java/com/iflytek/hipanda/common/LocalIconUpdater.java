/*
 * Runnable that sets every queued ImageView to the stored user's local icon resource and then
 * clears the queue.
 */
package com.iflytek.hipanda.common;

import android.util.Log;
import android.widget.ImageView;

import com.iflytek.hipanda.pojo.UserDTO;

class LocalIconUpdater implements Runnable {
    final HeaderImageHelper helper;

    LocalIconUpdater(final HeaderImageHelper _helper) {
        helper = _helper;
    }

    public void run() {
        // The DTO is read through helper.helper on each run, so the icon stored at that moment is
        // used.
        UserDTO dto = helper.helper.getUserDTO();

        Log.i("Path", "" + dto.getLocalIcon());
        synchronized (this) {
            for (ImageView iv : helper.imageViews) {
                iv.setImageResource(dto.getLocalIcon());
            }
            helper.imageViews.clear();
        }
    }

}
