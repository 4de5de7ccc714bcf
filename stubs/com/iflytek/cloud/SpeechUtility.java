// Stand-in for the iFlytek MSC cloud SDK entry point (com.iflytek.cloud.SpeechUtility): remembers the
// init parameters; destroy() also drops the recognizer created on it.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    private static SpeechUtility utility;

    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (utility == null) {
            utility = new SpeechUtility(params);
        }
        return utility;
    }

    public static synchronized SpeechUtility getUtility() {
        return utility;
    }

    public boolean destroy() {
        synchronized (SpeechUtility.class) {
            if (utility == this) {
                utility = null;
            }
        }
        SpeechRecognizer.release();
        return true;
    }
}
