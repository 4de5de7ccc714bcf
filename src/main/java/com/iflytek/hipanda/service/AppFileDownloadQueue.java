package com.iflytek.hipanda.service;

import com.duowan.mobile.netroid.x;

class AppFileDownloadQueue extends com.duowan.mobile.netroid.d.d {

    final MusicService musicService;

    AppFileDownloadQueue(MusicService musicService, x tqState, int threadNums) {
        super(tqState, threadNums);
        this.musicService = musicService;
    }

    @Override
    public com.duowan.mobile.netroid.b.a a(String tag, String url) {
        return new IdentityEncodingDownloadRequest(this, tag, url);
    }
}
