/*
 * Runs as a timer task. Each time it fires and the push-message setting is on, it requests the
 * service's notify URL, and the reply goes to a new PushResponseListener.
 */
package com.iflytek.hipanda.service;

import com.duowan.mobile.netroid.request.StringRequest;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.Netroid;

import java.util.TimerTask;

class PushPollTask extends TimerTask {

    public void run() {
        // The setting is read on every run, so turning push messages off stops new requests from
        // the next tick on.
        boolean enabled = APPSettingHelper.getIt(notificationService).getPushMSG();
        if (enabled) {
            StringRequest request = new StringRequest(notificationService.notifyUrl, new PushResponseListener(this));
            request.addHeader("Accept-Encoding", "gzip, deflate");
            // A new request queue is created on each run rather than kept between ticks.
            Netroid.newRequestQueue(notificationService).add(request);
        }
    }

    final NotificationService notificationService;

    PushPollTask(NotificationService service) {
        notificationService = service;
    }
}
