/*
 * Publish button: it passes the view to uploadRecordByMyshow and logs the click.
 */
package com.iflytek.hipanda.childshow.view;

import com.iflytek.hipanda.R;

import android.view.View;

import com.iflytek.hipanda.childshow.stats.ActionLogger;

class UploadMyShowClickListener implements View.OnClickListener {

    final UploadRecordWindow window;

    UploadMyShowClickListener(UploadRecordWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.uploadRecordByMyshow(v);
        ActionLogger.log(R.string.umid_Savesound_Publish_clk);
    }
}
