/*
 * Recovers the video window after a MediaPlayer error. It hides the buffering indicator, marks the
 * player prepared so the next and previous buttons work again, and shows an error toast.
 */
package com.iflytek.hipanda.view;

import android.media.MediaPlayer;

import com.iflytek.hipanda.common.TipMsgHelper;

class VideoErrorListener implements MediaPlayer.OnErrorListener {
	final PlayVideoControlWindow owner;

	VideoErrorListener(PlayVideoControlWindow playVideoControlWindow) {
		owner = playVideoControlWindow;
	}
	
	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		
		owner.hideBuffering();
		owner.isPrepared = true;
		TipMsgHelper.ShowMsg(owner.getApplicationContext(), "播放视频时出现错误");
		// Returning false tells MediaPlayer the error was not handled, so it goes on to call the
		// OnCompletionListener, here VideoCompletionListener.
		return false;
	}
}
