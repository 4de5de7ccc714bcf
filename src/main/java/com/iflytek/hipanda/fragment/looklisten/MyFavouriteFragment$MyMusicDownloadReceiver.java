package com.iflytek.hipanda.fragment.looklisten;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;
import com.iflytek.hipanda.pojo.DownloadTask;

 class  MyFavouriteFragment$MyMusicDownloadReceiver extends
		BroadcastReceiver {

	  MyFavouriteFragment$MyMusicDownloadReceiver(
			final MyFavouriteFragment fragment) {
		this.fragment = fragment;
	}

	 final MyFavouriteFragment fragment;

	@Override
	public void onReceive(Context context, Intent intent) {
		if (this.fragment.getActivity() == null) {
			return;
		}

		if (intent.getAction().equals("com.iflytek.MESSAGE_DownloadMusicFinish")) {
			DownloadTask task = (DownloadTask) intent.getExtras().getSerializable(
					"com.iflytek.MESSAGE_DownloadMusicFinish");
			if (task != null && this.fragment.bestAlbumItemDTOList != null && task != null) {
				for (BestAlbumItemDTO temp : this.fragment.bestAlbumItemDTOList) {
					if (temp.getGuid().equals(task.getId())) {
						temp.setIsdownLoad(true);
						break;
					}
				}
			}
			this.fragment.adapter.notifyDataSetChanged();
		} else if (intent.getAction().equals("com.iflytek.MusicPlayStartPrepared")) {
			this.fragment.updatePlayCursor(PandaApplication.getCurMusic());
		} 
	}

}
