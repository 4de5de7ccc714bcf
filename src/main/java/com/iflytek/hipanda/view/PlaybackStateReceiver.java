/*
 * Applies playback broadcasts to PlayMusicControlWindow: total and current time set the seek bar
 * range, position and time labels; buffered time sets secondary progress; finish resets position
 * and play state; prepare updates list selection and track info and starts the play button
 * rotation. Every branch but prepare clears isOperating, and prepare sets it, which blocks
 * previous and next taps until a later broadcast arrives.
 */
package com.iflytek.hipanda.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.iflytek.hipanda.application.PandaApplication;
import com.iflytek.hipanda.common.PlayTimeHelper;
import com.iflytek.hipanda.common.TipMsgHelper;
import com.iflytek.hipanda.pojo.Music;

public class PlaybackStateReceiver extends BroadcastReceiver {
	final PlayMusicControlWindow window;

	public PlaybackStateReceiver(PlayMusicControlWindow window){
		this.window = window;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// 获取总的时间
		if (intent.getAction().equals("com.iflytek.MusicPlayTotalTime")) {
			// A total-time broadcast marks playback as started: it sets isPlaying, stops the
			// rotation and shows the playing icon.
			int total = intent.getIntExtra("com.iflytek.MusicPlayTotalTime", 0);
			window.seekBar.setMax(total);
			window.totalTimeText.setText(PlayTimeHelper.getTime(total));
			window.isPlaying = true;
			window.playPauseButton.clearAnimation();
			window.playPauseButton.setImageResource(2130837891);
			window.isOperating = false;
		}
		// 获取当前播放的时间
		else if (intent.getAction().equals(
				"com.iflytek.MusicPlayCurrentTime")) {
			// 获取当前时间，并更新Seekbar
			int current = intent.getIntExtra("com.iflytek.MusicPlayCurrentTime", 0);
			int total = intent.getIntExtra("com.iflytek.MusicPlayTotalTime", 0);
			// Progress broadcasts carry the total too, so the max is reset before the position is
			// set.
			window.seekBar.setMax(total);
			window.seekBar.setProgress(current);
			window.totalTimeText.setText(PlayTimeHelper.getTime(total));
			window.currentTimeText.setText(PlayTimeHelper.getTime(current));
			window.isOperating = false;
		}
		// 获取缓冲的时间
		else if (intent.getAction().equals(
				"com.iflytek.MusicPlayBufferedTime")) {
			window.seekBar.setSecondaryProgress(intent.getIntExtra("com.iflytek.MusicPlayBufferedTime", 0));
			window.isOperating = false;
		}
		else if (intent.getAction().equals("com.iflytek.MusicPlayFinish")) {
			window.seekBar.setProgress(0);
			window.isPlaying = false;
			window.playPauseButton.setImageResource(2130838274);
			window.playPauseButton.clearAnimation();
			window.isOperating = false;
		}
		// 准备播放
		else if (intent.getAction().equals(
				"com.iflytek.MusicPlayStartPrepared")) {
			// 首先获取选中的音乐
			Music music = (Music) intent.getSerializableExtra("com.iflytek.MusicPlayStartPrepared");
			// The prepared track must be in the extra; its name is logged.
			Log.i("大播放器-准备播放", music.getName());				

			// Only types 1 and 0 update list selection; type 2 refreshes just the track info.
			if (PandaApplication.PlayListType == 1) {
				window.updateSystemListSelection();
			} 
			
			if (PandaApplication.PlayListType == 0) {
				window.updateDailyListSelection();
			}
			window.updateMusicInfo();
			window.playPauseButton.setImageResource(2130837886);
			window.isOperating = true;

			// 设置旋转动画
			if (window.rotateAnimation != null)
				window.playPauseButton.startAnimation(window.rotateAnimation);
		}
		else if (intent.getAction().equals("com.iflytek.MusicError")) {
			// The error message names the controller's current track.
			Music music = window.musicController.getCurrentMusic();
							
			TipMsgHelper.ShowMsg(window,"抱歉，播放 " + music.getName() + " 出现了点小问题");
			window.isOperating = false;
		}
	}
}
