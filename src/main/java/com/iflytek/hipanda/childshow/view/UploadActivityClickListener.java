/*
 * Button handler that starts an activity upload, and logs the click, only when the window has an
 * activity to continue. Otherwise it shows a toast saying no activity is running.
 */
package com.iflytek.hipanda.childshow.view;

import com.iflytek.hipanda.R;

import android.view.View;

import com.iflytek.hipanda.childshow.stats.ActionLogger;
import com.iflytek.hipanda.util.ToastUtil;

class UploadActivityClickListener implements View.OnClickListener {

    final UploadRecordWindow window;

    UploadActivityClickListener(UploadRecordWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {

        // Zero counts as a valid activity id here, matching RecordJoinTask, which bails out only
        // on negative values.
        if (window.continueAid >= 0) {
            window.uploadRecordActivities(v);
            ActionLogger.log(R.string.umid_Savesound_Takepartinactivity_clk);

        } else {
            ToastUtil.showLong(window, "没有正在进行的活动");
        }
    }
}
