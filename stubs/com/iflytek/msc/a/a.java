// Stand-in for an iFlytek MSC library-info helper (com.iflytek.msc.a.a): d(key) gives a value about the
// native library; there is no native library here, so it is empty.
package com.iflytek.msc.a;

public class a {

    public static String d(String key) {
        return "";
    }
}
