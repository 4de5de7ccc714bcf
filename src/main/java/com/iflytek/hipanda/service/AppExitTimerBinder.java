/*
 * Binder given to bound clients so they can reach the running exit-timer service instance
 * directly.
 */
package com.iflytek.hipanda.service;

import android.os.Binder;

public class AppExitTimerBinder extends Binder {
    final AppExitTimerService service;

    public AppExitTimerBinder(AppExitTimerService service) {
        this.service = service;
    }

    public AppExitTimerService getService() {
        return service;
    }
}
