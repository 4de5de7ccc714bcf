/*
 * Runnable that loads the magic ball's animation assets, then reports "finish_resource" to the
 * ball's callback when one is set.
 */
package com.iflytek.hipanda.platform.main.view;

class MagicBallLoader implements Runnable {
    final MagicBall ball;

    MagicBallLoader(MagicBall tm) {
        this.ball = tm;
    }

    public void run() {
        ball.loadAnimation("animation/magicball/");

        if (ball.mCallback != null) {
            ball.mCallback.onValueChanged("finish_resource", null);
        }

    }

}
