/*
 * Opens the recording screen from the player page. It logs the click and hides the floating view,
 * then halts current playback so it does not keep running under RecordWindow, and finally starts
 * RecordWindow.
 */
package com.iflytek.hipanda.childshow.view;

import com.iflytek.hipanda.R;

import android.content.Intent;
import android.view.View;

import com.iflytek.hipanda.childshow.stats.ActionLogger;
import com.iflytek.hipanda.record.MediaPlaybackController;

class RecordWindowOpenClickListener implements View.OnClickListener
{
	final TopPlayerActivity topPlayerActivity;

	RecordWindowOpenClickListener(TopPlayerActivity topPlayerActivity)
	{
		this.topPlayerActivity = topPlayerActivity;
	}

	@Override
	public void onClick(View v)
	{
		ActionLogger.logAction(R.string.umid_Playpage_Recording_clk);
		//移除悬浮窗
		this.topPlayerActivity.hideFloatView();
		//暂停播放
		if (this.topPlayerActivity.mediaController != null)
		{
			// When wasPlaying is set, the player is stopped outright; otherwise only a player in
			// STATE_PLAYING is paused, and players in other states are left alone.
			if(this.topPlayerActivity.mediaController.wasPlaying)
				this.topPlayerActivity.mediaController.stop();
			else
			{
				int state = this.topPlayerActivity.mediaController.getPlaybackState();
				if(state == MediaPlaybackController.STATE_PLAYING)
					this.topPlayerActivity.mediaController.pause();
			}
		}
		// RecordWindow is started plainly, with no result expected back.
		Intent intent = new Intent();
		intent.setClass(this.topPlayerActivity, RecordWindow.class);
		this.topPlayerActivity.startActivity(intent);
	}
}
