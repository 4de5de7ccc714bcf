/*
 * Supplies seven fixed header cells, Sunday first, so that the columns line up with
 * DiaryCalendarAdapter, whose offset also counts from Sunday. The context is used only to create
 * new cells; colours come from the calendar view's resources.
 */
package com.iflytek.hipanda.subject.diary;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.iflytek.hipanda.R;

/**
 * The titles Sunday .. Saturday above the calendar's days.
 */
public class WeekdayAdapter extends BaseAdapter {
	/**
	 * The order must stay Sunday first to match the day grid's offset.
	 */
	private static final String[] WEEKDAYS = { "日", "一", "二", "三", "四", "五", "六" };

	private final DiaryCalendar calendar;
	private final Context context;

	public WeekdayAdapter(DiaryCalendar calendar, Context context) {
		this.calendar = calendar;
		this.context = context;
	}

	@Override
	public int getCount() {
		return WEEKDAYS.length;
	}

	@Override
	public Object getItem(int position) {
		return WEEKDAYS[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled TextView when one is given, and otherwise creates a new one.
		TextView title = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		title.setGravity(Gravity.CENTER);
		title.setText(WEEKDAYS[position]);
		title.setTextColor(calendar.getResources().getColor(R.color.text_blue));
		// Uses the same background as the day cells, so the header blends with the grid.
		title.setBackgroundColor(calendar.getResources().getColor(R.color.calendar_day_bg));
		return title;
	}
}
