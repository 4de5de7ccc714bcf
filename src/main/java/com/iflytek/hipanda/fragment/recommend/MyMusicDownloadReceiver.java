/*
 * Broadcast receiver bound to the fragment that handles two actions. A finished download carries a
 * DownloadTask extra whose id marks the matching album item as downloaded, and then the adapter
 * refreshes. A play-prepared event moves the fragment's play cursor to the application's current
 * music.
 */
package com.iflytek.hipanda.fragment.recommend;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;
import com.iflytek.hipanda.pojo.DownloadTask;

import java.util.Iterator;

class MyMusicDownloadReceiver extends BroadcastReceiver {
    final ExpertRecommendFragment fragment;

    MyMusicDownloadReceiver(ExpertRecommendFragment expertrecommendfragment) {
        super();
        fragment = expertrecommendfragment;
    }

    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive while the fragment has no activity are dropped before any
        // fragment data is touched.
        if (fragment.getActivity() == null) {
            return;
        }
        String action = intent.getAction();
        if (action.equals("com.iflytek.MESSAGE_DownloadMusicFinish")) {
            DownloadTask task = (DownloadTask) intent.getExtras().getSerializable("com.iflytek.MESSAGE_DownloadMusicFinish");
            if ((task != null && fragment.bestAlbumItemDTOList != null) && task != null) {
                // mark the first album item matching the finished download
                Iterator iterator = fragment.bestAlbumItemDTOList.iterator();
                // The search stops at the first item whose guid equals the task id; if two items
                // share that id, only the first is marked.
                do {
                    if (!iterator.hasNext()) {
                        break;
                    }
                    BestAlbumItemDTO dto = (BestAlbumItemDTO) iterator.next();
                    if (!dto.getGuid().equals(task.getId())) {
                        continue;
                    }
                    dto.setIsdownLoad(true);
                    break;
                } while (true);
            }
            // The refresh runs even when the task is null or no item matched.
            if (fragment.adapter != null) {
                fragment.adapter.notifyDataSetChanged();
            }
        } else if (action.equals("com.iflytek.MusicPlayStartPrepared")) {
            fragment.updatePlayCursor(PandaApplication.getCurMusic());
        }
    }
}
