package com.iflytek.hipanda.subject.diary;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.util.media.PcmPlayer;

/**
 * Playback of the just recorded diary in {@link DiaryRecordView}: moves the
 * progress, and shows the play button again at the end.
 */
class PlaybackCompletionListener implements PcmPlayer.PlaybackListener {
	private final DiaryRecordView view;

	PlaybackCompletionListener(DiaryRecordView view) {
		this.view = view;
	}

	@Override
	public void onProgress(int playedMs) {
		view.updateProgress(playedMs);
	}

	@Override
	public void onComplete() {
		DiaryRecordView.stopPlaying(view, false);
		view.playButton.setBackgroundResource(R.drawable.play);
	}
}
