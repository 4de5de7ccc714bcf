// Stand-in for an old iFlytek MSC speech API engine module (com.iflytek.speech.g): f() gives the module,
// none in the stand-in.
package com.iflytek.speech;

public class g {

    public static com.iflytek.msc.module.b f() {
        return null;
    }
}
