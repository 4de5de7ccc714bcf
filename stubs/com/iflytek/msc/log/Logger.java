// Stand-in for the iFlytek MSC logger (com.iflytek.msc.log.Logger): writes to android.util.Log.
package com.iflytek.msc.log;

import android.util.Log;

public class Logger {

    private static final String TAG = "MscLog";

    public static void log(String tag, String msg) {
        Log.d(tag == null ? TAG : tag, String.valueOf(msg));
    }

    public static void logMessage(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }
}
