/*
 * Listens to the download of a single music task and reports each stage to the rest of the app
 * through broadcasts. onPreExecute and onFinish invalidate the shared DownloadTaskMgr. Progress
 * goes to the manager on every update but is broadcast at most about once a second. On success the
 * downloaded track is saved to the music database, merged with the user data of any earlier
 * non-local record, its stored task is deleted, and completion is broadcast. Errors are broadcast
 * as well.
 */
package com.iflytek.hipanda.service;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.pojo.DownloadTask;
import com.iflytek.hipanda.pojo.DownloadTaskMgr;
import com.iflytek.hipanda.pojo.Music;

import java.sql.SQLException;

class DownloadMusicListener extends Listener {

    private final DownloadTaskMgr taskMgr;
    /**
     * This is the task reported in every broadcast. It is fixed at construction and is separate
     * from whatever the manager currently holds.
     */
    private final DownloadTask task;
    long lastProgressTime = 0;

    DownloadMusicListener(MusicService service, DownloadTaskMgr taskMgr, DownloadTask task) {
        super();
        musicService = service;
        this.taskMgr = taskMgr;
        this.task = task;
    }

    public void onSuccess(Object o) {
        onDownloadFinished((Void) o);
    }

    public void onPreExecute() {
        taskMgr.invalidate();
        Intent intent = new Intent();
        intent.setAction("com.iflytek.MESSAGE_DownloadMusicOnPreExecute");
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.iflytek.MESSAGE_DownloadMusicOnPreExecute", task);
        intent.putExtras(bundle);
        musicService.sendBroadcast(intent);
        try {
            MusicService.appNotify.setNotifyDownload(true);
            MusicService.appNotifyDao.updateNotify(MusicService.appNotify);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    /**
     * The task is marked finished before the database work, so the finish broadcast carries it as
     * finished even if saving fails.
     */
    public void onDownloadFinished(Void o) {
        task.setIsFinish(true);
        try {
            Music music = task.toMusic();
            music.setLocalPath("");
            Music oldMusic = MusicService.musicDao.getMusic(music.getId());
            // An existing non-local record passes on its favourite, local, recent and play-count
            // fields, and is deleted before the new record is saved under the same id. A local
            // record, or no record at all, leads to a plain save with no merge.
            if (oldMusic != null && !oldMusic.getIsLocal()) {
                music.setIsFavourite(oldMusic.getIsFavourite());
                music.setIsLocal(oldMusic.getIsLocal());
                music.setIsRecent(oldMusic.getIsRecent());
                music.setPlayTime(oldMusic.getPlayTime());
                music.setPlayTimes(oldMusic.getPlayTimes());
                MusicService.musicDao.deleteMusic(oldMusic.getId());
            }
            MusicService.musicDao.saveMusic(music);
            MusicService.dayFuelDao.deleteTask(task.getId());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("", e.getMessage(), e);
        }

        musicService.downloadTasks.remove(task);
        Intent intent = new Intent();
        intent.setAction("com.iflytek.MESSAGE_DownloadMusicFinish");
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.iflytek.MESSAGE_DownloadMusicFinish", task);
        intent.putExtras(bundle);
        musicService.sendBroadcast(intent);
    }

    public void onError(NetroidError error) {
        Intent intent = new Intent();
        intent.setAction("com.iflytek.MESSAGE_DownloadingError");
        Bundle bundle = new Bundle();
        // The error broadcast stores the task under the downloading-progress key rather than under
        // its own action name, so receivers must read that key.
        bundle.putSerializable("com.iflytek.MESSAGE_DownloadingMusic", task);
        intent.putExtras(bundle);
        musicService.sendBroadcast(intent);
        taskMgr.invalidate();
    }

    public void onFinish() {
        taskMgr.invalidate();
    }

    public void onProgressChange(long fileSize, long downloadedSize) {
        taskMgr.onProgressChange(fileSize, downloadedSize);
        long currentTime = System.currentTimeMillis();
        // The first update is always broadcast, because the time starts at 0. After that a
        // broadcast is skipped while no more than 1000 ms have passed since the last one.
        if (lastProgressTime != 0 && currentTime - lastProgressTime <= 1000)
            return;
        Intent intent = new Intent();
        intent.setAction("com.iflytek.MESSAGE_DownloadingMusic");
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.iflytek.MESSAGE_DownloadingMusic", task);
        intent.putExtras(bundle);
        musicService.sendBroadcast(intent);
        lastProgressTime = currentTime;
    }

    final MusicService musicService;

}
