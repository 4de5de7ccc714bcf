package com.iflytek.hipanda.fragment.looklisten;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.pojo.DownloadTask;
import com.iflytek.hipanda.pojo.Music;

/**
 * 最近播放页面接收下载完成与开始播放广播
 * 
 */
class RecentPlayListFragment$MyMusicDownloadReceiver extends BroadcastReceiver {
    final RecentPlayListFragment fragment;

    RecentPlayListFragment$MyMusicDownloadReceiver(RecentPlayListFragment recentplaylistfragment) {
	    super();
	    fragment = recentplaylistfragment;
	
    }

    @Override
    public void onReceive(Context context, Intent intent) {
	    if(fragment.getActivity()==null)
	    {
		    return;
	        }
	        if (intent.getAction().equals("com.iflytek.MESSAGE_DownloadMusicFinish")) {
		        DownloadTask extObj = (DownloadTask) intent.getExtras()
		                .getSerializable("com.iflytek.MESSAGE_DownloadMusicFinish");
		        if (extObj != null && fragment.musics != null) {
			        for (Music music : fragment.musics) {
				        if (extObj != null && music.getId().equals(extObj.getId())) {
					        music.setIsdownLoad(true);
					        break;
				        }
			        }
		        }
		        if (fragment.adapter != null) fragment.adapter.notifyDataSetChanged();
	        }
	        else if(intent.getAction().equals("com.iflytek.MusicPlayStartPrepared")){

	        	fragment.updatePlayCursor(PandaApplication.getCurMusic());
            }
    }
}
