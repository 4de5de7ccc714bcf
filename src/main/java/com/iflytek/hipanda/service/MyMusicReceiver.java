/*
 * Routes broadcast actions to the MusicService it was built with: starting a daily group, a single
 * song or a mix, pause and play, next and previous, seeking, queuing song and app downloads, and
 * clearing the current playback. Played songs are saved through MusicService's static musicDao,
 * and playback state is shared through static fields of PandaApplication such as CurrentMusic and
 * PlayListType.
 */
package com.iflytek.hipanda.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.APPSettingHelper;
import com.iflytek.hipanda.common.IntegralHelper;
import com.iflytek.hipanda.common.LogUtils;
import com.iflytek.hipanda.common.PlayCounter;
import com.iflytek.hipanda.pojo.AppDownloadTask;
import com.iflytek.hipanda.pojo.DownloadTask;
import com.iflytek.hipanda.pojo.GetDailyDTO;
import com.iflytek.hipanda.pojo.Music;
import com.iflytek.hipanda.pojo.UserDTO;

import java.sql.SQLException;

//普通播放音乐的广播，处理播放过程
public class MyMusicReceiver extends BroadcastReceiver {
        final MusicService musicService;

        public MyMusicReceiver(MusicService musicService) {
            this.musicService = musicService;
        }

