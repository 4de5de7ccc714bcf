/*
 * Turns a millisecond duration into "mm:ss" with each part padded to two digits, for example 65000
 * gives "01:05". Minutes are not capped at 59, so 6000000 gives "100:00".
 */
package com.iflytek.hipanda.common;

public class PlayTimeHelper {

	// 获取播放时间
	public static String getTime(int time) {

		String strMin = "";
		int min = time / 1000 / 60;
		String s = "";
		s += min;
		if (s.length() < 2) {
			s = "0" + min;
		} else {
			s = min + "";
		}
		strMin = s;

		String strSecond = "";
		int m = (time / 1000) % 60;
		String se = "";
		se += m;
		if (se.length() < 2) {
			se = "0" + m;
		} else {
			se = m + "";
		}
		strSecond = se;
		return strMin + ":" + strSecond;
	}
}
