package com.iflytek.hipanda.subject.diary;

import com.iflytek.hipanda.R;
import com.iflytek.hipanda.util.media.PcmPlayer;

/**
 * Playback of a diary in the {@link DiaryCalendar}: moves the progress, and
 * at the end shows the play button and an empty progress again.
 */
class PlaybackCompleteListener implements PcmPlayer.PlaybackListener {
	private final DiaryCalendar calendar;

	PlaybackCompleteListener(DiaryCalendar calendar) {
		this.calendar = calendar;
	}

	@Override
	public void onProgress(int playedMs) {
		calendar.progressBar.setProgress(playedMs);
	}

	@Override
	public void onComplete() {
		calendar.playing = false;
		calendar.playButton.setBackgroundResource(R.drawable.play);
		calendar.resetProgress();
		calendar.post(calendar.updateTask);
	}
}
