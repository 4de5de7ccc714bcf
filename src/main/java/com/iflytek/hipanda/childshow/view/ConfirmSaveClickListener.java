/*
 * Click listener that passes the clicked view to the record window's confirm-save handler and adds
 * no logic of its own.
 */
package com.iflytek.hipanda.childshow.view;

import android.view.View;

class ConfirmSaveClickListener implements View.OnClickListener {

    ConfirmSaveClickListener(RecordWindow window) {
        this.window = window;
    }

    private final RecordWindow window;

    @Override
    public void onClick(View v) {
        window.confirmSaveRecord(v);
    }
}
