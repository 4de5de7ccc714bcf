/*
 * Decides what happens when a video finishes, using PlayVideoControlWindow's static playList and
 * currentIndex.
 */
package com.iflytek.hipanda.view;

import android.media.MediaPlayer;

import com.iflytek.hipanda.common.TipMsgHelper;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener {

	final PlayVideoControlWindow owner;

	VideoCompletionListener(PlayVideoControlWindow playVideoControlWindow) {
		owner = playVideoControlWindow;
	}


	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {

		// With a list of 3, index 2 is the last one and closes the window. An empty list gives -1,
		// so any index from -1 upward also closes it.
		if (PlayVideoControlWindow.currentIndex >= PlayVideoControlWindow.playList.size() - 1) {
			TipMsgHelper.ShowLMsg(owner.getApplicationContext(), "播放结束了哦");
			owner.finish();
		} else {
			owner.playNext();
		}
	}
}
