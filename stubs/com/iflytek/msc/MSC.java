// Stand-in for the iFlytek MSC native binding (com.iflytek.msc.MSC): there is no native library here,
// so isLoaded() is false and DebugLog only remembers the flag.
package com.iflytek.msc;

public class MSC {

    private static boolean debugLog;

    public static boolean isLoaded() {
        return false;
    }

    public static boolean DebugLog(boolean enabled) {
        debugLog = enabled;
        return true;
    }
}
