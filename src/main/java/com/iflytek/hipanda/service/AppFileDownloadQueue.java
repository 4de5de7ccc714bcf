/*
 * Netroid file downloader that keeps a MusicService reference. It turns every download into an
 * IdentityEncodingDownloadRequest, built from this downloader and the given tag and URL.
 */
package com.iflytek.hipanda.service;

import com.duowan.mobile.netroid.RequestQueue;

class AppFileDownloadQueue extends com.duowan.mobile.netroid.toolbox.FileDownloader {

    final MusicService musicService;

    AppFileDownloadQueue(MusicService musicService, RequestQueue tqState, int threadNums) {
        super(tqState, threadNums);
        this.musicService = musicService;
    }

    @Override
    public com.duowan.mobile.netroid.request.FileDownloadRequest buildRequest(String tag, String url) {
        return new IdentityEncodingDownloadRequest(this, tag, url);
    }
}
