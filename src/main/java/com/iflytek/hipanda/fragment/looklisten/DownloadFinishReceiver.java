/*
 * Receives the download-finished broadcast for BestAlbumDetailFragment. It finds the item in
 * bestAlbumItemDTOList whose guid equals the finished task's id, marks it downloaded and refreshes
 * the list; only the first matching item is marked.
 */
package com.iflytek.hipanda.fragment.looklisten;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.iflytek.hipanda.pojo.BestAlbumItemDTO;
import com.iflytek.hipanda.pojo.DownloadTask;

class DownloadFinishReceiver extends BroadcastReceiver {
	final BestAlbumDetailFragment fragment;

	DownloadFinishReceiver(BestAlbumDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts with any other action are ignored.
		if (intent.getAction().equals("com.iflytek.MESSAGE_DownloadMusicFinish")) {
			Bundle data = intent.getExtras();
			DownloadTask downloadTask = (DownloadTask) data.getSerializable("com.iflytek.MESSAGE_DownloadMusicFinish");
			if (downloadTask != null && fragment.bestAlbumItemDTOList != null) {
				if (downloadTask != null) {
					for (BestAlbumItemDTO dto : fragment.bestAlbumItemDTOList) {
						if (dto.getGuid().equals(downloadTask.getId())) {
							dto.setIsdownLoad(true);
							break;
						}
					}
				}
			}
			// The list is refreshed even when no item matched, but only while the fragment is
			// attached to an activity and has an adapter.
			if (fragment.getActivity() != null && fragment.adapter != null)
				fragment.adapter.notifyDataSetChanged();
		}
	}
}
