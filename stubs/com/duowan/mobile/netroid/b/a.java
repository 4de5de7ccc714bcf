// Stand-in for the Netroid HTTP library: ProGuard name `b.a` of com.duowan.mobile.netroid.request.FileDownloadRequest,
// kept as an alias.
package com.duowan.mobile.netroid.b;

import com.duowan.mobile.netroid.request.FileDownloadRequest;

public class a extends FileDownloadRequest {

    public a(String storeFilePath, String url) {
        super(storeFilePath, url);
    }
}
