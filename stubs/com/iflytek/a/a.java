// Stand-in for the iFlytek MSC location cache (com.iflytek.a.a): a(key) gives a cached value such as
// msc.lat / msc.lng; the stand-in has no location, so every value is 0.
package com.iflytek.a;

import android.content.Context;

public class a {

    private static final a INSTANCE = new a();

    public static a a(Context context) {
        return INSTANCE;
    }

    public float a(String key) {
        return 0f;
    }
}
