/*
 * A Netroid FileDownloader whose buildRequest returns PicDownloadRequest objects, so each file
 * added to this queue gets that request's header. The caller's pool size caps parallel downloads.
 */
package com.iflytek.hipanda.view;

import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.request.FileDownloadRequest;
import com.duowan.mobile.netroid.toolbox.FileDownloader;

class PicDownloadQueue extends FileDownloader{
	
	PicListCallback owner;
	
	PicDownloadQueue(PicListCallback owner, RequestQueue queue, int poolSize) {
		super(queue, poolSize);
		this.owner = owner;
	}
	
	@Override
	public FileDownloadRequest buildRequest(String storeFile, String url) {
		 return new PicDownloadRequest(this, storeFile, url);
	}
}
