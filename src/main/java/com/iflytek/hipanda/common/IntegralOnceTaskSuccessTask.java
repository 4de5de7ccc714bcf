/*
 * TimerTask that shows the integral-success dialog for one once-task DTO on the current activity,
 * running from the timer thread with its own Looper.
 */
package com.iflytek.hipanda.common;

import android.os.Looper;

import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.pojo.IntegralOnceTaskDTO;

import java.util.TimerTask;

class IntegralOnceTaskSuccessTask extends TimerTask {
    final IntegralHelper helper;
    private final IntegralOnceTaskDTO task;

    IntegralOnceTaskSuccessTask(final IntegralHelper _helper, IntegralOnceTaskDTO task) {
        helper = _helper;
        this.task = task;
    }

    @Override
    public void run() {
        // Looper.loop below keeps this thread in the message loop after the dialog call.
        Looper.prepare();
        DialogHelper.getIt(PandaApplication.getCurActivity()).GetIntegralSuccessDialog(task);
        Looper.loop();
    }
}
