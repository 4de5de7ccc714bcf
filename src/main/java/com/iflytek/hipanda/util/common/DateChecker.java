package com.iflytek.hipanda.util.common;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Dates of the child mode: birthdays, ages, day counts and formatting.
 */
public class DateChecker {
	/**
	 * 24 * 3600 * 1000 = 86,400,000 ms. The long literal keeps the whole product in long
	 * arithmetic.
	 */
	private static final long DAY = 24L * 3600 * 1000;

	/** The text in {@code pattern}, or null. */
	public static Date parse(String pattern, String text) {
		if (TextUtils.isEmpty(text)) {
			return null;
		}
		try {
			return new SimpleDateFormat(pattern).parse(text);
		} catch (ParseException e) {
			return null;
		}
	}

	public static String format(String pattern, long millis) {
		return new SimpleDateFormat(pattern).format(new Date(millis));
	}

	public static String format(String pattern, Date date) {
		return new SimpleDateFormat(pattern).format(date);
	}

	public static String formatDate(String pattern, Date date) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/** Whether the birthday (yyyy-MM-dd) is today (month and day). */
	public static boolean isToday(String birthday) {
		// Only the month and day are compared, so the birth year does not matter. Empty or
		// unparsable text gives false.
		Date d = parse("yyyy-MM-dd", birthday);
		if (d == null) {
			return false;
		}
		Calendar b = Calendar.getInstance();
		b.setTime(d);
		Calendar now = Calendar.getInstance();
		return b.get(Calendar.MONTH) == now.get(Calendar.MONTH)
				&& b.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH);
	}

	/** Whole calendar days from {@code from} to {@code to} (ms). */
	public static int daysBetween(long to, long from) {
		Calendar a = Calendar.getInstance();
		a.setTimeInMillis(from);
		Calendar b = Calendar.getInstance();
		b.setTimeInMillis(to);
		long start = midnight(a), end = midnight(b);
		// The result is rounded, not truncated. A span across a daylight-saving change is 23 or 25
		// hours, so a 23-hour day gives 0.96, which rounds to 1.
		return (int) Math.round((end - start) / (double) DAY);
	}

	/**
	 * This changes the given calendar in place. Midnight is taken in the default time zone.
	 */
	private static long midnight(Calendar c) {
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	/** Index of the day {@code now} counted from {@code start} (yyyy-MM-dd; 0 = that day). */
	public static int getDayIndex(String start, Date now) {
		Date d = parse("yyyy-MM-dd", start);
		// If now is before start, the count is clamped to 0. A start that is empty or unparsable
		// also gives 0.
		return d == null ? 0 : Math.max(0, daysBetween(now.getTime(), d.getTime()));
	}

	/** Age in whole years at {@code now}. */
	public static int getAge(Date birthday, Date now) {
		Calendar b = Calendar.getInstance();
		b.setTime(birthday);
		Calendar n = Calendar.getInstance();
		n.setTime(now);
		int age = n.get(Calendar.YEAR) - b.get(Calendar.YEAR);
		// The age drops by one while this year's birthday is still ahead. Born in August and now
		// in July, seven years later: 7 - 1 = 6.
		if (n.get(Calendar.MONTH) < b.get(Calendar.MONTH) || n.get(Calendar.MONTH) == b.get(Calendar.MONTH)
				&& n.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.DAY_OF_MONTH)) {
			age--;
		}
		return Math.max(0, age);
	}

	/** Age group 0 (0-1 years) .. 6 (6-7 years and older) of a birthday (yyyy-MM-dd). */
	public static int calcAgeIndex(String birthday) {
		Date d = parse("yyyy-MM-dd", birthday);
		return d == null ? 0 : Math.min(6, getAge(d, new Date()));
	}

	/** Age group of a birthday given as yyyyMMdd (0: unknown). */
	public static int toAgeGroup(int birthday) {
		// The eight digits are split 4-2-2 and joined with dashes. With fewer than eight digits
		// nothing is replaced, the text does not parse, and the group is 0.
		return birthday <= 0 ? 0 : calcAgeIndex(String.valueOf(birthday).replaceFirst("(\\d{4})(\\d{2})(\\d{2})", "$1-$2-$3"));
	}

	/** Whether the list dated {@code lastModify} is not older than {@code updateTime} (same format). */
	public static boolean isUpToDate(String lastModify, String updateTime) {
		if (TextUtils.isEmpty(lastModify) || TextUtils.isEmpty(updateTime)) {
			return false;
		}
		// This is a plain string comparison. It is only correct for fixed-width formats that run
		// from the largest field to the smallest. Equal values count as up to date.
		return lastModify.compareTo(updateTime) >= 0;
	}
}
