// Stand-in for the Netroid HTTP library: ProGuard name `d.d` of com.duowan.mobile.netroid.toolbox.FileDownloader,
// with its obfuscated member names a(String,String) = buildRequest and a(String,String,Listener) = add.
package com.duowan.mobile.netroid.d;

import com.duowan.mobile.netroid.p;
import com.duowan.mobile.netroid.b.a;
import com.duowan.mobile.netroid.RequestQueue;
import com.duowan.mobile.netroid.request.FileDownloadRequest;
import com.duowan.mobile.netroid.toolbox.FileDownloader;

public class d extends FileDownloader {

    public d(RequestQueue queue, int parallel) {
        super(queue, parallel);
    }

    @Override
    public FileDownloadRequest buildRequest(String storeFilePath, String url) {
        return a(storeFilePath, url);
    }

    /** Obfuscated name of buildRequest; subclasses override this one. */
    public a a(String storeFilePath, String url) {
        return new a(storeFilePath, url);
    }

    /** Obfuscated name of add. */
    public f a(String storeFilePath, String url, p<Void> listener) {
        return (f) add(storeFilePath, url, listener);
    }
}
