/*
 * Clears MusicBarWindow's menuShown flag whenever the popup this listener is attached to is
 * dismissed.
 */
package com.iflytek.hipanda.view;

import android.widget.PopupWindow;

class MusicBarDismissListener implements PopupWindow.OnDismissListener {

    MusicBarWindow window;

    MusicBarDismissListener( MusicBarWindow window ) {
        this.window = window;
    }

    @Override
    public void onDismiss() {

        window.menuShown = false;
    }
}
