// Stand-in for the iFlytek MSC session looper callback type (com.iflytek.msc.module.MscLooper): the app
// subclasses it (MainMscLooper, MscLooperImpl); a() is called when an outgoing phone call starts.
package com.iflytek.msc.module;

public abstract class MscLooper {

    public abstract void a();
}
