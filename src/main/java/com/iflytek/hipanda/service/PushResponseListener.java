/*
 * Handles each push poll reply by comparing it with the notifications stored earlier. It reads the
 * stored NotifyTop list, parses the reply with NotifyTopListType, and asks NotifyTop.modify for
 * the entries to act on. For each of those it shows a notification and uploads statistics, then
 * saves both the old and new lists through the service's notify helper. Any failure along the way
 * is logged and the save is skipped.
 */
package com.iflytek.hipanda.service;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.pojo.NotifyTop;

import java.util.Iterator;
import java.util.List;

class PushResponseListener extends Listener {

    public void onSuccess(Object o) {
        String responseInfo = (String) o;
        handlePushResponse(responseInfo);
    }

    public void handlePushResponse(String responseInfo) {
        try {
            List<NotifyTop> oldNotifyTops = timerTask.notificationService.notifyHelper.getNotifyTops();
            List<NotifyTop> newNotifyTops = JSON.parseObject(responseInfo, new NotifyTopListType(this));
            // An empty or null result just means nothing is shown. The save below still runs.
            List<NotifyTop> modifiedNotifyTops = NotifyTop.modify(oldNotifyTops, newNotifyTops);
            if (modifiedNotifyTops != null && !modifiedNotifyTops.isEmpty()) {
                Iterator iterator = modifiedNotifyTops.iterator();
                do {
                    if (!iterator.hasNext())
                        break;
                    NotifyTop notiftyTop = (NotifyTop) iterator.next();
                    timerTask.notificationService.showNotification(notiftyTop);
                    timerTask.notificationService.uploadNotifyStatistics(notiftyTop);
                } while (true);
            }
            // Saving comes after every entry is shown. An exception while showing any entry
            // therefore leaves the stored lists unchanged for the next poll.
            timerTask.notificationService.notifyHelper.saveNotifyTops(oldNotifyTops, newNotifyTops);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("BestAlbumFragment", String.valueOf(e.getMessage()));
        }
    }

    public void onError(NetroidError error) {
        error.printStackTrace();
    }

    final PushPollTask timerTask;

    PushResponseListener(PushPollTask pushpolltask) {
        super();
        timerTask = pushpolltask;
    }
}
