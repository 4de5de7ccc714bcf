// Stand-in for the Netroid HTTP library (com.duowan.mobile.netroid.Request): base of all requests. Performs real HTTP
// with java.net.HttpURLConnection on a RequestQueue worker thread and posts the listener callbacks to the main looper.
package com.duowan.mobile.netroid;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class Request<T> {

    public interface Method {
        int GET = 0;
        int POST = 1;
    }

    private static Handler mainHandler;

    private final int method;
    private final String url;
    private volatile Listener<T> listener;
    private final Map<String, String> headers = new LinkedHashMap<String, String>();
    private volatile boolean canceled;

    protected Request(int method, String url, Listener<T> listener) {
        this.method = method;
        this.url = url;
        this.listener = listener;
    }

    public int getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public Listener<T> getListener() {
        return listener;
    }

    public void setListener(Listener<T> listener) {
        this.listener = listener;
    }

    public void addHeader(String name, String value) {
        synchronized (headers) {
            headers.put(name, value);
        }
    }

    public Map<String, String> getHeaders() {
        synchronized (headers) {
            return new LinkedHashMap<String, String>(headers);
        }
    }

    /** Form parameters sent url-encoded as the body of a POST; null for none. */
    public Map<String, String> getParams() {
        return null;
    }

    /** Called on the worker thread right before the connection is opened. */
    public void prepare() {
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** Reads the response of an opened connection (status already checked to be 2xx). */
    protected abstract T parseResponse(HttpURLConnection conn) throws IOException;

    /** Runs the request (worker thread) and delivers the outcome to the listener on the main looper. */
    final void perform() {
        deliver(0, null, null);
        try {
            if (canceled) {
                deliver(3, null, null);
                return;
            }
            prepare();
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Fixed timeouts and a single attempt, unlike Netroid, which like Volley takes
                // these from the request's retry policy.
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(30000);
                conn.setInstanceFollowRedirects(true);
                conn.setRequestMethod(method == Method.POST ? "POST" : "GET");
                for (Map.Entry<String, String> h : getHeaders().entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
                if (method == Method.POST) {
                    byte[] body = encodeParams(getParams());
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = conn.getOutputStream();
                    try {
                        out.write(body);
                    } finally {
                        out.close();
                    }
                }
                int code = conn.getResponseCode();
                if (code < 200 || code > 299) {
                    throw new NetroidError("HTTP " + code + " for " + url, code, null);
                }
                T result = parseResponse(conn);
                deliver(canceled ? 3 : 1, result, null);
            } finally {
                conn.disconnect();
            }
        } catch (NetroidError e) {
            deliver(canceled ? 3 : 2, null, e);
        } catch (Exception e) {
            deliver(canceled ? 3 : 2, null, new NetroidError(e));
        }
    }

    /** Posts onProgressChange to the main looper. */
    protected void postProgress(final long fileSize, final long downloadedSize) {
        post(new Runnable() {
            public void run() {
                Listener<T> l = listener;
                if (l != null) l.onProgressChange(fileSize, downloadedSize);
            }
        });
    }

    /** kind: 0 pre-execute, 1 success, 2 error, 3 cancel; outcomes are followed by onFinish. */
    private void deliver(final int kind, final T result, final NetroidError error) {
        post(new Runnable() {
            public void run() {
                Listener<T> l = listener;
                if (l == null) {
                    return;
                }
                if (kind == 0) {
                    l.onPreExecute();
                    return;
                }
                if (kind == 1) {
                    l.onSuccess(result);
                } else if (kind == 2) {
                    l.onError(error);
                } else {
                    l.onCancel();
                }
                l.onFinish();
            }
        });
    }

    private void post(Runnable r) {
        synchronized (Request.class) {
            if (mainHandler == null) {
                mainHandler = new Handler(Looper.getMainLooper());
            }
        }
        mainHandler.post(r);
    }

    private static byte[] encodeParams(Map<String, String> params) throws IOException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        }
        return sb.toString().getBytes("UTF-8");
    }
}
