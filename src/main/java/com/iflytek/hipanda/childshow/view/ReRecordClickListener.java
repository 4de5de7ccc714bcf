/*
 * Click listener that passes the clicked view to the record window's re-record handler and adds no
 * logic of its own.
 */
package com.iflytek.hipanda.childshow.view;

import android.view.View;

class ReRecordClickListener implements View.OnClickListener {

    ReRecordClickListener(RecordWindow window) {
        this.window = window;
    }

    private final RecordWindow window;

    @Override
    public void onClick(View v) {
        window.reRecord(v);
    }
}
