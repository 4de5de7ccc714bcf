// Stand-in for an internal base class of the iFlytek MSC cloud SDK (com.iflytek.cloud.a.d.e, the base of
// the in-tree DataUploader copy): keeps the context and the session parameters, and hands out the looper
// sessions report on (the main looper here).
package com.iflytek.cloud.a.d;

import android.content.Context;
import android.os.Looper;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechListener;

public class e {

    /** Context. */
    protected Context a_3;
    /** Session parameters. */
    protected String b_3 = "";
    /** Current session. */
    protected Object d;

    public e(Context context) {
        this.a_3 = context;
    }

    /** Looper on which the named session reports. */
    protected Looper a(String sessionName) {
        return Looper.getMainLooper();
    }

    /** Forwards a session's end to the app's listener. */
    public static class a {
        private final SpeechListener listener;

        public a(e owner, SpeechListener listener) {
            this.listener = listener;
        }

        public void a(SpeechError error) {
            if (listener != null) {
                listener.onCompleted(error);
            }
        }
    }
}
