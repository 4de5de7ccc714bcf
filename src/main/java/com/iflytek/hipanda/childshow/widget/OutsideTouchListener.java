/*
 * Dismisses a RecordOperationPopup when a touch is released above its visible content panel.
 */
package com.iflytek.hipanda.childshow.widget;

import android.view.MotionEvent;
import android.view.View;

import com.iflytek.hipanda.R;

class OutsideTouchListener implements View.OnTouchListener {
    final RecordOperationPopup popup;

    OutsideTouchListener(RecordOperationPopup popup) {
        this.popup = popup;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // If the content panel is hidden, the threshold is 0 and no release can dismiss the popup.
        int height = popup.contentView.findViewById(R.id.panda_popup_content)
                .getVisibility() == View.VISIBLE ? popup.contentView
                .findViewById(R.id.panda_popup_content).getTop() : 0;
        int y = (int) event.getY();
        // Example: with the panel's top at 600, a release at y 300 dismisses the popup, and one at
        // y 700 does not.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (y < height) {
                popup.dismiss();
            }
        }
        // The listener consumes every touch on the content view.
        return true;
    }
}
