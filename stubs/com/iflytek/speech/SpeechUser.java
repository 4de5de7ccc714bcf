// Stand-in for the old iFlytek MSC speech API user session (com.iflytek.speech.SpeechUser): login always
// succeeds at once and keeps the init parameters (appid ...), logout forgets them.
package com.iflytek.speech;

import android.content.Context;

import com.iflytek.msc.module.b;

public class SpeechUser extends b {

    private static final SpeechUser USER = new SpeechUser();

    private com.iflytek.b.a params = new com.iflytek.b.a();

    private SpeechUser() {
    }

    /** The user session. */
    public static SpeechUser f() {
        return USER;
    }

    /** Login; the listener (always null in the app) is not called back. */
    public boolean a(Context context, String user, String password, String params, Object listener) {
        this.params = new com.iflytek.b.a(params);
        return true;
    }

    /** Logout. */
    public boolean h() {
        params = new com.iflytek.b.a();
        return true;
    }

    @Override
    public com.iflytek.b.a b() {
        return params;
    }
}
