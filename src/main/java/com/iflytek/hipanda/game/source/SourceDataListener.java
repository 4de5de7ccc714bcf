package com.iflytek.hipanda.game.source;

/**
 * Told when a data source (a {@link GameMessageSource}, a picture of a
 * {@link RichMessageSource}, a level's questions ...) has finished loading.
 */
public interface SourceDataListener {

	int STATE_LOAD_SUCEED = 0;
	int STATE_LOAD_FAILED = 1;
	int STATE_LOAD_CANCELED = 2;

	/** @param errCode {@link #STATE_LOAD_SUCEED} or the reason it failed. */
	void onFinish(int errCode);
}
