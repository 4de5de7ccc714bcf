package com.iflytek.hipanda.subject.diary;

import com.iflytek.hipanda.control.datepicker.DatePickerListener;

/**
 * The month picked in the {@link DiaryCalendar}'s date dialog is shown.
 */
class YearMonthSelectListener implements DatePickerListener {
	private final DiaryCalendar calendar;

	YearMonthSelectListener(DiaryCalendar calendar) {
		this.calendar = calendar;
	}

	@Override
	public void onDateSet(int year, int month) {
		calendar.year = year;
		calendar.month = month;
		calendar.refreshCalendar(true);
	}
}
