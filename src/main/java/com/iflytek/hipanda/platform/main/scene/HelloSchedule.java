/*
 * One-shot greeting that createWithModule schedules in game mode: it shows the welcome text in a
 * fresh popup and has the panda run action 42.
 */
package com.iflytek.hipanda.platform.main.scene;

import org.cocos2d.actions.UpdateCallback;

class HelloSchedule implements UpdateCallback {
    final PandaScene scene;

    HelloSchedule(PandaScene scene) {
        this.scene = scene;
    }

    @Override
    public void update(float arg0) {
        // Removing itself first makes the 0.1 s schedule fire once instead of repeating.
        scene.unschedule(scene.mActivateSchedule);
        scene.getTouchLayer().popHide();
        scene.getTouchLayer().popText(
                "Hello小伙伴，我是你的好朋友开心熊宝，让我们一起玩吧。",
                131074, false);
        scene.mPanda.doSomeThing(42, 1, true, true);
    }
}
