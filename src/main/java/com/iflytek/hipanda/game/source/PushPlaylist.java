package com.iflytek.hipanda.game.source;

/**
 * A play list pushed to the device (JPush "push_url"): the items at that URL.
 */
public class PushPlaylist extends GameMessageSource {

	public PushPlaylist(String url) {
		super(null, url, "");
	}

	/** Loads the list. */
	public void request() {
		load();
	}
}
