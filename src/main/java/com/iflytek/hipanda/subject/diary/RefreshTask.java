package com.iflytek.hipanda.subject.diary;

/**
 * Redraws the days of the {@link DiaryCalendar} (posted when a playback ends).
 */
class RefreshTask implements Runnable {
	private final DiaryCalendar calendar;

	RefreshTask(DiaryCalendar calendar) {
		this.calendar = calendar;
	}

	@Override
	public void run() {
		if (calendar.adapter != null) {
			calendar.adapter.notifyDataSetChanged();
		}
	}
}
