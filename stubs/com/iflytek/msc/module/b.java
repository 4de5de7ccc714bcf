// Stand-in for the iFlytek MSC engine module base (com.iflytek.msc.module.b): a module exposes its
// parameters (appid ...), see com.iflytek.speech.SpeechUser.
package com.iflytek.msc.module;

public abstract class b {

    /** The module's parameters. */
    public abstract com.iflytek.b.a b();
}
