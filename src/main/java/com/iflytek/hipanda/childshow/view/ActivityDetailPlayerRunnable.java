/*
 * Replaces the detail window's recording player with a new MediaPlaybackController on a worker
 * thread and starts playing the given path. The controller is bound to the window's progress bar,
 * time labels and cover image, with no event listener. The old player is stopped before the new
 * one is built, and the icons are set before playVideo is called. Looper.prepare runs first so
 * this thread has a Looper of its own, and Looper.loop keeps the thread processing messages after
 * playback starts.
 */
package com.iflytek.hipanda.childshow.view;

import android.os.Looper;

import com.iflytek.hipanda.record.MediaPlaybackController;

class ActivityDetailPlayerRunnable implements Runnable
{
	final ActivityDetailWindow activityDetailWindow;
	private final String path;

	ActivityDetailPlayerRunnable(
			ActivityDetailWindow activityDetailWindow, String path)
	{
		this.activityDetailWindow = activityDetailWindow;
		this.path = path;
	}

	@Override
	public void run()
	{
		try{
			Looper.prepare();
			// Stops any earlier player first so that two controllers never drive the same views at
			// once.
			if(activityDetailWindow.recordPlayer != null)
			{
				activityDetailWindow.recordPlayer.stop();
				activityDetailWindow.recordPlayer = null;
			}
			activityDetailWindow.recordPlayer = new MediaPlaybackController(activityDetailWindow.progressBar, activityDetailWindow.currentTimeView, activityDetailWindow.totalTimeView, activityDetailWindow.coverImage, null, activityDetailWindow);
			activityDetailWindow.recordPlayer.setPausedIcon(activityDetailWindow.getResources().getDrawable(2130837691));
			activityDetailWindow.recordPlayer.setPlayingIcon(activityDetailWindow.getResources().getDrawable(2130838212));
			activityDetailWindow.recordPlayer.setLoadingIcon(activityDetailWindow.getResources().getDrawable(2130837690));
			//录音url
			activityDetailWindow.recordPlayer.playVideo(path, true);
			// Blocks here and handles this thread's messages; nothing after it runs until the
			// looper quits.
			Looper.loop();
		}catch (IllegalArgumentException e)
		{
			// Argument or state errors from building or starting the player are only logged, and
			// the thread then ends without entering the loop.
			e.printStackTrace();
		} catch (IllegalStateException e)
		{
			e.printStackTrace();
		}
	}
}
