// Stand-in for an internal upload session of the iFlytek MSC cloud SDK (com.iflytek.cloud.a.e.b, used by
// the in-tree DataUploader copy): there is no server, so an upload is reported as done (no error) on the
// session's looper.
package com.iflytek.cloud.a.e;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iflytek.cloud.a.d.e;

public class b {

    private final Looper looper;

    public b(Context context, String params, Looper looper) {
        this.looper = looper;
    }

    public void a(final e.a listener, String params, byte[] data) {
        new Handler(looper).post(new Runnable() {
            @Override
            public void run() {
                listener.a(null);
            }
        });
    }
}
