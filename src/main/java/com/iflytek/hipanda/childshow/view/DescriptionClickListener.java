/*
 * Opens a comment input dialog filled with the record window's current description text, trimmed,
 * and logs the title click. The dialog is kept in the window's photoSwitchHelper field, and the
 * window is registered as its callback.
 */
package com.iflytek.hipanda.childshow.view;

import android.view.View;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.childshow.stats.ActionLogger;
import com.iflytek.hipanda.childshow.widget.CommentInputDialog;

class DescriptionClickListener implements View.OnClickListener  {
    
    DescriptionClickListener(RecordWindow window) {
        this.window = window;
    }
    
    private final RecordWindow window;
    
    @Override
    public void onClick(View v) {
        String description = window.descriptionText.getText().toString()
                .trim();
        // 弹出editview进行编辑
        if (window.photoSwitchHelper != null) {
            window.photoSwitchHelper.dismiss();
            window.photoSwitchHelper = null;
        }
        window.photoSwitchHelper = new CommentInputDialog(
                window, "description", description);
        window.photoSwitchHelper.setCallback(window);
        window.photoSwitchHelper.show();
        ActionLogger.log(R.string.LOG_record_titleClick);
    }
}
