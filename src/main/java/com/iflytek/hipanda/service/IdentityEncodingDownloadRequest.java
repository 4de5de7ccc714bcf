/*
 * File download request owned by an app download queue. Before the base preparation it sets
 * Accept-Encoding to identity, which asks the server for an uncompressed body.
 */
package com.iflytek.hipanda.service;

class IdentityEncodingDownloadRequest extends com.duowan.mobile.netroid.request.FileDownloadRequest {

    final AppFileDownloadQueue owner;

    IdentityEncodingDownloadRequest(AppFileDownloadQueue owner, String url, String cacheDir) {
        super(url, cacheDir);
        this.owner = owner;
    }

    @Override
    public void prepare() {
        addHeader("Accept-Encoding", "identity");
        super.prepare();
    }

}
