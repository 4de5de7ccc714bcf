/*
 * Receives home and long-home presses from HomeWatcher for MusicBarWindow. Both callbacks are
 * empty, so neither press changes anything here.
 */
package com.iflytek.hipanda.view;

import com.iflytek.component.HomeWatcher;

class MusicBarHomeListener implements HomeWatcher.OnHomePressedListener {

    MusicBarWindow window;

    MusicBarHomeListener( MusicBarWindow window ) {
        this.window = window;
    }

    @Override
    public void onHomePressed() {
    }

    @Override
    public void onHomeLongPressed() {

    }
}
