// Stand-in for the Netroid HTTP library (com.duowan.mobile.netroid.request.FileDownloadRequest): downloads a URL to
// storeFilePath through "<storeFilePath>.tmp" (resumed with a Range header when a partial file exists), reporting
// progress; onSuccess gets null. The listener is set with setListener (FileDownloader does so).
package com.duowan.mobile.netroid.request;

import com.duowan.mobile.netroid.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.HttpURLConnection;

public class FileDownloadRequest extends Request<Void> {

    private final File storeFile;
    private final File tempFile;

    public FileDownloadRequest(String storeFilePath, String url) {
        super(Method.GET, url, null);
        storeFile = new File(storeFilePath);
        tempFile = new File(storeFilePath + ".tmp");
    }

    public String getStoreFilePath() {
        return storeFile.getPath();
    }

    /** Asks for the rest of the file when a partial temporary file is left from an earlier attempt. */
    @Override
    public void prepare() {
        if (tempFile.length() > 0) {
            addHeader("Range", "bytes=" + tempFile.length() + "-");
        }
    }

    @Override
    protected Void parseResponse(HttpURLConnection conn) throws IOException {
        File dir = tempFile.getAbsoluteFile().getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        boolean append = conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL;
        long done = append ? tempFile.length() : 0;
        long length = conn.getContentLength();
        long total = length < 0 ? -1 : done + length;
        InputStream in = conn.getInputStream();
        FileOutputStream out = new FileOutputStream(tempFile, append);
        try {
            byte[] buf = new byte[16 * 1024];
            long lastReport = 0;
            int n;
            while ((n = in.read(buf)) != -1) {
                if (isCanceled()) {
                    throw new InterruptedIOException("download cancelled");
                }
                out.write(buf, 0, n);
                done += n;
                long now = System.currentTimeMillis();
                if (now - lastReport >= 200) {
                    postProgress(total, done);
                    lastReport = now;
                }
            }
        } finally {
            out.close();
            in.close();
        }
        postProgress(total < 0 ? done : total, done);
        if (storeFile.exists() && !storeFile.delete() || !tempFile.renameTo(storeFile)) {
            throw new IOException("cannot move " + tempFile + " to " + storeFile);
        }
        return null;
    }

}
