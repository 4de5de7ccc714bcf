/*
 * TimerTask that shows the integral-success dialog with a message and a point count on the current
 * activity, preparing a Looper on the timer thread first.
 */
package com.iflytek.hipanda.common;

import android.os.Looper;

import com.iflytek.hipanda.application.PandaApplication;

import java.util.TimerTask;

class IntegralSuccessDialogTask extends TimerTask {
    final IntegralHelper helper;
    private final String message;
    private final int points;

    IntegralSuccessDialogTask(final IntegralHelper _helper, String message, int points) {
        helper = _helper;
        this.message = message;
        this.points = points;
    }

    @Override
    public void run() {
        Looper.prepare();
        // The points are turned into text by string concatenation, so 5 is passed as the string 5.
        DialogHelper.getIt(PandaApplication.getCurActivity())
                .GetIntegralSuccessDialog(this.message, "" + this.points);
        Looper.loop();
    }
}
