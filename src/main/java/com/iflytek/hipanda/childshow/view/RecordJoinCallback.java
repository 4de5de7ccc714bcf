/*
 * Takes a reply whose body is a quoted guid and starts a RecordJoinTask for it on a new thread. An
 * empty guid or any request error is reported through window.onUploadFailed with the second
 * callback argument.
 */
package com.iflytek.hipanda.childshow.view;

import com.iflytek.hipanda.util.common.HttpRequest;
import com.iflytek.hipanda.util.common.ResponseListener;

class RecordJoinCallback implements ResponseListener {
	final UploadRecordWindow window;

	RecordJoinCallback(UploadRecordWindow parent) {
		this.window = parent;
	}

	@Override
	public void onResponse(HttpRequest request, int tag, int id) {
		String response = request.getText();

		// the response is a quoted guid
		int last = response.lastIndexOf('"');
		// Drops the first character and everything from the last quote onward, so "\"ab12\"" gives
		// ab12. A body with no quote after index 0 gives an empty guid and fails the upload.
		String guid = last < 1 ? "" : response.substring(1, last);
		if (guid == null || guid.equals("")) {
			window.onUploadFailed(0, tag);
			return;
		}
		// The second callback argument is passed on as RecordJoinTask's request id.
		new Thread(new RecordJoinTask(this, tag,guid)).start();
		
	}

	@Override
	public void onError(int errorCode, int id, int tag) {
		window.onUploadFailed(errorCode, id);
	}

}
