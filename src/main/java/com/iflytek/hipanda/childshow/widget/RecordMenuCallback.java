package com.iflytek.hipanda.childshow.widget;

/**
 * One hook for each menu option, first to third.
 */
public interface RecordMenuCallback {
	void onFirstOption();

	void onSecondOption();

	void onThirdOption();
}
