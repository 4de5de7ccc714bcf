/*
 * Checks that the time-ago text uses the largest whole unit of the gap before a given now, that a
 * future time reads as zero seconds and a null time gives null, and that play time prints as
 * padded minutes and seconds.
 */
package com.iflytek.hipanda.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Date;

import org.junit.Test;

public class DateUtilTest {

	@Test
	public void timeAgoPicksTheLargestWholeUnit() {
		Date now = DateUtil.parseDate("2014-05-20T10:00:00");
		assertEquals("59秒前", DateUtil.formatTimeAgo(new Date(now.getTime() - 59 * 1000L), now));
		assertEquals("1分钟前", DateUtil.formatTimeAgo(new Date(now.getTime() - 60 * 1000L), now));
		// One second short of a full day still reads as 23 hours, because only whole units count.
		assertEquals("23小时前", DateUtil.formatTimeAgo(DateUtil.parseDate("2014-05-19 10:00:01"), now));
		// A gap of two days and one hour drops the extra hour and reads as 2 days.
		assertEquals("2天前", DateUtil.formatTimeAgo(DateUtil.parseDate("2014-05-18 09:00:00"), now));
	}

	@Test
	public void futureDatesCountAsNowAndMissingDatesGiveNothing() {
		Date now = DateUtil.parseDate("2014-05-20 10:00:00");
		// A time 5 seconds after now gives 0 seconds, not a negative count.
		assertEquals("0秒前", DateUtil.formatTimeAgo(new Date(now.getTime() + 5000L), now));
		assertNull(DateUtil.formatTimeAgo(null, now));
	}

	@Test
	public void playTimeIsMinutesAndSeconds() {
		// 65 seconds splits into 1 minute and 5 seconds, and each part is padded to two digits;
		// 720 is exactly 12 minutes.
		assertEquals("01:05", CommonUtil2.formatTime(65));
		assertEquals("12:00", CommonUtil2.formatTime(720));
	}
}
