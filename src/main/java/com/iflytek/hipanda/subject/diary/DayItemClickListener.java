package com.iflytek.hipanda.subject.diary;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.iflytek.hipanda.R;

import java.util.Date;

/**
 * A day of the calendar was touched: its first diary is played, or the user
 * is told the day has none.
 */
class DayItemClickListener implements AdapterView.OnItemClickListener {
	private final DiaryCalendar calendar;

	DayItemClickListener(DiaryCalendar calendar) {
		this.calendar = calendar;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Date date = (Date) calendar.adapter.getItem(position);
		if (date == null) {
			return;
		}
		if (!DiaryManager.getInstance().hasDiary(date)) {
			Toast.makeText(calendar.getContext(), R.string.no_record_tip, Toast.LENGTH_SHORT).show();
			return;
		}
		calendar.stopPlayback();
		calendar.diaries = DiaryManager.getInstance().getDiaries(date);
		calendar.currentIndex = 0;
		calendar.showNowPlaying(calendar.diaries.get(0), 0, calendar.diaries.size());
		calendar.playDiary(calendar.diaries.get(0));
	}
}
