/*
 * Marks album songs as downloaded when a download-finished broadcast arrives, writing straight
 * into the fragment's item list and adapter.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.iflytek.hipanda.pojo.BestAlbumItemDTO;
import com.iflytek.hipanda.pojo.DownloadTask;

class MyMusicDownloadReceiver extends BroadcastReceiver {
    final AlbumListFragment fragment;

    MyMusicDownloadReceiver(AlbumListFragment bestAlbumDetailFragment) {
        this.fragment = bestAlbumDetailFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.iflytek.MESSAGE_DownloadMusicFinish")) {
            Bundle bundle = intent.getExtras();
            DownloadTask task = (DownloadTask) bundle
                    .getSerializable("com.iflytek.MESSAGE_DownloadMusicFinish");
            // Only the first item whose guid equals the task id is marked.
            if (task != null && this.fragment.bestAlbumItemDTOList != null && task!=null) {
                for (BestAlbumItemDTO dto : this.fragment.bestAlbumItemDTOList) {
                    if (dto.getGuid().equals(task.getId())) {
                        dto.setIsdownLoad(true);
                        break;
                    }
                }
            }
            // The adapter is refreshed whenever it exists, even if no item matched.
            if (this.fragment.adapter != null) {
                this.fragment.adapter.notifyDataSetChanged();
            }
        }
    }

}
