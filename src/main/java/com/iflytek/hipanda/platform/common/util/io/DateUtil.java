package com.iflytek.hipanda.platform.common.util.io;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Date and duration texts of the child mode.
 */
public class DateUtil {

	/** The time of {@code date} ("yyyy-MM-dd") at {@code time} ("HH:mm:ss"), or null. */
	public static Long parseDateTime(String date, String time) {
		try {
			return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date + " " + time).getTime();
		} catch (ParseException e) {
			return null;
		}
	}

	/** The day as the child says it: 今天, 明天, 后天, else "M月d日". */
	public static String formatDate(Context context, long time) {
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(time);
		Calendar today = Calendar.getInstance();
		for (String name : new String[] { "今天", "明天", "后天" }) {
			if (today.get(Calendar.YEAR) == day.get(Calendar.YEAR)
					&& today.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
				return name;
			}
			today.add(Calendar.DAY_OF_YEAR, 1);
		}
		return new SimpleDateFormat("M月d日").format(day.getTime());
	}

	/** Seconds as "mm:ss", or "h:mm:ss" from an hour on. */
	public static String formatDuration(int seconds) {
		int s = Math.max(0, seconds);
		if (s >= 3600) {
			return String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
		}
		return String.format("%02d:%02d", s / 60, s % 60);
	}
}
