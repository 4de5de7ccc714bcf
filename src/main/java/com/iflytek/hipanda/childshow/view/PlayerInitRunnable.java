/*
 * Builds and starts the top player's MediaPlaybackController on a worker thread, but only when the
 * activity has record data loaded. Any earlier controller is stopped and dropped first. The new
 * one is bound to the activity's seek bar, time labels, play image and recordEventListener. Its
 * progress is preset from the record's recording time before playVideo starts the given path.
 * Looper.prepare runs before any of this so the thread has its own Looper, and the thread stays in
 * Looper.loop while playback runs.
 */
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
			if(this.topPlayerActivity.recordInfo != null)
			{
				// Stopping the old controller before replacing it keeps two players from updating
				// the same seek bar and labels.
				if(this.topPlayerActivity.mediaController != null)
				{
					this.topPlayerActivity.mediaController.stop();
					this.topPlayerActivity.mediaController = null;
				}
				// Unlike the detail-window player, this controller receives the activity's
				// recordEventListener instead of null.
				this.topPlayerActivity.mediaController = new MediaPlaybackController(this.topPlayerActivity.progressSeekBar, this.topPlayerActivity.currentTimeText, this.topPlayerActivity.durationText, this.topPlayerActivity.playImage, this.topPlayerActivity.recordEventListener,this.topPlayerActivity);
				this.topPlayerActivity.mediaController.setPausedIcon(this.topPlayerActivity.getResources().getDrawable(2130838211));
				this.topPlayerActivity.mediaController.setPlayingIcon(this.topPlayerActivity.getResources().getDrawable(2130838212));
				this.topPlayerActivity.mediaController.setLoadingIcon(this.topPlayerActivity.getResources().getDrawable(2130838210));
				//updateTime
				this.topPlayerActivity.mediaController.updateProgress((long)this.topPlayerActivity.recordInfo.getRecordInfo().getRecordTime());
				//播放
				this.topPlayerActivity.mediaController.playVideo(this.path, false);
				// Looper.loop is reached only inside the recordInfo branch, so with no record data
				// the thread prepares a looper and then simply ends.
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
