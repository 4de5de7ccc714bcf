/*
 * Netroid listener that writes a successful string response to the log under tag R and ignores
 * errors.
 */
package com.iflytek.hipanda.common;

import android.util.Log;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;

class LogRequestCallback extends Listener {
    @Override
    public void onSuccess(Object response) {
        logResponse((String) response);
    }

    public void logResponse(String strReponse) {
        Log.i("R", strReponse);
    }

    @Override
    public void onError(NetroidError arg0) {
    }
}
