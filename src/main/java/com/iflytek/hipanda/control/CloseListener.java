package com.iflytek.hipanda.control;

/**
 * Told when a panel (age group, message, search, source list, pager ...) has
 * been closed.
 */
public interface CloseListener {

	void onClosed();
}
