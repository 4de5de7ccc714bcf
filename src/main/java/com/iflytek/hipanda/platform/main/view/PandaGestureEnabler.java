/*
 * One-shot scheduled callback: on its first tick it unschedules the panda's
 * updateGestureEnableSchedule and turns gestures back on.
 */
package com.iflytek.hipanda.platform.main.view;

import org.cocos2d.actions.UpdateCallback;

class PandaGestureEnabler implements UpdateCallback {
    final Panda panda;

    PandaGestureEnabler(Panda panda) {
        this.panda = panda;
    }

    public void update(float dt) {
        boolean enable = true;
        panda.unschedule(panda.updateGestureEnableSchedule);
        panda.setGestureEnable(enable);
    }
}
