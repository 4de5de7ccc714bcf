/*
 * Copies the date chosen in the picker into the info page's calendar and birthday string. It then
 * shows, on the birthday button, the age that DateChecker computes from that calendar and the
 * current time.
 */
package com.iflytek.hipanda.subject.register;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.iflytek.hipanda.util.common.DateChecker;

import java.util.Calendar;
import java.util.Date;

/**
 * The birthday picked on the info page: kept as yyyy-MM-dd and shown as the age.
 */
class DateSetListener implements DatePickerDialog.OnDateSetListener {
	private final InfoFragment fragment;

	DateSetListener(InfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		fragment.calendar.set(Calendar.YEAR, year);
		fragment.calendar.set(Calendar.MONTH, monthOfYear);
		fragment.calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
		// The picker's month is zero-based, so 5 January 2015 arrives as monthOfYear 0 and is
		// stored as "2015-01-05".
		fragment.birthday = String.format("%04d-%02d-%02d", year, monthOfYear + 1, dayOfMonth);
		fragment.birthdayButton.setText(DateChecker.getAge(fragment.calendar.getTime(), new Date()) + "");
	}
}
