package com.iflytek.hipanda.fragment.looklisten;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iflytek.hipanda.pojo.BestAlbumItemDTO;
import com.iflytek.hipanda.pojo.DownloadTask;

/**
 * 音乐下载接收器
 */
class VideoAlbumDetailFragment$MyMusicDownloadReceiver extends BroadcastReceiver {

	final VideoAlbumDetailFragment this$0;

	VideoAlbumDetailFragment$MyMusicDownloadReceiver(VideoAlbumDetailFragment fragment) {
		super();
		this.this$0 = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		//接收下载结束消息
		if (intent.getAction().equals("com.iflytek.MESSAGE_DownloadMusicFinish")) {
			DownloadTask task = (DownloadTask) intent.getExtras().getSerializable(("com.iflytek.MESSAGE_DownloadMusicFinish"));
				if(task != null && this.this$0.bestAlbumItemDTOList != null && task != null)
					for (BestAlbumItemDTO bestAlbumItemDTO : this.this$0.bestAlbumItemDTOList) 
						if (bestAlbumItemDTO.getGuid().equals(task.getId()) ) {
							bestAlbumItemDTO.setIsdownLoad(true);
							break;
						}

			if (this.this$0.getActivity() != null && this.this$0.adapter != null)
				this.this$0.adapter.notifyDataSetChanged();

		}

	}

}
