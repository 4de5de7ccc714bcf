/*
 * Updates the paid album detail list from broadcasts. A finished download flags the matching album
 * item as downloaded, and a playback-prepared broadcast moves the play cursor to the application's
 * current music. Broadcasts that arrive after the fragment has detached are ignored.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;
import com.iflytek.hipanda.pojo.DownloadTask;

class PayAlbumDetailDownloadReceiver extends BroadcastReceiver {

	final PayAlbumDetailFragment fragment;

	PayAlbumDetailDownloadReceiver(PayAlbumDetailFragment f) {

		this.fragment = f;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (this.fragment.getActivity() == null) {// 避免fragment已关闭而报错
			return;
		}
		if (intent.getAction().equals("com.iflytek.MESSAGE_DownloadMusicFinish")) {
			DownloadTask task = (DownloadTask) intent.getExtras().getSerializable("com.iflytek.MESSAGE_DownloadMusicFinish");
			if (null != task && this.fragment.bestAlbumItemDTOList != null && task != null) {
				for (BestAlbumItemDTO dto : this.fragment.bestAlbumItemDTOList) {
					// An album item matches when its guid equals the task id, and only the first
					// match is flagged.
					if (dto.getGuid().equals(task.getId())) {
						dto.setIsdownLoad(true);
						break;
					}
				}
			}
			// The adapter is refreshed even when no item matched.
			if (this.fragment.adapter != null) {
				this.fragment.adapter.notifyDataSetChanged();
			}
		} else if (intent.getAction().equals("com.iflytek.MusicPlayStartPrepared")) {
			this.fragment.updatePlayCursor(PandaApplication.getCurMusic());
		}

	}
}
