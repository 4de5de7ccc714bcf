/*
 * File download request owned by IdentityEncodingTaskQueue. Before the base preparation it adds an
 * Accept-Encoding identity header, which asks the server not to compress the body.
 */
package com.iflytek.hipanda.service;

class IdentityEncodingTaskRequest extends com.duowan.mobile.netroid.request.FileDownloadRequest {

    final IdentityEncodingTaskQueue owner;

    IdentityEncodingTaskRequest(IdentityEncodingTaskQueue owner, String url, String cacheDir) {
        super(url, cacheDir);
        this.owner = owner;
    }

    @Override
    public void prepare() {
        addHeader("Accept-Encoding", "identity");
        super.prepare();
    }

}