        @Override
		public void onReceive(Context context, Intent intent) {
			// The DTO is saved as a Music before the group starts at index 0; a SQLException is
			// only printed, so a failed save does not stop playback.
			if (intent.getAction().equals("com.iflytek.MESSAGE_PLAYWithGroup")) {
				GetDailyDTO dto = (GetDailyDTO) intent
						.getSerializableExtra("com.iflytek.MESSAGE_PLAYWithGroup");
				try {
					MusicService.musicDao.saveMusic(dto.toMusic());
				} catch (SQLException e) {
					e.printStackTrace();
				}
				musicService.playDailyGroup(context, 0, dto);
				IntegralHelper.getInstance(musicService.getApplication()).uploadIntegral("2008", 0);
			} else if (intent.getAction().equals("com.iflytek.MusicPlayURI")) {
				Music music = (Music) intent
						.getSerializableExtra("com.iflytek.MusicPlayURI");
				LogUtils.logi("", "musicTest: Common.MESSAGE_PLAYWithURI, name: " + music.getName());
				// This branch sets PlayListType to 1 and the mix branch sets it to 2.
				PandaApplication.PlayListType = 1;
				try {
					MusicService.musicDao.saveMusic(music);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				//如果音乐相同，则只在暂停时继续播放
				if(PandaApplication.CurrentMusic!=null&&PandaApplication.CurrentMusic.getId().equals(music.getId())){
					LogUtils.logi("", "musicTest: SAME name: " + music.getName());
					if(!musicService.mediaPlayer.isPlaying())
						musicService.mediaPlayer.start();
					else
						return;
					Intent musicStartIntent = new Intent();
					// On resume, MusicPlayTotalTime is broadcast with 0 and isStarted is set.
					musicStartIntent.setAction("com.iflytek.MusicPlayTotalTime");
					musicStartIntent.putExtra("com.iflytek.MusicPlayTotalTime", 0);
					musicService.sendBroadcast(musicStartIntent);
					musicService.isStarted = true;
				}else{
					musicService.playMusic(music);
					UserDTO userDTO = APPSettingHelper.getIt(musicService).getUserDTO();
					// A user without a uid is counted with an empty string rather than null.
					String uid = userDTO.getUid()==null?"":userDTO.getUid();
					PlayCounter.countPlayRes(context, music.getId(), uid);
				}
			} else if (intent.getAction().equals("com.iflytek.MESSAGE_PLAYWithMix")) {
				Music music = (Music) intent
						.getSerializableExtra("com.iflytek.MESSAGE_PLAYWithMix");
				PandaApplication.PlayListType = 2;
				try {
					MusicService.musicDao.saveMusic(music);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				// Unlike the URI branch, a matching mix only resumes when paused and sends no
				// broadcast.
				if(PandaApplication.CurrentMusic!=null&&PandaApplication.CurrentMusic.getId().equals(music.getId())){
					if(!musicService.mediaPlayer.isPlaying())
						musicService.mediaPlayer.start();
				}
				else{
					musicService.playMixMusic(context, music);
					UserDTO userDTO = APPSettingHelper.getIt(musicService).getUserDTO();
					String uid = userDTO.getUid()==null?"":userDTO.getUid();
					PlayCounter.countPlayRes(context, music.getId(), uid);
				}
			} else if (intent.getAction().equals("com.iflytek.MusicPause")) {
				if (PandaApplication.CurrentMusic != null) {
					// isBuffering records whether a call caused the pause: a pause from
					// MyPhoneStateListener sets it only when something was playing and otherwise
					// returns without pausing, while any other sender clears it.
					if ("MyPhoneStateListener".equals(intent.getStringExtra("from"))) {
						if (musicService.mediaPlayer.isPlaying()) {
							musicService.isBuffering = true;
						} else {
							return;
						}
					} else {
						musicService.isBuffering = false;
					}
					musicService.pausePlayback();
				}
			} else if (intent.getAction().equals("com.iflytek.MusicPlay")) {
				if (PandaApplication.CurrentMusic != null) {
					// Any sender but the phone listener restarts playback; the phone listener does
					// so only when isBuffering shows the pause was its own. For example, the user
					// pauses, then a call ends: isBuffering is false, so the music stays paused.
					if (!"MyPhoneStateListener".equals(intent.getStringExtra("from"))
							|| musicService.isBuffering) {
						musicService.startPlayback();
					}
				}
			} else if (intent.getAction().equals("com.iflytek.MusicNext")) {
				LogUtils.logi(MusicService.TAG, "musicTest: ++++++++++oncomplete intent.getAction().equals(Common.MESSAGE_Next)");
				musicService.setNextMusic();
				// Without braces this if guards the whole try, so nothing is saved when there is
				// no current music after the switch.
				if(PandaApplication.CurrentMusic!=null)
				try {
					MusicService.musicDao.saveMusic(PandaApplication.CurrentMusic);
				} catch (SQLException e) {
					e.printStackTrace();
				}
			} else if (intent.getAction().equals("com.iflytek.MusicPre")) {
				musicService.setPreviousMusic();
				if(PandaApplication.CurrentMusic!=null)
				try {
					MusicService.musicDao.saveMusic(PandaApplication.CurrentMusic);
				} catch (SQLException e) {
					e.printStackTrace();
				}
				
			} else if (intent.getAction().equals("com.iflytek.MusicSeekTo")) {
				// A missing extra seeks to 0.
				int position = intent.getIntExtra("com.iflytek.MusicSeekTo", 0);
				musicService.seekTo(position);
			}else if(intent.getAction().equals("com.iflytek.MESSAGE_DownloadMusic")){
				DownloadTask task =(DownloadTask) intent.getSerializableExtra("com.iflytek.MESSAGE_DownloadMusic");
				// Fuel tasks go through addDownloadTaskWithFuel with true, all others through
				// addDownloadTask.
				if(!task.getIsDaydayFuel()){
					musicService.addDownloadTask(task);
				}
				else{
					musicService.addDownloadTaskWithFuel(task,true);
				}
				IntegralHelper.getInstance(musicService.getApplication()).uploadIntegral("2009", 0);
			}else if(intent.getAction().equals("com.iflytek.MESSAGE_DownloadApp")){
				AppDownloadTask task =(AppDownloadTask) intent.getSerializableExtra("com.iflytek.MESSAGE_DownloadApp");
				// The list position defaults to 0 when the extra is absent.
				int id =intent.getIntExtra("com.iflytek.MESSAGE_LISTVIEW_POSITION", 0);
				musicService.addAppDownloadTask(task,id);
			}else if(intent.getAction().equals("com.iflytek.hipanda.resetCurMusic")){//重置播放队列
				// With these three cleared, the next play request treats any song as new instead
				// of resuming it.
				PandaApplication.CurrentMusic = null;
				PandaApplication.mCurMixMusic = null;
				PandaApplication.CurrentGroup = null;
				try{
					// Any exception from reset is swallowed, so the fields stay cleared either
					// way.
					musicService.mediaPlayer.reset();
				}catch(Exception e){
					
				}
			}
		}
	}
