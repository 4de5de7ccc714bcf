/*
 * Listens for broadcasts inside the music control window and branches on the action string. A
 * download-finished broadcast updates the download icon and flag, but only when the finished
 * task's id equals the current song's id. A playback-prepared broadcast highlights
 * PandaApplication's current song in the window's list.
 */
package com.iflytek.hipanda.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.pojo.DownloadTask;
import com.iflytek.hipanda.pojo.Music;

class DownloadFinishReceiver extends BroadcastReceiver {

	final PlayMusicControlWindow owner;

	DownloadFinishReceiver(PlayMusicControlWindow playMusicControlWindow) {
		owner = playMusicControlWindow;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.iflytek.MESSAGE_DownloadMusicFinish")) {
			DownloadTask downloadTask = (DownloadTask) intent.getExtras()
					.getSerializable("com.iflytek.MESSAGE_DownloadMusicFinish");
			Music music = owner.getCurrentMusic();
			// The id check stops a finish for a different song, such as one queued earlier, from
			// marking the song now on screen.
			if (music != null && downloadTask != null
					&& music.getId().equals(downloadTask.getId())) {
				owner.downloadButton
						.setImageResource(R.drawable.playmusiccontrolwindow_download_selected_yel);
				music.setIsdownLoad(true);
			}
		} else if (intent.getAction().equals("com.iflytek.MusicPlayStartPrepared")) {
			// The song comes from PandaApplication rather than the intent, so any extras on this
			// broadcast are not read.
			owner.selectMusicInList(PandaApplication.getCurMusic());
		}
	}
}
