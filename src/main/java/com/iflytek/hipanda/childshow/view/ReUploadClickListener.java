/*
 * Click listener that hands the clicked view to the upload window's reUpload method.
 */
package com.iflytek.hipanda.childshow.view;

import android.view.View;

class ReUploadClickListener implements View.OnClickListener {

    final UploadRecordWindow window;

    ReUploadClickListener(UploadRecordWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {

        window.reUpload(v);
    }
}
