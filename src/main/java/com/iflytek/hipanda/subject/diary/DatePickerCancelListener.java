package com.iflytek.hipanda.subject.diary;

import com.iflytek.hipanda.control.datepicker.DatePickerListener;

/**
 * The date dialog of the {@link DiaryCalendar} was cancelled: the shown month
 * stays.
 */
class DatePickerCancelListener implements DatePickerListener {
	private final DiaryCalendar calendar;

	DatePickerCancelListener(DiaryCalendar calendar) {
		this.calendar = calendar;
	}

	@Override
	public void onDateSet(int year, int month) {
		// The year and month picked are ignored; the calendar is only refreshed.
		calendar.refreshCalendar(false);
	}
}
