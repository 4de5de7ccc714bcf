package com.iflytek.hipanda.subject.diary;

import android.content.DialogInterface;

/**
 * Deleting the current diary of the {@link DiaryCalendar} was confirmed.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
	private final DiaryCalendar calendar;

	DeleteConfirmListener(DiaryCalendar calendar) {
		this.calendar = calendar;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		calendar.deleteDiary(null);
	}
}
