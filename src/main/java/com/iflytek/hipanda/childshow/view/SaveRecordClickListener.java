/*
 * Click listener that passes the clicked view to the record window's save handler and adds no
 * logic of its own.
 */
package com.iflytek.hipanda.childshow.view;

import android.view.View;

class SaveRecordClickListener implements View.OnClickListener {

    SaveRecordClickListener(RecordWindow window) {
        this.window = window;
    }

    private final RecordWindow window;

    @Override
    public void onClick(View v) {
        window.saveRecord(v);
    }
}
