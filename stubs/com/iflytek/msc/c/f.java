// Stand-in for an iFlytek MSC logger (com.iflytek.msc.c.f): writes to android.util.Log.
package com.iflytek.msc.c;

import android.util.Log;

public class f {

    public static void a(String tag, String msg) {
        Log.d(tag == null ? "MscLog" : tag, String.valueOf(msg));
    }
}
