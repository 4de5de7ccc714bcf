/*
 * Receives the bind callbacks for the exit-timer service and publishes the bound service in the
 * static PandaApplication.appExitTimerService, which other code can read while the connection is
 * live.
 */
package com.iflytek.hipanda.application;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.iflytek.hipanda.service.AppExitTimerBinder;

class AppExitTimerConnection implements ServiceConnection {
    final PandaApplication application;

    AppExitTimerConnection(PandaApplication pandaApplication) {
        application = pandaApplication;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentname) {
        PandaApplication.appExitTimerService = null;
    }

    @Override
    public void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        // The cast requires the bound service to return an AppExitTimerBinder; any other binder
        // type throws ClassCastException.
        AppExitTimerBinder appexittimerbinder = (AppExitTimerBinder) ibinder;
        PandaApplication.appExitTimerService = appexittimerbinder.getService();
    }
}
