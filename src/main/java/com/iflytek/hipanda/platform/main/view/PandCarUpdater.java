/*
 * Scheduled callback that, on every tick, calls the car's doSomeThing with id 17 and count 1.
 */
package com.iflytek.hipanda.platform.main.view;

import org.cocos2d.actions.UpdateCallback;

class PandCarUpdater implements UpdateCallback {
    final PandCar car;

    PandCarUpdater(PandCar tm) {
        this.car = tm;
    }

    public void update(float dt) {
        car.doSomeThing(17, 1, false, true);

    }

}
