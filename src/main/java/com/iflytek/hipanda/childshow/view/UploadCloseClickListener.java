/*
 * Close button: it returns RESULT_OK with the window's isSuccess flag under "isSuccess", then
 * finishes the window.
 */
package com.iflytek.hipanda.childshow.view;

import com.iflytek.hipanda.R;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.iflytek.hipanda.childshow.stats.ActionLogger;

class UploadCloseClickListener implements View.OnClickListener {

    final UploadRecordWindow window;

    UploadCloseClickListener(UploadRecordWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();

        // isSuccess is set by UploadResultHandler once an upload result has been applied.
        intent.putExtra("isSuccess", window.isSuccess);
        window.setResult(Activity.RESULT_OK, intent);
        window.finish();
        // finish only schedules the close, so the click is still logged afterwards.
        ActionLogger.log(R.string.umid_Savesound_Close_clk);
    }

}
