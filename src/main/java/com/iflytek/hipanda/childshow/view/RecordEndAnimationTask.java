/*
 * Fades out the record window's player panel and then calls hidePlayer; the window's
 * panelAnimationListener receives the fade's start and end events.
 */
package com.iflytek.hipanda.childshow.view;

import android.view.animation.AnimationUtils;

import com.iflytek.hipanda.R;

class RecordEndAnimationTask implements Runnable {
    
    RecordEndAnimationTask(RecordEventCallback owner) {
        this.owner = owner;
    }
    
    private final RecordEventCallback owner;
    
    @Override
    public void run() {
        owner.window.fadeAnimation = AnimationUtils.loadAnimation(
            owner.window, R.anim.fade_out_animation);
        // Fill-after with fill enabled keeps the panel at the last frame of the fade instead of
        // letting it snap back when the animation ends.
        owner.window.fadeAnimation.setFillAfter(true);
        owner.window.fadeAnimation.setFillEnabled(true);
        owner.window.fadeAnimation.setAnimationListener(owner.window.panelAnimationListener);
        owner.window.playerPanel.startAnimation(owner.window.fadeAnimation);
        owner.window.hidePlayer();
    }
}
