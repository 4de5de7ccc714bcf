package com.iflytek.hipanda.service;

import com.duowan.mobile.netroid.RequestQueue;

class AppFileDownloadQueue extends com.duowan.mobile.netroid.d.d {

    final MusicService musicService;

    AppFileDownloadQueue(MusicService musicService, RequestQueue tqState, int threadNums) {
        super(tqState, threadNums);
        this.musicService = musicService;
    }

    @Override
    public com.duowan.mobile.netroid.b.a a(String tag, String url) {
        return new IdentityEncodingDownloadRequest(this, tag, url);
    }
}
