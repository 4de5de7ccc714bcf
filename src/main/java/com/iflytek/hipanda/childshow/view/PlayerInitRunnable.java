package com.iflytek.hipanda.childshow.view;

import android.os.Looper;

import com.iflytek.hipanda.record.MediaPlaybackController;

class PlayerInitRunnable implements Runnable
{
	final TopPlayerActivity topPlayerActivity;
	private final String path;

	PlayerInitRunnable(TopPlayerActivity topPlayerActivity, String path)
	{
		this.topPlayerActivity = topPlayerActivity;
		this.path = path;
	}

	@Override
	public void run()
	{
		try{
			Looper.prepare();
			//如果数据不为空
			if(this.topPlayerActivity.currentRecord != null)
			{
				if(this.topPlayerActivity.player != null)
				{
					this.topPlayerActivity.player.stop();
					this.topPlayerActivity.player = null;
				}
				this.topPlayerActivity.player = new MediaPlaybackController(this.topPlayerActivity.progressBar, this.topPlayerActivity.currentTimeView, this.topPlayerActivity.totalTimeView, this.topPlayerActivity.coverImage, this.topPlayerActivity.playbackHandler,this.topPlayerActivity);
				this.topPlayerActivity.player.setPausedIcon(this.topPlayerActivity.getResources().getDrawable(2130838211));
				this.topPlayerActivity.player.setPlayingIcon(this.topPlayerActivity.getResources().getDrawable(2130838212));
				this.topPlayerActivity.player.setLoadingIcon(this.topPlayerActivity.getResources().getDrawable(2130838210));
				//updateTime
				this.topPlayerActivity.player.updateProgress((long)this.topPlayerActivity.currentRecord.getRecordInfo().getRecordTime());
				//播放
				this.topPlayerActivity.player.playVideo(this.path, false);
				Looper.loop();
			}
		}catch (IllegalArgumentException e)
		{
			e.printStackTrace();
		} catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
	}
}
