/*
 * Scheduled callback that, on each tick, calls the ball's doSomeThing with id 17 and count 1; dt
 * is ignored.
 */
package com.iflytek.hipanda.platform.main.view;

import org.cocos2d.actions.UpdateCallback;

class MagicBallUpdater implements UpdateCallback {
    final MagicBall ball;

    MagicBallUpdater(MagicBall tm) {
        this.ball = tm;
    }

    public void update(float dt) {
        ball.doSomeThing(17, 1, false, true);

    }

}
