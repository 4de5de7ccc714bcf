package com.iflytek.hipanda.platform.common.util;

/**
 * Gets a named event (e.g. "finish_init", "finish_resource") with its value.
 */
public interface KeyValueCallback {
	void onValueChanged(String key, Object value);
}
