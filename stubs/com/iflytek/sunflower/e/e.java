// Stand-in for the iFlytek "sunflower" analytics logger (com.iflytek.sunflower.e.e): writes to
// android.util.Log (a = info, c = warning, d = error).
package com.iflytek.sunflower.e;

import android.util.Log;

public class e {

    public static void a(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void c(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
