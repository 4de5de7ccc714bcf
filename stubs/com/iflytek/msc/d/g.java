// Stand-in for the iFlytek MSC log-file setting (com.iflytek.msc.d.g): remembers the log file path.
package com.iflytek.msc.d;

public class g {

    private static String logPath;

    public static void c(String path) {
        logPath = path;
    }
}
