// Stand-in for the iFlytek MSC debug logger (com.iflytek.msc.d.f): writes to android.util.Log.
package com.iflytek.msc.d;

import android.util.Log;

public class f {

    private static final String TAG = "MscLog";

    public static void a(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /** msg is an Object: one caller logs a value that is not a String. */
    public static void a(String tag, Object msg) {
        Log.d(tag == null ? TAG : tag, String.valueOf(msg));
    }

    /** Error-level message. */
    public static void b(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
