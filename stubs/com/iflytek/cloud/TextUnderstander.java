// Stand-in for the iFlytek MSC cloud SDK text understander (com.iflytek.cloud.TextUnderstander): the app
// only creates it (the InitListener gets ErrorCode.SUCCESS on the main looper).
package com.iflytek.cloud;

import android.content.Context;

import com.iflytek.msc.StandInEngine;

public class TextUnderstander {

    private TextUnderstander() {
    }

    public static TextUnderstander createTextUnderstander(Context context, final InitListener listener) {
        if (listener != null) {
            StandInEngine.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.SUCCESS);
                }
            });
        }
        return new TextUnderstander();
    }
}
