/*
 * Upload callback for the upload window that only keeps a reference to it and overrides nothing.
 */
package com.iflytek.hipanda.childshow.view;

import com.iflytek.hipanda.childshow.login.UploadCallback;

class UploadRecordActionListener implements UploadCallback {
	final UploadRecordWindow window;

	UploadRecordActionListener(UploadRecordWindow parent) {
		this.window = parent;
	}

}
