/*
 * Per-file listener that PicListCallback attaches to each queued picture download. Success is
 * routed to handleDone, and all its callbacks are empty, so finished or failed downloads notify
 * nothing.
 */
package com.iflytek.hipanda.view;

import com.duowan.mobile.netroid.Listener;
import com.duowan.mobile.netroid.NetroidError;

class PicDownloadListener extends Listener<Void>{
	PicListCallback owner;

	
	PicDownloadListener(PicListCallback owner){
		this.owner = owner;
	}
	
	@Override
	public void onProgressChange(long fileSize, long downloadedSize) {

	}

	public void handleDone(Void response) {
	}

	@Override
	public void onError(NetroidError error) {

	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onSuccess(Void response) {
		handleDone(response);
	}

}
