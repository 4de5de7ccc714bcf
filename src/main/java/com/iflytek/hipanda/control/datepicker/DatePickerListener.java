package com.iflytek.hipanda.control.datepicker;

/**
 * Told by a year/month picker when it is confirmed (or, for its cancel
 * listener, cancelled) with the year and month it shows.
 */
public interface DatePickerListener {

	/**
	 * @param month
	 *            0..11
	 */
	void onDateSet(int year, int month);
}
