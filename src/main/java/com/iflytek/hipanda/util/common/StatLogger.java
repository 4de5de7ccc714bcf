package com.iflytek.hipanda.util.common;

import com.iflytek.hipanda.game.data.SubjectType;

/**
 * Umeng events of the subject pages: the event id is "<subject>_<text of the
 * string resource>".
 */
public class StatLogger {

	public static String getCategoryTag(int subject) {
		return SubjectType.getKey(subject);
	}

	public static void log(String categoryTag, int resId) {
		ToastHelper.onSubjectEvent(categoryTag, resId);
	}
}
