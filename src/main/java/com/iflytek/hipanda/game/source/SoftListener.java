package com.iflytek.hipanda.game.source;

/**
 * Told when the soft store list of {@link GameDataStore} has been requested.
 */
public interface SoftListener {

	/** @param errCode {@link SourceDataListener#STATE_LOAD_SUCEED} or the reason it failed. */
	void onSoftListLoaded(int errCode);
}
