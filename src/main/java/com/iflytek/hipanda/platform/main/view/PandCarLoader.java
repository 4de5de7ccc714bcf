/*
 * Runnable that loads the car's animation from the "loading/" folder, then reports
 * "finish_resource" to any callback.
 */
package com.iflytek.hipanda.platform.main.view;

class PandCarLoader implements Runnable {
    final PandCar car;

    PandCarLoader(PandCar tm) {
        this.car = tm;
    }

    public void run() {
        car.loadAnimation("loading/");

        if (car.mCallback != null) {
            car.mCallback.onValueChanged("finish_resource", null);
        }

    }

}
