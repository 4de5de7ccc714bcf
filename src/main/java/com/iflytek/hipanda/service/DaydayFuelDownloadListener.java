/*
 * Listens to the download of one daily-fuel item and keeps the shared DownloadTaskMgr, the
 * database and broadcast receivers in step. onPreExecute and onFinish invalidate the manager.
 * Progress updates feed the manager on every call but are broadcast at most about once a second.
 * On success it either chains the next item of the same daily list through MusicService or, after
 * the last item, saves the music record, deletes the stored task and broadcasts completion. All of
 * this runs against the owning MusicService and its static DAOs.
 */
package com.iflytek.hipanda.service;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;
import com.iflytek.hipanda.pojo.DownloadTask;
import com.iflytek.hipanda.pojo.DownloadTaskMgr;
import com.iflytek.hipanda.pojo.GetDailyDTO;
import com.iflytek.hipanda.pojo.Music;

import java.sql.SQLException;

class DaydayFuelDownloadListener extends Listener {

    private final DownloadTaskMgr taskMgr;
    /**
     * This holds the time of the last progress broadcast. Zero means none has been sent yet, so
     * the first update is always broadcast.
     */
    long lastProgressTime = 0;

    DaydayFuelDownloadListener(MusicService service, DownloadTaskMgr taskMgr) {
        super();
        musicService = service;
        this.taskMgr = taskMgr;
    }

    public void onSuccess(Object o) {
        onDownloadFinished((Void) o);
    }

    /**
     * Before any bytes arrive, receivers get the current task. The app-wide notify-download flag
     * is then set and persisted, and a database failure is only printed.
     */
    public void onPreExecute() {
        taskMgr.invalidate();
        Intent intent = new Intent();
        intent.setAction("com.iflytek.MESSAGE_DownloadMusicOnPreExecute");
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.iflytek.MESSAGE_DownloadMusicOnPreExecute", taskMgr.getTask());
        intent.putExtras(bundle);
        musicService.sendBroadcast(intent);
        try {
            MusicService.appNotify.setNotifyDownload(true);
            MusicService.appNotifyDao.updateNotify(MusicService.appNotify);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void onDownloadFinished(Void o) {
        DownloadTask finishedTask = taskMgr.getTask();
        // The next item is chained while the index is below the last position. For example, with a
        // list of size 3, indexes 0 and 1 start a new task, and index 2 takes the finishing
        // branch.
        if (finishedTask.getDaydayFuelDownloadIndex() < finishedTask.getDaydayFuelList().size() - 1) {
            DownloadTask newTask = musicService.createNextDayFuelTask(finishedTask);
            musicService.addDownloadTaskWithFuel(newTask, false);
        } else {
            taskMgr.getTask().setIsFinish(true);
            try {
                // The finished record is built from the task's stored daily JSON rather than from
                // the download itself. Its local path is set to an empty string before saving.
                GetDailyDTO dailyDTO = JSON.parseObject(taskMgr.getTask().getDaydayFuelJson(), GetDailyDTO.class);
                Music music = dailyDTO.toMusic();
                music.setLocalPath("");
                MusicService.musicDao.saveMusic(music);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Deleting the stored task is tried even if saving the music failed. Each failure is
            // caught separately, so the finish broadcast below is still sent.
            try {
                MusicService.dayFuelDao.deleteTask(taskMgr.getTask().getId());
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("", e.getMessage(), e);
            }
            Intent intent = new Intent();
            intent.setAction("com.iflytek.MESSAGE_DownloadMusicFinish");
            Bundle bundle = new Bundle();
            bundle.putSerializable("com.iflytek.MESSAGE_DownloadMusicFinish", taskMgr.getTask());
            intent.putExtras(bundle);
            musicService.sendBroadcast(intent);
        }
        musicService.downloadTasks.remove(taskMgr.getTask());
    }

    public void onError(NetroidError error) {
    }

    public void onFinish() {
        taskMgr.invalidate();
    }

    /**
     * For example, updates at 1000, 1500 and 2001 ms broadcast at 1000, skip 1500 (500 ms later)
     * and broadcast at 2001 (1001 ms later).
     */
    public void onProgressChange(long fileSize, long downloadedSize) {
        taskMgr.onProgressChange(fileSize, downloadedSize);
        long currentTime = System.currentTimeMillis();
        if (lastProgressTime != 0 && currentTime - lastProgressTime <= 1000)
            return;
        Intent intent = new Intent();
        intent.setAction("com.iflytek.MESSAGE_DownloadingMusic");
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.iflytek.MESSAGE_DownloadingMusic", taskMgr.getTask());
        intent.putExtras(bundle);
        musicService.sendBroadcast(intent);
        lastProgressTime = currentTime;
    }

    final MusicService musicService;

}
