/*
 * Decides what happens when a track ends. It first broadcasts a play-finish action. If an error
 * had marked playback stopped, it resets the player and schedules that flag to clear three seconds
 * later. It then either plays the next item in the current group's inner list or asks the service
 * for the next track.
 */
package com.iflytek.hipanda.service;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;

import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.LogUtils;
import com.iflytek.hipanda.pojo.BestAlbumItemDTO;

class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
    final MusicService musicService;
    
    MusicCompletionListener(MusicService musicService)  {
        this.musicService = musicService;
    }
    @Override
    public void onCompletion(MediaPlayer mp) {
        Intent intent = new Intent();
        intent.setAction("com.iflytek.MusicPlayFinish");
        musicService.sendBroadcast(intent);
        if (musicService.isPlayStopped) {
        	new Handler().postDelayed(new ErrorResumeTask(this), (3 * 1000));
        	mp.reset();
        }
        // Advances within the group only for play-list type 0, or type 2 when the current mix
        // track is flagged day-day fuel, and only while an item remains. For example, index 2 in a
        // 4-item list moves to 3, while index 3 falls through to the next track.
        if ((PandaApplication.PlayListType == 0 || (PandaApplication.PlayListType == 2 &&
        		PandaApplication.mCurMixMusic!=null && PandaApplication.mCurMixMusic.getIsDaydayFuel()))
        		&& PandaApplication.CurrentGroup != null
        		&& PandaApplication.DayDayFuelInnerIndex + 1 < PandaApplication.CurrentGroup.getList().size()) {
        	PandaApplication.DayDayFuelInnerIndex++;
        	musicService.playMusic(((BestAlbumItemDTO) PandaApplication.CurrentGroup.getList().get(
        	PandaApplication.DayDayFuelInnerIndex)).toMusic());
        } else {
        	LogUtils.logi(MusicService.TAG, "musicTest: ++++++++++oncomplete setNextMusic();");
        	// A track that ended less than one second after it started does not advance to the
        	// next track.
        	if(System.currentTimeMillis()-musicService.playStartTime >= 1000){
        		musicService.setNextMusic();
        	}
        }
    }
}
