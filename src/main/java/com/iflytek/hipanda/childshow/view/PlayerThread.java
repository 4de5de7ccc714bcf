/*
 * Plays a record file on the thread that runs it. It first stops and drops any earlier
 * window.recordPlayer, then prepares a Looper and builds a MediaPlaybackController bound to the
 * window's seek bar, time texts and play toggle. It sets the paused, playing and loading icons and
 * the known duration, starts playback of fileName, and blocks in Looper.loop.
 */
package com.iflytek.hipanda.childshow.view;

import android.os.Looper;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.record.MediaPlaybackController;

// PlayRecord player thread...
//
class PlayerThread implements Runnable {

	/**
	 * Both values are handed to playVideo unchanged.
	 */
	private final String fileName;
	private final boolean isLoop;
	PlayerThread(MyShowWindow mainWindow, String fileName, boolean isLoop)
	{
		this.window = mainWindow;
		this.fileName = fileName;
		this.isLoop = isLoop;
	}

	@Override
	public void run() {

		try {
			// Stops the earlier player so it is not left running once the window field points to
			// the new one.
			if (window.recordPlayer != null) {
				window.recordPlayer.stop();
				window.recordPlayer = null;
			}

			// 如果当前线程没有Looper就需要直接创建
			Looper.prepare();

			window.recordPlayer = new MediaPlaybackController(
					window.playbackSeekBar, window.totalTimeText, window.playedTimeText,
					window.playToggle,window.recordPlayerListener,window);			

 			window.recordPlayer.setPausedIcon(window.getResources().getDrawable(
					R.drawable.record_play));
			window.recordPlayer.setPlayingIcon(window.getResources().getDrawable(
					R.drawable.record_pause));
			window.recordPlayer.setLoadingIcon(window.getResources().getDrawable(
					R.drawable.record_bg));
			// recordDuration is cast to long before being passed in.
			window.recordPlayer.updateProgress((long) window.recordDuration);

			window.recordPlayer.playVideo(fileName, isLoop);

			// Looper.loop blocks until the Looper quits, so run does not return after playVideo
			// starts.
			Looper.loop();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	
	}

	final MyShowWindow window;

}
