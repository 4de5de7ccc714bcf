/*
 * Reacts to download and playback broadcasts while the fragment is attached to an activity. A
 * finished download reloads the list and the downloading bar. A download that is about to start
 * refreshes only the bar. A prepared playback moves the play cursor to the application's current
 * track. Other actions are ignored.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.pojo.Music;

class DownloadListMusicReceiver extends BroadcastReceiver
{
    final DownloadListFragment fragment;

    DownloadListMusicReceiver(DownloadListFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Broadcasts that arrive after the fragment is detached are dropped here, because
        // getActivity() would return null.
        if (fragment.getActivity() == null)
            return;

        if (intent.getAction().equals("com.iflytek.MESSAGE_DownloadMusicFinish"))
        {
            fragment.LoadDownloadList(fragment.currentType);
            fragment.updateDownloadingBar();
        }
        else
        {
            if (intent.getAction().equals("com.iflytek.MESSAGE_DownloadMusicOnPreExecute"))
            {
                fragment.updateDownloadingBar();
                return;
            }

            if (intent.getAction().equals("com.iflytek.MusicPlayStartPrepared"))
            {
                Music music = PandaApplication.getCurMusic();
                fragment.updatePlayCursor(music);
                return;
            }
        }
    }
}
