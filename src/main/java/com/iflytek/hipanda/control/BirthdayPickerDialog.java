/*
 * Date picker dialog that moves any date later than today back to today before passing the change
 * on.
 */
package com.iflytek.hipanda.control;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

import java.util.Calendar;

/** Date dialog for the child's birthday: a date after today cannot be picked. */
public class BirthdayPickerDialog extends DatePickerDialog {

	public BirthdayPickerDialog(Context context, OnDateSetListener listener, int year,
			int monthOfYear, int dayOfMonth) {
		super(context, listener, year, monthOfYear, dayOfMonth);
	}

	@Override
	public void onDateChanged(DatePicker view, int year, int month, int day) {
		Calendar today = Calendar.getInstance();
		Calendar picked = Calendar.getInstance();
		// Months are 0-based here, matching the picker's month argument.
		picked.set(year, month, day);
		if (picked.after(today)) {
			year = today.get(Calendar.YEAR);
			month = today.get(Calendar.MONTH);
			day = today.get(Calendar.DAY_OF_MONTH);
			// The picker is moved back before super is called, so the dialog passes on today's
			// date: picking tomorrow, for example, shows today.
			view.updateDate(year, month, day);
		}
		super.onDateChanged(view, year, month, day);
	}
}
