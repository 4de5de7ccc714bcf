/*
 * Upload callback for the player activity that only keeps a reference to it and overrides nothing.
 */
package com.iflytek.hipanda.childshow.view;

import com.iflytek.hipanda.childshow.login.UploadCallback;

class TopPlayerActionListener implements UploadCallback {

	final TopPlayerActivity activity;
	TopPlayerActionListener(TopPlayerActivity parent){
		this.activity = parent;
	}

}
