/*
 * One-shot task that switchBackgroundLayer schedules when entering game mode; it removes itself on
 * the first tick, stops the panda's actions and starts action 17, the call Resume also makes.
 */
package com.iflytek.hipanda.platform.main.scene;

import org.cocos2d.actions.UpdateCallback;

class IdleSwitchSchedule implements UpdateCallback {
    final PandaScene scene;

    IdleSwitchSchedule(PandaScene scene) {
        this.scene = scene;
    }

    @Override
    public void update(float arg0) {
        scene.unschedule(scene.mActivateScheduleSwitch);
        PandaScene.getInstance().getPanda().stopAllActions();
        PandaScene.getInstance().getPanda().doSomeThing(17, -1, false);
    }
}
