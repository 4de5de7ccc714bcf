package com.iflytek.hipanda.childshow.view;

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
		ActionLogger.logAction(2131230825);
		//移除悬浮窗
		this.topPlayerActivity.hideFloatView();
		//暂停播放
		if (this.topPlayerActivity.player != null)
		{
			if(this.topPlayerActivity.player.wasPlaying)
				this.topPlayerActivity.player.stop();
			else
			{
				int state = this.topPlayerActivity.player.getPlaybackState();
				if(state == MediaPlaybackController.STATE_PLAYING)
					this.topPlayerActivity.player.pause();
			}
		}
		Intent intent = new Intent();
		intent.setClass(this.topPlayerActivity, RecordWindow.class);
		this.topPlayerActivity.startActivity(intent);
	}
}
