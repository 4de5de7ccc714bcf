/*
 * Gives bound clients direct access to MusicService state: the app-wide current music, the
 * service's live download list, restarting a download task and a snapshot of whether the player is
 * playing.
 */
package com.iflytek.hipanda.service;

import android.os.Binder;

import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.pojo.DownloadTaskMgr;
import com.iflytek.hipanda.pojo.Music;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MusicBinder extends Binder {
    /**
     * 此Binder所属的MusicService实例
     */
    final MusicService musicService;

    /**
     * 创建MusicBinder实例
     * 输入参数：
     * service
     * MusicService的一个实例
     */
    public MusicBinder(MusicService service) {
        super();
        musicService = service;
    }


    public Music getCurrentMusic() {
        return PandaApplication.CurrentMusic;
    }

    /**
     * 获取当前下载任务列表
     *
     * @return 当前下载任务的列表，包含DownloadTaskMgr，表示当前某首歌的下载任务及状态
     */
    public List<DownloadTaskMgr> getDownloadTasks() {
        // The service's own list is returned, not a copy, so a caller sees and affects later
        // changes to it.
        return musicService.downloadTasks;
    }

    /**
     * Despite the name, this hands the task to restartDownloadTask on the service.
     */
    public void addDownloadTask(DownloadTaskMgr task) {
        musicService.restartDownloadTask(task);
    }

    /**
     * A new map is built on each call. It holds only the "isPlaying" key, read from the service's
     * MediaPlayer at that moment.
     */
    public Map<String, Object> getPlayerStatus() {
        Map<String, Object> info = new HashMap<String, Object>();
        info.put("isPlaying", musicService.mediaPlayer.isPlaying());
        return info;
    }
}
