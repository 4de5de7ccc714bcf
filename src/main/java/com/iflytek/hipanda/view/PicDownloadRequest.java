/*
 * A file download request that adds "Accept-Encoding: identity" before Netroid's own prepare step
 * runs, asking the server for the file bytes uncompressed.
 */
package com.iflytek.hipanda.view;

import com.duowan.mobile.netroid.request.FileDownloadRequest;

class PicDownloadRequest extends FileDownloadRequest{
	PicDownloadQueue owner;
	
	PicDownloadRequest(PicDownloadQueue owner, String storeFile, String url) {
		super(storeFile, url);
		this.owner = owner;
	}
	
	@Override
    public void prepare() {
        addHeader("Accept-Encoding","identity");
        super.prepare();
    }
}
