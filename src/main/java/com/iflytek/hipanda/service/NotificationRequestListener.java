/*
 * Receives a notification request's string response and passes it to handleResponse, whose body is
 * empty. Errors are ignored too, so a result has no effect.
 */
package com.iflytek.hipanda.service;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;

class NotificationRequestListener extends Listener {

    public void onSuccess(Object o) {
        String responseInfo = (String) o;
        handleResponse(responseInfo);
    }

    public void handleResponse(String responseInfo) {
    }

    public void onError(NetroidError error) {
    }

    final NotificationService notificationService;

    NotificationRequestListener(NotificationService service) {
        super();
        notificationService = service;
    }
}
