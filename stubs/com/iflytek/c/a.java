// Stand-in for the iFlytek MSC UI settings (com.iflytek.c.a): the UI language and the skin name (none).
package com.iflytek.c;

public class a {

    /** Skin name; null means none. */
    public static String a = null;

    /** UI language. */
    public static String c() {
        return "zh_cn";
    }
}
