// Stand-in for an old iFlytek MSC speech API engine module (com.iflytek.speech.k): f() gives the module,
// none in the stand-in.
package com.iflytek.speech;

public class k {

    public static com.iflytek.msc.module.b f() {
        return null;
    }
}
