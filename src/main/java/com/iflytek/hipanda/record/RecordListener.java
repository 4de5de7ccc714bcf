/*
 * Callbacks for state codes, playback completion and error codes from RecordController.
 */
package com.iflytek.hipanda.record;

public interface RecordListener {
	
	public void onStateChanged(int state);

	public void onPlaybackComplete();
	
	public void onError(int errorCode);

}
