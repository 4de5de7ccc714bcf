package com.iflytek.hipanda.service;

import com.duowan.mobile.netroid.RequestQueue;

class IdentityEncodingTaskQueue extends com.duowan.mobile.netroid.d.d {

    final MusicService musicService;

    IdentityEncodingTaskQueue(MusicService musicService, RequestQueue tqState, int threadNums) {
        super(tqState, threadNums);
        this.musicService = musicService;
    }

    @Override
    public com.duowan.mobile.netroid.b.a a(String tag, String url) {
        return new IdentityEncodingTaskRequest(this, tag, url);
    }
}
