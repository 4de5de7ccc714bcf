/*
 * Keeps the seek bar and playback in step. Changes made by code (fromUser false) are remembered in
 * progress. A user drag seeks the player only when a player exists and is not in STATE_LOADING;
 * otherwise the bar snaps back to the remembered position and a buffering toast is shown.
 * Finishing a drag is logged when a record is loaded.
 */
package com.iflytek.hipanda.childshow.view;

import com.iflytek.hipanda.R;

import android.widget.SeekBar;

import com.iflytek.hipanda.childshow.stats.ActionLogger;
import com.iflytek.hipanda.record.MediaPlaybackController;
import com.iflytek.hipanda.util.ToastUtil;

class ProgressSeekBarListener implements SeekBar.OnSeekBarChangeListener
{
	final TopPlayerActivity topPlayerActivity;
	/**
	 * Last position set by code rather than by the user; a refused drag is snapped back to it.
	 */
	private int progress;

	ProgressSeekBarListener(TopPlayerActivity topPlayerActivity)
	{
		this.topPlayerActivity = topPlayerActivity;
		this.progress = 0;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar)
	{
		if(this.topPlayerActivity.recordInfo == null)
			return;

		ActionLogger.logAction(R.string.umid_Playpage_seekbardrag);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar)
	{
		//开始拖动(无需操作)
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser)
	{
		//拖动进度
		if(this.topPlayerActivity.recordInfo == null)
			return;

		if(fromUser
				&& this.topPlayerActivity.mediaController != null
				&& this.topPlayerActivity.mediaController.getPlayer() != null
				&& this.topPlayerActivity.mediaController.getPlaybackState() != MediaPlaybackController.STATE_LOADING)
		{
			// Bar position divided by TopPlayerActivity.maxVolume scales the getDuration2 value
			// into the seek target, so progress 0 seeks to the start and progress equal to
			// maxVolume seeks to the full duration.
			double ratio = progress / TopPlayerActivity.maxVolume;
			//播放定位
			this.topPlayerActivity.mediaController.seekTo2((int)(ratio*this.topPlayerActivity.mediaController.getDuration2()));
		}
		else if(fromUser)
		{
			// still buffering: undo the user's drag
			seekBar.setProgress(this.progress);
			ToastUtil.showLong(this.topPlayerActivity, "正在缓冲,请稍等...");
		}
		else if(!fromUser)
		{
			// Only changes made by code update the remembered position, so a refused drag never
			// becomes the snap-back target.
			this.progress = progress;
		}
	}
}
