// Stand-in for the Netroid HTTP library: ProGuard name `d.f` of
// com.duowan.mobile.netroid.toolbox.FileDownloader.DownloadController, with its obfuscated member names
// a() = getStatus() and e() = discard().
package com.duowan.mobile.netroid.d;

import com.duowan.mobile.netroid.p;
import com.duowan.mobile.netroid.toolbox.FileDownloader;

public class f extends FileDownloader.DownloadController {

    public f(FileDownloader downloader, String storeFilePath, String url, p<Void> listener) {
        super(downloader, storeFilePath, url, listener);
    }

    public int a() {
        return getStatus();
    }

    public boolean e() {
        return discard();
    }
}
