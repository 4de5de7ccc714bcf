/*
 * Relays the callbacks of one app download to the music service and its task manager. Every
 * progress call goes to the task manager, while the progress broadcast is sent at most about every
 * three seconds. Success removes the task from the service's download list and broadcasts that it
 * finished. The start and finish callbacks both invalidate the task manager. The task and its
 * position go with every broadcast.
 */
package com.iflytek.hipanda.service;

import android.content.Intent;

import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.common.AppBroadcastHelper;
import com.iflytek.hipanda.pojo.DownloadTask;
import com.iflytek.hipanda.pojo.DownloadTaskMgr;

class AppDownloadListener extends com.duowan.mobile.netroid.Listener {
    final MusicService musicService;
    private final DownloadTaskMgr taskManager;
    private final DownloadTask task;
    private final int position;

    /**
     * Time of the last progress broadcast in milliseconds. Zero means none has been sent, so the
     * first progress call always broadcasts.
     */
    long lastProgressTime = 0;
    
    AppDownloadListener(MusicService musicService, DownloadTaskMgr taskManager, DownloadTask task, int position) {
        this.musicService = musicService;
        this.taskManager = taskManager;
        this.task = task;
        this.position = position;
    }
    
    @Override
    public void onSuccess(Object response) {
        finishDownload((Void) response);
    }

    @Override
    public void onError(NetroidError error) {

    }

    @Override
    public void onProgressChange(long fileSize, long downloadedSize) {
        taskManager.onProgressChange(fileSize, downloadedSize);
        // Example: after a broadcast at time T, calls up to T+3000 ms are skipped, and the first
        // call after that sends a broadcast and becomes the new mark.
        final long now = System.currentTimeMillis();
        // 最多每3秒发送一次下载进度广播
        if (lastProgressTime == 0 || now - lastProgressTime > 3000) {
            Intent appDownloadingIntent = AppBroadcastHelper.createAppDownloading(task, position);
            musicService.sendBroadcast(appDownloadingIntent);
            lastProgressTime = now;
        }
    }

    /**
     * The task leaves the service's active list before the finish broadcast for this position goes
     * out.
     */
    public void finishDownload(Void response) {
        musicService.appDownloadTasks.remove(task);
        musicService.sendBroadcast(AppBroadcastHelper.createAppDownloadFinish(task, position));
    }

    @Override
    public void onFinish() {
        taskManager.invalidate();
    }

    @Override
    public void onPreExecute() {
        taskManager.invalidate();
    }
}
