// Stand-in for the old iFlytek MSC SDK settings (com.iflytek.Setting): b = check the network before a
// session, d = log level.
package com.iflytek;

public class Setting {

    public enum LOG_LEVEL {
        none, detail, normal, low
    }

    public static boolean b = true;

    public static LOG_LEVEL d = LOG_LEVEL.none;
}
