package com.iflytek.hipanda.subject.diary;

import android.content.DialogInterface;

/**
 * Deleting a diary of the {@link DiaryCalendar} was cancelled.
 */
class DeleteCancelListener implements DialogInterface.OnClickListener {
	private final DiaryCalendar calendar;

	DeleteCancelListener(DiaryCalendar calendar) {
		this.calendar = calendar;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
