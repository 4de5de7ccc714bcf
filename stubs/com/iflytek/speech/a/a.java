// Stand-in for the old iFlytek MSC speech API factory (com.iflytek.speech.a.a): a(...) creates the
// recognizer; h() gives the recognizer module (none in the stand-in).
package com.iflytek.speech.a;

import android.content.Context;

import com.iflytek.speech.f;

public class a {

    public static f a(Context context, String initParams) {
        return new f(context, initParams);
    }

    public static com.iflytek.msc.module.b h() {
        return null;
    }
}
