/*
 * Broadcast receiver owned by a HitListFragment that keeps the hit list's per-item state in step
 * with player broadcasts. A download-finished broadcast carries a DownloadTask as a serializable
 * extra, and the item whose guid equals the task id is marked downloaded before the adapter is
 * refreshed. A play-prepared broadcast moves the fragment's play cursor to the application's
 * current music. The receiver reads and changes the fragment's hitDatas and adapter directly.
 */
package com.iflytek.hipanda.fragment.recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;
import com.iflytek.hipanda.pojo.DownloadTask;

/**
 * 下载完成及播放准备广播接收器，更新榜单状态
 * 
 * 
 */
class HitListDownloadReceiver extends BroadcastReceiver {

    final HitListFragment fragment;

    HitListDownloadReceiver(HitListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Once the fragment is detached, no broadcast is handled, because its list and adapter
        // belong to a view that is gone.
        if (fragment.getActivity() == null) {
            return;
        }
        if (intent.getAction().equals("com.iflytek.MESSAGE_DownloadMusicFinish")) {
            DownloadTask task = (DownloadTask) intent.getExtras().getSerializable(
                    "com.iflytek.MESSAGE_DownloadMusicFinish");
            if (task != null) {
                if (fragment.hitDatas != null && task != null) {
                    for (BestAlbumItemDTO item : fragment.hitDatas) {
                        // The loop stops at the first match, so a later item with the same guid
                        // stays unmarked.
                        if (item.getGuid().equals(task.getId())) {
                            item.setIsdownLoad(true);
                            break;
                        }
                    }
                }
            }

            // The refresh runs even when no item matched or the task was null.
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
        }
        else if (intent.getAction().equals("com.iflytek.MusicPlayStartPrepared") && fragment.hitDatas != null) {
            fragment.updatePlayCursor(PandaApplication.getCurMusic());
        }
    }
}
