/*
 * Turns one month into a grid of day cells. The constructor and setMonth fix a private Calendar on
 * the 1st of the month. update() then derives two numbers from it: offset, the blank cells before
 * the 1st, and days, the length of the month. getCount, getItem and getView map grid positions to
 * dates from those two numbers alone. setMonth does not notify the view, so whoever calls it must
 * redraw the grid afterwards.
 */
package com.iflytek.hipanda.subject.diary;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.iflytek.hipanda.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Day cells of the shown month (blank cells before the 1st so that weeks
 * start on Sunday); days with diaries and the selected day are marked.
 */
public class DiaryCalendarAdapter extends BaseAdapter {
	private final Context context;
	private final Calendar calendar;
	private Date selectedDate = null;
	private int offset;
	private int days;

	public DiaryCalendarAdapter(Context context, Calendar calendar) {
		this.context = context;
		// Cloned so that setMonth never moves the caller's Calendar, and pinned to day 1 so that
		// DAY_OF_WEEK in update() gives the weekday of the 1st.
		this.calendar = (Calendar) calendar.clone();
		this.calendar.set(Calendar.DAY_OF_MONTH, 1);
		update();
	}

	private void update() {
		// Calendar.SUNDAY is 1, so a month whose 1st is a Wednesday (4) gets 3 blank cells before
		// it.
		offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
		days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** @param month 0..11 */
	public void setMonth(int month, int year) {
		// Day 1 is set along with year and month, so the resolved date is the 1st of the new month
		// and a current day such as the 31st cannot roll into the following month.
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month);
		update();
	}

	/** The shown month (its 1st day). */
	public Calendar getCalendar() {
		return (Calendar) calendar.clone();
	}

	public void setSelectedDate(Date date) {
		selectedDate = date;
	}

	@Override
	public int getCount() {
		// Rounds the used cells up to whole weeks. With offset 3 and 31 days, (3 + 31 + 6) / 7 * 7
		// = 35 cells.
		return (offset + days + 6) / 7 * 7;
	}

	/** The day of the cell, or null for a blank one. */
	@Override
	public Object getItem(int position) {
		// With offset 3, positions 0..2 give days -2..0 and become blanks, and position 3 is the
		// 1st.
		int day = position - offset + 1;
		if (day < 1 || day > days) {
			return null;
		}
		Calendar c = (Calendar) calendar.clone();
		c.set(Calendar.DAY_OF_MONTH, day);
		return c.getTime();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Compares year, month and day of the month in local time, so two dates on the same day match
	 * whatever their time of day.
	 */
	private static boolean sameDay(Date a, Date b) {
		return a.getYear() == b.getYear() && a.getMonth() == b.getMonth() && a.getDate() == b.getDate();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		cell.setGravity(Gravity.CENTER);
		// A minimum height of 36 dp, converted to pixels by the screen density.
		cell.setMinHeight((int) (36 * context.getResources().getDisplayMetrics().density));
		Date date = (Date) getItem(position);
		int background = R.color.calendar_day_bg;
		if (date == null) {
			cell.setText("");
		} else {
			cell.setText(String.valueOf(date.getDate()));
			// The selection is checked first, so a selected day that also has diaries shows the
			// selected colour.
			if (selectedDate != null && sameDay(date, selectedDate)) {
				background = R.color.calendar_selected_bg;
			} else if (DiaryManager.getInstance().hasDiary(date)) {
				background = R.color.calendar_diary_bg;
			}
		}
		cell.setBackgroundColor(context.getResources().getColor(background));
		return cell;
	}
}
