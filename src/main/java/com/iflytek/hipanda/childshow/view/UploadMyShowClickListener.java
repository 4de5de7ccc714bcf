package com.iflytek.hipanda.childshow.view;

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
        ActionLogger.log(2131230847);
    }
}
